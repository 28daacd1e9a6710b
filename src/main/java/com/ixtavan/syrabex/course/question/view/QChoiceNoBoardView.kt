/*
 * Runs a timed picture-choice question over video playback, with no question board behind the
 * options. onAdd loads the RChoiceNoBoard rules and lays out the option list. A 30 ms polling
 * Timer then compares the video position with readyTimeStamp and showTimeStamp, first to reveal
 * the view and later to start the countdown. The countdown is a chain of CountDownHandler messages
 * that feeds the remaining milliseconds to time(). Option clicks set optionRightClick or raise
 * selectErrorNumber, and time() reads them at zero to run resultRunnable or post
 * showMagicStoneLottie. releaseQuestion and onActivityDestroy clear both the polling timer and any
 * pending countdown messages.
 */
package com.ixtavan.syrabex.course.question.view

import android.content.Context
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.ixtavan.common_library.Constants
import com.ixtavan.common_library.R
import com.ixtavan.common_library.ext.playAnimWithoutSystemScaleValue
import com.ixtavan.common_library.utils.AnimUtil
import com.ixtavan.common_library.utils.IAnimListener
import com.ixtavan.common_library.utils.MediaUtil
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.databinding.QChoiceViewLayoutBinding
import com.ixtavan.syrabex.course.manager.BaseRegulation
import com.ixtavan.syrabex.course.manager.ResourceManager
import com.ixtavan.syrabex.course.question.interfaces.IVideoScurbListener
import com.ixtavan.syrabex.course.question.interfaces.OnItemClickListener
import com.ixtavan.syrabex.course.question.view.adapter.V3SelectionAdapter
import java.io.File
import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class QChoiceNoBoardView : BaseQuestionView, IVideoScurbListener {
    companion object {
        const val TAG = "QChoiceNoBoardView"

        // many words
        const val ITEM_WORD = 1

        // a word with a picture
        const val ITEM_PICTURE = 2

        // a picture
        const val ITEM_CARTOONS = 3

        const val ITEM_GIFT = 4

        /**
         * The view is held through a WeakReference, so queued messages do not keep a removed view
         * alive. The no-argument Handler constructor binds to the looper of the creating thread;
         * startCountDown, which creates it, is reached from a posted block.
         */
        class CountDownHandler(
            private val weakReference: WeakReference<QChoiceNoBoardView>,
            private var delay: Long
        ) : Handler() {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                // msg.what carries the remaining milliseconds. Each tick reports it, then queues
                // the same value minus delay, so a value of zero or below stops the chain.
                if (weakReference == null) return
                val context = weakReference.get() ?: return
                val temp: Int = msg.what
                XLog.d(TAG, "temp:$temp")
                // With totalDuration 0, both countTime and delay are 0, so the first message holds
                // 0 and time(0) ends the question. Nothing more is queued.
                if (temp < 0) return
                context.time(temp)
                if (temp <= 0) return
                // With totalDuration 5, countTime is 5000 and delay is 50. Ticks run 5000, 4950, …
                // 0, so time() sees 0 on the 101st call. Nothing is queued after that.
                val temp2 = temp - delay.toInt()
                val msg2 = Message.obtain()
                msg2.what = temp2
                sendMessageDelayed(msg2, delay)
            }
        }
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    )

    /**
     * initRuleModel replaces this only when onAdd gets a matching regulation; otherwise
     * initViewAndData reads durations and flags from this default instance.
     */
    var ruleModel = BaseRegulation.RChoiceNoBoard()

    @Volatile
    private var flag = 0
    /**
     * The result message is sent only on the first run of this runnable, such as one timer end
     * after a correct pick. Later runs do not send it again.
     */
    private var resultRunnable = Runnable {
        flag++
        XLog.d(TAG, "resultRunnable run flag:$flag")
        if (flag == 1) {
            questionHandler?.sendEmptyMessage(10011)
        }
    }
    /**
     * startTimer cancels any previous Timer before creating one, so at most one polling timer
     * exists at a time.
     */
    private var timer: Timer? = null
    /**
     * Countdown length in ms (totalDuration * 1000); time() also divides by it to get the progress
     * percentage.
     */
    private var countTime = 0
    /**
     * Gap between ticks in ms (totalDuration * 10), which gives 100 ticks per countdown whatever
     * the duration.
     */
    private var postInterval = 0
    /**
     * Set by showQuestion and cleared when transferAnim leaves; onActivityResume restarts video
     * only while it is true.
     */
    private var isShowingQuestion = false
    /**
     * transferAnim animates topView and bottomView; initViewAndData sets them, and the ?.let calls
     * skip them while they are null.
     */
    private var topView: View? = null
    private var bottomView: View? = null
    @Volatile
    private var isReady = false
    /**
     * Each startCountDown clears the old handler's messages before replacing it, so only one
     * countdown chain is live.
     */
    private var countHandler: CountDownHandler? = null
    /**
     * Set in onAdd and cloudExitAnimEnd; onActivityResume needs it before restarting video.
     */
    var cloudExitEnd = false
    /**
     * A gift click or a correct cartoon click sets this; only time() reads it, when the countdown
     * reaches zero.
     */
    private var optionRightClick = false
    //根据订单类型 可以判断选项的内容是什么
    //1 文字  2 图文  3 卡通图片 4 赠送金币
    private var itemType = 0
    /**
     * Rises on each wrong cartoon click. selectErrorNumber, not this, is what goes to
     * showMagicStoneLottie.
     */
    private var optionErrorClick = 0
    /**
     * Stays null when qAudio is empty or resolves to no file; playLottieAndAudio then goes
     * straight to option audio.
     */
    private var qChoiceVoiceFilePath: String? = null
    /**
     * initRecycleView creates this during onAdd; calling startCountDown before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mSelectionAdapter: V3SelectionAdapter

    private val binding: QChoiceViewLayoutBinding by lazy {
        QChoiceViewLayoutBinding.inflate(LayoutInflater.from(context))
    }

    init {
        // Touching binding here inflates at construction. In this class, only the readyTimeStamp
        // branch of the polling task makes the root visible.
        binding.choiceRootView.visibility = View.INVISIBLE
    }

    /**************************************** 状态刷新 */

    override fun getType(): Int {
        return 102
    }

    override fun needTips(): Boolean {
        return false
    }

    override fun onActivityDestroy() {
        super.onActivityDestroy()
        cancelTimer()
        cancelTipsTimer()
        countHandler?.removeCallbacksAndMessages(null)
    }

    override fun getLayoutViewGroup(): ViewGroup {
        return binding.root as ViewGroup
    }

    /**
     * Only resolves the stem audio path; nothing plays here. An empty qAudio keeps the previous
     * path.
     */
    private fun playSelectionAudio() {

        val qAudio = ruleModel.qAudio
        if (!qAudio.isNullOrEmpty()) {
            val qAudioFile: File? =
                ResourceManager.getResourceFile(qAudio)
            qChoiceVoiceFilePath = qAudioFile?.absolutePath
        }
    }

    /**
     * The smart cast to RChoiceNoBoard is what lets ruleModel take the regulation.
     */
    private fun initRuleModel(regulation: BaseRegulation?) {

        if (regulation != null && regulation is BaseRegulation.RChoiceNoBoard) {
            ruleModel = regulation
            XLog.d(TAG, "ruleModel--->$ruleModel")
        } else {
            XLog.d(TAG, "规则解析为空,或者类型不匹配直接返回")
            // This sends the same message as resultRunnable's first run, so an unusable
            // regulation ends here with the default ruleModel left in place.
            questionHandler?.sendEmptyMessage(10011)
        }
    }

    /**
     * 初始化几个 过程动画性质的view
     */
    private fun initViewAndData() {

        // For totalDuration 8, postInterval is 80 and countTime is 8000, so there are 100 ticks of
        // 80 ms.
        postInterval = ruleModel.totalDuration * 10
        countTime = ruleModel.totalDuration * 1000
        XLog.d(TAG, "现在是没有题板 countTime:$countTime  postInterval:$postInterval")
        //换背景
        binding.choiceRootView.setBackgroundResource(R.color.transparent)
        val layoutParams = binding.optionView.layoutParams as ConstraintLayout.LayoutParams
        // Clearing the constraints anchors the option list only to the parent bottom, 75dp up,
        // whatever the layout file set.
        layoutParams.reset()
        layoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET
        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.bottomMargin =
            context.resources.getDimensionPixelSize(R.dimen.dp_75)

        binding.countDownProgressBar.visibility = View.VISIBLE
        // The bar starts full at 100; each tick of time() lowers it by about one step.
        binding.countDownProgressBar.refreshProgress(100)

        // The overlay stays visible and clickable until startCountDown hides it, and an accepted
        // pick shows it again.
        binding.overLayView.visibility = View.VISIBLE
        binding.overLayView.isClickable = true
        //送礼物没有正确答案, 否则有正确答案
        itemType = if (ruleModel.isGift) {
            XLog.d(TAG, "送礼物 没有正确答案")
            ITEM_GIFT
        } else {
            XLog.d(TAG, "非送礼物 有正确答案")
            // Clicks are checked against ruleModel.answer.
            ITEM_CARTOONS
        }
        topView = binding.optionView
        bottomView = binding.countDownProgressBar
        initRecycleView(itemType)
    }

    /**
     * 开始倒计时
     * 展示选项并启动倒计时
     */
    internal fun startCountDown() {

        XLog.d(TAG, "startCountDown countTime:$countTime  postInterval:$postInterval")
        // The adapter's data changes from selectImage to selectEnableImage with the same itemType
        // as the options are opened.
        binding.choiceRootView.isClickable = true
        binding.overLayView.visibility = View.INVISIBLE
        mSelectionAdapter.setData(ruleModel.selectEnableImage, itemType)
        countHandler?.removeCallbacksAndMessages(null)
        countHandler = CountDownHandler(WeakReference(this), postInterval.toLong())
        // The first message carries countTime in what and is sent with no delay, so time(5000)
        // runs at once with progress 100 when countTime is 5000.
        countHandler?.sendEmptyMessage(countTime)
    }

    /**
     * 点击问题lottie
     * 1.先播放题干语音
     * 2.再播放选项语音
     */
    private fun voiceLottieClick(cicon: LottieAnimationView?) {
        XLog.d(TAG, "题干语音路径 $qChoiceVoiceFilePath")
        // The tap sets hasClicked, stops the idle animation and the tips timer, then plays the
        // stem audio and then the options.
        cicon?.setOnClickListener { v ->
            hasClicked = true
            cicon.cancelAnimation()
            cancelTipsTimer()
            playLottieAndAudio(cicon)
        }
    }

    /**
     * 播放animation
     */
    private fun playLottieAndAudio(cicon: LottieAnimationView?) {
        // With a stem path, the speaker lottie starts once the player is prepared. On completion
        // the player is released and option audio is chained through a post.
        if (!qChoiceVoiceFilePath.isNullOrEmpty()) {
            MediaUtil.playMp3(qChoiceVoiceFilePath!!, 0)
            MediaUtil.mediaPlayer?.setOnPreparedListener {
                cicon?.imageAssetsFolder = "images"
                cicon?.setAnimation("lottie_speaker.json")
                cicon?.playAnimWithoutSystemScaleValue(cicon)
            }
            MediaUtil.mediaPlayer?.setOnCompletionListener {
                XLog.d(TAG, "OnCompletion() called with qChoiceVoiceFilePath = [" + qChoiceVoiceFilePath + "]")
                MediaUtil.releasePlayer()
                cicon?.cancelAnimation()
                binding.optionView.post {
                    playSelectionAudioOneByOneV3(
                        binding.optionView.getRecyclerView(),
                        ruleModel.selectAudio
                    )
                }
            }
            MediaUtil.mediaPlayer?.setOnErrorListener { mp, what, extra -> false }
        } else {
            // 选项播放语音
            binding.optionView.post {
                playSelectionAudioOneByOneV3(
                    binding.optionView.getRecyclerView(),
                    ruleModel.selectAudio
                )
            }
        }
    }

    /**
     * @param type 判断是否有答案
     * */
    private fun initRecycleView(type: Int) {
        // Each call builds a fresh adapter, replacing both the data and the click listener.
        mSelectionAdapter = V3SelectionAdapter()
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.optionView.initView(layoutManager, mSelectionAdapter)
        // 如果不为空,动态设置间隔
        val selectImage: List<String> = ruleModel.selectImage
        // With 2 images itemTwo is used, and with 4 itemOne is used. Removing before adding keeps
        // each decoration attached at most once across repeated calls; an empty list leaves
        // decorations unchanged.
        if (selectImage.isNotEmpty()) {
            if (selectImage.size < 3) {
                itemTwo?.let {
                    itemOne?.let { itemDecoration ->
                        binding.optionView.removeItemDecoration(itemDecoration)
                    }
                    binding.optionView.removeItemDecoration(it)
                    binding.optionView.addItemDecoration(it)
                }
            } else {
                itemOne?.let { itemDecoration ->
                    itemTwo?.let {
                        binding.optionView.removeItemDecoration(it)
                    }
                    binding.optionView.removeItemDecoration(itemDecoration)
                    binding.optionView.addItemDecoration(itemDecoration)
                }
            }
        }
        mSelectionAdapter.setData(ruleModel.selectImage, type)
        mSelectionAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(clickedView: View, holder: RecyclerView.ViewHolder, position: Int, any: Any?) {
                // Every click stops current audio and the video-polling timer; the countdown
                // handler keeps running.
                MediaUtil.releasePlayer()
                cancelTimer()
                //送礼物的点击
                if (type == ITEM_GIFT) {
                    // In a gift round every pick is accepted, so the first click marks success and
                    // selects that bubble.
                    optionRightClick = true
                    // 播放正确的音效
                    playSelectRightAudio()
                    XLog.d(TAG, "送礼物 用户点击了")
                    val selectionBg =
                        clickedView.findViewById<ImageView>(com.ixtavan.widget.commonview.R.id.bubbleSelectionBg)
                    selectionBg.isSelected = true
                    binding.overLayView.visibility = View.VISIBLE
                    binding.overLayView.isClickable = true
                }
                if (type == ITEM_CARTOONS) {
                    // An empty answer accepts any String pick. With answer "x", only an item whose
                    // data equals "x" is right, and a non-String item always counts as wrong.
                    if (any is String
                        && (TextUtils.isEmpty(ruleModel.answer)
                                || (!TextUtils.isEmpty(ruleModel.answer) && TextUtils.equals(any, ruleModel.answer)))
                    ) {
                        XLog.d(TAG, "回答正确 selectErrorNumber :$selectErrorNumber")
                        // 播放正确的音效
                        playSelectRightAudio()
                        // 答案正确 选中
                        optionRightClick = true
                        val selectionBg =
                            clickedView.findViewById<ImageView>(com.ixtavan.widget.commonview.R.id.cartoonsSelectionBg)
                        selectionBg.isSelected = true
                        binding.overLayView.visibility = View.VISIBLE
                        binding.overLayView.isClickable = true
                    } else {
                        // A wrong pick leaves the overlay hidden, so the user can try again; each
                        // try adds to both counters and shakes the item.
                        optionErrorClick++
                        XLog.d(TAG, "回答错误 selectErrorNumber :$selectErrorNumber")

                        selectErrorNumber++
                        val remainder = selectErrorNumber % 2
                        AnimUtil.startShakeByViewAnim(clickedView, 10f, 50)
                    }
                }
            }
        })
    }

    /**
     * 播放选择正确音效
     */
    private fun playSelectRightAudio() {
        // 播放正确的音效
        MediaUtil.playMp3("voice/tone_click_right_character.mp3", 1)
    }

    override fun onActivityResume() {
        super.onActivityResume()
        XLog.d(TAG, "onActivityResume isShowingQuestion:$isShowingQuestion  cloudExitEnd:$cloudExitEnd")
        // Video resumes only if the question is still showing and the cloud exit has finished.
        if (isShowingQuestion && cloudExitEnd) {
            videoListener?.startPlay()
        }
    }

    override fun onActivityStop() {
        super.onActivityStop()
        XLog.d(TAG, "onActivityStop")
        // Video stops on every activity stop, whatever the question state.
        videoListener?.stopPlay()
    }

    override fun needToPlayEnterAnim(): Boolean {
        // Video sessions always play the enter animation; other sessions defer to the base class.
        return if (Constants.isVideoSession(sessionV3.sessionType)) {
            true
        } else super.needToPlayEnterAnim()
    }

    override fun transferAnim(enter: Boolean, listener: IAnimListener?) {
        XLog.d(TAG, "transferAnim enter:$enter ")
        // Leaving clears isShowingQuestion before any animation, so a resume during the leave does
        // not restart video.
        if (!enter) {
            isShowingQuestion = false
        }
        // When no enter animation is needed, the listener is told at once and nothing moves.
        if (enter && !needToPlayEnterAnim()) {
            listener?.onAnimEnd()
            return
        }
        if (Constants.isVideoSession(sessionV3.sessionType)) {
            // Only the top view's animation gets the listener, so it is notified once; the bottom
            // view moves without a callback.
            if (enter) {
                topView?.let { AnimUtil.enterFromTop(it, listener) }
                bottomView?.let { AnimUtil.enterFromBottom(it) }
            } else {
                topView?.let { AnimUtil.leaveFromTop(it, listener) }
                bottomView?.let { AnimUtil.leaveFromBottom(it) }
                binding.overLayView.visibility = View.GONE
            }
        } else {
            if (enter) {
                topView?.let { AnimUtil.enterFromRight(it, listener) }
                bottomView?.let { AnimUtil.enterFromRight(it) }
            } else {
                // Outside video sessions, the whole view leaves to the left rather than the two
                // child views.
                AnimUtil.leaveFromLeft(this, listener)
            }
        }
    }

    override fun releaseQuestion() {
        XLog.d(TAG, "releaseQuestion")
        // Errors reset to zero, and the polling timer and countdown stop before the base release
        // runs.
        selectErrorNumber = 0
        selectErrorNumber = 0
        cancelTimer()
        countHandler?.removeCallbacksAndMessages(null)
        super.releaseQuestion()
    }

    override fun showQuestion() {
        super.showQuestion()
        XLog.d(TAG, "showQuestion")

        // Without a valid activity, the question is not marked as showing and no audio path is
        // resolved.
        if (!verifyActivity()) return
        isShowingQuestion = true
        // This drops any pending questionHandler messages and delayed runnables, including a score
        // lottie posted by an earlier time().
        questionHandler?.removeCallbacksAndMessages(null)
        videoListener?.useController(false)
        videoListener?.hideLock()
        //题干语音路径
        playSelectionAudio()
    }

    override fun needToApplyTheme(): Boolean {
        // Theming applies only to pass-through sessions.
        return sessionV3.sessionType == Constants.SESSION_TYPE_PASS_THROUGH
    }

    override fun onAdd(qPosition: Int, sPosition: Int, delayTime: Long) {
        super.onAdd(qPosition, sPosition, delayTime)
        XLog.d(TAG, "onAdd qP:$qPosition sP:$sPosition delay:$delayTime")
        // cloudExitEnd is set before the rules load, so a resume right after onAdd may restart
        // video.
        cloudExitEnd = true
        initRuleModel(regulation)
        initViewAndData()
        // For qPosition 0 and sPosition 0, polling waits for cloudExitAnimEnd; any later question
        // or session starts polling now.
        if (qPosition != 0 || sPosition > 0) {
            XLog.d(TAG, "qPosition != 0 || sPosition > 0")
            startTimer()
        }
    }

    override fun onRemoved() {
        // Only the polling timer stops here; pending countdown messages are not cleared.
        cancelTimer()
    }

    override fun cloudExitAnimEnd() {
        XLog.d(TAG, "cloudExitAnimEnd() called")
        cloudExitEnd = true
        // Polling begins once the cloud exit ends, which covers the first question that onAdd
        // skipped.
        startTimer()
    }

    private fun cancelTimer() {
        XLog.d(TAG, "cancelTimer() called")
        // Cancelling a Timer also drops its scheduled task, and nulling the field lets startTimer
        // tell that none is running.
        if (timer != null) {
            timer?.cancel()
            timer = null
        }
    }

    private fun startTimer() {
        XLog.d(TAG, "startTimer() called")
        cancelTimer()
        timer = Timer()
        // The task runs at once and then every 30 ms on the Timer thread, and each run launches a
        // coroutine.
        timer?.schedule(object : TimerTask() {
            override fun run() {
                lifecycleScope?.launch {
                    withContext(Dispatchers.Main) {
                        // The video position is read on the main thread and stored in the volatile
                        // field the checks below read.
                        currentPosition = videoListener?.getCurrentPosition() ?: 0L
                    }
                    if (!isReady && ruleModel.readyTimeStamp != 0L) {
                        XLog.d(
                            TAG, "choice start timer readyTimeStamp " + ruleModel.readyTimeStamp
                                    + " current : " + currentPosition
                        )
                        // With readyTimeStamp 12000, positions 11900 to 12099 match. The 200 ms
                        // window is wider than the 30 ms poll, so normal playback hits it.
                        if (currentPosition >= ruleModel.readyTimeStamp.toInt() - 100
                            && currentPosition < ruleModel.readyTimeStamp.toInt() + 100
                        ) {
                            XLog.d(TAG, "will to ready question")
                            isReady = true
                            // Visibility changes are posted to the view's thread instead of being
                            // made from the coroutine.
                            post { binding.choiceRootView.visibility = View.VISIBLE }
                            //显示题面
                            questionHandler?.sendEmptyMessage(10010)
                        }
                    }
                    // This check follows the ready check in the same run, so a showTimeStamp close
                    // to readyTimeStamp can start the countdown on the same tick.
                    if (isReady && ruleModel.showTimeStamp != 0L) {
                        XLog.d(
                            TAG, "choice start timer showTimeStamp " + ruleModel.showTimeStamp
                                    + " current : " + currentPosition
                        )
                        // Both ends are exclusive here: showTimeStamp 12000 matches 11901 to
                        // 12099.
                        if (currentPosition > ruleModel.showTimeStamp.toInt() - 100
                            && currentPosition < ruleModel.showTimeStamp.toInt() + 100
                        ) {
                            XLog.d(TAG, "will to start question")
                            // cancel() stops this TimerTask; the Timer stays in the timer field
                            // until cancelTimer runs.
                            cancel()
                            post { startCountDown() }
                        }
                    }
                    // 两个时间戳同时为0的时候,直接展示题面
                    if (ruleModel.readyTimeStamp == 0L && ruleModel.showTimeStamp == 0L) {
                        XLog.d(TAG, "两个时间戳同时为0")
                        cancel()
                        questionHandler?.sendEmptyMessage(10010)
                    }
                }
            }
        }, 0, 30)
    }

    @Volatile
    private var currentPosition = 0L

    override fun onScrubStart(position: Int) {}
    override fun onScrubStop(position: Int) {
        // With readyTimeStamp 12000 on the first question of the first session, scrubbing back to
        // 8000 restarts polling. A readyTimeStamp of 0 never matches, because a position is never
        // below 0.
        if (position < ruleModel.readyTimeStamp && questionPosition == 0 && sessionPosition == 0) {
            XLog.d(TAG, "onScrubStop")
            startTimer()
        }
    }

    override fun onScrubMove(position: Int) {}
    override fun cloudEnterAnimEnd() {}

    /********************************************************* 计时器 */
    /**
     * 倒计时回调, temp 为剩余毫秒数
     */
    private fun time(temp: Int) {

        // At zero or below, the remaining ticks are dropped first so the end runs once.
        if (temp <= 0) {
            XLog.d(TAG, "倒计时结束")
            countHandler?.removeCallbacksAndMessages(null)

            // Both branches behave alike: an accepted pick runs resultRunnable, and otherwise
            // showMagicStoneLottie is posted after 100 ms.
            if (itemType == ITEM_GIFT) {
                if (optionRightClick) {
                    //答案正确,到动画执行完毕,初始化
                    resultRunnable.run()
                } else {
                    XLog.d(TAG, "送礼物没选择 给2分")
                    questionHandler?.postDelayed({
                        // It receives the error count, empty strings, 0 and (endQuestionTime -
                        // startQuestionTime) / 1000.
                        qListener?.showMagicStoneLottie(
                            selectErrorNumber,
                            "",
                            "",
                            "",
                            0,
                            (endQuestionTime - startQuestionTime) / 1000
                        )
                    }, 100)
                }
            } else {
                if (optionRightClick) { // 答案正确,到动画执行完毕,初始化
                    resultRunnable.run()
                } else {
                    XLog.d(TAG, "一直没有选择正确 1分")
                    questionHandler?.postDelayed({
                        qListener?.showMagicStoneLottie(
                            selectErrorNumber,
                            "",
                            "",
                            "",
                            0,
                            (endQuestionTime - startQuestionTime) / 1000
                        )
                    }, 100)
                }
            }
            // The bar and options are hidden after the outcome is queued, so nothing more can be
            // picked.
            binding.countDownProgressBar.refreshProgress(0)
            binding.countDownProgressBar.visibility = View.GONE
            binding.optionView.visibility = View.GONE
        } else {
            // With countTime 8000 and temp 2000, progress is 2000 * 100 / 8000 = 25. The
            // multiplication runs first, so integer division keeps the value.
            binding.countDownProgressBar.refreshProgress(temp * 100 / countTime)
            XLog.d(TAG, "倒计时剩余:$temp")
        }
    }
}
