/*
 * Binds a list of HotTeacherItemModel into teacher cards, each showing a circular avatar, the name
 * and exMsg. Tapping a card logs a hot-teachers click event and opens the teacher's detail through
 * AISearchApiUtils.jumpTeacherDetail. The adapter passes cardType, sent as a string, and
 * historical to every holder it creates. Taps closer than 600 ms to the last accepted one are
 * dropped.
 */
package com.valdenix.course.aisearch.adapter

import android.content.Context
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valdenix.course.R
import com.valdenix.course.aisearch.api.AISearchApiUtils
import com.valdenix.course.aisearch.api.AISearchModuleCodeEnum
import com.valdenix.course.aisearch.api.model.HotTeacherItemModel
import com.valdenix.course.aisearch.statistic.eventAISearchCardClick
import com.valdenix.course.databinding.HotTeachersAdapterLayoutBinding
import com.callaria.superclass.ui.render.ImageLoader

class HotTeachersAdapter(
    private val context: Context,
    private val teachers: List<HotTeacherItemModel>,
    private val cardType: Int,
    private val historical: Int

) : RecyclerView.Adapter<HotTeachersAdapter.HotTeachersViewHolder>() {
    override fun getItemCount(): Int {
        return teachers.size
    }

    override fun onBindViewHolder(holder: HotTeachersViewHolder, position: Int) {
        holder.bind(teachers[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HotTeachersViewHolder {
        val binding = HotTeachersAdapterLayoutBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return HotTeachersViewHolder(binding, cardType, historical)
    }

    class HotTeachersViewHolder(
        private val binding: HotTeachersAdapterLayoutBinding,
        private val cardType: Int,
        private val historical: Int
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(hotTeacherItemModel: HotTeacherItemModel) {
            // The avatar is drawn circular, with the default avatar resource as placeholder.
            ImageLoader.getInstance().displayCircle(
                binding.root.context,
                hotTeacherItemModel.avatarUrl,
                binding.ivAvatar,
                R.drawable.hot_teacher_default_avatar
            )
            binding.name.text = hotTeacherItemModel.name
            binding.desc.text = hotTeacherItemModel.exMsg
            binding.root.setOnClickListener {
                // The view tag stores the elapsedRealtime of the last accepted tap, and a missing
                // tag counts as 0. A tap 400 ms after the last accepted one is ignored, and one
                // 650 ms after is accepted.
                if ((SystemClock.elapsedRealtime() - ((it.getTag(com.callaria.superclass.ktx.R.id.fastClickKey) ?: 0L) as Long)) > 600L) {
                    // The teacher number goes in the fifth argument, and the two arguments before
                    // it are null.
                    eventAISearchCardClick(AISearchModuleCodeEnum.CARD_CODE_HOT_TEACHERS.moduleCode, historical, null, null, hotTeacherItemModel.teacherNumber)
                    AISearchApiUtils.jumpTeacherDetail(
                        binding.root.context,
                        hotTeacherItemModel.teacherNumber,
                        cardType.toString()
                    )
                    // Only accepted taps refresh the stored time.
                    it.setTag(com.callaria.superclass.ktx.R.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
        }
    }
}
