/*
 * Fetches a team quiz answer result, shows it as an animated dialog, and sends analytics events;
 * it also fetches and shows a PK rank list. getTeamWorkAnswerResults first tries
 * TeamAnswerResultManager's injected fetch and uses the ILiveWebServer request when that is not
 * taken or fails. A failed request gets a single silent retry that only reports, with no dialog.
 * The PK dialog waits for isAnimatorFinished, and if that flag is not yet set it is posted on the
 * main-thread handler after AUTO_CLOSE_DURATION. init must run before any request so the lazily
 * built web server gets a context, and release disposes both subscriptions and drops pending
 * posts.
 */
package com.baijiahulian.live.ui.teamwork.notification

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.util.Log

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders

import com.baijiahulian.live.ui.activity.LiveRoomRouterListener
import com.baijiahulian.live.ui.flow.business.LiveRoomViewModel
import com.baijiahulian.live.ui.logic.FetchAnswerResultCallback
import com.baijiahulian.live.ui.logic.LiveActionHolder
import com.baijiahulian.live.ui.logic.TeamAnswerResultManager
import com.baijiahulian.live.ui.network.ILiveWebServer
import com.baijiahulian.live.ui.teamwork.notification.model.AnswerResultModel
import com.baijiahulian.live.ui.teamwork.notification.model.PkResultMode
import com.baijiahulian.live.ui.teamwork.util.reportTeamworkAnswerStatistics
import com.baijiahulian.live.ui.teamwork.util.TeamworkNetworkStatus
import com.google.gson.Gson
import com.zenberix.livecore.LiveSDK
import com.zenberix.livecore.manager.GTLPHubbleManager
import com.zenberix.livecore.utils.LPFileLog

import io.reactivex.disposables.Disposable

/**
 * Holds one router, one lazily built web server and two disposables, so each instance serves one
 * live room and a newer request replaces the stored disposable of the earlier one.
 */
class NotificationUtils {


    /**
     * Bound to the main looper, so delayed PK dialogs are shown on the UI thread; release clears
     * every pending post on it.
     */
    private val mHandler = Handler(Looper.getMainLooper())
    /**
     * Set by init; while null, every hubble report in this class is silently skipped through the
     * safe calls.
     */
    private var router: LiveRoomRouterListener?= null
    /**
     * Starts false, so a PK result that arrives before setIsAnimatorFinished(true) is delayed
     * rather than shown at once.
     */
    private var isAnimatorFinished: Boolean = false

    /**
     * Only read by getILiveWebServer; stays null until init, and a server built before then
     * receives a null context.
     */
    private var mContext: Application?= null


    /**
     * Overwritten by both the first request and the retry, so release disposes only whichever
     * request was started last.
     */
    private var answerResultDisposable: Disposable? = null

    private var pkRankListDisposable: Disposable? = null



    /**
     * The delay is fixed at AUTO_CLOSE_DURATION (4000 ms) whatever is left of the animation; the
     * post is cancelled if release runs first.
     */
    private fun delayShowPkDialogFragment(
        context: FragmentActivity,
        marginLeft: Int,
        list: MutableList<PkResultMode>,
        pkBackListener: (() -> Unit)? = null
    ) {
        // 延迟四秒展示
        mHandler.postDelayed({
            // Runs on the main thread; the duplicate-tag check inside still prevents a second PK
            // dialog if one is already attached.
            showPkDialogFragment(context, marginLeft, list, pkBackListener)
        }, AUTO_CLOSE_DURATION)
    }


    /**
     * Entry point for a submitted answer. The isFinished flag used further on is derived as
     * respondent == 0, so respondent 0 means the result is shown and reported as answered, and any
     * other value as unanswered.
     */
    fun getTeamWorkAnswerResults(
        context: FragmentActivity,
        answerDuration: Long,
        answerSubmitClazzGroup: Any?,
        isCorrect: Boolean,
        respondent: Int,
        sign: String?,
        curClassType: String?,
        answerList: List<String>?,
        avatarLegionNumber: String?,
        avatarTeamNumber: String?,
        subRoomNumber: String?,
        targetId: String?,
        roomNumber: String?,
        userNumber: String?,
        supplementAnswerFlag: Boolean,
        answerAnimatorListener: (() -> Unit)? = null) {
        LPFileLog.d(NotificationUtils::class.java, "requestAnswerResultInfo")
        // Returns whether the injected path took the request; when true, the result arrives only
        // through the callback below.
        val fetchInjectAnswerResult = TeamAnswerResultManager.fetchInjectAnswerResult(
            getILiveWebServer().getiLiveEndPoint(),
            answerDuration,
            answerSubmitClazzGroup,
            isCorrect,
            respondent,
            sign,
            curClassType,
            avatarLegionNumber,
            avatarTeamNumber,
            subRoomNumber,
            roomNumber,
            userNumber,
            supplementAnswerFlag,
            object : FetchAnswerResultCallback {
                // When the injected fetch fails, control falls back to the normal network request
                // with the same arguments, which in turn still has its own retry.
                override fun onFail(throwable: Throwable) {
                    fetchTeamWorkAnswerResults(
                        context,
                        answerDuration,
                        answerSubmitClazzGroup,
                        isCorrect,
                        respondent,
                        sign,
                        curClassType,
                        answerList,
                        avatarLegionNumber,
                        avatarTeamNumber,
                        subRoomNumber,
                        targetId,
                        roomNumber,
                        userNumber,
                        supplementAnswerFlag,
                        answerAnimatorListener
                    )
                }

                // A null model still reaches handlerAnswerResultSuccess, which returns early, so a
                // null success shows nothing.
                override fun onSuccess(resultModel: AnswerResultModel?) {
                    reportAnswerResult(
                        resultModel?.toString()?:"",
                        "inject network success"
                    )
                    handlerAnswerResultSuccess(
                        context,
                        isCorrect,
                        respondent,
                        answerList,
                        targetId,
                        resultModel,
                        answerAnimatorListener
                    )
                }

            })
        // Reports which path was chosen before branching, so the report is sent whether or not the
        // injected fetch was accepted.
        reportAnswerResult(
            "",
            "inject network:$fetchInjectAnswerResult"
        )
        // Returning here stops a second, parallel network request while the injected path owns the
        // result.
        if (fetchInjectAnswerResult){
            return
        }

        fetchTeamWorkAnswerResults(
            context,
            answerDuration,
            answerSubmitClazzGroup,
            isCorrect,
            respondent,
            sign,
            curClassType,
            answerList,
            avatarLegionNumber,
            avatarTeamNumber,
            subRoomNumber,
            targetId,
            roomNumber,
            userNumber,
            supplementAnswerFlag,
            answerAnimatorListener
        )

    }

    /**
     * Shared success path for the injected and network fetches; the retry path does not use it, so
     * only a first-attempt success shows the dialog.
     */
    fun handlerAnswerResultSuccess(
        context: FragmentActivity,
        isCorrect: Boolean,
        respondent: Int,
        answerList: List<String>?,
        targetId: String?,
        answerResult: AnswerResultModel?,
        answerAnimatorListener: (() -> Unit)? = null
    ) {
        // A null result ends here, with no dialog, no report and no dispatcher call.
        answerResult ?: return
        reportAnswerResult(
            answerResult.toString(),
            "getTeamWorkAnswerResultsSuccess"
        )
        LPFileLog.d(NotificationUtils::class.java, "return answerResultInfo")
        LPFileLog.d(NotificationUtils::class.java, "showAnswerResultDialogFragment")
        // The dialog is started before the analytics report and the dispatcher call, so a failing
        // Gson conversion below cannot stop it.
        showAnswerResultDialogFragment(context, isCorrect, respondent == 0, answerResult, answerList, answerAnimatorListener)
        teamworkAnswerReport(answerResult, isCorrect, respondent == 0, targetId)
        try {
            val gson = Gson()
            val jsonModel = gson.toJsonTree(answerResult)
            // The serialized result goes to the action dispatcher with the InteractQuiz ordinal
            // whatever examinationType the model holds; the call is skipped when no dispatcher is
            // set.
            LiveActionHolder.liveActionDispatcher?.onAnswerQuestion(
                ExaminationType.InteractQuiz.ordinal,
                answerResult.isCorrect,
                jsonModel
            )
        } catch (e: Exception) {
            // Conversion or dispatch errors are only logged; the dialog and report above have
            // already run.
            Log.e("Exception",e.message.toString())
        }
    }

    /**
     * Network fallback. Both callbacks receive the full argument set so a failure can rebuild the
     * identical request for the retry.
     */
    private fun fetchTeamWorkAnswerResults(
        context: FragmentActivity,
        answerDuration: Long,
        answerSubmitClazzGroup: Any?,
        isCorrect: Boolean,
        respondent: Int,
        sign: String?,
        curClassType: String?,
        answerList: List<String>?,
        avatarLegionNumber: String?,
        avatarTeamNumber: String?,
        subRoomNumber: String?,
        targetId: String?,
        roomNumber: String?,
        userNumber: String?,
        supplementAnswerFlag: Boolean,
        answerAnimatorListener: (() -> Unit)? = null
    ) {

        // 报状态
        answerResultDisposable = getILiveWebServer().requestAnswerResultInfo(
            answerDuration,
            answerSubmitClazzGroup,
            isCorrect,
            respondent,
            sign,
            curClassType,
            avatarLegionNumber,
            avatarTeamNumber,
            subRoomNumber,
            roomNumber,
            userNumber,
            supplementAnswerFlag
        ).subscribe({
            // Success statistics are sent before the proxy is told that the original fetch
            // succeeded and before the dialog is shown.
            reportTeamworkAnswerStatistics(false, TeamworkNetworkStatus.SUCCESS)
            TeamAnswerResultManager.fetchAnswerResultProxy?.originFetchSuccess(
                answerSubmitClazzGroup
            )
            handlerAnswerResultSuccess(
                context,
                isCorrect,
                respondent,
                answerList,
                targetId,
                it,
                answerAnimatorListener
            )
        }, {
            reportTeamworkAnswerStatistics(false, TeamworkNetworkStatus.FAIL)
            // The animation listener is not passed on, because the retry never shows a dialog.
            handlerAnswerResultFail(
                context,
                answerDuration,
                answerSubmitClazzGroup,
                isCorrect,
                respondent,
                sign,
                curClassType,
                answerList,
                avatarLegionNumber,
                avatarTeamNumber,
                subRoomNumber,
                targetId,
                roomNumber,
                userNumber,
                supplementAnswerFlag,
                it
            )
        })
        // The INIT status is sent after subscribe returns, so it follows the subscription setup.
        reportTeamworkAnswerStatistics(false, TeamworkNetworkStatus.INIT)
    }

    /**
     * Logs the error to hubble and then issues exactly one retry; the retry has no further retry
     * of its own.
     */
    private fun handlerAnswerResultFail(
        context: FragmentActivity,
        answerDuration: Long,
        answerSubmitClazzGroup: Any?,
        isCorrect: Boolean,
        respondent: Int,
        sign: String?,
        curClassType: String?,
        answerList: List<String>?,
        avatarLegionNumber: String?,
        avatarTeamNumber: String?,
        subRoomNumber: String?,
        targetId: String?,
        roomNumber: String?,
        userNumber: String?,
        supplementAnswerFlag: Boolean,
        throwable: Throwable
    ){
        reportAnswerResult(
            throwable.toString(),
            "getTeamWorkAnswerResultsError"
        )
        retryGetTeamWorkAnswerResults(
            context,
            answerDuration,
            answerSubmitClazzGroup,
            isCorrect,
            respondent,
            sign,
            curClassType,
            answerList,
            avatarLegionNumber,
            avatarTeamNumber,
            subRoomNumber,
            targetId,
            roomNumber,
            userNumber,
            supplementAnswerFlag
        )
    }

    /**
     * Every answer-result trace goes through the room's hubble manager and only when it is a
     * GTLPHubbleManager; otherwise the trace is dropped.
     */
    private fun reportAnswerResult(jsonString: String,
        actionValue: String){
        (router?.liveRoom?.hubbleManager as? GTLPHubbleManager)?.teamworkAnswerResultReport(jsonString,actionValue,
            "6182011583293440"
        )
    }

    /**
     * Marks that a result dialog was committed; called only after a commit happens.
     */
    private fun reportResult(){
        (router?.liveRoom?.hubbleManager as? GTLPHubbleManager)?.teamworkAnswerResultReport("",
            "showAnswerResultDialogFragment commit",
            "6182011583293440"
        )
    }

    /**
     * Chooses between two result presentations based on the room view model; the ViewModel lookup
     * requires the activity to be in a state where ViewModelProviders can use it.
     */
    private fun showAnswerResultDialogFragment(
        context: FragmentActivity,
        isCorrect: Boolean,
        isFinished: Boolean,
        answerResultModel: AnswerResultModel,
        answerList: List<String>?,
        answerAnimatorListener: (() -> Unit)? = null
    ) {
        val mLiveRoomViewModel = ViewModelProviders.of(context)
            .get(LiveRoomViewModel::class.java)
        if (mLiveRoomViewModel.isIncentiveOptimization()) {
            // In the incentive mode the object returned by showTeamAnswerResult is wired back to
            // this instance and given the animation listener after it has been created.
            showTeamAnswerResult(context, TeamAnswerResultModel(isCorrect, isFinished, answerResultModel, answerList)).run {
                notificationUtils = this@NotificationUtils
                animatorListener = answerAnimatorListener
                reportResult()
            }
        } else {
            val fragment = AnswerAnimatorDialogFragment()
                .newInstance(isCorrect, isFinished, answerResultModel, answerList)
            fragment.notificationUtils = this
            val transaction = context.supportFragmentManager.beginTransaction()
            val tag = AnswerAnimatorDialogFragment::class.java.name
            val fragmentByTag = context.supportFragmentManager.findFragmentByTag(tag)
            // A freshly created fragment is not yet added, so the tag lookup is what keeps a
            // second result dialog from stacking on top of one already showing.
            if (!fragment.isAdded && fragmentByTag == null) {
                fragment.answerAnimatorListener = answerAnimatorListener
                // commitAllowingStateLoss lets the dialog be added even after the activity saved
                // its state, at the cost of it not being restored.
                transaction.add(fragment, tag).commitAllowingStateLoss()
                reportResult()
            }
        }
    }

    /**
     * Requests PK ranks for one quiz. A failed request is ignored by the empty error handler, so
     * no dialog and no report follow.
     */
    fun notifyPkRankLisResults(
        context: FragmentActivity,
        marginLeft: Int,
        avatarLegionNumber: String,
        avatarTeamNumber: String,
        clazzLessonNumber: String,
        quizId: String,
        roomNumber: String,
        userNumber: String,
        pkBackListener: (() -> Unit)? = null
    ) {
        pkRankListDisposable = getILiveWebServer().requestPkResultInfo(
            avatarLegionNumber,
            avatarTeamNumber,
            clazzLessonNumber,
            quizId,
            roomNumber,
            userNumber
        ).subscribe({
            // If the answer animation has already finished, the rank list shows immediately;
            // otherwise it waits the fixed 4000 ms.
            if (isAnimatorFinished) {
                showPkDialogFragment(context, marginLeft, it, pkBackListener)
            } else {
                delayShowPkDialogFragment(context, marginLeft, it, pkBackListener)
            }

        }, {
        })
    }

    /**
     * Shared by the immediate and delayed paths; it uses the same tag check as the answer dialog,
     * so at most one PK rank dialog is attached.
     */
    private fun showPkDialogFragment(
        context: FragmentActivity,
        marginLeft: Int,
        pkRankList: MutableList<PkResultMode>,
        pkBackListener: (() -> Unit)? = null
    ) {
        // The rank list is copied into an ArrayList before it is passed to newInstance.
        val fragment = PkRankListDialogFragment.newInstance(marginLeft, ArrayList(pkRankList))
        val transaction = context.supportFragmentManager.beginTransaction()
        val tag = PkRankListDialogFragment::class.java.name
        val fragmentByTag = context.supportFragmentManager.findFragmentByTag(tag)
        if (!fragment.isAdded && fragmentByTag == null) {
            fragment.pkBackListener = pkBackListener
            transaction.add(fragment, tag).commitAllowingStateLoss()
        }
    }


    /**
     * Must be called before any request, because the web server takes its context from here the
     * first time it is built.
     */
    internal fun init(context: Application, router: LiveRoomRouterListener?){
        mContext = context
        this.router = router
    }

    /**
     * Builds the server once per instance; later calls reuse it even if init later changes the
     * context.
     */
    private fun getILiveWebServer() : ILiveWebServer{
        if (!this::liveWebServer.isInitialized) {
            liveWebServer = ILiveWebServer()
            liveWebServer.init(
                mContext?.applicationContext, LiveSDK
                    .getDeployType()
            )
        }
        return liveWebServer
    }


    /**
     * Second and final attempt. On success it only sends the analytics report and statistics, and
     * on failure it reports TIMEOUT instead of FAIL; no dialog is shown either way.
     */
    fun retryGetTeamWorkAnswerResults(
        context: FragmentActivity,
        answerDuration: Long,
        answerSubmitClazzGroup: Any?,
        isCorrect: Boolean,
        respondent: Int,
        sign: String?,
        curClassType: String?,
        answerList: List<String>?,
        avatarLegionNumber: String?,
        avatarTeamNumber: String?,
        subRoomNumber: String?,
        targetId: String?,
        roomNumber: String?,
        userNumber: String?,
        supplementAnswerFlag: Boolean,
        answerAnimatorListener: (() -> Unit)? = null
    ) {
        LPFileLog.d(NotificationUtils::class.java, "重试：requestAnswerResultInfo")
        answerResultDisposable = getILiveWebServer().requestAnswerResultInfo(
            answerDuration,
            answerSubmitClazzGroup,
            isCorrect,
            respondent,
            sign,
            curClassType,
            avatarLegionNumber,
            avatarTeamNumber,
            subRoomNumber,
            roomNumber,
            userNumber,
            supplementAnswerFlag
        ).subscribe({
            reportAnswerResult(
                it.toString(),
                "重试成功：getTeamWorkAnswerResultsSuccess"
            )
            LPFileLog.d(NotificationUtils::class.java, "重试成功：return answerResultInfo")
            LPFileLog.d(NotificationUtils::class.java, "重试成功：不展示Dialog，直接刷新学币")
            // isFinished is again respondent == 0, matching the first-attempt path, so both send
            // the same event shape.
            teamworkAnswerReport(it, isCorrect, respondent == 0, targetId)
            reportTeamworkAnswerStatistics(false, TeamworkNetworkStatus.SUCCESS)
        }, {
            reportAnswerResult(
                it.toString(),
                "重试失败：getTeamWorkAnswerResultsError"
            )
            reportTeamworkAnswerStatistics(false, TeamworkNetworkStatus.TIMEOUT)
        })
    }




    /**
     * Maps examinationType to a hubble event name and action plus a result text; types outside 0
     * to 4 keep both names null but are still reported.
     */
    private fun teamworkAnswerReport(
        answerResultModel: AnswerResultModel,
        isCorrect: Boolean,
        isFinished: Boolean,
        targetId: String?
    ){
        // Default text for an unanswered result; types 0, 2 and 4 only replace it with correct or
        // wrong when isFinished is true.
        var finalResultMsg = "未作答"
        if (isFinished) {
            if (answerResultModel.isCorrect)
                finalResultMsg = "答对"
            else
                finalResultMsg = "答错"
        }
        var eventName: String? = null
        var eventAction: String? = null
        when (answerResultModel.examinationType) {
            0 -> {
                //问卷
                eventName = "survey_server_push"
                eventAction = "survey_app_show_result"
            }
            1 -> {
                //随课测
                eventName = "pre_quiz_server_push"
                eventAction = "pre_quiz_app_show_result"
                // For type 1 the result needs both the model and the caller to mark it correct to
                // count as fully right; otherwise mCount 0 gives the all-wrong text and any other
                // count, say 2, gives the partly-right text.
                if (isFinished) {
                    finalResultMsg = if (answerResultModel.isCorrect && isCorrect)
                        "全部答对"
                    else if (answerResultModel.mCount == 0)
                        "全错"
                    else
                        "部分答对"
                }
            }
            2 -> {
                //选卡
                eventName = "selection_card_server_push"
                eventAction = "selection_card_show_result"
            }
            3 -> {
                //语音答题
                eventName = "voice_quiz_server_push"
                eventAction = "voice_quiz_show_result"
                // Voice quizzes ignore isFinished: voiceDisplayType 1 with mScore 85 gives "85分",
                // and any other display type uses starLevel, such as 3 giving "3颗星".
                finalResultMsg = if (answerResultModel.voiceDisplayType == 1)
                    "${answerResultModel.mScore}分"
                else
                    "${answerResultModel.starLevel}颗星"
            }
            4 -> {
                //互动答题
                eventName = "interactive_quiz_server_push"
                eventAction = "interactive_quiz_show_result"
            }
        }
        (router?.liveRoom?.hubbleManager as? GTLPHubbleManager)?.teamworkAnswerReport(
            eventName,
            eventAction, "-", finalResultMsg, targetId,
            "6182011583293440")
    }


    companion object {
        /**
         * Delay in milliseconds before a PK rank dialog is shown while the answer animation has
         * not reported finishing.
         */
        const val AUTO_CLOSE_DURATION = 4000L
    }

    /**
     * Public lateinit, so it may also be assigned from outside; getILiveWebServer only builds a
     * server when nothing is set yet.
     */
    lateinit var liveWebServer: ILiveWebServer

    /**
     * Stops both in-flight requests and every pending delayed PK dialog; isAnimatorFinished and
     * the server are left as they are, so the instance can still make new requests.
     */
    fun release() {
        answerResultDisposable?.dispose()
        pkRankListDisposable?.dispose()
        mHandler.removeCallbacksAndMessages(null)
    }


    /**
     * Decides whether a PK result that arrives later is shown at once or after the 4000 ms delay;
     * a PK dialog that is already delayed is not affected.
     */
    fun setIsAnimatorFinished(isAnimatorFinished: Boolean) {
        this.isAnimatorFinished = isAnimatorFinished
    }

}
