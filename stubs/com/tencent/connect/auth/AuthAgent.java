// Stand-in for the QQ open SDK (com.tencent.connect.auth, not served on Maven Central).
// doLogin keeps the listener for the "action_login" answer and opens the QQ client's sign-in
// screen (com.tencent.mobileqq / com.tencent.open.agent.AgentActivity, stood in by the class of
// that name) for result 11101; its answer comes back to the caller's onActivityResult.
package com.tencent.connect.auth;

import android.app.Activity;
import android.content.Intent;
import androidx.fragment.app.Fragment;
import com.tencent.connect.common.UIListenerManager;
import com.tencent.tauth.IUiListener;

public class AuthAgent {
    public static final int REQUEST_LOGIN = 11101;
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";
    public static final String AGENT_ACTIVITY = "com.tencent.open.agent.AgentActivity";

    private final QQToken token;

    public AuthAgent(QQToken token) {
        this.token = token;
    }

    public void doLogin(Activity activity, String scope, IUiListener listener, boolean qrcode,
                        Fragment fragment, boolean forceQrcode) {
        UIListenerManager.getInstance().setListenerWithAction("action_login", listener);
        Intent intent = new Intent();
        intent.setClassName(QQ_PACKAGE, AGENT_ACTIVITY);
        intent.putExtra("key_action", "action_login");
        intent.putExtra("key_appid", token.getAppId());
        intent.putExtra("key_scope", scope);
        if (fragment != null) {
            fragment.startActivityForResult(intent, REQUEST_LOGIN);
        } else {
            activity.startActivityForResult(intent, REQUEST_LOGIN);
        }
    }
}
