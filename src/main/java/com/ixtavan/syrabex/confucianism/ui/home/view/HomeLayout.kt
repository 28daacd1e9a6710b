/*
 * Builds the home screen by inflating a pad or phone layout, binding three bottom navigation items
 * and hosting three fragments in a ViewPager2 that the user cannot swipe. Selection is kept in
 * step both ways: a selection reported by the navigation view sets the pager's current page, and
 * the pager's page-selected callback selects the matching navigation item. Navigation item order
 * in mItemList must match the adapter's position mapping. The fragment adapter is only attached
 * when the context is a FragmentActivity. After setup, the study item is selected.
 */
package com.ixtavan.syrabex.confucianism.ui.home.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.ixtavan.arouter.RouterPath
import com.ixtavan.common_library.utils.drawable
import com.ixtavan.common_library.widget.navigation.IMyBottomNavigationListener
import com.ixtavan.common_library.widget.navigation.MyBottomNavigationView
import com.ixtavan.common_library.widget.navigation.MyBottomNavigationViewItemDto
import com.ixtavan.common_library.widget.navigation.MyBottomNavigationViewItemView
import com.ixtavan.syrabex.confucianism.R
import com.ixtavan.syrabex.confucianism.ui.expansion.home.ExpansionFragment
import com.ixtavan.syrabex.confucianism.ui.home.fragment.mine.MineFragment
import com.ixtavan.syrabex.confucianism.ui.home.fragment.study.StudyGroupFragment

class HomeLayout : FrameLayout {

    /**
     * These ids are indexes into mItemList and pager positions, so they must match the add order
     * and createFragment. Index 1, the expansion tab, has no constant here.
     */
    companion object {
        /**
         * 学习
         */
        const val ITEM_ID_STUDY = 0

        /**
         * 我的
         */
        const val ITEM_ID_MINE = 2
    }

    @JvmOverloads
    constructor(
        context: Context,
        attr: AttributeSet? = null
    ) : super(context, attr)


    private lateinit var viewPager: ViewPager2

    private lateinit var bottomNavigationView: MyBottomNavigationView

    /**
     * List order gives each tab its index: study is 0, expansion is 1 and mine is 2. The Lottie
     * paths point at a selected-state animation and its image folder, next to static selected and
     * unselected drawables.
     */
    private val mItemList: MutableList<MyBottomNavigationViewItemDto> = ArrayList<MyBottomNavigationViewItemDto>().apply {
        // 学习
        add(
            MyBottomNavigationViewItemDto().apply {
                selectedLottieAnimePath = "home/learn/data.json"
                selectedLottieAssetFolderPath = "home/learn/images"
                selectedImageDrawable = drawable(R.mipmap.home_menu_study_selected)
                unselectedImageDrawable = drawable(R.mipmap.home_menu_study_unselected)

                text = "学习"
            }
        )

        // 拓展
        add(
            MyBottomNavigationViewItemDto().apply {
                selectedLottieAnimePath = "home/expansion/data.json"
                selectedLottieAssetFolderPath = "home/expansion/images"
                selectedImageDrawable = drawable(R.mipmap.home_menu_expansion_selected)
                unselectedImageDrawable = drawable(R.mipmap.home_menu_expansion_unselected)

                text = "拓展"
            }
        )

        // 我的
        add(
            MyBottomNavigationViewItemDto().apply {
                selectedLottieAnimePath = "home/me/data.json"
                selectedLottieAssetFolderPath = "home/me/images"
                selectedImageDrawable = drawable(R.mipmap.home_menu_mine_selected)
                unselectedImageDrawable = drawable(R.mipmap.home_menu_mine_unselected)

                text = "我的"
            }
        )
    }

    init {
        // Only a value of exactly 1 picks the pad layout; any other value uses the phone layout.
        // Both layouts need views with the ids viewpager and bottom_navigation for the lookups
        // below.
        if (RouterPath.IS_PAD == 1) {
            LayoutInflater.from(context).inflate(R.layout.layout_home_pad, this)
        } else {
            LayoutInflater.from(context).inflate(R.layout.layout_home, this)
        }
        viewPager = findViewById(R.id.viewpager)
        bottomNavigationView = findViewById(R.id.bottom_navigation)
        // The listener passes the navigation index straight to the pager as its page, so index and
        // page position must mean the same tab.
        bottomNavigationView.setListener(object : IMyBottomNavigationListener {
            override fun onSelected(itemView: MyBottomNavigationViewItemView, index: Int) {
                viewPager.currentItem = index
            }
        })
        bottomNavigationView.bindData(mItemList)

        // 自定义ViewPager2
        viewPager.apply {
            // 禁止滚动
            isUserInputEnabled = false

            (this@HomeLayout.context as? FragmentActivity)?.let {
                // Without a FragmentActivity context this block is skipped and the pager has no
                // adapter, so no fragments are shown.
                adapter = object : FragmentStateAdapter(it) {
                    // This count must equal the number of navigation items, three here.
                    override fun getItemCount() = 3

                    override fun createFragment(position: Int): Fragment = when (position) {
                        0 -> StudyGroupFragment()
                        1 -> ExpansionFragment()
                        else -> MineFragment()
                    }
                }
            }

            // 滑动事件
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                // This callback keeps the bottom bar in step when the page is changed in code,
                // since user swiping is turned off.
                override fun onPageSelected(position: Int) {
                    bottomNavigationView.select(position)
                }

                override fun onPageScrollStateChanged(state: Int) {}

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            })
        }

        // 默认选中学习
        bottomNavigationView.select(ITEM_ID_STUDY)
    }
}
