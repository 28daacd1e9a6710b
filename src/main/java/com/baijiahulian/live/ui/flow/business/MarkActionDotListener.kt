/*
 * Handles the dot type picked for a mark at the fixed markTime.
 */
package com.baijiahulian.live.ui.flow.business

import com.valravia.android.zenberix.common.discuss.dot.DotSelectType
import com.valravia.android.zenberix.common.support.tracker.Tracker4Flow

// 打点代理
internal class MarkActionDotListener(private val fragment: FlowFragment, private val markTime: Long) :
    ((DotSelectType) -> Unit) {
    override fun invoke(it: DotSelectType) {
        // CUSTOM opens custom dot input. Any other type adds a mark with its type name as the only
        // list entry plus a '#'-prefixed name. Every selection is tracked.
        if (it == DotSelectType.CUSTOM) {
            fragment.showAddCustomDot(markTime)
        } else {
            fragment.classRoomViewModel.performAddMark(markTime, listOf(it.typeName), "#" + it.typeName)
        }
        Tracker4Flow.clickCustomMark(it)
    }
}
