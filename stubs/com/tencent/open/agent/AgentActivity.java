// Stand-in for the QQ client's sign-in screen (package com.tencent.mobileqq; the QQ open SDK is
// not served on Maven Central). Opened by AuthAgent.doLogin for result, it signs in the client's
// current account (system property "qq.account") for the asking app id and answers as the client
// does: key_action "action_login", key_error_code 0 and key_response {"ret", "openid",
// "access_token", "expires_in"}. The openid is stable per app id and account; the access token is
// new on every sign-in.
package com.tencent.open.agent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.UUID;
import org.json.JSONException;
import org.json.JSONObject;

public class AgentActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        String appId = request.getStringExtra("key_appid");
        String scope = request.getStringExtra("key_scope");
        Intent answer = new Intent();
        answer.putExtra("key_action", "action_login");
        if (appId == null || appId.isEmpty() || scope == null || scope.isEmpty()) {
            answer.putExtra("key_error_code", -5);
            answer.putExtra("key_error_msg", "invalid app id or scope");
            answer.putExtra("key_error_detail", "appid=" + appId + ", scope=" + scope);
        } else {
            try {
                String account = System.getProperty("qq.account", "qq-user");
                JSONObject response = new JSONObject();
                response.put("ret", 0);
                response.put("openid", md5Hex(appId + ":" + account));
                response.put("access_token", UUID.randomUUID().toString().replace("-", "").toUpperCase());
                response.put("expires_in", 7776000);
                answer.putExtra("key_error_code", 0);
                answer.putExtra("key_response", response.toString());
            } catch (JSONException e) {
                answer.putExtra("key_error_code", -4);
                answer.putExtra("key_error_msg", e.getMessage());
            }
        }
        setResult(RESULT_OK, answer);
        finish();
    }

    private static String md5Hex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
