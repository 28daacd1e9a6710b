/*
 * Shows a planning animation while the collected evaluation answers are uploaded, then hands
 * control to the next evaluation step once both are done. onCreate finds its handler through the
 * task manager, using the index in the intent, and starts the upload on an IO coroutine. It then
 * plays a Lottie animation that holds just past 60% until the upload sets uploadSuccess. When the
 * animation ends, the activity calls the handler's doNext and closes itself.
 */
package com.ixtavan.syrabex.confucianism.ui.evaluation.programme

import android.annotation.SuppressLint
import android.animation.Animator
import android.os.Bundle
import android.widget.Toast
import com.airbnb.lottie.LottieAnimationView
import com.ixtavan.common_library.activity.BaseActivity
import com.ixtavan.common_library.ext.playAnimWithoutSystemScaleValue
import com.ixtavan.common_library.service.ServiceManager
import com.ixtavan.common_library.service.iservice.IEvaluationTaskManager
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.confucianism.R
import com.ixtavan.syrabex.confucianism.ui.evaluation.AbstractRootHandler
import com.ixtavan.syrabex.confucianism.ui.evaluation.EvaluationDataWrapper
import com.ixtavan.syrabex.confucianism.ui.evaluation.request.EvaluationRepo
import com.ixtavan.report.ReportConstants
import com.blankj.utilcode.util.NetworkUtils
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * 规划动画页
 */
class EvaluationProgrammeActivity : BaseActivity() {
    var mLottieAnimationView: LottieAnimationView? = null
    private var duration: Long = 0L
    private var task: EvaluationProgrammeHandler? = null
    private var dataWrapper: EvaluationDataWrapper? = null

    /**
     * 是否成功上传数据
     */
    private var uploadSuccess = false

    @SuppressLint("WrongConstant")
    override fun onCreate(savedInstanceState: Bundle?) {
        XLog.d(TAG, "onCreate")
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_evaluation_programme)

        // The index is this handler's position in the root task chain, sent by
        // EvaluationProgrammeHandler; if the extra is missing, it falls back to 0.
        val taskIndex: Int = intent.getIntExtra("EVALUATION_TASK_INDEX", 0)

        // The root handler comes from the evaluation task manager service. If the task at the
        // index is absent or is not an EvaluationProgrammeHandler, task stays null and neither the
        // upload nor doNext runs.
        val rootTask = ServiceManager.getInstance()
                .getService(IEvaluationTaskManager::class.java, "service_evaluation_task_manager")
                .getEvaluationTask(AbstractRootHandler::class.java) as AbstractRootHandler<*>?

        task = rootTask?.getTask(taskIndex) as? EvaluationProgrammeHandler?

        task?.container?.data?.also {
            // Kept so that the animation-end listener can pass the same data on to doNext.
            dataWrapper = it
            uploadData(it)
        }

        mLottieAnimationView = findViewById(R.id.lottie_animation_view)
        mLottieAnimationView?.setAnimation("evaluation/programme/data.json")
        mLottieAnimationView?.setImageAssetsFolder("evaluation/programme/images")
        duration = mLottieAnimationView?.duration ?: 0
        //上传未成功暂停走势 上传完毕后继续
        mLottieAnimationView?.addAnimatorUpdateListener {
            XLog.d(TAG, "" + it.animatedFraction)
            if (!uploadSuccess) {
                XLog.d(TAG, "uploadSuccess false -> " + it.animatedFraction)
                // Until the upload succeeds, any frame past 60% pauses the animation; a fraction
                // of 0.61, for example, stops it there until uploadData resumes it.
                if (it.animatedFraction > 0.6f) {
                    mLottieAnimationView?.pauseAnimation()
                }
            }
        }
        mLottieAnimationView?.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {}

            // Reached only when the animation plays through, which cannot happen while
            // uploadSuccess is false past the pause point.
            override fun onAnimationEnd(animation: Animator) {
                XLog.d(TAG, "onAnimationEnd")
                task?.doNext(dataWrapper, this@EvaluationProgrammeActivity)
                finish()
            }

            override fun onAnimationCancel(animation: Animator) {
                showToastAndFinish("提交失败，请重新提交")
            }

            override fun onAnimationStart(animation: Animator) {
            }
        })

        mLottieAnimationView?.playAnimWithoutSystemScaleValue()
        ReportConstants.report("gx_browse_custom_course_animation_page")
    }

    override fun onBackPressed() {
        //动画页面禁止back
    }

    /**
     * 开始上传
     */
    @SuppressLint("WrongConstant")
    private fun uploadData(data: EvaluationDataWrapper) {
        // Any exception from the network check or the upload ends up here: it is logged, then
        // turned into the failure toast and finish.
        CoroutineScope(Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
            XLog.d(TAG, "" + throwable.message)
            showToastAndFinish("提交失败，请重新提交")
        }).launch {
            // Without a network connection, the request is never sent.
            if (!NetworkUtils.isAvailable()) {
                showToastAndFinish("网络异常，请检查网络哦~")
                return@launch
            }
            val response = EvaluationRepo.uploadEvaluationQuestions(data)
            // Only the string code "0" counts as success; any other code closes the page with a
            // failure toast.
            if (response.code == "0") {
                //成功后 恢复走势
                uploadSuccess = true
                MainScope().launch {
                    // Resume only if the animation has already paused at 60%. If the upload
                    // finishes first, setting the flag is enough to let the animation pass.
                    if (mLottieAnimationView?.isAnimating != true) {
                        mLottieAnimationView?.resumeAnimation()
                    }
                }
            } else {
                showToastAndFinish("提交失败，请重新提交")
            }
        }
    }


    /**
     * The toast is posted to the main thread, while finish runs at once on the calling thread,
     * which includes the IO coroutine in uploadData.
     */
    fun showToastAndFinish(text: String) {
        MainScope().launch {
            Toast.makeText(this@EvaluationProgrammeActivity, text, Toast.LENGTH_SHORT).show()
        }
        finish()
    }

}
