/*
 * Extension properties and helpers on GTUIButton that read and write its content TextView through
 * binding. Setting text also calls updatePadding, so every text change goes through that setter.
 */
package com.callaria.superclass.gtui.widget.button

import android.text.TextUtils
import android.view.View
import android.widget.TextView

/**
 * 内容 TextView
 */
val GTUIButton.contextView: TextView
    get() = binding.tvContent

/**
 * 最大行数
 */
var GTUIButton.maxLines: Int
    get() = binding.tvContent.maxLines
    set(value) {
        binding.tvContent.maxLines = value
    }

/**
 * Text
 */
var GTUIButton.text: String
    get() = binding.tvContent.text.toString()
    set(value) {
        binding.tvContent.text = value
        updatePadding()
    }

/**
 * Text 参数Ellipsize
 */
var GTUIButton.ellipsize: TextUtils.TruncateAt
    get() = binding.tvContent.ellipsize
    set(value) {
        binding.tvContent.ellipsize = value
    }

/**
 * 根据内容修改ui展示与隐藏
 */
fun GTUIButton.updateViewUiByContent(content: String) {
    // Blank content, whether empty or whitespace only, hides the whole button and leaves the old
    // text in place. Otherwise the button is shown and the text setter recomputes the padding.
    if (content.isBlank()) {
        this@updateViewUiByContent.visibility = View.GONE
    } else {
        this@updateViewUiByContent.visibility = View.VISIBLE
        this@updateViewUiByContent.text = content
    }
}

/**
 * Sets the button's text (null shows nothing); like setting [text], the padding is recomputed.
 */
fun GTUIButton.setText(value: CharSequence?) {
    text = value?.toString() ?: ""
}
