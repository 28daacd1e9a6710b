/*
 * Runs the in-class quiz by handing each call to one delegate flavour chosen per holder. onEnter
 * exits any delegate it still holds, builds SurveyFlavourV3 or SurveyFlavourV2 based on
 * QuizUtil.isInQuizBlack, stores it in mCurrentFlavour and enters it. Later update and onExit
 * calls go to that same delegate. A null holder in onEnter only logs and keeps the current
 * delegate. Before any successful onEnter, update only logs and onExit reports true.
 */
package com.callaria.superclass.quiz

import android.content.Context

import com.callaria.superclass.gtlog.LiveLog
import com.callaria.superclass.live.iframe.BaseLiveFlavour
import com.callaria.superclass.live.iframe.ILiveFlavourProxy
import com.callaria.superclass.live.model.LiveFlavourHolder
import com.callaria.superclass.quiz.survey.SurveyFlavourV2
import com.callaria.superclass.quiz.survey.v3.SurveyFlavourV3
import com.callaria.superclass.quiz.utils.QuizUtil

class SurveyWrapperFlavour(val service: ILiveFlavourProxy) : BaseLiveFlavour(service) {

    companion object {
        const val TAG = "QuizFlavour"
    }

    private var mCurrentFlavour: BaseLiveFlavour? = null


    override fun onEnter(context: Context?, holder: LiveFlavourHolder?) {
        if (holder == null) {
            LiveLog.record(TAG, "QuizFlavour-打开随堂测-题目为空")
        } else {
            if (mCurrentFlavour != null) {
                // The previous delegate is exited before its replacement is built and entered.
                mCurrentFlavour?.onExit()
                LiveLog.record(TAG, "QuizFlavour-打开随堂测-关闭上一题")
            }
            mCurrentFlavour = getSubFlavour(holder)
            LiveLog.record(TAG, "QuizFlavour-打开随堂测-onEnter：key=${holder.key}, url=${holder.iFrameUrl}")
            mCurrentFlavour?.onEnter(context, holder)
        }
    }

    /**
     * The result is false from isInQuizBlack gives SurveyFlavourV3; a true result gives
     * SurveyFlavourV2.
     */
    private fun getSubFlavour(holder: LiveFlavourHolder): BaseLiveFlavour {
        return if (!QuizUtil.isInQuizBlack(holder)) {
            SurveyFlavourV3(mLiveFlavourService)
        } else {
            SurveyFlavourV2(mLiveFlavourService)
        }
    }

    override fun onExit(): Boolean {
        LiveLog.record(TAG, "QuizFlavour-随堂测-onExit")
        return if (mCurrentFlavour == null) {
            LiveLog.record(TAG, "QuizFlavour-随堂测-onExit：flavour为空")
            true
        } else {
            // This is false only when the delegate's onExit returns false, and true in every other
            // case.
            !(mCurrentFlavour != null && mCurrentFlavour?.onExit() == false)
        }
    }

    override fun update(holder: LiveFlavourHolder?) {
        LiveLog.record(TAG, "QuizFlavour-随堂测-update：key=${holder?.key}, url=${holder?.iFrameUrl}")
        if (mCurrentFlavour == null) {
            LiveLog.record(TAG, "QuizFlavour-随堂测-update：flavour为空，key=${holder?.key}")
        } else {
            mCurrentFlavour?.update(holder)
        }
    }
}
