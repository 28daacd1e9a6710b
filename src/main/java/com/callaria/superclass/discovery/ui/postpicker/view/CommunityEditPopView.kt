/*
 * A text-entry panel that keeps its entry to at most 15 characters, colours the finish button by
 * whether the text is blank, and reports either the result through onFinishListener or a cancel
 * through onCloseListener. An input filter strips newlines, and a single space typed at the start,
 * before text reaches the field. A text watcher then truncates longer text and copies the accepted
 * value into lastText, which is what finish passes on. The panel measures itself at 80% of the
 * display height. Callers fill it with updateEditText and call focus to raise the keyboard.
 */
package com.callaria.superclass.discovery.ui.postpicker.view

import android.content.Context
import android.os.SystemClock
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.inputmethod.InputMethodManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.callaria.superclass.base.extensions.getScreenHeight
import com.callaria.superclass.discovery.R
import com.callaria.superclass.discovery.databinding.ViewCommunityEditPopLayoutBinding
import com.callaria.superclass.gtui.widget.toast.GTUIToastManager
import com.callaria.superclass.ktx.R as KtxR

class CommunityEditPopView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding: ViewCommunityEditPopLayoutBinding =
        ViewCommunityEditPopLayoutBinding.inflate(LayoutInflater.from(context), this)
    var onCloseListener: (() -> Unit)? = null
    var onFinishListener: ((String) -> Unit)? = null

    /**
     * Set while the watcher rewrites the text itself, so the nested onTextChanged caused by that
     * setText does not truncate again.
     */
    private var truncating = false
    /**
     * Last text the watcher accepted; onFinishListener receives this value, not the field's raw
     * text.
     */
    private var lastText = ""
    /**
     * Shown in the limit toast; the truncation in onTextChanged uses the literal 15.
     */
    private var maxLength = 15
    init {
        initTextWatcher()

        //取消按钮，600ms 内的重复点击忽略
        binding.tvCancel.setOnClickListener { view ->
            val lastClickTime = (view.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
            if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                hideKeyboard()
                onCloseListener?.invoke()
                view.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }

        binding.tvFinish.setOnClickListener { view ->
            val lastClickTime = (view.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
            if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                // Blank text does not finish, but the click time is still recorded, so another tap
                // within 600 ms is ignored.
                if (binding.tvEdit.text.isNotBlank()) {
                    hideKeyboard()
                    onFinishListener?.invoke(lastText)
                }
                view.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
    }

    private fun showKeyboard() {
        val imm =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.showSoftInput(binding.tvEdit, InputMethodManager.SHOW_IMPLICIT)
    }

    private fun getDialogHeight(context: Context? = null): Int {
        // For example, a 2400-pixel-tall display gives 1920; toInt drops any fraction.
        return (getWindowHeight(context) * 0.8).toInt()
    }


    private fun getWindowHeight(context: Context? = null): Int {
        // Uses the given context's display height and falls back to getScreenHeight only when that
        // chain yields null.
        return context?.resources?.displayMetrics?.heightPixels ?: getScreenHeight()
    }

    private fun initTextWatcher() {
        // Assigning the array replaces any filters already on the field, including ones from
        // layout attributes.
        binding.tvEdit.filters = arrayOf(InputFilter { source, start, end, dest, dstart, dend ->
            filterInput(source, start, end, dest, dstart, dend)
        })
        binding.tvEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
//                 在输入框文本变化时调用，可以获取当前输入内容
                if (!s.toString().equals(lastText)) {
                    if (s.toString().isBlank()) {
                        binding.tvFinish.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.gtui_color_brand_200
                            )
                        )
                    } else {
                        binding.tvFinish.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.gtui_color_brand_500
                            )
                        )
                    }

                    // For example, pasting 20 characters resets the field to the first 15, moves
                    // the cursor to the end, shows a toast and sets lastText to those 15. The
                    // nested callback from setText sees truncating as true and only records
                    // lastText.
                    if (!truncating && s != null && s.length > 15) {
                        truncating = true
                        binding.tvEdit.setText(s.subSequence(0, 15).toString())
                        binding.tvEdit.setSelection(15)
                        GTUIToastManager.showToast("字数上限${maxLength}个字")
                        truncating = false
                        lastText = s.subSequence(0, 15).toString()
                    } else {
                        lastText = s.toString()
                    }
                }


            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    internal fun hideKeyboard() {
        val imm =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(
            binding.tvEdit.windowToken,
            0
        )
    }

    private fun filterInput(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        // Returning an empty string rejects the insertion, so a space typed at position 0 is
        // dropped.
        if (dstart == 0 && source == " ") return ""
        // Newlines are removed from any inserted text, including pasted text, so the entry stays
        // on one line.
        if (source.toString().contains("\n"))
            return source.toString().replace("\n", "")

        // Null keeps the source as typed.
        return null
    }

    /**
     * Width follows the parent's spec, but height is forced to exactly 80% of the display,
     * whatever the parent offers.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(
            widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                getDialogHeight(context),
                MeasureSpec.EXACTLY
            )
        )
    }

    fun updateEditText(content: String) {
        binding.tvEdit.setText(content)
        // setText runs both the filter and the watcher, so newlines are stripped, text over 15
        // characters is cut and lastText is updated. The cursor is then placed at the end.
        binding.tvEdit.setSelection(binding.tvEdit.text.length)
    }

    fun focus() {
        binding.tvEdit.requestFocus()
        // showKeyboard runs 300 ms after the focus request, posted on the view's queue;
        // SHOW_IMPLICIT lets the system decline to show it.
        binding.tvEdit.postDelayed({
           showKeyboard()
        }, 300L)
    }
}
