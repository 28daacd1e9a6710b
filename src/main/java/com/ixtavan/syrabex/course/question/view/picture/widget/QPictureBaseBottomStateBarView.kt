/*
 * Drives the bottom control bar of a picture-reading question: it shows the question text, records
 * and scores the user's reading, plays back the recording and the model audio, and highlights the
 * text as it goes. bindQuestion stores the question, its rule and its callbacks, parses the timed
 * subtitle file and enters the idle state. From then on every transition goes through changeState,
 * which runs the matching do* method on the main thread of the lifecycle scope passed to
 * bindQuestion. A main-looper Handler fills the recording progress bar, and a Timer thread moves
 * the subtitle highlight during model playback. Async callbacks capture the question id at start
 * and compare it with the current question to drop stale results. autoNext and doNext are empty
 * hooks that subclasses fill to chain the states automatically.
 */
package com.ixtavan.syrabex.course.question.view.picture.widget

import android.animation.ValueAnimator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleCoroutineScope

import com.airbnb.lottie.LottieDrawable
import com.ixtavan.common_library.ext.playAnimWithoutSystemScaleValue
import com.ixtavan.common_library.ext.setOnClickListenerWithoutEffect
import com.ixtavan.common_library.mmkv.MMKVManager
import com.ixtavan.common_library.utils.FileUtils
import com.ixtavan.common_library.utils.MediaUtil
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.lib.speech.SpeechConstants
import com.ixtavan.syrabex.course.R
import com.ixtavan.syrabex.course.data.LrcModel
import com.ixtavan.syrabex.course.data.Question
import com.ixtavan.syrabex.course.databinding.QPictureBottomStateViewBinding
import com.ixtavan.syrabex.course.manager.BaseRegulation
import com.ixtavan.syrabex.course.manager.ResourceManager
import com.ixtavan.syrabex.course.question.interfaces.QuestionListener
import com.ixtavan.speech.SpeechManager
import com.ixtavan.speech.bean.VoiceBackResultBean
import com.google.gson.Gson

import java.io.File
import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Describe  看图说故事底部控制区域View，会用到很多协程来处理问题数据
 *
 */
open class QPictureBaseBottomStateBarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Callbacks to the page hosting this bar; within this class only canTurnPage is called, with
     * both flags true, once playback of the user's recording after a take ends or fails.
     */
    interface PictureReadNextListener {
        fun updatePendingResult(question: Question, voiceResult: VoiceBackResultBean?, star: Int)
        fun canTurnPage(next: Boolean, previous: Boolean)
        fun onNext(voiceResult: VoiceBackResultBean?, star: Int)
    }

    //在View中尽量少用CoroutineScope，在使用的时候用lifecycleScope,否则无法停止
    internal var lifeScope: LifecycleCoroutineScope? = null
    protected var qListener: QuestionListener? = null
    /**
     * Replaced on every bindQuestion; its questionId keys the recording file, the MMKV entry and
     * voiceResultList, and is what the async callbacks compare against.
     */
    internal var question = Question()
    /**
     * Supplies the reading text (qHbText), recording length (qHbDuration), model audio (qHbAudio),
     * subtitle file (qJson) and evaluation language (qEvalLang).
     */
    protected var rule = BaseRegulation.RPictureRead()
    protected var nextListener: PictureReadNextListener? = null
    internal var courseId = 0
    protected var startSpeech = false
    /**
     * -1 means no score yet; resetSync restores it, and doClickPlayQuestion decides between
     * auto-advancing and staying put by checking for a negative value.
     */
    internal var currentScore = -1
    /**
     * Set from isResulted of the final evaluation response and cleared whenever a new recording
     * starts.
     */
    internal var isSpeechSucceed = false
    internal var currentState = PICTURE_BOTTOM_STATE_IDLE //记录当前布局的状态
    protected var hasOldSpeechResult = false //当题目重制的时候，记录有没有记录结果过
    protected var currentStar: Int = 3

    //点击暂停后录音结束,不自动进行播放用户录音
    internal var isUserClick = false

    private var speechListener: SpeechManager.SpeechListener? = null
    private var lrcModel = LrcModel()
    /**
     * Inflated once in init; every do* method toggles its left, middle and right button groups.
     */
    internal val binding: QPictureBottomStateViewBinding
    /**
     * Created anew by each readLrc call and cancelled in resetSync, so only one subtitle ticker
     * runs at a time.
     */
    protected var lrcTimer: Timer? = null

    /**
     * Written by the Timer thread and reset from the caller's thread, hence volatile.
     */
    @Volatile
    private var lrcTotalTime = 0L

    /**
     * Position of the next subtitle item to highlight; advanced only inside the Timer task.
     */
    @Volatile
    private var currentLrcIndex = 0

    /**
     * Final evaluation results keyed by question id; entries are written even when the question
     * has changed before the write runs.
     */
    internal var voiceResultList: MutableMap<Int, VoiceBackResultBean> = mutableMapOf()

    /**
     * Holds the view through a WeakReference so that queued progress messages do not keep a
     * detached view alive; removeCallbacksAndMessages(null) is how every path stops the bar.
     */
    protected val countDownHandler = PictureBottomCountDownHandler(WeakReference(this))

    /**
     * attachToRoot is true, so the inflated layout becomes the child of this FrameLayout.
     */
    init {
        val mInflater = context.applicationContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = QPictureBottomStateViewBinding.inflate(mInflater, this, true)
    }

    /**
     * Idle state: shows the full text and wires the three buttons, then hands control to the
     * autoNext hook, which in this class does nothing.
     */
    internal open fun doIdleView() {
        binding.pictureBottomTextView.text = rule.qHbText
        // Middle button starts a fresh take: the previous recording and its MMKV entry are deleted
        // on IO first, and only then is the click-record state requested; changeState itself
        // switches back to Main.
        binding.pictureBottomMiddleImageView.setOnClickListenerWithoutEffect {
            lifeScope?.launch(Dispatchers.IO + CoroutineExceptionHandler { _, throwable -> throwable.printStackTrace() }) {
                destroyUserAudio(question)
                changeState(PICTURE_BOTTOM_STATE_CLICK_RECORD)
            }
        }
        // Left button replays the user's recording; isUserClick makes a pending doRecordView
        // callback discard its result.
        binding.pictureBottomLeftImageView.setOnClickListenerWithoutEffect {
            isUserClick = true
            changeState(PICTURE_BOTTOM_STATE_CLICK_PLAY_USER)
        }
        // Right button replays the model audio, and for the same reason it also sets isUserClick.
        binding.pictureBottomRightImageView.setOnClickListenerWithoutEffect {
            isUserClick = true
            changeState(PICTURE_BOTTOM_STATE_CLICK_PLAY_QUESTION)
        }

        autoNext()
    }

    /**
     * Loads the subtitle JSON named by rule.qJson and finds where each item sits in qHbText, so
     * readLrc can highlight it later; with no qJson or no file, lrcModel keeps its previous items.
     */
    private fun parseLrc() {
        currentLrcIndex = 0
        lrcTotalTime = 0L
        if (rule.qJson.isEmpty()) return
        val file: File? = ResourceManager.getResourceFile(rule.qJson)
        file?.let {
            val content = FileUtils.readExternal(it.absolutePath)
            val obj: LrcModel = Gson().fromJson(content, LrcModel::class.java)
            lrcModel = obj
            var index = 0
            lrcModel.items.forEach {
                it.index = rule.qHbText.indexOf(it.content, index)
                index = it.index + it.content.length
            }
            XLog.d(TAG, "lrc : $lrcModel")
        }
    }


    /**
     * Runs a 20 ms ticker on the Timer thread that adds up elapsed time and highlights each
     * subtitle item once its start time is reached; it is started together with model audio
     * playback.
     */
    private fun readLrc() {
        lrcTimer?.cancel()
        lrcTimer = Timer()
        lrcTotalTime = 0L
        currentLrcIndex = 0
        val lrcList = lrcModel.items
        if (lrcList.isEmpty()) {
            XLog.d(TAG, "字幕文件有异常")
            return
        }
        if (currentLrcIndex >= lrcList.size) {
            XLog.d(TAG, "字幕文件有异常2")
            return
        }
        // The counter grows by this amount on every tick, so it tracks milliseconds only as long
        // as the Timer keeps pace.
        val delay = 20L
        // start is multiplied by 1000 to compare against the millisecond counter; a start of 2
        // fires after 100 ticks of 20 ms.
        var lrcItemStartTime = lrcList[currentLrcIndex].start * 1000L
        lrcTimer?.schedule(object : TimerTask() {
            override fun run() {
                lrcTotalTime += delay
                // At most one item fires per tick, and the index is copied first because
                // currentLrcIndex moves on before the highlight is posted.
                if (lrcTotalTime >= lrcItemStartTime) {
                    val index = currentLrcIndex
                    XLog.d(TAG, "totalTime $lrcTotalTime  question : $lrcItemStartTime ${lrcList[index].content}  index $index")
                    ++currentLrcIndex
                    // After the last item fires, the task cancels itself; the playback completion
                    // and error handlers later clear the highlight by passing index -1.
                    if (lrcList.size > currentLrcIndex)
                        lrcItemStartTime = lrcList[currentLrcIndex].start * 1000L
                    else {
                        updateContent(-1, rule.qHbText)
                        this.cancel()
                    }
                    updateContent(lrcList[index].index, lrcList[index].content)

                }
            }

        }, 0, delay)
    }

    /**
     * Called from the Timer thread and from player callbacks, so the span work is posted to the UI
     * thread.
     */
    protected fun updateContent(index: Int, content: String) {
        post {
            // A new builder from the plain text on every call drops the previous highlight, so
            // only the given range [index, index + content.length) is colored.
            var spannableStringBuilder = SpannableStringBuilder(rule.qHbText)
            binding.pictureBottomTextView.text =
                changeUiByData(spannableStringBuilder, index, index + content.length, false,content)
        }
    }


    /**
     * Colors [left, right) of the builder: orange for playback highlighting, red when isResult
     * marks a poorly pronounced word. With oneByOne, black spans are also placed before and after
     * the range. Out-of-range input returns the builder unchanged.
     */
    private fun changeUiByData(
        spannableStringBuilder: SpannableStringBuilder,
        left: Int,
        right: Int,
        isResult: Boolean,
        content:String="",
        oneByOne: Boolean = true
    ): SpannableStringBuilder? {
        var currentSpannableStringBuilder = spannableStringBuilder
        // Catches the -1 index of unmatched subtitle items and words, and ranges that run past the
        // text.
        if (left >= 0 && right >= 0 && right <= currentSpannableStringBuilder.length) {
            val colorSpan = ForegroundColorSpan(
                ContextCompat.getColor(
                    context,
                    if (isResult) com.ixtavan.common_library.R.color.theme_color_text_red else com.ixtavan.common_library.R.color.theme_color_main_orange
                )
            )
            val blackSpan = ForegroundColorSpan(
                ContextCompat.getColor(
                    context,
                    com.ixtavan.common_library.R.color.theme_color_text_black_33
                )
            )
            XLog.d("UpdateContent", "LEFT -> $left  RIGHT -> $right content:$content")
            // oneByOne defaults to true, and both callers in this class, updateContent and
            // handleResult, leave it that way.
            if(oneByOne){
                currentSpannableStringBuilder.setSpan(blackSpan,0,left, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                currentSpannableStringBuilder.setSpan(colorSpan,left,right,Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                currentSpannableStringBuilder.setSpan(blackSpan, right, rule.qHbText.length,Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )
            }else {
                currentSpannableStringBuilder.setSpan(colorSpan,left,right,Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            }
        }
        return currentSpannableStringBuilder
    }

    /**
     * Empty hook; subclasses can override it to move to the next state after idle or after
     * playback ends.
     */
    internal open fun autoNext() {}


    /**
     * Description 开始录音之后更新ui
     */
    internal fun doRecordView() {
        // Captured so the evaluation callback can tell whether the bar has since been bound to
        // another question.
        val curQuestionId = question.questionId
        isSpeechSucceed = false
        startSpeech = true
        binding.pictureBottomLeftBg.visibility = View.GONE
        binding.pictureBottomLeftLottie.visibility = View.GONE
        binding.pictureBottomLeftImageView.visibility = View.GONE


        binding.pictureBottomRightImageView.visibility = View.VISIBLE
        binding.pictureBottomRightImageView.setImageResource(R.drawable.picture_bottom_right_iv)
        binding.pictureBottomRightImageView.isEnabled = true
        binding.pictureBottomRightBg.visibility = View.VISIBLE
        binding.pictureBottomRightLottie.removeAllAnimatorListeners()
        binding.pictureBottomRightLottie.visibility = View.GONE

        binding.pictureBottomMiddleBg.visibility = View.VISIBLE
        binding.pictureBottomMiddleScoreLottie.visibility = View.GONE

        binding.pictureBottomMiddleLottie.visibility = View.GONE
        binding.pictureBottomMiddleLottie.removeAllAnimatorListeners()
        binding.pictureBottomMiddleProgressBar.setProgressNow(0)
        binding.pictureBottomMiddleProgressBar.visibility = View.VISIBLE
        binding.pictureBottomMiddleImageView.visibility = View.VISIBLE
        binding.pictureBottomMiddleImageView.setImageResource(com.ixtavan.syrabex.course.R.drawable.picture_bottom_state_middle_progress_center)
        startProgress()

        //录音API
        MediaUtil.releasePlayer()
        speechListener = object : SpeechManager.SpeechListener {
            override fun onSpeechCallback(backResult: VoiceBackResultBean) {
                XLog.d(TAG, "onSpeechCallback $backResult")
                // Only this automatic variant drops results after a button press;
                // doClickRecordView has no such check.
                if (isUserClick) {
                    XLog.d(TAG, "用户点击中断流程")
                    return
                }
                // A callback for a question that was replaced meanwhile is ignored.
                if (curQuestionId != question.questionId) {
                    XLog.d(TAG, "题目已经切换，不进行任何处理")
                    return
                }

                // Intermediate responses are ignored; only the final one is stored, drawn and
                // followed by playback of the recording.
                if (backResult.isLastResponse) {
                    isSpeechSucceed = backResult.isResulted//是否识别语音播报
                    lifeScope?.launch(Dispatchers.Main + CoroutineExceptionHandler { _, throwable -> throwable.printStackTrace() }) {
                        // The result is stored before the question is checked again, so a late
                        // result still lands under its own id.
                        voiceResultList[curQuestionId] = backResult
                        if (curQuestionId != question.questionId) return@launch
                        binding.pictureBottomTextView.text = handleResult(backResult)
                        changeState(PICTURE_BOTTOM_STATE_PLAY_USER)
                    }
                }
            }
        }

        // Evaluates against the full text for qHbDuration; a qEvalLang of 2 picks English and any
        // other value Chinese.
        SpeechManager.instance.speech(
            rule.qHbText, rule.qHbDuration, question.questionId,
            courseId, if (rule.qEvalLang == 2) SpeechConstants.LANG_ENG else SpeechConstants.LANG_CHS,
            speechListener!!
        )
    }

    /**
     * Description 点击录音之后更新ui
     */
    internal fun doClickRecordView() {
        // Same flow as doRecordView, but started by the middle button: pending progress messages
        // are cleared and the bar is reset before the new run, and results are kept even if
        // isUserClick is set.
        val curQuestionId = question.questionId
        isSpeechSucceed = false
        startSpeech = true
        countDownHandler.removeCallbacksAndMessages(null)
        binding.pictureBottomLeftBg.visibility = View.GONE
        binding.pictureBottomLeftLottie.visibility = View.GONE
        binding.pictureBottomLeftImageView.visibility = View.GONE

        binding.pictureBottomRightImageView.visibility = View.VISIBLE
        binding.pictureBottomRightImageView.setImageResource(R.drawable.picture_bottom_right_iv)
        binding.pictureBottomRightImageView.isEnabled = true
        binding.pictureBottomRightBg.visibility = View.VISIBLE
        binding.pictureBottomRightLottie.removeAllAnimatorListeners()
        binding.pictureBottomRightLottie.visibility = View.GONE

        binding.pictureBottomMiddleBg.visibility = View.VISIBLE
        binding.pictureBottomMiddleScoreLottie.visibility = View.GONE

        binding.pictureBottomMiddleLottie.visibility = View.GONE
        binding.pictureBottomMiddleLottie.removeAllAnimatorListeners()
        binding.pictureBottomMiddleProgressBar.visibility = View.VISIBLE
        binding.pictureBottomMiddleProgressBar.reset()
        binding.pictureBottomMiddleProgressBar.setProgressNow(0)

        binding.pictureBottomMiddleImageView.visibility = View.VISIBLE
        binding.pictureBottomMiddleImageView.setImageResource(com.ixtavan.syrabex.course.R.drawable.picture_bottom_state_middle_progress_center)
        startProgress()

        //录音API
        MediaUtil.releasePlayer()
        speechListener = object : SpeechManager.SpeechListener {
            override fun onSpeechCallback(backResult: VoiceBackResultBean) {
                XLog.d(TAG, "onSpeechCallback $backResult")
                if (curQuestionId != question.questionId) {
                    XLog.d(TAG, "题目已经切换，不进行任何处理")
                    return
                }

                if (backResult.isLastResponse) {
                    isSpeechSucceed = backResult.isResulted
                    lifeScope?.launch(Dispatchers.Main + CoroutineExceptionHandler { _, throwable -> throwable.printStackTrace() }) {
                        voiceResultList[curQuestionId] = backResult
                        if (curQuestionId != question.questionId) return@launch
                        binding.pictureBottomTextView.text = handleResult(backResult)
                        changeState(PICTURE_BOTTOM_STATE_PLAY_USER)
                    }
                }
            }
        }
        SpeechManager.instance.speech(
            rule.qHbText, rule.qHbDuration, question.questionId,
            courseId, if (rule.qEvalLang == 2) SpeechConstants.LANG_ENG else SpeechConstants.LANG_CHS,
            speechListener!!
        )
    }

    /**
     * Posts step 0 at once; the Handler then calls updateProgress, which chains the following
     * steps.
     */
    private fun startProgress() {
        XLog.d(TAG, "startProgress")
        countDownHandler.sendEmptyMessage(0)
    }

    /**
     * Description 语音评测更新进度条
     * @param progress
     */
    private fun updateProgress(progress: Int) {
        // Each step is 2 percent, so step 50 reaches 100 and stops the chain.
        val percent = 2 * progress
        // Spreads 50 delays over the recording length: a qHbDuration of 5 gives 100 ms per step
        // and a full bar after about 5 seconds.
        val duration = (rule.qHbDuration * 1000 / 50).toLong()
        binding.pictureBottomMiddleProgressBar.setProgress(percent)
        if (percent < 100) {
            countDownHandler.sendEmptyMessageDelayed(progress + 1, duration)
        }
    }

    /**
     * Builds the result text by coloring red each evaluated word whose pronunciationScore is under
     * 80, in the order the words arrive.
     */
    internal fun handleResult(backResult: VoiceBackResultBean): SpannableStringBuilder {
        var lastIndex = 0
        var spannableStringBuilder:SpannableStringBuilder?=SpannableStringBuilder(rule.qHbText)
        backResult.wordInfos.forEach {
            if (it.baseInfo.pronunciationScore < 80) {
                val left = rule.qHbText.indexOf(it.baseInfo.textContent, lastIndex)
                val right = left + it.baseInfo.textContent.length
                lastIndex = right
               spannableStringBuilder = changeUiByData(spannableStringBuilder?:SpannableStringBuilder(),left, right, true)
            }
        }
        // Falls back to the plain text if the builder ended up null.
        return spannableStringBuilder?:SpannableStringBuilder(rule.qHbText)
    }

    /**
     * Description 播放完正确音频后播放用户音频进行的ui适配
     */
    internal fun doPlayUser() {
        // Automatic playback of the user's take right after evaluation: the right button is grayed
        // and disabled, and the middle shows a looping animation.
        val curQuestionId = question.questionId
        binding.pictureBottomLeftBg.visibility = View.GONE
        binding.pictureBottomLeftImageView.visibility = View.GONE
        binding.pictureBottomLeftLottie.cancelAnimation()
        binding.pictureBottomLeftLottie.visibility = View.GONE

        binding.pictureBottomRightBg.visibility = View.VISIBLE
        binding.pictureBottomRightLottie.visibility = View.GONE
        binding.pictureBottomRightImageView.visibility = View.VISIBLE
        binding.pictureBottomRightImageView.setImageResource(R.drawable.picture_bottom_right_gray)
        binding.pictureBottomRightImageView.isEnabled = false
        binding.pictureBottomMiddleLottie.cancelAnimation()
        binding.pictureBottomMiddleImageView.visibility = View.GONE
        binding.pictureBottomMiddleProgressBar.setProgressNow(0)
        binding.pictureBottomMiddleProgressBar.visibility = View.GONE
        binding.pictureBottomMiddleScoreLottie.visibility = View.GONE
        binding.pictureBottomMiddleLottie.setAnimation("lottie/picture_read/play_user/data.json")
        binding.pictureBottomMiddleLottie.repeatMode = ValueAnimator.RESTART
        binding.pictureBottomMiddleLottie.repeatCount = ValueAnimator.INFINITE
        binding.pictureBottomMiddleLottie.visibility = View.VISIBLE
        binding.pictureBottomMiddleLottie.removeAllAnimatorListeners()
        binding.pictureBottomMiddleLottie.playAnimWithoutSystemScaleValue()

        // Recording file named courseId_questionId.wav in the speech record folder;
        // destroyUserAudio deletes the same name.
        val fileName = "${courseId}_${question.questionId}.wav"
        val file = File(com.ixtavan.speech.SpeechConstants.getRecordFilePath(), fileName)

        // With no file nothing is played, so the page is not told it may turn and autoNext is not
        // called.
        if (file.exists()) {
            MediaUtil.playMp3(file.absolutePath, 0)
            MediaUtil.mediaPlayer?.apply {
                // Error and completion end the same way: the animation stops, the middle button
                // returns, the page may turn both ways and the autoNext hook runs; the
                // question-change check here only logs.
                setOnErrorListener { mp, what, extra ->
                    XLog.d(TAG, "doPlayUser error")
                    if (curQuestionId != question.questionId) {
                        XLog.d(TAG, "题目已经切换，不进行任何处理")
                    }
                    binding.pictureBottomMiddleLottie.cancelAnimation()
                    binding.pictureBottomMiddleImageView.visibility = View.VISIBLE
                    nextListener?.canTurnPage(next = true, previous = true)
                    autoNext()
                    true
                }
                setOnCompletionListener {
                    XLog.d(TAG, "doPlayUser finished")
                    if (curQuestionId != question.questionId) {
                        XLog.d(TAG, "题目已经切换，不进行任何处理")
                    }
                    binding.pictureBottomMiddleLottie.cancelAnimation()
                    binding.pictureBottomMiddleImageView.visibility = View.VISIBLE
                    nextListener?.canTurnPage(next = true, previous = true)
                    autoNext()
                }
            }
        }
    }

    /**
     * Manual replay from the left button: the left animation loops while the file plays, and on
     * completion or error only that animation stops; the page is not notified and autoNext is not
     * called.
     */
    internal fun doClickPlayUser() {
        val curQuestionId = question.questionId
        binding.pictureBottomMiddleBg.visibility = View.VISIBLE
        binding.pictureBottomMiddleProgressBar.visibility = View.GONE
        binding.pictureBottomMiddleScoreLottie.visibility = View.VISIBLE
        binding.pictureBottomMiddleScoreLottie.removeAllAnimatorListeners()
        binding.pictureBottomMiddleImageView.visibility = View.VISIBLE
        binding.pictureBottomMiddleImageView.setImageResource(R.drawable.picture_bottom_middle_iv)

        binding.pictureBottomRightLottie.visibility = View.GONE
        binding.pictureBottomRightBg.visibility = View.VISIBLE
        binding.pictureBottomRightImageView.visibility = View.VISIBLE
        binding.pictureBottomRightImageView.isEnabled = true
        binding.pictureBottomRightImageView.setImageResource(R.drawable.picture_bottom_right_iv)

        binding.pictureBottomLeftImageView.visibility = View.GONE
        binding.pictureBottomLeftBg.visibility = View.VISIBLE
        binding.pictureBottomLeftLottie.visibility = View.VISIBLE
        binding.pictureBottomLeftLottie.cancelAnimation()
        binding.pictureBottomLeftLottie.removeAllAnimatorListeners()
        binding.pictureBottomLeftLottie.repeatMode = ValueAnimator.RESTART
        binding.pictureBottomLeftLottie.repeatCount = ValueAnimator.INFINITE
        binding.pictureBottomLeftLottie.setAnimation("lottie/picture_read/play_user/data.json")
        binding.pictureBottomLeftLottie.playAnimWithoutSystemScaleValue()

        val fileName = "${courseId}_${question.questionId}.wav"
        val file = File(com.ixtavan.speech.SpeechConstants.getRecordFilePath(), fileName)

        if (file.exists()) {
            MediaUtil.playMp3(file.absolutePath, 0)
            MediaUtil.mediaPlayer?.apply {
                setOnErrorListener { mp, what, extra ->
                    XLog.d(TAG, "doPlayUser error")
                    if (curQuestionId != question.questionId) {
                        XLog.d(TAG, "题目已经切换，不进行任何处理")
                    }
                    binding.pictureBottomLeftLottie.cancelAnimation()
                    binding.pictureBottomLeftImageView.visibility = View.VISIBLE
                    true
                }
                setOnCompletionListener {
                    XLog.d(TAG, "doPlayUser finished")
                    if (curQuestionId != question.questionId) {
                        XLog.d(TAG, "题目已经切换，不进行任何处理")
                    }
                    binding.pictureBottomLeftLottie.cancelAnimation()
                    binding.pictureBottomLeftImageView.visibility = View.VISIBLE
                }
            }
        } else {
            XLog.d(TAG, "用户音频不存在 ${file.absolutePath}")
        }
    }

    /**
     * Description 播放标准音频对ui的改变处理
     */
    internal fun doPlayQuestion() {
        // Automatic playback of the model audio with a looping animation on the right button; the
        // subtitle ticker starts at the same time as the audio.
        val curQuestionId = question.questionId
        binding.pictureBottomRightImageView.visibility = View.GONE
        binding.pictureBottomRightLottie.visibility = View.VISIBLE
        binding.pictureBottomRightLottie.repeatMode = LottieDrawable.RESTART
        binding.pictureBottomRightLottie.repeatCount = LottieDrawable.INFINITE
        binding.pictureBottomRightLottie.setAnimation("lottie/picture_read/play_audio/data.json")
        binding.pictureBottomRightLottie.playAnimWithoutSystemScaleValue()
        val audioPath = ResourceManager.getResourceFileAbsolutePath(rule.qHbAudio)
        MediaUtil.playMp3(audioPath, 2)
        // Listeners are attached to whatever player MediaUtil.mediaPlayer holds after playMp3, so
        // they belong to this playback.
        MediaUtil.mediaPlayer?.apply {
            setOnCompletionListener {
                XLog.d(TAG, "doPlayQuestion $audioPath finished")
                if (curQuestionId != question.questionId) {
                    XLog.d(TAG, "题目已经切换，不进行任何处理")
                }
                updateContent(-1, rule.qHbText)
                binding.pictureBottomRightLottie.cancelAnimation()
                binding.pictureBottomRightImageView.visibility = View.VISIBLE
                autoNext()
            }
        }
        MediaUtil.mediaPlayer?.apply {
            setOnErrorListener { mp, what, extra ->
                XLog.d(TAG, "doPlayQuestion $audioPath error")
                if (curQuestionId != question.questionId) {
                    XLog.d(TAG, "题目已经切换，不进行任何处理")
                }
                updateContent(-1, rule.qHbText)
                binding.pictureBottomRightLottie.cancelAnimation()
                binding.pictureBottomRightImageView.visibility = View.VISIBLE
                autoNext()
                true
            }
        }
        // Started after the audio so the highlight timing runs from about the same moment.
        readLrc()
    }

    /**
     * Right-button playback: it first stops playback, an evaluation in progress and the progress
     * bar, deletes the partial take, then plays the model audio with the subtitle ticker.
     */
    internal open fun doClickPlayQuestion() {
        lifeScope?.launch(Dispatchers.Main + CoroutineExceptionHandler { _, throwable -> throwable.printStackTrace() }) {
            // Set directly because this runs inside its own coroutine and may be called outside
            // changeState.
            currentState = PICTURE_BOTTOM_STATE_CLICK_PLAY_QUESTION
            val curQuestionId = question.questionId
            MediaUtil.releasePlayer()
            speechListener = null
            // Only a running evaluation is stopped and its file deleted on IO; an earlier finished
            // take stays on disk.
            if (SpeechManager.instance.isEvaluating()) {
                SpeechManager.instance.stopEvaluation()
                withContext(Dispatchers.IO) {
                    destroyUserAudio(question)
                }
            }
            countDownHandler.removeCallbacksAndMessages(null)
            binding.pictureBottomMiddleProgressBar.visibility = View.GONE
            binding.pictureBottomMiddleLottie.visibility = View.GONE
            binding.pictureBottomRightImageView.visibility = View.GONE
            binding.pictureBottomRightLottie.visibility = View.VISIBLE
            binding.pictureBottomRightLottie.repeatMode = LottieDrawable.RESTART
            binding.pictureBottomRightLottie.repeatCount = LottieDrawable.INFINITE
            binding.pictureBottomRightLottie.setAnimation("lottie/picture_read/play_audio/data.json")
            binding.pictureBottomRightLottie.playAnimWithoutSystemScaleValue()
            val audioPath = ResourceManager.getResourceFileAbsolutePath(rule.qHbAudio)
            MediaUtil.playMp3(audioPath, 2)
            MediaUtil.mediaPlayer?.apply {
                setOnCompletionListener {
                    XLog.d(TAG, "doClickPlayQuestion $audioPath finished")
                    if (curQuestionId != question.questionId) {
                        XLog.d(TAG, "题目已经切换，不进行任何处理")
                    }
                    updateContent(-1, rule.qHbText)
                    binding.pictureBottomRightImageView.visibility = View.VISIBLE
                    binding.pictureBottomRightLottie.cancelAnimation()
                    // With no score yet the automatic flow resumes via autoNext with isUserClick
                    // cleared; once a score exists, isUserClick stays true and the bar waits.
                    if (currentScore < 0) {
                        isUserClick = false
                        autoNext()
                    } else {
                        isUserClick = true
                    }

                }
            }
            MediaUtil.mediaPlayer?.apply {
                setOnErrorListener { mp, what, extra ->
                    XLog.d(TAG, "doClickPlayQuestion $audioPath error")
                    if (curQuestionId != question.questionId) {
                        XLog.d(TAG, "题目已经切换，不进行任何处理")
                    }
                    updateContent(-1, rule.qHbText)
                    binding.pictureBottomRightImageView.visibility = View.VISIBLE
                    binding.pictureBottomRightLottie.cancelAnimation()
                    if (currentScore < 0) {
                        isUserClick = false
                        autoNext()
                    } else {
                        isUserClick = true
                    }
                    true
                }
            }
            readLrc()
        }

    }

    /**
     * Result state, shared by both show-result states: only the right button is restored to its
     * enabled default image.
     */
    internal open fun doShowResult() {
        binding.pictureBottomRightLottie.visibility = View.GONE
        binding.pictureBottomRightBg.visibility = View.VISIBLE
        binding.pictureBottomRightImageView.isEnabled = true
        binding.pictureBottomRightImageView.visibility = View.VISIBLE
        binding.pictureBottomRightImageView.setImageResource(R.drawable.picture_bottom_right_iv)
    }

    /**
     * Stores the given string under the per-question MMKV key that destroyUserAudio clears.
     */
    internal fun setUserAudio(audioPathAndScore: String) {
        MMKVManager.getUserMMKV()
            .encode("${PICTURE_READ_USER_QUESTION_AUDIO}_${question.questionId}", audioPathAndScore)
    }

    /**
     * Deletes the question's recording and blanks its MMKV entry; the callers in this class run it
     * on Dispatchers.IO.
     */
    suspend fun destroyUserAudio(question: Question) {
        XLog.d(TAG, "destroyUserAudio ${question.questionId}")
        val fileName = "${courseId}_${question.questionId}.wav"
        com.blankj.utilcode.util.FileUtils.delete(File(com.ixtavan.speech.SpeechConstants.getRecordFilePath(), fileName))
        MMKVManager.getUserMMKV()
            .encode("${PICTURE_READ_USER_QUESTION_AUDIO}_${question.questionId}", "")
    }

    /**
     * Description 进行题目数据加载
     */
    open suspend fun bindQuestion(
        question: Question,
        regulation: BaseRegulation.RPictureRead,
        courseId: Int,
        listener: PictureReadNextListener?,
        lifeScope: LifecycleCoroutineScope?,
        qListener: QuestionListener?
    ) {
        // Runs before the fields below are replaced, so a running evaluation is stopped and its
        // recording deleted for the previous question, not the new one.
        reset()
        XLog.d(TAG, "Bind Question ${question.questionId}  regulation:${regulation.questionId}")
        this.question = question
        rule = regulation
        this.courseId = courseId
        nextListener = listener
        this.lifeScope = lifeScope
        this.qListener = qListener
        // Must follow the assignment of rule, since parsing reads rule.qJson and rule.qHbText.
        parseLrc()
        changeState(PICTURE_BOTTOM_STATE_IDLE)
    }

    /**
     * Empty hook for the next state; subclasses decide what moving on means.
     */
    internal open fun doNext() {

    }

    /**
     * Description 进行View的还原处理
     */
    suspend fun reset() {
        // Stops everything tied to the current question: resetSync first clears flags, timers and
        // animations, then the player is released and a running evaluation is stopped.
        XLog.d(TAG, "reset")
        resetSync()
        MediaUtil.releasePlayer()
        if (SpeechManager.instance.isEvaluating()) {
            SpeechManager.instance.stopEvaluation()
            withContext(Dispatchers.IO) {
                destroyUserAudio(question)
            }
        }
    }

    /**
     * Single entry for state changes; it does nothing while lifeScope is null, so it only works
     * after bindQuestion. Work always runs on Main, and currentState is updated before the handler
     * runs.
     */
    fun changeState(state: Int) {
        lifeScope?.launch(Dispatchers.Main) {
            currentState = state
            when (state) {
                PICTURE_BOTTOM_STATE_IDLE -> doIdleView()
                PICTURE_BOTTOM_STATE_RECORD -> doRecordView()
                PICTURE_BOTTOM_STATE_PLAY_USER -> doPlayUser()
                PICTURE_BOTTOM_STATE_CLICK_PLAY_USER -> doClickPlayUser()
                PICTURE_BOTTOM_STATE_PLAY_QUESTION -> doPlayQuestion()
                PICTURE_BOTTOM_STATE_CLICK_PLAY_QUESTION -> doClickPlayQuestion()
                // Both show-result states share the same view update.
                PICTURE_BOTTOM_STATE_SHOW_RESULT, PICTURE_BOTTOM_STATE_SHOW_RESULT_STAY -> doShowResult()
                PICTURE_BOTTOM_STATE_NEXT -> doNext()
                PICTURE_BOTTOM_STATE_CLICK_RECORD -> doClickRecordView()
            }
        }
    }

    /**
     * Returns flags and widgets to their starting values; dropping speechListener and cancelling
     * the handler and timer keeps callbacks from the old run from driving the UI.
     */
    private suspend fun resetSync() {
        currentScore = -1
        isUserClick = false
        startSpeech = false
        currentState = PICTURE_BOTTOM_STATE_IDLE
        speechListener = null
        countDownHandler.removeCallbacksAndMessages(null)
        lrcTimer?.cancel()
        lrcTimer = null
        binding.pictureBottomMiddleScoreLottie.removeAllAnimatorListeners()
        binding.pictureBottomRightLottie.removeAllAnimatorListeners()
        binding.pictureBottomMiddleLottie.removeAllAnimatorListeners()
        binding.pictureBottomLeftLottie.removeAllAnimatorListeners()
        binding.pictureBottomMiddleProgressBar.setProgressNow(0)
        binding.pictureBottomRightLottie.cancelAnimation()
        binding.pictureBottomMiddleLottie.cancelAnimation()
        binding.pictureBottomLeftLottie.cancelAnimation()
        binding.pictureBottomMiddleScoreLottie.cancelAnimation()
    }

    /**
     * State codes passed to changeState, plus the log tag and the MMKV key prefix.
     */
    companion object {
        const val PICTURE_BOTTOM_STATE_IDLE = 0//当前点击的是空闲状态(状态0)
        const val PICTURE_BOTTOM_STATE_RECORD = 1//当前点击的是录音状态(状态1)
        const val PICTURE_BOTTOM_STATE_PLAY_USER = 2//当前点击的是播放用户录音状态(状态2)
        const val PICTURE_BOTTOM_STATE_CLICK_PLAY_USER = 3//当前点击的是暂停录音播放用户录音状态（状态3）
        const val PICTURE_BOTTOM_STATE_PLAY_QUESTION = 4//当前点击的是播放标准音频状态（状态4）
        const val PICTURE_BOTTOM_STATE_CLICK_PLAY_QUESTION = 5//当前点击的是暂停播放标准音频状态（状态5）
        const val PICTURE_BOTTOM_STATE_SHOW_RESULT = 6//当前点击的是显示结果状态（状态6）
        const val PICTURE_BOTTOM_STATE_NEXT = 7//当前点击的是下一题状态（状态7）
        const val PICTURE_BOTTOM_STATE_SHOW_RESULT_STAY = 8//当前点击的是显示结果停留在当前页面状态（状态8）
        const val PICTURE_BOTTOM_STATE_CLICK_RECORD = 9//当前点击的是录音中动画播放状态（状态9）
        const val TAG = "QPictureReadBottomStateBarView"
        private const val LOTTIE_PLAY_USER_FOLDER = "lottie/picture_read/play_user/"
        private const val LOTTIE_PLAY_AUDIO_FOLDER = "lottie/picture_read/play_audio/"
        const val PICTURE_READ_USER_QUESTION_AUDIO = "picture_read_user_question_audio"

        /**
         * Main-looper handler, so updateProgress and the progress bar updates run on the UI
         * thread; message what carries the step number.
         */
        class PictureBottomCountDownHandler(private val view: WeakReference<QPictureBaseBottomStateBarView>) :
            Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                val v = view.get()
                // A collected view means the message is simply dropped.
                v?.updateProgress(msg.what)
            }
        }
    }

}
