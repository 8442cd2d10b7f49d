// Stand-in for the QQ open SDK (com.tencent.open.utils, not served on Maven Central).
package com.tencent.open.utils;

import android.content.Context;
import android.content.res.Configuration;
import org.json.JSONException;
import org.json.JSONObject;

public final class Util {
    private Util() {
    }

    /** Parses an answer; the literal "false" stands for {"value": false}. */
    public static JSONObject parseJson(String response) throws JSONException {
        if ("false".equals(response)) {
            response = "{value : false}";
        }
        return new JSONObject(response);
    }

    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
