/*
 * Debounced handler for the message input box. Every accepted click is tracked first. What follows
 * depends on the room's identity check: when validateIdentity returns true, a message-input click
 * is only reported. Otherwise the soft input is made visible unless the viewer is banned. The
 * view's tag keeps the last accepted click time between calls.
 */
package com.zenberix.live_sale.control

import android.os.SystemClock
import android.view.View
import com.callaria.superclass.common.logic.inputBoxClick
import com.callaria.superclass.ktx.R
import com.zenberix.live_lesson_sale.databinding.LayoutLiveLessonSaleControlBinding
import com.zenberix.live_sale.messageinput.MessageInputView
import com.zenberix.live_sale.util.HubbleManager

internal class FastClickInputBoxListener(
    private val fastClickIntervalMillis: Long,
    private val controlView: LiveSaleControlView,
    private val binding: LayoutLiveLessonSaleControlBinding
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (SystemClock.elapsedRealtime() - ((v.getTag(R.id.fastClickKey)
                ?: 0L) as Long) > fastClickIntervalMillis
        ) {
            // Reported before any branching, so even clicks that open nothing are counted.
            inputBoxClick(controlView.room?.extraParams?.inEndLiveAdData)
            // A null room makes this comparison false, so the else branch runs and the input can
            // still open.
            if (controlView.room?.validateIdentity() == true) {
                HubbleManager.clickMessageInputReport(
                    controlView.context,
                    controlView.room?.currentUser
                )
            } else {
                // For a banned viewer the click is swallowed, though its timestamp is still
                // recorded.
                if (!controlView.isBanned) {
                    binding.messageInput.softVisibility = MessageInputView.SoftVisibility.VISIBILITY
                }
            }
            v.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
        }
    }
}
