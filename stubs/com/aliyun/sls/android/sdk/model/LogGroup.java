// Stand-in for the Aliyun Log Service (SLS) Android SDK's LogGroup: the logs of one post with their
// topic and source, serialised as the service's JSON body (__topic__, __source__, __logs__).
package com.aliyun.sls.android.sdk.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class LogGroup {
    final String mTopic;
    final String mSource;
    final List<Log> mContent = new ArrayList<>();

    public LogGroup(String topic, String source) {
        this.mTopic = topic;
        this.mSource = source;
    }

    public void PutLog(Log log) {
        mContent.add(log);
    }

    public String LogGroupToJsonString() {
        JSONObject group = new JSONObject(true);
        group.put("__topic__", mTopic);
        group.put("__source__", mSource);
        JSONArray logs = new JSONArray();
        for (Log log : mContent) {
            JSONObject entry = new JSONObject(true);
            entry.put("__time__", log.mLogTime);
            entry.putAll(log.mContent);
            logs.add(entry);
        }
        group.put("__logs__", logs);
        return group.toJSONString();
    }
}
