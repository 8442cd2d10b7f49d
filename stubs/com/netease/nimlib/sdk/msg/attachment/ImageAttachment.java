/*
 * Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk, not served on Maven Central): a small
 * working IM client with only the members the app calls; it talks to the backend stand-in.
 */
package com.netease.nimlib.sdk.msg.attachment;

import com.google.gson.JsonObject;

/** A picture: the file plus its size in pixels ("w", "h"). */
public class ImageAttachment extends FileAttachment {
    private int width;
    private int height;

    public ImageAttachment() {
    }

    public ImageAttachment(String attach) {
        super(attach);
    }

    @Override
    protected void load(JsonObject json) {
        width = json.has("w") ? json.get("w").getAsInt() : 0;
        height = json.has("h") ? json.get("h").getAsInt() : 0;
    }

    @Override
    protected void save(JsonObject json) {
        json.addProperty("w", width);
        json.addProperty("h", height);
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
