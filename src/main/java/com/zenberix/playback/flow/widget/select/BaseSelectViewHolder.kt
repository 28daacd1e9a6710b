/*
 * Gives list rows a shared holder that finds the row's TextView once and draws its text in fake
 * bold. Subclasses reach the label through tvPlay.
 */
package com.zenberix.playback.flow.widget.select

import android.view.View
import android.widget.TextView
import com.valravia.android.zenberix_basesdk.base.BaseViewHolder
import com.zenberix.playback.ui.R

open class BaseSelectViewHolder<T> constructor(view: View) : BaseViewHolder<T>(view) {
    internal val tvPlay: TextView

    init {
        // Every item layout used with this holder must contain flow_play_speed_item; otherwise the
        // lookup returns null and the next line fails.
        val playSpeedView = view.findViewById<TextView>(R.id.flow_play_speed_item)
        playSpeedView.paint.isFakeBoldText = true
        tvPlay = playSpeedView
    }
}
