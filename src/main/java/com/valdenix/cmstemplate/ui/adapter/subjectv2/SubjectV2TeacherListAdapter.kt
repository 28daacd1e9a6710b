/*
 * Binds teacher cards into a RecyclerView and reports an exposure event whenever a card is bound.
 * submitList swaps in the data and the shared tracking parameters, and every bind hands the card a
 * copy that carries its position as listOrder.
 */
package com.valdenix.cmstemplate.ui.adapter.subjectv2

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valdenix.cmstemplate.api.model.TeacherCardData
import com.valdenix.cmstemplate.statistic.SubjectV2PageTrackCommonParams
import com.valdenix.cmstemplate.statistic.trackSubjectV2TeacherCardExposure
import com.valdenix.cmstemplate.ui.view.subjectv2.SubjectV2TeacherCardView

class SubjectV2TeacherListAdapter : RecyclerView.Adapter<SubjectV2TeacherListAdapter.SubjectV2TeacherCardViewHolder>() {
    private var trackParams: SubjectV2PageTrackCommonParams = SubjectV2PageTrackCommonParams()
    private var teacherCards: List<TeacherCardData> = emptyList()

    override fun getItemCount(): Int = teacherCards.size

    fun submitList(data: List<TeacherCardData>, trackParams: SubjectV2PageTrackCommonParams) {
        this.teacherCards = data
        this.trackParams = trackParams
    }

    override fun onBindViewHolder(holder: SubjectV2TeacherCardViewHolder, position: Int) {
        // listOrder is the raw 0-based position here, so the first card reports "0".
        holder.bind(teacherCards[position], trackParams.copy(listOrder = position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubjectV2TeacherCardViewHolder {
        val itemView = SubjectV2TeacherCardView(parent.context)
        return SubjectV2TeacherCardViewHolder(itemView)
    }

    inner class SubjectV2TeacherCardViewHolder(private val teacherCard: SubjectV2TeacherCardView) :
        RecyclerView.ViewHolder(teacherCard) {
        fun bind(teacherCardData: TeacherCardData, trackParams: SubjectV2PageTrackCommonParams) {
            teacherCard.bind(teacherCardData, trackParams)
            // This fires on every bind. A card that is scrolled off and back, or rebound after new
            // data, is reported again.
            trackSubjectV2TeacherCardExposure(
                trackParams.channelId,
                trackParams.module,
                trackParams.pageId,
                trackParams.page,
                teacherCardData.teacherNumber,
                trackParams.listOrder.toString(),
                trackParams.source
            )
        }
    }

}
