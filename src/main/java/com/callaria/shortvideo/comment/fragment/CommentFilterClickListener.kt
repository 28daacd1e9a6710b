/*
 * Switches the comment sort order between time and likes on click, updates the filter label,
 * refetches comments and reports the click with the new order, ignoring repeat clicks inside an
 * interval.
 */
package com.callaria.shortvideo.comment.fragment

import android.os.SystemClock
import android.view.View
import com.callaria.shortvideo.api.params.CommentOrder
import com.callaria.shortvideo.comment.statistic.commentPanelFilterClick
import com.callaria.shortvideo.databinding.FragmentCommentDetailLayoutBinding
import com.callaria.superclass.ktx.R

class CommentFilterClickListener(
    private val fastClickIntervalMollis: Long,
    private val fragment: CommentDetailBottomSheetFragment,
    private val binding: FragmentCommentDetailLayoutBinding,
) : View.OnClickListener {

    override fun onClick(v: View) {
        // A view with no stored tag reads as 0, so its first click always passes the interval
        // check.
        val lastTime = (v.getTag(R.id.fastClickKey) ?: 0L) as Long
        // Example: with an interval of 500 and a last accepted click at 1000 ms, a click at 1300
        // is ignored and one at 1600 runs.
        if (SystemClock.elapsedRealtime() - lastTime > fastClickIntervalMollis) {
            if (fragment.curFilterMethod == CommentOrder.TIME) {
                fragment.curFilterMethod = CommentOrder.LIKE
                binding.filterTv.text = "按热度"
            } else {
                fragment.curFilterMethod = CommentOrder.TIME
                binding.filterTv.text = "按时间"
            }
            fragment.commentDetailViewModel.fetchData(filter = fragment.curFilterMethod)
            commentPanelFilterClick(
                fragment.pos,
                fragment.popMomentNumber,
                fragment.commentDetailViewModel.momentData?.momentDetail?.contentType ?: 0,
                fragment.commentDetailViewModel.momentData?.momentDetail?.posterInfo?.name ?: "",
                fragment.curFilterMethod
            )
            // Only accepted clicks refresh the stored time, so ignored clicks do not extend the
            // wait.
            v.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
        }
    }
}
