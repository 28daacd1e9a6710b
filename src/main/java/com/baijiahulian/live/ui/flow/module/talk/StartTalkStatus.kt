/*
 * Progress of a video start-talk round; decides which result card appears.
 */
package com.baijiahulian.live.ui.flow.module.talk

enum class StartTalkStatus {
    INIT, PERMISSION_FAIL, START_TALK, PART_TALK
}
