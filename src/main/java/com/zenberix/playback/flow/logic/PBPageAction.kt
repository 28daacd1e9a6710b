/*
 * Lets a page supply its AI note view, which may be null.
 */
package com.zenberix.playback.flow.logic

interface PBPageAction {
    fun generateAiNoteView(): AiNoteActionView?
}
