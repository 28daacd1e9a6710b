/*
 * Registers the app with Tencent's XG push service and links the device token to a user account.
 * On the main process only, init stores the context, sets logging and vendor push, and registers.
 * When registration succeeds, it sets registered and binds uid both with XG and through BindRepo
 * using action code 1. unbindAccount clears the XG accounts and reports code 2, but only after a
 * registration has succeeded. Callers share one lazily built instance.
 */
package com.ixtavan.syrabex.push

import android.content.Context
import com.ixtavan.common_library.app.AppConfig
import com.ixtavan.common_library.utils.XLog
import com.baijiahulian.maodou.push.BindRepo
import com.baijiahulian.maodou.push.isOnMainProcess
import com.tencent.android.tpush.XGIOperateCallback
import com.tencent.android.tpush.XGPushConfig
import com.tencent.android.tpush.XGPushManager

class PushManager {
    private val bindRepo: BindRepo by lazy { BindRepo() }
    /**
     * Set in init before registration; enableOtherPush, getToken and unbindAccount read it, so
     * init must run on the main process first.
     */
    private lateinit var context: Context
    private var registered = false

    fun init(appContext: Context, uid: String = "") {
        // In other processes this returns early, leaving context unset and registered false.
        if (!appContext.isOnMainProcess()) return
        context = appContext
        XGPushConfig.Build(appContext).setLogLevel(4)
        XGPushConfig.enableDebug(appContext, AppConfig.isDebug)
        // Vendor push settings are applied before registerPush, using the context just stored.
        enableOtherPush()
        XGPushManager.registerPush(appContext, object : XGIOperateCallback {
            override fun onSuccess(data: Any?, flag: Int) {
                XLog.d(TAG, "register success，token: $data")
                registered = true
                bindAccount(uid)
            }

            override fun onFail(data: Any?, errorCode: Int, msg: String?) {
                XLog.d(TAG, "onFail() called with: data = $data, errorCode = $errorCode, msg = $msg")
            }

        })
    }

    private fun enableOtherPush() {
        XGPushConfig.setOppoPushAppId(
            context, "YOUR_OPPO_PUSH_APP_ID"
        )
        XGPushConfig.setOppoPushAppKey(
            context, "YOUR_OPPO_PUSH_APP_KEY"
        )
        XGPushConfig.enableOtherPush(context, true)
    }

    private fun bindAccount(uid: String) {
        // A blank uid, including init's default, skips both the XG binding and the server binding.
        if (uid.isBlank()) return
        XLog.d(TAG, "bindAccount() called with: uid = $uid")
        val accounts = listOf(
            XGPushManager.AccountInfo(
                0,
                uid
            )
        )
        XGPushManager.upsertAccounts(context, accounts, object : XGIOperateCallback {
            override fun onSuccess(data: Any?, flag: Int) {
                XLog.d(TAG, "bindAccount onSuccess() called with: data = $data, flag = $flag")
            }

            override fun onFail(data: Any?, errorCode: Int, msg: String?) {
                XLog.d(TAG, "bindAccount onFail() called with: data = $data, errorCode = $errorCode, msg = $msg")
            }

        })
        // This call does not wait for the upsertAccounts callback, so it runs whatever XG reports.
        bindRepo.requestBindAction(uid, getToken(), 1)
    }

    private fun getToken(): String {
        return XGPushConfig.getToken(context)
    }

    fun unbindAccount(uid: String) {
        XLog.d(TAG, "unbind called, registered = $registered")
        // Without a successful registration nothing was bound, so the clear and the code-2 report
        // are skipped.
        if (registered) {
            XGPushManager.clearAccounts(context)
            bindRepo.requestBindAction(uid, getToken(), 2)
        }
    }

    companion object {
        const val TAG = "PushManager"

        @JvmStatic
        val instance: PushManager by lazy { PushManager() }
    }
}
