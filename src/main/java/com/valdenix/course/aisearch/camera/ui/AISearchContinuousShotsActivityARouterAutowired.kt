/*
 * Copies the route extras from the launching intent into the activity's @Autowired fields, passing
 * each field's current value as the default so a missing extra keeps it.
 */
package com.valdenix.course.aisearch.camera.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `AISearchContinuousShotsActivity$$ARouter$$Autowired`: ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)

    val substitute = target as AISearchContinuousShotsActivity
    substitute.maxCount = substitute.intent.getIntExtra("maxCount", substitute.maxCount)
    substitute.totalMaxCount = substitute.intent.getIntExtra("totalMaxCount", substitute.totalMaxCount)
    substitute.countAble = substitute.intent.getBooleanExtra("countAble", substitute.countAble)
    // For the strings, a null extras bundle or a null value also falls back to the current value.
    substitute.originalFrom = substitute.intent.extras?.getString("originalFrom", substitute.originalFrom) ?: substitute.originalFrom
    substitute.subjectId = substitute.intent.extras?.getString("subjectId", substitute.subjectId) ?: substitute.subjectId
  }
}
