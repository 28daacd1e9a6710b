/*
 * Blocking screen that starts the evaluation task as soon as it opens and ignores the back key.
 * onCreate builds the layout, sets the loading view's error retry to show loading and call
 * tryStartEvaluation again, then makes the first attempt. On success it sets RESULT_OK and closes.
 * An error whose message is the invalid-user text closes the screen without setting a result. Any
 * other error shows the error view so the user can retry.
 */
package com.ixtavan.syrabex.confucianism.ui

import android.os.Bundle
import com.ixtavan.common_library.activity.BaseActivity
import com.ixtavan.common_library.app.AppConfig
import com.ixtavan.common_library.base.loading.DynamicLoadingView
import com.ixtavan.common_library.base.loading.ILoadingError
import com.ixtavan.common_library.base.loading.OnLoadErrorClickListener
import com.ixtavan.common_library.service.ServiceManager
import com.ixtavan.common_library.service.iservice.IEvaluationTaskManager
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.confucianism.databinding.ActivityEvaluationInitPageBinding
import com.ixtavan.user.UserConstants
import com.umeng.commonsdk.UMConfigure

/**
 * 评测初始化页面，开始评测任务页面
 */
class EvaluationInitActivity : BaseActivity() {
    companion object {
        /**
         * Compared by exact string equality with the error message returned by the task manager.
         */
        const val GO_LOG_ERROR_MESSAGE = "invalid user"
    }

    /**
     * Looked up by interface and service name; if it is null, tryStartEvaluation does nothing and
     * neither callback ever runs.
     */
    private val taskManager: IEvaluationTaskManager? =
        ServiceManager.getInstance()
            .getService(IEvaluationTaskManager::class.java, "service_evaluation_task_manager")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!AppConfig.isDebug() && UserConstants.userInfo.phone.startsWith("122")) {
            // 122开头的手机号不上报友盟数据
            UMConfigure.setLogEnabled(false)
            XLog.d("Report===>", "122开头手机号，不上报")
        }
        val binding = ActivityEvaluationInitPageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Retry only works when the error view implements ILoadingError; otherwise tapping it does
        // nothing.
        binding.loadingView.run {
            (getErrorView() as? ILoadingError)?.setOnLoadErrorClickListener(
                object : OnLoadErrorClickListener {
                    override fun onErrorClick(errorType: Int) {
                        showLoading()
                        tryStartEvaluation(this@run)
                    }
                }
            )
        }
        // First attempt, made after the retry hook is set up.
        tryStartEvaluation(binding.loadingView)
    }

    override fun onBackPressed() {
        // 禁止返回
    }

    /**
     * Passes an error callback followed by a trailing success lambda. Only the invalid-user
     * message closes the screen; other errors keep it open with the error view shown.
     */
    fun tryStartEvaluation(loadingView: DynamicLoadingView) {
        taskManager?.initAndStartEvaluationTask(this@EvaluationInitActivity, {
            if (it.message ==  GO_LOG_ERROR_MESSAGE) {
                finishActivity()
            } else {
                loadingView.showError()
            }
            XLog.e("EvaluationTaskManager", "init Evaluation task error: ${it.message}")
        }) {
            onStartTaskSuccess()
        }
    }

    private fun onStartTaskSuccess() {
        // Only this path sets RESULT_OK; the invalid-user path finishes with the default canceled
        // result.
        setResult(RESULT_OK)
        finishActivity()
    }

    private fun finishActivity() {
        finish()
        // Uses a fade-in enter animation and no exit animation for the close.
        overridePendingTransition(android.R.anim.fade_in, 0)
    }
}
