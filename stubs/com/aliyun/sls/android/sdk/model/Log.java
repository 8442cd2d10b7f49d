// Stand-in for the Aliyun Log Service (SLS) Android SDK's Log: one log entry of key/value contents.
package com.aliyun.sls.android.sdk.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class Log {
    final Map<String, String> mContent = new LinkedHashMap<>();
    final long mLogTime = System.currentTimeMillis() / 1000;

    public void PutContent(String key, String value) {
        // A key put twice keeps its last value.
        mContent.put(key, value == null ? "" : value);
    }
}
