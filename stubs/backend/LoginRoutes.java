// Stand-in for the app's server (backend): the update service (update check and the update
// package) and the check of WeChat sign-in codes.
package backend;

import com.google.gson.JsonObject;

import java.security.MessageDigest;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** Endpoints of the login area (paths as app.network.endpoints.ApiUrls builds them). */
public final class LoginRoutes {

    /** The release published for an app name. */
    public static final class Release {
        public final String version;
        /** "force" makes the update mandatory; anything else lets the user cancel. */
        public final String mode;
        public final String desc;
        public final String fileName;
        public final String url;
        public final String md5;

        Release(String version, String mode, String desc, String fileName, String url, String md5) {
            this.version = version;
            this.mode = mode;
            this.desc = desc;
            this.fileName = fileName;
            this.url = url;
            this.md5 = md5;
        }
    }

    /** The code the update check answers with when a release is published. */
    public static final int CODE_UPDATE = 100;


    private LoginRoutes() {
    }

    public static void register(BackendServer s) {
        // GET app_name -> UpdateInfo {code 100, version, mode, desc, url, md5, fileName, message}
        // when a release is published for the app, code 0 (up to date) otherwise
        s.route("/appversion/app_update", r -> {
            String appName = r.require("app_name");
            Release release = releases(s).get(appName);
            JsonObject answer = new JsonObject();
            if (release == null) {
                answer.addProperty("code", 0);
                answer.addProperty("msg", "已是最新版本");
                answer.addProperty("message", "已是最新版本");
                return answer;
            }
            answer.addProperty("code", CODE_UPDATE);
            answer.addProperty("msg", "发现新版本 " + release.version);
            answer.addProperty("message", "发现新版本 " + release.version);
            answer.addProperty("version", release.version);
            answer.addProperty("mode", release.mode);
            answer.addProperty("desc", release.desc);
            answer.addProperty("url", release.url);
            answer.addProperty("md5", release.md5);
            answer.addProperty("fileName", release.fileName);
            return answer;
        });
    }

    /**
     * Publishes a release of the app: its package is kept by the server's file store and served
     * at the URL the update check hands out.
     */
    public static Release publish(BackendServer s, String appName, String version, String mode, String desc, byte[] apk) {
        String fileName = appName + "-" + version + ".apk";
        String url = s.files.put("appversion", fileName, "application/vnd.android.package-archive", apk);
        Release release = new Release(version, mode, desc, fileName, url, md5(apk));
        releases(s).put(appName, release);
        return release;
    }

    /**
     * The WeChat openid a sign-in code stands for (the code is "<openid>.<nonce>", as the WeChat
     * stand-in issues it). A code works once; a malformed or reused code is refused.
     */
    @SuppressWarnings("unchecked")
    public static String wechatOpenId(BackendServer s, String code) {
        int dot = code == null ? -1 : code.indexOf('.');
        if (dot <= 1 || dot == code.length() - 1 || !code.substring(0, dot).matches("o[0-9a-f]+")) {
            throw new ApiError(40029, "无效的微信授权码");
        }
        Set<String> used = (Set<String>) s.settings.computeIfAbsent("used_wechat_codes", k -> ConcurrentHashMap.<String>newKeySet());
        if (!used.add(code)) {
            throw new ApiError(40163, "微信授权码已被使用，请重新授权");
        }
        return code.substring(0, dot);
    }

    /** The releases published on the server, by app name (kept in its settings). */
    @SuppressWarnings("unchecked")
    private static Map<String, Release> releases(BackendServer s) {
        return (Map<String, Release>) s.settings.computeIfAbsent("releases", k -> new ConcurrentHashMap<String, Release>());
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
