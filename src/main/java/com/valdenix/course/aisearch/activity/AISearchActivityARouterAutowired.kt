/*
 * Copies the searchHint, entrySource and enterAssistant string extras from the activity's intent
 * into its fields when ARouter injects it.
 */
package com.valdenix.course.aisearch.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `AISearchActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as AISearchActivity
        // If the extras are null or the key is absent, the field keeps its current value.
        substitute.searchHint = substitute.intent.extras?.getString("searchHint", substitute.searchHint) ?: substitute.searchHint
        substitute.entrySource = substitute.intent.extras?.getString("entrySource", substitute.entrySource) ?: substitute.entrySource
        substitute.enterAssistant = substitute.intent.extras?.getString("enterAssistant", substitute.enterAssistant) ?: substitute.enterAssistant
    }
}
