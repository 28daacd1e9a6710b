/*
 * Shows OpusQuestion items as rows, each with a voice icon or a no-voice image and a re-record
 * button. The caller fills detectiveVoiceList and assigns clickListener. Each bind looks up the
 * row views by id and chooses the icon state by whether voiceUrl has content. It then forwards
 * clicks with the bound position and questionId. A tap on the voice icon also starts its Lottie
 * animation after the listener has run.
 */
package com.ixtavan.syrabex.course.adapter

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
import com.ixtavan.syrabex.course.data.vo.OpusQuestion
import com.ixtavan.syrabex.course.databinding.DetectiveItemLayoutBinding

//报告结果detective Voice item 音质检测问题
class DetectiveResultAdapter : RecyclerView.Adapter<DetectiveResultAdapter.DetectiveItemViewHolder>() {
    /**
     * Nothing here notifies the adapter when this list is replaced or changed, so callers that do
     * so must call a notify method themselves for rows to refresh.
     */
    var detectiveVoiceList: MutableList<OpusQuestion> = mutableListOf()
    interface OnDetectiveItemClickListener {
        fun onVoiceClick(position: Int, voice: String?, questionId: Int)
        fun onRepeatRecordClick(position: Int, questionId: Int)
    }

    var clickListener: OnDetectiveItemClickListener? = null

    inner class DetectiveItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DetectiveItemViewHolder {
        // The layout is inflated without the parent, so layout params declared on the item root
        // are not resolved against the RecyclerView.
        val viewBinding = DetectiveItemLayoutBinding.inflate(LayoutInflater.from(parent.context))
        return DetectiveItemViewHolder(viewBinding.root)
    }

    override fun getItemCount(): Int {
        return detectiveVoiceList.size
    }

    override fun onBindViewHolder(holder: DetectiveItemViewHolder, position: Int) {
        if (detectiveVoiceList.isNotEmpty()) {
            val itemData = detectiveVoiceList[position]
            val detectiView = holder.itemView
            val detectiveVoiceIcon = detectiView.findViewById<LottieAnimationView>(R.id.detectiveVoiceIcon)
            val detectiveVoiceIconBg = detectiView.findViewById<ImageView>(R.id.detectiveVoiceIconBg)
            val detectiveRecordBtn = detectiView.findViewById<FontTextView>(R.id.detectiveRecordBtn)
            // A non-empty voiceUrl shows the tappable Lottie icon and hides the background with
            // INVISIBLE, which keeps its space. A null or empty voiceUrl shows the no-voice image
            // and removes the icon with GONE, so it takes no space and cannot be tapped.
            if (itemData.voiceUrl.isNullOrEmpty().not()) {
                detectiveVoiceIcon.visibility = View.VISIBLE
                detectiveVoiceIconBg.setImageResource(R.drawable.detective_item_voice_bg)
                detectiveVoiceIconBg.visibility = View.INVISIBLE
            } else {
                detectiveVoiceIconBg.setImageResource(R.drawable.detective_item_no_voice)
                detectiveVoiceIconBg.visibility = View.VISIBLE
                detectiveVoiceIcon.visibility = View.GONE
            }
            detectiveRecordBtn.setOnClickListenerWithEffect {
                // Passes the position captured when this row was bound, not the holder's current
                // adapter position.
                clickListener?.onRepeatRecordClick(position, itemData.questionId)
            }
            detectiveVoiceIcon.setOnClickListenerWithEffect {
                clickListener?.onVoiceClick(position, itemData.voiceUrl, itemData.questionId)
                detectiveVoiceIcon.playAnimWithoutSystemScaleValue(detectiveVoiceIcon)
            }
        }
    }
}
