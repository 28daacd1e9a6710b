/*
 * Declares an ARouter-provided service that sets up mini programs, starts them by URI, app id or
 * QR code, and closes them. It also keeps an activity context and handles WeChat intents.
 */
package com.callaria.superclass.router

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.alibaba.android.arouter.facade.template.IProvider
import com.alibaba.android.arouter.launcher.ARouter

interface IMiniProgramService : IProvider {

  fun initMiniProgram(context: Context, callback: ((Boolean) -> Unit)? = null)

  fun updateUserId()

  fun startApplet(context: Context, uri: Uri)

  fun startApplet(context: Context, appId: String, path: String? = null, query: String? = null)

  fun startAppletWithQrCode(context: Context, qrCode: String)

  fun closeApplet(appId: String, isCold: Boolean = false, isClearAll: Boolean = false)

  fun updateActContext(context: Activity)

  fun releaseActContext()

  fun handleWechatIntent(context: Context, intent: Intent): Unit

  companion object {
    /**
     * Looks up the provider registered at path through ARouter navigation. If the result is null
     * or not an IMiniProgramService, the non-null cast throws.
     */
    fun getInstance(context: Context, path: String): IMiniProgramService {
      return ARouter.getInstance().build(path).navigation(context) as IMiniProgramService
    }
  }

}
