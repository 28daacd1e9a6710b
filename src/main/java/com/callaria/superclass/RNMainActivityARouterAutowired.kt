/*
 * Fills RNMainActivity.targetName from the intent extras under the key "targetName". It keeps the
 * current value when there are no extras or the key is missing. The object passed in must be an
 * RNMainActivity, or the cast throws.
 */
package com.callaria.superclass

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `RNMainActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any?) {
        serializationService = ARouter.getInstance().navigation(
            SerializationService::class.java
        )
        val substitute = `object` as RNMainActivity
        substitute.targetName = if (substitute.intent.extras == null) substitute.targetName else substitute.intent.extras!!.getString(
            "targetName", substitute.targetName
        )
    }
}
