/*
 * Contract for an AI note view: setup, image-preview and seek callbacks, and closing.
 */
package com.zenberix.playback.flow.logic

interface AiNoteActionView {
    fun setupAiNote(markdownUrl: String, aiNotePath: String)

    fun setPreViewImgListener(listener: ((imgUrl: String) -> Unit)?)

    fun setOnSeekListener(listener: ((time: Int) -> Unit)?)

    fun closeAiNote()
}
