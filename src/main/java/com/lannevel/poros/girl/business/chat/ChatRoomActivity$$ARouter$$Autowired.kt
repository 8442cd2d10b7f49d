/*
 * Copies the "targetUserId" string extra from a ChatRoomActivity's launching intent into its
 * targetUserId field, after fetching ARouter's SerializationService.
 */
package com.lannevel.poros.girl.business.chat

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ChatRoomActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(
            SerializationService::class.java
        )
        val substitute = target as ChatRoomActivity
        // With no extras, or no such key, the field keeps its current value, so its default
        // survives.
        substitute.targetUserId = (
            if (substitute.getIntent().getExtras() == null) substitute.targetUserId
            else substitute.getIntent().getExtras()!!.getString(
                "targetUserId",
                substitute.targetUserId
            )
        )!!
    }
}
