// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk, not served on Maven Central):
// the base of WeChat's answer to a request; errCode 0 means the user agreed.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {
    public int errCode;
}
