/*
 * Read-only bundle of request id, message list, countdown values and scene id, passed to
 * IAITalkReview.start.
 */
package com.syrabex.platform.aitalk.interfaces

import unnamed.Message

class AIReviewBean(val requestId: String, val messages: List<Message>, val countDownTime: Int, val countDownText: String, val sceneId: String)
