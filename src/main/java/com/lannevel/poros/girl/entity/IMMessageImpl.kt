/*
 * Adapts a flat message record, with a string message type, raw body text and raw attach text, to
 * the NIM SDK IMMessage interface so it can be used where SDK messages are expected.
 * getMsgTypeEnum maps the msgType string to MsgTypeEnum, and that enum decides both how
 * getAttachment builds an attachment from attach and how getStatus reports status. getContent
 * takes the text of two custom attachment kinds in preference to body. getDirect compares the
 * sender account with the user info read from KvCache. Most other interface members return fixed
 * values or ignore their argument.
 */
package com.lannevel.poros.girl.entity

import app.common.util.KvCache
import com.lannevel.im.kit.custom.CustomAttachParser
import com.lannevel.im.kit.custom.RichMicAttachment
import com.lannevel.im.kit.custom.SendCupidAttachment
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.MemberPushOption
import com.netease.nimlib.sdk.msg.model.MsgThreadOption
import com.netease.nimlib.sdk.msg.model.NIMAntiSpamOption

class IMMessageImpl : BaseBean() , IMMessage{
    var convType : String = "PERSON"
    var fromClientType: String = "REST"
    var from_day_age: Long = 117
    var from_user_info: ChatRoomMsgUserInfo? =null
    var from_user_role: Int = 100
    /**
     * Raw type string decoded by getMsgTypeEnum; any unlisted value, including this initial one,
     * makes the message undef, so getAttachment returns null.
     */
    var msgType: String =""
    var msgidServer: String = ""
    var resendFlag: String = ""
    var body: String = ""
    /**
     * Raw attachment text, handed to an attachment constructor or to CustomAttachParser on every
     * getAttachment call.
     */
    var attach: String = ""
    var to_day_age  = 0
    var round_complete = false
    var to_user_info  : ChatRoomMsgUserInfo?= null
    var to_user_internal_role = 0
    var to_user_role = 0
    var eventType = 0
    /**
     * For audio messages this flag alone decides getStatus; only setStatus changes it.
     */
    var audio_read = false
    /**
     * Keeps the last value passed to setStatus, but getStatus does not read it.
     */
    var state: MsgStatusEnum?= null
    var user_relation = 0
    var user_stats = 0
    var point = 0
    var point_status = 0
    var rtn_status = 0
    var msgTimestamp = 0L
    var is_recall = false
    var tag: String? = null
    /**
     * These four back getUuid, getSessionId, getFromAccount and getFromNick; fromAccount is the
     * only one with a setter here.
     */
    private var _id= ""
    private var to = ""
    private var fromAccount: String=""
    private var fromNick: String= ""

    /**
     * Builds a new attachment object from attach on each call: image and audio wrap attach in the
     * SDK classes, custom goes through CustomAttachParser, and text, video or undef give null.
     */
    override fun getAttachment(): MsgAttachment? {
        return when(getMsgType()){
            MsgTypeEnum.image-> ImageAttachment(attach)
            MsgTypeEnum.audio-> AudioAttachment(attach)
            MsgTypeEnum.custom-> CustomAttachParser().parse(attach)
            else -> null
        }
    }
    /**
     * IMAGE and PICTURE both map to image. Matching is case-sensitive, so "image" gives undef.
     */
    private fun getMsgTypeEnum():MsgTypeEnum{
        return when(msgType){
            "TEXT" -> MsgTypeEnum.text
            "AUDIO" -> MsgTypeEnum.audio
            "IMAGE" -> MsgTypeEnum.image
            "VIDEO" -> MsgTypeEnum.video
            "PICTURE" -> MsgTypeEnum.image
            "CUSTOM" -> MsgTypeEnum.custom
            else -> MsgTypeEnum.undef
        }
    }
    /**
     * A SendCupidAttachment or RichMicAttachment supplies its msg in place of body; every other
     * case returns body. Each check calls getAttachment again, so attach can be parsed up to four
     * times per call. Example: msgType "TEXT" gives a null attachment, both checks fail, and body
     * is returned.
     */
    override fun getContent(): String? {
        if (getAttachment() is SendCupidAttachment){
            val attachment = getAttachment() as SendCupidAttachment
            return attachment.msg
        }

        if (getAttachment() is RichMicAttachment){
            val attachment = getAttachment() as RichMicAttachment
            return attachment.msg
        }

        return body
    }
    override fun getSessionType(): SessionTypeEnum? {
        return null
    }

    override fun getDirect(): MsgDirectionEnum {
        // The user info is read again on every call. If none is found, info?.im_account is null
        // and never equals the non-null fromAccount, so the message counts as In. Example:
        // fromAccount "a1" with im_account "a1" gives Out.
        val info = KvCache.getParcelable("USER_INFO", PorosUserInfo::class.java)
        return if (fromAccount ==  info?.im_account) MsgDirectionEnum.Out else MsgDirectionEnum.In
    }

    override fun getFromAccount(): String {
        return fromAccount
    }

    override fun getFromNick(): String {
        return fromNick
    }

    override fun getSessionId(): String {
        return to
    }

    override fun getUuid(): String {
        return _id
    }

    /**
     * The type is decoded from msgType again on every call, so changing msgType changes the type,
     * the attachment and the status at once.
     */
    override fun getMsgType(): MsgTypeEnum {
        return getMsgTypeEnum()
    }

    override fun getTime(): Long {
        return this.msgTimestamp
    }

    /**
     * Example: an AUDIO message with audio_read false reports unread; a TEXT message reports
     * success whatever was passed to setStatus.
     */
    override fun getStatus(): MsgStatusEnum {
        if (getMsgType() == MsgTypeEnum.audio){
            return if (audio_read) MsgStatusEnum.read else MsgStatusEnum.unread
        }
        return MsgStatusEnum.success
    }

    override fun getSubtype(): Int {
        return 0
    }

    override fun getAttachStatus(): AttachStatusEnum? {
        return null
    }

    override fun isTheSame(message: IMMessage?): Boolean {
        return false
    }

    /**
     * Changing the account also changes what getDirect returns, because direction is computed from
     * fromAccount.
     */
    override fun setFromAccount(account: String) {
        fromAccount = account
    }

    override fun setAttachStatus(ase: AttachStatusEnum?) {

    }

    /**
     * The argument is ignored; getAttachment always rebuilds the attachment from attach.
     */
    override fun setAttachment(attachment: MsgAttachment?) {
    }

    override fun getAttachStr(): String? {
        return null
    }

    override fun getServerId(): Long {
        return 0
    }
    override fun setConfig(config: CustomMessageConfig?) {

    }
    override fun getConfig(): CustomMessageConfig? {
        return null
    }

    /**
     * Example: on an audio message, setStatus(read) sets audio_read to true, while
     * setStatus(unread) or null sets it to false. For other types audio_read is left as it was.
     * state is stored in every case.
     */
    override fun setStatus(status: MsgStatusEnum?) {
        if (getMsgType() == MsgTypeEnum.audio){
            audio_read = status == MsgStatusEnum.read
        }
        this.state = status
    }

    override fun setSubtype(subtype: Int) {

    }

    override fun isSessionUpdate(): Boolean {
        return false
    }

    override fun setSessionUpdate(sessionUpdate: Boolean) {
    }

    override fun getRemoteExtension(): MutableMap<String, Any>? {
        return null
    }
    override fun setRemoteExtension(remoteExtension: MutableMap<String, Any>?) {
    }

    override fun getYidunAntiCheating(): String? {
        return null
    }

    override fun setYidunAntiCheating(yidunAntiCheating: String?) {
    }

    override fun getLocalExtension(): MutableMap<String, Any>? {
        return null
    }

    override fun setLocalExtension(localExtension: MutableMap<String, Any>?) {
    }

    /**
     * Always false through isCheckedValue; setChecked does not change it.
     */
    override fun isChecked(): Boolean? {
        return this.isCheckedValue()
    }

    override fun setChecked(checked: Boolean?) {

    }

    override fun isRemoteRead(): Boolean {
        return false
    }

    override fun getTeamMsgAckCount(): Int {
        return 0
    }
    override fun getTeamMsgUnAckCount(): Int {
        return 0
    }
    override fun needMsgAck(): Boolean {
        return false
    }
    override fun hasSendAck(): Boolean {
        return false
    }
    override fun setMsgAck() {
        
    }
    override fun getEnv(): String? {
        return null
    }
    override fun setEnv(env: String?) {
        
    }
    override fun getNIMAntiSpamOption(): NIMAntiSpamOption? {
        return null
    }
    override fun setNIMAntiSpamOption(NIMAntiSpamOption: NIMAntiSpamOption?) {

    }
    override fun setPushPayload(pushPayload: MutableMap<String, Any>?) {

    }
    override fun getPushPayload(): MutableMap<String, Any>? {
        return null
    }
    override fun getPushContent(): String? {
        return null
    }
    override fun setPushContent(pushContent: String?) {

    }
    override fun isInBlackList(): Boolean {
        return false
    }
    /**
     * Returns 0 whatever the fromClientType string holds.
     */
    override fun getFromClientType(): Int {
        return 0
    }
    override fun getMemberPushOption(): MemberPushOption? {
        return null
    }
    override fun setMemberPushOption(memberPushOption: MemberPushOption?) {

    }
    override fun setDirect(direction: MsgDirectionEnum?) {

    }
    override fun isDeleted(): Boolean {
        return false
    }
    override fun setClientAntiSpam(clientAntiSpam: Boolean) {

    }

    override fun getQuickCommentUpdateTime(): Long {
        return 0
    }
    fun isCheckedValue(): Boolean{
        return false
    }

    /**
     * The argument is ignored; getContent reads body or the attachment instead.
     */
    override fun setContent(content: String?) {

    }

    override fun setForceUploadFile(forceUploadFile: Boolean) {

    }

    override fun getCallbackExtension(): String? {
        return null
    }

    override fun isThread(): Boolean {
        return false
    }

    override fun setThreadOption(message: IMMessage?) {

    }

    override fun getThreadOption(): MsgThreadOption? {
        return null
    }



    ////////用户信息//////////
    class ChatRoomMsgUserInfo {
        /**
         * Plain mutable holder referenced by from_user_info and to_user_info. Every field has a
         * default, so it can be built with no arguments.
         */
        var user_role = 18
        var is_actor = false
        var is_robot = false
        var day_age = 0
        var master_id : String?=null
        var guild_id : String? = null
        var internal_role = 0
        var first_cp_time: String? = null
        var graduate_time: String? = null
    }

}
