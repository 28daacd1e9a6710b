/*
 * Shows one line of read-aloud text with chosen characters coloured, and can move the line before
 * it into a second, fading TextView. A caller first passes the new line to inputContent and then
 * calls one of the updateData overloads to draw it with its marks. Each updateData stores the
 * styled text in currentSB. The next inputContent shows that stored text as the previous line, so
 * its colouring carries over. In single-word mode the handoff is skipped and only the current view
 * is used.
 */
package com.ixtavan.commonview

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.ixtavan.common_library.R
import com.ixtavan.widget.commonview.databinding.ViewPoemReadBinding
import com.growingio.android.sdk.autoburry.VdsAgent

class PoemReadView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {
    companion object {
        const val TAG = "PoemReadView"
        const val DURING_TIME = 500L//动画时间
    }


    private var currentContent = ""//当前正在显示的内容
    private var previousContent = ""//之前显示的内容
    private val binding: ViewPoemReadBinding
    var justOnlyOneWords = false//是否单个单个字的显示

    /**
     * Styled form of currentContent as last built by updateData or resetContent; inputContent
     * hands it to previousTextView.
     */
    private var currentSB = SpannableStringBuilder()

    /**
     * Resolved through ContextCompat.getColor each time a span is built, so a change only affects
     * text styled afterwards.
     */
    @ColorRes
    private var markWordColorId = R.color.theme_color_sub_yellow
    init {
        val inflater = LayoutInflater.from(context)
        binding =  ViewPoemReadBinding.inflate(inflater, this, true)
    }

    /**
     * 设置 读的内容
     */
    fun inputContent(content: String) {
        this.previousContent = this.currentContent
        this.currentContent = content
        // The handoff needs earlier content and single-word mode off. On the first call, or after
        // resetContent, previousContent is empty and nothing moves.
        if (!TextUtils.isEmpty(previousContent) && !justOnlyOneWords) {
            binding.previousTextView.text = currentSB
            // The current view stays blank until an updateData call draws the new content.
            binding.currentTextView.text = ""
            moveAnim(binding.previousTextView)
        }
    }

    /**
     * 以指定彩色「记号」显示内容
     * @param indexList 需要标记的下标列表
     */
    @Synchronized
    fun updateData(indexList: List<Int>?) {
        // With no index list or empty content, the plain text is shown. currentSB is rebuilt
        // without spans, so the next handoff also carries plain text.
        if (indexList == null || TextUtils.isEmpty(currentContent)) {
            binding.currentTextView.text = currentContent
            currentSB = SpannableStringBuilder(currentContent)
            return
        }
        currentSB = changeUiByData(currentContent, indexList)
        binding.currentTextView.text = currentSB
    }

    /**
     * 以指定彩色「记号」显示内容 并截取指定部分显示
     * @param indexList 需要标记的下标列表
     * @param showStart 开始展示index
     * @param showEnd 展示结束index
     */
    @Synchronized
    fun updateData(indexList: List<Int>?, showStart : Int, showEnd : Int) {
        if (indexList == null || TextUtils.isEmpty(currentContent)) {
            binding.currentTextView.text = currentContent
            currentSB = SpannableStringBuilder(currentContent)
            return
        }
        currentSB = changeUiByData(currentContent, indexList)
        // If either bound is -1, currentSB is updated but the current view keeps its old text.
        if (showEnd == -1 || showStart == -1) {
            return
        }
        // showEnd is inclusive while there is room. For length 10, showStart 2 and showEnd 5 give
        // end 6, so characters 2..5 show; showEnd 10 stays 10 and shows up to the end.
        val end: Int = if (currentSB.length > showEnd) showEnd + 1 else showEnd
        val showSB = SpannableStringBuilder(currentSB,showStart,end)
        binding.currentTextView.text = showSB
    }

    /**
     * 有一个、一个、的引入
     */
    @Synchronized
    fun updateData(indexList: List<Int>?, isOneByOne: Boolean) {
        if (!isOneByOne) {
            updateData(indexList)
        } else if (!indexList.isNullOrEmpty()) {
            // Shows the text before the first index, with only its last character coloured. For
            // "abcde" and index 3 this is "abc" with 'c' marked. Index 0 gives an empty prefix,
            // and an empty or null list leaves the view unchanged.
            val substring = currentContent.substring(0, indexList[0])
            if (substring.isNotEmpty()) {
                currentSB = changeUiByData(substring, substring.length-1, substring.length)
                binding.currentTextView.text = currentSB
            }
        }
    }

    /**
     * 重置内容
     */
    fun resetContent() {
        // Only previousContent and the builder are cleared. currentContent is kept, so a later
        // updateData redraws the same text.
        this.previousContent = ""
        this.currentSB.clear()
        binding.currentTextView.text = ""
        binding.previousTextView.text = ""
    }

    /**
     * 动画
     */
    private fun moveAnim(view: TextView) {
        //方向左移
        val anim1 = ObjectAnimator.ofFloat(view, "translationX", view.paint.measureText(previousContent)/2, 0f)
        anim1.interpolator = DecelerateInterpolator()
        anim1.duration = DURING_TIME/2
        //横向缩放还原
        val anim2 = ObjectAnimator.ofFloat(view, "scaleX",1.5f,1f)
        anim2.interpolator = DecelerateInterpolator()
        anim2.duration = DURING_TIME/2

        //渐变
        val anim3 =  ObjectAnimator.ofFloat(view, "alpha", 1f, 0.6f)
        anim3.interpolator = DecelerateInterpolator()
        anim3.duration = DURING_TIME/2


        // The three animators run together for DURING_TIME/2 (250 ms). The text slides left from
        // half its measured width and shrinks from 1.5x, ending in place at 0.6 alpha.
        val set = AnimatorSet()
        set.playTogether(anim1,anim2,anim3)
        set.start()
    }


    /**
     * Each index colours one character, since a Char's string length is 1. Indices at or past the
     * end are skipped, and a repeated index adds a second span on the same character.
     */
    private fun changeUiByData(content: String, indexList: List<Int>?): SpannableStringBuilder {
        val sb = SpannableStringBuilder(content)
        indexList?.forEach {
            if (it >= content.length) //防止下标越界
                return@forEach
            sb.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, markWordColorId)), it, it + sb[it].toString().length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return sb
    }

    /**
     * Colours the half-open range highStart until highEnd.
     */
    private fun changeUiByData(content: String, highStart: Int, highEnd: Int): SpannableStringBuilder {
        val sb = SpannableStringBuilder(content)
        sb.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, markWordColorId)), highStart, highEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return sb
    }

    /**
     * 设置 「记号词」颜色
     */
    fun setMarkWordColor(@ColorRes id: Int) {
        markWordColorId = id
    }

    /**
     * 字体类型
     */
    fun setTypeface(typeface : Typeface ) {
       binding.currentTextView.typeface = typeface
       binding.previousTextView.typeface = typeface
    }

    /**
     * 设置是否显示之前内容
     */
    fun showPrevious(flag : Boolean) {
        if (flag) {
            binding.previousTextView.visibility = View.VISIBLE
            VdsAgent.onSetViewVisibility(binding.previousTextView, View.VISIBLE)
        } else {
            binding.previousTextView.visibility = View.GONE
            VdsAgent.onSetViewVisibility(binding.previousTextView, View.GONE)
        }
    }

    /**
     * 只显示一个字  需要设置
     */
    fun justOnlyOneWords() {
        // With the flag set, inputContent no longer moves text to the previous view. The root's
        // existing layout params are switched to wrap content, and any exception from that is only
        // printed.
        this.justOnlyOneWords = true
        binding.previousTextView.visibility = View.GONE
        VdsAgent.onSetViewVisibility(binding.previousTextView, View.GONE)
        try {
            val lp: ViewGroup.LayoutParams = binding.readPoemRootView.layoutParams
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setCurrentText(textSize: Float){
        // Only the current line changes size; TextView's textSize setter reads the value in scaled
        // pixels.
        binding.currentTextView.textSize=textSize
    }

}
