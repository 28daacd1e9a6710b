/*
 * Builds a draggable overlay whose switch turns player-info collection on and off. While
 * collection is on, it refreshes the info once a second. collectInfo prints the player's info and
 * posts a delayed message. CollectHandler answers that message by calling collectInfo again, which
 * forms the refresh loop. Switching off or detaching from the window removes the pending message
 * and tells the player to stop collecting.
 */
package com.zenberix.wzzbvideoplayer.widget

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import com.baijiahulian.live.ui.flow.utils.ext.getDp
import com.zenberix.wzzbvideoplayer.R
import com.zenberix.wzzbvideoplayer.logic.PBCoreDragTouchListener
import com.zenberix.wzzbvideoplayer.player.IPlayer
import java.lang.ref.WeakReference

internal class DebugCollectLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The player is held weakly, so this overlay never keeps it alive; every use re-reads it and
     * tolerates null.
     */
    private var playerRef: WeakReference<IPlayer?>? = null
    private val switchView = SwitchCompat(context)
    private val switchTV = AppCompatTextView(context)
    private val switchLL = LinearLayoutCompat(context)
    private val collectLL = LinearLayoutCompat(context)
    private val collectTV = AppCompatTextView(context)

    /**
     * This flag stays true across a detach, which lets onAttachedToWindow restart collection.
     */
    private var isCollectPlayInfo = false
    private var collectHandler = CollectHandler(this)

    init {
        switchView.setPadding(5.getDp(), 5.getDp(), 5.getDp(), 5.getDp())
        switchView.isChecked = false
        switchView.setOnCheckedChangeListener { _, isChecked ->
            setCollectPlayerInfo(isChecked)
        }

        switchTV.text = "性能采集开关:"
        switchTV.setTextColor(Color.WHITE)

        switchLL.orientation = LinearLayoutCompat.HORIZONTAL

        collectLL.orientation = LinearLayoutCompat.VERTICAL
        collectLL.setBackgroundColor(ContextCompat.getColor(context, R.color.flow_black_50))
        collectLL.setPadding(5.getDp(), 5.getDp(), 5.getDp(), 5.getDp())

        collectTV.visibility = View.GONE
        collectTV.setTextColor(Color.WHITE)

        switchLL.addView(switchTV, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        switchLL.addView(switchView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        collectLL.addView(switchLL, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        collectLL.addView(collectTV, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)

        // Dragging moves the whole panel, including the switch row and the text.
        collectLL.setOnTouchListener(PBCoreDragTouchListener(collectLL))

        val layoutParams = FrameLayout.LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
        )
        layoutParams.topMargin = 40.getDp()
        layoutParams.leftMargin = 20.getDp()

        addView(
            collectLL, layoutParams
        )
    }

    // Shows the player's info and schedules the next refresh while collection is on
    private fun collectInfo() {
        if (!isCollectPlayInfo) {
            return
        }
        val stringBuilder = StringBuilder()
        // If there is no player or no info map, the method returns before posting the next
        // message, so polling stops until the switch is toggled again.
        val player = playerRef?.get()?.touchVodVideo()
        val playerInfo = player?.playerInfo ?: return
        playerInfo.entries.forEach { entry ->
            val key = entry.key
            val value = entry.value
            stringBuilder.append(key).append(" : ").append(value).append("\n")
        }
        collectTV.text = stringBuilder.toString()
        // Only one message is queued per pass. Each run re-posts itself after COLLECT_DURATION
        // (1000 ms), giving one refresh per second.
        collectHandler.sendEmptyMessageDelayed(
            MSG_WHAT_COLLECT,
            COLLECT_DURATION
        )
    }

    private fun setCollectPlayerInfo(enable: Boolean) {
        isCollectPlayInfo = enable
        collectTV.visibility = if (enable) View.VISIBLE else View.GONE
        // The player is told 1 to start or 0 to stop collecting. A missing player is skipped, but
        // the text view still toggles.
        playerRef?.get()?.touchVodVideo()?.enableCollectPlayerInfo(if (enable) 1 else 0)
        if (enable) {
            collectInfo()
        } else {
            // Dropping the queued message breaks the loop; without this, the next handler call
            // would see the flag false and simply stop anyway.
            collectHandler.removeMessages(MSG_WHAT_COLLECT)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Collection restarts after re-attachment because onDetachedFromWindow stopped the player
        // and cleared the queue.
        if (isCollectPlayInfo) {
            setCollectPlayerInfo(true)
        }
    }

    override fun onDetachedFromWindow() {
        // The queue is cleared before super so no refresh runs against a detached view.
        collectHandler.removeMessages(MSG_WHAT_COLLECT)
        playerRef?.get()?.touchVodVideo()?.enableCollectPlayerInfo(0)
        super.onDetachedFromWindow()
    }

    fun attachPlayer(internalPlayer: IPlayer?) {
        // Replacing the reference does not notify the player, so a running collection keeps
        // targeting the new player only from the next refresh.
        playerRef = WeakReference(internalPlayer)
    }

    /**
     * Bound to the main looper so collectInfo touches views on the UI thread. The weak reference
     * keeps queued messages from holding the layout.
     */
    private class CollectHandler(debugCollectLayout: DebugCollectLayout?) :
        Handler(Looper.getMainLooper()) {
        var debugCollectLayoutRef: WeakReference<DebugCollectLayout?>? = null

        init {
            debugCollectLayoutRef = WeakReference(debugCollectLayout)
        }

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Only MSG_WHAT_COLLECT triggers a refresh; other message codes are ignored.
            if (msg.what == MSG_WHAT_COLLECT) {
                debugCollectLayoutRef?.get()?.collectInfo()
            }
        }
    }

    companion object {
        const val MSG_WHAT_COLLECT = 0x83
        const val COLLECT_DURATION = 1000L
    }
}
