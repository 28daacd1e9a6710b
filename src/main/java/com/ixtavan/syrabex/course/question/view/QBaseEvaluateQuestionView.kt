/*
 * Runs spoken-answer questions: it records an answer, sends it to a speech evaluator and turns the
 * result into a star score from one to three. startEvaluateAudio builds a fresh evaluator and an
 * EvaluationListener that holds the view only weakly. The listener's final onResult fills
 * resultModel, hands the queued PoemScore items to handleHoleWords and scores them in
 * evaluatorSuccess. Calls to checkResult are counted, and once two have arrived
 * handleEvaluateResult either plays a read-again prompt or posts the magic-stone animation. The
 * lifecycle overrides set isStop and isRestart so that late callbacks are dropped and recording
 * can be resumed through handler message 10010.
 */
package com.ixtavan.syrabex.course.question.view

import android.Manifest
import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.util.Log
import androidx.core.content.ContextCompat
import com.ixtavan.common_library.app.AppConfig
import com.ixtavan.common_library.app.AppConfigManager
import com.ixtavan.common_library.utils.FileUtils
import com.ixtavan.common_library.utils.MediaUtil
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.lib.speech.SpeechAPI
import com.ixtavan.lib.speech.SpeechConstants
import com.ixtavan.lib.speech.SpeechError
import com.ixtavan.lib.speech.SpeechEvaluator
import com.ixtavan.lib.speech.SpeechStatus
import com.ixtavan.lib.speech.listener.EvaluatorListener
import com.ixtavan.lib.speech.params.SpeechEvalParams
import com.ixtavan.lib.speech.response.EvaluatorResult
import com.ixtavan.lib.speech.response.WordInfosItem
import com.ixtavan.syrabex.course.data.EvaluationResultModel
import com.ixtavan.syrabex.course.data.PoemScore
import com.ixtavan.syrabex.course.data.VoiceResult
import com.ixtavan.syrabex.course.question.view.livecourse.QBaseLiveCountDownQuestionView
import com.ixtavan.syrabex.course.utils.StrUtil
import com.ixtavan.network.http.respone.SpeechConfig
import com.blankj.utilcode.util.PermissionUtils
import java.io.File
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicInteger

abstract class QBaseEvaluateQuestionView : QBaseLiveCountDownQuestionView {

    @Volatile
    var hasCalledEndSpeech: Boolean = false

    constructor(context: Context) : super(context) {
        createRecordFolder()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        createRecordFolder()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        createRecordFolder()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        createRecordFolder()
    }

    /**
     * Replaced on every prepareEvaluator call after the previous instance is destroyed, and set to
     * null in releaseQuestion, so it may be null between questions.
     */
    var evaluator: SpeechEvaluator? = null
    protected var evaluateResult: EvaluatorResult? = null
    protected var evaluationListener: EvaluationListener? = null

    //   if is evaluating success
    var isEvaluateSuccess = false

    //     第一次读还是第二次读
    var isFirstRead = true
    var isError = false

    /**
     * Filled by the listener's onBeginOfSpeech, then copied into VoiceResult and resultModel and
     * passed on to showMagicStoneLottie.
     */
    protected var requestId = ""

    //  本次题的默认星星数量
    protected var score = 1
    /**
     * In English mode this equals overallScore; in Chinese mode it is the percentage of words
     * scoring above the low threshold, so 0 to 100.
     */
    var totalScore = 0
    var overallScore = 0

    abstract fun getTAG(): String

    var resultModel = EvaluationResultModel()

    /**
     * Each startEvaluateAudio appends one entry, and the final onResult moves every queued entry
     * into a local list and clears this one.
     */
    var poemScoreList = ArrayList<PoemScore>()

    /**
     * Counts checkResult calls; the second call triggers result handling and the runnable resets
     * it to 0.
     */
    protected var hasAllReady = AtomicInteger(0)

    /**
     * Set true just before the animation is shown, and from then on needRestoreVoice returns
     * false.
     */
    var isShowingMagicStone: Boolean = false
    var isRestart: Boolean = false
    var isStop: Boolean = false
    var isUserPause: Boolean = false
    var isPlaySelf: Boolean = false
    var isShowQuestion: Boolean = false

    /**
     * Recording is restored only after a restart, while no magic-stone animation is showing and
     * once the question is shown.
     */
    open fun needRestoreVoice() = isRestart && !isShowingMagicStone && isShowQuestion

    /**
     * Restoring means sending message 10010 to questionHandler, and only when RECORD_AUDIO is
     * granted; the qTypeId comparison is only logged and does not affect the decision.
     */
    private fun restoreVoice() {
        XLog.d(getTAG(), "restoreVoice isRestart: $isRestart")
        XLog.d(getTAG(), "restoreVoice isShowingMagicStone: $isShowingMagicStone")
        XLog.d(
            getTAG(),
            "restoreVoice question.qTypeId != Constants.QUESTION_RECORD: ${questionV3.qTypeId != 100}",
        )
        if (needRestoreVoice() && PermissionUtils.isGranted(Manifest.permission.RECORD_AUDIO)) {
            // 如果需要还原，直接发送还原消息
            XLog.d(getTAG(), "restoreVoice: ")
            questionHandler?.sendEmptyMessage(10010)
        }
        // Cleared whether or not a restore was sent, so a later resume without a new restart does
        // nothing.
        isRestart = false
    }

    override fun onActivityResume() {
        XLog.d(getTAG(), "onActivityResume ")
        super.onActivityResume()
        restoreVoice()
    }

    override fun onActivityRestart() {
        XLog.d(getTAG(), "onActivityRestart ")
        super.onActivityRestart()
        // Marks the next resume for restoring and clears isStop so listener callbacks are accepted
        // again.
        isRestart = true
        isStop = false
    }

    override fun onActivityStop() {
        XLog.d(getTAG(), "onActivityStop ")
        super.onActivityStop()
        isStop = true
        // Cancels any evaluation in progress; isStop also makes later listener callbacks return
        // early.
        evaluator?.cancel()
    }

    override fun onActivityDestroy() {
        XLog.d(getTAG(), "onActivityDestroy ")
        super.onActivityDestroy()
        releaseQuestion()
    }

    /**
     * After this, isStop stays true, the evaluator is destroyed and dropped, and the listener
     * reference is cleared, so callbacks still in flight find the view stopped.
     */
    override fun releaseQuestion() {
        XLog.d(getTAG(), "releaseQuestion ")
        super.releaseQuestion()
        isStop = true
        setQuestionBgRes(0)
        evaluator?.destroy()
        evaluator = null
        evaluationListener = null
    }

    override fun showQuestion() {
        XLog.d(getTAG(), "showQuestion ")
        super.showQuestion()
        verifyActivity()
    }

    /**
     * Set by prepareEvaluator and read by evaluatorSuccess to choose between the overall score and
     * the per-word percentage.
     */
    private var isEnglish = false

    // qEvalang: 2 为英文评测，其余为中文评测
    private fun prepareEvaluator(audioFile: File?, qEvalang: Int = 1) {
        XLog.d(getTAG(), "prepareEvaluator ")
        // A qEvalang of 2 selects English and any other value selects Chinese; the default of 1
        // gives Chinese.
        val evalLang = if (qEvalang == 2) SpeechConstants.LANG_ENG else SpeechConstants.LANG_CHS
        isEnglish = qEvalang == 2
        XLog.d(getTAG(), "isEnglish $isEnglish")
        SpeechAPI.setTestEnv(false, false)
        // Real-time partial results are asked for only when the subclass wants automatic
        // evaluation, and completion detection follows detectReadingComplete; the audio is saved
        // to audioFile's path.
        val params: SpeechEvalParams = SpeechEvalParams.newBuilder()
            .lang(evalLang)
            .questionType(0)
            .audioType(1)
            .targetUser(if (isEnglish) 3 else 10)
            .audioFile(audioFile?.absolutePath)
            .enableSaveAudio(true)
            .suppressNoise(true)
            .detectReadingCompleted(detectReadingComplete())
            .timeoutInSecond(5.0)
            .requireRealTimeResult(needAutoEvaluate())
            .build()

        // The old evaluator is destroyed before it is replaced so that two instances never
        // coexist.
        evaluator?.destroy()
        evaluator = SpeechAPI.newEvaluator(params)
    }

    // 子类需要覆盖的方法
    abstract fun needAutoEvaluate(): Boolean
    /**
     * Receives the final result together with the PoemScore items taken from poemScoreList, for
     * the subclass to score its text.
     */
    abstract fun handleHoleWords(result: EvaluatorResult, temp: MutableList<PoemScore>)
    open fun detectReadingComplete(): Boolean = true

    open fun needToShowEndEffectAnim(): Boolean = false

    var recordFileCacheDir: File? = null
    var recordFile: File? = null

    /**
     * Called from every constructor; it keeps the record directory in recordFileCacheDir and
     * creates it if it does not exist yet.
     */
    open fun createRecordFolder() {
        val fileFolder = File(com.ixtavan.speech.SpeechConstants.getRecordFilePath())
        XLog.d(getTAG(), "createRecordFolder $fileFolder fileFolder.exists(): ${fileFolder.exists()}")
        recordFileCacheDir = fileFolder
        if (!fileFolder.exists()) {
            FileUtils.createOrExistsDir(recordFileCacheDir!!)
        }
    }

    /**
     * Resets the arrival counter before handling, so the next pair of checkResult calls can
     * trigger again; it always asks for the end effect animation.
     */
    private val handleEvaResultRunnable = Runnable {
        hasAllReady.set(0)
        handleEvaluateResult(true)
    }

    /**
     * Returns at once while stopped or paused. Otherwise it prepares a new evaluator for
     * audioFile, queues a PoemScore for evaText and starts the evaluation, treating any nonzero
     * return as an error.
     */
    open fun startEvaluateAudio(evaText: String, duringTime: Double, audioFile: File, playDengDeng: Boolean, qEvalang: Int = 1) {
        if (isStop || isUserPause) { // 避免activity 被执行destroy 后异步回调到此方法
            XLog.d(getTAG(), "startEvaluateAudio current activity is stop so we don't need to do anymore")
            return
        }
        hasCalledEndSpeech = false

        this.recordFile = audioFile
        prepareEvaluator(audioFile, qEvalang)
        val score = PoemScore()
        score.poemText = SpannableStringBuilder(evaText)
        poemScoreList.add(score)
        // A new listener is made for every evaluation; the weak reference lets the view be
        // collected while callbacks are still pending, and evaText is kept for
        // resultModel.content.
        evaluationListener = EvaluationListener(evaText, weakReference = WeakReference(this))
        // Creates the parent directory of the record file if it is missing, since the evaluator
        // saves its audio there.
        if (!audioFile.parentFile.exists()) {
            XLog.d(getTAG(), "评测前创建音频文件夹")
            audioFile.parentFile.mkdirs()
        }
        // ret is null when the listener or the evaluator is null, and null is also not 0, so that
        // case takes the error branch as well.
        val ret = evaluationListener?.let { evaluator?.evaluate(evaText, duringTime, it) }
        if (ret != 0) {
            XLog.e(getTAG(), "startEvaluateAudio: 识别失败,错误码：$ret")
            // On a failed start, onErrorOfSpeech is called and checkResult counts one arrival.
            onErrorOfSpeech()
            checkResult()
        } else {
            XLog.d(getTAG(), "startEvaluateAudio:开始音频流评测 $duringTime")
            XLog.d(getTAG(), "startEvaluateAudio: mAudioFilePath${audioFile.path}")
        }

        // 替换掉之前设置的播放完成回调
        MediaUtil.mediaPlayer?.setOnCompletionListener { }
    }

    companion object {
        /**
         * Forwards evaluator callbacks to the view; each callback first fetches the view and does
         * nothing if it has been collected.
         */
        class EvaluationListener(
            private val evaText: String,
            private val weakReference: WeakReference<QBaseEvaluateQuestionView>,
        ) : EvaluatorListener {

            private fun getReference(): QBaseEvaluateQuestionView? {
                return weakReference.get()
            }

            /**
             * Partial results are ignored, and only the last one is processed.
             */
            override fun onResult(result: EvaluatorResult, isLast: Boolean) {
                val reference = getReference() ?: return
                XLog.d(reference.getTAG(), "onResult: $isLast")
                if (!isLast) return

                if (reference.isStop || reference.isUserPause) { // 避免activity 被执行destroy 后异步回调到此方法
                    XLog.d(
                        reference.getTAG(),
                        "onResult current questionview is stop so we don't need to do anymore ${reference.isStop}  ${reference.isUserPause}",
                    )
                    return
                }

                reference.evaluateResult = result
                XLog.d(reference.getTAG(), "onResult: 评测结束 $result")
                val voiceResult = VoiceResult()
                voiceResult.evaluateRequestId = reference.requestId

                val temp: MutableList<PoemScore> = mutableListOf()
                // The queue is copied before it is cleared, so handleHoleWords works on a snapshot
                // while new entries can be queued.
                temp.addAll(reference.poemScoreList)
                reference.poemScoreList.clear()

                reference.resultModel.content = evaText
                reference.resultModel.requestId = reference.requestId
                // Uses the pronunciation score when baseInfo is present, otherwise the overall
                // score; resultModel.score below follows the same rule.
                voiceResult.overall = result.baseInfo?.pronunciationScore ?: result.overall
                voiceResult.wordInfoList = result.wordInfos ?: arrayListOf()
                reference.resultModel.score = result.baseInfo?.pronunciationScore ?: result.overall

                reference.handleHoleWords(result, temp)

                // Runs after handleHoleWords, so the subclass scoring of the text is done before
                // the star score is computed.
                reference.evaluatorSuccess(voiceResult)
            }

            /**
             * checkResult runs before onErrorOfSpeech, so if this is the second arrival the result
             * handling happens first.
             */
            override fun onError(error: SpeechError) {
                val reference = getReference() ?: return
                XLog.d(reference.getTAG(), "onError: code: ${error.code}")
                if (reference.isStop || reference.isUserPause) { // 避免activity 被执行destroy 后异步回调到此方法
                    XLog.d(
                        reference.getTAG(),
                        "onError current questionview is stop so we don't need to do anymore ${reference.isStop}  ${reference.isUserPause}",
                    )
                    return
                }
                reference.checkResult()
                reference.onErrorOfSpeech()
            }

            /**
             * Only logs; it never touches the view.
             */
            override fun onStatusChanged(status: SpeechStatus?) {
                XLog.d("QBaseLiveCountDownQuestionView", "onStatusChanged: status = ${status?.name}")
            }

            /**
             * Stores the request id on the view for later results and for the animation call.
             */
            override fun onBeginOfSpeech(requsetId: String) {
                val reference = getReference() ?: return
                XLog.d(reference.getTAG(), "onBeginOfSpeech: evaluator begin $requsetId")
                reference.requestId = requsetId
            }

            /**
             * Notifies the subclass first, then counts one arrival through checkResult.
             */
            override fun onEndOfSpeech() {
                val reference = getReference() ?: return
                XLog.d(reference.getTAG(), "onEndOfSpeech: view get")
                if (reference.isStop || reference.isUserPause) { // 避免activity 被执行destroy 后异步回调到此方法
                    XLog.d(
                        reference.getTAG(),
                        "onEndOfSpeech current questionview is stop so we don't need to do anymore ${reference.isStop}  ${reference.isUserPause}",
                    )
                    return
                }
                reference.onEndOfSpeech()
                reference.checkResult()
            }

            /**
             * Volume updates are forwarded even while the view is stopped or paused.
             */
            override fun onVolumeChanged(volume: Int, data: ByteArray) {
                val reference = getReference() ?: return
                reference.onVolumeChanged(volume, data)
            }
        }
    }

    override fun needTips(): Boolean {
        return false
    }

    abstract fun onErrorOfSpeech()
    abstract fun onEndOfSpeech()
    open fun onVolumeChanged(volume: Int, data: ByteArray) {
    }

    /**
     * Returns false when there is no evaluator.
     */
    fun isEvaluating(): Boolean {
        return evaluator?.isEvaluating ?: false
    }

    /**
     * While evaluating, it asks the evaluator to stop and leaves the rest to the listener
     * callbacks; when idle, it counts an arrival and calls onEndOfSpeech directly. Nothing happens
     * if the evaluator is null.
     */
    open fun stopIseEvaluating() {
        XLog.d(getTAG(), "stopIseEvaluating :${evaluator?.isEvaluating}")
        evaluator?.run {
            if (isEvaluating) {
                stopEvaluating()
            } else {
                checkResult()
                onEndOfSpeech()
            }
        }
    }

    /**
     * 计算每一句古诗的得分
     */
    private fun calScoreInWords(originWords: PoemScore, startIndex: Int, length: Int, wordInfoList: List<WordInfosItem>): PoemScore {
        // A start index outside the word list returns the text with no scoring and no marks.
        if (startIndex < 0 || startIndex >= wordInfoList.size) {
            return originWords
        }
        // Clamps the end to the list: with start 0 and length 7, a list of 10 gives end 6, and a
        // list of 5 gives end 4.
        var endIndexInclusive = startIndex + length
        endIndexInclusive = if (endIndexInclusive < wordInfoList.size) {
            endIndexInclusive - 1
        } else {
            wordInfoList.lastIndex
        }
        val currentSubList = wordInfoList.subList(startIndex, endIndexInclusive + 1)
        // 每题开始时清空error中的内容
        resultModel.error.clear()
        // 统计错误个数
        var errorCount = 0.0
        var wordInfoIndex = 0
        var i = 0
        // Walks the text and the word infos together, skipping Chinese punctuation only on the
        // text side, and stops as soon as either one runs out.
        while (i < originWords.poemText.length && wordInfoIndex < currentSubList.size) {
            XLog.d(getTAG(), "word check for Chinense charactor For ${originWords.poemText.get(i)} : ${StrUtil.isChinesePunctuation(originWords.poemText.get(i))}")
            if (StrUtil.isChinesePunctuation(originWords.poemText.get(i))) { // 过滤标点符号 不然评测时符号会通过
                i++
                continue
            }
            val wordSocre = currentSubList[wordInfoIndex].baseInfo.pronunciationScore
            XLog.d(getTAG(), "wordScore For ${originWords.poemText.get(i)} : $wordSocre")
            // A character counts as an error only when it matches the aligned word text and scores
            // below 70; when the two differ, the pair is not marked.
            if (originWords.poemText.get(i).toString() == currentSubList[wordInfoIndex].baseInfo.textContent &&
                wordSocre < 70
            ) {
                errorCount++
                val orangeSpan = ForegroundColorSpan(
                    ContextCompat.getColor(
                        context,
                        com.ixtavan.common_library.R.color.theme_color_sub_orange_text,
                    ),
                )
                XLog.d(
                    getTAG(),
                    "setSpan : ${originWords.poemText.get(i)}  start : $i  end : ${originWords.poemText.get(i).toString().length + i}",
                )
                // Records the character's index within the text, punctuation included, and colours
                // that single character orange.
                resultModel.error.add(i)
                originWords.poemText.setSpan(
                    orangeSpan,
                    i,
                    i + originWords.poemText.get(i).toString().length,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE,
                )
            }
            i++
            wordInfoIndex++
        }
        // 正确率100%减去每一个句子的错误率，剩下的就是正确率
        val length1 = (endIndexInclusive - startIndex + 1)
        // The denominator is the length of the word slice: 2 errors over 5 words gives a wrong
        // rate of 40.0 and a poemScore of 60.
        val wrongRate = if (length1 > 0) (errorCount * 100) / (endIndexInclusive - startIndex + 1) else 0.0
        originWords.poemScore = 100 - wrongRate.toInt()
        originWords.markCount = errorCount.toInt()
        Log.d(getTAG(), "错字个数：$errorCount")
        Log.d(getTAG(), "originWords：$originWords")
        return originWords
    }

    /**
     * Drops word entries that consist of a single Chinese punctuation character, then scores temp
     * against the words from index 0, with the sentence length as the window.
     */
    fun cluHoleWords(result: EvaluatorResult, sentences: String, temp: PoemScore): PoemScore {
        // 去掉单独的中文标点
        val words = result.wordInfos?.filter {
            !(it.baseInfo.textContent.length == 1 && StrUtil.isChinesePunctuation(it.baseInfo.textContent.first()))
        }
        XLog.d(getTAG(), "onResult words： ${words?.map { it.baseInfo.textContent }}} ")
        val score = calScoreInWords(temp, 0, sentences.length, words as List<WordInfosItem>)
        XLog.d(getTAG(), "score:$score")
        return score
    }

    /**
     * Reads thresholds saved under "speech_threshold" and falls back to 40 and 70. The first value
     * is the low bound and the second the high bound.
     */
    open fun evaluatorSuccess(voiceResult: VoiceResult) {
        XLog.d(getTAG(), "evaluatorSuccess: $voiceResult")
        if (AppConfig.isDebug()) {
            com.ixtavan.common_library.utils.showToastOnTop("${voiceResult.overall}")
        }
        isEvaluateSuccess = true
        val config = AppConfigManager.getConfigMMKV().decodeParcelable("speech_threshold", SpeechConfig::class.java)
        val threshold = config?.threshold ?: listOf(40, 70)
        totalScore = 0
        overallScore = voiceResult.overall
        val low = threshold[0].toInt()
        val high = threshold[1].toInt()
        var scoreCount = 0
        // A word counts as passed only when its pronunciation score is strictly above low.
        voiceResult.wordInfoList.forEach {
            if (it.baseInfo.pronunciationScore  > low){
                scoreCount ++
            }
        }
        if (isEnglish){
            totalScore = overallScore
        } else {
            // With no word infos, totalScore stays 0 in Chinese mode.
            if (voiceResult.wordInfoList.isNotEmpty()) {
                totalScore = (scoreCount * 100.0 / voiceResult.wordInfoList.size).toInt()
            }
        }
        XLog.d(getTAG(), "evaluatorSuccess totalScore: $totalScore  scoreCount $scoreCount voiceResult.wordInfos.size${voiceResult.wordInfoList.size}")
        // With the default thresholds, 8 of 10 words passing gives 80, which is 3 stars; 50 gives
        // 2 stars; 30 gives 1 star.
        score = when (totalScore) {
            in 0 until low -> {
                1
            }
            in low until high -> {
                2
            }
            else -> {
                3
            }
        }
        XLog.d(getTAG(), "score $score")
        // One star gives selectErrorNumber 2 and three stars give 0.
        selectErrorNumber = 3 - score
    }

    private fun resetScore() {
        score = 0
        totalScore = 0
        overallScore = 0
    }

    /**
     * Marks the next attempt as the second read, plays the read-again prompt, and sends message
     * 10010 when it finishes or fails; returning true marks the error as handled.
     */
    private fun evaluateAgain() {
        isFirstRead = false

        MediaUtil.playMp3("voice/zai_du_yi_bian.mp3", 1)
        MediaUtil.mediaPlayer?.setOnCompletionListener {
            questionHandler?.sendEmptyMessage(10010)
        }
        MediaUtil.mediaPlayer?.setOnErrorListener { _, _, _ ->
            questionHandler?.sendEmptyMessage(10010)
            true
        }
    }

    open fun needEvaluateAgain(): Boolean = false

    /**
     * Returns while stopped or paused. When the subclass allows no retry, the animation is posted
     * at once whether or not evaluation succeeded.
     */
    open fun handleEvaluateResult(needShowEndEffectAnim: Boolean) {
        XLog.d(getTAG(), "handleEvaluateResult isEvaluateSuccess $isEvaluateSuccess")
        if (isStop || isUserPause) { // 避免activity 被执行destroy 后异步回调到此方法
            XLog.d(getTAG(), "handleEvaluateResult current activity is stop so we don't need to do anymore")
            return
        }
        XLog.d(getTAG(), "needEvaluateAgain : ${needEvaluateAgain()}")
        if (!needEvaluateAgain()) {
            questionHandler?.post {
                isShowingMagicStone = true
                showEffectAnim(needShowEndEffectAnim)
            }
            return
        }
        // A success of one star or less on the first read gets another try; any other success goes
        // straight to the animation.
        if (isEvaluateSuccess) {
            /*
                这次评测成功,可能是第一次评测成功，也可能是第二次评测之后成功了，
                1. 评测成功不满2颗星,弹出1颗星,1颗星给两次机会
                2. 评测成功满两颗星,2颗星/3颗星,就给一次机会
             */
            if (score <= 1 && isFirstRead) {
                evaluateAgain()
            } else {
                questionHandler?.post {
                    isShowingMagicStone = true
                    showEffectAnim(needShowEndEffectAnim)
                }
            }
        } else {
            /*
                这次评测失败,可能是第一次评测失败,也可能是第二次评测失败了，
                1. 评测第一次失败,再读一遍
                2. 评测第二次失败,出千石
             */
            if (!isFirstRead) { // 第二次评测不成功
                // A second failed read forces selectErrorNumber to 2 and shows the animation
                // directly rather than posting it.
                XLog.d(getTAG(), "evaluate fail, show magic stone")
                isShowingMagicStone = true
                selectErrorNumber = 2
                showEffectAnim(needShowEndEffectAnim)
            } else { // 第一次评测不成功
                XLog.d(getTAG(), "evaluate fail, evaluate again")
                evaluateAgain()
            }
        }
    }

    /**
     * The elapsed time passed to the listener is the question's end time minus its start time,
     * converted from milliseconds to whole seconds.
     */
    private fun showEffectAnim(needShowEndEffectAnim: Boolean) {
        qListener?.showMagicStoneLottie(
            selectErrorNumber, overallScore.toString(), recordFile?.absolutePath ?: "",
            requestId, totalScore, (endQuestionTime - startQuestionTime) / 1000L, needShowEndEffectAnim,
            questionStatModel = statModel,
        )
    }

    /**
     * The first call brings the counter to 1 and does nothing; the second brings it to 2 and runs
     * the handler, which resets it to 0.
     */
    fun checkResult() {
        XLog.d(getTAG(), "checkResult " + hasAllReady.get())
        // 识别结束与评测结果都到达后再处理
        if (hasAllReady.incrementAndGet() >= 2) {
            XLog.d(getTAG(), "checkResult go")
            handleEvaResultRunnable.run()
        }
    }
}
