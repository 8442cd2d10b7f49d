/*
 * Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk, not served on Maven Central): a small
 * working IM client with only the members the app calls; it talks to the backend stand-in.
 */
package com.netease.nimlib.sdk.media.record;

public enum RecordType {
    AAC(".aac");

    private final String fileSuffix;

    RecordType(String fileSuffix) {
        this.fileSuffix = fileSuffix;
    }

    public String getFileSuffix() {
        return fileSuffix;
    }
}
