/*
 * Input filter that caps an EditText's total length at max characters, trimming inserted text to
 * fit and toasting a formatted hint when nothing fits.
 */
package com.valravia.android.zenberix_basesdk.util

import android.content.Context
import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import com.baijiahulian.live.ui.flow.util.ext.toastCenter

class EditTextMaxLimitFilter(private val context: Context?, val max: Int) : InputFilter {

    private var hint: String? = null

    private fun showHint() {
        if (!TextUtils.isEmpty(hint)) {
            // The hint is formatted with max as its single %d argument; a null or empty hint shows
            // no toast.
            val msg = String.format(hint!!, max)
            context?.toastCenter(msg)
        }
    }

    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        // Room left once the replaced span is removed; e.g. max 10, dest length 8, replacing
        // nothing gives keep 2, so pasting 5 chars keeps the first 2.
        val keep = max - (dest.length - (dend - dstart))
        return if (keep <= 0) {
            showHint()
            ""
        } else if (keep >= end - start) {
            null // keep original
        } else {
            var tail = keep + start
            if (Character.isHighSurrogate(source[tail - 1])) {
                // 不截断代理对：退回到高位代理之前
                if (--tail == start) {
                    ""
                } else source.subSequence(start, tail)
            } else source.subSequence(start, tail)
        }
    }

    /**
     * 限制输入超出最大值时 toast hint
     * @param hint 支持 1个 %d 输入
     */
    fun setHintText(hint: String?): EditTextMaxLimitFilter {
        this.hint = hint
        return this
    }
}
