/*
 * Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk, not served on Maven Central): a small
 * working IM client with only the members the app calls; it talks to the backend stand-in.
 */
package com.netease.nimlib.sdk.msg.attachment;

import com.google.gson.JsonObject;

/** A voice clip: the file plus its length in milliseconds ("dur"). */
public class AudioAttachment extends FileAttachment {
    private long duration;

    public AudioAttachment() {
    }

    public AudioAttachment(String attach) {
        super(attach);
    }

    @Override
    protected void load(JsonObject json) {
        duration = json.has("dur") ? json.get("dur").getAsLong() : 0L;
    }

    @Override
    protected void save(JsonObject json) {
        json.addProperty("dur", duration);
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
