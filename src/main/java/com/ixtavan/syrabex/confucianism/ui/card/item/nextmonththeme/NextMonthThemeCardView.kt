/*
 * Inflates layout_card_next_month_theme into this FrameLayout and sends clicks on the child with
 * id btn to its own onClick, which tells views apart by comparing the clicked view with btn.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.nextmonththeme

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.ixtavan.syrabex.confucianism.R

/**
 * 下月主题
 */
class NextMonthThemeCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs), View.OnClickListener {

    private val btn: View

    init {
        // Passing this as the root attaches the inflated layout as children, which is why
        // findViewById on the next line can find btn.
        LayoutInflater.from(context).inflate(R.layout.layout_card_next_month_theme, this)
        btn = findViewById(R.id.btn)
        btn.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when(v) {
            btn -> {

            }

        }
    }
}
