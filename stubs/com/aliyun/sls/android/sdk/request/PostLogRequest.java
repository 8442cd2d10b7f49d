// Stand-in for the Aliyun Log Service (SLS) Android SDK's PostLogRequest: a log group bound for one
// logstore of one project.
package com.aliyun.sls.android.sdk.request;

import com.aliyun.sls.android.sdk.model.LogGroup;

public class PostLogRequest {
    public final String mProject;
    public final String mLogStoreName;
    public final LogGroup mLogGroup;

    public PostLogRequest(String project, String logStoreName, LogGroup logGroup) {
        this.mProject = project;
        this.mLogStoreName = logStoreName;
        this.mLogGroup = logGroup;
    }

    @Override
    public String toString() {
        return "PostLogRequest{project=" + mProject + ", logstore=" + mLogStoreName + ", logGroup="
                + mLogGroup.LogGroupToJsonString() + "}";
    }
}
