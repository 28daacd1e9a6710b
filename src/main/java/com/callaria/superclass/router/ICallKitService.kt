/*
 * Declares an ARouter-provided service for logging in and out, checking and placing calls, and
 * recording actions. Results come back through callbacks.
 */
package com.callaria.superclass.router

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider
import com.alibaba.android.arouter.launcher.ARouter

interface ICallKitService : IProvider {

  fun login(context: Context, checkAutoLogin: Boolean? = true, callback: ((Boolean) -> Unit)? = null)

  fun logout(context: Context)

  fun loginByListener(context: Context, callback: ((Boolean) -> Unit)? = null)

  fun checkAndCall(context: Context, from: String, to: String, callback: ((String, String, String, String) -> Unit)?)

  fun call(context: Context, params: String, callback: (Boolean) -> Unit)

  fun log(action: String, desc: String)

  companion object {
    // Resolves whatever ARouter registers at path and casts it. If the path resolves to null or to
    // another type, the cast throws.
    fun getInstance(context: Context, path: String): ICallKitService {
      return ARouter.getInstance().build(path).navigation(context) as ICallKitService
    }
  }

}
