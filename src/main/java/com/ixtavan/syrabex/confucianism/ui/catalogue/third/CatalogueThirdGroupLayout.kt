/*
 * Shows a two-tab pager for one course table: an "all" list and an "unfinished" list. Each tab is
 * a catalogue child fragment. The init block inflates the layout and forwards every ViewPager2
 * page event to the MagicIndicator, so the tab strip follows swipes. bindData must run after the
 * layout is attached to a FragmentActivity. It creates the fragment adapter and a navigator
 * adapter whose counts match (both 2). It then attaches that navigator and may jump to the
 * unfinished tab. Tab clicks set the pager's current item, and the page callback moves the
 * indicator from there.
 */
package com.ixtavan.syrabex.confucianism.ui.catalogue.third

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.ixtavan.common_library.utils.color
import com.ixtavan.common_library.utils.dimenPx
import com.ixtavan.common_library.utils.toDp
import com.ixtavan.syrabex.confucianism.R
import com.ixtavan.syrabex.confucianism.ui.catalogue.second.dto.CatalogueSecondCourseTableCardDto
import com.ixtavan.syrabex.confucianism.ui.catalogue.third.dto.CatalogueThirdGroupDto
import com.ixtavan.syrabex.confucianism.ui.catalogue.third.fragment.CatalogueThirdChildFragment
import com.ixtavan.syrabex.confucianism.ui.home.fragment.study.StudyGroupTabTitleView
import com.ixtavan.syrabex.confucianism.widget.magicindicator.MagicIndicator
import com.ixtavan.syrabex.confucianism.widget.magicindicator.buildins.commonnavigator.CommonNavigator
import com.ixtavan.syrabex.confucianism.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import com.ixtavan.syrabex.confucianism.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import com.ixtavan.syrabex.confucianism.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import com.ixtavan.syrabex.confucianism.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

/**
 * 课程列表组合布局类
 */
class CatalogueThirdGroupLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /**
     * This is the navigator that bindData configures and attaches. The one created in init is
     * separate and is replaced at the end of bindData.
     */
    private val navigator = CommonNavigator(context)
    internal val mViewPager: ViewPager2
    private val mMagicIndicator: MagicIndicator

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_catalogue_third_group, this)
        mViewPager = findViewById(R.id.viewpager)
        mMagicIndicator = findViewById(R.id.magic_indicator)
        mMagicIndicator.setBackgroundColor(com.aliyun.allinone.R.color.transparent.color())
        val navigator = CommonNavigator(context)
        navigator.scrollPivotX = 0.5f
        mMagicIndicator.navigator = navigator
        // Swiping is enabled, so the callback below also receives user scrolls and not only
        // programmatic page changes.
        mViewPager.isUserInputEnabled = true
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
     * 绑定数据
     */
    fun bindData(
        data: CatalogueThirdGroupDto,
        courseTableCardDto: CatalogueSecondCourseTableCardDto
    ) {
        // If the context is not a FragmentActivity, no adapter is set and the pager stays empty,
        // but the navigator is still built.
        val activity = context as? FragmentActivity
        activity?.let { activityCompat ->
            mViewPager.adapter = object : FragmentStateAdapter(activityCompat) {
                // Positions 0 and 1 differ only in list type. Both fragments get the same table id
                // and the same group object under the same argument keys.
                override fun createFragment(position: Int): Fragment {
                    return when (position) {
                        0 -> {
                            CatalogueThirdChildFragment().apply {
                                arguments = Bundle().apply {
                                    putInt(
                                        "fragment_argument_catalogue_list_type",
                                        CatalogueConstants.CATALOGUE_LIST_TYPE_ALL
                                    )
                                    putInt(
                                        "fragment_argument_catalogue_course_table_id",
                                        courseTableCardDto.cTableId
                                    )
                                    putSerializable(
                                        "fragment_argument_catalogue_group_dto",
                                        data
                                    )
                                }
                            }
                        }

                        1 -> {
                            CatalogueThirdChildFragment().apply {
                                arguments = Bundle().apply {
                                    putInt(
                                        "fragment_argument_catalogue_list_type",
                                        CatalogueConstants.CATALOGUE_LIST_TYPE_UN_FINISH
                                    )
                                    putInt(
                                        "fragment_argument_catalogue_course_table_id",
                                        courseTableCardDto.cTableId
                                    )
                                    putSerializable(
                                        "fragment_argument_catalogue_group_dto",
                                        data
                                    )
                                }
                            }
                        }

                        else -> {
                            // This fallback has no arguments. Because getItemCount returns 2, only
                            // positions 0 and 1 are requested.
                            CatalogueThirdChildFragment()
                        }
                    }
                }

                // This must match the navigator's getCount, or the tabs and pages fall out of
                // step.
                override fun getItemCount(): Int {
                    return 2
                }
            }
        }

        navigator.adapter = object :
            CommonNavigatorAdapter() {
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val view = StudyGroupTabTitleView(context)
                view.bottomLineHigh = R.dimen.dp_2.dimenPx()
                when (index) {
                    0 -> {
                        view.text = "全部"
                    }
                    1 -> {
                        // The title carries the count. For example, a notFinishCount of 3 gives
                        // "未完成3".
                        view.text = "未完成${data.notFinishCount}"
                    }
                    else -> {
                        view.text = ""
                    }
                }
                view.typeface = Typeface.DEFAULT_BOLD
                view.setNormalColor(R.color.color_2E3751.color())
                view.setSelectedColor(R.color.color_2B77EC.color())
                // The dimension resources are read in pixels and converted with toDp before being
                // passed as text sizes.
                view.setNormalTextSize(R.dimen.dp_15.dimenPx().toDp())
                view.setSelectedTextSize(R.dimen.dp_17.dimenPx().toDp())
                // Clicking a tab only changes the pager page. The indicator then updates through
                // the page-change callback registered in init.
                view.setOnClickListener {
                    mViewPager.currentItem = index
                }
                view.setWidth(R.dimen.dp_73.dimenPx())
                view.setHeight(com.ixtavan.common_library.R.dimen.dp_39.dimenPx())
                return view
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.mode = 2
                indicator.setLineHeight(R.dimen.dp_1_5.dimenPx())
                indicator.setLineWidth(R.dimen.dp_42.dimenPx())
                indicator.roundRadius = (com.ixtavan.common_library.R.dimen.dp_2.dimenPx())
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator(2.0f)
                indicator.setColors(R.color.color_2B77EC.color())
                return indicator
            }

            override fun getCount(): Int {
                return 2
            }
        }
        // This pivot replaces the 0.5 set in init on the earlier navigator.
        navigator.scrollPivotX = 0.65f
        // The adapter is set before notifying, so the navigator builds its title and indicator
        // views from the new adapter before it is attached.
        navigator.notifyDataSetChanged()
        mMagicIndicator.navigator = navigator
        // When there is unfinished work the screen opens on the second tab. For example, a count
        // of 0 stays on "全部" and a count of 2 opens "未完成2".
        if (data.notFinishCount > 0) {
            mViewPager.setCurrentItem(1)
        }
    }

    companion object {
        private const val TAG = "CatalogueThirdGroupLayout"
    }
}
