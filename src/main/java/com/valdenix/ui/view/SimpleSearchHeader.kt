/*
 * Header bar that inflates its layout into itself, shows a title, and hides its search and
 * function entrances until a caller configures them. Each setter writes straight to the bound
 * views and makes its entrance visible. The click setters wrap the nullable callback, so a null
 * callback leaves an entrance that is visible but does nothing when tapped.
 */
package com.valdenix.ui.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.callaria.superclass.ui.databinding.LayoutSimpleSearchHeaderBinding

class SimpleSearchHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Declared before the init block so the binding exists when initView runs; inflating with this
     * as parent attaches the layout's views directly to this ConstraintLayout.
     */
    private val binding = LayoutSimpleSearchHeaderBinding.inflate(LayoutInflater.from(context), this)

    init {
        // Lets child views draw outside this header's bounds.
        clipChildren = false
        this.initView()
    }


    private fun invokeFuncClick(onSearchClick: (() -> Unit)?, it: View) {
        onSearchClick?.invoke()
    }

    private fun invokeSearchClick(onSearchClick: (() -> Unit)?, it: View) {
        onSearchClick?.invoke()
    }

    private fun initView() {
        binding.headerSearchEntrance.isVisible = false
        binding.headerFuncEntrance.isVisible = false
    }

    fun setHeaderTitle(title: String) {
        binding.headerTitle.text = title
    }

    /**
     * 自定义右侧功能按钮
     * @param title String 按钮文字内容
     * @param icon Drawable 按钮图标
     */
    fun setRightFuncEntrance(title: String, icon: Drawable?, onSearchClick: (() -> Unit)?) {
        binding.headerFuncEntrance.text = title
        // Puts the icon above the text in the top drawable slot at its intrinsic size; a null icon
        // clears that slot.
        binding.headerFuncEntrance.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null)
        binding.headerFuncEntrance.setOnClickListener { invokeFuncClick(onSearchClick, it) }
        binding.headerFuncEntrance.isVisible = true
    }

    /**
     * 设置按钮监听事件
     * @param onSearchClick Function0<Unit>?
     */
    fun setSearchAction(onSearchClick: (() -> Unit)?) {
        // Calling setSearchHint alone also shows this entrance, but it has no click listener until
        // this method is called.
        binding.headerSearchEntrance.setOnClickListener { invokeSearchClick(onSearchClick, it) }
        binding.headerSearchEntrance.isVisible = true
    }

    /**
     * 设置搜索输入框hint
     * @param hint String 输入框hint内容
     */
    fun setSearchHint(hint: String) {
        binding.headerSearchEntrance.text = hint
        binding.headerSearchEntrance.isVisible = true
    }


}
