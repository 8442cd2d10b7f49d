// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk, not served on Maven Central).
// The WeChat client is simulated in-process: sendReq of a SendAuth.Req plays the part of the
// WeChat app, signs in its current account (system property "wechat.account") and answers, as
// WeChat does, by starting the app's <package>.wxapi.WXEntryActivity with the result. The auth
// code is "<openid>.<nonce>": the openid is derived from the app id and the account, the nonce
// makes each code single-use (the backend stand-in decodes the openid and refuses a reused code).
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.UUID;

public final class WXAPIFactory {
    static final String WECHAT_PACKAGE = "com.tencent.mm";
    static final String EXTRA_TYPE = "_wxapi_command_type";
    static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
    static final String EXTRA_CODE = "_wxapi_sendauth_resp_code";
    static final String EXTRA_STATE = "_wxapi_sendauth_resp_state";
    static final int TYPE_SEND_AUTH = 1;

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new Api(context.getApplicationContext(), appId);
    }

    private static final class Api implements IWXAPI {
        private final Context context;
        private String appId;
        private boolean registered;

        Api(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            if (appId != null) {
                this.appId = appId;
            }
            registered = this.appId != null && !this.appId.isEmpty();
            return registered;
        }

        @Override
        public boolean isWXAppInstalled() {
            try {
                context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (!registered || !isWXAppInstalled() || !(req instanceof SendAuth.Req)) {
                return false;
            }
            SendAuth.Req auth = (SendAuth.Req) req;
            Bundle extras = new Bundle();
            extras.putInt(EXTRA_TYPE, TYPE_SEND_AUTH);
            extras.putString(EXTRA_STATE, auth.state);
            if (auth.scope == null || auth.scope.isEmpty()) {
                // WeChat refuses an auth request without a scope
                extras.putInt(EXTRA_ERR_CODE, -4);
            } else {
                String account = System.getProperty("wechat.account", "wechat-user");
                String code = openId(appId, account) + "." + UUID.randomUUID().toString().replace("-", "");
                extras.putInt(EXTRA_ERR_CODE, 0);
                extras.putString(EXTRA_CODE, code);
            }
            Intent answer = new Intent();
            answer.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXEntryActivity");
            answer.putExtras(extras);
            answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(answer);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || handler == null || intent.getIntExtra(EXTRA_TYPE, 0) != TYPE_SEND_AUTH) {
                return false;
            }
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, -1);
            resp.code = intent.getStringExtra(EXTRA_CODE);
            resp.state = intent.getStringExtra(EXTRA_STATE);
            handler.onResp(resp);
            return true;
        }
    }

    static String openId(String appId, String account) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1")
                    .digest((appId + ":" + account).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder("o");
            for (int i = 0; i < 14; i++) {
                sb.append(String.format("%02x", digest[i]));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
