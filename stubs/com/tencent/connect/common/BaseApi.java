// Stand-in for the QQ open SDK (com.tencent.connect.common, not served on Maven Central): the
// OEM channel a sign-in reports (set by the app before it calls AuthAgent.doLogin).
package com.tencent.connect.common;

public class BaseApi {
    public static String registerChannel;
    public static String installChannel;
    public static String businessId;
    public static boolean isOEM;
}
