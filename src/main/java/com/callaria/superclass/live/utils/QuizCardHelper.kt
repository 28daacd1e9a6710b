/*
 * Holds helpers for quiz cards: reading the supplement-answer flag, reporting quiz appearance and
 * adding the flag as a custom parameter. It also forwards screenshot scenes and status fetches to
 * the activity's view models. View-model calls happen only for live holders with a
 * FragmentActivity context; anything else returns silently. The @JvmName functions delegate to the
 * extension forms.
 */
package com.callaria.superclass.live.utils

import android.content.Context
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.baijiahulian.live.ui.flow.business.LiveRoomInteractiveViewModel
import com.baijiahulian.live.ui.flow.business.LiveRoomViewModel
import com.baijiahulian.live.ui.flow.module.teamwork.TeamScreenshotScene
import com.baijiahulian.live.ui.logic.model.QuizType
import com.baijiahulian.live.ui.logic.tracker.reportQuizAppearSuccess
import com.callaria.superclass.hubble.LiveReportHelper
import com.callaria.superclass.live.model.LiveFlavourHolder
import com.callaria.superclass.liveutils.LiveIframeUrlHelper

/**
 * A null holder counts as no flag.
 */
fun LiveFlavourHolder?.touchSupplementAnswerFlag(): Boolean {
    return this?.isSupplementAnswerFlag == true
}

fun Context?.quizTeamTakeScreenshotScene(isLive: Boolean, screenshotScene: TeamScreenshotScene?) {
    screenshotScene ?: return
    // ViewModelProviders.of(activity) gives the activity-scoped LiveRoomViewModel, so the scene
    // reaches the instance the room already uses.
    if (isLive) {
        ((this as? FragmentActivity)?.let { ViewModelProviders.of(it) }?.get(LiveRoomViewModel::class.java))?.teamTakeScreenshotScene(screenshotScene)
    }
}

fun reportQuizAppearSuccessByHolder(flavourHolder: LiveFlavourHolder?) {
    flavourHolder ?: return
    if (flavourHolder.isLive) {
        // Only live holders whose iframe id is non-empty are reported, together with their
        // supplement flag.
        if (!TextUtils.isEmpty(LiveReportHelper.getIframeId(flavourHolder))) {
            reportQuizAppearSuccess(LiveReportHelper.getIframeId(flavourHolder), flavourHolder.isSupplementAnswerFlag)
        }
    }
}

fun Context?.updateQuizStatus(holder: LiveFlavourHolder?, question: QuizType? = null) {
    if (holder == null || this == null) return
    var mQuizType: QuizType? = question
    // Without an explicit question, the holder key is matched against both iframe keys of each
    // QuizType. If nothing matches, the call ends.
    if (mQuizType == null) {
        mQuizType = QuizType.values().firstOrNull { it.iframeKey == holder.key || it.iframeKeySecond == holder.key }
    }

    (mQuizType ?: return).run {
        if (holder.isLive) {
            val iframeId = LiveReportHelper.getIframeId(holder)
            (this@updateQuizStatus as? FragmentActivity)?.let { ViewModelProviders.of(it) }
                ?.get(LiveRoomInteractiveViewModel::class.java)?.quizOperation?.fetchTargetQuizStatus(iframeId, this)
        }
    }
}

fun LiveFlavourHolder?.addSupplementAnswerFlagParam() {
    if (this.touchSupplementAnswerFlag()) {
        // Adds supplementAnswerFlag with value 1 only when the holder's flag is true.
        LiveIframeUrlHelper.addCustomParam(this, "supplementAnswerFlag", "1")
    }
}

/** The forms of the helpers above that take the holder or context as their first argument. */
@JvmName("touchSupplementAnswerFlagOf")
fun touchSupplementAnswerFlag(holder: LiveFlavourHolder?): Boolean = holder.touchSupplementAnswerFlag()

@JvmName("quizTeamTakeScreenshotSceneOf")
fun quizTeamTakeScreenshotScene(context: Context?, isLive: Boolean, screenshotScene: TeamScreenshotScene?) =
    context.quizTeamTakeScreenshotScene(isLive, screenshotScene)

@JvmName("updateQuizStatusOf")
fun updateQuizStatus(context: Context?, holder: LiveFlavourHolder?, question: QuizType? = null) =
    context.updateQuizStatus(holder, question)
