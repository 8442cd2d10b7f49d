// Stand-in for the app's server (backend): users and their login tokens, kept in memory.
package backend;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Users (found by their sign-in account or by id) and login tokens. A login issues a new token and
 * retires the user's previous one; a token also ends after {@link #tokenLifetimeMs}.
 */
public class Accounts {

    /** One user: the profile the app reads as user_info, and any state other areas keep. */
    public static class User {
        public final String userId;
        /** The fields of the app's PorosUserInfo (token included while logged in). */
        public final JsonObject info = new JsonObject();
        /** State other routes keep per user (balance records, guides, photos ...), by name. */
        public final Map<String, Object> data = new ConcurrentHashMap<>();

        User(String userId) {
            this.userId = userId;
        }

        public String token() {
            return info.has("token") ? info.get("token").getAsString() : "";
        }
    }

    private static class Token {
        final User user;
        final long expiresAt;

        Token(User user, long expiresAt) {
            this.user = user;
            this.expiresAt = expiresAt;
        }
    }

    /** How long a token stays valid (7 days unless changed). */
    public volatile long tokenLifetimeMs = 7L * 24 * 3600 * 1000;

    private final Map<String, User> byAccount = new ConcurrentHashMap<>();
    private final Map<String, User> byId = new ConcurrentHashMap<>();
    private final Map<String, Token> tokens = new ConcurrentHashMap<>();
    private final AtomicLong nextId = new AtomicLong(100001);

    /**
     * Signs in the owner of the third-party account (oauthFrom, openid), creating the user the
     * first time, and gives them a new token.
     */
    public synchronized User login(int oauthFrom, String openid) {
        String account = oauthFrom + ":" + openid;
        User user = byAccount.get(account);
        boolean created = user == null;
        if (created) {
            user = newUser();
            byAccount.put(account, user);
        }
        user.info.addProperty("new_reg_user", created);
        String old = user.token();
        if (!old.isEmpty()) tokens.remove(old);
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, new Token(user, System.currentTimeMillis() + tokenLifetimeMs));
        user.info.addProperty("token", token);
        user.info.addProperty("im_token", UUID.randomUUID().toString().replace("-", ""));
        return user;
    }

    /** A user made without a sign-in (e.g. the other side of a chat). */
    public synchronized User newUser() {
        User user = new User(String.valueOf(nextId.getAndIncrement()));
        JsonObject i = user.info;
        i.addProperty("user_id", user.userId);
        // The IM account is the user id: the app tells its own messages by user_id in some places
        // and by im_account in others (IMMessageImpl.getDirect).
        i.addProperty("im_account", user.userId);
        i.addProperty("nick_name", "用户" + user.userId);
        i.addProperty("avatar_url", "");
        i.addProperty("cover_img", "");
        i.addProperty("gender", 0);
        i.addProperty("age", 0);
        i.addProperty("birthday", "");
        i.addProperty("couple_desc", "");
        i.addProperty("balance", "0.00");
        i.addProperty("fill_in_info", false);
        i.addProperty("register_status", "");
        i.addProperty("user_role", 0);
        i.addProperty("token", "");
        byId.put(user.userId, user);
        return user;
    }

    /** The user of a valid token, or null (unknown, retired or expired token). */
    public User byToken(String token) {
        if (token == null || token.isEmpty()) return null;
        Token t = tokens.get(token);
        if (t == null) return null;
        if (System.currentTimeMillis() >= t.expiresAt) {
            tokens.remove(token);
            return null;
        }
        return t.user;
    }

    public User byId(String userId) {
        return userId == null ? null : byId.get(userId);
    }

    /** Ends a token at once (as the server does when it revokes a login). */
    public void expire(String token) {
        if (token != null) tokens.remove(token);
    }
}
