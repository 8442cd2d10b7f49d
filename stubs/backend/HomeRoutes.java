// Stand-in for the app's server (backend): the main page's endpoints — the session list of the
// message tab, withdrawal (info, extract cash, WeChat binding, balance records), the newcomer
// photo task (task list, upload with review and score, award) and the photo beautify service
// (an outside API in the real app: here it really whitens and smooths the picture sent).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

/** Endpoints of the home tabs (paths as app.network.endpoints.ApiUrls builds them). */
public final class HomeRoutes {

    /** extract_cash answers this until the user has bound WeChat. */
    public static final int CODE_BIND_WECHAT = 6001;
    /** The amount asked for may not be withdrawn (balance too low, new-user amount used ...). */
    public static final int CODE_CANNOT_WITHDRAW = 6002;
    /** The award of a photo was already claimed, or the photo is not scored yet. */
    public static final int CODE_AWARD_REFUSED = 6101;
    /** The photo cannot be uploaded (claimed already, unknown task, not an image ...). */
    public static final int CODE_UPLOAD_REFUSED = 6102;

    /** Photo states (TaskBean.status). */
    public static final int TASK_NONE = 0;
    public static final int TASK_REVIEW = 1;
    public static final int TASK_FAILED = 2;
    public static final int TASK_SCORED = 3;
    public static final int TASK_CLAIMED = 10;

    /** The newcomer task and its three photos. */
    public static final int NEWCOMER_TASK_ID = 1;
    public static final int[] PHOTO_TASK_IDS = {11, 12, 13};

    /** Records per page of balance_record. */
    public static final int RECORDS_PER_PAGE = 10;

    /** The amounts on offer (yuan); the first is the new user's small-cash amount, once only. */
    static final String[] AMOUNTS = {"0.3", "1", "5", "10", "20", "50"};
    static final String NEW_USER_AMOUNT = "0.3";

    private static final String KEY_RECORDS = "balance_records";
    private static final String KEY_WECHAT = "withdraw_wechat_openid";
    private static final String KEY_NEW_USER_USED = "withdraw_new_user_used";
    private static final String KEY_PHOTOS = "newcomer_photos";

    private HomeRoutes() {
    }

    /** One photo of the newcomer task, as the server keeps it. */
    static final class Photo {
        final int taskId;
        int status = TASK_NONE;
        int score;
        int awardPoint;
        String url = "";
        /** When the photo under review gets its result, and what it will be. */
        long reviewedAt;
        int pendingScore;

        Photo(int taskId) {
            this.taskId = taskId;
        }
    }

    public static void register(BackendServer s) {
        // How long a photo stays under review before it is scored.
        s.settings.putIfAbsent("task_review_ms", 2000L);

        // ---- message tab

        // token -> {unread_msg_cnt, session_list[]}: one session per user chatted with, newest first
        s.route("/msg/session_list", r -> sessionList(s, r.user()));

        // ---- withdrawal

        // token -> HomeWithdraw {balance, can_witdraw_small_cash, withdraw_info_list[], attention}
        s.route("/withdraw/info", r -> withdrawInfo(r.user()));

        // token, withdraw_amount, withdraw_channel -> 6001 until WeChat is bound; else the balance
        // drops and a record is added
        s.route("/withdraw/extract_cash", r -> {
            Accounts.User me = r.user();
            BigDecimal amount = amount(r.require("withdraw_amount"));
            JsonObject info = amountInfo(me, amount);
            if (info == null) throw new ApiError(ApiError.BAD_REQUEST, "没有这个提现金额");
            if (!info.get("can_withdraw").getAsBoolean()) {
                throw new ApiError(CODE_CANNOT_WITHDRAW, info.get("message").getAsString());
            }
            if (!me.data.containsKey(KEY_WECHAT)) throw new ApiError(CODE_BIND_WECHAT, "请先绑定微信");
            synchronized (me.info) {
                BigDecimal balance = balance(me);
                if (balance.compareTo(amount) < 0) throw new ApiError(CODE_CANNOT_WITHDRAW, "余额不足");
                setBalance(me, balance.subtract(amount));
                if (info.get("new_user_task").getAsBoolean()) me.data.put(KEY_NEW_USER_USED, true);
            }
            addRecord(me, "提现到微信 " + amount.stripTrailingZeros().toPlainString() + "元", "审核中", 0);
            JsonObject a = new JsonObject();
            a.addProperty("msg", "提现申请已提交");
            return a;
        });

        // token, code (the WeChat auth code) -> the user's WeChat account receives withdrawals
        s.route("/withdraw/bind_wechat", r -> {
            Accounts.User me = r.user();
            String openid = LoginRoutes.wechatOpenId(s, r.require("code"));
            me.data.put(KEY_WECHAT, openid);
            JsonObject a = new JsonObject();
            a.addProperty("msg", "绑定成功");
            return a;
        });

        // token, page (from 0) -> {user_balance_record_list[]}, newest first; an empty page ends it
        s.route("/withdraw/balance_record", r -> {
            Accounts.User me = r.user();
            int page = r.intParam("page", 0);
            List<JsonObject> records = records(me);
            JsonArray list = new JsonArray();
            synchronized (records) {
                int newest = records.size() - 1 - page * RECORDS_PER_PAGE;
                for (int i = newest; i >= 0 && i > newest - RECORDS_PER_PAGE; i--) list.add(records.get(i).deepCopy());
            }
            JsonObject a = new JsonObject();
            a.add("user_balance_record_list", list);
            return a;
        });

        // ---- newcomer photo task

        // token -> {task_list: [newcomer task with its three photos]}
        s.route("/task/list", r -> {
            Accounts.User me = r.user();
            JsonObject a = new JsonObject();
            JsonArray list = new JsonArray();
            list.add(newcomerTask(s, me));
            a.add("task_list", list);
            return a;
        });

        // multipart image_file, task_id, token -> the photo is kept and goes under review
        s.route("/task/welfare_upload", r -> {
            Accounts.User me = r.user();
            ApiRequest.Upload file = r.file("image_file");
            if (file == null) throw new ApiError(ApiError.BAD_REQUEST, "缺少图片");
            Photo photo = photos(me).get(r.intParam("task_id", -1));
            if (photo == null) throw new ApiError(CODE_UPLOAD_REFUSED, "任务不存在");
            BufferedImage image = readImage(file.data);
            if (image == null) throw new ApiError(CODE_UPLOAD_REFUSED, "请上传jpeg或者png格式的图片");
            String url = s.files.put(file, "task");
            synchronized (photo) {
                if (photo.status == TASK_CLAIMED) throw new ApiError(CODE_UPLOAD_REFUSED, "奖励已领取，无需再上传");
                photo.url = url;
                photo.status = TASK_REVIEW;
                photo.score = 0;
                photo.awardPoint = 0;
                photo.pendingScore = score(image);
                photo.reviewedAt = System.currentTimeMillis() + ((Number) s.settings.get("task_review_ms")).longValue();
            }
            JsonObject a = new JsonObject();
            a.addProperty("oss_url", url);
            a.addProperty("msg", "上传成功，等待审核");
            return a;
        });

        // token, task_id -> a scored photo's award goes to the balance, once (status 10)
        s.route("/task/draw_award", r -> {
            Accounts.User me = r.user();
            Photo photo = photos(me).get(r.intParam("task_id", -1));
            if (photo == null) throw new ApiError(ApiError.NOT_FOUND, "任务不存在");
            int award;
            synchronized (photo) {
                review(photo);
                if (photo.status == TASK_CLAIMED) throw new ApiError(CODE_AWARD_REFUSED, "奖励已领取，不能重复领取");
                if (photo.status != TASK_SCORED) throw new ApiError(CODE_AWARD_REFUSED, "照片还没有通过审核");
                photo.status = TASK_CLAIMED;
                award = photo.awardPoint;
            }
            BigDecimal yuan = BigDecimal.valueOf(award, 2);
            synchronized (me.info) {
                setBalance(me, balance(me).add(yuan));
            }
            addRecord(me, "新人任务奖励 +" + yuan.stripTrailingZeros().toPlainString() + "元", "已到账", 1);
            JsonObject a = new JsonObject();
            a.addProperty("msg", "领取成功");
            return a;
        });

        // ---- beautify (the outside photo API): multipart image_file, whitening, smoothing (0-100)
        // ... -> {request_id, time_used, result (the changed picture, base64)}
        s.route("/image/beautify", r -> {
            long start = System.currentTimeMillis();
            ApiRequest.Upload file = r.file("image_file");
            if (file == null) throw new ApiError(ApiError.BAD_REQUEST, "MISSING_ARGUMENTS: image_file");
            BufferedImage image = readImage(file.data);
            if (image == null) throw new ApiError(ApiError.BAD_REQUEST, "INVALID_IMAGE_FILE");
            BufferedImage out = beautify(image, r.intParam("whitening", 0), r.intParam("smoothing", 0));
            String format = file.fileName != null && file.fileName.toLowerCase(Locale.ROOT).endsWith(".png") ? "png" : "jpg";
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ImageIO.write(out, format, bytes);
            JsonObject a = new JsonObject();
            a.addProperty("request_id", UUID.randomUUID().toString());
            a.addProperty("time_used", (int) (System.currentTimeMillis() - start));
            a.addProperty("result", Base64.getEncoder().encodeToString(bytes.toByteArray()));
            return a;
        });
    }

    // ---- what the server or a test does

    /** Sets the user's balance (yuan). */
    public static void setBalance(BackendServer s, String userId, String yuan) {
        Accounts.User user = s.accounts.byId(userId);
        if (user == null) throw new IllegalArgumentException("no user " + userId);
        synchronized (user.info) {
            setBalance(user, new BigDecimal(yuan));
        }
    }

    /** Whether the user has bound WeChat for withdrawals. */
    public static boolean wechatBound(BackendServer s, String userId) {
        Accounts.User user = s.accounts.byId(userId);
        return user != null && user.data.containsKey(KEY_WECHAT);
    }

    /** The user's balance records, oldest first (copies). */
    public static List<JsonObject> balanceRecords(BackendServer s, String userId) {
        Accounts.User user = s.accounts.byId(userId);
        List<JsonObject> out = new ArrayList<>();
        if (user == null) return out;
        List<JsonObject> records = records(user);
        synchronized (records) {
            for (JsonObject r : records) out.add(r.deepCopy());
        }
        return out;
    }

    /** Adds a balance record (as a settled or pending payment would). */
    public static void addRecord(Accounts.User user, String desc, String statusDesc, int status) {
        JsonObject r = new JsonObject();
        r.addProperty("withdraw_desc", desc);
        r.addProperty("time_stamp", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
        r.addProperty("status_desc", statusDesc);
        r.addProperty("withdraw_status", status);
        records(user).add(r);
    }

    // ---- message tab

    private static JsonObject sessionList(BackendServer s, Accounts.User me) {
        ChatRoutes.Chat chat = ChatRoutes.chat(s);
        // peer -> the conversation's messages, oldest first
        Map<String, List<JsonObject>> byPeer = new LinkedHashMap<>();
        synchronized (chat.messages) {
            for (JsonObject m : chat.messages) {
                String from = m.get("fromAccount").getAsString();
                String to = m.get("to").getAsString();
                String peer = from.equals(me.userId) ? to : to.equals(me.userId) ? from : null;
                if (peer != null) byPeer.computeIfAbsent(peer, k -> new ArrayList<>()).add(m);
            }
        }
        List<JsonObject> sessions = new ArrayList<>();
        long totalUnread = 0;
        for (Map.Entry<String, List<JsonObject>> e : byPeer.entrySet()) {
            String peerId = e.getKey();
            List<JsonObject> msgs = e.getValue();
            JsonObject newest = msgs.get(msgs.size() - 1);
            Object read = me.data.get("read_" + peerId);
            long readUpTo = read instanceof Number ? ((Number) read).longValue() : 0L;
            int unread = 0;
            boolean red = false;
            boolean sentByMe = false;
            for (JsonObject m : msgs) {
                boolean fromPeer = m.get("fromAccount").getAsString().equals(peerId);
                if (fromPeer && m.get("msgTimestamp").getAsLong() > readUpTo) unread++;
                if (fromPeer && m.has("point_status") && m.get("point_status").getAsInt() == ChatRoutes.POINT_REPLYABLE) red = true;
                if (!fromPeer) sentByMe = true;
            }
            totalUnread += unread;
            Accounts.User peer = s.accounts.byId(peerId);
            JsonObject item = new JsonObject();
            item.addProperty("user_id", peerId);
            item.addProperty("nick_name", peer == null ? "" : peer.info.get("nick_name").getAsString());
            item.addProperty("avatar_url", peer == null ? "" : peer.info.get("avatar_url").getAsString());
            item.addProperty("user_role", peer == null ? 0 : peer.info.get("user_role").getAsInt());
            item.addProperty("newest_msg_body", preview(newest));
            item.addProperty("newest_msg_time", newest.get("msgTimestamp").getAsLong());
            item.addProperty("newest_msg_id", newest.get("_id").getAsString());
            item.addProperty("newest_msg_user_id", newest.get("fromAccount").getAsString());
            item.addProperty("earliest_msg_id", msgs.get(0).get("_id").getAsString());
            item.addProperty("unread_msg_cnt", unread);
            item.addProperty("cupid_msg_red", red);
            item.addProperty("show_msg_icon", red);
            item.addProperty("has_unreply_msg", newest.get("fromAccount").getAsString().equals(peerId));
            item.addProperty("is_friend", sentByMe);
            item.addProperty("is_official", false);
            item.addProperty("is_online", System.currentTimeMillis() - chat.lastSync.getOrDefault(peerId, 0L) < ChatRoutes.ONLINE_WINDOW_MS);
            item.addProperty("pin_priority", 0);
            sessions.add(item);
        }
        sessions.sort((a, b) -> Long.compare(b.get("newest_msg_time").getAsLong(), a.get("newest_msg_time").getAsLong()));
        JsonArray list = new JsonArray();
        for (JsonObject item : sessions) list.add(item);
        JsonObject a = new JsonObject();
        a.addProperty("unread_msg_cnt", totalUnread);
        a.add("session_list", list);
        return a;
    }

    /** What the list shows of a message. */
    private static String preview(JsonObject m) {
        switch (m.get("msgType").getAsString()) {
            case "TEXT":
                return m.get("body").getAsString();
            case "AUDIO":
                return "[语音]";
            case "IMAGE":
                return "[图片]";
            default:
                return "[消息]";
        }
    }

    // ---- withdrawal

    private static JsonObject withdrawInfo(Accounts.User me) {
        BigDecimal balance;
        synchronized (me.info) {
            balance = balance(me);
        }
        JsonArray list = new JsonArray();
        boolean smallCash = false;
        for (String cash : AMOUNTS) {
            JsonObject info = amountInfo(me, new BigDecimal(cash), balance);
            if (info.get("new_user_task").getAsBoolean() && info.get("can_withdraw").getAsBoolean()) smallCash = true;
            list.add(info);
        }
        JsonObject attention = new JsonObject();
        attention.addProperty("title", "注意事项");
        JsonArray tips = new JsonArray();
        tips.add("提现将打款到你绑定的微信账户，首次提现需先绑定微信");
        tips.add("提现申请提交后1-3个工作日内到账");
        tips.add("新人专享金额每个账号仅可提现一次");
        attention.add("tips", tips);
        JsonObject a = new JsonObject();
        a.addProperty("balance", balance.floatValue());
        a.addProperty("can_witdraw_small_cash", smallCash);
        a.add("withdraw_info_list", list);
        a.add("attention", attention);
        return a;
    }

    private static JsonObject amountInfo(Accounts.User me, BigDecimal amount) {
        for (String cash : AMOUNTS) {
            if (new BigDecimal(cash).compareTo(amount) == 0) {
                synchronized (me.info) {
                    return amountInfo(me, amount, balance(me));
                }
            }
        }
        return null;
    }

    /** One amount of the list as the user can use it now. */
    private static JsonObject amountInfo(Accounts.User me, BigDecimal amount, BigDecimal balance) {
        String cash = amount.stripTrailingZeros().toPlainString();
        boolean newUser = NEW_USER_AMOUNT.equals(cash);
        boolean used = newUser && Boolean.TRUE.equals(me.data.get(KEY_NEW_USER_USED));
        boolean enough = balance.compareTo(amount) >= 0;
        JsonObject i = new JsonObject();
        i.addProperty("cash", cash);
        i.addProperty("cash_str", cash + "元");
        i.addProperty("title", newUser ? "新人专享" : "");
        i.addProperty("new_user_task", newUser);
        // 1: the new-user amount is still on offer, 0: it was used
        i.addProperty("withdraw_status", newUser && !used ? 1 : 0);
        i.addProperty("can_withdraw", !used && enough);
        i.addProperty("message", used ? "新人专享金额仅可提现一次" : enough ? "" : "余额不足，快去聊天赚钱吧");
        JsonArray tips = new JsonArray();
        tips.add(newUser ? "新人专享，每个账号仅可提现一次" : "提现" + cash + "元，1-3个工作日内到账");
        i.add("tips", tips);
        return i;
    }

    private static BigDecimal amount(String text) {
        try {
            return new BigDecimal(text);
        } catch (NumberFormatException e) {
            throw new ApiError(ApiError.BAD_REQUEST, "参数 withdraw_amount 不是数字");
        }
    }

    /** Call holding the user's info lock. */
    private static BigDecimal balance(Accounts.User user) {
        return new BigDecimal(user.info.get("balance").getAsString());
    }

    /** Call holding the user's info lock. */
    private static void setBalance(Accounts.User user, BigDecimal yuan) {
        user.info.addProperty("balance", yuan.setScale(2, RoundingMode.HALF_UP).toPlainString());
    }

    @SuppressWarnings("unchecked")
    private static List<JsonObject> records(Accounts.User user) {
        return (List<JsonObject>) user.data.computeIfAbsent(KEY_RECORDS, k -> Collections.synchronizedList(new ArrayList<JsonObject>()));
    }

    // ---- newcomer photo task

    @SuppressWarnings("unchecked")
    private static Map<Integer, Photo> photos(Accounts.User user) {
        return (Map<Integer, Photo>) user.data.computeIfAbsent(KEY_PHOTOS, k -> {
            Map<Integer, Photo> m = Collections.synchronizedMap(new LinkedHashMap<Integer, Photo>());
            for (int id : PHOTO_TASK_IDS) m.put(id, new Photo(id));
            return m;
        });
    }

    /** A photo under review whose time has come gets its result. Call holding the photo's lock. */
    private static void review(Photo p) {
        if (p.status != TASK_REVIEW || System.currentTimeMillis() < p.reviewedAt) return;
        p.score = p.pendingScore;
        if (p.score < 66) {
            p.status = TASK_FAILED;
            p.awardPoint = 0;
        } else {
            p.status = TASK_SCORED;
            p.awardPoint = p.score <= 80 ? 1000 : 2000;
        }
    }

    /**
     * The review's rule: a photo whose short side is under 200 px fails (score below 66); larger
     * ones score 66 at 200 px, one more point per 20 px, up to 100.
     */
    static int score(BufferedImage image) {
        int side = Math.min(image.getWidth(), image.getHeight());
        if (side < 200) return side * 65 / 200;
        return Math.min(100, 66 + (side - 200) / 20);
    }

    private static JsonObject newcomerTask(BackendServer s, Accounts.User me) {
        JsonArray subs = new JsonArray();
        int award = 0;
        int claimed = 0;
        int done = 0;
        boolean anyReview = false;
        boolean anyFailed = false;
        int index = 0;
        for (Photo p : new ArrayList<>(photos(me).values())) {
            JsonObject sub = new JsonObject();
            synchronized (p) {
                review(p);
                sub.addProperty("task_id", p.taskId);
                sub.addProperty("name", "照片" + (++index));
                sub.addProperty("desc", "上传一张<font color='#FF598C'>清晰的本人照片</font>，审核通过后按颜值评分领取奖励");
                sub.addProperty("status", p.status);
                sub.addProperty("score", p.score);
                sub.addProperty("award_point", p.awardPoint);
                sub.addProperty("max_award_point", 2000);
                sub.addProperty("task_result", p.url);
                award += p.awardPoint;
                if (p.status == TASK_CLAIMED) claimed++;
                if (p.status == TASK_SCORED || p.status == TASK_CLAIMED) done++;
                anyReview |= p.status == TASK_REVIEW;
                anyFailed |= p.status == TASK_FAILED;
            }
            subs.add(sub);
        }
        int n = PHOTO_TASK_IDS.length;
        int status = claimed == n ? TASK_CLAIMED : done == n ? TASK_SCORED
                : anyReview ? TASK_REVIEW : anyFailed ? TASK_FAILED : TASK_NONE;
        JsonObject task = new JsonObject();
        task.addProperty("task_id", NEWCOMER_TASK_ID);
        task.addProperty("name", "新人任务：上传3张照片领现金");
        task.addProperty("desc", "上传<font color='#FF598C'>3张</font>通过审核的照片，即可领取现金奖励（已完成" + done + "/" + n + "）");
        task.addProperty("status", status);
        task.addProperty("score", 0);
        task.addProperty("award_point", award);
        task.addProperty("max_award_point", 2000 * n);
        task.addProperty("task_result", "");
        task.add("sub_tasks", subs);
        return task;
    }

    // ---- images

    private static BufferedImage readImage(byte[] data) throws IOException {
        return ImageIO.read(new ByteArrayInputStream(data));
    }

    /**
     * Whitening (0-100) moves each colour toward white by that share of the way; smoothing (0-100)
     * mixes each pixel with the mean of its 5x5 neighbourhood by that share.
     */
    static BufferedImage beautify(BufferedImage in, int whitening, int smoothing) {
        int w = in.getWidth();
        int h = in.getHeight();
        int[] src = in.getRGB(0, 0, w, h, null, 0, w);
        int[] out = new int[src.length];
        double white = Math.max(0, Math.min(100, whitening)) / 100.0;
        double smooth = Math.max(0, Math.min(100, smoothing)) / 100.0;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int p = src[y * w + x];
                double r = (p >> 16) & 0xFF, g = (p >> 8) & 0xFF, b = p & 0xFF;
                if (smooth > 0) {
                    double sr = 0, sg = 0, sb = 0;
                    int n = 0;
                    for (int dy = -2; dy <= 2; dy++) {
                        for (int dx = -2; dx <= 2; dx++) {
                            int xx = x + dx, yy = y + dy;
                            if (xx < 0 || yy < 0 || xx >= w || yy >= h) continue;
                            int q = src[yy * w + xx];
                            sr += (q >> 16) & 0xFF;
                            sg += (q >> 8) & 0xFF;
                            sb += q & 0xFF;
                            n++;
                        }
                    }
                    r += (sr / n - r) * smooth;
                    g += (sg / n - g) * smooth;
                    b += (sb / n - b) * smooth;
                }
                r += (255 - r) * white;
                g += (255 - g) * white;
                b += (255 - b) * white;
                out[y * w + x] = (p & 0xFF000000) | ((int) Math.round(r) << 16) | ((int) Math.round(g) << 8) | (int) Math.round(b);
            }
        }
        BufferedImage result = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        result.setRGB(0, 0, w, h, out, 0, w);
        return result;
    }
}
