/*
 * Maps each interaction state to its status label; VideoStartTalk and PhotoDisplay share the same
 * text.
 */
package com.baijiahulian.live.ui.teamwork.teammates

enum class MicrophoneStatus(private val statusText: String) {
    LinkPick("连麦中"),
    VideoStartTalk("互动中"),
    PhotoDisplay("互动中");

    fun getStatusText(): String {
        return statusText
    }
}
