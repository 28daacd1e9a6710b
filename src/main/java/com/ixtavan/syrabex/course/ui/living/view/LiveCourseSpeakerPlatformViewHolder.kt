/*
 * Shows one floating speaker platform, either with a live student's camera view or with a muted
 * recorded clip for a virtual student, placed at a fractional spot inside its parent.
 * showRealChild moves the student's SophonTextureView out of the real-student item view into the
 * platform, and hideRealChild puts it back with zeroed margins. showVirtualChild points the
 * AliPlayer at a URL, seeks to match the course position and schedules dismiss on the main-thread
 * handler for when the mic window ends. realUserAppearState and the mRecordStudent/mMacInfo pair
 * record what is on screen, so repeated calls for the same state return early.
 */
package com.ixtavan.syrabex.course.ui.living.view

import android.app.Activity
import android.content.Context
import android.graphics.SurfaceTexture
import android.os.Handler
import android.os.Looper
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.children
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.lifecycleScope
import com.aliyun.player.AliPlayer
import com.aliyun.player.AliPlayerFactory
import com.aliyun.player.IPlayer
import com.aliyun.player.source.UrlSource
import com.ixtavan.arouter.RouterPath
import com.ixtavan.common_library.R
import com.ixtavan.common_library.activity.BaseActivity
import com.ixtavan.common_library.ext.playAnimWithoutSystemScaleValue
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.common_library.utils.dimenPx
import com.ixtavan.syrabex.course.data.OpenMicTimeStamps
import com.ixtavan.syrabex.course.data.VisualStudent
import com.ixtavan.syrabex.course.manager.LivePlayerHelper
import com.ixtavan.syrabex.course.ui.living.v2.student.real.LiveCourseRealStudentItemView
import com.ixtavan.syrabex.course.utils.TextureViewOutLineProvider
import com.ixtavan.user.UserConstants
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.webrtc.sdk.SophonTextureView

/**
 * realStudentItemView may be null; every use goes through a safe call, so with null the
 * texture-view moves and the speaking markers are skipped.
 */
class LiveCourseSpeakerPlatformViewHolder(
    activity: Activity,
    speakerPlatformView: LiveCourseSpeakerPlatformView,
    private var realStudentItemView: LiveCourseRealStudentItemView?
) {

    private val TAG = "LiveCourseSpeakerPlatformViewHolder"

    private val mSpeakerPlayer: AliPlayer
    private val mContext: Context = activity
    /**
     * Posted by showVirtualChild for the end of a mic window; removed by showRealChild, by each
     * new virtual show, by dismiss and on destroy.
     */
    private val mRunnable: Runnable =
        Runnable {
            dismiss()
        }
    /**
     * Bound to the main looper, so the timed dismiss touches views on the UI thread.
     */
    private val mHandler = Handler(Looper.getMainLooper())
    private val mSpeakerPlatform: LiveCourseSpeakerPlatformView
    /**
     * Together with mMacInfo, the virtual student and mic window now shown; both are null when no
     * virtual clip is shown, and showVirtualChild compares against them to skip duplicates.
     */
    private var mRecordStudent: VisualStudent? = null
    private var mMacInfo: OpenMicTimeStamps? = null
    /**
     * Set from the item's container in showRealChild and kept after hideRealChild returns the
     * view, so it is reused if no SophonTextureView is found next time.
     */
    private var liveCourseChildTextureView: TextureView? = null
    /**
     * True while the real student's view sits on the platform; show and hide both check it, so a
     * second show or hide in a row does nothing.
     */
    private var realUserAppearState = false
    /**
     * Owned here: wraps the TextureView's SurfaceTexture and is released whenever it is replaced
     * or the texture is destroyed.
     */
    private var mSpeakerSurface: Surface? = null

    init {
        mSpeakerPlatform = speakerPlatformView
        mSpeakerPlayer = AliPlayerFactory.createAliPlayer(mContext)
        mSpeakerPlayer.setTraceId(UserConstants.userInfo.userId) //traceId 可以配置为用户id

        initSpeakerPlayer()
        // The player lives as long as the screen; it is released when the activity is destroyed.
        (mContext as? BaseActivity)?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                // Pending dismiss calls are dropped before release, so none of them calls pause on
                // the released player.
                mHandler.removeCallbacksAndMessages(null)
                mSpeakerPlayer.release()
            }
        })
        // INVISIBLE rather than GONE keeps the platform laid out, so the width and height read by
        // changeSpeakerPosition stay measured.
        speakerPlatformView.setVisibility(View.INVISIBLE)
    }

    private fun initSpeakerPlayer() {
        // Only the clip's picture is shown; its audio stays muted.
        mSpeakerPlayer.isMute = true
        //设置事件回调 准备完成事件
        mSpeakerPlayer.setOnPreparedListener(IPlayer.OnPreparedListener {
            XLog.d(TAG, "initSpeakerPlayer -> speakerPlayer prepared")
        })
        //渲染开始
        mSpeakerPlayer.setOnRenderingStartListener(IPlayer.OnRenderingStartListener {
            XLog.d(TAG, "mSpeakerPlayer RenderingStart")
        })
        //异常事件
        mSpeakerPlayer.setOnErrorListener(IPlayer.OnErrorListener {
            XLog.d(TAG, "mSpeakerPlayer StateChanged " + it.msg)
        })
        //状态改变事件
        mSpeakerPlayer.setOnStateChangedListener(IPlayer.OnStateChangedListener {
            when (it) {
                IPlayer.prepared -> { //播放器已经准备完成。
                    XLog.d(TAG, "mSpeakerPlayer -> status=IPlayer.prepared")
                    // start is called here, not right after prepare in showVirtualChild; the
                    // texture view, hidden by showVirtualChild, becomes visible only once the new
                    // source is ready.
                    mSpeakerPlayer.start()
                    mSpeakerPlatform.mLiveCourseSpeakerTextureView.visibility = View.VISIBLE
                }
                IPlayer.completion -> { //播放器播放完成。
                    XLog.d(TAG, "mSpeakerPlayer -> status=IPlayer.completion")
                }
            }
        })
        LivePlayerHelper.setPlayerConfig(mSpeakerPlayer, IPlayer.ScaleMode.SCALE_ASPECT_FIT)
        // Clips the video to rounded corners, with a 6dp radius on pad and 8dp otherwise.
        mSpeakerPlatform.mLiveCourseSpeakerTextureView.outlineProvider = if (RouterPath.IS_PAD == 1)
            TextureViewOutLineProvider(dimenPx(R.dimen.dp_6))
        else
            TextureViewOutLineProvider(dimenPx(R.dimen.dp_8))
        mSpeakerPlatform.mLiveCourseSpeakerTextureView.clipToOutline = true
        mSpeakerPlatform.mLiveCourseSpeakerTextureView.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
                // A Surface left over from an earlier texture is released before a new one wraps
                // this texture and goes to the player.
                mSpeakerSurface?.release()
                mSpeakerSurface = Surface(surface)
                mSpeakerPlayer.setSurface(mSpeakerSurface)
            }

            override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {}
            // The wrapping Surface is released here, and returning true lets the TextureView
            // release the SurfaceTexture.
            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                mSpeakerPlayer.setSurface(null)
                mSpeakerSurface?.release()
                mSpeakerSurface = null
                return true
            }

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
        }
    }

    fun showRealChild(nikeName: String, position: String, currentPosition: Long) {
        (mContext as? BaseActivity)?.lifecycleScope?.launch(Dispatchers.Main) {
            if(realUserAppearState) return@launch
            XLog.d(TAG, "showRealChild -> realUserAppearState = $realUserAppearState currentPosition:$currentPosition")
            realUserAppearState = true
            // If several SophonTextureView children exist, the last one wins; if none exist, the
            // field keeps its earlier value.
            realStudentItemView?.playerContainer?.children?.forEach {
                if (it is SophonTextureView) liveCourseChildTextureView = it
            }
            // A null result leaves the platform where it was.
            changeSpeakerPosition(position)?.let {
                mSpeakerPlatform.layoutParams = it
            }
            if (liveCourseChildTextureView != null) {
                realStudentItemView?.playerContainer?.removeView(liveCourseChildTextureView)
                mSpeakerPlatform.mRealPlayerContainer.addView(liveCourseChildTextureView, 0)//强制放到底部
            } else {
                XLog.d(TAG, "showRealChild liveCourseChildTextureView is null")
            }
            mSpeakerPlatform.mLiveCourseSpeakerName.setText(nikeName)
            // The drawable is cleared before the mic animation is loaded and started again.
            mSpeakerPlatform.mLiveCourseSpeakerMicLottieView.setImageResource(0)
            mSpeakerPlatform.mLiveCourseSpeakerMicLottieView.setAnimation("lottie/live/mic/data.json")
            mSpeakerPlatform.mLiveCourseSpeakerMicLottieView.playAnimWithoutSystemScaleValue()
            realStudentItemView?.micLayout?.visibility = View.GONE
            mSpeakerPlatform.mRealPlayerContainer.visibility = View.VISIBLE
            mSpeakerPlatform.visibility = View.VISIBLE
            mSpeakerPlatform.mLiveCourseSpeakerTextureView.visibility = View.GONE
            realStudentItemView?.showSpeaking()
            // The live view replaces any virtual clip: the timed dismiss is cancelled, the pair is
            // forgotten so the same mic window can be shown again later, and the player is
            // stopped.
            mHandler.removeCallbacks(mRunnable)
            mRecordStudent = null
            mMacInfo = null
            mSpeakerPlayer.stop()
        }
    }

    fun hideRealChild(currentPosition: Long) {
        (mContext as? BaseActivity)?.lifecycleScope?.launch(Dispatchers.Main) {
            if(realUserAppearState.not()) return@launch
            XLog.d(TAG, "hideRealChild -> realUserAppearState = $realUserAppearState  currentPosition :$currentPosition")
            realUserAppearState = false
            // dismiss drops pending callbacks, forgets the virtual pair and pauses the player
            // before the live view is taken down.
            dismiss()
            mSpeakerPlatform.mRealPlayerContainer.visibility = View.GONE
            mSpeakerPlatform.visibility = View.INVISIBLE
            mSpeakerPlatform.mLiveCourseSpeakerTextureView.visibility = View.GONE
            realStudentItemView?.closeSpeaking()
            realStudentItemView?.micLayout?.visibility = View.VISIBLE
            if (liveCourseChildTextureView != null) {
                mSpeakerPlatform.mRealPlayerContainer.removeView(liveCourseChildTextureView)
                // Assumes FrameLayout params; the margins are zeroed and the view is put back at
                // index 0 of the item's container.
                val layoutParams: FrameLayout.LayoutParams = liveCourseChildTextureView?.layoutParams as FrameLayout.LayoutParams
                layoutParams.topMargin = 0
                layoutParams.bottomMargin = 0
                layoutParams.leftMargin = 0
                layoutParams.rightMargin = 0
                realStudentItemView?.playerContainer?.addView(liveCourseChildTextureView, 0, layoutParams)
            } else {
                XLog.d(TAG, "hideRealChild liveCourseChildTextureView is null")
            }
            mSpeakerPlatform.mLiveCourseSpeakerMicLottieView.cancelAnimation()
            mSpeakerPlatform.mLiveCourseSpeakerName.setText("")
            mSpeakerPlayer.stop()
        }
    }

    /**
     * Example: start=10000, end=25000, currentPosition=12000 and an empty virtualTotalUrl play
     * openMicVideoUrl from 2000ms and dismiss after 13000ms; with a non-empty virtualTotalUrl the
     * seek is to 12000 itself.
     */
    fun showVirtualChild(
        student: VisualStudent,
        macInfo: OpenMicTimeStamps,
        currentPosition: Long,
        virtualTotalUrl: String
    ) {
        // Compares with equals, so a new call for the same student and mic window, such as a
        // repeated tick, returns before touching the player.
        if (mRecordStudent != null && mMacInfo != null && mRecordStudent == student && mMacInfo == macInfo) return
        XLog.d(TAG, "showVirtualChild " + macInfo.start + " " + macInfo.end + " " + macInfo.openMicVideoUrl+" virtualTotalUrl: "+virtualTotalUrl+" currentPosition: "+currentPosition)
        mHandler.removeCallbacks(mRunnable)
        mRecordStudent = student
        mMacInfo = macInfo
        changeSpeakerPosition(macInfo.cameraPosition)?.let {
            mSpeakerPlatform.layoutParams = it
        }
        mSpeakerPlatform.visibility = View.VISIBLE
        mSpeakerPlatform.mLiveCourseSpeakerTextureView.visibility = View.GONE
        realStudentItemView?.closeSpeaking()
        mSpeakerPlatform.mLiveCourseSpeakerName.setText(student.name)
        // A non-empty virtualTotalUrl takes precedence over the per-window openMicVideoUrl.
        mSpeakerPlayer.setDataSource(UrlSource().apply {
            if(virtualTotalUrl.isNotEmpty()){
                uri = virtualTotalUrl
            } else {
                uri = macInfo.openMicVideoUrl
            }
        })
        mSpeakerPlatform.mLiveCourseSpeakerMicLottieView.setImageResource(0)
        mSpeakerPlatform.mLiveCourseSpeakerMicLottieView.setAnimation("lottie/live/mic/data.json")
        mSpeakerPlatform.mLiveCourseSpeakerMicLottieView.playAnimWithoutSystemScaleValue()
        // The player starts only from the state listener once it reports prepared.
        mSpeakerPlayer.prepare()
        if(virtualTotalUrl.isNotEmpty()){
            mSpeakerPlayer.seekTo(currentPosition)
        } else {
            mSpeakerPlayer.seekTo(currentPosition - macInfo.start.toLong())
        }
        // If currentPosition is already past end, the delay is negative and the Handler runs
        // dismiss as soon as it can.
        mHandler.postDelayed(mRunnable, macInfo.end.toLong() - currentPosition)
    }

    /**
     * position is a comma list of fractions: phones read items 0 and 1, pads items 2 and 3. The
     * margin is the free space times the fraction, e.g. parent width 1000, platform width 300 and
     * x 0.5 give leftMargin 350. A missing item, a non-number or a parent that is not a View
     * throws inside the try and yields null. The returned object is the platform's own params,
     * changed in place; callers assign it back so the view lays out again.
     */
    private fun changeSpeakerPosition(position: String): FrameLayout.LayoutParams? {
        XLog.d(TAG, "changeSpeakerPosition -> position=$position")
        val list = position.split(",")
        val layoutParams = mSpeakerPlatform.layoutParams as? FrameLayout.LayoutParams
        if (list.isEmpty() || layoutParams == null) return null
        try {
            XLog.d(TAG, "positionXY x: $list")
            val x: Float = if (RouterPath.IS_PAD == 1) {
                list[2].toFloat()
            } else{
                list[0].toFloat()
            }

            val y: Float = if (RouterPath.IS_PAD == 1) {
                list[3].toFloat()
            } else{
                list[1].toFloat()
            }
            // The platform's current measured size is used, so the fractions keep it fully inside
            // the parent for values from 0 to 1.
            val fatherViewWidth = (mSpeakerPlatform.parent as View).width
            val fatherViewHeight = (mSpeakerPlatform.parent as View).height
            val childViewWidth = mSpeakerPlatform.width
            val childViewHeight = mSpeakerPlatform.height
            layoutParams.leftMargin = ((fatherViewWidth-childViewWidth) * x).toInt()
            layoutParams.topMargin = ((fatherViewHeight-childViewHeight) * y).toInt()
            XLog.d(TAG, "positionXY  x = $x")
            XLog.d(TAG, "positionXY  y = $y")
        } catch (e: Exception) {
            XLog.d(TAG, "positionXY error : ${e.stackTraceToString()}")
            return null
        }
        return layoutParams
    }


    /**
     * Runs from the timed runnable at the end of a mic window and from hideRealChild. It pauses
     * rather than stops, so the current source stays set.
     */
    fun dismiss() {
        XLog.d(TAG,"dismiss!!!!!!!!!!!!!!!!!!!!!!!!!!")
        // 先将所有 callbacks 和 messages从队列中移除
        mHandler.removeCallbacksAndMessages(null)
        mSpeakerPlatform.visibility = View.INVISIBLE
        // Forgetting the shown pair lets a seek back into the same mic window show it again.
        mRecordStudent = null
        mMacInfo = null
        // 暂停播放
        mSpeakerPlayer.pause()
    }
}
