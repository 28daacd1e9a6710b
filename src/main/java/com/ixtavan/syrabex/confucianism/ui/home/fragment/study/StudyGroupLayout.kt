/*
 * Builds a tab strip over a ViewPager2 of study pages, with a notice banner the user can close,
 * all inflated from layout_study_group. bindData is the entry point. It refreshes the banner on
 * every call, and only when the data asks for it does it rebuild both the pager adapter and the
 * strip's navigator from the same tab list, so titles and pages share indices. Page callbacks move
 * the strip during swipes, and a tapped title sets the pager's current item, which keeps the two
 * in step. Fragments the adapter creates are kept by position so onResume and onPause can notify
 * the current page.
 */
package com.ixtavan.syrabex.confucianism.ui.home.fragment.study

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.ixtavan.common_library.base.fragment.IFragmentLifecycle
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.common_library.utils.color
import com.ixtavan.common_library.utils.dimenPx
import com.ixtavan.common_library.utils.toDp
import com.ixtavan.syrabex.confucianism.R
import com.ixtavan.syrabex.confucianism.ui.home.fragment.study.child.StudyChildFragment
import com.ixtavan.syrabex.confucianism.ui.home.fragment.study.dto.group.StudyGroupNotifyDto
import com.ixtavan.syrabex.confucianism.ui.home.fragment.study.dto.group.StudyGroupTabDto
import com.ixtavan.syrabex.confucianism.ui.home.fragment.study.dto.group.StudyGroupUpdateDto
import com.ixtavan.syrabex.confucianism.widget.magicindicator.MagicIndicator
import com.ixtavan.syrabex.confucianism.widget.magicindicator.buildins.commonnavigator.CommonNavigator
import com.ixtavan.syrabex.confucianism.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import com.ixtavan.syrabex.confucianism.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import com.ixtavan.syrabex.confucianism.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import com.ixtavan.syrabex.confucianism.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import com.ixtavan.user.UserConstants
import com.blankj.utilcode.util.BarUtils
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.Gson
import java.util.concurrent.ConcurrentHashMap

class StudyGroupLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {
    companion object {
        private const val TAG = "StudyGroupLayout"
    }

    /**
     * This navigator is reused on every tab rebuild, and it replaces the empty one set in init
     * once updateTabs has run.
     */
    private val navigator = CommonNavigator(context)

    /**
     * Maps a page position to the StudyChildFragment made for it. It is filled lazily in
     * createFragment and cleared on each rebuild, so a page the pager has not created yet has no
     * entry.
     */
    internal val mFragments: MutableMap<Int, Fragment> = ConcurrentHashMap()

    private val mViewPager: ViewPager2
    private val mMagicIndicator: MagicIndicator
    private val mNotifyBanner: NotifyBannerView
    private val mIndicatorContainer: FrameLayout

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_study_group, this)
        mViewPager = findViewById(R.id.viewpager)
        mMagicIndicator = findViewById(R.id.magic_indicator)
        mNotifyBanner = findViewById<NotifyBannerView>(R.id.notifyBanner).also {
            // Closing the banner is recorded so that tryShowNotifyBanner keeps it hidden on later
            // binds.
            it.setOnCloseListener {
                UserConstants.recordHideBanner()
            }
        }
        mIndicatorContainer = findViewById(R.id.indicator_container)

        // Sizes the tab container to dp_52 and pushes it down by the status bar height so the
        // strip sits below the bar.
        val indicatorLayoutParams = AppBarLayout.LayoutParams(
            AppBarLayout.LayoutParams.MATCH_PARENT,
            dimenPx(R.dimen.dp_52)
        ).also {
            it.setMargins(0, BarUtils.getStatusBarHeight(), 0, 0)
        }
        mIndicatorContainer.layoutParams = indicatorLayoutParams

        mMagicIndicator.setBackgroundColor(color(R.color.transparent))
        // This navigator has no adapter and is shown until the first updateTabs call.
        mMagicIndicator.navigator = CommonNavigator(context).also {
            it.scrollPivotX = 0.50f
        }

        mViewPager.isUserInputEnabled = true
        // Forwards every pager scroll event to the indicator so titles and the underline animate
        // during a swipe, not only after it settles.
        mViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                mMagicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                mMagicIndicator.onPageSelected(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
                mMagicIndicator.onPageScrollStateChanged(state)
            }

        })

    }

    /**
     * The banner is updated on every call, but tabs are rebuilt only when needUpdateTab is true.
     * Any exception from the rebuild is logged and not rethrown.
     */
    fun bindData(data: StudyGroupUpdateDto) {
        tryShowNotifyBanner(data.courseUnlockNotify)

        XLog.d(TAG, "bindData -> data = ${Gson().toJson(data)}")
        XLog.d(TAG, "bindData -> size = ${mViewPager.childCount}")

        if (data.needUpdateTab) {
            try {
                updateTabs(data.courseHomeTabs)
            } catch (e: Exception) {
                XLog.d(TAG, "bindData -> error : ${e.message}")
            }
        }
    }

    private fun updateTabs(courseHomeTabs: List<StudyGroupTabDto>) {
        XLog.d(TAG, "bindData -> studyGroupDto -> $courseHomeTabs")
        (context as? FragmentActivity)?.let {
            mFragments.clear()
            mViewPager.adapter = object : FragmentStateAdapter(it) {
                // Each page receives its tab DTO as a serializable argument and is stored in
                // mFragments under its position for the lifecycle calls.
                override fun createFragment(position: Int): Fragment {
                    val fragment = StudyChildFragment()
                    val arguments = Bundle().also {
                        it.putSerializable(
                            "fragment_argument_study_tab",
                            courseHomeTabs[position]
                        )
                    }
                    fragment.arguments = arguments
                    mFragments[position] = fragment
                    return fragment
                }

                override fun getItemCount(): Int {
                    return courseHomeTabs.size
                }

            }
        }

        navigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return courseHomeTabs.size
            }

            // Text sizes come from font_16 and font_18, converted from px with toDp, and each
            // title is fixed at dp_66 by dp_52. A tap moves the pager, whose callbacks then update
            // the strip.
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                var colorTransitionPagerTitleView = StudyGroupTabTitleView(context)
                colorTransitionPagerTitleView.bottomLineHigh = dimenPx(R.dimen.dp_3)
                colorTransitionPagerTitleView.text = courseHomeTabs[index].showName
                colorTransitionPagerTitleView.typeface = Typeface.DEFAULT_BOLD
                colorTransitionPagerTitleView.normalColor =
                    color(R.color.theme_color_text_black_6A)
                colorTransitionPagerTitleView.selectedColor =
                    color(R.color.theme_color_text_black_0B)
                colorTransitionPagerTitleView.normalTextSize = dimenPx(R.dimen.font_16).toDp()
                colorTransitionPagerTitleView.selectedTextSize = dimenPx(R.dimen.font_18).toDp()
                colorTransitionPagerTitleView.setOnClickListener {
                    mViewPager.currentItem = index
                }
                colorTransitionPagerTitleView.width = dimenPx(R.dimen.dp_66)
                colorTransitionPagerTitleView.height = dimenPx(R.dimen.dp_52)
                return colorTransitionPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                // With zero or one tab no underline is returned, so a lone tab shows only its
                // title.
                if (courseHomeTabs.size <= 1) {
                    return null
                }
                var indicator = LinePagerIndicator(context)
                indicator.mode = 2
                indicator.lineHeight = dimenPx(R.dimen.dp_3)
                indicator.lineWidth = dimenPx(R.dimen.dp_16)
                indicator.roundRadius = dimenPx(R.dimen.dp_3)
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator(2.0f)
                indicator.setColors(color(R.color.color_ffc81a))
                return indicator
            }

        }

        // notifyDataSetChanged runs after the new adapter is set, so the navigator holds the new
        // tabs before it is handed to the indicator.
        navigator.scrollPivotX = 0.65f
        navigator.notifyDataSetChanged()
        mMagicIndicator.navigator = navigator

    }

    /**
     * The banner is hidden if the user closed it before or if there are no notices. Otherwise the
     * notices are passed in before the banner is made visible.
     */
    private fun tryShowNotifyBanner(courseUnlockNotify: List<StudyGroupNotifyDto>) {
        if (UserConstants.hideBannerBefore() || courseUnlockNotify.isEmpty()) {
            mNotifyBanner.visibility = View.GONE
        } else {
            mNotifyBanner.setNotifys(courseUnlockNotify)
            mNotifyBanner.visibility = View.VISIBLE
        }
    }


    /**
     * Tells the current page's fragment it is visible. Nothing happens if that fragment has not
     * been created or does not implement IFragmentLifecycle.
     */
    fun onResume() {
        val index = mViewPager.currentItem
        if (index >= 0) {
            (mFragments[index] as? IFragmentLifecycle)?.onFragmentVisible()
        }
    }

    /**
     * Mirrors onResume, telling the current page's fragment it is hidden, with the same cases
     * where nothing happens.
     */
    fun onPause() {
        val index = mViewPager.currentItem
        if (index >= 0) {
            (mFragments[index] as? IFragmentLifecycle)?.onFragmentGone()
        }
    }

}
