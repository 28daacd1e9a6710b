/*
 * Builds one ViewPager page per level, inflating each page once up front and reusing it.
 * instantiateItem loads the level's first desc image, adjusts the page root on pads and attaches
 * the view. destroyItem detaches that same view, and isViewFromObject compares by identity because
 * the page view itself is the returned key.
 */
package com.ixtavan.syrabex.confucianism.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.PagerAdapter
import com.ixtavan.arouter.RouterPath
import com.ixtavan.syrabex.confucianism.R
import com.ixtavan.syrabex.confucianism.bean.LevelItemInfo
import com.ixtavan.syrabex.confucianism.databinding.LevelPagerItemBinding
import com.bumptech.glide.Glide

/**
 * 关卡ViewPager的Adapter.
 */
class LevelVPAdapter(private var levelList: List<LevelItemInfo>, private var context: Context) : PagerAdapter() {
    /**
     * Holds one inflated page per levelList entry, in the same order, so a single pager position
     * indexes both lists.
     */
    private val levelListViews: MutableList<ViewGroup> = ArrayList()

    init {
        for (item in levelList) {
            // Inflated without a parent, so each page root starts with no layout params of its
            // own.
            levelListViews.add(LevelPagerItemBinding.inflate(
                    LayoutInflater.from(context)).root)
        }
    }

    /**
     * Only detaches the view; it stays in levelListViews so instantiateItem can add it back later.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(levelListViews[position])
    }

    override fun getCount(): Int = levelList.size

    override fun getPageTitle(position: Int): CharSequence? = levelList[position].courseLevelName

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val levelInfoView = levelListViews[position]
            val levelInfoImage = levelInfoView.findViewById<ImageView>(R.id.levelViewPagerItem)
            with(levelList[position]) {
                // An empty desc list leaves the image view untouched; otherwise only the first
                // entry is loaded.
                if (levelContent.desc.isNotEmpty()) {
                    Glide.with(context).asBitmap().load(levelContent.desc[0]).into(levelInfoImage)
                }
            }
            if(RouterPath.ISPAD==1) {
                val rootLayout =
                    levelInfoView.findViewById<View>(R.id.levelPagerItemRootLayout)
                // If the root has no layout params yet, new ones sized dp_164 by dp_175 are
                // created; width and height are set again below either way.
                val layoutParams =
                    (rootLayout.layoutParams
                        ?: ConstraintLayout.LayoutParams(
                            context.resources.getDimensionPixelSize(com.ixtavan.common_library.R.dimen.dp_164),
                            context.resources.getDimensionPixelSize(com.ixtavan.common_library.R.dimen.dp_175)
                        )) as ConstraintLayout.LayoutParams

                // Pinning all four sides to the parent centers the fixed-size root within the
                // page.
                layoutParams.topToTop =
                    ConstraintLayout.LayoutParams.PARENT_ID
                layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                layoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
                layoutParams.width = context.resources.getDimensionPixelSize(com.ixtavan.common_library.R.dimen.dp_164)
                layoutParams.height = context.resources.getDimensionPixelSize(com.ixtavan.common_library.R.dimen.dp_175)
                rootLayout.layoutParams = layoutParams
            }
            container.addView(levelInfoView)
            return levelInfoView
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view == `object`
}
