package com.valdenix.cmstemplate.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * 自动注入代码，由 ARouter 生成
 */
class `VideoMaterialDetailActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)

        // The cast throws ClassCastException if target is not a VideoMaterialDetailActivity.
        val substitute = target as VideoMaterialDetailActivity

        // A missing extra leaves cmsCategoryIds at its current value, and an extra that is not an
        // ArrayList throws on the cast.
        @Suppress("UNCHECKED_CAST")
        substitute.cmsCategoryIds = substitute.intent.getSerializableExtra("cmsCategoryIds") as java.util.ArrayList<Int>?
            ?: substitute.cmsCategoryIds
    }
}
