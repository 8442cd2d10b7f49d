// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk, not served on Maven Central):
// the base of a request the app sends to WeChat.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}
