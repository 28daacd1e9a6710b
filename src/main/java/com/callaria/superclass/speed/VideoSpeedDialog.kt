/*
 * Presents a menu dialog that lists playback speeds and is built entirely in code: a centered
 * LinearLayout wraps a vertical RecyclerView whose rows are text views. The constructor turns the
 * speed list into UI entries and marks the one equal to the current speed. The adapter's view
 * holder shows each label and flags the selected row as activated. Picking a different row hands
 * that entry to the callback and closes the dialog, and the companion's show creates the dialog
 * and shows it at once.
 */
package com.callaria.superclass.speed

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.callaria.superclass.base.VideoMenuDialog
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.ui.widget.list.BaseRecyclerViewAdapter
import com.callaria.superclass.ui.widget.list.BaseViewHolder
import com.callaria.superclass.videoplayer.R

class VideoSpeedDialog(
    speedList: List<PlaySpeed>,
    private var selectedPlaySpeed: PlaySpeed,
    val action: (PlaySpeedUIData) -> Unit
) : VideoMenuDialog() {

    data class PlaySpeedUIData(val playSpeed: PlaySpeed, var isSelected: Boolean)

    /**
     * Built once at construction. If speedList has duplicates, every copy equal to
     * selectedPlaySpeed is marked, and if none matches, no row starts selected.
     */
    private val dataList = speedList.map {
        it.toPlaySpeedUIData(it == selectedPlaySpeed)
    }

    private fun PlaySpeed.toPlaySpeedUIData(isSelected: Boolean): PlaySpeedUIData {
        return PlaySpeedUIData(this, isSelected)
    }

    private lateinit var speedRecyclerView: RecyclerView

    override val dialogWith: Int
        get() = getDp(197)

    override val dialogBgColor: Int
        get() = R.color.video_black_85

    override fun getDisplayView(inflater: LayoutInflater, container: ViewGroup?): LinearLayout {
        return LinearLayout(inflater.context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            gravity = Gravity.CENTER
            gravity = Gravity.CENTER
            addView(RecyclerView(inflater.context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // resolves to the enclosing LinearLayout's gravity
                gravity = Gravity.CENTER
                // Vertical padding with clipToPadding off lets rows scroll through the padded area
                // instead of being cut at its edge.
                setPadding(0, getDp(31), 0, getDp(31))
                clipToPadding = false
                setHasFixedSize(true)
                layoutManager = LinearLayoutManager(requireContext())
                speedRecyclerView = this
                val mPlaySpeedAdapter = PlaySpeedAdapter()
                mPlaySpeedAdapter.notifyDataChange(dataList)
                mPlaySpeedAdapter.setOnItemClickListener { item, pos, root ->
                    if (item.isSelected) {
                        return@setOnItemClickListener
                    }
                    // The callback runs before dismiss, so it executes while the dialog is still
                    // showing.
                    action(item)
                    dismiss()
                }
                adapter = mPlaySpeedAdapter
            })
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    class PlaySpeedAdapter : BaseRecyclerViewAdapter<PlaySpeedUIData>() {
        /**
         * Computed once per adapter and reused as the top and bottom padding of every row.
         */
        private val padding = getDp(14)
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BaseViewHolder<PlaySpeedUIData> {

            return PlaySpeedViewHolder(
                AppCompatTextView(parent.context).apply {
                    setTextSize(16f)
                    setTextColor(ContextCompat.getColorStateList(parent.context, R.color.ui_text_color_selector))
                    gravity = Gravity.CENTER
                    setPadding(0, padding, 0, padding)
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }
            )
        }

    }

    class PlaySpeedViewHolder(private val textView: TextView) :
        BaseViewHolder<PlaySpeedUIData>(textView) {
        override fun bind(data: PlaySpeedUIData?, position: Int) {
            super.bind(data, position)
            // A null item leaves the recycled row's previous text and activated state unchanged.
            data?.let {
                textView.text = it.playSpeed.description
                // The activated state lets the color state list set at row creation tint the
                // selected label differently.
                textView.isActivated = it.isSelected
            }
        }
    }

    companion object {
        fun show(
            fm: FragmentManager,
            speedList: List<PlaySpeed>,
            selectedPlaySpeed: PlaySpeed,
            action: (PlaySpeedUIData) -> Unit
        ): VideoSpeedDialog {
            return VideoSpeedDialog(speedList, selectedPlaySpeed, action).also {
                // showNow adds the fragment synchronously, so the returned dialog is already
                // shown, and the fixed tag identifies it in fm.
                it.showNow(fm, "VideoSpeedDialog")
            }
        }
    }
}
