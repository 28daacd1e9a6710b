/*
 * A TextView that paints its text in one of two modes, chosen by the specific-text flag and config
 * list. In whole-text mode, a three-color LinearGradient shader is set on its paint. In
 * specific-text mode, the first occurrence of each configured string is wrapped in a bold
 * GradientSpan and the paint shader is cleared. onLayout and the color and direction setters check
 * the flag to decide which mode to re-apply. The placeholder helpers first substitute placeholders
 * in a template, then clear all specific configs, set the resulting text, and finally register
 * configs aimed at the replacement words.
 */
package com.callaria.superclass.live.view

import android.content.Context
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.text.Spannable
import android.text.SpannableString
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.callaria.superclass.live.R

/**
 * 支持渐变色和特定文字渐变的TextView
 */
class GradientTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Set to true by every method that installs configs, even with an empty list, and set to false
     * only by clearSpecificTextGradients.
     */
    var isSpecificTextGradientEnabled = false
        private set
    /**
     * White defaults make hasValidGradientColors return false, so a view with no color attributes
     * draws with no shader.
     */
    private var startColor = Color.WHITE
    private var centerColor = Color.WHITE
    private var endColor = Color.WHITE
    /**
     * Compared against the companion constants; any other value draws left to right.
     */
    private var gradientDirection = LEFT_TO_RIGHT
    /**
     * Configs are applied in list order, and duplicates are kept.
     */
    private val specificGradientConfigs = mutableListOf<SpecificGradientConfig>()

    /**
     * Only stores the attribute values. No shader exists until onLayout runs with changed set,
     * when the view's size is known.
     */
    init {
        // 从XML获取属性
        context.obtainStyledAttributes(attrs, R.styleable.GradientTextView).apply {
            startColor = getColor(R.styleable.GradientTextView_startColor, Color.WHITE)
            centerColor = getColor(R.styleable.GradientTextView_centerColor, Color.WHITE)
            endColor = getColor(R.styleable.GradientTextView_endColor, Color.WHITE)
            gradientDirection = getInt(R.styleable.GradientTextView_gradientDirection, LEFT_TO_RIGHT)
            recycle()
        }

    }

    /**
     * The shader is laid out in view pixels using the size at call time, which is why onLayout
     * re-applies it whenever the layout changes.
     */
    private fun applyGradient() {
        if (!hasValidGradientColors()) {
            paint.shader = null
            return
        }
        val width = width.toFloat()
        val height = height.toFloat()

        // The center color is always included. With null positions the stops are spaced evenly, so
        // at a width of 200 the center color lands at x = 100.
        val colors = intArrayOf(startColor, centerColor, endColor)

        val shader = when (gradientDirection) {
            LEFT_TO_RIGHT -> LinearGradient(
                0f, 0f, width, 0f, colors, null, Shader.TileMode.CLAMP
            )

            RIGHT_TO_LEFT -> LinearGradient(
                width, 0f, 0f, 0f, colors, null, Shader.TileMode.CLAMP
            )

            TOP_TO_BOTTOM -> LinearGradient(
                0f, 0f, 0f, height, colors, null, Shader.TileMode.CLAMP
            )

            BOTTOM_TO_TOP -> LinearGradient(
                0f, height, 0f, 0f, colors, null, Shader.TileMode.CLAMP
            )

            else -> LinearGradient(
                0f, 0f, width, 0f, colors, null, Shader.TileMode.CLAMP
            )
        }

        paint.shader = shader
    }


    private fun applySpecificTextGradient() {
        // If the text is null, nothing changes, not even the shader.
        val fullText = text?.toString() ?: return

        // With an empty list, the view falls back to the whole-text gradient, so
        // setMultipleSpecificTextGradients(emptyList()) still looks like whole-text mode.
        if (specificGradientConfigs.isEmpty()) {
            applyGradient()
            return
        }

        // The spannable is rebuilt from the plain string, so earlier GradientSpans and any other
        // spans in the text are dropped before the current configs are applied.
        val spannable = SpannableString(fullText)

        // 应用所有特定文字渐变
        specificGradientConfigs.forEach { config ->
            val startIndex = fullText.indexOf(config.text)
            if (startIndex != -1) {
                val endIndex = startIndex + config.text.length

                // Configs that fail the color check are skipped, and their text keeps the normal
                // text color.
                if (hasValidConfigGradientColors(config)) {
                    spannable.setSpan(
                        GradientSpan(config.startColor, config.centerColor, config.endColor,
                            config.direction, isBold = true),
                        startIndex,
                        endIndex,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
        }

        // 清除整体渐变
        paint.shader = null
        // Replacing the text with the spannable is what makes the spans take effect.
        setText(spannable, BufferType.SPANNABLE)
    }

    /**
     * Returns false when all colors are white or -1 (a null center passes that part), or when all
     * colors equal the current text color. For example, with black text and a config of black to
     * black and no center, the result is false.
     */
    private fun hasValidConfigGradientColors(config: SpecificGradientConfig): Boolean {
        val textColor = currentTextColor

        if ((config.startColor == Color.WHITE || config.startColor == -1) &&
            (config.centerColor == null || config.centerColor == Color.WHITE || config.centerColor == -1) &&
            (config.endColor == Color.WHITE || config.endColor == -1)) {
            return false
        }

        if (config.startColor == textColor &&
            (config.centerColor == null || config.centerColor == textColor) &&
            config.endColor == textColor) {
            return false
        }

        return true
    }

    // 辅助方法：检查渐变颜色是否有效
    private fun hasValidGradientColors(): Boolean {
        // Same rule as for a config, but the center color here is never null, so it must match
        // too.
        val textColor = this.currentTextColor

        // 检查颜色是否都是白色或无效值
        if ((startColor == Color.WHITE || startColor == -1) &&
            (centerColor == Color.WHITE || centerColor == -1) &&
            (endColor == Color.WHITE || endColor == -1)) {
            return false
        }

        if (startColor == textColor &&
            centerColor == textColor &&
            endColor == textColor) {
            return false
        }

        return true
    }

    /**
     * 添加更多特定文字渐变配置
     */
    fun addSpecificTextGradient(
        text: String,
        startColor: Int,
        endColor: Int,
        centerColor: Int? = null,
        direction: Int = LEFT_TO_RIGHT
    ) {
        // Appends rather than replaces, so a second call for the same text adds another span over
        // the same range. The spannable is rebuilt on each call.
        val config = SpecificGradientConfig(text, startColor, centerColor, endColor, direction)
        specificGradientConfigs.add(config)
        isSpecificTextGradientEnabled = true
        applySpecificTextGradient()
    }

    /**
     * 清除特定文字渐变
     */
    fun clearSpecificTextGradients() {
        specificGradientConfigs.clear()
        isSpecificTextGradientEnabled = false

        // 如果当前是SpannableString，恢复为普通文本
        val currentText = text
        // Only a SpannableString is turned back into plain text, which drops its spans. Other text
        // types are left as they are.
        if (currentText is SpannableString) {
            setText(currentText.toString(), BufferType.NORMAL)
        }

        // 恢复整体渐变
        applyGradient()
    }

    /**
     * changed is true when the position or size changed. In specific-text mode the spans are
     * rebuilt from the current text; otherwise the shader is rebuilt for the new size.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (changed) {
            if (isSpecificTextGradientEnabled) {
                applySpecificTextGradient()
            } else {
                applyGradient()
            }
        }
    }

    /**
     * 动态设置整体渐变颜色
     */
    fun setGradientColors(startColor: Int, centerColor: Int, endColor: Int) {
        // In specific-text mode the new colors are only stored. They show once
        // clearSpecificTextGradients restores whole-text mode.
        this.startColor = startColor
        this.centerColor = centerColor
        this.endColor = endColor
        if (!isSpecificTextGradientEnabled) {
            applyGradient()
        }
    }

    /**
     * 设置渐变方向
     */
    fun setGradientDirection(direction: Int) {
        // Like the color setter, this is deferred while specific-text mode is on.
        this.gradientDirection = direction
        if (!isSpecificTextGradientEnabled) {
            applyGradient()
        }
    }

    companion object {
        /**
         * Shared with GradientSpan and with the gradientDirection attribute, whose value is read
         * with getInt and matched against these numbers.
         */
        const val LEFT_TO_RIGHT = 0
        const val RIGHT_TO_LEFT = 1
        const val TOP_TO_BOTTOM = 2
        const val BOTTOM_TO_TOP = 3
    }

    /**
     * 批量设置多个特定文字渐变
     */
    fun setMultipleSpecificTextGradients(configs: List<SpecificGradientConfig>) {
        // Replaces every existing config, unlike addSpecificTextGradient, which appends.
        specificGradientConfigs.clear()
        specificGradientConfigs.addAll(configs)
        isSpecificTextGradientEnabled = true
        applySpecificTextGradient()
    }

    /**
     * 设置单个占位符文字（快捷方法）
     * @param templateText 模板文字，包含占位符
     * @param placeholder 占位符（如 "{name}"）
     * @param replacementText 替换文字
     */
    fun setTextWithSinglePlaceholder(
        templateText: String,
        placeholder: String,
        replacementText: String
    ) {
        // Goes through setTextWithPlaceholders, so any specific gradients are cleared as well.
        setTextWithPlaceholders(templateText, mapOf(placeholder to replacementText))
    }

    /**
     * 设置多个占位符文字
     */
    fun setTextWithMultiplePlaceholders(
        templateText: String,
        placeholders: List<PlaceholderText>
    ) {
        // associate keeps the last replacement when two entries share a placeholder.
        val placeholderMap = placeholders.associate { it.placeholder to it.replacementText }
        setTextWithPlaceholders(templateText, placeholderMap)
    }

    /**
     * 设置带占位符的文字渐变（完全控制版本）
     */
    fun setTextWithPlaceholderGradients(
        templateText: String,
        placeholderMap: Map<String, String>,
        gradientConfigs: Map<String, SpecificGradientConfig>
    ) {
        // Replacements run one after another in map order, so a later placeholder can match text
        // that an earlier replacement produced. For example, "Hi {name}" with {name} mapped to
        // "Ann" gives "Hi Ann".
        var finalText = templateText
        val gradientList = mutableListOf<SpecificGradientConfig>()

        // 处理每个占位符
        placeholderMap.forEach { (placeholder, replacementText) ->
            // 替换占位符为实际文字
            finalText = finalText.replace(placeholder, replacementText)

            // 查找对应的渐变配置
            gradientConfigs[placeholder]?.let { config ->
                // 复制配置并更新文本
                val actualGradientConfig = config.copy(
                    text = replacementText
                )
                // The copied config targets the replacement word, not the placeholder, because
                // spans are placed by searching the final text. In "Ann meets {name}" with {name}
                // mapped to "Ann", the span lands on the first "Ann" at index 0.
                gradientList.add(actualGradientConfig)
            }
        }

        // 清除之前的渐变设置
        clearSpecificTextGradients()

        // 设置最终文本
        text = finalText

        // 应用渐变
        if (gradientList.isNotEmpty()) {
            // With no matching configs, the view stays in the whole-text mode that the clear
            // restored.
            setMultipleSpecificTextGradients(gradientList)
        }
    }



    /**
     * 设置带占位符的文字（无渐变版本）
     * @param templateText 模板字符串
     * @param placeholderMap 占位符替换映射
     */
    fun setTextWithPlaceholders(
        templateText: String,
        placeholderMap: Map<String, String>
    ) {
        // Unlike the gradient variant, this leaves the view in whole-text mode with plain text.
        var finalText = templateText

        // 替换所有占位符
        placeholderMap.forEach { (placeholder, replacementText) ->
            finalText = finalText.replace(placeholder, replacementText)
        }

        // 清除之前的渐变设置
        clearSpecificTextGradients()

        // 设置最终文本
        text = finalText
    }

    /**
     * 设置单个占位符文字渐变（快捷方法）
     * @param templateText 模板文字，包含占位符
     * @param placeholder 占位符（如 "{name}"）
     * @param replacementText 替换文字
     * @param startColor 渐变开始颜色
     * @param endColor 渐变结束颜色
     * @param centerColor 渐变中间颜色（可选）
     * @param direction 渐变方向
     */
    fun setTextWithSinglePlaceholderGradient(
        templateText: String,
        placeholder: String,
        replacementText: String,
        startColor: Int,
        endColor: Int,
        centerColor: Int? = null,
        direction: Int = LEFT_TO_RIGHT
    ) {
        // Builds single-entry maps keyed by the same placeholder, so the replacement and its
        // gradient always pair up.
        setTextWithPlaceholderGradients(
            templateText = templateText,
            placeholderMap = mapOf(placeholder to replacementText),
            gradientConfigs = mapOf(
                placeholder to SpecificGradientConfig(
                    text = replacementText,
                    startColor = startColor,
                    centerColor = centerColor,
                    endColor = endColor,
                    direction = direction
                )
            )
        )
    }

    /**
     * 设置多个占位符，每个占位符有不同的渐变
     */
    fun setTextWithMultiplePlaceholderGradients(
        templateText: String,
        placeholderGradients: List<PlaceholderGradient>
    ) {
        // If two entries share a placeholder, the last one wins in both maps, so the replacement
        // and its gradient still come from the same entry.
        val replacements = placeholderGradients.associate {
            it.placeholder to it.replacementText
        }

        val gradientConfigs = placeholderGradients.associate { config ->
            config.placeholder to SpecificGradientConfig(
                text = config.replacementText,
                startColor = config.startColor,
                centerColor = config.centerColor,
                endColor = config.endColor,
                direction = config.direction
            )
        }

        setTextWithPlaceholderGradients(
            templateText = templateText,
            placeholderMap = replacements,
            gradientConfigs = gradientConfigs
        )
    }

    /**
     * 占位符渐变配置数据类
     */
    data class PlaceholderGradient(
        val placeholder: String,
        val replacementText: String,
        val startColor: Int,
        val endColor: Int,
        val centerColor: Int? = null,
        val direction: Int = LEFT_TO_RIGHT
    )

    /**
     * 占位符文字配置数据类（无渐变）
     */
    data class PlaceholderText(
        val placeholder: String,
        val replacementText: String
    )

    /**
     * Keeps only this one config, dropping all earlier ones, then rebuilds the spans.
     */
    fun setSpecificTextGradient(
        text: String,
        startColor: Int,
        endColor: Int,
        centerColor: Int? = null,
        direction: Int = LEFT_TO_RIGHT
    ) {
        val config = SpecificGradientConfig(text, startColor, centerColor, endColor, direction)
        specificGradientConfigs.clear()
        specificGradientConfigs.add(config)
        isSpecificTextGradientEnabled = true
        applySpecificTextGradient()
    }
}
