/*
 * A vertical card with a title header followed by a variable number of InfoCardItemView rows.
 * setStudyGroup sets the header, then syncChildCount adds or removes rows from the end until there
 * are displayLineNum of them, and bindSubData fills them. Rows are found by index after
 * headerCount, so the header views must stay first. A click on a row passes its SubData to the
 * listener set by setChildClickListener.
 */
package com.valdenix.cmstemplate.ui.view.infocard

import android.annotation.SuppressLint
import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.valdenix.cmstemplate.R
import com.valdenix.cmstemplate.api.model.StudyData
import com.valdenix.cmstemplate.api.model.SubData
import com.valdenix.cmstemplate.databinding.LayoutInfoCardGroupBinding
import com.callaria.superclass.base.extensions.fakeBold
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.invisible
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.ui.utils.ImageRender

@SuppressLint("ViewConstructor")
class InfoCardGroupView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * This counts the children present once the binding is inflated. Row indexes start after it.
     */
    private var headerCount: Int = 0
    private val itemSpacing = 16.getDp()
    private val binding = LayoutInfoCardGroupBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Defaults to a no-op, so clicks before setChildClickListener do nothing.
     */
    private var childClickListener: (SubData) -> Unit = {}

    init {
        orientation = VERTICAL
        binding.tvTitle.fakeBold(600)
        background = ContextCompat.getDrawable(context, R.drawable.bg_cornor_white_10)
        headerCount = childCount
        setPadding(16.getDp(), 0, 16.getDp(), 0)
        clipToPadding = false
    }

    fun setChildClickListener(function: (SubData) -> Unit) {
        this.childClickListener = function
    }

    fun setStudyGroup(subData: StudyData) {
        // A blank decoration leaves whatever image the title decoration already shows.
        if (subData.decoration.isNotBlank()) {
            ImageRender.getInstance().setImage(binding.titleDecoration, subData.decoration, 0)
        }
        binding.tvTitle.text = subData.title
        updateInfoItems(subData.subDataList, subData.displayLineNum)
    }

    private fun bindSubData(subDataList: List<SubData>) {
        val itemCount = getInfoItemCount()
        // Only the first displayLineNum entries are shown. Rows with no matching entry, or that
        // are not InfoCardItemView, are hidden.
        for (i in 0 until itemCount) {
            val view = getChildAt(headerCount + i)
            if (subDataList.size > i && view is InfoCardItemView) {
                val subData = subDataList[i]
                view.fitChildData(subData)
                view.visible()
            } else {
                view.invisible()
            }
        }
    }

    private fun syncChildCount(maxLineNum: Int) {
        // maxLineNum is taken as a count of at least zero. Rows are added or removed one at a
        // time, always at the end.
        while (getInfoItemCount() != maxLineNum) {
            if (getInfoItemCount() < maxLineNum) {
                val item = InfoCardItemView(context)
                val itemLayoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                    bottomMargin = itemSpacing
                }
                item.layoutParams = itemLayoutParams
                // 防止快速重复点击
                item.setOnClickListener {
                    // The tag holds the time of the last accepted click. A click accepted at 1000
                    // ms makes one at 1400 ms ignored and one at 1700 ms accepted. With no tag
                    // yet, 0L is used, so the first click passes.
                    if (SystemClock.elapsedRealtime() - (
                            it.getTag(com.callaria.superclass.ktx.R.id.fastClickKey)
                                ?: 0L
                        ) as Long >
                        600
                    ) {
                        // A row with no subData still updates the timestamp but does not call the
                        // listener.
                        item.subData?.let { subData ->
                            childClickListener.invoke(subData)
                        }

                        it.setTag(com.callaria.superclass.ktx.R.id.fastClickKey, SystemClock.elapsedRealtime())
                    }
                }
                addView(item)
            } else {
                // The last child is a row here, because the row count is above maxLineNum, which
                // is at least zero.
                removeViewAt(childCount - 1)
            }
        }
    }

    private fun updateInfoItems(subDataList: List<SubData>, maxLineNum: Int) {
        // Rows must exist before binding, since bindSubData only walks the current row count.
        syncChildCount(maxLineNum)
        bindSubData(subDataList)
    }

    private fun getInfoItemCount(): Int {
        return childCount - headerCount
    }
}
