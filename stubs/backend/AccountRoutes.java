// Stand-in for the app's server (backend): sign-in, login status, app config and newcomer guide
// endpoints, and the user info fields the profile endpoints answer with.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** Endpoints of the account area (paths as app.network.endpoints.ApiUrls builds them). */
public final class AccountRoutes {

    /** Guide status values: 1 = still to show, 2 = done (GuideManager.markGuideDone). */
    static final int GUIDE_PENDING = 1;
    static final int GUIDE_DONE = 2;

    private AccountRoutes() {
    }

    public static void register(BackendServer s) {
        s.settings.putIfAbsent("heartbeat_interval", 60L);
        s.settings.putIfAbsent("first_red_package_amount", "0.30");
        s.settings.putIfAbsent("first_red_package_number", "3");
        s.settings.putIfAbsent("new_red_package_amount", "0.10");
        s.settings.putIfAbsent("need_greet_number", "5");

        // POST JSON {openid, access_token, oauth_from} -> LoginBean {user_info, tongdun_info}
        s.route("/user/login", r -> {
            // WeChat (oauth_from 2) sends only its one-time code as access_token; the code names the openid
            String openid = r.intParam("oauth_from", 0) == 2
                    ? LoginRoutes.wechatOpenId(s, r.require("access_token")) : r.require("openid");
            r.require("access_token");
            Accounts.User user = s.accounts.login(r.intParam("oauth_from", 0), openid);
            JsonObject answer = new JsonObject();
            answer.add("user_info", user.info.deepCopy());
            JsonObject tongdun = new JsonObject();
            tongdun.addProperty("action", "login");
            tongdun.addProperty("login_time", System.currentTimeMillis());
            answer.add("tongdun_info", tongdun);
            return answer;
        });

        // token -> LoginBean: code 0 with the user while the token is valid, code 1 (not logged in) else
        s.route("/user/login_status", r -> {
            Accounts.User user = r.userOrNull();
            JsonObject answer = new JsonObject();
            if (user == null) {
                answer.addProperty("code", 1);
                answer.addProperty("msg", "未登录");
            } else {
                answer.add("user_info", user.info.deepCopy());
            }
            return answer;
        });

        // -> AppConfig {heartbeat_interval} (seconds between heartbeats)
        s.route("/app/config", r -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("heartbeat_interval", ((Number) s.settings.get("heartbeat_interval")).longValue());
            return answer;
        });

        // token -> GuideInfo {guide_data, guide_status}
        s.route("/guide/info", r -> {
            Accounts.User user = r.user();
            JsonObject data = new JsonObject();
            for (String key : new String[]{"first_red_package_amount", "first_red_package_number",
                    "new_red_package_amount", "need_greet_number"}) {
                data.addProperty(key, String.valueOf(s.settings.get(key)));
            }
            data.addProperty("replied_amount", String.valueOf(user.data.getOrDefault("replied_amount", "0.00")));
            JsonObject answer = new JsonObject();
            answer.add("guide_data", data);
            answer.add("guide_status", guideStatus(user).deepCopy());
            return answer;
        });

        // token, guide_type 1..8 -> that guide is done
        s.route("/guide/finish", r -> {
            Accounts.User user = r.user();
            int type = r.intParam("guide_type", 0);
            if (type < 1 || type > 8) throw new ApiError(ApiError.BAD_REQUEST, "guide_type 应为 1 到 8");
            guideStatus(user).addProperty("type_" + type, GUIDE_DONE);
            return new JsonObject();
        });
    }

    /** The user's guide status (type_1..type_8), made on first use with every guide to show. */
    static JsonObject guideStatus(Accounts.User user) {
        return (JsonObject) user.data.computeIfAbsent("guide_status", k -> {
            JsonObject status = new JsonObject();
            for (int i = 1; i <= 8; i++) status.addProperty("type_" + i, GUIDE_PENDING);
            return status;
        });
    }

    /** The fields of the app's UserInfo. */
    static JsonObject userInfo(Accounts.User user) {
        JsonObject out = new JsonObject();
        for (String key : new String[]{"age", "avatar_url", "birthday", "couple_desc", "cover_img", "gender",
                "nick_name", "user_id", "user_role"}) {
            JsonElement v = user.info.get(key);
            if (v != null) out.add(key, v.deepCopy());
        }
        return out;
    }
}
