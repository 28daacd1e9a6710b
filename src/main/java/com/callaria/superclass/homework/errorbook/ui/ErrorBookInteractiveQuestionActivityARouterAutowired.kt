/*
 * Copies the "courseNumber" string extra from the launching intent into
 * ErrorBookInteractiveQuestionActivity.courseNumber when ARouter.inject runs in its onCreate.
 * Without extras, or without that key, the field keeps its current value, which is empty by
 * default.
 */
package com.callaria.superclass.homework.errorbook.ui

import android.os.Bundle
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ErrorBookInteractiveQuestionActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        var substitute = target as ErrorBookInteractiveQuestionActivity
        val extras: Bundle? = substitute.intent.extras
        substitute.apply {
            courseNumber = if (extras == null) courseNumber else extras.getString("courseNumber", courseNumber)
        }
    }
}
