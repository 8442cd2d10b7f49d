/*
 * Copies the USER_ID and USER_CENTER_SHOW_GUIDE intent extras into UserCenterActivity's userId and
 * showGuide, and fetches SerializationService through ARouter. If an extra is missing, the field
 * keeps its current value.
 */
package com.lannevel.poros.girl.business.user

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

public class `UserCenterActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override public fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute: UserCenterActivity = target as UserCenterActivity
    // When the intent has no extras bundle at all, the elvis fallback also leaves userId
    // unchanged.
    substitute.userId = substitute.getIntent().getExtras()?.getString("USER_ID", substitute.userId) ?: substitute.userId
    substitute.showGuide = substitute.getIntent().getBooleanExtra("USER_CENTER_SHOW_GUIDE", substitute.showGuide)
  }
}
