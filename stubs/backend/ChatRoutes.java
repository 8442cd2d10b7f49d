// Stand-in for the app's server (backend): the chat room's endpoints (room info, message history,
// read reports) and the IM service the NIM stand-in (com.netease.nimlib.sdk) talks to: login,
// sending, file upload, and the sync that hands each account the messages addressed to it.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/** Endpoints of the chat area (paths as app.network.endpoints.ApiUrls builds them, and /nim/...). */
public final class ChatRoutes {

    /** Red-packet state of a message (IMMessageImpl.point_status). */
    public static final int POINT_PENDING = 0;
    public static final int POINT_REPLYABLE = 1;
    public static final int POINT_PAID = 2;
    public static final int POINT_RETURNED = 3;

    /** A peer counts as online while its client synced within this time. */
    static final long ONLINE_WINDOW_MS = 10_000;

    /** The chat state of one server. */
    public static final class Chat {
        /** Every chat message, in the order sent (history records, as the app reads them). */
        public final List<JsonObject> messages = Collections.synchronizedList(new ArrayList<>());
        /** Account -> what the IM service still has to hand to it (sync), in order. */
        final Map<String, List<JsonObject>> inbox = new ConcurrentHashMap<>();
        /** Account -> when its client last synced. */
        final Map<String, Long> lastSync = new ConcurrentHashMap<>();
        /** Every read report {user_id, target_user_id, msg_time}, in order. */
        public final List<JsonObject> readReports = Collections.synchronizedList(new ArrayList<>());
        final AtomicLong nextServerId = new AtomicLong(1);
        final AtomicLong lastTimestamp = new AtomicLong();

        /** The messages between the two users, oldest first. */
        public List<JsonObject> between(String a, String b) {
            List<JsonObject> out = new ArrayList<>();
            synchronized (messages) {
                for (JsonObject m : messages) {
                    String from = m.get("fromAccount").getAsString();
                    String to = m.get("to").getAsString();
                    if ((from.equals(a) && to.equals(b)) || (from.equals(b) && to.equals(a))) out.add(m);
                }
            }
            return out;
        }

        public JsonObject byId(String msgId) {
            synchronized (messages) {
                for (JsonObject m : messages) if (m.get("_id").getAsString().equals(msgId)) return m;
            }
            return null;
        }

        /** Millisecond timestamps that never repeat, so history order is the sending order. */
        long now() {
            return lastTimestamp.updateAndGet(last -> Math.max(last + 1, System.currentTimeMillis()));
        }
    }

    private static final Map<BackendServer, Chat> CHAT = Collections.synchronizedMap(new WeakHashMap<>());

    private ChatRoutes() {
    }

    public static Chat chat(BackendServer s) {
        return CHAT.computeIfAbsent(s, k -> new Chat());
    }

    // ---- what the other side of a chat (or the server) does; tests and other areas call these

    /** The peer sends a text; [point] (fen, 0 for none) is paid to the user when she replies. */
    public static JsonObject peerSendsText(BackendServer s, String fromUserId, String toUserId, String text, int point) {
        JsonObject m = record(s, fromUserId, toUserId, "TEXT", text, "");
        m.addProperty("point", point);
        m.addProperty("point_status", point > 0 ? POINT_REPLYABLE : POINT_PENDING);
        store(s, m);
        // The push service tells her device too (a notification while she is not in that chat).
        ShellRoutes.queueChatMessage(s, fromUserId, toUserId, text, m.get("_id").getAsString());
        return m;
    }

    /** The peer sends a voice clip of [durationMs], stored as a file of [data]. */
    public static JsonObject peerSendsAudio(BackendServer s, String fromUserId, String toUserId, byte[] data, long durationMs) {
        String url = s.files.put("nim", "voice.aac", "audio/aac", data);
        JsonObject attach = new JsonObject();
        attach.addProperty("url", url);
        attach.addProperty("name", "voice.aac");
        attach.addProperty("ext", "aac");
        attach.addProperty("size", data.length);
        attach.addProperty("dur", durationMs);
        JsonObject m = record(s, fromUserId, toUserId, "AUDIO", "", attach.toString());
        store(s, m);
        return m;
    }

    /**
     * A custom attachment {"action"|"KEY_TYPE", "KEY_DATA"} the server sends the user in the
     * conversation with [fromUserId]: a notice, handed to the client but kept out of the history.
     */
    public static JsonObject sendCustom(BackendServer s, String fromUserId, String toUserId, String type, JsonObject data) {
        JsonObject attach = new JsonObject();
        attach.addProperty("KEY_TYPE", type);
        attach.add("KEY_DATA", data);
        JsonObject m = record(s, fromUserId, toUserId, "CUSTOM", "", attach.toString());
        deliver(s, toUserId, m);
        return m;
    }

    /** The user's balance changed: the new balance (yuan, "0.00") goes to her in the conversation. */
    public static JsonObject sendBalanceChange(BackendServer s, String fromUserId, String toUserId, String balance) {
        JsonObject data = new JsonObject();
        data.addProperty("balance", balance);
        return sendCustom(s, fromUserId, toUserId, "BALANCE_CHANGE", data);
    }

    /** Invites the user to withdraw, telling her balance. */
    public static JsonObject sendWithdrawGuide(BackendServer s, String fromUserId, String toUserId) {
        Accounts.User user = s.accounts.byId(toUserId);
        JsonObject data = new JsonObject();
        data.addProperty("balance", user == null ? "0.00" : user.info.get("balance").getAsString());
        data.addProperty("msg", "恭喜你获得提现资格");
        return sendCustom(s, fromUserId, toUserId, "GUIDE_WITHDRAW_POP", data);
    }

    /** The user must upload a real picture before she may chat on (room info says so until then). */
    public static JsonObject requirePicture(BackendServer s, String fromUserId, String toUserId) {
        Accounts.User user = s.accounts.byId(toUserId);
        if (user != null) user.data.put("forbid_im_send", true);
        JsonObject data = new JsonObject();
        data.addProperty("msg", "上传照片后才能继续聊天");
        return sendCustom(s, fromUserId, toUserId, "CUPID_FORBID_IM", data);
    }

    // ---- endpoints

    public static void register(BackendServer s) {
        Chat chat = chat(s);

        // token, target_user_id -> ChatRoomInfo
        s.route("/msg/room_info", r -> {
            Accounts.User me = r.user();
            Accounts.User peer = s.accounts.byId(r.require("target_user_id"));
            if (peer == null) throw new ApiError(ApiError.NOT_FOUND, "用户不存在");
            JsonObject a = new JsonObject();
            a.addProperty("nick_name", peer.info.get("nick_name").getAsString());
            a.addProperty("avatar_url", peer.info.get("avatar_url").getAsString());
            boolean online = System.currentTimeMillis() - chat.lastSync.getOrDefault(peer.userId, 0L) < ONLINE_WINDOW_MS;
            a.addProperty("is_online", online);
            a.addProperty("status_str", online ? "在线" : "离线");
            a.addProperty("common_game_hint", "你们都爱玩：");
            a.addProperty("common_games_str", commonGames(me, peer));
            a.addProperty("is_forbid_im_send", Boolean.TRUE.equals(me.data.get("forbid_im_send")));
            a.addProperty("server_timestamp", System.currentTimeMillis());
            a.addProperty("is_friend", !chat.between(me.userId, peer.userId).isEmpty());
            return a;
        });

        // token, target_user_id, limit, msg_id (cursor) -> {data: [record]} newest first, older than msg_id
        s.route("/msg/list", r -> {
            Accounts.User me = r.user();
            String peer = r.require("target_user_id");
            int limit = r.intParam("limit", 50);
            String cursor = r.param("msg_id");
            List<JsonObject> all = chat.between(me.userId, peer);
            int end = all.size();
            if (cursor != null && !cursor.isEmpty()) {
                end = 0;
                for (int i = 0; i < all.size(); i++) {
                    if (all.get(i).get("_id").getAsString().equals(cursor)) end = i;
                }
            }
            JsonArray data = new JsonArray();
            for (int i = end - 1; i >= 0 && data.size() < limit; i--) data.add(forReader(all.get(i), me.userId));
            JsonObject a = new JsonObject();
            a.add("data", data);
            return a;
        });

        // token, target_user_id, msg_time -> the conversation is read up to msg_time
        s.route("/msg/read", r -> {
            Accounts.User me = r.user();
            JsonObject report = new JsonObject();
            report.addProperty("user_id", me.userId);
            report.addProperty("target_user_id", r.require("target_user_id"));
            report.addProperty("msg_time", Long.parseLong(r.require("msg_time")));
            chat.readReports.add(report);
            me.data.put("read_" + r.require("target_user_id"), report.get("msg_time").getAsLong());
            return new JsonObject();
        });

        // token, msg_id -> the voice clip addressed to the user is played
        s.route("/msg/audio_read", r -> {
            Accounts.User me = r.user();
            JsonObject m = chat.byId(r.require("msg_id"));
            if (m == null || !m.get("to").getAsString().equals(me.userId)) {
                throw new ApiError(ApiError.NOT_FOUND, "消息不存在");
            }
            m.addProperty("audio_read", true);
            return new JsonObject();
        });

        // IM login: account (the user id) and its im_token
        s.route("/nim/login", r -> {
            imUser(s, r.require("account"), r.require("token"));
            return new JsonObject();
        });

        // IM send (account, token): a message record from that account -> {msgTimestamp, msgidServer}
        s.route("/nim/send", r -> {
            Accounts.User me = imUser(s, r.require("account"), r.require("token"));
            if (r.json == null) throw new ApiError(ApiError.BAD_REQUEST, "缺少消息");
            String to = r.require("to");
            if (s.accounts.byId(to) == null) throw new ApiError(ApiError.NOT_FOUND, "用户不存在");
            JsonObject m = record(s, me.userId, to, r.require("msgType"), str(r.json, "body"), str(r.json, "attach"));
            m.addProperty("_id", r.require("_id"));
            if (r.json.has("ext")) m.add("ext", r.json.get("ext"));
            m.addProperty("point", 0);
            m.addProperty("point_status", POINT_PENDING);
            store(s, m);
            payReplies(s, me, to);
            JsonObject a = new JsonObject();
            JsonObject data = new JsonObject();
            data.addProperty("msgTimestamp", m.get("msgTimestamp").getAsLong());
            data.addProperty("msgidServer", m.get("msgidServer").getAsLong());
            a.add("data", data);
            return a;
        });

        // IM file upload: multipart part "file" -> {url}
        s.route("/nim/upload", r -> {
            imUser(s, r.require("account"), r.require("token"));
            ApiRequest.Upload file = r.file("file");
            if (file == null) throw new ApiError(ApiError.BAD_REQUEST, "缺少文件");
            JsonObject a = new JsonObject();
            JsonObject data = new JsonObject();
            data.addProperty("url", s.files.put(file, "nim"));
            a.add("data", data);
            return a;
        });

        // IM sync: after (count already handed out) -> {messages, cursor}
        s.route("/nim/sync", r -> {
            Accounts.User me = imUser(s, r.require("account"), r.require("token"));
            chat.lastSync.put(me.userId, System.currentTimeMillis());
            List<JsonObject> box = chat.inbox.computeIfAbsent(me.userId, k -> Collections.synchronizedList(new ArrayList<>()));
            int after = r.intParam("after", 0);
            JsonArray out = new JsonArray();
            int size;
            synchronized (box) {
                size = box.size();
                for (int i = Math.max(after, 0); i < size; i++) out.add(forReader(box.get(i), me.userId));
            }
            JsonObject a = new JsonObject();
            JsonObject data = new JsonObject();
            data.add("messages", out);
            data.addProperty("cursor", size);
            a.add("data", data);
            return a;
        });
    }

    // ---- helpers

    private static JsonObject record(BackendServer s, String from, String to, String type, String body, String attach) {
        Chat chat = chat(s);
        Accounts.User sender = s.accounts.byId(from);
        JsonObject m = new JsonObject();
        m.addProperty("_id", UUID.randomUUID().toString().replace("-", ""));
        m.addProperty("msgidServer", chat.nextServerId.getAndIncrement());
        m.addProperty("fromAccount", from);
        m.addProperty("fromNick", sender == null ? "" : sender.info.get("nick_name").getAsString());
        m.addProperty("to", to);
        m.addProperty("convType", "PERSON");
        m.addProperty("msgType", type);
        m.addProperty("body", body == null ? "" : body);
        m.addProperty("attach", attach == null ? "" : attach);
        m.addProperty("msgTimestamp", chat.now());
        m.addProperty("audio_read", false);
        return m;
    }

    /** Keeps a chat message in the history and hands it to its addressee. */
    private static void store(BackendServer s, JsonObject m) {
        chat(s).messages.add(m);
        deliver(s, m.get("to").getAsString(), m);
    }

    private static void deliver(BackendServer s, String account, JsonObject m) {
        chat(s).inbox.computeIfAbsent(account, k -> Collections.synchronizedList(new ArrayList<>())).add(m);
    }

    /** The record as [reader] sees it: a voice clip sent by the reader counts as heard. */
    private static JsonObject forReader(JsonObject m, String reader) {
        JsonObject copy = m.deepCopy();
        if (copy.get("fromAccount").getAsString().equals(reader)) copy.addProperty("audio_read", true);
        return copy;
    }

    /**
     * Her reply pays the peer's messages still waiting for one: their points go to her balance,
     * they show as paid, and the new balance is sent to her.
     */
    private static void payReplies(BackendServer s, Accounts.User me, String peer) {
        int paid = 0;
        for (JsonObject m : chat(s).between(me.userId, peer)) {
            if (m.get("fromAccount").getAsString().equals(peer) && m.has("point_status")
                    && m.get("point_status").getAsInt() == POINT_REPLYABLE) {
                m.addProperty("point_status", POINT_PAID);
                paid += m.get("point").getAsInt();
            }
        }
        if (paid == 0) return;
        String balance;
        synchronized (me.info) {
            BigDecimal now = new BigDecimal(me.info.get("balance").getAsString()).add(BigDecimal.valueOf(paid, 2));
            balance = now.setScale(2, RoundingMode.HALF_UP).toPlainString();
            me.info.addProperty("balance", balance);
        }
        sendBalanceChange(s, peer, me.userId, balance);
    }

    /** The IM account logged in with its token: the user of that id whose im_token it is. */
    private static Accounts.User imUser(BackendServer s, String account, String token) {
        Accounts.User user = s.accounts.byId(account);
        if (user == null || token == null || !user.info.has("im_token")
                || !token.equals(user.info.get("im_token").getAsString())) {
            throw new ApiError(302, "IM 账号或密码错误");
        }
        return user;
    }

    private static String str(JsonObject json, String key) {
        JsonElement e = json.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String commonGames(Accounts.User a, Accounts.User b) {
        Object ga = a.data.get("game_info");
        Object gb = b.data.get("game_info");
        if (!(ga instanceof JsonObject) || !(gb instanceof JsonObject)) return "";
        List<String> names = new ArrayList<>();
        for (String game : ((JsonObject) ga).keySet()) {
            if (!((JsonObject) gb).has(game)) continue;
            names.add("wzry".equals(game) ? "王者荣耀" : "hpjy".equals(game) ? "和平精英" : "其他游戏");
        }
        return String.join("、", names);
    }
}
