/*
 * Shows one virtual student as an avatar and nickname and switches it to an answering indicator
 * during that student's playback windows. bindData stores the student and platform holder that the
 * heartbeat handler reads later. While attached to a window, the view receives
 * LiveCourseLooperHeartbeatEvent. Each heartbeat hops to the main thread, finds the first stamp
 * covering the video position, and tells the holder to show the virtual child. Otherwise it
 * restores the avatar and name.
 */
package com.ixtavan.syrabex.course.ui.living.view.childs

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixtavan.common_library.utils.CornerTransform
import com.ixtavan.common_library.utils.dimenPx
import com.ixtavan.common_library.widget.FontTextView
import com.ixtavan.syrabex.course.R
import com.ixtavan.syrabex.course.data.VisualStudent
import com.ixtavan.syrabex.course.ui.living.event.LiveCourseLooperHeartbeatEvent
import com.ixtavan.syrabex.course.ui.living.view.LiveCourseSpeakerPlatformViewHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LiveCourseVirtualUserItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {
    private val TAG = "LiveCourseVirtualUserViewHolder"
    private val headImageView: AppCompatImageView
    private val nikeNameTv: FontTextView
    private val liveCourseVirtualUserAnswer : View

    /**
     * Set by bindData and read on every heartbeat; while they are null, heartbeats change nothing.
     */
    internal var mSpeakerHolder: LiveCourseSpeakerPlatformViewHolder? = null
    internal var mVisualStudent: VisualStudent? = null

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.item_live_course_virture_user_layout, this)
        headImageView =
            findViewById(R.id.liveCourseVirtureUserHeadImg)
        nikeNameTv =
            findViewById(R.id.liveCourseVirtureUserNikeName)
        liveCourseVirtualUserAnswer = findViewById(R.id.liveCourseVirtualUserAnswer)
    }

    fun bindData(
        data: VisualStudent,
        speakerHolder: LiveCourseSpeakerPlatformViewHolder?
    ) {
        this.mSpeakerHolder = speakerHolder
        this.mVisualStudent = data
        if (data != null) {
            nikeNameTv.text = data.name
            loadUserHeadImg(data)
        }

    }

    private fun loadUserHeadImg(data: VisualStudent) {
        // Glide.with throws for a destroyed Activity, so loading is skipped once the host is
        // finishing. A non-Activity context always proceeds.
        val activity = nikeNameTv.context as? Activity
        if (activity != null && (activity.isFinishing || activity.isDestroyed))
            return

        // The radius comes from the dp_20 dimension, and all four corners are rounded.
        val cornerTransform = CornerTransform(nikeNameTv.context, com.ixtavan.common_library.R.dimen.dp_20.dimenPx().toFloat())
        cornerTransform.setNeedCorner(true, true, true, true)

        val requestOptions = RequestOptions().transform(cornerTransform)
        Glide.with(nikeNameTv.context)
            .asBitmap()
            .apply(requestOptions)
            .load(data.studentHeadImg)
            .into(headImageView)
    }

    /**
     * Subscription follows window attachment, so recycled rows that are detached stop reacting to
     * heartbeats until they are reattached.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getDefault().unregister(this)
    }


    /**
     * BACKGROUND delivery keeps the handler off the main thread, so view changes are moved back to
     * it through MainScope.
     */
    @Subscribe(
        threadMode = ThreadMode.BACKGROUND
    )
    fun onEvent(event: LiveCourseLooperHeartbeatEvent) {
        // Show the answering state while the playback position lies inside one of the student's stamps
        MainScope().launch {
            val currentMainVideoPosition = event.currentMainVideoPosition
            mVisualStudent?.let {
                var findAnime = false
                val stamps = it.stamps
                for (stamp in stamps) {
                    val startMills = stamp.start.toLong()
                    // A window ends at start plus formattedVideoDuration. For a start of 2000 and
                    // a duration of 3000, the student shows as answering from 2000 to 5000
                    // inclusive.
                    val endMills = startMills + stamp.formattedVideoDuration
                    if (startMills <= currentMainVideoPosition && currentMainVideoPosition <= endMills) {
                        mSpeakerHolder?.showVirtualChild(
                            it,
                            stamp,
                            currentMainVideoPosition,
                            ""
                        )

                        // Only the first matching stamp is used, and the flag tells the code below
                        // whether any stamp matched.
                        findAnime = true
                        startAnime()
                        break
                    }
                }

                // This runs on every heartbeat outside all windows, so the avatar is reloaded each
                // time.
                if (!findAnime) {
                    stopAnime(it)
                }
            }
        }


    }

    /**
     * Hides the indicator and shows the name again. The avatar must be reloaded because startAnime
     * cleared the image.
     */
    internal fun stopAnime(it: VisualStudent) {
        liveCourseVirtualUserAnswer.visibility = View.GONE
        nikeNameTv.visibility = View.VISIBLE
        loadUserHeadImg(it)
    }

    /**
     * setImageResource(0) clears the avatar so only the answering indicator is visible.
     */
    internal fun startAnime() {
        liveCourseVirtualUserAnswer.visibility = View.VISIBLE
        nikeNameTv.visibility = View.GONE
        headImageView.setImageResource(0)
    }

}
