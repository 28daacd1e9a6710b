/*
 * Finds and keeps five child views of an answer-analysis item at construction: a mixed image and
 * text view, an audio row, its seek bar, and the played and total duration labels. It is a plain
 * holder rather than a RecyclerView.ViewHolder, so callers must create and keep it themselves.
 */
package com.callaria.superclass.common.question.adapter.holder

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.callaria.superclass.common.R
import com.callaria.superclass.common.question.widget.AudioSeekBar
import com.callaria.superclass.common.question.widget.SuperImageTextView

class QuestionAnalysisItemViewHolder(view: View) {
    val mTvIvMixView: SuperImageTextView
    val mLinearLayoutAudio: LinearLayout
    val mAudioSeekBar: AudioSeekBar
    val mTvPlayedDuration: TextView
    val mTvTotalDuration: TextView

    init {
        mTvIvMixView = view.findViewById(R.id.question_answer_analysis_item_tv_iv_mix_view)
        mLinearLayoutAudio = view.findViewById(R.id.question_answer_analysis_item_ll_audio)
        mAudioSeekBar = view.findViewById(R.id.question_answer_analysis_item_audio_seek_bar)
        mTvPlayedDuration = view.findViewById(R.id.question_answer_analysis_item_tv_played_duration)
        mTvTotalDuration = view.findViewById(R.id.question_answer_analysis_item_tv_total_duration)
    }
}
