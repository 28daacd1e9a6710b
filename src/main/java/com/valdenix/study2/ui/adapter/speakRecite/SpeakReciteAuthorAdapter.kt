/*
 * Shows one line of centered text in a list row. onCreateViewHolder builds a full-width
 * GTUITextView with the Body2 style, the gtui_color_font_gy_3 color and a bottom margin.
 * SRAuthorVH.bind then fills it with the joined text of the state's content pieces. All styling is
 * fixed when the view is created, so a rebind changes only the text and ignores every other field
 * of the state.
 */
package com.valdenix.study2.ui.adapter.speakRecite

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.valdenix.study2.R
import com.valdenix.study2.data.SRContentUiState
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.gtui.widget.textview.GTUITextView
import com.callaria.superclass.gtui.widget.textview.GTUITextviewStyleEnum
import com.callaria.superclass.ui.base.adapter.SingleItemBaseAdapter
import com.callaria.superclass.ui.base.adapter.SingleItemBaseVH

class SpeakReciteAuthorAdapter :
    SingleItemBaseAdapter<SRContentUiState, SpeakReciteAuthorAdapter.SRAuthorVH>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SRAuthorVH {
        val gtuiTextView = GTUITextView(parent.context).also {
            val lps = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // Only the bottom side gets a gap, 15 passed through getDp; left, top and right stay
            // 0, so spacing to the next row comes from this view alone.
            lps.setMargins(0, 0, 0, 15.getDp())
            it.layoutParams = lps
            it.setStyle(GTUITextviewStyleEnum.Body2)
            it.gravity = Gravity.CENTER
            it.setTextColor(
                ContextCompat.getColor(
                    parent.context,
                    R.color.gtui_color_font_gy_3
                )
            )
        }
        return SRAuthorVH(gtuiTextView)
    }

    class SRAuthorVH(private val textView: TextView) : SingleItemBaseVH<SRContentUiState>(textView) {
        override fun bind(uiState: SRContentUiState) {
            // Concatenates every piece's content in list order and drops its style value, so no
            // per-piece coloring appears here; pieces "A" and "B" give "AB", and an empty list
            // yields empty text.
            val sourceText =
                uiState.contentStyleList.fold(StringBuilder()) { text, next ->
                    text.append(next.content)
                }.toString()
            textView.text = sourceText
        }
    }

}
