/*
 * Supplies a base bottom-menu dialog whose whole content is a single vertical RecyclerView built
 * in code rather than inflated from a layout. getDisplayView creates the list and stores it in
 * selectRecyclerView. Subclasses read that property to attach their adapter and items, so they can
 * only use it after getDisplayView has run.
 */
package com.zenberix.playback.flow.widget.select

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.baijiahulian.live.ui.flow.utils.ext.getDp
import com.valravia.android.zenberix_basesdk.fragment.BaseMenuDialog
import com.zenberix.playback.ui.R

open class BaseSelectDialog : BaseMenuDialog() {

    /**
     * Set only inside getDisplayView; reading it earlier throws
     * UninitializedPropertyAccessException, and the private setter stops outside code from
     * swapping the list.
     */
    lateinit var selectRecyclerView: RecyclerView
        private set

    override fun getDisplayView(inflater: LayoutInflater, container: ViewGroup?): View {
        val context: Context = requireContext()
        // The list fills its container, and clipToPadding = false lets rows scroll through the
        // 10dp top gap instead of being cut at it.
        selectRecyclerView = RecyclerView(context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            clipToPadding = false
            setPadding(0, getDp(10), 0, 0)
            // setHasFixedSize(true) tells the RecyclerView that adapter changes will not change
            // its own size, which holds here because it always matches its parent.
            setHasFixedSize(true)
            setBackgroundColor(resources.getColor(R.color.live_dialog_bg_color))
            layoutManager = LinearLayoutManager(context)
        }
        return selectRecyclerView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
