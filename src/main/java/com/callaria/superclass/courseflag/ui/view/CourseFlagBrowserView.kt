/*
 * A full-screen ViewPager gallery that turns each course flag into a zoomable image page, with a
 * page counter and the flag's mark time shown over it. showFlagGallery is the entry point. It
 * checks the index, stores the list and position, and then initData builds one photo view per
 * flag, sets the adapter, swaps in a fresh page-change listener and jumps to the stored page. A
 * page change updates the stored position and both labels. The play control reports the current
 * page to the listener, while tapping a photo or pressing back reports a fade.
 */
package com.callaria.superclass.courseflag.ui.view

import android.content.Context
import android.graphics.RectF
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.widget.RelativeLayout

import androidx.viewpager.widget.ViewPager

import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.utils.DateTimeUtils
import com.callaria.superclass.courseflag.bean.CourseFlagData
import com.callaria.superclass.study.databinding.LayoutCourseFlagBrowserViewBinding
import com.dralania.photopicker.adapter.BigImageGalleryPhotoAdapter
import com.dralania.photopicker.model.PhotoInfo
import com.dralania.photopicker.view.bigimage.BigImageGalleryPhotoView
import com.dralania.photopicker.view.bigimage.BigImageViewer
import com.dralania.photopicker.view.bigimage.loader.GlideImageLoader

import kotlin.jvm.JvmOverloads

class CourseFlagBrowserView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    RelativeLayout(context, attrs, defStyleAttr), BigImageGalleryPhotoView.OnPhotoViewClickListener {
    private var mScreenRect: RectF? = null
    private val binding: LayoutCourseFlagBrowserViewBinding
    /**
     * The current page, written by showFlagGallery and onPageSelected and read by initData to
     * choose the starting page.
     */
    private var position = 0
    private var mViewList = mutableListOf<BigImageGalleryPhotoView>()
    private var adapter: BigImageGalleryPhotoAdapter? = null
    private var mFlagList: List<CourseFlagData.CourseFlag> = emptyList()
    /**
     * Every callback goes through a safe call, so events before setGalleryViewListener are
     * dropped.
     */
    private var galleryViewListener: OnGalleryViewListener? = null
    /**
     * Kept so that a repeated showFlagGallery removes the old listener instead of stacking a
     * second one.
     */
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null
    private var animDuration = DEFAULT_ANIM_DURATION

    init {
        binding = LayoutCourseFlagBrowserViewBinding.inflate(LayoutInflater.from(context), this,
            true)
        // The view must be focusable to receive the back key in onKeyDown; focus itself is
        // requested in showFlagGallery.
        isFocusable = true
        isFocusableInTouchMode = true
        // Sets up the process-wide image loader with the application context. The activity cancels
        // its pending loads in onDestroy.
        BigImageViewer.initialize(GlideImageLoader.with(context.applicationContext))
        // The empty listener makes the view clickable, so taps on empty areas are consumed here
        // and never reach views beneath it.
        setOnClickListener { }
    }

    private fun initData() {
        mViewList.clear()
        val size = mFlagList.size
        for (i in 0 until size) {
            val model: CourseFlagData.CourseFlag = mFlagList[i]
            // Only each flag's first image (index 0) becomes a page.
            val info = PhotoInfo(model.getImgUrl(0))
            val view = BigImageGalleryPhotoView(context, info)
            mViewList.add(view)
            view.setLongImageWidthAutoMatchParent(true)
            view.setPhotoViewClickListener(this)
        }
        adapter = BigImageGalleryPhotoAdapter(mViewList)
        binding.viewpager.adapter = adapter
        pageChangeListener?.let { binding.viewpager.removeOnPageChangeListener(it) }
        binding.viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                this@CourseFlagBrowserView.position = position
                // The counter is one-based, so the third page of five reads "3/5".
                binding.tvSize.text =
                    String.format("%d/%d", binding.viewpager.currentItem + 1, mFlagList.size)
                val flag = mFlagList[position]
                binding.tvDuration.text = DateTimeUtils.getTimeDescForHMS(flag.markTime.toInt())
            }

            override fun onPageScrollStateChanged(state: Int) {}
        }.also { pageChangeListener = it })
        // onPageSelected is not dispatched when the page does not change, for example for index 0,
        // which is why showFlagGallery also sets both labels itself.
        binding.viewpager.currentItem = position
        binding.llPlayContainer.setOnClickListener {
            // Reads the pager's current item at click time, so it follows any swiping since setup.
            galleryViewListener?.onGalleryViewPlay(binding.viewpager.currentItem)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        var ret = false
        // Back is consumed only while the view is visible; otherwise the default key handling
        // applies.
        if (keyCode == KeyEvent.KEYCODE_BACK
            && event.action == KeyEvent.ACTION_DOWN && visibility == VISIBLE
        ) {
            galleryViewListener?.onGalleryViewFaded()
            ret = true
        } else {
            ret = super.onKeyDown(keyCode, event)
        }

        return ret
    }

    override fun onPhotoViewClick() {
        galleryViewListener?.onGalleryViewFaded()
    }

    override fun onPhotoViewLongClick() {}

    fun setGalleryViewListener(listener: OnGalleryViewListener) {
        this.galleryViewListener = listener
    }

    fun showFlagGallery(flagList: List<CourseFlagData.CourseFlag>, index: Int) {
        // Also rejects an empty list. In that case the gallery and its labels keep whatever they
        // showed before.
        if (index < 0 || index >= flagList.size){
            MyLogger.d("GGGGGG", "errorrrrrr")
            return
        }
        // Posted so that focus is requested after the pending layout pass, letting the back key
        // reach onKeyDown.
        post { requestFocus() }
        mFlagList = flagList
        this.position = index
        val flag = flagList[index]
        initData()
        // Shows, for example, "1/4" when opening at index 0 of four flags.
        binding.tvSize.text =
            String.format("%d/%d", binding.viewpager.currentItem + 1, flagList.size)
        binding.tvDuration.text = DateTimeUtils.getTimeDescForHMS(flag.markTime.toInt())
    }

    interface OnGalleryViewListener {
        fun onGalleryViewFaded()
        fun onGalleryViewPlay(index: Int)
    }

    companion object {
        private const val DEFAULT_ANIM_DURATION = 200
    }
}
