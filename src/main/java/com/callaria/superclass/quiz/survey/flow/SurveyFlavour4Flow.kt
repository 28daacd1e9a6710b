/*
 * Shows a survey page inside a live session and removes it again. onEnter rewrites the holder's
 * iframe URL and skips backtrack signals whose quiz key was already seen. It then clears any
 * previous layout through onExit, builds a SurveyFlavourLayout4Flow, attaches it through an
 * activity-scoped InteractiveViewBinder and keeps only a weak reference to it. update and onExit
 * find that layout through touchSurveyLayout, which returns it only while its activity is alive
 * and it still has a parent. recordSupplementAnswerFlag is reset on every onEnter, and while it is
 * true onExit and update only log.
 */
package com.callaria.superclass.quiz.survey.flow

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.valravia.android.zenberix_basesdk.util.InteractiveType
import com.valravia.android.zenberix_basesdk.util.InteractiveViewBinder
import com.callaria.superclass.live.iframe.BaseLiveFlavour
import com.callaria.superclass.live.iframe.ILiveFlavourProxy
import com.callaria.superclass.live.model.LiveFlavourHolder
import com.callaria.superclass.live.utils.addSupplementAnswerFlagParam
import com.callaria.superclass.live.utils.touchSupplementAnswerFlag
import com.callaria.superclass.liveutils.LiveIframeUrlHelper
import com.callaria.superclass.quiz.utils.QuizUtil
import com.callaria.superclass.quiz.utils.SurveyStatisticsUtils
import com.callaria.superclass.quiz.utils.trackSurvey
import java.lang.ref.WeakReference

class SurveyFlavour4Flow(val service: ILiveFlavourProxy) : BaseLiveFlavour(service) {

    /**
     * Held weakly, so get() can return null, and touchSurveyLayout checks for that before any use.
     */
    private var surveyReference: WeakReference<SurveyFlavourLayout4Flow>? = null
    /**
     * Read from the holder at the start of every onEnter, even when the holder is null; while
     * true, onExit and update return early.
     */
    private var recordSupplementAnswerFlag: Boolean = false

    /**
     * Quiz keys from non-backtrack signals; entries are never removed and the same key can be
     * added more than once.
     */
    private var answeredSurveyList: MutableList<String> = mutableListOf()

    private var flavourViewModel: InteractiveViewBinder? = null

    /**
     * Returns true only for a backtrack holder whose quiz key is already recorded. For example, a
     * live signal with key k records k, and a later backtrack signal with k returns true, so
     * onEnter stops. An empty key returns false and is never recorded.
     */
    private fun checkRepeatAnswer(holder: LiveFlavourHolder): Boolean {
        val quizKey = QuizUtil.getQuizKey(holder.getIFrameUrl())
        if (TextUtils.isEmpty(quizKey)) {
            return false
        }
        return if (!holder.isBacktrack()) {
            answeredSurveyList.add(quizKey)
            false
        } else if (answeredSurveyList.contains(quizKey)) {
            trackSurvey("收到随堂测信令，是回捞信令,已经弹过，不再展示")
            true
        } else {
            false
        }
    }

    /**
     * Returns the layout only if its context is an Activity that is neither destroyed nor
     * finishing and the layout still has a parent; otherwise it logs both checks and returns null.
     */
    private fun touchSurveyLayout(): SurveyFlavourLayout4Flow? {
        val surveyLayout = surveyReference?.get()
        val context = surveyLayout?.context
        val checkingActivity = context is Activity
        if (checkingActivity) {
            val activity = context as Activity
            if (!activity.isDestroyed && !activity.isFinishing && surveyLayout?.parent != null) {
                return surveyLayout
            }
        }
        trackSurvey("SurveyLayout不可用,activity校验:$checkingActivity;parent校验:${surveyLayout?.parent}")
        return null
    }

    override fun onEnter(context: Context?, holder: LiveFlavourHolder?) {
        // Set before the null check, so a null holder still updates the flag that onExit and
        // update read.
        recordSupplementAnswerFlag = touchSupplementAnswerFlag(holder)
        if (holder == null) {
            trackSurvey("收到随堂测onEnter信令, holder is null")
            return
        }
        // 是否需要拦截随堂测url
        if (QuizUtil.isInQuizBlack(holder)) {
            trackSurvey("收到随堂测onEnter信令, iFrameUrl=${holder.getIFrameUrl()}")
            // For a holder that isQuizInBlack matches, the URL is replaced by the one SurveyFetch
            // returns for the holder's key.
            holder.setIframeUrl(SurveyFetch.getUrlByKey(holder.getKey()))
            trackSurvey("设置iFrameUrl:${holder.getIFrameUrl()}")
        }
        SurveyStatisticsUtils.markSurveyLoadStartWhenReceiveFlavour()
        trackSurvey("flow收到随堂测onEnter信令, key=${holder.getKey()}, url=${holder.getIFrameUrl()}")
        // URL parameters are added to the holder before the repeat check, so a skipped backtrack
        // signal still has its URL changed.
        LiveIframeUrlHelper.handleQuizUrlParams(holder)
        LiveIframeUrlHelper.addReportParams(holder)
        LiveIframeUrlHelper.addCustomParam(holder, "customType", "1")
        holder.addSupplementAnswerFlagParam()

        //判断是否回捞信令,重复回捞不展示
        if (checkRepeatAnswer(holder)) {
            return
        }

        // Clears the previous layout first; if recordSupplementAnswerFlag is true, onExit returns
        // early and the old layout stays attached.
        onExit()
        val checkingActivity = context is FragmentActivity
        if (checkingActivity) {
            val activity = context as FragmentActivity
            if (!activity.isDestroyed && !activity.isFinishing) {
                val surveyLayout = SurveyFlavourLayout4Flow(activity).apply {
                    setupSurvey(holder, service)
                }
                // ViewModelProviders.of(activity) returns the activity-scoped instance, so
                // repeated onEnter calls in one activity reuse the same binder.
                flavourViewModel = ViewModelProviders.of(activity)[InteractiveViewBinder::class.java]
                flavourViewModel?.attach(surveyLayout, InteractiveType.SURVEY)

                surveyReference = WeakReference(surveyLayout)
                return
            }
        }
        // Reached when the context is not a FragmentActivity or the activity is going away; no
        // layout is created, and the earlier one was already cleared by onExit.
        trackSurvey("随堂测添加失败,activity校验:$checkingActivity")
    }

    override fun onExit(): Boolean {
        if (recordSupplementAnswerFlag) {
            trackSurvey("flow收到随堂测onExit, 推题列表, 不处理")
            return true
        }
        trackSurvey("flow收到随堂测onExit")
        if (surveyReference != null) {
            // Even when touchSurveyLayout returns null and trackViewTree is skipped, detach still
            // runs and the reference is cleared.
            touchSurveyLayout()?.run {
                trackViewTree()
            }
            flavourViewModel?.detach(InteractiveType.SURVEY)

            surveyReference = null
        }
        return true
    }

    override fun update(holder: LiveFlavourHolder?) {
        if (recordSupplementAnswerFlag) {
            trackSurvey("flow收到随堂测update, 推题列表, 不处理")
            return
        }
        trackSurvey("flow收到随堂测update")
        // Closes the survey by calling the page's nativeCloseQuiz() function through a javascript:
        // URL instead of removing the view; the holder argument is ignored.
        touchSurveyLayout()?.update("javascript:${JS_METHOD_EXIT}()")
    }
    companion object {
        private const val JS_METHOD_EXIT = "nativeCloseQuiz"
    }
}
