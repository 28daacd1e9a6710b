/*
 * Shows the course flags handed over through the launch intent as a full-screen image gallery, and
 * starts lesson playback near a flag's mark time when the gallery's play control is tapped. launch
 * packs the list, starting index and play options into extras. onCreate hides the system bars,
 * reads those extras back, and passes the list and index to the CourseFlagBrowserView, registering
 * this activity as its listener. The view then calls onGalleryViewFaded to close the screen, or
 * onGalleryViewPlay with the current page index.
 */
package com.callaria.superclass.courseflag.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.base.utils.LiveUtil
import com.callaria.superclass.common.R
import com.callaria.superclass.courseflag.bean.CourseFlagData
import com.callaria.superclass.courseflag.ui.view.CourseFlagBrowserView
import com.callaria.superclass.router.service.LiveBackService
import com.callaria.superclass.study.databinding.LayoutActivityCourseFlagBrowserBinding
import com.callaria.superclass.ui.base.activity.BaseActivity
import com.dralania.photopicker.view.bigimage.BigImageViewer
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar

import java.io.Serializable

import kotlin.jvm.JvmStatic

@Route(path = "/courseflag/CourseFlagBrowserActivity")
class CourseFlagBrowserActivity : BaseActivity(), CourseFlagBrowserView.OnGalleryViewListener {

    private lateinit var binding: LayoutActivityCourseFlagBrowserBinding
    private lateinit var mImmersionBar: ImmersionBar
    /**
     * The default of 2 matches the intent default read in onCreate. It is only used to pick
     * between the two tracking event ids.
     */
    private var mFlagType = 2
    /**
     * Passed unchanged to LiveUtil.enteredPlaybackRoomForVideo, together with mBindType.
     */
    private var mIsSingleSection = false
    private var mBindType = 0
    private var mFlagList: List<CourseFlagData.CourseFlag> = emptyList()
    private var mClazzLessonNumber = ""

    /**
     * Every exit path goes through here, including back, a gallery fade and missing extras, so the
     * screen always closes with no exit animation.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    override fun onBackPressed() {
        finish()
    }

    private fun fullScreen() {
        mImmersionBar = ImmersionBar.with(this)
        mImmersionBar.hideBar(BarHide.FLAG_HIDE_BAR).init()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fullScreen()
        binding = LayoutActivityCourseFlagBrowserBinding.inflate(layoutInflater).also {
            setContentView(it.root)
            it.courseFlagGalleryView.setGalleryViewListener(this)
        }
        // With no extras there is nothing to show; the return skips all the extra reads below.
        if (intent.extras == null) {
            finish()
            return
        }
        // The safe cast gives null when the extra is missing or is not a List, and that null leads
        // to finish below.
        val flagList =
            intent.getSerializableExtra(KEY_COURSE_FLAG_LIST) as? List<CourseFlagData.CourseFlag>
        mFlagType = intent.getIntExtra(KEY_FLAG_TYPE, 2)
        mIsSingleSection = intent.getBooleanExtra(KEY_IS_SINGLE_SECTION, false)
        mBindType = intent.getIntExtra(KEY_BIND_TYPE, 0)
        mClazzLessonNumber = intent.getStringExtra(KEY_CLAZZ_LESSON_NUMBER).orEmpty()
        if (flagList != null) {
            mFlagList = flagList
            // The view itself rejects an index outside the list and then shows nothing, so a bad
            // position leaves an empty gallery rather than crashing.
            val position = intent.getIntExtra(KEY_POSITION, 0)
            binding.courseFlagGalleryView.showFlagGallery(mFlagList, position)
        } else {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels any pending loads on the shared BigImageViewer loader, which the gallery view
        // initializes.
        BigImageViewer.imageLoader().cancelAll()
    }

    override fun onGalleryViewFaded() {
        finish()
    }

    override fun onGalleryViewPlay(index: Int) {
        // Stays empty until onCreate stores the list, so an early or stale index simply does
        // nothing.
        if(mFlagList.isEmpty() || index < 0 || index >=mFlagList.size)
            return
        val flag = mFlagList[index]
        // Starts 3 units before the mark, for example 10 becomes 7. Values below 3 turn negative
        // and are clamped to 0 in both branches below.
        val markTime = flag.markTime.toLong() - 3
        // A flag with no video info plays nothing and sends no tracking event.
        val flagVideoInfo = flag.flagVideoInfo ?: return
        // The router result is cast directly, so a service that is missing or of another type
        // throws here.
        val liveBackService =
            ARouter.getInstance().build("/gt_live/live_back_service").navigation(this) as LiveBackService
        if (flagVideoInfo.isVideo) {
            val startTime = if (markTime >= 0) markTime else 0L
            // Fall back to the live video player when the playback room was not entered
            if (!LiveUtil.enteredPlaybackRoomForVideo(this, mBindType, flagVideoInfo.lesson_id, "0",
                    mIsSingleSection, startTime)) {
                // Reached only when LiveUtil reports that the playback room was not entered.
                liveBackService.playLiveVideo(this, flagVideoInfo.lesson_id, startTime)
            }
        } else {
            // Non-video flags replay online and also pass the flag's session id.
            liveBackService.playbackOnline(this, flagVideoInfo.lesson_id, flag.sessionId, if (markTime >= 0) markTime else 0)
        }

        // Runs after either play branch. A flag type of 2 picks the first event id, and any other
        // value picks the second.
        val eid = if (mFlagType == 2) "11582756106823680" else "11582758507800576"
        Tracker.d("大图浏览标记点击播放按钮")
            .withString("clazz_lesson_number", mClazzLessonNumber.takeIf { it.isNotEmpty() }.orEmpty())
            .track(eid)
    }

    companion object {
        private const val KEY_COURSE_FLAG_LIST = "COURSE_FLAG_LIST"
        private const val KEY_POSITION = "POSITION"
        private const val KEY_FLAG_TYPE = "FLAG_TYPE"
        private const val KEY_IS_SINGLE_SECTION = "IS_SINGLE_SECTION"
        private const val KEY_BIND_TYPE = "BIND_TYPE"
        private const val KEY_CLAZZ_LESSON_NUMBER = "CLAZZ_LESSON_NUMBER"
        /**
         * flagList must be Serializable at runtime, or the cast below throws before anything
         * starts.
         */
        @JvmStatic
        fun launch(
            context: Context,
            flagList: List<CourseFlagData.CourseFlag>,
            position: Int,
            flagType: Int,
            bindType: Int,
            isSingleSection: Boolean,
            clazzLessonNumber: String
        ) {
            val intent = Intent(context, CourseFlagBrowserActivity::class.java).apply {
                putExtra(KEY_COURSE_FLAG_LIST, flagList as Serializable)
                putExtra(KEY_POSITION, position)
                putExtra(KEY_FLAG_TYPE, flagType)
                putExtra(KEY_BIND_TYPE, bindType)
                putExtra(KEY_IS_SINGLE_SECTION, isSingleSection)
                putExtra(KEY_CLAZZ_LESSON_NUMBER, clazzLessonNumber)
            }
            context.startActivity(intent)
            // The zoom-in transition can only be applied from an Activity; other contexts start
            // the screen with the default animation.
            if (context is Activity) {
                context.overridePendingTransition(R.anim.zoom_out, 0)
            }
        }
    }
}
