/*
 * Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk, not served on Maven Central): a small
 * working IM client with only the members the app calls; it talks to the backend stand-in.
 */
package com.netease.nimlib.sdk;

/** Online state of the IM client. */
public enum StatusCode {
    UNLOGIN(0), LOGINING(2), LOGINED(4), PWD_ERROR(6), LOGOUT(10);

    public final int value;

    StatusCode(int value) {
        this.value = value;
    }
}
