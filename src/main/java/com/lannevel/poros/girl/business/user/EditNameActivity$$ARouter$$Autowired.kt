/*
 * Copies the "name" extra into the `@Autowired` `EditNameActivity.name` field. If the extras or
 * the key are missing, the field keeps its current value. The target must be an EditNameActivity,
 * because any other object makes the cast throw.
 */
package com.lannevel.poros.girl.business.user

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `EditNameActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as EditNameActivity
        substitute.name =
            substitute.intent.extras?.getString("name", substitute.name) ?: substitute.name
    }
}
