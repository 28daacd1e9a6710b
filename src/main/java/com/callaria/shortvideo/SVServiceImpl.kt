/*
 * Router-registered short-video service that other modules call without a direct dependency: it
 * returns the short-video activity's class name as the only entry of the float black list and
 * opens the comment bottom sheet for a moment.
 */
package com.callaria.shortvideo

import android.content.Context
import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import com.alibaba.android.arouter.facade.annotation.Route
import com.callaria.shortvideo.comment.fragment.CommentDetailBottomSheetFragment
import com.callaria.superclass.gtui.widget.dialog.bottomsheet.BaseBottomSheetFragment
import com.callaria.superclass.router.service.ISVService

@Route(path = "/short_video/provider")
class SVServiceImpl : ISVService {

    override fun init(context: Context?) {
        super.init(context)
    }

    override fun getSVFloatBlackList(): List<String> {
        // Uses the fully qualified class name.
        return listOf(ShortVideoActivity::class.java.name)
    }

    override fun showSvCommentDialog(
        activity: FragmentActivity,
        momentNum: String,
        pos: Int,
        showCommentInputDialog: Boolean,
        commentInputClickListener: (() -> Unit)?
    ) {
        CommentDetailBottomSheetFragment.show(
            activity,
            Bundle(),
            momentNum,
            pos,
            1,
            showCommentInputDialog,
            false,
            null,
            object : BaseBottomSheetFragment.BottomSheetCallback {
                // The sheet's state, dismiss and height events are all ignored.
                override fun onStateChanged(state: Int) {}

                override fun onDismiss() {}

                override fun onHeightChanged(newHeight: Int) {}
            },
            {
                // If the caller passed a null listener, the safe call skips it, so input clicks do
                // nothing.
                commentInputClickListener?.invoke()
            }
        )
    }
}
