/*
 * Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk, not served on Maven Central): a small
 * working IM client with only the members the app calls; it talks to the backend stand-in.
 */
package com.netease.nimlib.session;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MemberPushOption;
import com.netease.nimlib.sdk.msg.model.MsgThreadOption;
import com.netease.nimlib.sdk.msg.model.NIMAntiSpamOption;
import java.util.Map;
import java.util.UUID;

/** The client's message: built by MessageBuilder for sending, or from a record the server delivered. */
public class NimMessage implements IMMessage {
    private String uuid = UUID.randomUUID().toString().replace("-", "");
    private String sessionId;
    private SessionTypeEnum sessionType;
    private String fromAccount;
    private String fromNick;
    private MsgTypeEnum msgType;
    private int subtype;
    private MsgStatusEnum status = MsgStatusEnum.sending;
    private MsgDirectionEnum direct = MsgDirectionEnum.Out;
    private String content;
    private long time = System.currentTimeMillis();
    private long serverId;
    private MsgAttachment attachment;
    private AttachStatusEnum attachStatus = AttachStatusEnum.def;
    private CustomMessageConfig config;
    private Map<String, Object> remoteExtension;
    private Map<String, Object> localExtension;
    private String callbackExtension;
    private String pushContent;
    private Map<String, Object> pushPayload;
    private MemberPushOption memberPushOption;
    private boolean remoteRead;
    private boolean msgAck;
    private boolean sendAck;
    private int fromClientType;
    private NIMAntiSpamOption antiSpamOption;
    private boolean clientAntiSpam;
    private boolean forceUploadFile;
    private boolean inBlackList;
    private Boolean checked;
    private boolean sessionUpdate = true;
    private String yidunAntiCheating;
    private String env;
    private boolean deleted;
    private long quickCommentUpdateTime;
    private MsgThreadOption threadOption = new MsgThreadOption();
    private String threadParentUuid;

    public NimMessage(String sessionId, SessionTypeEnum sessionType, MsgTypeEnum msgType) {
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.msgType = msgType;
    }

    /** Fields set from what the server answered or delivered. */
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setServerId(long serverId) {
        this.serverId = serverId;
    }

    public void setFromNick(String fromNick) {
        this.fromNick = fromNick;
    }

    public void setRemoteRead(boolean remoteRead) {
        this.remoteRead = remoteRead;
    }

    public void setCallbackExtension(String callbackExtension) {
        this.callbackExtension = callbackExtension;
    }

    public void setFromClientType(int fromClientType) {
        this.fromClientType = fromClientType;
    }

    @Override public String getUuid() { return uuid; }
    @Override public boolean isTheSame(IMMessage message) { return message != null && uuid.equals(message.getUuid()); }
    @Override public String getSessionId() { return sessionId; }
    @Override public SessionTypeEnum getSessionType() { return sessionType; }
    @Override public String getFromNick() { return fromNick; }
    @Override public MsgTypeEnum getMsgType() { return msgType; }
    @Override public int getSubtype() { return subtype; }
    @Override public void setSubtype(int subtype) { this.subtype = subtype; }
    @Override public MsgStatusEnum getStatus() { return status; }
    @Override public void setStatus(MsgStatusEnum status) { this.status = status; }
    @Override public void setDirect(MsgDirectionEnum direct) { this.direct = direct; }
    @Override public MsgDirectionEnum getDirect() { return direct; }
    @Override public void setContent(String content) { this.content = content; }
    @Override public String getContent() { return content; }
    @Override public long getTime() { return time; }
    @Override public void setFromAccount(String account) { this.fromAccount = account; }
    @Override public String getFromAccount() { return fromAccount; }
    @Override public void setAttachment(MsgAttachment attachment) { this.attachment = attachment; }
    @Override public MsgAttachment getAttachment() { return attachment; }
    @Override public String getAttachStr() { return attachment == null ? null : attachment.toJson(false); }
    @Override public long getServerId() { return serverId; }
    @Override public AttachStatusEnum getAttachStatus() { return attachStatus; }
    @Override public void setAttachStatus(AttachStatusEnum attachStatus) { this.attachStatus = attachStatus; }
    @Override public CustomMessageConfig getConfig() { return config; }
    @Override public void setConfig(CustomMessageConfig config) { this.config = config; }
    @Override public Map<String, Object> getRemoteExtension() { return remoteExtension; }
    @Override public void setRemoteExtension(Map<String, Object> remoteExtension) { this.remoteExtension = remoteExtension; }
    @Override public Map<String, Object> getLocalExtension() { return localExtension; }
    @Override public void setLocalExtension(Map<String, Object> localExtension) { this.localExtension = localExtension; }
    @Override public String getCallbackExtension() { return callbackExtension; }
    @Override public String getPushContent() { return pushContent; }
    @Override public void setPushContent(String pushContent) { this.pushContent = pushContent; }
    @Override public Map<String, Object> getPushPayload() { return pushPayload; }
    @Override public void setPushPayload(Map<String, Object> pushPayload) { this.pushPayload = pushPayload; }
    @Override public MemberPushOption getMemberPushOption() { return memberPushOption; }
    @Override public void setMemberPushOption(MemberPushOption pushOption) { this.memberPushOption = pushOption; }
    @Override public boolean isRemoteRead() { return remoteRead; }
    @Override public boolean needMsgAck() { return msgAck; }
    @Override public void setMsgAck() { this.msgAck = true; }
    /**
     * Nothing in this stub sets sendAck, so this is always false, whereas in the NIM SDK it turns
     * true once the read receipt for a team message has been sent.
     */
    @Override public boolean hasSendAck() { return sendAck; }
    /** Read receipts are kept for team messages only; a P2P message has none. */
    @Override public int getTeamMsgAckCount() { return 0; }
    /**
     * Like getTeamMsgAckCount above, this stub always gives 0, for team messages too, whereas the
     * NIM SDK reports how many team members have not yet read the message.
     */
    @Override public int getTeamMsgUnAckCount() { return 0; }
    @Override public int getFromClientType() { return fromClientType; }
    @Override public NIMAntiSpamOption getNIMAntiSpamOption() { return antiSpamOption; }
    @Override public void setNIMAntiSpamOption(NIMAntiSpamOption option) { this.antiSpamOption = option; }
    @Override public void setClientAntiSpam(boolean clientAntiSpam) { this.clientAntiSpam = clientAntiSpam; }
    @Override public void setForceUploadFile(boolean forceUploadFile) { this.forceUploadFile = forceUploadFile; }
    @Override public boolean isInBlackList() { return inBlackList; }
    @Override public Boolean isChecked() { return checked; }
    @Override public void setChecked(Boolean checked) { this.checked = checked; }
    @Override public boolean isSessionUpdate() { return sessionUpdate; }
    @Override public void setSessionUpdate(boolean sessionUpdate) { this.sessionUpdate = sessionUpdate; }
    @Override public String getYidunAntiCheating() { return yidunAntiCheating; }
    @Override public void setYidunAntiCheating(String yidunAntiCheating) { this.yidunAntiCheating = yidunAntiCheating; }
    @Override public String getEnv() { return env; }
    @Override public void setEnv(String env) { this.env = env; }
    @Override public boolean isDeleted() { return deleted; }
    @Override public long getQuickCommentUpdateTime() { return quickCommentUpdateTime; }
    @Override public void setThreadOption(IMMessage parent) { this.threadParentUuid = parent == null ? null : parent.getUuid(); }
    /**
     * Always the empty option created with the message: setThreadOption only records the parent's
     * uuid and never fills it in, whereas in the NIM SDK this option carries the reply and
     * thread-root details.
     */
    @Override public MsgThreadOption getThreadOption() { return threadOption; }
    @Override public boolean isThread() { return threadParentUuid == null; }
}
