/*
 * Renders one pinned page with Markdown body text in an upper scroll area and an optional numbered
 * key-point list in a lower scroll area, both passed through preHandleLatexLabel and drawn with
 * the shared Markwon instance. updateContent is the only public entry. It first sizes and shows or
 * hides the key-point area, then fills that area and scrolls it to its end, and then fills the
 * body. The data is stored in a field, but rendering reads only the argument passed in.
 */
package com.valdenix.course.aisearch.tutor.view.pintop

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import com.valdenix.course.aisearch.MarkwonGetter
import com.valdenix.course.aisearch.api.model.PinTopPageData
import com.valdenix.course.aisearch.card.preHandleLatexLabel
import com.valdenix.course.databinding.TutorModePinTopPageViewBinding

class PinTopPageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflates the bound layout with this view as parent, so tvContent, tvKeyPoints, slContent and
     * slKeyPoints sit inside this ConstraintLayout.
     */
    val binding = TutorModePinTopPageViewBinding.inflate(LayoutInflater.from(context), this)

    private var pageData: PinTopPageData? = null

    private fun renderContent(pageData: PinTopPageData) {
        this.let {
            val newMarkdown = pageData.content
            val markdownWithChineseLatex = preHandleLatexLabel(newMarkdown)

            // 设置Markdown内容
            MarkwonGetter.getMarkwonInstance(context)
                .setMarkdown(binding.tvContent, markdownWithChineseLatex)
        }
    }

    private fun renderKeyPoints(pageData: PinTopPageData) {
        if (pageData.keyPoints.isNotEmpty()) {
            val keyPoints = StringBuilder()
            // Numbering starts at 1 and <br> goes only between items, so ["a", "b"] becomes
            // "1.a<br>2.b" with no trailing break.
            pageData.keyPoints.forEachIndexed { index, keyPoint ->
                keyPoints.append(index + 1).append(".").append(keyPoint)
                if (index != pageData.keyPoints.size - 1) {
                    keyPoints.append("<br>")
                }
            }

            MarkwonGetter.getMarkwonInstance(context)
                .setMarkdown(binding.tvKeyPoints, preHandleLatexLabel(keyPoints.toString()))

            // 延迟滚动到底部，确保布局已完成
            binding.slKeyPoints.post {
                scrollToBottom(binding.slKeyPoints)
            }
        }
    }


    /**
     * 滚动ScrollView到底部
     * @param scrollView 目标ScrollView
     */
    private fun scrollToBottom(scrollView: NestedScrollView) {
        // FOCUS_DOWN moves to the bottom of the content, which brings the last key point into
        // view.
        scrollView.fullScroll(View.FOCUS_DOWN)
    }


    private fun updateKeyPointsVisibility(pageData: PinTopPageData) {
        val hasKeyPoints = pageData.keyPoints.isNotEmpty()

        // 更新布局权重和可见性
        updateLayoutWeights(hasKeyPoints)
    }

    private fun updateLayoutWeights(hasKeyPoints: Boolean) {
        // 控制SLKeyPoints的可见性
        binding.slKeyPoints.visibility = if (hasKeyPoints) VISIBLE else GONE

        // 更新SLContent的布局权重（使用LayoutParams）
        val contentParams = binding.slContent.layoutParams as ConstraintLayout.LayoutParams
        // With key points, the body and the list share the weighted vertical space 6:4, that is
        // 60% and 40%. Without key points, the body has weight 1 and the hidden list has 0, so the
        // body gets all of it.
        contentParams.verticalWeight = if (hasKeyPoints) 6f else 1f
        // Assigning the params back is what applies the changed weight to the view.
        binding.slContent.layoutParams = contentParams

        // 更新SLKeyPoints的布局权重（使用LayoutParams）
        val keyPointsParams = binding.slKeyPoints.layoutParams as ConstraintLayout.LayoutParams
        keyPointsParams.verticalWeight = if (hasKeyPoints) 4f else 0f
        binding.slKeyPoints.layoutParams = keyPointsParams

        // 请求重新布局
        binding.slContent.requestLayout()
        binding.slKeyPoints.requestLayout()
    }


    fun updateContent(data: PinTopPageData) {
        pageData = data

        // 更新布局权重和可见性
        updateKeyPointsVisibility(data)
        renderKeyPoints(data)

        // 处理并设置Markdown内容
        renderContent(data)
    }
}
