/*
 * Shows one centered, title-sized line of text in a list row. onCreateViewHolder creates a
 * full-width GTUITextView with the TitleLarge style, the gtui_color_font_gy_1 color and an 8 getDp
 * bottom margin. SRTitleVH.bind sets the view's text from the state's content pieces. Because
 * styling is fixed at creation, a rebind changes only the text and ignores the state's mode,
 * indent, underline and centering fields.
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

class SpeakReciteTitleAdapter :
    SingleItemBaseAdapter<SRContentUiState, SpeakReciteTitleAdapter.SRTitleVH>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SRTitleVH {
        val gtuiTextView = GTUITextView(parent.context).also {
            val lps = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // This bottom gap of 8 getDp is smaller than the 15 used below the centered Body2 line
            // in the author adapter.
            lps.setMargins(0, 0, 0, 8.getDp())
            it.layoutParams = lps
            it.setStyle(GTUITextviewStyleEnum.TitleLarge)
            it.gravity = Gravity.CENTER
            it.setTextColor(
                ContextCompat.getColor(
                    parent.context,
                    R.color.gtui_color_font_gy_1
                )
            )
        }
        return SRTitleVH(gtuiTextView)
    }

    class SRTitleVH(private val textView: TextView) : SingleItemBaseVH<SRContentUiState>(textView) {
        override fun bind(uiState: SRContentUiState) {
            // Joins every piece's content in order and ignores each piece's style, so the
            // per-style colors used for paragraphs do not apply; "X" and "Y" give "XY", and an
            // empty list leaves the title blank.
            val title =
                uiState.contentStyleList.fold(StringBuilder()) { text, next ->
                    text.append(next.content)
                }.toString()
            textView.text = title
        }
    }

}
