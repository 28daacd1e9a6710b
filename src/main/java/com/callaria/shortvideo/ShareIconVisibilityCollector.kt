package com.callaria.shortvideo

import com.callaria.shortvideo.uistate.CommentDialogEvent
import com.callaria.superclass.base.extensions.visible

internal class ShareIconVisibilityCollector(private val fragment: ShortVideoFragment) {
    suspend operator fun invoke(event: CommentDialogEvent) {
        // Reads the flow's current value, not the event; the icon hides while the dialog shows.
        fragment.binding?.ivShare?.visible(!fragment.svScreenState.commentDialogStateFlow.value.isShow)
    }
}
