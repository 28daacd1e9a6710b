/*
 * Binds one knowledge point row, showing its title, start time, importance and difficulty labels,
 * connector lines, a point icon and a state indicator. The item's isSelect flag drives the
 * selected state of most views, the tint of the point icon and whether the animated indicator is
 * shown. itemCount is fixed when the holder is built and decides which row hides its bottom line.
 */
package com.zenberix.playback.flow.knowledge

import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

import com.valravia.android.zenberix.common.discuss.utils.fakeWeight
import com.valravia.android.zenberix_basesdk.base.BaseViewHolder
import com.valravia.android.zenberix_basesdk.util.DateTimeUtils
import com.zenberix.playback.ui.R

class KnowLedgeViewHolder(v: View, private val itemCount: Int) : BaseViewHolder<PointInfoDTO>(v) {
    private val mTvTitle: TextView = v.findViewById(R.id.item_knowledge_tv_title)
    private val mTvTime: TextView = v.findViewById(R.id.item_knowledge_tv_time)
    private val mIvState: ImageView = v.findViewById(R.id.item_knowledge_iv_state)
    private val topLineView: View = v.findViewById(R.id.top_line_view)
    private val bottomLineView: View = v.findViewById(R.id.bottom_line_view)
    private val pointIV: View = v.findViewById(R.id.know_ledge_point_iv)
    private val importanceTV: TextView = v.findViewById(R.id.importance_tv)
    private val difficultyTV: TextView = v.findViewById(R.id.difficulty_tv)
    override fun bind(item: PointInfoDTO?, position: Int) {
        super.bind(item, position)
        if (item == null) {
            return
        }
        mTvTitle.text = item.name
        mTvTitle.isSelected = item.isSelect
        mTvTitle.fakeWeight(600)
        mTvTime.isSelected = item.isSelect
        // The first row hides its top connector and the last row hides its bottom one, so with
        // itemCount 5 the row at position 4 has no bottom line. INVISIBLE keeps the layout space
        // so rows stay aligned.
        topLineView.visibility = if (0 == position) View.INVISIBLE else View.VISIBLE
        bottomLineView.visibility =
            if (position == itemCount - 1) View.INVISIBLE else View.VISIBLE
        this.importanceTV.text = "重要程度 ${item.importance}"
        this.importanceTV.isSelected = item.isSelect
        this.difficultyTV.text = "难度 ${item.difficulty}"
        this.difficultyTV.isSelected = item.isSelect
        pointIV.isSelected = item.isSelect //设置背景
        // Mutated so that tinting this row's icon does not change the shared resource state that
        // other rows load.
        val drawable = ContextCompat.getDrawable(context, R.drawable.flow_icon_know_ledge_point)?.mutate()
        drawable?.apply {
            // Red-tinted when selected, dimmed white otherwise.
            DrawableCompat.setTint(drawable,
                if (item.isSelect) ContextCompat.getColor(context, R.color.flow_FF443D_60) else ContextCompat.getColor(context, R.color.flow_white_60_v2)
            )
        }

        this.importanceTV.fakeWeight(400)
        this.importanceTV.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
        // Difficulty gets its own instance built from the tinted drawable's constant state, so the
        // two TextViews do not share one drawable object.
        this.difficultyTV.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable?.constantState?.newDrawable()?.mutate(), null)
        mTvTime.text = DateTimeUtils.formatHMS(item.startTime)
        // Only the selected row shows the animated indicator and starts it. Other rows hide the
        // indicator and drop its image.
        if (item.isSelect) {
            mIvState.setImageResource(R.drawable.anim_list_flow_knowledge)
            mIvState.visibility = View.VISIBLE
            (mIvState.drawable as? AnimationDrawable)?.start()
        } else {
            mIvState.visibility = View.GONE
            mIvState.setImageDrawable(null)
            (mIvState.drawable as? AnimationDrawable)?.stop()
        }
    }
}
