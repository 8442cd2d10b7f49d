// Stand-in for the app's server (backend): the profile endpoints (a user's info, games and voice
// intro, editing it, uploads to storage, the photo album and the voice-intro prompts).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Endpoints of the profile area (paths as app.network.endpoints.ApiUrls builds them).
 * Per-user state in {@link Accounts.User#data}: "game_info" (the picked ids, as the app sends them),
 * "voice_info", "photos" and "task_images" (lists of {photo_id, type, path}).
 */
public final class UserRoutes {

    /** At most this many photos in a user's album (UserCenterActivity.maxPhotoCount). */
    static final int MAX_PHOTOS = 9;
    /** The longest nick name (EditNameActivity cuts to it). */
    static final int MAX_NAME_LENGTH = 10;
    /** voice_intro_review_status of a recorded intro waiting for review. */
    static final int VOICE_IN_REVIEW = 1;

    static final String PHOTO_TYPE = "photo";
    static final String TASK_TYPE = "task";

    private static final DateTimeFormatter BIRTHDAY = DateTimeFormatter.ofPattern("y-M-d");
    private static final AtomicLong NEXT_PHOTO_ID = new AtomicLong(1);

    private UserRoutes() {
    }

    public static void register(BackendServer s) {
        s.settings.putIfAbsent("voice_prompts", new String[]{
                "你好呀，我是一个喜欢打游戏的女生，想找一个能一起上分的小伙伴~",
                "周末的晚上最适合开黑了，有没有人愿意带我飞呀？",
                "我打野很稳，辅助也很贴心，来一起组队吧！",
                "听说声音好听的人运气都不会太差，今天的你运气怎么样？",
                "如果你也喜欢和平精英，那我们一定很聊得来。",
                "我不太会说话，但是会认真陪你打每一局。"});

        // token, target_user_id -> UserCenterInfo {user_info, game_info (picked items only), voice_info, is_block, show_block_btn}
        s.route("/user/other_info", r -> {
            Accounts.User me = r.user();
            Accounts.User target = s.accounts.byId(r.require("target_user_id"));
            if (target == null) throw new ApiError(ApiError.NOT_FOUND, "用户不存在");
            JsonObject answer = new JsonObject();
            synchronized (target) {
                answer.add("user_info", AccountRoutes.userInfo(target));
                answer.add("game_info", pickedGames(s, target.data.get("game_info")));
                answer.add("voice_info", voiceInfo(target));
            }
            Object blocked = me.data.get("blocked");
            answer.addProperty("is_block", blocked instanceof java.util.Set && ((java.util.Set<?>) blocked).contains(target.userId));
            answer.addProperty("show_block_btn", !me.userId.equals(target.userId));
            return answer;
        });

        // POST token and any of nick_name, avatar_url, gender, birthday ("Y-M-D"), couple_desc,
        // game_info {hpjy|wzry: {platform, zone, rank: [id]}, other: [id]} -> UserInfo
        s.route("/user/update_info", r -> {
            Accounts.User user = r.user();
            String name = r.param("nick_name");
            if (name != null && (name.trim().isEmpty() || name.length() > MAX_NAME_LENGTH)) {
                throw new ApiError(ApiError.BAD_REQUEST, "昵称应为1到" + MAX_NAME_LENGTH + "个字");
            }
            LocalDate birthday = null;
            String birthdayText = r.param("birthday");
            if (birthdayText != null && !birthdayText.isEmpty()) {
                try {
                    birthday = LocalDate.parse(birthdayText, BIRTHDAY);
                } catch (DateTimeParseException e) {
                    throw new ApiError(ApiError.BAD_REQUEST, "birthday 应为 年-月-日");
                }
                if (birthday.isAfter(LocalDate.now()) || birthday.getYear() < 1910) {
                    throw new ApiError(ApiError.BAD_REQUEST, "出生日期不正确");
                }
            }
            JsonElement games = r.json == null ? null : r.json.get("game_info");
            if (games != null && games.isJsonObject()) checkGames(s, games.getAsJsonObject());
            synchronized (user) {
                if (name != null) user.info.addProperty("nick_name", name);
                if (r.param("avatar_url") != null) user.info.addProperty("avatar_url", r.param("avatar_url"));
                if (r.param("couple_desc") != null) user.info.addProperty("couple_desc", r.param("couple_desc"));
                if (r.param("gender") != null) user.info.addProperty("gender", r.intParam("gender", 0));
                if (birthday != null) {
                    user.info.addProperty("birthday", birthday.toString());
                    user.info.addProperty("age", Period.between(birthday, LocalDate.now()).getYears());
                }
                if (games != null && games.isJsonObject()) user.data.put("game_info", games.getAsJsonObject().deepCopy());
                return AccountRoutes.userInfo(user);
            }
        });

        // POST multipart image_file x n, file_dir (avatar, user_cover_img, user_photo, user_voice),
        // file_size, token -> {oss_url_list}; the files are served back at the listed URLs. A cover
        // or a voice intro is applied to the user at once; album photos are added to the album.
        s.route("/file/upload", r -> {
            Accounts.User user = r.user();
            String dir = r.require("file_dir");
            List<ApiRequest.Upload> uploads = new ArrayList<>();
            for (ApiRequest.Upload u : r.files) if (u.field.equals("image_file")) uploads.add(u);
            if (uploads.isEmpty()) throw new ApiError(ApiError.BAD_REQUEST, "缺少参数 image_file");
            synchronized (user) {
                List<JsonObject> album = list(user, "photos");
                if ("user_photo".equals(dir) && album.size() + uploads.size() > MAX_PHOTOS) {
                    throw new ApiError(ApiError.BAD_REQUEST, "最多上传" + MAX_PHOTOS + "张图片");
                }
                JsonArray urls = new JsonArray();
                for (ApiRequest.Upload u : uploads) urls.add(s.files.put(u, dir));
                String first = urls.get(0).getAsString();
                switch (dir) {
                    case "user_cover_img":
                        user.info.addProperty("cover_img", first);
                        break;
                    case "user_voice":
                        JsonObject voice = new JsonObject();
                        voice.addProperty("voice_intro_review", first);
                        voice.addProperty("voice_intro_review_status", VOICE_IN_REVIEW);
                        voice.addProperty("voice_intro_duration", r.intParam("file_size", 0));
                        user.data.put("voice_info", voice);
                        break;
                    case "user_photo":
                        for (JsonElement url : urls) album.add(photo(PHOTO_TYPE, url.getAsString()));
                        break;
                    default:
                        // avatar and any other directory: only stored; the caller decides what to do with the URL
                }
                JsonObject answer = new JsonObject();
                answer.add("oss_url_list", urls);
                return answer;
            }
        });

        // token, target_user_id, page (from 0), page_size -> UserPhotoInfo {photos, task_images} of that page
        s.route("/user/photos", r -> {
            r.user();
            Accounts.User target = s.accounts.byId(r.require("target_user_id"));
            if (target == null) throw new ApiError(ApiError.NOT_FOUND, "用户不存在");
            int page = Math.max(0, r.intParam("page", 0));
            int size = r.intParam("page_size", 20);
            if (size <= 0) throw new ApiError(ApiError.BAD_REQUEST, "page_size 应大于0");
            JsonObject answer = new JsonObject();
            synchronized (target) {
                answer.add("photos", page(list(target, "photos"), page, size));
                answer.add("task_images", page(list(target, "task_images"), page, size));
            }
            return answer;
        });

        // POST token, photo_id (type optional) -> that photo leaves the user's own album or task images
        s.route("/user/photo_delete", r -> {
            Accounts.User user = r.user();
            String id = r.require("photo_id");
            synchronized (user) {
                for (String key : new String[]{"photos", "task_images"}) {
                    if (list(user, key).removeIf(p -> p.get("photo_id").getAsString().equals(id))) {
                        return new JsonObject();
                    }
                }
            }
            throw new ApiError(ApiError.NOT_FOUND, "图片不存在");
        });

        // token -> {random_voice_intro}: a prompt to read, never the one this user got last
        s.route("/user/random_voice", r -> {
            Accounts.User user = r.user();
            String[] prompts = (String[]) s.settings.get("voice_prompts");
            Object last = user.data.get("last_voice_prompt");
            String prompt;
            do {
                prompt = prompts[ThreadLocalRandom.current().nextInt(prompts.length)];
            } while (prompts.length > 1 && prompt.equals(last));
            user.data.put("last_voice_prompt", prompt);
            JsonObject answer = new JsonObject();
            answer.addProperty("random_voice_intro", prompt);
            return answer;
        });
    }

    /** A photo record as the app reads it (Photos). */
    static JsonObject photo(String type, String path) {
        JsonObject p = new JsonObject();
        p.addProperty("photo_id", String.valueOf(NEXT_PHOTO_ID.getAndIncrement()));
        p.addProperty("type", type);
        p.addProperty("path", path);
        return p;
    }

    /** The user's list under the key, made on first use (other areas may add task images). */
    @SuppressWarnings("unchecked")
    static List<JsonObject> list(Accounts.User user, String key) {
        return (List<JsonObject>) user.data.computeIfAbsent(key, k -> new ArrayList<JsonObject>());
    }

    private static JsonArray page(List<JsonObject> items, int page, int size) {
        JsonArray out = new JsonArray();
        for (int i = page * size; i < Math.min(items.size(), (page + 1) * size); i++) out.add(items.get(i).deepCopy());
        return out;
    }

    private static JsonObject voiceInfo(Accounts.User user) {
        Object voice = user.data.get("voice_info");
        if (voice instanceof JsonObject) return ((JsonObject) voice).deepCopy();
        JsonObject none = new JsonObject();
        none.addProperty("voice_intro_review", "");
        none.addProperty("voice_intro_review_status", 0);
        none.addProperty("voice_intro_duration", 0);
        return none;
    }

    /**
     * The stored picks (ids) turned into the app's StaticGameInfo shape with only the picked items:
     * wzry / hpjy {icon, type, platform, zone, rank: [Item]}, other {other_game_icon, type, other: [Item]}.
     */
    static JsonObject pickedGames(BackendServer s, Object stored) {
        JsonObject picks = stored instanceof JsonObject ? (JsonObject) stored : new JsonObject();
        JsonObject catalog = GuideRoutes.catalog(s);
        JsonObject out = new JsonObject();
        for (String game : new String[]{"wzry", "hpjy"}) {
            JsonObject offered = catalog.getAsJsonObject(game);
            JsonObject picked = picks.has(game) && picks.get(game).isJsonObject() ? picks.getAsJsonObject(game) : new JsonObject();
            JsonObject g = new JsonObject();
            g.add("icon", offered.get("icon"));
            g.add("type", offered.get("type"));
            for (String part : new String[]{"platform", "zone", "rank"}) {
                g.add(part, chosen(offered.getAsJsonArray(part), picked.get(part)));
            }
            out.add(game, g);
        }
        JsonObject offeredOther = catalog.getAsJsonObject("other");
        JsonObject other = new JsonObject();
        other.add("other_game_icon", offeredOther.get("other_game_icon"));
        other.add("type", offeredOther.get("type"));
        other.add("other", chosen(offeredOther.getAsJsonArray("other"), picks.get("other")));
        out.add("other", other);
        return out;
    }

    /** The offered items whose id is among the picked ids, in catalog order. */
    private static JsonArray chosen(JsonArray offered, JsonElement ids) {
        JsonArray out = new JsonArray();
        if (ids == null || !ids.isJsonArray()) return out;
        for (JsonElement item : offered) {
            String id = item.getAsJsonObject().get("id").getAsString();
            for (JsonElement pick : ids.getAsJsonArray()) {
                if (!pick.isJsonNull() && pick.getAsString().equals(id)) {
                    out.add(item.deepCopy());
                    break;
                }
            }
        }
        return out;
    }

    /** Every picked id must be offered; an empty list clears that part. */
    private static void checkGames(BackendServer s, JsonObject games) {
        JsonObject catalog = GuideRoutes.catalog(s);
        for (String game : games.keySet()) {
            JsonObject offered = catalog.getAsJsonObject(game);
            if (offered == null) throw new ApiError(ApiError.BAD_REQUEST, "未知的游戏 " + game);
            if ("other".equals(game)) {
                checkIds(games.get(game), offered.getAsJsonArray("other"), game);
            } else {
                if (!games.get(game).isJsonObject()) throw new ApiError(ApiError.BAD_REQUEST, game + " 应为对象");
                JsonObject parts = games.getAsJsonObject(game);
                for (String part : parts.keySet()) {
                    JsonArray list = offered.getAsJsonArray(part);
                    if (list == null) throw new ApiError(ApiError.BAD_REQUEST, "未知的项 " + game + "." + part);
                    checkIds(parts.get(part), list, game + "." + part);
                }
            }
        }
    }

    private static void checkIds(JsonElement ids, JsonArray offered, String what) {
        if (!ids.isJsonArray()) throw new ApiError(ApiError.BAD_REQUEST, what + " 应为数组");
        for (JsonElement pick : ids.getAsJsonArray()) {
            if (chosen(offered, wrap(pick)).size() == 0) throw new ApiError(ApiError.BAD_REQUEST, what + " 不存在: " + pick);
        }
    }

    private static JsonArray wrap(JsonElement e) {
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }
}
