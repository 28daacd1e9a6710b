/*
 * Holds one video start-talk round's state. A fresh instance is made for each non-Refresh signal
 * and on removal, so the defaults mean a closed, idle round.
 */
package com.baijiahulian.live.ui.flow.module.talk

class VideoStartTalkParam(
    var isPublishStream: Boolean = false,
    var mixer: String = "",
    var collectTime: Long = 0L,
    var questionId: String = "",
    var uniqueNumber: String = "",
    var isLiveType: Boolean = false,
    var isStartTalk: Boolean = false,
    var isOpen: Boolean = false,
    var recordTalkTime: Long = 0,
    var isRefresh: Boolean = false,
)
