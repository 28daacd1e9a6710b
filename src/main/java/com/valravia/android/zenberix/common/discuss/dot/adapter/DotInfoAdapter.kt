/*
 * Shows a list of video dots in a RecyclerView, each row with its time, a preview image and its
 * text with labels tinted. submitList diffs the incoming models against the current copy, then
 * swaps in the copy and dispatches the updates. Each bound row sends click, delete and edit
 * events, and the preview URL lookup, back to the DotHandleAction given at construction.
 */
package com.valravia.android.zenberix.common.discuss.dot.adapter

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.baijiahulian.live.ui.flow.utils.ext.getVideoTimeFormat
import com.valravia.android.zenberix.common.discuss.dot.DotSelectType
import com.valravia.android.zenberix.common.discuss.dot.LabelInfo
import com.valravia.android.zenberix.common.discuss.dot.getLabelInfoList
import com.valravia.android.zenberix_basesdk.R
import com.valravia.android.zenberix_basesdk.util.safeClickListener
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

class DotInfoAdapter(private val handleAction: DotHandleAction) :
    RecyclerView.Adapter<DotInfoAdapter.DotInfoViewHolder>() {

    /**
     * Always replaced by a private copy in submitList, so later changes to the caller's list do
     * not reach the adapter unnoticed.
     */
    private var dotList: List<IDotModel> = ArrayList()

    override fun getItemCount(): Int {
        return dotList.size
    }

    override fun onBindViewHolder(holder: DotInfoViewHolder, position: Int) {
        holder.bind(dotList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DotInfoViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_recycle_item_dot, parent, false)
        return DotInfoViewHolder(itemView, handleAction)
    }

    /**
     * The diff must run before dotList is replaced, because DotDataDiff reads the old list;
     * passing true also lets DiffUtil report moves.
     */
    fun submitList(newLabelList: List<IDotModel>) {
        val diffResult =
            DiffUtil.calculateDiff(DotDataDiff(newLabelList, dotList), true)
        dotList = mutableListOf<IDotModel>().apply { addAll(newLabelList) }
        diffResult.dispatchUpdatesTo(this)
    }

    class DotInfoViewHolder(itemView: View, private val handleAction: DotHandleAction) :
        RecyclerView.ViewHolder(itemView) {
        private val timeTV: TextView = itemView.findViewById(R.id.dot_time_tv)
        private val deleteIV: ImageView = itemView.findViewById(R.id.dot_delete_iv)
        private val editIV: ImageView = itemView.findViewById(R.id.dot_edit_iv)
        private val previewIV: ImageView = itemView.findViewById(R.id.dot_preview_iv)
        private val dotContentTV: TextView = itemView.findViewById(R.id.dot_content_tv)
        private val dotPreTimeTV: TextView = itemView.findViewById(R.id.dot_pre_time_tv)

        /**
         * Listeners are reset on every bind so they capture the model now shown in this recycled
         * row and not an earlier one.
         */
        fun bind(model: IDotModel) {

            previewIV.safeClickListener {
                handleAction.clickDot(model)
            }

            deleteIV.safeClickListener {
                handleAction.deleteDot(model)
            }

            editIV.safeClickListener {
                handleAction.editDot(model)
            }

            // The same default drawable shows while loading and on failure, so a row never keeps
            // the previous row's image.
            Glide.with(previewIV.context).load(
                handleAction.providePreviewUrl(
                    model.second
                )
            ).apply(
                RequestOptions.placeholderOf(R.drawable.flow_dot_default)
                    .error(R.drawable.flow_dot_default)
            ).into(previewIV)

            // Both time views get the same formatted text from the dot's second.
            timeTV.text = getVideoTimeFormat(model.second)
            dotPreTimeTV.text = getVideoTimeFormat(model.second)
            var content = model.content
            // A null content is parsed as empty text, so labelList is empty and no spans are
            // tried.
            var labelList = getLabelInfoList(content ?: "")

            // 文案中没有标签且只选了自定义标签时，把它加到文案内容前，方便绘制
            model.labels?.let { labels ->
                if (labelList.isEmpty() && labels.size == 1 && labels[0] == DotSelectType.CUSTOM.typeName) {
                    // The custom name is prefixed as "#name " so that it can be tinted like a
                    // label parsed from the text.
                    content = "#${DotSelectType.CUSTOM.typeName} ${content ?: ""}"
                    // Start 0 and end = name length mark the range inclusively: for a 4-character
                    // name, "#" is index 0 and the name is indexes 1–4, so the span covers 0..4.
                    labelList = labelList.toMutableList().apply {
                        add(
                            LabelInfo(
                                0, DotSelectType.CUSTOM.typeName.length,
                                DotSelectType.CUSTOM.typeName
                            )
                        )
                    }.toList()
                }
            }

            // With no labels the plain text is set and no spannable is built.
            if (labelList.isEmpty()) {
                dotContentTV.text = content
            } else {
                val spannableString = SpannableStringBuilder(content)
                labelList.forEach {
                    // Since endIndex is inclusive, the span end is endIndex + 1. For text of
                    // length 10, endIndex 9 passes and endIndex 10 is skipped, so bad ranges never
                    // reach setSpan.
                    if (it.startIndex >= 0 && it.endIndex + 1 <= (content?.length ?: 0)) {
                        spannableString.setSpan(
                            ForegroundColorSpan(
                                ContextCompat.getColor(
                                    dotContentTV.context,
                                    R.color.flow_white_60
                                )
                            ),
                            it.startIndex,
                            it.endIndex + 1,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }
                dotContentTV.text = spannableString
            }
        }
    }

    /**
     * The adapter has no logic of its own for the actions; each one, and the preview URL for a
     * given second, comes from the owner.
     */
    interface DotHandleAction {
        // 点击标记点
        fun clickDot(dotModel: IDotModel)

        // 删除标记点
        fun deleteDot(dotModel: IDotModel)

        // 编辑标记点
        fun editDot(dotModel: IDotModel)

        // 提供预览链接
        fun providePreviewUrl(second: Int): String
    }
}
