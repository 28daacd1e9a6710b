/*
 * Adapts a list of question items into at most five audio cells, each showing either a playable
 * voice icon or a no-voice image, plus a re-record button. Taps go to an optional
 * OnDetectiveItemClickListener with the item's position and questionId, and the adapter itself
 * only starts the icon animation. When an item has no voice, a tap shows a hint bubble instead and
 * hides it again after 2000 ms.
 */
package com.ixtavan.syrabex.course.ui.section.works.view

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.ixtavan.common_library.ext.playAnimWithoutSystemScaleValue
import com.ixtavan.common_library.ext.setOnClickListenerWithEffect
import com.ixtavan.common_library.widget.FontTextView
import com.ixtavan.syrabex.course.R
import com.ixtavan.syrabex.course.databinding.PhaseReadWorksSectionItemLayoutBinding
import com.ixtavan.syrabex.course.ui.section.works.dto.PhaseReadWorksSectionOpusQuestionDto

class PhaseReadWorksSectionUserAudioRecyclerViewAdapter() : RecyclerView.Adapter<PhaseReadWorksSectionUserAudioRecyclerViewAdapter.ItemViewHolder>() {
    /**
     * Public and mutable; callers replace or edit it directly, and getItemCount shows only its
     * first five entries.
     */
    var detectiveVoiceList: MutableList<PhaseReadWorksSectionOpusQuestionDto> = ArrayList() //侦探声音列表
    /**
     * When null, taps still animate or show the hint, but nothing is reported.
     */
    var clickListener: OnDetectiveItemClickListener? = null                                 //监听器
    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Inflated without a parent, so the item root's own layout params from XML are not applied.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        //绑定binding，返回ViewHolder
        val binding = PhaseReadWorksSectionItemLayoutBinding.inflate(LayoutInflater.from(parent.context))
        return ItemViewHolder(binding.root)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        // With an empty list getItemCount returns 0, so this return only matters if a bind still
        // arrives.
        if (detectiveVoiceList.isEmpty()){
            return
        }
        //获取到item中要操作的控件
        val detectiveVoiceItem = detectiveVoiceList[position]

        // The holder caches no views, so each bind looks them up again.
        val detectiveVoiceIcon = holder.itemView.findViewById<LottieAnimationView>(R.id.detectiveVoiceIcon)
        val detectiveVoiceIconBg = holder.itemView.findViewById<ImageView>(R.id.detectiveVoiceIconBg)
        //重录按钮
        val detectiveRecordBtn = holder.itemView.findViewById<FontTextView>(R.id.detectiveRecordBtn)
        val audioPop = holder.itemView.findViewById<View>(R.id.audio_pop)

        //设置item布局中的内容
        if (detectiveVoiceItem.voiceUrl.isNullOrEmpty()) {//voice=null显示face
            detectiveVoiceIconBg.setImageResource(R.mipmap.detective_item_no_voice)
            detectiveVoiceIconBg.visibility = View.VISIBLE
            detectiveVoiceIcon.visibility = View.INVISIBLE
        } else {
            detectiveVoiceIcon.visibility = View.VISIBLE
            detectiveVoiceIconBg.setImageResource(R.drawable.detective_item_voice_bg)
            detectiveVoiceIconBg.visibility = View.INVISIBLE
        }

        // The lambda captures position and item as of this bind.
        detectiveRecordBtn.setOnClickListenerWithEffect {
            clickListener?.onRepeatRecordClick(position, detectiveVoiceItem.questionId)
        }

        // The background is visible only for items without a voice, so a tap here normally ends in
        // the hint branch.
        detectiveVoiceIconBg.setOnClickListenerWithEffect {
            if (detectiveVoiceItem.voiceUrl.isNotEmpty()) {
                clickListener?.onVoiceClick(position, detectiveVoiceItem.voiceUrl, detectiveVoiceItem.questionId)
                detectiveVoiceIcon.playAnimWithoutSystemScaleValue(detectiveVoiceIcon)
                audioPop.visibility = View.INVISIBLE
            } else {
                audioPop.visibility = View.VISIBLE
                // Each tap posts its own 2000 ms hide; repeated taps queue several hides of the
                // same bubble.
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed({
                    audioPop.visibility = View.INVISIBLE
                }, 2000)
            }
        }

        // Same logic as the background tap, for cells that do have a voice.
        detectiveVoiceIcon.setOnClickListenerWithEffect {
            if (detectiveVoiceItem.voiceUrl.isNotEmpty()) {
                clickListener?.onVoiceClick(position, detectiveVoiceItem.voiceUrl, detectiveVoiceItem.questionId)
                detectiveVoiceIcon.playAnimWithoutSystemScaleValue(detectiveVoiceIcon)
                audioPop.visibility = View.INVISIBLE
            } else {
                audioPop.visibility = View.VISIBLE
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed({
                    audioPop.visibility = View.INVISIBLE
                }, 2000)
            }
        }
    }

    override fun getItemCount(): Int {
        //一般默认是查出几道题显示几道，如果大于5道默认显示5道
        val questionMaxSize = 5
        // For example, 8 items give 5 rows, 3 give 3 and 0 give 0.
        return questionMaxSize.coerceAtMost(detectiveVoiceList.size)
    }

    //点击回调监听器
    interface OnDetectiveItemClickListener{
        fun onRepeatRecordClick(position: Int, questionId: Int);
        fun onVoiceClick(position: Int, voice: String, questionId: Int)
    }
}
