package com.lannevel.poros.girl.business.chat.view

import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage

object ChatMessageHelper {
    /** A P2P text message to [targetUserId]; null while no conversation partner is set. */
    fun createText(text: String, targetUserId: String?): IMMessage? =
        targetUserId?.let { MessageBuilder.createTextMessage(it, SessionTypeEnum.P2P, text) }
}
