/*
 * A rounded CardView that draws a text card from a Rule: a title, a background color or image,
 * highlighted words and an optional emoji above or below the text. Every size is a design
 * measurement on a 343-wide canvas times the view's current width, so the same card scales to any
 * width. updateContent posts to the title view and then calls applyRule, which runs margins,
 * title, background, highlight and emoji steps in that order. The title step assigns plain text,
 * so the highlight step has to come after it or its result on that text would be replaced.
 */
package com.callaria.superclass.discovery.ui.postpicker.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import com.callaria.superclass.account.RichTextUtils
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.updateMargin
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.discovery.databinding.ViewCommunityImageContentV2LayoutBinding
import com.callaria.superclass.discovery.ui.postpicker.utils.BackgroundType
import com.callaria.superclass.discovery.ui.postpicker.utils.HighlightStyle
import com.callaria.superclass.discovery.ui.postpicker.utils.IconGravityType
import com.callaria.superclass.discovery.ui.postpicker.utils.IconType
import com.callaria.superclass.discovery.ui.postpicker.utils.LayoutType
import com.callaria.superclass.discovery.ui.postpicker.utils.Rule
import com.callaria.superclass.gtui.logic.GTFontEnum
import com.callaria.superclass.gtui.utils.GTFontDownloadHelper
import com.callaria.superclass.gtui.widget.textview.FixHeightHelper
import com.callaria.superclass.ui.widget.HighlightTextView

class CommunityImageContentViewV2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : CardView(context, attrs, defStyleAttr) {

    /**
     * Inflates the layout as a child of this card. The title starts in MiSansBold, but updateTitle
     * replaces the typeface with the rule's font on the view it is given.
     */
    private val binding = ViewCommunityImageContentV2LayoutBinding.inflate(
        LayoutInflater.from(context), this, true
    ).apply {
        val typeface = GTFontDownloadHelper.loadFontTypeface(GTFontEnum.MiSansBold)
        tvTitle.setTypeface(typeface)
    }

    companion object {
        // 设计稿基准
        private const val designWidth = 343f
        private const val designHeight = 457f
        private const val designAspectRatio = designWidth / designHeight

        /**
         * Each text-size pair is (font size, line height) in design units, and each ratio pair
         * divides both by the design width. For example, at a width of 686 px a single character
         * gets 686*160/343 = 320 px text with a 416 px line height.
         */
        private val singleCharTextSize = Pair(160f, 208f)
        private val singleCharTextSizeRatio =
            Pair(singleCharTextSize.first / designWidth, singleCharTextSize.second / designWidth)

        private val doubleCharTextSize = Pair(124f, 162f)
        private val doubleCharTextSizeRatio =
            Pair(doubleCharTextSize.first / designWidth, doubleCharTextSize.second / designWidth)

        private val tripleCharTextSize = Pair(82f, 100f)
        private val tripleCharTextSizeRatio =
            Pair(tripleCharTextSize.first / designWidth, tripleCharTextSize.second / designWidth)

        private val quadCharTextSize = Pair(64f, 82f)
        private val quadCharTextSizeRatio =
            Pair(quadCharTextSize.first / designWidth, quadCharTextSize.second / designWidth)

        private val shortTextSize = Pair(56f, 73f)
        private val shortTextSizeRatio =
            Pair(shortTextSize.first / designWidth, shortTextSize.second / designWidth)

        private val longTextSize = Pair(40f, 52f)
        private val longTextSizeRatio =
            Pair(longTextSize.first / designWidth, longTextSize.second / designWidth)

        // Emoji 尺寸基准
        private const val emojiTextDesignSize = 100f
        private const val emojiTextSizeRatio = emojiTextDesignSize / designWidth
        private const val emojiImageDesignSize = 130f
        private const val emojiImageSizeRatio = emojiImageDesignSize / designWidth

        // 顶部分割线
        private val topLineDesignOffset = 30f
        private val topLineOffsetRatio = topLineDesignOffset / designWidth

        // 背景
        private val backgroundDesignMargin = 20f
        private val backgroundMarginRatio = backgroundDesignMargin / designWidth

        // 顶部 emoji 的下边距
        private val emojiTopDesignMargin = 7f
        private val emojiTopMarginRatio = emojiTopDesignMargin / designWidth

        // 底部 emoji 的上边距
        private val emojiBottomDesignMargin = 4f
        private val bottomMarginRatio = emojiBottomDesignMargin / designWidth

        /**
         * Lives in the companion and takes the view explicitly. updateMargins must run before the
         * title and emoji steps, since those read the same width and expect the paddings and
         * guides already set.
         */
        private fun applyRule(view: CommunityImageContentViewV2, rule: Rule, highlightTextView: HighlightTextView) {
            view.updateMargins(rule)
            view.updateTitle(highlightTextView, rule)
            view.updateBackground(rule)
            view.updateHighlight(highlightTextView, rule)
            view.updateEmojiVisibility(rule)
        }
    }

    /**
     * No elevation, 12 dp corners and a transparent card color, so only the colors set later in
     * updateBackground show inside the rounded shape.
     */
    init {
        cardElevation = 0f
        radius = getDp(12).toFloat()
        setCardBackgroundColor(Color.TRANSPARENT)
    }

    /**
     * Reads width directly, so it has to run after layout; with a width of 0 every margin and
     * padding becomes 0.
     */
    private fun updateMargins(rule: Rule) {
        val canvasWidth = width
        val measuredTopLineOffset = canvasWidth * topLineOffsetRatio
        val measuredBackgroundMargin = canvasWidth * backgroundMarginRatio
        val measuredEmojiTopMargin = canvasWidth * emojiTopMarginRatio
        val measuredEmojiBottomMargin = canvasWidth * bottomMarginRatio

        // A NOTE background is inset equally on all four sides. At 686 px the inset is 686*20/343
        // = 40 px. For other types only the left margin is set to 0.
        if (rule.backgroundType == BackgroundType.NOTE) {
            binding.ivBg.updateMargin(measuredBackgroundMargin.toInt(),
                measuredBackgroundMargin.toInt(),
                measuredBackgroundMargin.toInt(),
                measuredBackgroundMargin.toInt()
            )
        } else {
            binding.ivBg.updateMargin(left = 0)
        }
        // topLine and bottomLine are guidelines placed the same distance from the top and the
        // bottom, for example 686*30/343 = 60 px.
        binding.topLine.apply {
            layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                guideBegin = measuredTopLineOffset.toInt()
            }
        }
        binding.bottomLine.apply {
            layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                guideEnd = measuredTopLineOffset.toInt()
            }
        }
        // The containers and the title use the same offset as horizontal padding, so their content
        // lines up with the guides; their vertical padding is kept.
        binding.clTopContainer.setPadding(
            measuredTopLineOffset.toInt(),
            binding.clTopContainer.paddingTop,
            measuredTopLineOffset.toInt(),
            binding.clTopContainer.paddingBottom
        )
        binding.clBottomContainer.setPadding(
            measuredTopLineOffset.toInt(),
            binding.clBottomContainer.paddingTop,
            measuredTopLineOffset.toInt(),
            binding.clBottomContainer.paddingBottom
        )
        binding.tvTitle.setPadding(
            measuredTopLineOffset.toInt(),
            binding.tvTitle.paddingTop,
            measuredTopLineOffset.toInt(),
            binding.tvTitle.paddingBottom
        )
        // The bottom emoji is pushed down from the text by 4/343 of the width, and the top emoji
        // is lifted up by 7/343 of it.
        binding.ivExpressionBottom.updateMargin(top = measuredEmojiBottomMargin.toInt())
        binding.tvEmojiBottom.updateMargin(top = measuredEmojiBottomMargin.toInt())
        binding.ivExpressionTop.updateMargin(bottom = measuredEmojiTopMargin.toInt())
        binding.tvEmojiTop.updateMargin(bottom = measuredEmojiTopMargin.toInt())
    }

    /**
     * Sets the size in pixels, because calculateTextSize already returns pixels. FixHeightHelper
     * then fixes the line height to the second value of the pair.
     */
    private fun updateTitle(highlightTextView: HighlightTextView, rule: Rule) {
        val (fontSize, lineSpace) = calculateTextSize(rule.textContent)
        val fontName = rule.fontType.localName
        MyLogger.d("lxp","font :$fontSize - $lineSpace font: $fontName ${GTFontDownloadHelper.isFileExists(rule.fontType)}")
        highlightTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize.toFloat())
        highlightTextView.text = rule.textContent
        highlightTextView.typeface = GTFontDownloadHelper.loadFontTypeface(rule.fontType)

        FixHeightHelper(highlightTextView).setSketchLineHeight(lineSpace)
    }

    /**
     * Clears the highlights first, so applying a new rule does not add to the previous one.
     */
    private fun updateHighlight(highlightTextView: HighlightTextView, rule: Rule) {
        highlightTextView.clearHighlights()
        // Color.parseColor throws on a color string it cannot read. The color is parsed before any
        // word is added, so a bad color leaves the view with no highlights, and the error is
        // logged instead of thrown. Styles other than UNDERLINE and TEXT only clear the
        // highlights.
        try {
            if (rule.highlightStyle == HighlightStyle.UNDERLINE) {
                rule.highlightWords.forEach { word ->
                    highlightTextView.addHighlight(
                        word,
                        Color.parseColor(rule.highlightColor),
                        0,
                        false
                    )
                }
            } else if (rule.highlightStyle == HighlightStyle.TEXT) {
                val highlightColor = Color.parseColor(rule.highlightColor)
                // TEXT style rebuilds the title from rule.textContent, mapping each highlight word
                // to one shared color.
                with(RichTextUtils) { highlightTextView.setMultipleColorText(rule.textContent, false) {
                    rule.highlightWords.forEach { word ->
                        this[word] = highlightColor
                    }
                } }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            MyLogger.d("lxp", "updateHighlight exception ${rule.highlightColor} ${e.message}")
        }
    }

    /**
     * If the background color cannot be parsed, the exception is thrown before the image is
     * touched, so the image from the previous rule stays visible.
     */
    private fun updateBackground(rule: Rule) {
        try {
            binding.root.setBackgroundColor(Color.parseColor(rule.bgColor))
            // A SOLID_COLOR background removes any image so that only the root color shows; every
            // other type loads rule.bgResId.
            if (rule.backgroundType != BackgroundType.SOLID_COLOR) {
                binding.ivBg.setImageDrawable(ContextCompat.getDrawable(context, rule.bgResId))
            } else {
                binding.ivBg.setImageDrawable(null)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            MyLogger.d("lxp", "updateBackground exception ${rule.highlightColor} ${e.message}")
        }
    }

    /**
     * Only the two image-and-text layouts show an emoji. Any other layout hides all four emoji
     * views.
     */
    private fun updateEmojiVisibility(rule: Rule) {
        when (rule.layoutType) {
            LayoutType.IMAGE_TOP_TEXT_BOTTOM -> {
                updateEmojiLayout(rule, rule.iconType, rule.iconGravityType, true)
            }

            LayoutType.TEXT_TOP_IMAGE_BOTTOM -> {
                updateEmojiLayout(rule, rule.iconType, rule.iconGravityType, false)
            }

            else -> {
                binding.tvEmojiTop.gone()
                binding.ivExpressionTop.gone()
                binding.tvEmojiBottom.gone()
                binding.ivExpressionBottom.gone()
            }
        }
    }

    /**
     * 根据当前控件尺寸计算字号与行距（单位：px），采用选取档位的策略。
     * 字号按字符数档位选取，再按不同的比例映射到实际尺寸（使用宽度比例）
     */
    private fun calculateTextSize(inputText: String): Pair<Int, Int> {
        val measuredWidth = width
        MyLogger.d("lxp", "getFontSize canvas : $measuredWidth - $height")
        // length counts UTF-16 units, so a character outside the basic plane counts as two. For
        // example, at 686 px a 10-unit text uses the short pair: 686*56/343 = 112 px text with a
        // 146 px line height. An empty text, or one longer than 14, uses the long pair.
        val (widthRatio, heightRatio) = when (inputText.length) {
            1 -> singleCharTextSizeRatio
            2 -> doubleCharTextSizeRatio
            3 -> tripleCharTextSizeRatio
            4 -> quadCharTextSizeRatio
            in 5..14 -> shortTextSizeRatio
            else -> longTextSizeRatio
        }
        return Pair((measuredWidth * widthRatio).toInt() , (measuredWidth * heightRatio).toInt())
    }

    /**
     * 处理Emoji布局
     */
    private fun updateEmojiLayout(
        rule: Rule,
        iconType: IconType,
        iconGravityType: IconGravityType,
        isTop: Boolean,
    ) {
        // 预计算尺寸（单位：px）
        val emojiTextSize = width * emojiTextSizeRatio
        // Both the top and bottom emoji views get sized, whichever one is shown. At 686 px the
        // text is 200 px and the image is 260 px square.
        val emojiImageESize = width * emojiImageSizeRatio
        MyLogger.d("lxp", "handleEmojiLayout canvas : $measuredWidth - $measuredHeight")
        MyLogger.d("lxp", "emojiTextSize :$emojiTextSize - emojiImageESize: $emojiImageESize")
        // 设置Emoji文本大小
        binding.tvEmojiTop.setTextSize(TypedValue.COMPLEX_UNIT_PX, emojiTextSize)
        binding.tvEmojiBottom.setTextSize(TypedValue.COMPLEX_UNIT_PX, emojiTextSize)

        // 设置Emoji图片大小
        binding.ivExpressionTop.apply {
            layoutParams = layoutParams.apply {
                width = emojiImageESize.toInt()
                height = emojiImageESize.toInt()
            }
        }
        binding.ivExpressionBottom.apply {
            layoutParams = layoutParams.apply {
                width = emojiImageESize.toInt()
                height = emojiImageESize.toInt()
            }
        }

        // 对齐方式映射
        val gravity = when (iconGravityType) {
            IconGravityType.LEFT -> Gravity.START
            IconGravityType.CENTER -> Gravity.CENTER
            IconGravityType.RIGHT -> Gravity.END
        }
        // Leaves exactly one of the four emoji views visible: the text or the image form, at the
        // top or the bottom. If iconType matches neither branch, every view keeps its previous
        // visibility.
        if (iconType == IconType.EmojiText) {
            if (isTop) {
                binding.tvEmojiTop.apply {
                    applyEmojiGravity(this, gravity)
                    text = rule.emojiText
                    visible()
                }
                binding.tvEmojiBottom.gone()
            } else {
                binding.tvEmojiBottom.apply {
                    applyEmojiGravity(this, gravity)
                    text = rule.emojiText
                    visible()
                }
                binding.tvEmojiTop.gone()
            }
            binding.ivExpressionTop.gone()
            binding.ivExpressionBottom.gone()
        } else if (iconType == IconType.EmojiImage) {
            if (isTop) {
                binding.ivExpressionTop.apply {
                    applyEmojiGravity(this, gravity)
                    setImageResource(rule.emojiResId)
                    visible()
                }
                binding.ivExpressionBottom.gone()
            } else {
                binding.ivExpressionBottom.apply {
                    applyEmojiGravity(this, gravity)
                    setImageResource(rule.emojiResId)
                    visible()
                }
                binding.ivExpressionTop.gone()
            }
            binding.tvEmojiTop.gone()
            binding.tvEmojiBottom.gone()
        }
    }

    /**
     * 设置Emoji元素的对齐方式
     */
    private fun applyEmojiGravity(view: View, gravity: Int) {
        // Assumes the emoji views sit directly in a ConstraintLayout; any other parent makes this
        // cast throw.
        val params = view.layoutParams as ConstraintLayout.LayoutParams
        // START and END each constrain one side only, with a bias of 0 or 1. CENTER constrains
        // both sides with a bias of 0.5. Any other gravity value leaves the params unchanged.
        when (gravity) {
            Gravity.START -> {
                params.startToStart = ConstraintSet.PARENT_ID
                params.endToEnd = ConstraintLayout.LayoutParams.UNSET
                params.horizontalBias = 0f
            }

            Gravity.CENTER -> {
                params.startToStart = ConstraintSet.PARENT_ID
                params.endToEnd = ConstraintSet.PARENT_ID
                params.horizontalBias = 0.5f
            }

            Gravity.END -> {
                params.startToStart = ConstraintLayout.LayoutParams.UNSET
                params.endToEnd = ConstraintSet.PARENT_ID
                params.horizontalBias = 1f
            }
        }
        // Assigning the params back makes the view lay out again with the new constraints.
        view.layoutParams = params
    }

    /**
     * Replaces the 12 dp corner radius set in init.
     */
    fun setCardRadius(radius: Float) {
        this.radius = radius
    }

    /**
     * A null rule does nothing. The rule is applied later on the title view's message queue rather
     * than right away, so each width-based step reads the width after the view has been laid out
     * instead of at call time. If this is called several times, each call posts its own run in
     * turn, and the last one decides what is shown.
     */
    fun updateContent(rule: Rule?) {
        rule?.let {
            binding.tvTitle.post {
                applyRule(this, rule, binding.tvTitle)
            }
        }
    }

    // 当前未使用 Lottie，空实现
    fun startLottieAnimation() {}

    /**
     * Empty, like its start counterpart, so callers can pair the two calls with no effect.
     */
    fun stopLottieAnimation() {}
}
