/*
 * Callbacks through which the section's parts tell one coordinator to pause, resume or swap the
 * question, web view and user audio.
 */
package com.ixtavan.syrabex.course.ui.section.works.listener

interface PhaseReadWorksSectionRefreshListener {

    fun showQuestion(questionId: Int)

    fun playAudio()

    fun playAudioComplete()

    /**
     *  控制题目显示
     */
    fun webViewLoadFinish()

    /**
     *  WebView开始播放
     */
    fun webViewStartPlay()
}
