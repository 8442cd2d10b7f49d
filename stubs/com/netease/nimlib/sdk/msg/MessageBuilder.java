/*
 * Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk, not served on Maven Central): a small
 * working IM client with only the members the app calls; it talks to the backend stand-in.
 */
package com.netease.nimlib.sdk.msg;

import android.graphics.BitmapFactory;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.session.NimMessage;
import java.io.File;

/** Builds outgoing messages from the logged-in account; MsgService.sendMessage sends them. */
public final class MessageBuilder {
    private MessageBuilder() {
    }

    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        NimMessage msg = create(sessionId, sessionType, MsgTypeEnum.text);
        msg.setContent(text);
        return msg;
    }

    /** The picture is uploaded when the message is sent; its size is read from the file. */
    public static IMMessage createImageMessage(String sessionId, SessionTypeEnum sessionType, File file, String displayName) {
        NimMessage msg = create(sessionId, sessionType, MsgTypeEnum.image);
        ImageAttachment attachment = new ImageAttachment();
        fill(attachment, file, displayName);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), bounds);
        attachment.setSize(Math.max(bounds.outWidth, 0), Math.max(bounds.outHeight, 0));
        msg.setAttachment(attachment);
        return msg;
    }

    /** [duration] in milliseconds. */
    public static IMMessage createAudioMessage(String sessionId, SessionTypeEnum sessionType, File file, long duration) {
        NimMessage msg = create(sessionId, sessionType, MsgTypeEnum.audio);
        AudioAttachment attachment = new AudioAttachment();
        fill(attachment, file, file.getName());
        attachment.setDuration(duration);
        msg.setAttachment(attachment);
        return msg;
    }

    private static NimMessage create(String sessionId, SessionTypeEnum sessionType, MsgTypeEnum type) {
        NimMessage msg = new NimMessage(sessionId, sessionType, type);
        msg.setFromAccount(NIMClient.getCurrentAccount());
        return msg;
    }

    private static void fill(FileAttachment attachment, File file, String displayName) {
        attachment.setPath(file.getPath());
        attachment.setDisplayName(displayName);
        attachment.setSize(file.length());
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        attachment.setExtension(dot < 0 ? null : name.substring(dot + 1));
    }
}
