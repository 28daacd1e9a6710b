/*
 * Renders paragraphs as a ListAdapter of plain text views whose look is rebuilt from the state on
 * each bind. SRDiff decides row identity and change, and onBindViewHolder hands each item to
 * SRParagraphVH.onBind. That method builds a SpannedString from optional indent text, per-piece
 * foreground colors, an optional underline and a line-height span over everything, then sets text
 * size and gravity. The companion maps scaleTextSizeMode to text size, line height and underline
 * gap; any mode other than 0, 1 or 2 falls back to the mode 1 values.
 */
package com.valdenix.study2.ui.adapter.speakRecite

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valdenix.study2.R
import com.valdenix.study2.data.SRContentUiState
import com.callaria.audioplayer.ui.fragment.CustomUnderlineSpan
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.gtui.widget.textview.FixHeightLineSpaceSpan

class SpeakReciteParagraphAdapter :
    ListAdapter<SRContentUiState, SpeakReciteParagraphAdapter.SRParagraphVH>(SRDiff()) {

    override fun onBindViewHolder(holder: SRParagraphVH, position: Int) {
        holder.onBind(getItem(position))
    }

    /**
     * Text size and gravity are left unset here because they depend on each item's mode and flags;
     * onBind applies them on every bind, so recycled views never keep an old size.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SRParagraphVH {
        val txv = AppCompatTextView(parent.context).also {
            val lps = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            lps.setMargins(0, 0, 0, 8.getDp())
            it.layoutParams = lps
            it.setTextColor(ContextCompat.getColor(parent.context, R.color.gtui_color_font_gy_1))
        }
        return SRParagraphVH(txv)
    }

    inner class SRParagraphVH(private val textView: AppCompatTextView) :
        RecyclerView.ViewHolder(textView) {

        //构建段落详细样式Span
        private fun buildSpannedText(uiState: SRContentUiState): SpannedString {
            val spanText = SpannableStringBuilder()
            // getTextHeightByMode returns a raw number that is converted with getDp here; mode 2
            // gives 36 before conversion.
            val lineSpaceSpan = FixHeightLineSpaceSpan(
                getTextHeightByMode(
                    uiState.scaleTextSizeMode
                ).getDp()
            )
            // The builder is still empty, so this start is 0 and the line-height span covers the
            // indent text as well as the content.
            val lineSpaceStart = spanText.length
            if (uiState.isIndent)
                spanText.append(
                    textView.context.getString(R.string.study2_speak_recite_text_indent)
                )
            if (uiState.isShowUnderLine) {
                val underLineSpan = CustomUnderlineSpan(
                    getUnderLineGapByMode(uiState.scaleTextSizeMode),
                    0.5f.getDp(),
                    ContextCompat.getColor(textView.context, R.color.gtui_color_gray_4),
                    uiState.isIndent,
                    if (uiState.isCenter) Gravity.CENTER else Gravity.START
                )
                // The underline range starts after the indent text, so the indent is not
                // underlined; the span is still told about the indent and gets the same alignment
                // that onBind gives the view.
                val start = spanText.length
                appendColoredContent(spanText, uiState)
                spanText.setSpan(
                    underLineSpan, start, spanText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            } else {
                appendColoredContent(spanText, uiState)
            }
            spanText.setSpan(
                lineSpaceSpan,
                lineSpaceStart,
                spanText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            return SpannedString(spanText)
        }

        //根据样式为文字添加颜色Span
        private fun appendColoredContent(
            spanText: SpannableStringBuilder, uiState: SRContentUiState
        ) {
            // Each piece is appended with its own ForegroundColorSpan covering exactly that
            // piece's text. Styles 0, 5 and any unlisted value share one color, and 1 and 2 share
            // another; an empty piece adds a zero-length span.
            uiState.contentStyleList.forEach { des ->
                spanText.append(
                    des.content,
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            textView.context, when (des.style) {
                                0 -> R.color.color_2C2E40
                                1, 2 -> R.color.color_9698a1
                                3 -> R.color.transparent
                                4 -> R.color.colorFF5750
                                5 -> R.color.color_2C2E40
                                else -> R.color.color_2C2E40
                            }
                        )
                    ),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }

        fun onBind(uiState: SRContentUiState) {
            textView.text = buildSpannedText(uiState)
            // Size is in sp from getTextSizeByMode: mode 0 gives 16sp, while an unknown mode such
            // as 7 gives 18sp through the fallback.
            textView.setTextSize(
                TypedValue.COMPLEX_UNIT_SP, getTextSizeByMode(uiState.scaleTextSizeMode).toFloat()
            )
            textView.gravity = if (uiState.isCenter) Gravity.CENTER else Gravity.START
        }
    }

    companion object {
        /**
         * Unlike getTextHeightByMode, this already returns a getDp-converted value, so callers
         * pass it on directly without converting again.
         */
        internal fun getUnderLineGapByMode(mode: Int): Int {
            return when (mode) {
                0 -> 3.getDp()
                1 -> 3.5f.getDp()
                2 -> 4.getDp()
                else -> 4.getDp()
            }
        }

        internal fun getTextHeightByMode(mode: Int): Int {
            return when (mode) {
                0 -> 30
                1 -> 32
                2 -> 36
                else -> 32
            }
        }

        internal fun getTextSizeByMode(mode: Int): Int {
            return when (mode) {
                0 -> 16
                1 -> 18
                2 -> 22
                else -> 18
            }
        }
    }

    /**
     * areItemsTheSame treats rows as the same only when their contentStyleList values are equal,
     * so changing the pieces makes the list see a different row instead of a changed one.
     * areContentsTheSame compares whole states with ==, so a change only in mode, indent,
     * underline or centering rebinds the existing row.
     */
    class SRDiff : DiffUtil.ItemCallback<SRContentUiState>() {
        override fun areItemsTheSame(
            oldItem: SRContentUiState, newItem: SRContentUiState
        ): Boolean {
            return oldItem.contentStyleList == newItem.contentStyleList
        }

        override fun areContentsTheSame(
            oldItem: SRContentUiState, newItem: SRContentUiState
        ): Boolean {
            return oldItem == newItem
        }

    }

}
