/*
 * A multi-line text input with a live "n / max" counter under it. The constructor reads styling
 * attributes through a style controller, which hands them to initSefAttrValue to set colors and
 * the hint and to register a TextWatcher. The watcher caps the text at maxInputLength, updates the
 * counter, highlights the limit and forwards the accepted text to textChangeAction. initParam,
 * called after construction, changes the cap and the callback; the watcher reads both fields on
 * each edit, so later changes take effect without registering it again.
 */
package com.callaria.superclass.gtui.widget.textarea

import android.content.Context
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.callaria.superclass.base.extensions.dp
import com.callaria.superclass.gtui.attr.AbstractGTUIComponentSelfDefineAttrs
import com.callaria.superclass.gtui.attr.GTUITextAreaSelfAttrImpl
import com.callaria.superclass.gtui.controller.GTUIComponentStyleController
import com.callaria.superclass.gtui.widget.toast.GTUIToastManager
import com.callaria.superclass.ui.R
import com.callaria.superclass.ui.databinding.GtuiTextInputViewLayoutBinding

class GTUITextAreaView @JvmOverloads constructor(
    context: Context,
    val attrs: AttributeSet? = null,
    val defStyleAttr: Int = R.attr.gtui_text_area_style,
    val hint: String? = null,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Defaults to 200 until initParam sets another cap; the watcher reads it on every edit.
     */
    private var maxInputLength = 200

    /**
     * Last text the watcher accepted; an edit equal to it is ignored, which stops the watcher's
     * own truncating setText from running the limit branch twice.
     */
    private var lastText = ""

    private var textChangeAction: ((text: String) -> Unit)? = null
    private var indicatorColor = 0

    internal val binding: GtuiTextInputViewLayoutBinding =
        GtuiTextInputViewLayoutBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Created on first access in init below; it needs binding.root, which is inflated by the
     * property above.
     */
    private val controller by lazy {
        GTUIComponentStyleController(
            GTUITextAreaSelfAttrImpl(context, attrs, defStyleAttr),
            binding.root
        )
    }

    init {
        controller.setStateListBackground()
            .obtainSelfAttrValue(this::initSefAttrValue)
            .recycle()

        setPadding(0, 0, 0, 8.dp)
    }

    /**
     * Colors the first occurrence of the cap's digits with indicatorColor; for "200  / 200" with
     * cap 200 that is index 0 to 3, the left number. If the digits are absent, the string is
     * returned unstyled.
     */
    private fun highlightLimitText(text: String) = SpannableString(text).apply {
        val limitText = maxInputLength.toString()
        val start = text.indexOf(limitText)
        if (start != -1) setSpan(
            ForegroundColorSpan(indicatorColor),
            start,
            limitText.length + start,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    internal fun initSefAttrValue(abstractAttr: AbstractGTUIComponentSelfDefineAttrs) {
        if (abstractAttr is GTUITextAreaSelfAttrImpl) {
            indicatorColor = abstractAttr.indicatorColor
            // A non-blank hint passed to the constructor wins over the styled placeholder.
            binding.contentText.hint =
                if (!hint.isNullOrBlank()) hint else abstractAttr.placeholderText
            binding.contentText.setHintTextColor(abstractAttr.placeholderTextColor)
            binding.contentText.setTextColor(abstractAttr.textEnableColor)
            binding.tvCount.setTextColor(abstractAttr.counterTextColor)
            // countText is captured by the watcher below and rewritten on each accepted edit.
            var countText = "0 / $maxInputLength"
            binding.tvCount.text = countText

            binding.contentText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(editable: Editable?) {
                    var s = editable.toString()
                    if (s != lastText) {
                        // Reaching the cap exactly also takes this branch: with cap 200, a
                        // 200-character text shows the toast and keeps all 200 characters, while
                        // 205 characters are cut to the first 200.
                        if (s.length >= maxInputLength) {
                            GTUIToastManager.showToast("已达到可输入上限")
                            countText = "$maxInputLength  / $maxInputLength"
                            binding.tvCount.text = highlightLimitText(countText)
                            val text = editable?.subSequence(0, maxInputLength)
                            // lastText must be set before setText, because setText fires
                            // afterTextChanged again. The nested call then sees s equal to
                            // lastText and does nothing.
                            lastText = text.toString()
                            binding.contentText.setText(text)
                            // Puts the cursor at the end of the truncated text.
                            binding.contentText.setSelection(maxInputLength)
                            s = text.toString()
                        } else {
                            //更新字数显示颜色
                            lastText = s
                            countText = "${s.length} / $maxInputLength"
                            binding.tvCount.text = countText
                        }
                        // Runs once per accepted change, and gets the truncated text when the cap
                        // was hit.
                        textChangeAction?.invoke(s)
                    }
                }
            })
        }
    }

    /**
     * Call after construction to set the cap and the change callback. The counter is redrawn from
     * the current text. If that text is over the new cap, clearing lastText and setting the text
     * again makes the watcher treat it as new and truncate it.
     */
    fun initParam(maxInputLength: Int, textChangeAction: ((text: String) -> Unit)? = null) {
        this.maxInputLength = maxInputLength
        this.textChangeAction = textChangeAction
        val current = binding.contentText.text?.toString().orEmpty()
        binding.tvCount.text = "${current.length} / $maxInputLength"
        if (current.length > maxInputLength) {
            lastText = ""
            binding.contentText.setText(current)
        }
    }
}
