// Stand-in for the Getui push SDK's PushManager. Once initialised with the app's GTIntentService registered, it gets
// a client id from the push server (the backend stand-in's /gt routes, on the app's server address), hands it to the
// service, then keeps pulling the transmissions queued for that client id and delivers each to the service. Feedback
// the app sends is posted back to the push server, which records it.
package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Process;
import android.util.Log;

import com.igexin.sdk.message.GTTransmitMessage;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PushManager {
    private static final String TAG = "PushManager";
    private static final long PULL_INTERVAL_MS = 500;
    private static final PushManager INSTANCE = new PushManager();

    private final ExecutorService sender = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "getui-feedback");
        t.setDaemon(true);
        return t;
    });
    private Context context;
    private Class<? extends GTIntentService> serviceClass;
    private int generation;
    private boolean started;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public synchronized void initialize(Context context) {
        use(context);
        start();
    }

    public synchronized void registerPushIntentService(Context context, Class<? extends GTIntentService> serviceClass) {
        use(context);
        this.serviceClass = serviceClass;
        start();
    }

    /** A new application (process) starts over: its service must be registered again. */
    private void use(Context context) {
        Context app = context.getApplicationContext();
        if (app != this.context) {
            this.context = app;
            serviceClass = null;
            started = false;
            generation++;
        }
    }

    /** Queues the feedback for the push server; true once queued. */
    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        sender.execute(() -> {
            try {
                request("/gt/feedback", new JSONObject().put("taskid", taskId).put("messageid", messageId)
                        .put("actionid", actionId).toString());
            } catch (Exception e) {
                Log.w(TAG, "feedback not sent: " + e);
            }
        });
        return true;
    }

    /** Starts the client thread once per application; a thread of an earlier one stops at its next pull. */
    private void start() {
        if (context == null || serviceClass == null || started) return;
        started = true;
        final int gen = ++generation;
        final Context ctx = context;
        final Class<? extends GTIntentService> cls = serviceClass;
        Thread worker = new Thread(() -> run(gen, ctx, cls), "getui-client");
        worker.setDaemon(true);
        worker.start();
    }

    private synchronized boolean current(int gen) {
        return gen == generation;
    }

    private void run(int gen, Context ctx, Class<? extends GTIntentService> cls) {
        GTIntentService service;
        try {
            service = cls.newInstance();
        } catch (Exception e) {
            Log.e(TAG, "cannot create " + cls, e);
            return;
        }
        service.onReceiveServicePid(ctx, Process.myPid());
        String cid = null;
        while (current(gen)) {
            try {
                if (cid == null) {
                    cid = clientId(ctx);
                    service.onReceiveClientId(ctx, cid);
                    service.onReceiveOnlineState(ctx, true);
                }
                JSONArray messages = new JSONObject(
                        request("/gt/pull?cid=" + URLEncoder.encode(cid, "UTF-8"), null)).optJSONArray("messages");
                for (int i = 0; messages != null && i < messages.length() && current(gen); i++) {
                    JSONObject m = messages.getJSONObject(i);
                    service.onReceiveMessageData(ctx, new GTTransmitMessage(m.optString("taskid"),
                            m.optString("messageid"), m.optString("payload").getBytes(StandardCharsets.UTF_8)));
                }
            } catch (Exception e) {
                Log.w(TAG, "push server: " + e);
            }
            try {
                Thread.sleep(PULL_INTERVAL_MS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** The client id of this install: kept once the push server has issued it. */
    private String clientId(Context ctx) throws Exception {
        SharedPreferences prefs = ctx.getSharedPreferences("getui_client", Context.MODE_PRIVATE);
        String cid = prefs.getString("cid", null);
        if (cid == null) {
            cid = new JSONObject(request("/gt/register", new JSONObject()
                    .put("package", ctx.getPackageName()).toString())).getString("cid");
            prefs.edit().putString("cid", cid).apply();
        }
        return cid;
    }

    /** GET when body is null, else a JSON POST; returns the answer's text. */
    private static String request(String path, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(
                app.network.endpoints.ApiUrls.INSTANCE.getBaseUrl() + path).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        if (body != null) {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        int code = connection.getResponseCode();
        if (code != 200) throw new java.io.IOException("HTTP " + code + " for " + path);
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            connection.disconnect();
        }
    }
}
