/*
 * Shows the first question of an NPS questionnaire with a tappable score row, and turns a tap into
 * a submission. updateView must run first: it stores the payload, the source value and the start
 * time that submitScore later reads, and it hides the view unless the payload is an allowed NPS
 * question. The score row's clickListener, set in init, leads to submitScore. That method posts
 * the score with the time spent, opens the payload's h5Url with an anonymous flag, and clears the
 * row's highlight after delayMillis.
 */
package com.valdenix.nps.view

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.valdenix.nps.data.AnswerRequest
import com.valdenix.nps.data.NpsCommentType
import com.valdenix.nps.data.NpsData
import com.valdenix.nps.data.NpsRequestType
import com.valdenix.nps.data.NpsSubmitData
import com.valdenix.nps.data.QuestionRequest
import com.valdenix.nps.databinding.ViewNpsQuestonLayoutBinding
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

class NpsQuestionView @JvmOverloads constructor(ctx: Context, set: AttributeSet? = null, defStyleAttr: Int = 0) :
    RelativeLayout(ctx, set, defStyleAttr) {

    /**
     * Set when an allowed NPS question is shown; submitScore subtracts it from the current time to
     * report costTime in milliseconds.
     */
    private var startTime: Long = 0
    internal val binding = ViewNpsQuestonLayoutBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Starts as a default instance; updateView compares incoming data against it with equals and
     * skips re-rendering when they match.
     */
    private var npsData: NpsData = NpsData()
    private var npsFrom: Int = NpsRequestType.Other.type
    /**
     * Wait after opening the web page before the score highlight is cleared.
     */
    internal val delayMillis = 1000L
    /**
     * Sent in the submission body and also appended to the opened URL as the "anonymous" query
     * parameter.
     */
    var anonymous: Boolean = false


    init {
        // Runs on every construction of this view, before any data is shown.
        AppPrefHelper.getInstance(Env.getApplicationContext()).removeLocalData("nps")
        binding.contentNpsQuestionTitle.fakeBold(700)
        binding.contentScore.clickListener = createClickListener()
    }

    private fun createClickListener(): OnClickListener {
        return OnClickListener {
            npsSubmitScore()
            // The URL is read from the current payload at tap time, so a later updateView changes
            // where the next tap leads.
            submitScore(npsData.h5Url)
        }
    }

    /**
     * The score comes from the row and is -1 when nothing is selected. Nothing is submitted unless
     * the payload has a first question and that question has a first option.
     */
    private fun submitScore(url: String) {
        val score = binding.contentScore.getScore()
        val firstOrNull = npsData.npsQuestionnaire.questionList.firstOrNull()

        val option = firstOrNull?.npsOptionVOList?.firstOrNull()
        if (firstOrNull != null && option != null) {
            val questionScoreList = QuestionRequest(
                title = firstOrNull.title,
                questionType = firstOrNull.questionType,
                answerRequestList = listOf(AnswerRequest(answer = score))
            )
            // costTime counts from the moment updateView last showed a new allowed question.
            NpsApiManager.submitNps(
                IAppContext.application, NpsSubmitData(
                    npsId = npsData.npsQuestionnaire.npsId,
                    courseNpsFrom = npsFrom,
                    costTime = System.currentTimeMillis() - startTime,
                    anonymous = anonymous,
                    questionRequestList = listOf(questionScoreList)
                )
            ) {
                // This block runs inside the callback passed to submitNps. A blank URL is only
                // logged, and the highlight then stays on.
                if (url.isNotBlank()) {
                    val uriBuilder = Uri.parse(url).buildUpon()
                    // For example, "page?a=1" with anonymous false becomes
                    // "page?a=1&anonymous=false".
                    uriBuilder.appendQueryParameter(
                        "anonymous",
                        anonymous.toString()
                    )
                    val buildUrl = uriBuilder.build().toString()
                    openWebPage(buildUrl)

                    // Runs on the UI thread after delayMillis, which is 1000 ms, and clears the
                    // selected score.
                    ThreadManager.getInstance()
                        .postDelay(ThreadManager.ThreadType.UI, Runnable {
                            if (context != null) {
                                binding.contentScore.setScoreUnSelected()
                            }
                        }, delayMillis)
                } else {
                    MyLogger.d("jumpUrl is empty")
                }
            }
        }
    }

    /**
     * The web service is cast without a null check. The cache strategy is "1" only when the hybrid
     * service exists and its useNoahPrefetch returns true; otherwise it is empty.
     */
    internal fun openWebPage(url: String) {
        val navigation = ARouter.getInstance().build("/web/provider").navigation(context) as WebService
        val hybridService = ARouter.getInstance().build("/hybrid/hybrid_service").navigation(context) as IHybridService?
        navigation.openWeb(context, url, WebService.ControlParams("", false).apply {
            cacheStrategy = if (hybridService?.useNoahPrefetch() == true) "1" else ""
        }, null)
    }

    fun updateView(data: NpsData, npsFrom: Int) {
        // Assigned before the equality check, so a repeated payload still updates the source value
        // used in the next submission.
        this.npsFrom = npsFrom
        if (npsData == data) {
            return
        }
        npsData = data
        // Both the comment type and the allow flag are required; any other payload hides the whole
        // view.
        if (npsData.commentType == NpsCommentType.NPS.type && data.allow) {
            startTime = System.currentTimeMillis()
            visible()
            val firstOrNull = data.npsQuestionnaire.questionList.firstOrNull()
            val title = firstOrNull?.title ?: ""
            // The title is built as "index.title". For example, index 3 with title "Rate us" gives
            // "3.Rate us"; a missing question gives "1.".
            val index = firstOrNull?.index ?: 1
            val questionTitle = "$index.${title}"
            binding.contentNpsQuestionTitle.text = questionTitle
            val option = firstOrNull?.npsOptionVOList?.firstOrNull()
            val scoreList = option?.scoreList ?: emptyList()
            // Posted so the row lays out its items after this view has been measured, because item
            // widths depend on the row's width.
            binding.contentScore.post { binding.contentScore.setData(scoreList) }
            val commentLevels = option?.commentLevels ?: emptyList()
            // With fewer than two levels, the side tips keep whatever text they already had.
            if (commentLevels.size >= 2) {
                binding.dialogNpsLeftTip.text = commentLevels[0]
                binding.dialogNpsRightTip.text = commentLevels[1]
            }
            // Asks the hybrid service, if it exists, to prefetch the page that a score tap will
            // open.
            val hybridService =
                ARouter.getInstance().build("/hybrid/hybrid_service").navigation(context) as IHybridService?
            hybridService?.prefetchSSR(listOf(data.h5Url))
        } else {
            gone()
        }

    }
}
