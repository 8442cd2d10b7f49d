// Stand-in for the app's server (backend): the app shell's endpoints (agreement and privacy pages, push client id,
// red-envelope task behaviour, heartbeat) and the push service the Getui stand-in (com.igexin.sdk.PushManager) talks
// to: client ids, transmissions queued per client id, and the feedback the app sends.
package backend;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/** Endpoints of the shell area (paths as app.network.endpoints.ApiUrls builds them). */
public final class ShellRoutes {

    /** The push service's state of one server. */
    public static final class Push {
        /** Client id -> its queued transmissions {taskid, messageid, payload}. */
        final Map<String, List<JsonObject>> queues = new ConcurrentHashMap<>();
        /** Client id -> user id, as the app reported it (set_cid). */
        public final Map<String, String> userByCid = new ConcurrentHashMap<>();
        /** Every feedback the app sent {taskid, messageid, actionid}, in order. */
        public final List<JsonObject> feedback = Collections.synchronizedList(new ArrayList<>());
        final AtomicLong nextTask = new AtomicLong(1);

        /** The client id the user's device reported last, or null. */
        public String cidOf(String userId) {
            String cid = null;
            for (Map.Entry<String, String> e : userByCid.entrySet()) {
                if (e.getValue().equals(userId)) cid = e.getKey();
            }
            return cid;
        }
    }

    private static final Map<BackendServer, Push> PUSH = Collections.synchronizedMap(new WeakHashMap<>());

    private ShellRoutes() {
    }

    /** The push service of the server. */
    public static Push push(BackendServer s) {
        return PUSH.computeIfAbsent(s, k -> new Push());
    }

    /**
     * Queues a transmission with the payload for the user's client id; false when the user has reported none.
     */
    public static boolean queueTransmission(BackendServer s, String toUserId, JsonObject payload) {
        Push push = push(s);
        String cid = push.cidOf(toUserId);
        if (cid == null) return false;
        JsonObject m = new JsonObject();
        m.addProperty("taskid", "task_" + push.nextTask.getAndIncrement());
        m.addProperty("messageid", UUID.randomUUID().toString().replace("-", ""));
        m.addProperty("payload", payload.toString());
        push.queues.computeIfAbsent(cid, k -> Collections.synchronizedList(new ArrayList<>())).add(m);
        return true;
    }

    /**
     * A peer's chat message for a user: the push payload (PlayloadInfo, type 1 = P2P) with the sender's name and
     * avatar and the text.
     */
    public static boolean queueChatMessage(BackendServer s, String fromUserId, String toUserId, String text, String msgId) {
        Accounts.User from = s.accounts.byId(fromUserId);
        if (from == null) return false;
        JsonObject p = new JsonObject();
        p.addProperty("type", 1);
        p.addProperty("to_user_id", toUserId);
        p.addProperty("account", from.info.get("im_account").getAsString());
        p.addProperty("nick_name", from.info.get("nick_name").getAsString());
        p.addProperty("avatar_url", from.info.get("avatar_url").getAsString());
        p.addProperty("msg_title", from.info.get("nick_name").getAsString());
        p.addProperty("msg_content", text);
        p.addProperty("msg_id", msgId);
        return queueTransmission(s, toUserId, p);
    }

    public static void register(BackendServer s) {
        // The red-envelope task runs for every user once this is true (off unless a test or operator turns it on).
        s.settings.putIfAbsent("circle_task_enabled", false);
        s.settings.putIfAbsent("circle_task_total_time", 60);
        s.settings.putIfAbsent("circle_task_end_message", "红包已转满，点击领取奖励");
        s.settings.putIfAbsent("circle_task_wait_message", "红包还没转满，再等等哦～");
        s.settings.putIfAbsent("circle_task_none_message", "暂时没有可以聊天的小哥哥，稍后再试～");
        Push push = push(s);

        // The pages the setting and login screens open (a page that shows the part its #/ route names).
        s.route("/poros_h5/dev/index.html", r -> new BackendServer.Raw("text/html;charset=utf-8",
                AGREEMENT_PAGE.getBytes(StandardCharsets.UTF_8)));

        // token, cid -> the push client id of the user's device
        s.route("/push/set_cid", r -> {
            Accounts.User user = r.user();
            String cid = r.require("cid");
            push.userByCid.put(cid, user.userId);
            user.data.put("gt_cid", cid);
            return new JsonObject();
        });

        // push service: a new client id
        s.route("/gt/register", r -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("cid", UUID.randomUUID().toString().replace("-", ""));
            return answer;
        });

        // push service: cid -> the transmissions queued for it (each handed out once)
        s.route("/gt/pull", r -> {
            List<JsonObject> queue = push.queues.get(r.require("cid"));
            com.google.gson.JsonArray messages = new com.google.gson.JsonArray();
            if (queue != null) {
                synchronized (queue) {
                    for (JsonObject m : queue) messages.add(m);
                    queue.clear();
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("messages", messages);
            return answer;
        });

        // push service: taskid, messageid, actionid -> recorded
        s.route("/gt/feedback", r -> {
            JsonObject f = new JsonObject();
            f.addProperty("taskid", r.require("taskid"));
            f.addProperty("messageid", r.require("messageid"));
            f.addProperty("actionid", r.intParam("actionid", 0));
            push.feedback.add(f);
            return new JsonObject();
        });

        // token, behavior start|click|end (waiting_time) -> CircleTaskAcitonInfo
        s.route("/task/behavior", r -> {
            Accounts.User user = r.user();
            String behavior = r.require("behavior");
            int total = ((Number) s.settings.get("circle_task_total_time")).intValue();
            JsonObject answer = new JsonObject();
            synchronized (user) {
                Long startedAt = (Long) user.data.get("circle_task_started_at");
                long now = System.currentTimeMillis();
                if (startedAt == null || "start".equals(behavior) && user.data.get("circle_task_claimed") != null) {
                    startedAt = now;
                    user.data.put("circle_task_started_at", startedAt);
                    user.data.remove("circle_task_claimed");
                }
                int elapsed = (int) ((now - startedAt) / 1000);
                int needWait = Math.max(0, total - elapsed);
                user.data.merge("circle_task_" + behavior + "_count", 1, (a, b) -> (Integer) a + (Integer) b);
                answer.addProperty("show_circle_task", Boolean.TRUE.equals(s.settings.get("circle_task_enabled")));
                answer.addProperty("total_time", total);
                answer.addProperty("need_wait_time", needWait);
                answer.addProperty("can_enter_chatroom", false);
                answer.addProperty("show_unreply_dialog", false);
                answer.addProperty("show_message", false);
                answer.addProperty("male_user_id", "");
                answer.addProperty("message", "");
                if ("end".equals(behavior)) {
                    answer.addProperty("show_message", needWait == 0);
                    answer.addProperty("message", needWait == 0
                            ? (String) s.settings.get("circle_task_end_message")
                            : (String) s.settings.get("circle_task_wait_message"));
                } else if ("click".equals(behavior)) {
                    // The male user to chat with, and whether the user still waits for replies, are the server's
                    // settings circle_task_male_user_id and circle_task_unreplied.
                    Object male = s.settings.get("circle_task_male_user_id");
                    if (needWait > 0) {
                        answer.addProperty("message", (String) s.settings.get("circle_task_wait_message"));
                    } else if (male != null && s.accounts.byId(male.toString()) != null) {
                        answer.addProperty("can_enter_chatroom", true);
                        answer.addProperty("male_user_id", male.toString());
                        user.data.put("circle_task_claimed", true);
                    } else if (Boolean.TRUE.equals(s.settings.get("circle_task_unreplied"))) {
                        answer.addProperty("show_unreply_dialog", true);
                    } else {
                        answer.addProperty("message", (String) s.settings.get("circle_task_none_message"));
                    }
                }
            }
            return answer;
        });

        // token, is_background -> counted (heartbeat_count, heartbeat_background, heartbeat_foreground per user)
        s.route("/user/heartbeat", r -> {
            Accounts.User user = r.user();
            boolean background = Boolean.parseBoolean(r.require("is_background"));
            user.data.merge("heartbeat_count", 1, (a, b) -> (Integer) a + (Integer) b);
            user.data.merge(background ? "heartbeat_background" : "heartbeat_foreground", 1,
                    (a, b) -> (Integer) a + (Integer) b);
            user.data.put("heartbeat_last_at", System.currentTimeMillis());
            return new JsonObject();
        });
    }

    private static final String AGREEMENT_PAGE = "<!DOCTYPE html>\n"
            + "<html><head><meta charset=\"utf-8\"><title>波罗斯</title></head>\n"
            + "<body>\n"
            + "<div id=\"userAgreement\" hidden><h1>用户协议</h1><p>欢迎使用本应用。使用本应用即表示你同意遵守本协议。</p></div>\n"
            + "<div id=\"privacypolicy\" hidden><h1>隐私政策</h1><p>我们只收集提供服务所必需的信息，并妥善保管。</p></div>\n"
            + "<script>\n"
            + "var route = location.hash.replace(/^#\\//, '').split('?')[0];\n"
            + "var part = document.getElementById(route);\n"
            + "if (part) { part.hidden = false; document.title = part.querySelector('h1').textContent; }\n"
            + "</script>\n"
            + "</body></html>\n";
}
