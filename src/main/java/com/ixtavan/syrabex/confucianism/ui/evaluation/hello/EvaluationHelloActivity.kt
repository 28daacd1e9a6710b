/*
 * Shows the greeting step of an evaluation flow. onCreate finds its handler through the task index
 * in the intent, plays an intro Lottie animation and then swaps to a looping one, starts a
 * greeting mp3, and uses a compact layout on screens that are not tall. The next button passes the
 * container's data to the handler's doNext. onPause releases the audio player and onDestroy
 * cancels the animation.
 */
package com.ixtavan.syrabex.confucianism.ui.evaluation.hello

import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.ixtavan.common_library.activity.BaseActionBarActivity
import com.ixtavan.common_library.base.view.BackType
import com.ixtavan.common_library.base.view.TopType
import com.ixtavan.common_library.ext.playAnimWithoutSystemScaleValue
import com.ixtavan.common_library.service.ServiceManager
import com.ixtavan.common_library.service.iservice.IEvaluationTaskManager
import com.ixtavan.common_library.utils.MediaUtil
import com.ixtavan.common_library.utils.dimenPx
import com.ixtavan.common_library.utils.toDp
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.confucianism.R
import com.ixtavan.syrabex.confucianism.ui.evaluation.AbstractRootHandler
import com.ixtavan.syrabex.confucianism.ui.evaluation.EvaluationDataWrapper
import com.ixtavan.report.ReportConstants
import com.ixtavan.report.VolcReportConstants
import com.blankj.utilcode.util.ScreenUtils

class EvaluationHelloActivity : BaseActionBarActivity() {

    /**
     * Handler taken from the task manager. It stays null when the entry is missing or has another
     * type, and then the next button does nothing.
     */
    private var task: EvaluationHelloHandler? = null
    private var dataWrapper: EvaluationDataWrapper? = null
    private var mContainer: ConstraintLayout? = null
    private var title: AppCompatTextView? = null
    private var subTitle: AppCompatTextView? = null
    private var nextBtn: AppCompatTextView? = null
    private var mLottieAnimationView: LottieAnimationView? = null
    /**
     * Looping composition, filled in by the compositionTask listener and null until parsing
     * finishes.
     */
    private var mLottieComposition: LottieComposition? = null
    /**
     * Kept in a field so onAnimationEnd can remove this same listener from the view.
     */
    private var listener: Animator.AnimatorListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        XLog.d(TAG, "onCreate")
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_evaluation_hello, TopType.BELOW_ACTION_BAR)
        myActionbar?.setBackType(BackType.TYPE_NONE)
        // Index written by EvaluationHelloHandler.onTask, or 0 when the extra is absent.
        val taskIndex = intent.getIntExtra("EVALUATION_TASK_INDEX", 0)
        // The hard cast throws if no service is registered under that name. The safe cast at the
        // end gives null for a task of the wrong type.
        task = (ServiceManager
            .getInstance()
            .getService(
                IEvaluationTaskManager::class.java,
                "service_evaluation_task_manager"
            ) as IEvaluationTaskManager)
            .getEvaluationTask(AbstractRootHandler::class.java)
            ?.getTask(taskIndex) as? EvaluationHelloHandler
        // Read once here, and doNext later gets this same reference.
        dataWrapper = task?.container?.data
        findViewById<View>(R.id.next_btn).setOnClickListener {
            task?.doNext(dataWrapper, this)
        }
        mContainer = findViewById<ConstraintLayout>(R.id.container)
        title = findViewById<AppCompatTextView>(R.id.title)
        subTitle = findViewById<AppCompatTextView>(R.id.sub_title)
        mLottieAnimationView = findViewById<LottieAnimationView>(R.id.lottie_animation_view)
        mLottieAnimationView?.setAnimation("evaluation/welcome/init/data.json")
        mLottieAnimationView?.setImageAssetsFolder("evaluation/welcome/images")
        nextBtn = findViewById<AppCompatTextView>(R.id.next_btn)
        // The repeat animation is parsed while the intro plays, so the switch at the intro's end
        // need not wait for it.
        val compositionTask =
            LottieCompositionFactory.fromAsset(
                this,
                "evaluation/welcome/repeat/data.json",
                ""
            )
        compositionTask.addListener { composition ->
            mLottieComposition = composition
        }
        // After the intro animation ends, loop the preloaded repeat composition
        listener = object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // Removed first so this runs only once and the looping playback it starts never
                // calls back into it.
                listener?.let { mLottieAnimationView?.removeAnimatorListener(it) }
                mLottieAnimationView?.repeatMode = ValueAnimator.RESTART
                mLottieAnimationView?.repeatCount = Int.MAX_VALUE
                // If the repeat composition has not loaded yet, this step is skipped and the intro
                // composition itself loops.
                mLottieComposition?.let { mLottieAnimationView?.setComposition(it) }
                mLottieAnimationView?.playAnimWithoutSystemScaleValue()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        }
        // Attached before playback starts so the end of the intro is not missed.
        mLottieAnimationView?.addAnimatorListener(listener)
        mLottieAnimationView?.playAnimWithoutSystemScaleValue()
        startPlayAudio()
        refreshView()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this page reports the browse events again.
        ReportConstants.report("gx_browse_greet_page")
        VolcReportConstants.onEvent("yd_browse_greet_page").report()
    }

    private fun refreshView() {
        // A height-to-width ratio of at most 1.5 selects the compact layout. A 1200x1600 screen
        // gives 1.33 and gets it, while 1080x1920 gives 1.78 and keeps the XML layout. Landscape
        // ratios below 1 also get it.
        if (ScreenUtils.getScreenHeight()
                .toFloat() / ScreenUtils.getScreenWidth() <= 1.5f
        ) {
            mLottieAnimationView?.let {
                // Fixed at 156x204 dp and constrained to all four container edges so it stays
                // centred horizontally, then shifted down by a 60 dp top margin.
                val lp = ConstraintLayout.LayoutParams(
                    R.dimen.dp_156.dimenPx(),
                    R.dimen.dp_204.dimenPx()
                )
                    .apply {
                        width = R.dimen.dp_156.dimenPx()
                        height = R.dimen.dp_204.dimenPx()
                        mContainer?.let {
                            startToStart = it.id
                            topToTop = it.id
                            bottomToBottom = it.id
                            endToEnd = it.id
                        }
                        setMargins(0, R.dimen.dp_60.dimenPx(), 0, 0)
                    }
                it.layoutParams = lp
            }
            // Pinned to the container top with a 32 dp margin and centred horizontally. It has no
            // bottom constraint, so only that margin sets its height on screen.
            title?.let {
                val lp = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
                )
                    .apply {
                        mContainer?.let {
                            startToStart = it.id
                            topToTop = it.id
                            endToEnd = it.id
                        }
                        setMargins(0, R.dimen.dp_32.dimenPx(), 0, 0)
                    }
                it.layoutParams = lp
            }
            title?.setTextSize(R.dimen.dp_22.dimenPx().toDp())
            subTitle?.let {
                val lp = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
                )
                    .apply {
                        mContainer?.let {
                            startToStart = it.id
                            topToTop = it.id
                            endToEnd = it.id
                        }
                        // The 88 dp margin puts the subtitle below the title, which sits 32 dp
                        // from the same top edge.
                        setMargins(0, R.dimen.dp_88.dimenPx(), 0, 0)
                    }
                it.layoutParams = lp
            }
            subTitle?.setTextSize(R.dimen.dp_14.dimenPx().toDp())
            nextBtn?.setTextSize(R.dimen.dp_15.dimenPx().toDp())
        }
    }

    private fun startPlayAudio() {
        // Plays once per onCreate. onPause releases the player and nothing restarts it on resume.
        MediaUtil.playMp3("evaluation/welcome/evaluation_welcome_hello.mp3", 1)
        // Returning true marks errors as handled, so MediaPlayer does not go on to call a
        // completion listener. This works only if playMp3 has already set mediaPlayer.
        MediaUtil.mediaPlayer?.setOnErrorListener { mp, what, extra -> true }
    }

    override fun onPause() {
        super.onPause()
        MediaUtil.releasePlayer()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the loop started after the intro, because a repeat count of Int.MAX_VALUE never
        // ends it on its own.
        mLottieAnimationView?.cancelAnimation()
    }
}
