/*
 * Callable that triggers the fragment's preload when invoked.
 */
package com.callaria.shortvideo.comment.fragment

class PreloadAction(
    private val fragment: CommentDetailBottomSheetFragment,
) : () -> Unit {

    override fun invoke() {
        fragment.preload()
    }
}
