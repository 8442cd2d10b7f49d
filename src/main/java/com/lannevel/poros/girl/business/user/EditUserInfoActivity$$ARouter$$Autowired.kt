/*
 * Injection helper for ARouter: inject casts its target to EditUserInfoActivity and copies the
 * launching intent's "games" parcelable extra into injectedGameInfo, so any other target type
 * fails the cast.
 */
package com.lannevel.poros.girl.business.user

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `EditUserInfoActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(
            SerializationService::class.java
        )
        val substitute = target as EditUserInfoActivity
        substitute.injectedGameInfo = substitute.intent.getParcelableExtra("games")
    }
}
