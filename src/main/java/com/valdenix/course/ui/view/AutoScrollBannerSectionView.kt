/*
 * Shows a home page module's banners in an auto-scrolling ViewPager, with a "current/total"
 * indicator, and logs one exposure event per banner index for each data set. bind stores the
 * module info, converts it to banners and passes them to setData. If the orientation has changed
 * since the last check, that work is posted to the view's message queue instead of run at once.
 * setData resizes the card, resets the banner and exposure lists, builds a new adapter, and loops
 * and shows the indicator only for more than one banner. It then restarts scrolling and reports
 * page 0. Each page change restarts animated covers and logs exposure.
 */
package com.valdenix.course.ui.view

import android.content.Context
import android.support.rastermill.FrameSequenceDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.viewpager.widget.ViewPager
import com.valdenix.course.R
import com.valdenix.course.api.model.HomeModuleInfo
import com.valdenix.course.api.model.convertToBanner
import com.valdenix.course.api.model.getAdSource
import com.valdenix.course.databinding.BannerSectionLayoutBinding
import com.valdenix.course.logic.HomepageViewProxy
import com.valdenix.course.statistic.eventAdViewClick
import com.valdenix.course.statistic.eventAdViewShow
import com.valdenix.course.ui.adapter.AutoScrollBannerAdapter
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.getScreenWidth
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.common.adapter.BannerPagerAdapter
import com.callaria.superclass.common.banner.bean.ValdeNixBanner
import com.callaria.superclass.common.banner.utils.BannerUtils
import com.callaria.superclass.ui.utils.gifHelper.ImageGifBannerManger
import kotlin.math.absoluteValue

class AutoScrollBannerSectionView @JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        CardView(context, attrs, defStyleAttr), HomepageViewProxy {


    private lateinit var binding: BannerSectionLayoutBinding

    private var pagerAdapter: BannerPagerAdapter? = null
    private val bannerList by lazy { mutableListOf<ValdeNixBanner>() }
    private var moduleInfo: HomeModuleInfo? = null
    private var downX: Float = 0f
    private var downY: Float = 0f
    // Width-to-height ratio used by adjustBannerHeight: for 1050 px of available width the height
    // becomes 1050 / 2.9826088 ≈ 352 px.
    private val aspectRatio = 2.9826088f
    // Indices already reported by logAdExposure; setData clears it so a new data set is reported
    // again.
    private val alreadyShowAdIndexList by lazy { mutableListOf<Int>() }
    // Last orientation seen; checkOrientationChanged compares against it and overwrites it.
    var curOrientation: Int = 0

    init {
        initView()
        this.curOrientation = context.resources.configuration.orientation
    }


    //曝光
    private fun logAdExposure(position: Int) {
        // The size check guards the list index, and the contains check keeps repeat visits to a
        // page from logging again; adSource falls back to "" when no module info is bound.
        if (bannerList.size > position && alreadyShowAdIndexList.contains(position).not()) {
            MyLogger.d("AutoScrollBannerSectionView", "BannerExposure position = $position")
            alreadyShowAdIndexList.add(position)
            val it: ValdeNixBanner = bannerList[position]
            val adSource = moduleInfo?.let {
                it.getAdSource(position)
            } ?: ""
            eventAdViewShow(it, -1, adSource, position)
        }
    }


    override fun dispatchTouchEvent(e: MotionEvent): Boolean {
        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = e.x
                downY = e.y
            }
            //横向滑动时禁止父控件拦截
            MotionEvent.ACTION_MOVE -> {
                val xDistance = e.x - downX
                val yDistance = e.y - downY
                // A drag that is mostly sideways, e.g. 30 px across and 10 px down, keeps the
                // parent from taking the gesture so the pager can swipe.
                if (xDistance.absoluteValue > yDistance.absoluteValue) {
                    parent.requestDisallowInterceptTouchEvent(true)
                }
            }
            else -> {
                // UP, CANCEL and any other action hand interception back to the parent.
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        // The event always continues to the normal dispatch, so the pager still receives it.
        return super.dispatchTouchEvent(e)
    }

    // Setup for this view runs in the private initView called from init, so this override does
    // nothing.
    override fun initView(subjectId: Int, moduleCode: String) {
    }

    private fun initView() {
        binding = BannerSectionLayoutBinding.inflate(LayoutInflater.from(context), this)
        binding.bannerAutoscrollPager.addOnPageChangeListener(object :
            ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                if (bannerList.isNotEmpty()) {
                    // Reduces the pager position into the list range, e.g. position 7 with 3
                    // banners gives index 1.
                    updatePageIndicator(position % bannerList.size)
                }
            }

        })
        elevation = 0f
        setBackgroundResource(R.drawable.course_v2_shape_rect_conner_8_home_default_bg)
    }

    override fun bind(moduleInfo: HomeModuleInfo, isAppend: Boolean, hasMore: Boolean) {
        this.moduleInfo = moduleInfo

        // checkOrientationChanged also records the new orientation, so only the first bind after a
        // rotation takes the posted path.
        if (checkOrientationChanged()) {
            post { applyModuleData(this, moduleInfo) }
        } else {
            setData(moduleInfo.convertToBanner())
        }
    }


    private fun updatePageIndicator(position: Int) {
        if (bannerList.isNotEmpty()) {
            binding.bannerIndicator.text = "${position + 1}/${bannerList.size}"
            resumeGifFrames(position)
            logAdExposure(position)
        }
    }

    // Tells the shared GIF manager the current position, then stops and starts every
    // FrameSequenceDrawable cover among the pager's current children, skipping children without a
    // cover ImageView.
    private fun resumeGifFrames(position: Int) {
        ImageGifBannerManger.getInstance().setCurrentBannerPosition(position)
        //重新播放各页中的动图
        val mViewPager = binding.bannerAutoscrollPager
        val childCount = mViewPager.childCount
        for (i in 0 until childCount) {
            val child = mViewPager.getChildAt(i) ?: continue
            val ivAd =
                child.findViewById<ImageView>(R.id.bannerview_cover)
                    ?: continue
            (ivAd.drawable as? FrameSequenceDrawable)?.let {
                it.stop()
                it.start()
            }
        }
    }

    // Opens the banner's target through BannerUtils, then logs the click with the same adSource
    // fallback as exposure.
    private fun onBannerClick(position: Int) {
        if (bannerList.size > position) {
            val it: ValdeNixBanner = bannerList[position]
            BannerUtils.jumpToActivity(context, it)
            val adSource = moduleInfo?.let {
                it.getAdSource(position)
            } ?: ""
            eventAdViewClick(it, -1, adSource, position)
        }
    }

    private fun applyModuleData(view: AutoScrollBannerSectionView, moduleInfo: HomeModuleInfo) {
        view.setData(moduleInfo.convertToBanner())
    }


    // The height is set before the content changes. stopAutoScroll runs before startAutoScroll so
    // an earlier run is not left going. updatePageIndicator(0) logs the first banner's exposure
    // directly.
    private fun setData(banners: List<ValdeNixBanner>) {
        adjustBannerHeight()
        bannerList.clear()
        alreadyShowAdIndexList.clear()
        bannerList.addAll(banners)
        pagerAdapter = AutoScrollBannerAdapter(context, banners) { onBannerClick(it) }

        // Zero or one banner: no indicator, no infinite loop, and startAutoScroll will not start.
        if (banners.size <= 1) {
            binding.bannerIndicator.visibility = View.GONE
        } else {
            binding.bannerIndicator.visibility = View.VISIBLE

            binding.bannerIndicator.text = "1/" + banners.size
            pagerAdapter?.setInfiniteLoop(true)
            binding.bannerAutoscrollPager.setAutoScrollDurationFactor(4.0)
        }
        binding.bannerAutoscrollPager.adapter = pagerAdapter
        pagerAdapter!!.notifyDataSetChanged()
        stopAutoScroll()
        startAutoScroll()
        updatePageIndicator(0)
    }

    // Returns true once per orientation change and stores the new value.
    private fun checkOrientationChanged() =
        context.resources.configuration.orientation.let {
            if (curOrientation != it) {
                curOrientation = it
                true
            } else {
                false
            }
        }

    private fun adjustBannerHeight() {
        // Screen width minus 15dp on each side.
        val spaceH = getScreenWidth() - getDp(15) * 2
        val lp = binding.root.layoutParams
        lp.height = (spaceH / aspectRatio).toInt()
        binding.root.layoutParams = lp
    }


    override fun onAttachedToWindow() {
        startAutoScroll()
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        stopAutoScroll()
        super.onDetachedFromWindow()
    }

    fun startAutoScroll(){
        // Scrolling starts only with more than one banner, at an interval of 2500 passed to the
        // pager.
        if (bannerList.size > 1) {
            binding.bannerAutoscrollPager.startAutoScroll(2500)
        }
    }

    fun stopAutoScroll(){
        binding.bannerAutoscrollPager.stopAutoScroll()
    }
}
