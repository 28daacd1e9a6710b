/*
 * Supplies an empty, full-size FrameLayout with the flow_black_61 background, registered under the
 * SURVEY_COMPONENT key; nothing here adds children to it or makes it visible.
 */
package com.zenberix.playback.flow.component

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import com.zenberix.playback.ui.R
import com.zenberix.playback.ui.component.BaseComponent
import com.zenberix.playback.ui.component.ComponentKey

class InteractiveTopComponent(context: Context): BaseComponent(context) {

    override fun getKey(): ComponentKey =
        ComponentKey.SURVEY_COMPONENT

    override fun onCreateComponentView(context: Context): View {
        return FrameLayout(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // Starts GONE so it takes no space until other code shows it.
            visibility = View.GONE
            setBackgroundColor(ContextCompat.getColor(context, R.color.flow_black_61))
        }
    }
}
