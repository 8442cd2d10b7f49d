// Stand-in for the Aliyun Log Service (SLS) Android SDK's LOGClient. asyncPostLog really posts the
// log group, on a background thread, to "<endpoint>/logstores/<logstore>/shards/lb" (the SLS path;
// the project travels in the "project" query parameter instead of the host name) and reports the
// outcome to the callback: onSuccess for a 2xx answer, onFailure otherwise or when the post fails.
package com.aliyun.sls.android.sdk;

import com.aliyun.sls.android.sdk.core.callback.CompletedCallback;
import com.aliyun.sls.android.sdk.request.PostLogRequest;
import com.aliyun.sls.android.sdk.result.PostLogResult;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Posts the log group to the endpoint with no credentials and no request signature, since this
 * stub's LOGClient takes only an endpoint; the SDK's LOGClient is built with a credential provider
 * and signs each post with it.
 */
public class LOGClient {
    public final String endPoint;

    public LOGClient(String endPoint) {
        this.endPoint = endPoint;
    }

    public void asyncPostLog(final PostLogRequest request,
                             final CompletedCallback<PostLogRequest, PostLogResult> callback) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                PostLogResult result;
                try {
                    result = post(request);
                } catch (IOException e) {
                    if (callback != null) {
                        callback.onFailure(request, new LogException(e.toString(), -1, e));
                    }
                    return;
                }
                if (callback == null) {
                    return;
                }
                if (result.statusCode / 100 == 2) {
                    callback.onSuccess(request, result);
                } else {
                    callback.onFailure(request, new LogException(result.body, result.statusCode, null));
                }
            }
        }, "sls-post");
        thread.start();
    }

    private PostLogResult post(PostLogRequest request) throws IOException {
        byte[] body = request.mLogGroup.LogGroupToJsonString().getBytes(StandardCharsets.UTF_8);
        URL url = new URL(endPoint + "/logstores/" + request.mLogStoreName + "/shards/lb?project="
                + URLEncoder.encode(request.mProject, "UTF-8"));
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        try {
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setRequestProperty("x-log-bodyrawsize", String.valueOf(body.length));
            OutputStream os = conn.getOutputStream();
            os.write(body);
            os.close();
            int code = conn.getResponseCode();
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buf = new byte[1024];
                int n;
                while ((n = in.read(buf)) != -1) {
                    bos.write(buf, 0, n);
                }
                in.close();
            }
            return new PostLogResult(code, new String(bos.toByteArray(), StandardCharsets.UTF_8));
        } finally {
            conn.disconnect();
        }
    }
}
