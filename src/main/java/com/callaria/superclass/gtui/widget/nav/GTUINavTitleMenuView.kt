/*
 * A horizontal LinearLayoutCompat that inflates its navigation layout into itself, and callers can
 * set only the title text.
 */
package com.callaria.superclass.gtui.widget.nav

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.LinearLayoutCompat
import com.callaria.superclass.gtui.widget.textview.GTUITextviewStyleEnum
import com.callaria.superclass.ui.databinding.GtuiNavTitleMenuBinding

/**
 * Description  : 带标题＋功能菜单的导航栏
 */
class GTUINavTitleMenuView
@JvmOverloads
constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayoutCompat(context, attrs, defStyleAttr) {
    private val binding: GtuiNavTitleMenuBinding =
        GtuiNavTitleMenuBinding.inflate(LayoutInflater.from(context), this, true)

    // Applies the Title2 style again on each call before setting the text, so callers need no
    // separate styling step.
    fun setTitle(title : String) {
        binding.tvTitle.setStyle(GTUITextviewStyleEnum.Title2)
        binding.tvTitle.text = title
    }
}
