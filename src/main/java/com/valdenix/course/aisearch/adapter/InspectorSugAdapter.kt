/*
 * Shows a fixed list of follow-up suggestions as tappable rows. Tapping a row logs the click
 * through InspectorAgainTracker and posts an AISendMessageEvent with the row's text on the default
 * EventBus, where a subscriber can pick it up. Clicks are throttled per row view through a tag
 * that holds the time of the last accepted click.
 */
package com.valdenix.course.aisearch.adapter

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.valdenix.course.aisearch.event.AISendMessageEvent
import com.valdenix.course.databinding.InspectorFollowUpsItemBinding
import com.valdenix.course.schoolinspector.inspectoragain.model.FollowUpItem
import com.valdenix.course.schoolinspector.inspectoragain.utils.InspectorAgainTracker
import com.callaria.superclass.ktx.R

import org.greenrobot.eventbus.EventBus

/**
 * The list is read only by position and size, and nothing calls a notify method, so the rows
 * cannot refresh after construction.
 */
class InspectorSugAdapter(private val followUps: List<FollowUpItem>) : RecyclerView.Adapter<InspectorSugAdapter.FollowUpsViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FollowUpsViewHolder {
        val binding = InspectorFollowUpsItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FollowUpsViewHolder(binding)
    }

    override fun onBindViewHolder(holder: FollowUpsViewHolder, position: Int) {
        val item = followUps[position]
        holder.binding.tvTitle.text = item.item // 设置item内容

        // 设置item的点击事件
        holder.binding.root.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (v == null) {
                    return
                }
                // The tag holds the elapsedRealtime in milliseconds of the last accepted click and
                // defaults to 0 when unset. It stays on the view across rebinding, so a recycled
                // row inherits its throttle window.
                val lastClickTime = v.getTag(R.id.fastClickKey) ?: 0L
                // For example, if the last click was accepted at 10,000 ms, a click at 10,400 is
                // ignored because 400 is not over 600, and one at 10,700 is accepted. Ignored
                // clicks leave the tag unchanged, so the window counts from the last accepted
                // click.
                if (SystemClock.elapsedRealtime() - lastClickTime as Long > 600) {
                    InspectorAgainTracker.eventSugItemClick(item.item)
                    EventBus.getDefault().post(AISendMessageEvent(item.item))
                    v.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
        })
    }

    override fun getItemCount(): Int = followUps.size

    inner class FollowUpsViewHolder(val binding: InspectorFollowUpsItemBinding) : RecyclerView.ViewHolder(binding.root)
}
