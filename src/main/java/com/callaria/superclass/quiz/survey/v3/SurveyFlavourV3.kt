/*
 * Shows, updates and closes the in-class quiz dialog in response to live-class signals. onEnter
 * first closes any current quiz through onExit, adjusts the holder's URL parameters, then builds a
 * dialog fragment sized to the slide area and hands it to the flavour service. Only a weak
 * reference to the fragment is kept, so update and onExit act only while it still exists; update
 * also needs it to still be added.
 */
package com.callaria.superclass.quiz.survey.v3

import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity

import com.callaria.superclass.base.utils.DisplayUtils
import com.callaria.superclass.gtlog.LiveLog
import com.callaria.superclass.hubble.LiveReportHelper
import com.callaria.superclass.live.R
import com.callaria.superclass.live.fragment.BaseLiveFlavourDialogFragment
import com.callaria.superclass.live.iframe.BaseLiveFlavour
import com.callaria.superclass.live.iframe.ILiveFlavourProxy
import com.callaria.superclass.live.model.LiveFlavourHolder
import com.callaria.superclass.liveutils.LiveIframeUrlHelper
import com.callaria.superclass.liveutils.LiveScreenUtils

import java.lang.ref.WeakReference

class SurveyFlavourV3(val service: ILiveFlavourProxy) : BaseLiveFlavour(service) {

    /**
     * A weak reference, so this object never keeps a dismissed fragment alive. It is null when no
     * quiz has been shown since the last onExit.
     */
    private var mFragment: WeakReference<QuizFlavourFragmentV3>? = null

    /**
     * Returns null if the fragment was collected or is no longer attached, so callers treat both
     * cases as no quiz.
     */
    private fun getQuizFragment(): QuizFlavourFragmentV3? = mFragment?.get()?.takeIf { it.isAdded }

    override fun onEnter(context: Context?, holder: LiveFlavourHolder?) {
        if (holder == null) {
            LiveLog.record("Quiz", "收到随堂测onEnter信令, 数据为空")
            return
        }

        LiveLog.record("Quiz", "收到随堂测onEnter信令, key=${holder.key}, url=${holder.iFrameUrl}")

        // onExit always leaves mFragment null, so each enter builds a new fragment below.
        onExit()

        // URL parameters are adjusted on the holder before the holder is stored in the fragment
        // arguments.
        LiveIframeUrlHelper.handleQuizUrlParams(holder)
        LiveIframeUrlHelper.addReportParams(holder)

        var quizFragmentV3 = getQuizFragment()

        // 新增随堂测 fragment
        if (quizFragmentV3 == null) {
            val screenPoint = DisplayUtils.getWindowDisplaySizeForOrientation(context)
            // Width runs from the slide's left edge to the right edge that getPPTRight returns for
            // three quarters of the screen width. For example, a 1600 px width passes 1200, using
            // integer division.
            var quizWindowWidth = LiveScreenUtils.getPPTRight(context, screenPoint.x * 3 / 4) - LiveScreenUtils.getPPTLeft(context)
            if (holder.isTeamwork) {
                // Team lessons narrow the window by a further 6 dp, converted to pixels for this
                // display.
                quizWindowWidth -= DisplayUtils.dp2px(context, 6f)
            }
            val quizWindowHeight = LiveScreenUtils.getContentHeight(context, screenPoint.y)
            // The window is anchored start and bottom and shifted right by the slide's left edge,
            // so it starts where the slide starts.
            val builder = BaseLiveFlavourDialogFragment.ArgumentsBuilder()
                .setLiveFlavour(holder)
                .setWindowWidth(quizWindowWidth)
                .setWindowHeight(quizWindowHeight)
                .setWindowGravity(Gravity.START or Gravity.BOTTOM)
                .setWindowAnim(R.style.LiveFlavourDialogAnim)
                .setWindowX(LiveScreenUtils.getPPTLeft(context))
            quizFragmentV3 = QuizFlavourFragmentV3()
            quizFragmentV3.setLiveFlavourService(mLiveFlavourService)
            quizFragmentV3.setArguments(builder.build())
            // The dialog is registered under holder.key. The weak reference is stored only after
            // it is shown.
            mLiveFlavourService.showLiveDialogFragment(quizFragmentV3, holder.key)
            mFragment = WeakReference(quizFragmentV3)

            LiveReportHelper.reportLoadIframe(context, holder)

            LiveLog.record("Quiz", "收到随堂测onEnter信令,创建fragment：width=$quizWindowWidth, height=$quizWindowHeight, screenW=${screenPoint.x}, screenH=${screenPoint.y}, 大班小组课=${holder.isTeamwork}")
        } else {
            LiveLog.record("Quiz", "收到随堂测onEnter信令,但是fragment创建失败, key=${holder.key}, url=${holder.iFrameUrl}")
        }
    }

    /**
     * Returns true in every case. A fragment that has already been collected is skipped, and the
     * reference is still cleared.
     */
    override fun onExit(): Boolean {
        LiveLog.record("Quiz", "收到随堂测关闭信令：onExit")
        if (mFragment == null) {
            LiveLog.record("Quiz", "收到随堂测关闭信令：onExit，随堂测Fragment已销毁")
            return true
        }

        // Unlike update, exit() is called even if the fragment is no longer added.
        mFragment?.get()?.exit()
        mFragment = null
        return true
    }

    override fun update(holder: LiveFlavourHolder?) {
        LiveLog.record("Quiz", "收到随堂测update信令：key=${holder?.key}, url=${holder?.iFrameUrl}")
        // Updates only when the fragment is attached and the holder has non-empty data. A missing
        // fragment, a null holder or empty data falls through to the log.
        getQuizFragment()?.takeIf { !TextUtils.isEmpty(holder?.getData()) }?.update(holder)
            ?: LiveLog.record("Quiz", "收到随堂测update信令：update, 随堂测Fragment已销毁")
    }
}
