/*
 * Copies LoginActivity's routed fields from its launch Intent: inject looks up the ARouter
 * SerializationService, casts the target, then reads the login data parcelable, the login type and
 * the one-key-login flag from extras.
 */
package com.callaria.superclass.account

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.callaria.superclass.router.common.LoginIntentData

class `LoginActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(obj: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = obj as LoginActivity
        // A missing extra leaves loginIntentData null.
        substitute.loginIntentData = substitute.getIntent().getParcelableExtra<LoginIntentData>(
            "loginIntentData")
        // If an extra is missing, the field's current value is the default, so it stays unchanged.
        substitute.loginType = substitute.getIntent().getIntExtra(
            "loginIntentLoginType", substitute.loginType)
        substitute.navigateFromOneKeyLogin = substitute.getIntent().getBooleanExtra(
            "navigate_from_one_key_login", substitute.navigateFromOneKeyLogin)
    }
}
