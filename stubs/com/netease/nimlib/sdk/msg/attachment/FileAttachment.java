/*
 * Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk, not served on Maven Central): a small
 * working IM client with only the members the app calls; it talks to the backend stand-in.
 */
package com.netease.nimlib.sdk.msg.attachment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * A file carried by a message: the local path on the sending device and the url it was uploaded
 * to, in the attach JSON as {"url","name","size","ext","md5"} plus the subclass's own keys.
 */
public class FileAttachment implements MsgAttachment {
    protected String path;
    protected String url;
    protected String displayName;
    protected long size;
    protected String extension;
    protected String md5;

    public FileAttachment() {
    }

    public FileAttachment(String attach) {
        JsonObject json = parse(attach);
        url = string(json, "url");
        displayName = string(json, "name");
        extension = string(json, "ext");
        md5 = string(json, "md5");
        path = string(json, "path");
        size = json.has("size") ? json.get("size").getAsLong() : 0L;
        load(json);
    }

    /** Reads the subclass's own keys. */
    protected void load(JsonObject json) {
    }

    /** Writes the subclass's own keys. */
    protected void save(JsonObject json) {
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    /** The attach JSON; the local path goes only into what stays on this device (send = false). */
    @Override
    public String toJson(boolean send) {
        JsonObject json = new JsonObject();
        if (url != null) json.addProperty("url", url);
        if (displayName != null) json.addProperty("name", displayName);
        if (extension != null) json.addProperty("ext", extension);
        if (md5 != null) json.addProperty("md5", md5);
        json.addProperty("size", size);
        if (!send && path != null) json.addProperty("path", path);
        save(json);
        return json.toString();
    }

    static JsonObject parse(String attach) {
        try {
            if (attach != null && !attach.isEmpty()) {
                return JsonParser.parseString(attach).getAsJsonObject();
            }
        } catch (RuntimeException ignored) {
            // not JSON: an attachment without fields
        }
        return new JsonObject();
    }

    static String string(JsonObject json, String key) {
        return json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsString() : null;
    }
}
