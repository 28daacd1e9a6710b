/*
 * A ConstraintLayout composite with one text field for writing a community post, as either an idea
 * or a question. Typed text passes an input filter, is capped at 30 characters, and is mirrored
 * into `content`. Both the chosen post type and the non-empty text are merged into the input cache
 * held by CommunityStorageHelper. While the view is attached, a global layout listener estimates
 * whether the soft keyboard is up and shows the top confirm button only then. Both confirm buttons
 * work only while the field is non-empty, and each passes its own position label to
 * onNextClickListener.
 */
package com.callaria.superclass.discovery.ui.postpicker.view

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import androidx.constraintlayout.widget.ConstraintLayout
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.invisible
import com.callaria.superclass.base.extensions.setSafeClickListener
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.discovery.R
import com.callaria.superclass.discovery.databinding.ViewCommunityEditTextV2LayoutBinding
import com.callaria.superclass.discovery.statistic.trackApplyBtnClick
import com.callaria.superclass.discovery.ui.postpicker.utils.CommunityStorageHelper
import com.callaria.superclass.gtui.widget.toast.GTUIToastManager
import com.callaria.superclass.ui.utils.ColorDrawableUtils

class CommunityEditTextViewV2  @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Inflating with `this` as parent attaches the layout's children directly to this
     * ConstraintLayout.
     */
    private val binding = ViewCommunityEditTextV2LayoutBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Set while the watcher writes back truncated text, because that setText fires onTextChanged
     * again; the nested call then only updates `content` instead of truncating again.
     */
    private var isUpdatingText = false
    var onCloseClickListener : (() -> Unit)? = null
    var onNextClickListener : ((String) -> Unit)? = null
    var content: String = ""
    private var maxLength = 30
    /**
     * Assigned in initListeners from init, so it exists before onAttachedToWindow adds it and
     * onDetachedFromWindow removes it.
     */
    private lateinit var keyboardLayoutListener: ViewTreeObserver.OnGlobalLayoutListener

    init {
        binding.ivClose.setSafeClickListener {
            hideKeyboard()
            onCloseClickListener?.invoke()
        }
        initListeners()
        binding.tvEdit.background = ColorDrawableUtils.ShapeDrawableBuilder().setSolidColor(Color.WHITE).setCorner(getDp(8)).build()
        binding.toggleIdea.setToggleContent("写想法", com.callaria.superclass.discovery.R.drawable.icon_idea)
        binding.toggleQuestion.setToggleContent("问大家", com.callaria.superclass.discovery.R.drawable.icon_quesion)
        // Runs during construction, so every new instance writes the idea topic type into the
        // cache.
        selectPostType(true)
        binding.toggleIdea.setSafeClickListener{
             selectPostType(true)
        }
        binding.toggleQuestion.setSafeClickListener {
            selectPostType(false)
        }
    }

    private fun initListeners() {
        // The keyboard counts as shown when the hidden strip below the visible frame exceeds 15%
        // of the root height. For example, with root 2000 and frame bottom 1200, 800 > 300 gives
        // shown; with frame bottom 1950, 50 < 300 gives hidden.
        keyboardLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            val rect = Rect()
            this.getWindowVisibleDisplayFrame(rect)
            val screenHeight = rootView.height
            val keypadHeight = screenHeight - rect.bottom
            val isKeyboardShown = keypadHeight > screenHeight * 0.15
            if (isKeyboardShown) {
                binding.btConfirm.visible()
            } else {
                binding.btConfirm.invisible()
            }
        }
        val filter = InputFilter { source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int ->
            filterInput(source, start, end, dest, dstart, dend)
        }
        binding.tvEdit.filters = arrayOf(filter)
        binding.tvEdit.addTextChangedListener (object: TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Text over maxLength, e.g. a 35-character paste, is cut to its first 30 characters
            // with the cursor at the end, and a toast is shown.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (!isUpdatingText && s != null && s.length > maxLength) {
                    isUpdatingText = true
                    binding.tvEdit.setText(s.subSequence(0, maxLength).toString())
                    binding.tvEdit.setSelection(maxLength)
                    truncateContent(s.subSequence(0, maxLength).toString())
                    isUpdatingText = false
                } else {
                    updateContent(s.toString())
                }
            }

            // Click listeners are set again on every edit. Empty text disables both buttons and
            // swaps in no-op listeners.
            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    if(s.isNotEmpty()){
                        binding.btConfirm.setEnable(true)
                        binding.btConfirm.setSafeClickListener {
                            trackApplyBtnClick("wordmap2-contentedit")
                            hideKeyboard()
                            onNextClickListener?.invoke("右上角")
                        }
                        binding.btConfirmBottom.setEnable(true)
                        binding.btConfirmBottom.setSafeClickListener {
                            trackApplyBtnClick("wordmap2-contentedit")
                            hideKeyboard()
                            onNextClickListener?.invoke(("底部"))
                        }
                        // Runs after onTextChanged has already updated `content`. copy keeps the
                        // other cached fields. Clearing the field skips this branch, so the cached
                        // content is left unchanged.
                        val data = CommunityStorageHelper.getInputCacheData().copy(content = content)
                        CommunityStorageHelper.saveInputCacheData(data)
                    }else{
                        binding.btConfirm.setEnable(false)
                        binding.btConfirm.setSafeClickListener{}

                        binding.btConfirmBottom.setEnable(false)
                        binding.btConfirmBottom.setSafeClickListener{}
                    }
                }
            }

        })
    }

    // Drops a leading space and strips line breaks from typed input
    private fun filterInput(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val newText = source.toString()
        // Returning "" drops the insertion, returning a string replaces it, and null keeps the
        // source as typed. A lone space at position 0 is dropped, and pasting "a\nb" inserts "ab".
        // The start and end bounds are ignored, and the whole source is examined.
        val isFirstInput = dstart == 0
        if(isFirstInput && source == " "){
            return ""
        }else if(newText.contains("\n")){
            return newText.replace("\n", "")
        }
        return null
    }

    private fun truncateContent(inputText: String){
        GTUIToastManager.showToast("已达到字数上限")
        this.content = inputText.subSequence(0, maxLength).toString()
    }

    private fun updateContent(inputText: String){
        this.content = inputText
    }

    /**
     * Updates the hint and both toggles, then merges the chosen type's `type` value into the
     * cached data.
     */
    fun selectPostType(selectIdea: Boolean){
        if(selectIdea){
            binding.tvEdit.hint = "写下你的想法吧"
            binding.toggleIdea.select(true)
            binding.toggleQuestion.select(false)
            curSelectedPostType = TextImagePostType.IDEA
        } else {
            binding.tvEdit.hint = "有问题，问大家"
            binding.toggleIdea.select(false)
            binding.toggleQuestion.select(true)
            curSelectedPostType = TextImagePostType.QUESTION
        }
        val data = CommunityStorageHelper.getInputCacheData().copy(topicType = curSelectedPostType.type)
        CommunityStorageHelper.saveInputCacheData(data)
    }

    var curSelectedPostType : TextImagePostType = TextImagePostType.IDEA
    fun hideKeyboard(){
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(binding.tvEdit.windowToken, 0)
    }

    fun clearEdit(){
        // Passes through the text watcher, which disables both confirm buttons; the cache is not
        // written.
        binding.tvEdit.setText("")
        updateContent("")
    }

    /**
     * Showing the keyboard is put off until the next layout pass after the focus request. The
     * listener removes itself, so it runs only once per call.
     */
    fun focus(){
        binding.tvEdit.requestFocus()
        binding.tvEdit.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                imm?.showSoftInput(binding.tvEdit, InputMethodManager.SHOW_IMPLICIT)
                binding.tvEdit.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Paired with the removal in onDetachedFromWindow, so repeated attach and detach does not
        // pile up listeners.
        viewTreeObserver.addOnGlobalLayoutListener(keyboardLayoutListener)
    }

    override fun onDetachedFromWindow() {
        viewTreeObserver.removeOnGlobalLayoutListener(keyboardLayoutListener)
        super.onDetachedFromWindow()
    }

    fun setEditText(content: String){
        // setText applies the field's input filters and text watcher, so line breaks are stripped
        // and text over 30 characters is truncated with a toast.
        binding.tvEdit.setText(content)
    }
}
