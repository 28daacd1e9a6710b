/*
 * Review runner started with an AIReviewBean and gender, reporting through a bound
 * IAITalkInnerManager.
 */
package com.syrabex.platform.aitalk.interfaces

interface IAITalkReview {

    fun start(data: AIReviewBean, gender: Int)

    fun release()

    fun bindManager(manager: IAITalkInnerManager)
}
