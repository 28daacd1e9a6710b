/*
 * Shows a single-question score row and submits the chosen score. updateView stores the data and
 * source, then either hides the view or fills in the title, scores and end tips and prefetches the
 * result page. An ordinary score tap submits straight away. A max-score tap first plays an SVGA
 * animation, and frame 15 of it runs the same submit listener. Submission uses the stored npsData,
 * npsFrom, startTime and the externally set anonymous flag. Its callback opens h5Url with the
 * anonymous flag appended and clears the selection one second later.
 */
package com.valdenix.nps.view

import android.content.Context
import android.net.Uri
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.valdenix.nps.R
import com.valdenix.nps.data.AnswerRequest
import com.valdenix.nps.data.NpsCommentType
import com.valdenix.nps.data.NpsData
import com.valdenix.nps.data.NpsRequestType
import com.valdenix.nps.data.NpsSubmitData
import com.valdenix.nps.data.QuestionRequest
import com.valdenix.nps.databinding.ViewNpsQuestonNewLayoutBinding
import com.valdenix.nps.utils.LabelSpan
import com.valdenix.nps.utils.NpsApiManager
import com.valdenix.nps.utils.npsSubmitScore
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.extensions.fakeBold
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.runtime.Env
import com.callaria.superclass.base.storage.AppPrefHelper
import com.callaria.superclass.base.thread.ThreadManager
import com.callaria.superclass.router.IHybridService
import com.callaria.superclass.router.service.WebService
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import java.io.IOException
import java.io.InputStream

class NpsQuestionNewView @JvmOverloads constructor(
    ctx: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(ctx, attrs, defStyleAttr) {

    @JvmField
    internal val binding: ViewNpsQuestonNewLayoutBinding

    init {
        // The "nps" preference data is removed every time this view is constructed, not only on
        // first use.
        binding = ViewNpsQuestonNewLayoutBinding.inflate(LayoutInflater.from(ctx), this)
        //清除本地nps数据
        AppPrefHelper.getInstance(Env.getApplicationContext()).removeLocalData("nps")

        // Turning clipping off lets children, such as the animation view, draw outside their own
        // bounds.
        clipChildren = false
        clipToPadding = false
        binding.contentNpsQuestionTitle.fakeBold(700)
        binding.contentScore.clickListener = createScoreClickListener()
        // The max-score listener does not submit by itself; it defers submission to the
        // animation's frame callback.
        binding.contentScore.maxScoreClickListener = createMaxScoreClickListener()
    }

    /**
     * The default instance is what updateView's equality check compares against the first time it
     * runs.
     */
    private var npsData: NpsData = NpsData()
    private var npsFrom: Int = NpsRequestType.Other.type
    private val delayMillis = 1000L
    /**
     * Set when the view is shown, and later subtracted from the submit time to get costTime.
     */
    private var startTime = 0L
    /**
     * Written by MineNpsQuestionView when its checkbox changes; it is read at submit time for both
     * the request and the result URL.
     */
    var anonymous:Boolean = false
    /**
     * The text is index, "/", count and title joined with no spaces. For index 3 and count 12 the
     * text is "3/12" followed by the title.
     */
    private fun updateTitle() {
        val question = npsData.npsQuestionnaire.questionList.firstOrNull()
        val questionCount = npsData.npsQuestionnaire.questionCount
        val title = question?.title.orEmpty()
        val index = question?.index ?: 1

        val text = StringBuilder()
            .append(index)
            .append("/")
            .append(questionCount)
            .append(title)
            .toString()
        val span = SpannableStringBuilder(text)

        // With count 12, labelCnt is 2, so label spans cover offsets 1–2 and 2–3. A count below 10
        // gives a single span.
        val labelCnt = questionCount / 10 + 1
        for (i in 0 until labelCnt) {
            span.setSpan(
                LabelSpan(
                    context, 0, context.resources.getColor(R.color.ques_num_cnt), 12f
                ), i + 1, i + 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
        val indexLabel =
            LabelSpan(context, 0, context.resources.getColor(R.color.ques_num_cnt), 12f)
        indexLabel.setRightMarginDpValue(6)
        // With index 3, the margin label covers offsets 4–5. The index is taken modulo 10, so
        // index 13 lands on the same offsets.
        span.setSpan(indexLabel, index % 10 + 1, index % 10 + 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE)

        binding.contentNpsQuestionTitle.text = span
    }

    /**
     * Both services are looked up through ARouter. The cache strategy is "1" only when the hybrid
     * service exists and reports Noah prefetch; otherwise it is empty.
     */
    fun openWeb(url: String) {
        val webService = ARouter.getInstance().build("/web/provider").navigation(context) as WebService
        val hybridService = ARouter.getInstance().build("/hybrid/hybrid_service").navigation(context) as IHybridService?
        val cacheStrategy = if (hybridService != null && hybridService.useNoahPrefetch()) {
            "1"
        } else {
            ""
        }
        webService.openWeb(context, url, WebService.ControlParams("", false).apply { this.cacheStrategy = cacheStrategy }, null)
    }

    private fun createMaxScoreClickListener(): OnClickListener {
        return OnClickListener {
            // The animation view is made visible on every max-score tap. clearsAfterStop is set
            // once decoding completes.
            binding.maxScoreSvga.visibility = View.VISIBLE
            playMaxScoreAnim(binding.maxScoreSvga, it)
        }
    }

    private fun playMaxScoreAnim(svgaView: SVGAImageView?, view: View) {
        // A null view means no animation and, as a result, no submission.
        svgaView ?: return

        svgaView.setCallback(object : SVGACallback {
            override fun onFinished() {

            }

            override fun onPause() {

            }

            override fun onRepeat() {


            }

            override fun onStep(frame: Int, percentage: Double) {
                // With loops set to 1 below, the submit path runs partway through a single play
                // rather than at the moment of the tap.
                if (frame == 15) {
                    // 在第 15 帧触发回调
                    createScoreClickListener().onClick(view)
                }
            }

        })
        try {
            val parser = SVGAParser(context)
            val inputStream: InputStream = context.assets.open("max_score_selected.svga")
            parser.decodeFromInputStream(
                inputStream, "max_score_selected.svga", object : SVGAParser.ParseCompletion {
                    override fun onComplete(svgaVideoEntity: SVGAVideoEntity) {
                        val drawable = SVGADrawable(svgaVideoEntity)
                        // One loop, with the view cleared when playback stops and Forward fill
                        // mode.
                        svgaView.clearsAfterStop = true
                        svgaView.loops = 1
                        svgaView.fillMode = SVGAImageView.FillMode.Forward
                        svgaView.setImageDrawable(drawable)
                        svgaView.startAnimation()
                    }

                    override fun onError() {

                    }
                }, true
            )
        } catch (e: IOException) {
            // Only a failure to open the asset lands here. Decode errors reach the empty onError,
            // and in both cases no score is submitted.
            e.printStackTrace()
        }
    }

    private fun createScoreClickListener(): OnClickListener {
        // h5Url is read when the listener runs, so it uses whatever data updateView stored last.
        return OnClickListener {
            // nps 埋点
            npsSubmitScore()
            submitScore(npsData.h5Url)
        }
    }

    private fun submitScore(url: String) {
        // If the questionnaire has no question, or the first question has no option, the method
        // returns before any request is sent, even though the tap was already tracked.
        val score = binding.contentScore.getScore()

        val npsQuestion = npsData.npsQuestionnaire.questionList.firstOrNull()
        val npsOptionVO = npsQuestion?.npsOptionVOList?.firstOrNull()
        if (npsQuestion == null || npsOptionVO == null) {
            return
        }
        val answerRequest = AnswerRequest(score)
        val questionRequest = QuestionRequest(
            title = npsQuestion.title, questionType = npsQuestion.questionType, answerRequestList = listOf(answerRequest)
        )
        // costTime is measured from when updateView last showed new data. If updateView never
        // showed data, startTime is still 0.
        val requestData = NpsSubmitData(
            npsId = npsData.npsQuestionnaire.npsId,
            courseNpsFrom = npsFrom,
            costTime = System.currentTimeMillis() - startTime,
            anonymous = anonymous,
            questionRequestList = listOf(questionRequest)
        )
        NpsApiManager.submitNps(IAppContext.application, requestData) {
            // A blank URL skips both the page and the selection reset; it is only logged.
            if (url.isNotBlank()) {
                val urlBuilder = Uri.parse(url).buildUpon()
                // The flag is appended as "anonymous=true" or "anonymous=false", alongside any
                // query the URL already has.
                urlBuilder.appendQueryParameter("anonymous", anonymous.toString())
                openWeb(urlBuilder.build().toString())
                // After delayMillis (1000 ms) on the UI thread, the selection is cleared.
                ThreadManager.getInstance().postDelay(ThreadManager.ThreadType.UI, {
                    if (context != null) {
                        binding.contentScore.setScoreUnSelected()
                    }
                }, delayMillis)
            } else {
                MyLogger.d("jumpUrl is empty")
            }
        }
    }

    private fun setScoreData(binding: ViewNpsQuestonNewLayoutBinding, scoreList: List<Int>) {
        binding.contentScore.setData(scoreList)
    }

    fun updateView(npsData: NpsData, npsFrom: Int) {
        this.npsFrom = npsFrom
        // npsFrom is updated even when equal data is passed again, but equal data skips every UI
        // update below, including resetting startTime.
        if (this.npsData == npsData) {
            return
        }
        this.npsData = npsData
        // The view is shown only for the NPS comment type with allow set; any other data hides it.
        if (npsData.commentType == NpsCommentType.NPS.type && npsData.allow) {
            startTime = System.currentTimeMillis()
            visible()
            val question = npsData.npsQuestionnaire.questionList.firstOrNull()
            updateTitle()
            val npsOption = question?.npsOptionVOList?.firstOrNull()
            val scoreList = npsOption?.scoreList ?: emptyList()
            // post queues the score list to run later on the UI thread instead of applying it
            // during this call.
            binding.contentScore.post { setScoreData(binding, scoreList) }
            val commentLevels = npsOption?.commentLevels ?: emptyList()
            // With fewer than two levels, the tips keep their previous text.
            if (commentLevels.size >= 2){
                binding.dialogNpsLeftTip.text = commentLevels[0]
                binding.dialogNpsRightTip.text = commentLevels[1]
            }
            // 预拉取环境
            val h5Url = npsData.h5Url
            // Prefetching is skipped when the router returns no hybrid service.
            ARouter.getInstance().build("/hybrid/hybrid_service").navigation(context)?.let {
                (it as IHybridService).prefetchSSR(listOf(h5Url))
            }
        } else {
            gone()
        }

    }
}
