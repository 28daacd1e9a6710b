/*
 * Copies the rootNum string extra from the activity's intent into its rootNum field, keeping the
 * current value when there are no extras or no such string.
 */
package com.callaria.superclass.materials.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `MaterialDownloadListActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override  fun inject(target: Any?) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    // Any target that is not this activity makes the cast throw.
    val substitute = target as MaterialDownloadListActivity
    substitute.rootNum = substitute.intent.extras?.getString("rootNum", substitute.rootNum)?:substitute.rootNum
  }
}
