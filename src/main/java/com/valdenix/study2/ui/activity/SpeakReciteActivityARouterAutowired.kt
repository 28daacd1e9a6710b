/*
 * Copies the "studyType" integer extra from a SpeakReciteActivity's launching intent into its
 * studyType field, after looking up ARouter's serialization service.
 */
package com.valdenix.study2.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `SpeakReciteActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Throws ClassCastException for any other target type.
        val substitute = target as SpeakReciteActivity
        // A missing extra keeps the field's existing value as the default.
        substitute.studyType = substitute.intent.getIntExtra("studyType", substitute.studyType)
    }
}
