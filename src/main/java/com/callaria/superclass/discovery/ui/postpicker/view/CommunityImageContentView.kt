/*
 * Shows a rounded card with a background image, a large bold title and an optional loading
 * animation, sized to a 3:4 width-to-height ratio. `updateContent` splits the title into short
 * lines with `wrapText` and picks the text size from the title length. It adds left padding only
 * when the title spans several lines and the bold font file was found. That flag is read in `init`
 * and read again whenever the view becomes visible, so a font that arrives later only affects
 * padding after a visibility change and a new `updateContent` call. The start and stop methods
 * show or hide the Lottie view while its animation plays or pauses.
 */
package com.callaria.superclass.discovery.ui.postpicker.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.cardview.widget.CardView
import com.callaria.superclass.base.extensions.dp
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.discovery.databinding.ViewCommunityImageContentLayoutBinding
import com.callaria.superclass.gtui.logic.GTFontEnum
import com.callaria.superclass.gtui.utils.GTFontDownloadHelper

class CommunityImageContentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    private var fontFileExists = false

    private val binding: ViewCommunityImageContentLayoutBinding =
        ViewCommunityImageContentLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        fontFileExists = GTFontDownloadHelper.isFileExists(GTFontEnum.MiSansBold)

        // The typeface is loaded only here, so it is not reloaded when the font file appears
        // later.
        binding.tvTitle.typeface = GTFontDownloadHelper.loadFontTypeface(GTFontEnum.MiSansBold)

        cardElevation = 0f
        radius = 12.dp.toFloat()
    }

    // Breaks the text into lines of 3, 4 or 5 characters depending on its length.
    private fun wrapText(text: String): String {
        // Titles under 5 characters stay on one line; length counts UTF-16 chars.
        if (text.length < 5) return text
        val stringBuilder = StringBuilder()
        // Lines are split by chunk size: "ABCDE" becomes "ABC\nDE", 7 chars become 4+3, and 12
        // chars become 5+5+2, with no trailing newline.
        when {
            text.length == 5 -> {
                val strList = text.chunked(3)
                strList.forEachIndexed { index, str ->
                    stringBuilder.append(str)
                    if (index != strList.size - 1) {
                        stringBuilder.append('\n')
                    }
                }
            }
            text.length in 6..8 -> {
                val strList = text.chunked(4)
                strList.forEachIndexed { index, str ->
                    stringBuilder.append(str)
                    if (index != strList.size - 1) {
                        stringBuilder.append('\n')
                    }
                }
            }
            else -> {
                val strList = text.chunked(5)
                strList.forEachIndexed { index, str ->
                    stringBuilder.append(str)
                    if (index != strList.size - 1) {
                        stringBuilder.append('\n')
                    }
                }
            }
        }

        return stringBuilder.toString()

    }

    // Keeps a 3:4 aspect ratio when the height is not fixed.
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        // An unfixed height is forced to width / 0.75, so a width of 300px gives a height of
        // 400px; EXACTLY heights pass through untouched.
        val heightSpec = if (heightMode == MeasureSpec.UNSPECIFIED || heightMode == MeasureSpec.AT_MOST) {
            MeasureSpec.makeMeasureSpec((width / 0.75).toInt(), MeasureSpec.EXACTLY)
        } else {
            heightMeasureSpec
        }

        super.onMeasure(widthMeasureSpec, heightSpec)
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)

        if (visibility == View.VISIBLE) {
            // This refreshes the flag that `updateContent` checks before padding multi-line
            // titles.
            fontFileExists = GTFontDownloadHelper.isFileExists(GTFontEnum.MiSansBold)
        }
    }

    fun startLottieAnimation() {
        binding.lottieView.visible()
        binding.lottieView.setAnimation("community_font_loading.json")
        binding.lottieView.playAnimation()
    }

    fun stopLottieAnimation() {
        binding.lottieView.pauseAnimation()
        binding.lottieView.gone()
    }

    fun updateBg(drawable: Drawable) {
        binding.ivImage.setImageDrawable(drawable)
    }

    fun updateContent(content: String) {
        // Titles under 9 chars get 20dp padding and a 72sp font; longer ones get 16dp and 60sp.
        val realPadding = if (content.length < 9) 20.dp else 16.dp
        with(binding.tvTitle) {
            val wrappedText = wrapText(content)
            val desireSize = if (content.length < 9) 72 else 60
            textSize = desireSize.toFloat()

            text = wrappedText

            // Padding is set only in this case; other calls leave the existing padding as it is.
            if (wrappedText.contains('\n') && fontFileExists) {
                setPadding(realPadding, 0, 0, 0)
            }
        }

    }


}
