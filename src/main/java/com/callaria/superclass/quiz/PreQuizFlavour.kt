/*
 * Runs the pre-class quiz inside the live room by handing each call to one delegate flavour chosen
 * per holder. onEnter exits any delegate it still holds, builds SurveyFlavourV3 or
 * PreClassQuizFlavourV2 based on QuizUtil.isInQuizBlack, stores it in mCurrentFlavour and enters
 * it. Later update and onExit calls go to that stored delegate. A null holder in onEnter only logs
 * and keeps the current delegate. Before any successful onEnter, update only logs and onExit
 * reports true.
 */
package com.callaria.superclass.quiz

import android.content.Context

import com.callaria.superclass.gtlog.LiveLog
import com.callaria.superclass.live.iframe.BaseLiveFlavour
import com.callaria.superclass.live.iframe.ILiveFlavourProxy
import com.callaria.superclass.live.model.LiveFlavourHolder
import com.callaria.superclass.quiz.pre.PreClassQuizFlavourV2
import com.callaria.superclass.quiz.survey.v3.SurveyFlavourV3
import com.callaria.superclass.quiz.utils.QuizUtil

class PreQuizFlavour(val service: ILiveFlavourProxy) : BaseLiveFlavour(service) {

    companion object {
        const val TAG = "PreQuizFlavour"
    }

    /**
     * Set only by onEnter with a non-null holder; onExit leaves it in place.
     */
    private var mCurrentFlavour: BaseLiveFlavour? = null


    override fun onEnter(context: Context?, holder: LiveFlavourHolder?) {
        if (holder == null) {
            LiveLog.record(TAG, "PreQuizFlavour-打开测试卷-题目为空")
        } else {
            if (mCurrentFlavour != null) {
                mCurrentFlavour?.onExit()
                LiveLog.record(TAG, "PreQuizFlavour-打开测试卷-关闭上一题")
            }
            mCurrentFlavour = getSubFlavour(holder)
            LiveLog.record(TAG, "PreQuizFlavour-打开测试卷-onEnter：key=${holder.key}, url=${holder.iFrameUrl}")
            mCurrentFlavour?.onEnter(context, holder)
        }
    }

    /**
     * Builds a new delegate on every call: a false isInQuizBlack result gives SurveyFlavourV3, a
     * true result gives PreClassQuizFlavourV2.
     */
    private fun getSubFlavour(holder: LiveFlavourHolder): BaseLiveFlavour {
        return if (!QuizUtil.isInQuizBlack(holder)) {
            SurveyFlavourV3(mLiveFlavourService)
        } else {
            PreClassQuizFlavourV2(mLiveFlavourService)
        }
    }

    override fun onExit(): Boolean {
        LiveLog.record(TAG, "OreQuizFlavour-测试卷-onExit")
        return if (mCurrentFlavour == null) {
            LiveLog.record(TAG, "OreQuizFlavour-测试卷-onExit：flavour为空")
            true
        } else {
            // Passes on the delegate's own exit result; the fallback true applies only if the
            // field reads null at this point.
            mCurrentFlavour?.onExit() ?: true
        }
    }

    override fun update(holder: LiveFlavourHolder?) {
        LiveLog.record(TAG, "PreQuizFlavour-测试卷-update：key=${holder?.key}, url=${holder?.iFrameUrl}")
        if (mCurrentFlavour == null) {
            LiveLog.record(TAG, "PreQuizFlavour-测试卷-update：flavour为空，key=${holder?.key}")
        } else {
            mCurrentFlavour?.update(holder)
        }
    }
}
