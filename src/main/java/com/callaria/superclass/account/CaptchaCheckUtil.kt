package com.callaria.superclass.account

import android.content.Context
import com.netease.nis.captcha.CaptchaConfiguration
import com.netease.nis.captcha.CaptchaListener

/**
 * Builds the graphic captcha's configuration shared by the login, passcode and security screens.
 */
object CaptchaCheckUtil {
    fun initCaptcha(context: Context, listener: CaptchaListener): CaptchaConfiguration {
        return CaptchaConfiguration.Builder()
            .captchaId(AccountConfig.CAPTCHA_ID)
            .listener(listener)
            .build(context)
    }
}
