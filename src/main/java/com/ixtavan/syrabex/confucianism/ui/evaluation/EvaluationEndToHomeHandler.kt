/*
 * A chain task that ends an evaluation by closing all registered evaluation pages, starting a
 * background reload of the user's profile, opening the home route and then passing control on. The
 * reload is not awaited, so navigation and the rest of the chain go ahead before it finishes.
 */
package com.ixtavan.syrabex.confucianism.ui.evaluation

import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.ixtavan.arouter.RouterPath
import com.ixtavan.common_library.app.AppConfig
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.login.api.LoginRepo
import com.ixtavan.user.UserConstants
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class EvaluationEndToHomeHandler : AbstractRootHandler.ITask<EvaluationDataWrapper>() {

    /**
     * Navigation falls back to the application context when no context is given.
     */
    override fun onTask(data: EvaluationDataWrapper?, context: Context?) {
        //关闭答题页面
        EvaluationActivitySet.finishAll();
        //刷新用户信息
        refreshUserInfo()
        //跳转主页
        ARouter.getInstance().build(RouterPath.getHomePath())
            .navigation(context ?: AppConfig.application)
        // The same data object is passed on unchanged.
        doNext(data, context)
    }

    override fun doNext(data: EvaluationDataWrapper?, context: Context?) {
        super.doNext(data, context)
    }

    private fun refreshUserInfo(){
        // Any exception thrown by the reload is logged with its message instead of propagating.
        val coroutineExceptionHandler = object : CoroutineExceptionHandler,
            AbstractCoroutineContextElement(CoroutineExceptionHandler) {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                XLog.d(TAG,"refreshUserInfo -> refresh error : message = ${exception.message}")
            }
        }

        // A new standalone scope is created on each call, so the coroutine is not tied to any
        // page's lifecycle and is not cancelled when the pages close.
        CoroutineScope(Dispatchers.IO + coroutineExceptionHandler).launch {
            val userInfo = LoginRepo.getInstance().getUserInfo(UserConstants.getUserInfo().uid)
            userInfo.apply {
                // The stored user info is replaced only when the response's data is non-null.
                data?.apply {
                    UserConstants.setUserInfo(this)
                }
            }
        }
    }

    companion object{
        private const val TAG = "EvaluationEndToHomeHandler"
    }
}
