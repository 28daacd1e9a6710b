/*
 * Renders a list of CompanionVO.Companion entries in a RecyclerView, one view_companion_item row
 * each, showing time and status text. The row's status code picks the status background and the
 * text colors.
 */
package com.callaria.superclass.coursesectionlist.ui.adapter

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.callaria.superclass.coursesectionlist.bean.ams.CompanionVO
import com.callaria.superclass.study.R
import com.callaria.superclass.ui.widget.list.BaseRecyclerViewAdapter
import com.callaria.superclass.ui.widget.list.BaseViewHolder

class CompanionDialogAdapter : BaseRecyclerViewAdapter<CompanionVO.Companion>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<CompanionVO.Companion> {
        // Inflating against parent with attachToRoot false gives the row the RecyclerView's layout
        // params while leaving attachment to the RecyclerView.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_companion_item, parent, false)
        return CompanionViewHolder(view)
    }

    inner class CompanionViewHolder(v: View) : BaseViewHolder<CompanionVO.Companion>(v) {

        private val mTvStatus: TextView = v.findViewById(R.id.companion_item_status_tv)
        private val mTvTime: TextView = v.findViewById(R.id.companion_item_time_tv)

        /**
         * A null item changes nothing, so a reused row keeps the text and colors of the item it
         * showed before.
         */
        override fun bind(t: CompanionVO.Companion?, position: Int) {
            super.bind(t, position)
            t?.let {
                mTvTime.text = t.timeDesc
                mTvStatus.text = t.statusDesc
                mTvTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                // Status 0 and 2 each have their own style, and every other code, including
                // unknown ones, takes the ended style. Each branch sets the background and both
                // text colors, so a reused row never keeps the look of its previous status.
                when (it.status) {
                    0 -> {
                        //未开始,灰色,小圈
                        mTvStatus.setBackgroundResource(R.drawable.bg_f9fafb_9dp)
                        mTvStatus.setTextColor(ContextCompat.getColor(context, R.color.color_778494))
                        mTvTime.setTextColor(ContextCompat.getColor(context, R.color.color_778494))
                    }
                    // Only status 2 uses the red background and red status text, while its time
                    // text stays the same grey as status 0.
                    2 -> {
                        //进行中，红色，大圈
                        mTvStatus.setBackgroundResource(R.drawable.bg_ff382e_9dp)
                        mTvStatus.setTextColor(ContextCompat.getColor(context, R.color.color_ff382e))
                        mTvTime.setTextColor(ContextCompat.getColor(context, R.color.color_778494))
                    }
                    else -> {
                        //已结束,灰色,小圈
                        mTvStatus.setBackgroundResource(R.drawable.bg_f9fafb_9dp)
                        mTvStatus.setTextColor(ContextCompat.getColor(context, R.color.color_B1BAC3))
                        mTvTime.setTextColor(ContextCompat.getColor(context, R.color.color_B1BAC3))
                    }
                }
            }

        }
    }
}
