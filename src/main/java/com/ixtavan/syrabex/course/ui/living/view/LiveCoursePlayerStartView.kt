/*
 * Shows a full-screen loading dialog for a live course and keeps it up until a recording step and
 * two players, a teacher player and a courseware player, report ready. Five 0/1 flags track
 * progress: recordSuccess sets one, and the player state listeners set the rest once
 * bindLivePlayerManager has attached them. Each change calls check, which turns the sum of the
 * flags into the bar's fraction and dismisses the dialog when all five are set. Between show and
 * dismiss the dialog also listens to the bandwidth monitor and shows the app's current speed.
 */
package com.ixtavan.syrabex.course.ui.living.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import com.aliyun.player.IPlayer
import com.ixtavan.common_library.utils.color
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.common_library.widget.dialog.BaseDialog
import com.ixtavan.syrabex.course.R
import com.ixtavan.syrabex.course.manager.LivePlayerManager
import com.ixtavan.network.http.bandwidth.NetworkBandwidthMonitor

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class LiveCoursePlayerStartView(context: Context) : BaseDialog(context), NetworkBandwidthMonitor.BandwidthListener {

    private val TAG = "LiveCoursePlayerStartView"

    private var mRootView: ConstraintLayout? = null
    private var mMessageText: AppCompatTextView? = null

    /**
     * Each flag is only ever 0 or 1, and check adds all five. Setting a flag to 1 again leaves the
     * sum unchanged, so repeated callbacks do not push progress past 5.
     */
    private var recordSuccess = 0
    private var teacherPlayerPrepareSuccess = 0
    private var teacherPlayerRender = 0
    private var coursewarePlayerPrepareSuccess = 0
    private var coursewarePlayerRender = 0

    var mProgressBar: LiveCoursePlayerStartProgressBar? = null

    override fun onCreateView(inflater: LayoutInflater, rootView: View): View {
        // The view is inflated with no parent. Its size is set in show by casting its layoutParams
        // to FrameLayout.LayoutParams, so it must be inside a FrameLayout by the time show runs.
        mRootView = inflater.inflate(R.layout.layout_live_course_player_start_progress, null, false) as ConstraintLayout
        mMessageText = mRootView?.findViewById(R.id.message)

        mProgressBar = mRootView?.findViewById(R.id.progress_bar)
        mProgressBar?.bgColor = color(com.ixtavan.common_library.R.color.theme_color_white)
        mProgressBar?.progressColor = color(com.ixtavan.common_library.R.color.theme_color_text_orange)
        mProgressBar?.percentage = 0.0f

        // Because the dialog cannot be cancelled by the user, it closes only through dismiss,
        // which check calls once progress reaches 5.
        setCancelable(false)
        getBackground().background = null
        mMessageText?.text = "当前网速"

        return mRootView!!
    }

    /**
     * With any liveStatus other than 2, this adds just 1 to the progress. For example, if no
     * player has reported yet, the bar reads 1/5 = 0.2.
     */
    fun recordSuccess(liveStatus: Int) {
        recordSuccess = 1

        // For live status 2 every player stage counts as done
        if (liveStatus == 2) {
            teacherPrepared()
            teacherRenderFirst()
            coursewarePrepared()
            coursewareRenderFirst()
        }

        check()
    }

    private val mCourseWarePlayerStatusListener =
        IPlayer.OnStateChangedListener { newState ->
            XLog.d(TAG, "mCourseWarePlayerStatusListener newState $newState")
            // Only states 2 and 3 change progress; every other state is only logged.
            when (newState) {
                2 -> coursewarePrepared()
                3 -> coursewareRenderFirst()
                else -> {
                }
            }
        }
    private val mTeacherPlayerStatusListener =
        IPlayer.OnStateChangedListener { newState ->
            XLog.d(TAG, "mTeacherPlayerStatusListener newState $newState")
            when (newState) {
                2 -> teacherPrepared()
                3 -> teacherRenderFirst()
                else -> {
                }
            }
        }


    private fun teacherPrepared() {
        teacherPlayerPrepareSuccess = 1
        check()
    }

    private fun coursewarePrepared() {
        coursewarePlayerPrepareSuccess = 1
        check()
    }

    /**
     * A first render also marks the player as prepared. A render callback that arrives without an
     * earlier prepared callback therefore still adds 2.
     */
    private fun teacherRenderFirst() {
        teacherPlayerPrepareSuccess = 1
        teacherPlayerRender = 1
        check()
    }

    private fun coursewareRenderFirst() {
        coursewarePlayerPrepareSuccess = 1
        coursewarePlayerRender = 1
        check()
    }


    private fun check() {
        XLog.d(
            TAG,
            "check -> recordSuccess=$recordSuccess,teacherPlayerPrepareSuccess=$teacherPlayerPrepareSuccess" +
                ",coursewarePlayerPrepareSuccess=$coursewarePlayerPrepareSuccess," +
                "teacherPlayerRender=$teacherPlayerRender,coursewarePlayerRender=$coursewarePlayerRender"
        )
        // Worked example: record done, teacher prepared and rendered, and courseware not yet
        // reported gives 1+1+0+1+0 = 3, so the bar shows 0.6.
        val progress =
            recordSuccess + teacherPlayerPrepareSuccess + coursewarePlayerPrepareSuccess + teacherPlayerRender + coursewarePlayerRender

        // Player and record callbacks may arrive off the main thread, so the bar update and
        // dismiss are posted through MainScope.
        MainScope().launch {
            mProgressBar?.percentage = (progress / 5.0f)
            if (progress == 5) {
                dismiss()
            }
        }
    }


    override fun show() {
        super.show()
        mRootView?.layoutParams = (mRootView!!.layoutParams as FrameLayout.LayoutParams).apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        // The listener is added here and removed in dismiss, so speed updates arrive only while
        // the dialog is shown.
        NetworkBandwidthMonitor.getInstance().addListener(this)
    }

    override fun dismiss() {
        super.dismiss()
        NetworkBandwidthMonitor.getInstance().removeListener(this)
    }

    /**
     * Only appKbps is displayed. The text change is posted to the main thread in the same way as
     * in check.
     */
    override fun onBandwidthUpdate(totalKbps: Long, appKbps: Long) {
        MainScope().launch {
            mMessageText?.text = "当前网速：${appKbps}KB/s"
        }
    }

    /**
     * Without this call the player flags can be set only by recordSuccess with liveStatus 2,
     * because no player callbacks ever reach the listeners.
     */
    fun bindLivePlayerManager(livePlayerManager: LivePlayerManager) {
        livePlayerManager.bindMainPlayerLoadStatusListener(mTeacherPlayerStatusListener)
        livePlayerManager.bindCourseWarePreparedListener(mCourseWarePlayerStatusListener)
    }
}
