/*
 * Base banner card that inflates a phone or pad layout, keeps its ViewPager2 and page indicator,
 * and styles how pages move during a swipe. Subclasses supply the pages through initAdapter and
 * reach the two views through viewPager and indicator.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.expansion.horizontal.base.banner

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2

import com.ixtavan.arouter.RouterPath
import com.ixtavan.common_library.utils.dimenPx
import com.ixtavan.syrabex.confucianism.R

/**
 *  拓展课 卡片， 具有 banner 性质的 的 view
 */
abstract class ExpansionBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    //进行 viewpage2 的使用
    private val mViewPager: ViewPager2
    private val mIndicator: EvaluationBannerIndicator

    init {
        if (RouterPath.IS_PAD == 1) {
            LayoutInflater.from(context).inflate(R.layout.layout_card_expansion_banner_view_pad, this)
        } else {
            LayoutInflater.from(context).inflate(R.layout.layout_card_expansion_banner_view, this)
        }
        mViewPager = findViewById(R.id.view_pager)
        mIndicator = findViewById(R.id.indicator)
        //设置 viewpage2
        mViewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        val offsetPx = dimenPx(2131165669)
        //设置 viewpager2的 间隔
        val compositePageTransformer = CompositePageTransformer()
        // The margin transform is applied to each page first, then ScaleInTransformer's scaling,
        // so neighbouring pages sit apart and shrink toward 0.85 as they move away from the
        // centre.
        compositePageTransformer.addTransformer(MarginPageTransformer(offsetPx))
        compositePageTransformer.addTransformer(ScaleInTransformer())
        mViewPager.setPageTransformer(compositePageTransformer)
        // Lets children draw past this layout's bounds and padding.
        clipChildren = false
        clipToPadding = false
        // initAdapter runs inside this superclass constructor, before any subclass property
        // initializers, so an implementation should rely only on the viewPager argument.
        initAdapter(mViewPager)
    }

    abstract fun initAdapter(viewPager: ViewPager2)

    val viewPager: ViewPager2
        get() = mViewPager

    val indicator: EvaluationBannerIndicator
        get() = mIndicator
}
