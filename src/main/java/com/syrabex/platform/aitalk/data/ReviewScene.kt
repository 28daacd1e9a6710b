/*
 * Review scene with a countdown time, optional countdown text and a gender that defaults to 1.
 */
package com.syrabex.platform.aitalk.data

import com.syrabex.platform.iAITalk.AITalkConstants

class ReviewScene(
    id: String,
    val countDownTime: Int, //倒计时时间
    val countDownText: String?, //倒计时文字
    val gender: Int = 1,
) : Scene(AITalkConstants.SceneType.Review, id)
