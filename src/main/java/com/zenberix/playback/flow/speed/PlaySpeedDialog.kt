/*
 * Menu dialog that lists every PlaySpeed in a RecyclerView, highlights the speed passed in by
 * ordinal, and reports a newly picked speed through a callback before closing. getDisplayView
 * builds the bare list view, then onViewCreated reads the arguments, marks the selection on the
 * shared enum flags and attaches the adapter. Register the callback before the user can pick;
 * without one, a pick still updates the flags and closes the dialog.
 */
package com.zenberix.playback.flow.speed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.baijiahulian.live.ui.flow.utils.ext.getDp
import com.valravia.android.zenberix_basesdk.base.BaseViewHolder
import com.valravia.android.zenberix_basesdk.fragment.BaseMenuDialog
import com.zenberix.playback.ui.R

/**
 * 0.75 1.0 1.2 1.5 2.0 3.0
 */
class PlaySpeedDialog : BaseMenuDialog() {

    companion object {
        /**
         * Bundle key for the ordinal of the speed shown as selected; it must be a valid PlaySpeed
         * ordinal from 0 to 5, for example 4 for SPEED_1.
         */
        const val PLAY_SPEED_ORDINAL = "playSpeedOrdinal"
    }

    private lateinit var speedRecyclerView: RecyclerView
    private var speedSelectedAction: ((PlaySpeed) -> Unit)? = null
    /**
     * Initialising through getDefault() clears every selection flag as soon as the dialog is
     * constructed.
     */
    private var selectedSpeed = PlaySpeed.getDefault()

    override fun getDisplayView(inflater: LayoutInflater, container: ViewGroup?): View {
        speedRecyclerView = RecyclerView(requireContext())
        speedRecyclerView.run {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            clipToPadding = false
            setPadding(0, (10).getDp(), 0, 0)
            setHasFixedSize(true)
            setBackgroundColor(resources.getColor(R.color.live_dialog_bg_color))
            layoutManager = LinearLayoutManager(requireContext())
        }
        return speedRecyclerView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val list = PlaySpeed.values()
        // Without arguments no row is flagged, though selectedSpeed stays SPEED_1.
        arguments?.let { bundle ->
            val select = bundle.getInt(PLAY_SPEED_ORDINAL, PlaySpeed.SPEED_1.ordinal)
            list[select].isSelected = true
            selectedSpeed = list[select]
        }
        val titleAdapter = PlaySpeedAdapter()
        titleAdapter.notifyDataChange(list.toMutableList())
        titleAdapter.setOnItemClickListener { item, _, holder ->
            if (item != selectedSpeed) {
                selectedSpeed.isSelected = false
                // Adapter positions equal ordinals because the list is values() in declaration
                // order, so this redraws the previously selected row.
                titleAdapter.notifyItemChanged(selectedSpeed.ordinal)
                item.isSelected = true
                selectedSpeed = item
                titleAdapter.notifyItemChanged(holder.adapterPosition)
                speedSelectedAction?.invoke(item)
                dismiss()
            }
        }
        speedRecyclerView.adapter = titleAdapter
    }

    fun setSpeedSelectedCallback(speedSelectedCallback: (PlaySpeed) -> Unit) {
        speedSelectedAction = speedSelectedCallback
    }
}
