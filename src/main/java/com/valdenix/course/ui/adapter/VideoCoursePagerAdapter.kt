/*
 * Turns a course's video list into recycled player pages for a ViewPager, with an optional
 * wrap-around mode that makes the pager seem endless. initData stores the module data, releases
 * the players held by the shared VideoCoursePageManager and then forces every page to rebuild.
 * getView reuses or creates a VideoCoursePlayerView and binds it through videoPlaySuccess. It
 * registers the view with the manager and asks the manager to play only for the page at real index
 * 0. videoUrlList is derived from courseData on every read, so counts and bounds follow the latest
 * data.
 */
package com.valdenix.course.ui.adapter

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.valdenix.course.data.CourseVideo
import com.valdenix.course.data.PageVideoModuleData
import com.valdenix.course.ui.view.video.VideoCoursePlayerView
import com.valdenix.course.util.VideoCoursePageManager
import com.callaria.superclass.ad.R
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.statistic.addPlayerByVideoDetail
import com.callaria.superclass.ui.base.adapter.RecyclingPagerAdapter
import com.callaria.superclass.ui.widget.viewpagerindicator.IconPagerAdapter

class VideoCoursePagerAdapter : RecyclingPagerAdapter(), IconPagerAdapter {
    private var pageSource: String = ""
    private var clazzId: String = ""
    private var infiniteLoop: Boolean = false
    private var courseData: PageVideoModuleData? = null
    private var courseVideos: List<CourseVideo> = emptyList()

    override fun getCount(): Int {
        MyLogger.d("courseVideoAdapter", "getCount = ${videoUrlList.size}")
        // In loop mode the count is Integer.MAX_VALUE, so the pager never reaches an end;
        // getRealPosition folds each position back into the list.
        return if (infiniteLoop) Integer.MAX_VALUE else videoUrlList.size
    }

    override fun getItemPosition(obj: Any): Int {
        // POSITION_NONE makes the pager treat every existing page as changed, so all pages are
        // rebuilt after notifyDataSetChanged in initData.
        return PagerAdapter.POSITION_NONE
    }

    /**
     * 获取资源ID, indicator小圆点
     */
    override fun getIconResId(index: Int): Int {
        return R.drawable.home_icon_indicator_selector
    }

    /**
     * indicator count of icon
     */
    override fun getIconCount(): Int {
        MyLogger.d("courseVideoAdapter", "getIconCount = ${videoUrlList.size}")
        return videoUrlList.size
    }

    val videoUrlList: List<String>
        get() = courseData?.courseVideoList?.map { it.videoUrl } ?: emptyList()

    override fun getView(position: Int, convertView: View?, container: ViewGroup): View {
        return (convertView as? VideoCoursePlayerView ?: VideoCoursePlayerView(container.context)).apply {
            val currentPosition = getRealPosition(position)
            // Positions outside the list, such as any position when the list is empty, get a view
            // that is returned unbound and unregistered.
            if (currentPosition in videoUrlList.indices) {
                courseData?.let {
                    videoPlaySuccess(it, pageSource, clazzId,getRealPosition(position))
                }
                MyLogger.d("courseVideoAdapter", "getView currentPosition = $currentPosition")
                VideoCoursePageManager.addPlayerView(this)
                // Only real index 0 reports its video through addPlayerByVideoDetail and requests
                // playback, so in loop mode every page mapping to index 0 does so.
                if (currentPosition == 0) {
                    addPlayerByVideoDetail(videoUrlList[currentPosition], currentPosition)
                    VideoCoursePageManager.requestPlay()
                }
            }
        }
    }

    private fun getRealPosition(position: Int): Int {
        return if (infiniteLoop) {
            // For example, 5 videos and pager position 12 give 12 % 5 = 2; an empty list divides
            // by 1 instead of 0, giving position unchanged rather than a crash.
            position % if (videoUrlList.isEmpty()) 1 else videoUrlList.size
        } else position
    }

    fun initData(course: PageVideoModuleData,pageSource: String,clazzId:String) {
        // List equality compares elements, so an equal list returns early and keeps the old
        // pageSource and clazzId and the current players.
        if (courseVideos == course.courseVideoList) {
            MyLogger.d("courseVideoAdapter", "courseVideoList is same")
            return
        }
        this.courseVideos = course.courseVideoList
        courseData = course
        this.pageSource = pageSource
        this.clazzId = clazzId
        // Players from the old list are released before the rebuild so the manager holds only
        // views created for the new data.
        VideoCoursePageManager.releaseAll()
        MyLogger.d("courseVideoAdapter", "size = ${course.courseVideoList.size}")
        notifyDataSetChanged()
    }

    fun setInfiniteLoop(isInfiniteLoop: Boolean): VideoCoursePagerAdapter {
        infiniteLoop = isInfiniteLoop
        return this
    }
}
