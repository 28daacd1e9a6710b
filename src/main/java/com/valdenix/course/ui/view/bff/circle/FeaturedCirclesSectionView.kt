/*
 * Shows a homepage module's circles as swipeable grid pages with a scroll indicator. initView must
 * run first: it creates the pager adapter and wires the indicator, and bind then splits the
 * circles into pages, sizes the pager and hands the pages to the adapter. With more than one page,
 * a touch listener on the pager's inner RecyclerView decides during each gesture whether the
 * parent may take the scroll.
 */
package com.valdenix.course.ui.view.bff.circle

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.valdenix.cmstemplate.ui.view.realexam.isTableDevices
import com.valdenix.course.api.model.CircleInfo
import com.valdenix.course.api.model.HomeModuleInfo
import com.valdenix.course.databinding.ViewCircleListSectionBinding
import com.valdenix.course.logic.HomepageViewProxy
import com.valdenix.course.ui.adapter.circle.FeaturedCirclesPagerAdapter
import com.callaria.superclass.base.extensions.getDp
import kotlin.math.abs

class FeaturedCirclesSectionView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), HomepageViewProxy {

    /**
     * First access inflates the layout and attaches it to this view.
     */
    private val binding by lazy {
        ViewCircleListSectionBinding.inflate(LayoutInflater.from(context), this, true)
    }

    private var adapter: FeaturedCirclesPagerAdapter? = null

    private var touchDownX = 0f
    private var touchDownY = 0f

    /**
     * Gives 3 columns where isTableDevices() returns true, otherwise 2.
     */
    private val columnCount = if (isTableDevices()) 3 else 2
    private var hasMultiplePages = false
    private var touchListener: RecyclerView.OnItemTouchListener? = null

    private fun chunkCircles(circleInfoList: List<CircleInfo>): List<List<CircleInfo>> {
        // Each page holds three rows of columnCount circles. With 2 columns, 14 circles become
        // pages of 6, 6 and 2, and an empty list gives no pages.
        return circleInfoList.chunked(columnCount * 3)
    }

    override fun bind(moduleInfo: HomeModuleInfo, isAppend: Boolean, hasMore: Boolean) {
        val pages = chunkCircles(moduleInfo.moduleData.circleList)
        // The adapter stays null until initView runs, so these safe calls are skipped before then.
        adapter?.setPosition(moduleInfo.idx)
        binding.scrollingIndicator.visibility = if (pages.size <= 1) View.GONE else View.VISIBLE
        hasMultiplePages = pages.size > 1

        if (hasMultiplePages) {
            // With several pages, the pager gets a fixed height of 217 dp. A single page wraps its
            // content instead.
            binding.viewPager.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, 217.getDp())
        } else {
            binding.viewPager.layoutParams =
                LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        }

        adapter?.setData(pages)

        if (hasMultiplePages) {
            // Relies on ViewPager2 keeping its RecyclerView as child 0.
            val rv = binding.viewPager.getChildAt(0) as RecyclerView
            // Removes the listener from the last bind, so repeated binds do not stack listeners.
            touchListener?.let { rv.removeOnItemTouchListener(it) }
            // Keep horizontal swipes inside the pager, let vertical ones reach the parent.
            rv.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
                var x = 0f
                var y = 0f

                override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                    when (e.action) {
                        MotionEvent.ACTION_DOWN -> {
                            rv.parent.requestDisallowInterceptTouchEvent(true)
                            x = e.x
                            y = e.y
                        }

                        MotionEvent.ACTION_MOVE -> {
                            val disX = e.x - x
                            val disY = e.y - y
                            // A move of 30 px right and 10 px down counts as horizontal, so the
                            // parent is kept out. A move that is equal or mostly vertical lets the
                            // parent intercept.
                            if (abs(disX) > abs(disY)) {
                                rv.parent.requestDisallowInterceptTouchEvent(true)
                            } else {
                                rv.parent.requestDisallowInterceptTouchEvent(false)
                            }
                        }

                        else -> {
                            // Up, cancel and other actions hand interception back to the parent.
                            rv.parent.requestDisallowInterceptTouchEvent(false)
                        }
                    }
                    // Returning false leaves the events to the pager's normal handling. The
                    // listener only toggles the parent's interception.
                    return false
                }

                override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
                }

                override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
                }

            }.also { touchListener = it })
            binding.viewPager.isNestedScrollingEnabled = true
        } else {
            binding.viewPager.isNestedScrollingEnabled = false
        }
    }

    override fun initView(subjectId: Int, moduleCode: String) {
        binding.viewPager.isNestedScrollingEnabled = true
        // Starts with two empty placeholder pages until bind supplies real data.
        adapter = FeaturedCirclesPagerAdapter(arrayListOf<List<CircleInfo>>(ArrayList(), ArrayList()), columnCount)
        adapter?.setSubjectId(subjectId)

        binding.viewPager.apply {
            this.adapter = this@FeaturedCirclesSectionView.adapter
        }

        binding.scrollingIndicator.setupWithViewPager2(binding.viewPager)
    }
}
