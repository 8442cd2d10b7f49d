// Stand-in for the NetEase NIM SDK's NimState (com.netease.nimlib:basesdk, not served here): the
// account that is logged in to NIM, or null when none is. The NIM login stand-in sets it.
package com.netease.nimlib;

public class NimState {
    private static volatile String account;

    public static String getAccount() {
        return account;
    }

    public static void setAccount(String value) {
        account = value;
    }
}
