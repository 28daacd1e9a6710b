/*
 * Runs a picture-book reading question: a cover image plays its cover audio, then a page-turning
 * pager shows one picture at a time, with a bottom bar that runs the reading task for the current
 * page. onAdd builds the layout and splits the session's question list into parallel lists of
 * parsed page rules and local image paths, and showQuestion loads the cover and starts its audio.
 * The shared state is currentPicturePosition: -1 means the cover, and the cover audio ending or
 * the bottom bar's onNext raises it before calling nextPicture. nextPicture either reveals the
 * pager at page 0 or lowers the position again and starts a turn, whose adapter callback then sets
 * the real page. over() ends the book once the position reaches the last index.
 */
package com.ixtavan.syrabex.course.question.view.picture

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.animation.PathInterpolatorCompat

import com.ixtavan.common_library.app.AppConfig
import com.ixtavan.common_library.utils.MediaUtil
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.common_library.utils.dimenPx
import com.ixtavan.commonview.turning.fold.HorizontalITurningPageFoldView
import com.ixtavan.commonview.turning.HorizontalTurningPageViewPager
import com.ixtavan.syrabex.course.R
import com.ixtavan.syrabex.course.data.Question
import com.ixtavan.syrabex.course.databinding.QLocalPictureReadQuestionLayoutBinding
import com.ixtavan.syrabex.course.manager.BaseRegulation
import com.ixtavan.syrabex.course.manager.EmptyRegulation
import com.ixtavan.syrabex.course.manager.QRegulationManager
import com.ixtavan.syrabex.course.manager.ResourceManager
import com.ixtavan.syrabex.course.question.view.BaseQuestionView
import com.ixtavan.syrabex.course.question.view.picture.adapter.QPictureReadViewPagerAdapter
import com.ixtavan.syrabex.course.question.view.picture.widget.QPictureBaseBottomStateBarView
import com.ixtavan.syrabex.course.question.view.picture.widget.QPictureReadBottomStateBarView
import com.ixtavan.speech.bean.VoiceBackResultBean
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import com.ixtavan.common_library.R as CommonR

class QLocalPictureReadQuestionView : BaseQuestionView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    companion object {
        const val TAG = "QLocalPictureReadQuestionView"
    }

    /**
     * -1 marks the cover stage. Values 0 to pictureList.size - 1 index pictureList and
     * pictureRegulationList together in bindPictureData.
     */
    private var currentPicturePosition = -1

    /**
     * Replaced in initData by a cast of the inherited regulation. The cast throws if that
     * regulation has another type.
     */
    private var rule = EmptyRegulation()
    private var pictureList = mutableListOf<Question>()
    /**
     * Filled in initData with one parsed entry per question, in the same order as pictureList, so
     * the two lists share indexes.
     */
    private var pictureRegulationList = mutableListOf<BaseRegulation.RPictureRead>()
    private var pictureCoverImage = ""
    private var pictureCoverAudio = ""
    private val pictureAdapter = QPictureReadViewPagerAdapter(context)

    /**
     * Assigned only in getLayoutViewGroup. The lazy views below read it, so they must not be
     * touched before that call.
     */
    private lateinit var binding: QLocalPictureReadQuestionLayoutBinding

    private val viewPager: HorizontalTurningPageViewPager by lazy {
        binding.pictureViewPager
    }

    private val coverImage: ImageView by lazy {
        binding.pictureCoverImage
    }

    /**
     * Created in code rather than taken from the layout, and kept hidden until the first picture
     * shows. initView attaches it to the root.
     */
    private val bottomBar: QPictureBaseBottomStateBarView by lazy {
        QPictureReadBottomStateBarView(context).apply {
            this.visibility = View.GONE
        }
    }

    override fun getLayoutViewGroup(): ViewGroup {
        binding = QLocalPictureReadQuestionLayoutBinding.inflate(LayoutInflater.from(context))
        return binding.root
    }

    /**
     * Checks every question from index 0 through qPosition, so qPosition must be a valid index of
     * sessionV3.questionList. Example: types 525, 525, 300 with qPosition 2 set needCloudStart to
     * false, so message 10010 goes out at once. Example: qPosition 0 and sPosition 0 send nothing
     * here, so that message waits for cloudExitAnimEnd.
     */
    override fun onAdd(qPosition: Int, sPosition: Int, delayTime: Long) {
        super.onAdd(qPosition, sPosition, delayTime)
        XLog.d(TAG, "onAdd $qPosition $sPosition")
        // 初始化布局
        initView()
        // 拆解数据
        initData()
        // 到当前位置为止的题是否全部为 525 类型
        var needCloudStart = true
        for (i in 0..qPosition) {
            if (sessionV3.questionList[i].qTypeId != 525) {
                needCloudStart = false
            }
        }
        XLog.d(TAG, "onAdd needCloudStart:$needCloudStart")

        // && binds tighter than ||, so any sPosition above 0 sends the message whatever the
        // earlier types are.
        if (qPosition > 0 && !needCloudStart || sPosition > 0) {
            questionHandler?.sendEmptyMessage(10010)
        }
    }

    private fun initView() {

        // 初始化 bottomBar
        val bottomLayoutParams = ConstraintLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            AppConfig.application.resources.getDimensionPixelSize(CommonR.dimen.dp_120)
        ).apply {
            // Pins the bar to the bottom of the root. Its height is dp_120, and it spans the full
            // width.
            this.bottomToBottom = R.id.sessionPictureRootView
        }
        binding.sessionPictureRootView.addView(bottomBar, bottomLayoutParams)
    }

    /**
     * Copies the session's questions, resolves the cover image and cover audio to local paths, and
     * parses each question's page rule. It then wires the pager to the adapter and gives the
     * adapter the ordered image paths.
     */
    private fun initData() {
        rule = regulation as EmptyRegulation

        pictureList.clear()
        pictureList.addAll(sessionV3.questionList)

        pictureCoverImage =
            ResourceManager.getResourceFileAbsolutePath(sessionV3.sessionBody.coverImageUrl)
        pictureCoverAudio =
            ResourceManager.getResourceFileAbsolutePath(sessionV3.sessionBody.coverAudioUrl)

        val currentPictures = mutableListOf<String>()
        pictureList.forEach {
            val currentQRegulation = QRegulationManager.parse(
                it, BaseRegulation.RPictureRead()
            ) as BaseRegulation.RPictureRead
            pictureRegulationList.add(currentQRegulation)

            // 后面全部使用路径
            val resourcePath =
                ResourceManager.getResourceFileAbsolutePath(currentQRegulation.qHbImage)
            currentPictures.add(resourcePath)
        }

        pictureAdapter.listener = object : QPictureReadViewPagerAdapter.PictureReadTurnListener {
            // When the target is the last page, realChangeToPage is called only if over() is
            // false. Example with 3 pictures: onNext at position 1 raises it to 2, nextPicture
            // lowers it back to 1 and turns, and pageNext(2) sees over() false at position 1, so
            // page 2 is bound. Once already on page 2, over() is true, so the completion animation
            // shows and nothing is rebound.
            override fun pageNext(index: Int) {
                XLog.d(
                    TAG,
                    "pageNext new:${index} cur:${currentPicturePosition} ${Throwable().stackTraceToString()}"
                )
                if (index == pictureList.size - 1) {
                    // 最后一次翻页 不返回 Trun
                    if (!over()) {
                        realChangeToPage(index)
                    }
                } else {
                    realChangeToPage(index)
                }
            }

            // Uses the same last-page check as pageNext, so a turn in either direction that lands
            // on the last index goes through over().
            override fun pagePrevious(index: Int) {
                XLog.d(TAG, "pagePrevious new:${index} cur:${currentPicturePosition}")
                if (index == pictureList.size - 1) {
                    // 最后一次翻页 不返回 Trun
                    if (!over()) {
                        realChangeToPage(index)
                    }
                } else {
                    realChangeToPage(index)
                }
            }
        }

        viewPager.setAnimationClass(HorizontalITurningPageFoldView::class.java)
        viewPager.setAdapter(pictureAdapter)
        viewPager.onResume()

        pictureAdapter.setPictureList(currentPictures)
        // Both directions start enabled. After that, the bottom bar controls them through
        // canTurnPage.
        pictureAdapter.setTrunEnable(true, true)
    }

    /**
     * Used by the adapter callbacks to set the position to an exact page index, as opposed to the
     * raise and lower done around nextPicture.
     */
    private fun realChangeToPage(index: Int) {
        currentPicturePosition = index
        bindPictureData()
    }

    /**
     * Sends the same message that onAdd withholds for the first question or for a leading run of
     * type 525 questions.
     */
    override fun cloudExitAnimEnd() {
        super.cloudExitAnimEnd()
        XLog.d(TAG, "cloudExitAnimEnd")
        questionHandler?.sendEmptyMessage(10010)
    }

    /**
     * The cover is loaded from its resolved local path, with all four corners rounded by dp_16.
     * The cover audio then starts, and its end moves the view on to the first page.
     */
    override fun showQuestion() {
        super.showQuestion()
        XLog.d(TAG, "showQuestion")
        // 加载封面并播放封面音频
        val transform = com.ixtavan.common_library.utils.CornerTransform(
            context,
            dimenPx(CommonR.dimen.dp_16)
        ).apply {
            setNeedCorner(true, true, true, true)
        }
        val options = RequestOptions().transform(transform)
        Glide.with(context).asBitmap().load(pictureCoverImage).apply(options)
            .into(coverImage)
        playCoverAudio()
    }

    /**
     * The completion and error listeners both move the position from -1 to 0 and reveal the first
     * page, so a failed cover audio does not stall the book. Returning true marks the error as
     * handled by the MediaPlayer.
     */
    private fun playCoverAudio() {
        MediaUtil.playMp3(pictureCoverAudio, 0)
        MediaUtil.mediaPlayer?.setOnCompletionListener {
            currentPicturePosition++
            nextPicture()
            XLog.d(TAG, "playCoverAudio finished $currentPicturePosition")
        }
        MediaUtil.mediaPlayer?.setOnErrorListener { _, _, _ ->
            currentPicturePosition++
            nextPicture()
            XLog.d(TAG, "playCoverAudio error $currentPicturePosition")
            true
        }
    }

    /**
     * Only acts after a restart. onActivityPause released the player, so the cover audio is
     * replayed at position -1, and otherwise the current page is rebound so its bottom bar task
     * starts again.
     */
    override fun onActivityResume() {
        super.onActivityResume()
        if (hasRestart) {
            // 重置绘本
            if (currentPicturePosition == -1) {
                playCoverAudio()
            } else {
                resetCurrentPicture()
            }
            viewPager.onResume()
        }
    }

    override fun onActivityPause() {
        super.onActivityPause()
        // Releasing the shared player here also stops the cover audio's listeners from firing
        // while the activity is paused.
        MediaUtil.releasePlayer()
        viewPager.onPause()
    }

    override fun onActivityDestroy() {
        super.onActivityDestroy()
        releaseQuestion()
    }

    /**
     * The bottom bar reset runs on the main dispatcher. Any exception it throws is logged rather
     * than passed on.
     */
    override fun releaseQuestion() {
        super.releaseQuestion()
        lifecycleScope?.launch(
            Dispatchers.Main + CoroutineExceptionHandler { _, throwable ->
                XLog.d(
                    TAG,
                    "release question error ${throwable.stackTraceToString()}"
                )
            }
        ) {
            bottomBar.reset()
        }
    }

    /**
     * Callers raise the position first. At 0, the cover gives way to the pager and page 0 is bound
     * directly with no turn. Otherwise the raise is undone, and a forward turn starts only if the
     * book is not over and no turn is already running.
     */
    private fun nextPicture() {
        XLog.d(TAG, "nextPicture currentPicturePosition:$currentPicturePosition")
        if (currentPicturePosition == 0) {
            viewPager.visibility = View.VISIBLE
            bottomBar.visibility = View.VISIBLE
            coverImage.visibility = View.GONE
            bindPictureData()
            viewPager.refreshView()
        } else {
            // The position was raised ahead of the turn; pageNext sets it to the new page.
            currentPicturePosition--
            if (!over() && viewPager.animationViewIsRunning() == false) {
                viewPager.startTurningPageAnime(-1f, false)
            }
        }
    }

    /**
     * Scales the cover from 1 to 1.3 over 200 ms. Its Y offset is (dp_56 / 0.3) times the scale:
     * with a 56 px dimension, that is about 186.7 px at the start and 242.7 px at the end. The
     * cover is hidden whether the animation ends or is cancelled.
     */
    private fun coverHideAnim() {
        val imageHeight: Float = resources.getDimensionPixelSize(CommonR.dimen.dp_56).toFloat()
        val fraction = 0.3f
        var perPxTranslate = imageHeight / fraction
        val coverTranslate = ObjectAnimator.ofFloat(1f, 1.3f)
        coverTranslate.interpolator = PathInterpolatorCompat.create(0.445f, 0.05f, 0.55f, 0.95f)
        coverTranslate.duration = 200
        coverTranslate.addUpdateListener {
            coverImage.scaleX = it.animatedValue as Float
            coverImage.scaleY = it.animatedValue as Float
            coverImage.translationY = perPxTranslate * (it.animatedValue as Float)
        }

        coverTranslate.addListener(
            object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    coverImage.visibility = View.GONE
                }

                override fun onAnimationCancel(animation: Animator) {
                    super.onAnimationCancel(animation)
                    coverImage.visibility = View.GONE
                }
            }
        )
        coverTranslate.start()
    }

    /**
     * Makes the pager and bar visible at once. Over 200 ms the pager scales from 0.5 to 1 and the
     * bar slides up from a dp_56 offset to 0, using the same easing curve as the cover animation.
     */
    private fun pictureShowAnim() {
        val imageHeight: Int = resources.getDimensionPixelSize(CommonR.dimen.dp_56)

        viewPager.visibility = View.VISIBLE
        bottomBar.visibility = View.VISIBLE

        val viewPagerAnim = ObjectAnimator.ofFloat(0.5f, 1f)
        viewPagerAnim.interpolator = PathInterpolatorCompat.create(0.445f, 0.05f, 0.55f, 0.95f)
        viewPagerAnim.duration = 200
        viewPagerAnim.addUpdateListener {
            viewPager.scaleX = it.animatedValue as Float
            viewPager.scaleY = it.animatedValue as Float
        }

        viewPagerAnim.addListener(
            object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    viewPager.visibility = View.VISIBLE
                }

                override fun onAnimationCancel(animation: Animator) {
                    super.onAnimationCancel(animation)
                    viewPager.visibility = View.VISIBLE
                }
            }
        )

        viewPagerAnim.start()

        val bottomBarAnim = ObjectAnimator.ofInt(imageHeight, 0)
        bottomBarAnim.interpolator = PathInterpolatorCompat.create(0.445f, 0.05f, 0.55f, 0.95f)
        bottomBarAnim.duration = 200
        bottomBarAnim.addUpdateListener {
            bottomBar.translationY = (it.animatedValue as Int).toFloat()
        }
        bottomBarAnim.addListener(
            object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    bottomBar.visibility = View.VISIBLE
                }

                override fun onAnimationCancel(animation: Animator) {
                    super.onAnimationCancel(animation)
                    bottomBar.visibility = View.VISIBLE
                }
            }
        )
        bottomBarAnim.start()
    }

    private fun resetCurrentPicture() {
        XLog.d(TAG, "resetCurrentPicture")
        bindPictureData()
    }

    /**
     * Reads both lists at currentPicturePosition, so the position must be between 0 and size - 1
     * here. If lifecycleScope is null, nothing is bound, and the course id falls back to 0 when
     * there is no qListener.
     */
    private fun bindPictureData() {
        lifecycleScope?.launch {
            bottomBar.bindQuestion(
                pictureList[currentPicturePosition],
                pictureRegulationList[currentPicturePosition],
                qListener?.getCourseId() ?: 0,
                pictureNexListener,
                lifecycleScope,
                qListener
            )
        }
    }

    /**
     * onNext advances only while over() is false, so the last page never moves the position past
     * the end. updatePendingResult ignores its arguments. canTurnPage passes the bar's allowed
     * directions on to the adapter.
     */
    private val pictureNexListener =
        object : QPictureBaseBottomStateBarView.PictureReadNextListener {
            override fun onNext(voiceResult: VoiceBackResultBean?, star: Int) {
                XLog.d(
                    TAG,
                    "pictureNexListener onNext ${currentPicturePosition} p:${pictureList.size}"
                )
                // 提前走下一张
                if (!over()) {
                    currentPicturePosition++
                    nextPicture()
                }
            }

            override fun updatePendingResult(
                question: Question,
                voiceResult: VoiceBackResultBean?,
                star: Int
            ) {
                XLog.d(TAG, "pictureNexListener updatePendingResult: do nothing")
            }

            override fun canTurnPage(next: Boolean, previous: Boolean) {
                XLog.d(TAG, "pictureNexListener canTurnPage ${next} ${previous}")
                pictureAdapter.setTrunEnable(next, previous)
            }
        }

    /**
     * True once the position reaches the last index, and each true call also shows the completion
     * animation again. With an empty list, size - 1 is -1, so even the cover position of -1 counts
     * as over.
     */
    private fun over(): Boolean {
        if (currentPicturePosition >= pictureList.size - 1) {
            XLog.d(
                TAG,
                "finished all picture current : $currentPicturePosition, size : ${pictureList.size}"
            )
            qListener?.showMagicStoneLottie(
                0,
                "",
                "",
                "",
                3,
                0L,
                true,
                true,
                arrayListOf()
            )
            return true
        }
        return false
    }

    /**
     * Returns -526 as this view's type value.
     */
    override fun getType(): Int {
        return -526

    }
}
