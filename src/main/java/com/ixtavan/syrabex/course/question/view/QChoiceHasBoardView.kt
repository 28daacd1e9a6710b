/*
 * Shows a multiple-choice question over a board image while the lesson video is stopped. onAdd
 * parses the rule into ruleModel and, except for the first question, starts a 30 ms timer that
 * polls the video position and sends message 10010 to questionHandler once the rule's timestamp is
 * reached. showQuestion resolves the stem audio path, lays out a text stem, a picture stem or no
 * stem, plays the stem audio and then the option audio, and starts the tips timer. A tap on an
 * option is checked against ruleModel.answer: a right answer reports the result through qListener,
 * and a wrong one counts an error. transferAnim slides whichever topView and bottomView the layout
 * step chose.
 */
package com.ixtavan.syrabex.course.question.view

import android.content.Context
import android.graphics.BitmapFactory
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ixtavan.common_library.Constants
import com.ixtavan.common_library.app.AppConfig
import com.ixtavan.common_library.ext.setOnClickListenerWithoutEffect
import com.ixtavan.common_library.utils.AnimUtil
import com.ixtavan.common_library.utils.FileUtils
import com.ixtavan.common_library.utils.IAnimListener
import com.ixtavan.common_library.utils.MediaUtil
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.commonview.question.answerview.BaseAnswerItemView
import com.ixtavan.commonview.question.stemview.CommonVoiceLottieView
import com.ixtavan.syrabex.course.databinding.QChoiceViewLayoutBinding
import com.ixtavan.syrabex.course.manager.BaseRegulation
import com.ixtavan.syrabex.course.manager.ResourceManager
import com.ixtavan.syrabex.course.question.interfaces.IVideoScurbListener
import com.ixtavan.syrabex.course.question.interfaces.OnItemClickListener
import com.ixtavan.syrabex.course.question.view.adapter.V3SelectionAdapter
import com.blankj.utilcode.util.ScreenUtils

import java.util.Timer
import java.util.TimerTask

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 有题板的选择题
 */
class QChoiceHasBoardView : BaseQuestionView, IVideoScurbListener {

    /**
     * Each constructor passes its arguments unchanged to BaseQuestionView.
     */
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    companion object {
        const val TAG = "QChoiceHasBoardView"

        //选择的item内容是文字
        const val ITEM_WORD = 1

        //选择的条目内容是图片
        const val ITEM_PICTURE = 2

        const val ITEM_CARTOONS = 3

        const val ITEM_GIFT = 4
    }

    /**
     * Holds a default instance until initRuleModel or initViewAndData replaces it; the timer,
     * click handlers and resume logic all read this field.
     */
    var ruleModel: BaseRegulation.RChoiceHasBoard = BaseRegulation.RChoiceHasBoard()

    //题干语音路径
    private var qChoiceVoiceFilePath: String? = null

    /**
     * Created in initRecycleView, so reading it before showQuestion has built the list would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var mSelectionAdapter: V3SelectionAdapter

    /**
     * Assigned only in getLayoutViewGroup; every view access below goes through it.
     */
    lateinit var binding: QChoiceViewLayoutBinding

    /**
     * Index of the option answered correctly, passed to showExitAnim when leaving; it stays 0 if
     * no right answer was given.
     */
    private var rightPosition: Int = 0

    /**
     * Set to ITEM_WORD or ITEM_PICTURE from ruleModel.optionIsWord; the other constants are not
     * chosen here.
     */
    private var itemType: Int = 0

    /**
     * At most one timer is held, because startTimer cancels the previous one before creating a new
     * one.
     */
    private var timer: Timer? = null

    @Volatile
    var currentPosition: Long = 0

    /**
     * Inflates without a parent and hands the root to the base class as the question layout.
     */
    override fun getLayoutViewGroup(): ViewGroup {
        binding = QChoiceViewLayoutBinding.inflate(LayoutInflater.from(context))
        return binding.root
    }

    override fun onActivityDestroy() {
        super.onActivityDestroy()
        cancelTimer()
    }

    /**
     * Accepts only an RChoiceHasBoard; any other or null rule keeps the previous ruleModel and
     * sends message 10011 instead.
     */
    private fun initRuleModel(baseRegulation: BaseRegulation?) {
        if (baseRegulation != null && baseRegulation is BaseRegulation.RChoiceHasBoard) {
            ruleModel = baseRegulation
            XLog.d(TAG, "ruleModel--->$ruleModel")
        } else {
            XLog.d(TAG, "规则解析为空，或者类型不匹配直接返回")
            questionHandler?.sendEmptyMessage(10011)
        }
    }

    /**
     * Must run before initViewAndData, because playLottieAndAudio reads qChoiceVoiceFilePath; a
     * resource that ResourceManager cannot find also leaves the path null.
     */
    private fun playSemAudio() {
        val semAudioPath = ruleModel.qAudio
        XLog.d(TAG, "playSemAudio : $semAudioPath")
        // An empty qAudio clears qChoiceVoiceFilePath.
        if (semAudioPath.isNotEmpty()) {
            val voiceFile = ResourceManager.getResourceFile(semAudioPath)
            qChoiceVoiceFilePath = voiceFile?.path
        } else {
            qChoiceVoiceFilePath = null
        }
    }


    /**
     * 初始化view数据，填充数据
     * @param baseRegulation 选择题规则
     */
    private fun initViewAndData(baseRegulation: BaseRegulation?) {
        if (baseRegulation == null) {
            XLog.d(TAG, "规则解析为空，直接返回")
            questionHandler?.sendEmptyMessage(10011)
            return
        }
        ruleModel = baseRegulation as BaseRegulation.RChoiceHasBoard
        XLog.d(TAG, "ruleModel--->$ruleModel")
        XLog.d(TAG, "现在是有题板 需要暂停视频播放")
        // The board covers the video, so playback is stopped before any layout work.
        videoListener?.stopPlay()
        addBackground()
        // Three layouts: text stem, picture stem, or no stem. Each sets itemType the same way from
        // optionIsWord, and each picks the topView and bottomView that transferAnim will animate.
        if (ruleModel.hasSem) {
            if (ruleModel.qSemIsWord) { //有题干,题干是文字
                XLog.d(TAG, "有题干,题干是文字")
                if (ruleModel.optionIsWord) { //选项是文字
                    itemType = ITEM_WORD
                    XLog.d(TAG, "选项是文字")
                } else { //选项是图片
                    itemType = ITEM_PICTURE
                    XLog.d(TAG, "选项是图片")
                }
                binding.choiceWordStemView.visibility = VISIBLE
                binding.choiceWordStemView.setStemTitle(ruleModel.qText)
                // topToTop is unset so that topToBottom takes effect and the option list sits
                // below the stem; goneTopMargin applies if the stem view is GONE.
                val optionLp = binding.optionView.layoutParams as ConstraintLayout.LayoutParams
                optionLp.topToTop = ConstraintLayout.LayoutParams.UNSET
                optionLp.topToBottom = binding.choiceWordStemView.id
                optionLp.topMargin =
                    context.resources.getDimensionPixelSize(com.ixtavan.common_library.R.dimen.dp_51)
                optionLp.goneTopMargin =
                    context.resources.getDimensionPixelSize(com.ixtavan.common_library.R.dimen.dp_166)
                binding.optionView.layoutParams = optionLp
                //选中样式
                binding.choiceWordStemView.getVoiceLottieView().selectStyle(2)
                // The click handler is registered before autoplay so that tapping the icon can
                // restart the same sequence.
                setVoiceLottieClickForView(binding.choiceWordStemView.getVoiceLottieView())
                playLottieAndAudio(binding.choiceWordStemView.getVoiceLottieView())
                topView = binding.choiceWordStemView
                bottomView = binding.optionView
            } else { //有题干,题干是图片
                XLog.d(TAG, "有题干,题干是图片")
                if (ruleModel.optionIsWord) { //选项是文字
                    itemType = ITEM_WORD
                    XLog.d(TAG, "选项是文字")
                } else { //选项是图片
                    itemType = ITEM_PICTURE
                    XLog.d(TAG, "选项是图片")
                }
                binding.choicePictureStemView.visibility = VISIBLE
                if (!TextUtils.isEmpty(ruleModel.qImage)) {
                    val qImageFile = ResourceManager.getResourceFile(ruleModel.qImage)
                    XLog.d(TAG, "题干图片路径:${qImageFile?.absoluteFile}")
                    if (qImageFile != null) {
                        val qImageBitmap = BitmapFactory.decodeFile(qImageFile.absolutePath)
                        binding.choicePictureStemView.setPictureBitmap(qImageBitmap)
                    }
                } else {
                    XLog.d(TAG, "题干图片路径为空！")
                }
                val optionLp = binding.optionView.layoutParams as ConstraintLayout.LayoutParams
                optionLp.topToTop = ConstraintLayout.LayoutParams.UNSET
                optionLp.topToBottom = binding.choicePictureStemView.id
                optionLp.goneTopMargin =
                    context.resources.getDimensionPixelSize(com.ixtavan.common_library.R.dimen.dp_214)
                binding.optionView.layoutParams = optionLp
                val choicePictureVoiceLottieView =
                    binding.choicePictureStemView.getVoiceLottieView()
                // The picture stem's own voice icon is hidden, and the shared
                // commonVoiceLottieView plays the stem audio instead.
                choicePictureVoiceLottieView?.visibility = View.GONE
                binding.commonVoiceLottieView.selectStyle(0)
                setVoiceLottieClickForView(binding.commonVoiceLottieView)
                playLottieAndAudio(binding.commonVoiceLottieView)
                topView = binding.choicePictureStemView
                bottomView = binding.optionView
            }
        } else {
            XLog.d(TAG, "现在是没有题干")
            val optionLp = binding.optionView.layoutParams as ConstraintLayout.LayoutParams
            // Centres the options vertically: for example, a 1080 px screen and dp_170 resolving
            // to 340 px give (1080 - 340) / 2 = 370 px of top margin.
            optionLp.topMargin = (ScreenUtils.getScreenHeight() -
                    context.resources.getDimensionPixelSize(com.ixtavan.common_library.R.dimen.dp_170)) / 2
            binding.optionView.layoutParams = optionLp
            if (ruleModel.optionIsWord) { //选项是文字
                itemType = ITEM_WORD
                XLog.d(TAG, "没有题干,选项是文字")
            } else { //选项是图片
                itemType = ITEM_PICTURE
                XLog.d(TAG, "没有题干,选项是图片")
            }
            binding.commonVoiceLottieView.visibility = View.VISIBLE
            binding.commonVoiceLottieView.selectStyle(0)
            setVoiceLottieClickForView(binding.commonVoiceLottieView)
            playLottieAndAudio(binding.commonVoiceLottieView)
            // With no stem, topView is null, so the enter animation calls onAnimEnd at once and
            // only the voice icon slides in from the bottom.
            bottomView = binding.commonVoiceLottieView
            topView = null
        }
        initRecycleView(itemType)
        // The options are built before the back button is requested.
        qListener?.needBackBtn(true)
    }

    /**
     * The path is logged when the handler is registered, not when it is clicked; a click marks
     * hasClicked, stops the running animation and the tips timer, then replays.
     */
    private fun setVoiceLottieClickForView(voiceLottieView: CommonVoiceLottieView?) {
        XLog.d(TAG, "题干语音路径 $qChoiceVoiceFilePath")
        if (voiceLottieView != null) {
            voiceLottieView.setOnClickListenerWithoutEffect {
                hasClicked = true
                voiceLottieView.canncelAnim()
                cancelTipsTimer()
                playLottieAndAudio(voiceLottieView)
            }
        }
    }

    /**
     * Does nothing when no stem audio path was resolved, so in that case neither the option audio
     * sequence nor the tips timer is started from here. The listeners are attached to
     * MediaUtil.mediaPlayer after playMp3, and the animation starts only once the player is
     * prepared.
     */
    private fun playLottieAndAudio(voiceLottieView: CommonVoiceLottieView?) {
        XLog.d(TAG,"playLottieAndAudio called")
        val voicePath = qChoiceVoiceFilePath
        if (voicePath != null) {
            voiceLottieView?.visibility = View.VISIBLE
            MediaUtil.playMp3(voicePath, 0)
            MediaUtil.mediaPlayer?.setOnPreparedListener {
                //播放题干语音动画
                voiceLottieView?.startToPlay(null)
            }
            MediaUtil.mediaPlayer?.setOnCompletionListener {
                XLog.d(TAG, "OnCompletion() called with qChoiceVoiceFilePath = [$qChoiceVoiceFilePath]")
                // The player is released before the option audio starts; posting to optionView
                // defers the option sequence to a later UI loop pass, after the stem animation is
                // cancelled.
                MediaUtil.releasePlayer()
                voiceLottieView?.canncelAnim()
                XLog.d(TAG, "播放选项语音")
                binding.optionView.post {
                    playSelectionAudioOneByOneV3(
                        binding.optionView.getRecyclerView(),
                        ruleModel.selectAudio
                    )
                    startTipsTimer()
                }
            }
            // Returning false from a MediaPlayer error listener makes the player call the
            // completion listener, so a playback error still moves on to the option audio and tips
            // timer.
            MediaUtil.mediaPlayer?.setOnErrorListener { mp, what, extra ->
                false
            }
        }
    }

    /**
     * A new adapter and a horizontal LinearLayoutManager are created on every call, so the list is
     * rebuilt each time the question is shown.
     */
    private fun initRecycleView(itemType: Int) {
        mSelectionAdapter = V3SelectionAdapter()
        val layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.optionView.initView(layoutManager, mSelectionAdapter)
        // Word options come from selectText; every other itemType uses selectImage.
        val data = if (itemType == ITEM_WORD) ruleModel.selectText else ruleModel.selectImage
        if (data.isNotEmpty()) {
            //数据大于3之前需要把之前限制两个view之间的间距的precondition清除
            if (data.size < 3) {
                // With fewer than 3 options itemTwo is used, otherwise itemOne. The other
                // decoration is removed, and the chosen one is removed before it is re-added so
                // repeated calls never stack the same spacing twice.
                val decorationTwo = itemTwo
                if (decorationTwo != null) {
                    val decorationOne = itemOne
                    if (decorationOne != null) {
                        binding.optionView.removeItemDecoration(decorationOne)
                    }
                    binding.optionView.removeItemDecoration(decorationTwo)
                    binding.optionView.addItemDecoration(decorationTwo)
                }
            } else {
                val item = itemOne
                if (item != null) {
                    val itemTwo = itemTwo
                    if (itemTwo != null) {
                        binding.optionView.removeItemDecoration(itemTwo)
                    }
                    binding.optionView.removeItemDecoration(item)
                    binding.optionView.addItemDecoration(item)
                }
            }
        }
        // Takes the smallest size needed by any label so that all options share one size. For
        // example, "cat" (3 chars) and "apple" (5 chars) give dp_21, and any label of 6 or more
        // chars, or an empty one, forces dp_15.
        if (itemType == ITEM_WORD) {
            //判断字符串长度设置合适的字体大小
            var textSize = AppConfig.getApplication().resources.getDimensionPixelSize(com.ixtavan.common_library.R.dimen.dp_27)
            for (item in ruleModel.selectText) {
                val dimensionPixelSize = when(item.length){
                    1,2,3 ->{
                        AppConfig.getApplication().resources.getDimensionPixelSize(com.ixtavan.common_library.R.dimen.dp_27)
                    }
                    4,5 ->{
                        AppConfig.getApplication().resources.getDimensionPixelSize(com.ixtavan.common_library.R.dimen.dp_21)
                    }
                    else ->{
                        AppConfig.getApplication().resources.getDimensionPixelSize(com.ixtavan.common_library.R.dimen.dp_15)
                    }
                }
                if (textSize > dimensionPixelSize) {
                    textSize = dimensionPixelSize
                }
            }
            mSelectionAdapter.setTextSize(textSize)
            mSelectionAdapter.setData(ruleModel.selectText, itemType)
        } else {
            mSelectionAdapter.setData(ruleModel.selectImage, itemType)
        }

        mSelectionAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(
                view: View,
                holder: RecyclerView.ViewHolder,
                position: Int,
                item: Any?
            ) {
                // Stops any stem or option audio and both timers before judging the tap.
                MediaUtil.releasePlayer()
                cancelTimer()
                cancelTipsTimer()
                // Only String items can be right. If ruleModel.answer is empty, any string option
                // counts as right; otherwise it must equal the answer exactly, so with answer
                // "cat" the option "Cat" is wrong.
                val answer =
                    item is String && (TextUtils.isEmpty(ruleModel.answer) ||
                            !TextUtils.isEmpty(ruleModel.answer) && item == ruleModel.answer)
                binding.choicePictureStemView.canncelAnim()
                binding.choiceWordStemView.getVoiceLottieView().canncelAnim()
                if (answer) {  //正确
                    rightPosition = position
                    // Clearing isShowingQuestion stops onActivityResume from replaying the stem;
                    // the overlay is shown and made clickable.
                    isShowingQuestion = false
                    binding.overLayView.visibility = View.VISIBLE
                    binding.overLayView.isClickable = true
                    XLog.d(TAG, "回答正确 selectErrorNumber :$selectErrorNumber")
                    val selectionStatus: ImageView =
                        view.findViewById(com.ixtavan.widget.commonview.R.id.optionSelectionBg)
                    selectionStatus.isSelected = true
                    MediaUtil.playMp3("voice/zheng_que.mp3", 1)
                    // Reports once the right-answer sound finishes. For example, with one earlier
                    // wrong tap this passes 1 and 3 - 1 = 2, and the elapsed time is
                    // (endQuestionTime - startQuestionTime) divided by 1000.
                    MediaUtil.mediaPlayer?.setOnCompletionListener {
                        qListener?.showMagicStoneLottie(
                            selectErrorNumber,
                            "",
                            "",
                            "",
                            3 - selectErrorNumber,
                            (endQuestionTime - startQuestionTime) / 1000
                        )
                    }
                    // Runs on the main dispatcher and only when lifecycleScope is non-null; the
                    // holder is cast to BaseAnswerItemView for the right-answer animation.
                    lifecycleScope?.launch(Dispatchers.Main) {

                        (holder as BaseAnswerItemView).playRightAnim()
                        binding.commonVoiceLottieView.visibility = View.GONE
                    }
                } else {
                    XLog.d(TAG, "回答错误 selectErrorNumber :$selectErrorNumber")
                    // The wrong tap is counted before the error sound plays; the tips timer is
                    // restarted and the tapped item plays its error animation.
                    selectErrorNumber++
                    MediaUtil.playMp3("voice/cuo_wu.mp3", 1)
                    MediaUtil.mediaPlayer?.setOnCompletionListener {
                    }
                    startTipsTimer()
                    (holder as BaseAnswerItemView).playErrorAnim()
                }
            }
        })
    }

    private fun fireWorkPlay(selectView: View, pos: Int) {
        XLog.d(TAG, "fireWorkPlay")
    }

    /**
     * A resolvable board image becomes the root background through qListener. Otherwise the
     * question background falls back to question_common_bg, and only pass-through sessions also
     * apply it to the root view.
     */
    private fun addBackground() {
        XLog.d(TAG, "addBackground called")
        if (!TextUtils.isEmpty(ruleModel.boardImage)) {
            val boardFile = ResourceManager.getResourceFile(ruleModel.boardImage)
            val boardPath = boardFile?.absolutePath
            if (!boardPath.isNullOrEmpty()) qListener?.setRootViewBg(
                FileUtils.getDrawableFromFilePath(
                    context,
                    boardPath
                )
            )
        } else {
            XLog.d(TAG, "ruleModel.boardImage为空")
            setQuestionBgRes(com.ixtavan.syrabex.course.R.drawable.question_common_bg)
            //深浅主题适配
            if (sessionV3.sessionType == Constants.SESSION_TYPE_PASS_THROUGH) {
                qListener?.setRootViewBg(com.ixtavan.syrabex.course.R.drawable.question_common_bg)
            }
        }
    }

    /**
     * Set on pause and cleared only by a resume that replays the stem audio.
     */
    private var isActivityPause: Boolean = false
    override fun onActivityPause() {
        super.onActivityPause()
        XLog.d(TAG, "onActivityPause")
        isActivityPause = true
    }

    override fun onActivityResume() {
        super.onActivityResume()
        // Stem audio replays only on a resume that follows a pause while the question is showing.
        if (isActivityPause && isShowingQuestion) {
            isActivityPause = false
            // Chooses the same voice view that initViewAndData used for each layout, so the
            // animation replays on the icon that is visible.
            if (ruleModel.hasSem) {
                if (ruleModel.qSemIsWord) {
                    playLottieAndAudio(binding.choiceWordStemView.getVoiceLottieView())
                } else {
                    playLottieAndAudio(binding.commonVoiceLottieView)
                }
            } else {
                playLottieAndAudio(binding.commonVoiceLottieView)
            }
        }

    }

    /**
     * Stops pending tips when the activity stops; the position timer keeps running until destroy,
     * removal or release.
     */
    override fun onActivityStop() {
        super.onActivityStop()
        cancelTipsTimer()
    }

    /**
     * Both default to the whole view until initViewAndData picks the real parts.
     */
    private var topView: View? = this
    private var bottomView: View? = this
    /**
     * Leaving clears isShowingQuestion first. Entering slides topView from the top with the
     * listener, or calls onAnimEnd directly when there is no topView, and slides bottomView up
     * without a listener.
     */
    override fun transferAnim(enter: Boolean, iAnimListener: IAnimListener?) {
        XLog.d(TAG, "transferAnim enter:$enter ")
        if (!enter) {
            isShowingQuestion = false
        }
        if (enter && !needToPlayEnterAnim()) {
            iAnimListener?.onAnimEnd()
            return
        }
        if (enter) {
            if (topView != null) {
                AnimUtil.enterFromTop(topView!!, iAnimListener)
            } else {
                iAnimListener?.onAnimEnd()
            }
            if (bottomView != null) {
                AnimUtil.enterFromBottom(bottomView!!)
            }
        } else {
            if (topView != null) {
                AnimUtil.leaveFromTop(topView!!, object : IAnimListener {
                    override fun onAnimStart() {}

                    override fun onAnimEnd() {
                        topView?.visibility = View.GONE
                    }
                })
            }
            // The question background is cleared at once while the views are still leaving.
            setQuestionBgRes(0)
            //此处延迟回调，让选项退出动画执行完毕
            var delay: Long = 200
            // The caller's onAnimEnd waits 200 ms plus the option exit duration; if showExitAnim
            // returns 300, the callback runs after 500 ms.
            delay += binding.optionView.showExitAnim(rightPosition)
            questionHandler?.postDelayed({ iAnimListener?.onAnimEnd() }, delay)
        }
    }

    /**
     * Resets the error count so that the next attempt reports from zero, and stops position
     * polling before the base release.
     */
    override fun releaseQuestion() {
        XLog.d(TAG,"releaseQuestion")
        selectErrorNumber = 0
        cancelTimer()
        super.releaseQuestion()
    }

    private var isShowingQuestion: Boolean = false
    /**
     * Order matters: the flag is set, pending handler work is dropped, video controls are hidden,
     * and the stem path is resolved before the views that play it are built, and only then does
     * the enter animation start.
     */
    override fun showQuestion() {
        super.showQuestion()
        XLog.d(TAG,"showQuestion")
        if (!verifyActivity()) {
            return
        }
        isShowingQuestion = true
        // Passing null removes every pending callback and message on questionHandler, including
        // earlier 10010 messages and delayed onAnimEnd posts.
        questionHandler?.removeCallbacksAndMessages(null)
        videoListener?.useController(false)
        videoListener?.hideLock() //隐藏锁屏锁
        playSemAudio()
        initViewAndData(regulation)
        transferAnim(true, null)
    }

    /**
     * The theme is applied only in pass-through sessions, matching the root background rule in
     * addBackground.
     */
    override fun needToApplyTheme(): Boolean {
        return sessionV3.sessionType == Constants.SESSION_TYPE_PASS_THROUGH
    }

    override fun getType(): Int {
        return 101
    }

    override fun needTips(): Boolean {
        return true
    }

    /**
     * The rule is parsed on every add so that the timer can read ruleModel.timeStamp. The first
     * question of a session section (qPosition 0 and sPosition 0 or less) skips the timer.
     */
    override fun onAdd(qPosition: Int, sPosition: Int, delayTime: Long) {
        super.onAdd(qPosition, sPosition, delayTime)
        XLog.d(TAG, "onAdd qP:$qPosition sP:$sPosition delay:$delayTime")

        initRuleModel(regulation)
        if (qPosition == 0 && sPosition <= 0) { //正常大题的首个question  不需要走逻辑
            return
        }
        startTimer()
    }

    /**
     * Removal only stops polling and does not call the base implementation.
     */
    override fun onRemoved() {
        cancelTimer()
    }

    override fun needToPlayEnterAnim(): Boolean {
        return true
    }

    /**
     * Polling for the timestamp starts once the exit animation ends.
     */
    override fun cloudExitAnimEnd() {
        startTimer()
    }

    override fun cloudEnterAnimEnd() {}

    /**
     * Safe to call repeatedly: a null timer is skipped and the field is always cleared.
     */
    private fun cancelTimer() {
        XLog.d(TAG, "cancelTimer() called")
        timer?.cancel()
        timer = null
    }

    /**
     * Ticks every 30 ms starting at once. Each tick launches a coroutine that reads the video
     * position on the main dispatcher, then checks three cases, each of which calls cancel() and
     * sends message 10010.
     */
    private fun startTimer() { //寻找时间戳
        XLog.d(TAG, "startTimer() called")
        cancelTimer()
        timer = Timer()
        timer!!.schedule(object : TimerTask() {
            override fun run() {
                lifecycleScope?.launch {
                    withContext(Dispatchers.Main){
                        currentPosition = videoListener?.getCurrentPosition() ?: 0L
                    }
                    // A position of -1 ends polling straight away and also sends 10010.
                    if (currentPosition == -1L) {
                        cancel()
                        questionHandler?.sendEmptyMessage(10010)
                    }else if (ruleModel.timeStamp != 0L && currentPosition >= (ruleModel.timeStamp.toInt() - 100) && currentPosition < (ruleModel.timeStamp.toInt() + 100)) { //时间戳到了
                        XLog.d(TAG, "will to show question")
                        cancel()
                        questionHandler?.sendEmptyMessage(10010)
                    } else if (ruleModel.timeStamp == 0L) {
                        XLog.d(TAG, "start timer delay 0")
                        cancel()
                        questionHandler?.sendEmptyMessage(10010)
                    }
                }
            }
        }, 0, 30)
    }

    /**
     * Scrub start and move are ignored; only the final position matters.
     */
    override fun onScrubStart(pos: Int) {}

    override fun onScrubMove(pos: Int) {}

    //拖动结束后的时间戳判断
    override fun onScrubStop(pos: Int) {
        XLog.d(
            TAG,
            "onScrubStop $pos ruleModel.timeStamp ${ruleModel.timeStamp} questionPosition$questionPosition $sessionPosition"
        )
        // Polling restarts only when the drag lands before the timestamp and this is the first
        // question of the first session, the case onAdd skipped.
        if (pos < ruleModel.timeStamp && questionPosition == 0 && sessionPosition == 0) {
            startTimer()
        }
    }
}
