package com.ixtavan.syrabex.course.ui.living

import android.app.Activity
import android.view.TextureView
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatTextView
import androidx.media3.ui.PlayerView

import com.airbnb.lottie.LottieAnimationView
import com.aliyun.player.alivcplayerexpand.widget.TextureRenderView
import com.ixtavan.common_library.base.loading.ILoadingView
import com.ixtavan.common_library.card.IViewLifecycle
import com.ixtavan.syrabex.course.data.Session
import com.ixtavan.syrabex.course.ui.living.data.record.LiveCourseLiveRecordDto
import com.ixtavan.syrabex.course.ui.living.playback.ILiveCoursePlayerController
import com.ixtavan.syrabex.course.ui.living.playback.LiveCoursePlaybackUserHolder
import com.ixtavan.syrabex.course.ui.living.v2.student.real.LiveCourseRealStudentItemView
import com.ixtavan.syrabex.course.ui.living.view.LiveCourseCountDownView
import com.ixtavan.syrabex.course.ui.living.view.LiveCourseQuestionCDView
import com.ixtavan.syrabex.course.ui.living.view.LiveCourseSpeakerPlatformViewHolder
import com.ixtavan.syrabex.course.ui.living.view.LiveTestViewHolder
import com.ixtavan.syrabex.course.ui.living.view.encourage.EncourageRootAnimeView
import com.ixtavan.syrabex.course.ui.living.view.wordboard.ILiveCourseRealStudentWordBoardListener

/**
 * Views and actions of the live course screen, with the same lifecycle callbacks as other
 * IViewLifecycle holders.
 */
interface ILiveCourseViewHolder : IViewLifecycle {

    val activity: Activity

    fun initTitle()

    fun initNetworkView()

    val backButton: View

    val title: AppCompatTextView?

    val userTextureView: PlayerView

    val teacherExoPlayerView: PlayerView

    val coursewareView: TextureRenderView

    val rollCallView: TextureRenderView

    val interactTextureView: TextureRenderView

    val interactBoardContainer: FrameLayout?

    val aIStreamFrameLayout: FrameLayout?

    /**
     * Both Lottie members are nullable, so callers must null-check before starting animations.
     */
    val activeLottieViewBg: View?
    val activeLottieView: LottieAnimationView?

    fun setNetwork(value: Long)

    val questionContainer: FrameLayout

    val questionCDView: LiveCourseQuestionCDView?

    /**
     * Defaults to null; only implementations that override it supply the encourage animation.
     */
    val encourageRootAnimeView: EncourageRootAnimeView?
        get() = null

    val realStudentItemView: LiveCourseRealStudentItemView?

    val liveTestViewHolder: LiveTestViewHolder?

    /**
     * These cover, timer and listen views are nullable and may be absent from a layout.
     */
    val teacherCover: TextView?

    val coursewareCover: View?

    val teacherVideoTimeView: TextView?

    val userCoverView: View?

    val teacherListenView: TextureView?

    /** The mark shown while the teacher is on the platform (the question's teacher clip); null when the screen has none. */
    val teacherPlatformingIcon: View?
        get() = null

    val iLiveCourseVirtualStudents: ILiveCourseVirtualStudents?

    fun showMic()
    fun closeMic()

    fun dismissPrepareView()

    fun getSpeakerPlatformViewHolder(): LiveCourseSpeakerPlatformViewHolder?

    fun getCountDownView(): LiveCourseCountDownView?

    /**
     * The three getters below default to null, so implementations override only those they
     * provide.
     */
    fun getPlayerController(): ILiveCoursePlayerController? = null

    fun getUserPlaybackViewHolder(): LiveCoursePlaybackUserHolder? = null

    fun getLiveCourseRealStudentWordBoardListener(): ILiveCourseRealStudentWordBoardListener? = null

    /**
     * The view side of the interaction clip's player (playback): told when the clip starts drawing
     * and of each state change. Null (the default) when the screen shows nothing for it.
     */
    val interactPlayViewListener: InteractPlayViewListener?
        get() = null

    interface InteractPlayViewListener {
        fun onRenderingStart()

        /** [retry] is answered with whether the clip should rewind before it is prepared again. */
        fun onPlayStateChanged(newState: Int, autoChange: Boolean, retry: (Boolean) -> Unit)
    }

    /**
     * The screen that handles the end of the course: the activity, when it implements
     * ILiveCourseControl.
     */
    val liveControl: ILiveCourseControl?
        get() = activity as? ILiveCourseControl

    /**
     * Shows (true) or hides (false) the loading state while the main video stalls, on screens
     * that implement ILoadingView.
     */
    fun showIfIsLag(isLag: Boolean) {
        val loadingView = activity as? ILoadingView ?: return
        if (isLag) {
            loadingView.showLoading()
        } else {
            loadingView.hideAllView()
        }
    }

    /*
     * The V3 live course (v3/LiveCourseManagerV3) drives the screen through the members below.
     */

    /** The refresh state after the main video stalled or the courseware failed: the lag state. */
    fun showRefreshView() = showIfIsLag(true)

    /** A short message over the room; [duration] in ms (over 2 s shows it long). */
    fun showLiveCourseToast(message: String, duration: Int) {
        Toast.makeText(activity, message, if (duration > 2000) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
    }

    /** The session's mark over the room once it plays; screens without one show nothing. */
    fun showLiveCourseWater(session: Session) {}

    /** The test panel's readout (test builds) once the course plays from [position] ms. */
    fun showLiveTestView(record: LiveCourseLiveRecordDto?, position: Long) {
        liveTestViewHolder?.videoTime = "status=${record?.liveStatus ?: -1} position=$position"
    }

    /** The child's own camera picture, once the push preview has started. */
    fun showMirrorView() {
        userTextureView.visibility = View.VISIBLE
    }

    /** The course has ended (status 3): the screen's end of course. */
    fun showNextModuleView() {
        liveControl?.onCourseComplete(true)
    }

    /** Whether the room has started playing; screens that show it override this. */
    fun setLiveCourseStatus(isLiving: Boolean) {}
}
