/*
 * Runs one small-game question (type 510) from phase "92" of a cached course as a stand-alone
 * screen. onCreate finds the question, registers its view type with the question factory, inflates
 * the layout, builds the question view and shows the phase start layout; when that layout closes,
 * the view's cloud exit animation is ended. The activity is the view's QuestionListener: a result
 * arrives through showMagicStoneLottie, which plays the star effect and sounds, then the view's
 * transfer animation, and onQuestionFinished swaps the view for the result layout. From there the
 * player leaves or plays again with a fresh view, while lifecycle callbacks are forwarded to the
 * current view and both phase layouts.
 */
package com.ixtavan.syrabex.confucianism.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.aliyun.player.aliyunplayerbase.util.ScreenUtils
import com.ixtavan.app_resource.dto.CourseInfoDto
import com.ixtavan.common_library.activity.BaseActivity
import com.ixtavan.common_library.databinding.IncludeBackCourseBinding
import com.ixtavan.common_library.ext.playAnimWithoutSystemScaleValue
import com.ixtavan.common_library.ext.setOnClickListenerWithoutEffect
import com.ixtavan.common_library.utils.ClickSoundPool
import com.ixtavan.common_library.utils.EffectAnims
import com.ixtavan.common_library.utils.IAnimListener
import com.ixtavan.common_library.utils.MediaUtil
import com.ixtavan.common_library.utils.VoiceConstants
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.common_library.widget.dialog.BaseDialog
import com.ixtavan.common_library.widget.dialog.CommonDialog
import com.ixtavan.common_library.widget.dialog.Listener
import com.ixtavan.syrabex.confucianism.R
import com.ixtavan.syrabex.confucianism.config.constant.Constants
import com.ixtavan.syrabex.confucianism.databinding.ActivityIdiomGamePageBinding
import com.ixtavan.syrabex.course.data.CourseInfoUtil
import com.ixtavan.syrabex.course.data.Question
import com.ixtavan.syrabex.course.data.Session
import com.ixtavan.syrabex.course.data.vo.VoiceInfoForReport
import com.ixtavan.syrabex.course.manager.BaseRegulation
import com.ixtavan.syrabex.course.manager.CourseManagerV3
import com.ixtavan.syrabex.course.manager.QuestionFactroyJava
import com.ixtavan.syrabex.course.question.interfaces.LottiePlayListener
import com.ixtavan.syrabex.course.question.interfaces.QuestionListener
import com.ixtavan.syrabex.course.question.interfaces.QuestionStatModel
import com.ixtavan.syrabex.course.question.view.PhaseEndLayoutV2
import com.ixtavan.syrabex.course.question.view.QSmallGameQuestionView
import com.ixtavan.syrabex.course.ui.living.data.LiveCourseOfflineInteractDto
import com.ixtavan.syrabex.course.ui.living.manager.LiveCourseReporter
import java.util.Random

class IdiomGameActivity : BaseActivity(), QuestionListener {

    /**
     * The view now in the container; null after removeQuestionView until prepareGame builds the
     * next one, so every forwarded callback uses a safe call and does nothing in between.
     */
    private var currentQuestionView: QSmallGameQuestionView? = null
    private lateinit var idiomGameBinding: ActivityIdiomGamePageBinding
    private lateinit var commonBack: IncludeBackCourseBinding
    /**
     * game and session are set only by initData; session is a copy whose questionList holds just
     * game. prepareGame and doGoneWhenMagicLottieFinished dereference both with !!, relying on
     * onCreate having stopped when initData returned false.
     */
    private var game: Question? = null
    private var session: Session? = null

    private lateinit var mCourseInfoDto: CourseInfoDto

    /**
     * Built on the first back press and reused for every later one.
     */
    private var exitDialog: BaseDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initData must succeed before anything else runs, because prepareGame needs game and
        // session; with no matching question the activity finishes before the layout is inflated.
        if (!initData()) {
            XLog.d(TAG,"onCreate -> data init failed")
            finish()
            return
        }
        // Registration has to come before prepareGame, which asks the factory for a view of type
        // 510.
        initQuestionConfig()
        initView()
        // false makes prepareGame pass 0 to onAdd, so the view is only created here while the
        // start layout is shown on top of it.
        prepareGame(false).onActivityCreate()
        showPhaseStartLayout()
    }

    /**
     * The back button stays hidden while the start layout is visible and comes back in its close
     * callback, together with ending the view's cloud exit animation.
     */
    private fun showPhaseStartLayout() {
        needBackBtn(false)
        idiomGameBinding.phaseStartLayout.show("92") {
            needBackBtn(true)
            currentQuestionView?.cloudExitAnimEnd()
        }
    }

    private fun initQuestionConfig() {
        // The factory is a shared singleton; clearAll drops any earlier registrations so only type
        // 510 maps to QSmallGameQuestionView and its RSmallGame regulation here.
        QuestionFactroyJava.getInstance().clearAll()
        QuestionFactroyJava.getInstance().register(
            510,
            QSmallGameQuestionView::class.java,
            BaseRegulation.RSmallGame::class.java
        )
    }

    /**
     * Back never finishes directly; it always goes through the exit dialog.
     */
    override fun onBackPressed() {
        showExitDialog()
    }

    private fun showExitDialog() {
        if (exitDialog == null) {
            exitDialog = CommonDialog.Builder(this).apply {
                setTitle("继续学习吗？")
                // Only the negative button has a listener: it exits the question session, releases
                // the shared MediaUtil player and finishes the activity.
                setPositiveButton("继续学习", null)
                setNegativeButton("以后再说", object : Listener {
                    override fun onClick() {
                        currentQuestionView?.exitSession()
                        MediaUtil.releasePlayer()
                        finish()
                    }
                })
            }.create()
        }
        exitDialog!!.show()
    }

    private fun initView() {
        idiomGameBinding = ActivityIdiomGamePageBinding.inflate(layoutInflater)
        // The back view inside the included layout routes its click to onBackPressed, so tapping
        // it shows the same exit dialog as the system back key.
        commonBack = IncludeBackCourseBinding.bind(idiomGameBinding.root).apply {
            commonBack.setOnClickListenerWithoutEffect {
                onBackPressed()
            }
        }
        needBackBtn(false)

        // The left button ("back to list") finishes the activity; the right button ("play again")
        // builds a new view and starts it at once.
        idiomGameBinding.phaseResultLayout.setAction("92",
            "回到列表",
            "再玩一遍",
            object : PhaseEndLayoutV2.IClickListener {
                override fun onLeftClick() {
                    finish()
                }

                override fun onRightClick() {
                    // The container is already empty here, because onQuestionFinished called
                    // removeQuestionView, so the new view becomes its only child; true makes onAdd
                    // receive 1.
                    prepareGame(true)
                    idiomGameBinding.phaseResultLayout.hideView()
                    needBackBtn(true)
                }
            })
        setContentView(idiomGameBinding.root)
        ScreenUtils.hideNavigationBar(this)
    }

    private fun initData(): Boolean {
        // A missing extra falls back to a default CourseInfoDto. The course is read only from the
        // CourseManagerV3 cache by name, and a cache miss leaves game null, so initData returns
        // false.
        mCourseInfoDto = intent.getParcelableExtra<CourseInfoDto>("course_info") ?: CourseInfoDto()
        val cachedCourseV3 =
            CourseManagerV3.getCourseFromCache(CourseInfoUtil.getCourseBaseInfo(mCourseInfoDto).name)
        // stops at the first mini game question found
        run search@{
            // The search@ label lets return@search leave all three nested forEach loops at once.
            // If phase "92" held two pass-through sessions with a type 510 question each, only the
            // first one is kept instead of being overwritten by the second.
            cachedCourseV3?.courseModel?.phases?.forEach { phaseInfo ->
                if (phaseInfo.id == "92") {
                    phaseInfo.sessionList.forEach { session ->
                        if (session.sessionType == Constants.SESSION_TYPE_PASS_THROUGH) {
                            session.questionList.forEach { question ->
                                if (question.qTypeId == 510) {
                                    game = question
                                    // The session is copied with a one-item question list, so the
                                    // view is initialised as if the session held only this game.
                                    this@IdiomGameActivity.session =
                                        session.copy(questionList = arrayListOf(question))
                                    return@search
                                }
                            }
                        }
                    }
                }
            }
        }
        return game != null
    }

    /**
     * Builds a new question view through the factory and casts it to QSmallGameQuestionView. It
     * then wires the intent, lifecycle scope and listener, binds session and question, and clears
     * the background. Finally it adds the view to the container, calls onAdd and stores it as
     * current. The view is returned so onCreate can also call onActivityCreate on it.
     */
    private fun prepareGame(startWhenPrepared: Boolean): QSmallGameQuestionView {
        return (QuestionFactroyJava.getInstance()
            .getBaseQuestionView(this, game!!.questionId, game!!.qTypeId) as QSmallGameQuestionView).apply {
            setIntent(this@IdiomGameActivity.intent)
            setActLifecycleScope(this@IdiomGameActivity.lifecycleScope)
            setQuestionListener(this@IdiomGameActivity)
            initWithSessionAndQuestionV3(session!!, game!!)
            setBackgroundColor(0)
            idiomGameBinding.questionContainer.addView(this)
            // onAdd gets 1 on a replay and 0 on first creation; the other two arguments are always
            // zero.
            onAdd(if (startWhenPrepared) 1 else 0, 0, 0L)
            currentQuestionView = this
        }
    }

    private fun removeQuestionView() {
        // The question is released before its view leaves the container, and the reference is
        // cleared afterwards so lifecycle events stop reaching it.
        currentQuestionView?.releaseQuestion()
        idiomGameBinding.questionContainer.removeAllViews()
        currentQuestionView = null
    }


    /**
     * The only caller here is doGoneWhenMagicLottieFinished, which passes star 0 and null data.
     * None of the parameters are read: the view is torn down, the back button is hidden and the
     * result layout takes over.
     */
    override fun onQuestionFinished(qId: Int, qType: Int, star: Int, data: Any?) {
        removeQuestionView()
        needBackBtn(false)
        idiomGameBinding.phaseResultLayout.show()
    }

    override fun questionReport(
        sessionId: Int,
        uid: String?,
        questionId: Int,
        qTypeId: Int,
        stoneVal: Int,
        xmlTojsonResult: String?,
        audioFileName: String,
        requestId: String?,
        score: Int,
        learnDuration: Long,
        voiceInfo: List<VoiceInfoForReport>,
        questionStatModel: QuestionStatModel?
    ) {
        // Results are only logged here, never sent.
        XLog.d(TAG, "NOT REPORT IN IDIOMGAMEACTIVITY")
    }

    override fun setRootViewBg(drawable: Drawable) {
        // All three background setters act on the question container, not on the activity root.
        idiomGameBinding.questionContainer.background = drawable
    }

    override fun setRootViewBg(resId: Int) {
        idiomGameBinding.questionContainer.setBackgroundResource(resId)
    }

    override fun setRootViewBgWithColor(color: Int) {
        idiomGameBinding.questionContainer.setBackgroundColor(color)
    }

    override fun getRecoveryMode(): Int {
        TODO("Not yet implemented")
    }

    override fun getNextQuestionV3(id: Int): Question {
        TODO("Not yet implemented")
    }

    override fun selectRightPlayLottie(position: Rect, listener: LottiePlayListener) {
        // No animation is played; the end callback fires at once so the caller continues straight
        // away.
        listener?.onAnimationEnd()
    }

    override suspend fun showTransferAnim() {}

    override fun needBackBtn(need: Boolean) {
        // Toggles the back button of the included layout. It is called by the start and result
        // layouts and also by the question view through QuestionListener.
        commonBack.commonBack.isVisible = need
    }

    override fun getCourseId(): Int = mCourseInfoDto.courseId

    override fun reportAudioFile(filePath: String, fileWavPath: String, url: String, taskId: String) {
        TODO("Not yet implemented")
    }

    override fun getFileOpusId(): Int {
        TODO("Not yet implemented")
    }

    override fun back() {
        // Only logs; it does not close the activity.
        XLog.d(TAG, "back invoked")
    }

    override fun getCourseInfoDto(): CourseInfoDto = mCourseInfoDto

    override fun getReporter(): LiveCourseReporter {
        TODO("Not yet implemented")
    }

    override fun findPackageInfoById(id: Int): LiveCourseOfflineInteractDto {
        TODO("Not yet implemented")
    }

    override fun needStatusImmersive(): Boolean = false

    override fun slientVideo(mute: Boolean) {}

    override fun showMagicStoneLottie(
        selectErrorNumber: Int,
        voiceResult: String,
        voiceUrl: String,
        requestId: String,
        score: Int,
        learnDuration: Long,
        needChangeMagicStoneLottie: Boolean,
        withBackground: Boolean,
        voiceInfo: List<VoiceInfoForReport>,
        statModel: QuestionStatModel?
    ) {
        //精灵的星星答 1-3
        var sprites = 3 - selectErrorNumber
        if (sprites <= 0) sprites = 1
        // Without the star effect the flow goes straight to the transfer animation and then the
        // result layout.
        if (!needChangeMagicStoneLottie) {
            //1. 没有精灵的 xx 句  直接消失
            doGoneWhenMagicLottieFinished()
            return
        }
        XLog.d(TAG, "showMagicStoneLottie $sprites")
        idiomGameBinding.questionFinishedEffectGroup.isVisible = true
        EffectAnims().bindAnimView(idiomGameBinding.questionFinishedEffectGroup).addAlpha(200).start()
        //获取动画源
        val (voicePath, imgSrc, dataSrc) = when (sprites) {
            1 -> {
                Triple(
                    VoiceConstants.ONE_STAR_MAP()[Random().nextInt(2)] ?: "",
                    "lottie/question_result/one_star/images",
                    "lottie/question_result/one_star/data.json"
                )
            }
            2 -> {
                Triple(
                    VoiceConstants.TWO_START_MAP()[Random().nextInt(3)] ?: "",
                    "lottie/question_result/two_star/images",
                    "lottie/question_result/two_star/data.json"
                )
            }
            3 -> {
                Triple(
                    VoiceConstants.THREE_START_MAP()[Random().nextInt(5)] ?: "",
                    "lottie/question_result/three_star/images",
                    "lottie/question_result/three_star/data.json"
                )
            }
            else -> {
                Triple(
                    VoiceConstants.THREE_START_MAP()[Random().nextInt(5)] ?: "",
                    "lottie/question_result/three_star/images",
                    "lottie/question_result/three_star/data.json"
                )
            }
        }

        //语音
        MediaUtil.playMp3(voicePath,1)
        //音效
        val soundIdx = when (sprites) {
            1 -> {
                R.raw.result_1
            }
            2 -> {
                R.raw.result_2
            }
            3 -> {
                R.raw.result_3
            }
            else -> R.raw.result_3
        }
        // The sound is loaded dynamically and played from its load callback, so playback waits
        // until loading completes.
        ClickSoundPool.getInstance().setDynamicSoundID(soundIdx, { soundPool, sampleId, status ->
            ClickSoundPool.getInstance().playDynamicSound()
        }, this)


        // The image folder is set before the animation data, so the animation's images are looked
        // up in that folder.
        idiomGameBinding.questionFinishedEffectLottieView.imageAssetsFolder = imgSrc
        idiomGameBinding.questionFinishedEffectLottieView.setAnimation(dataSrc)
        // End and cancel do the same work. They drop all listeners so a later play cannot fire
        // this one again, hide the effect group and continue to the transfer animation, so a
        // cancelled animation still reaches the result layout.
        idiomGameBinding.questionFinishedEffectLottieView.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                idiomGameBinding.questionFinishedEffectLottieView.removeAllAnimatorListeners()
                idiomGameBinding.questionFinishedEffectGroup.isGone = true
                doGoneWhenMagicLottieFinished()
            }

            override fun onAnimationCancel(animation: Animator) {
                super.onAnimationCancel(animation)
                idiomGameBinding.questionFinishedEffectLottieView.removeAllAnimatorListeners()
                idiomGameBinding.questionFinishedEffectGroup.isGone = true
                doGoneWhenMagicLottieFinished()
            }
        })
        idiomGameBinding.questionFinishedEffectLottieView.playAnimWithoutSystemScaleValue(idiomGameBinding.questionFinishedEffectLottieView)
    }

    /**
     * Runs the view's outgoing transfer animation. When it ends, the container background is
     * cleared, the view is hidden and onQuestionFinished removes it and shows the result layout.
     */
    private fun doGoneWhenMagicLottieFinished() {
        currentQuestionView?.transferAnim(false,object : IAnimListener{
            override fun onAnimStart() {
            }

            override fun onAnimEnd() {
                setRootViewBgWithColor(Color.TRANSPARENT)
                currentQuestionView?.isVisible = false
                onQuestionFinished(game!!.questionId,game!!.qTypeId,0,null)
            }
        })
    }

    override fun setLastTempBackgroundV3(question: Question, needAnim: Boolean) {}

    override fun onDestroy() {
        super.onDestroy()
        // Destruction is forwarded after super; the question view receives it only if one is still
        // attached.
        currentQuestionView?.onActivityDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Pause and resume go to the question view and to both phase layouts, since the start and
        // result layouts have their own media to pause.
        currentQuestionView?.onActivityPause()
        idiomGameBinding.phaseResultLayout.onActivityPause()
        idiomGameBinding.phaseStartLayout.onActivityPause()
    }

    override fun onStop() {
        super.onStop()
        currentQuestionView?.onActivityStop()
    }

    override fun onStart() {
        super.onStart()
        currentQuestionView?.onActivityStart()
    }

    override fun onResume() {
        super.onResume()
        currentQuestionView?.onActivityResume()
        idiomGameBinding.phaseResultLayout.onActivityResumed()
        idiomGameBinding.phaseStartLayout.onActivityResumed()
    }

    override fun onRestart() {
        super.onRestart()
        currentQuestionView?.onActivityRestart()
    }

    override fun onQuestionStart() {}

    override fun onQuestionStart(question: Question, session: Session) {}

    override fun needCountDown(countDownTime: Long) {}
}
