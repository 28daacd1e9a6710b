/*
 * Runs playback of a recorded live course and drives it through the activity lifecycle. onCreate
 * builds the view holder and one LivePlaybackPlayerManager, which is shared by the action manager
 * and by the LiveCoursePlaybackManager that gets most lifecycle calls. onResume asks that manager
 * whether to play, then refreshes on an IO coroutine while a ten-second main-thread timer waits to
 * raise the load-failed dialog. The back dialog and the load-failed dialog are each built on first
 * use and then reused.
 */
package com.ixtavan.syrabex.course.ui.living.playback

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.ixtavan.common_library.activity.BaseLoadingActivity
import com.ixtavan.common_library.base.view.BackType
import com.ixtavan.common_library.base.view.TopType
import com.ixtavan.common_library.service.ServiceManager
import com.ixtavan.common_library.service.iservice.IQuestionConfig
import com.ixtavan.common_library.service.iservice.IVolumeChangedManager
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.common_library.widget.dialog.BaseDialog
import com.ixtavan.common_library.widget.dialog.CommonDialogV2
import com.ixtavan.common_library.widget.dialog.CommonDialog
import com.ixtavan.common_library.widget.dialog.Listener
import com.ixtavan.syrabex.course.R
import com.ixtavan.syrabex.course.manager.LivePlaybackPlayerManager
import com.ixtavan.syrabex.course.question.interfaces.ILivePlaybackAction
import com.ixtavan.syrabex.course.ui.living.ILiveCoursePlayback
import com.ixtavan.syrabex.course.ui.living.helper.LiveCourseDialogHelper
import com.ixtavan.syrabex.course.ui.living.manager.LiveCourseRecordManager
import com.ixtavan.syrabex.course.ui.living.manager.LiveCourseReporter
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

open class LiveCoursePlaybackActivity : BaseLoadingActivity(), ILiveCoursePlayback {

    protected lateinit var mViewHolder: LiveCoursePlaybackViewHolder
    private lateinit var mDataWrapper: LiveCoursePlaybackDataWrapper
    private var mLoadFailedDialog: BaseDialog? =null

    private var mLiveCourseBackDialog: CommonDialogV2? = null

    internal lateinit var mLiveCourseManager: LiveCoursePlaybackManager
    private lateinit var mLiveCourseLiveActionManager: ILivePlaybackAction

    private var questionConfig : IQuestionConfig? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        questionConfig =
            ServiceManager.getInstance().getService(IQuestionConfig::class.java, "service_live_question_config_manager")
        // The question config is set up here and again on every onResume.
        questionConfig?.initLiveCoursePlaybackQuestion()

        // The wrapper is read from the launch intent and must exist before reportEnterOrOut reads
        // its roomId and before getDataWrapper is called.
        mDataWrapper = LiveCoursePlaybackDataWrapper(this.intent)
        setContentView(R.layout.activity_live_course_playback, TopType.IMMERSIVE)
        getMyActionbar()?.setBackType(BackType.TYPE_NONE)
        mViewHolder = LiveCoursePlaybackViewHolder(this)

        // 初始化播放器
        val playbackPlayerManager = LivePlaybackPlayerManager(lifecycleScope)
        // The player is bound to the view holder before either manager is built, so both get a
        // player that is already attached to its views.
        playbackPlayerManager.bindPlayerAndView(mViewHolder, this)
        // If the user playback holder or its listener is null, no extra state listener is added.
        mViewHolder.getUserPlaybackViewHolder()?.listener
            ?.let { playbackPlayerManager.addUserOnStateChangedListener(it) }

        mLiveCourseLiveActionManager = LiveCoursePlaybackActionManager(this, lifecycleScope, this, playbackPlayerManager, mViewHolder)

        mLiveCourseManager = LiveCoursePlaybackManager(
            this, mViewHolder, this, playbackPlayerManager,
            mLiveCourseLiveActionManager, lifecycleScope, LiveCourseRecordManager()
        )

        val manager = ServiceManager.getInstance()
            .getService<IVolumeChangedManager, IVolumeChangedManager>(IVolumeChangedManager::class.java, "service_volume_change_manager")
        manager?.addVolumeChangeListener(object : IVolumeChangedManager.VolumeChangeListener {
            override fun onVolumeChanged(volume: Int) {
            }
        })

        LiveCourseReporter.reportEnterOrOut(mDataWrapper.liveCourseInfoDto.roomId, 4)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The manager is torn down after the base class finishes its own teardown.
        mLiveCourseManager.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        questionConfig?.initLiveCoursePlaybackQuestion()
        // The value onResume returns is passed on to refresh, so that refresh can act on it.
        val play = mLiveCourseManager.onResume()
        // Any exception thrown in the refresh coroutine is logged, and the load-failed dialog is
        // shown in place of a crash.
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            XLog.d(TAG, "error -> message = " + throwable.message)
            showLoadFailedDialog()
        }
        lifecycleScope.launch(Dispatchers.IO + exceptionHandler) {
            showLoading()
            // 若超过 10 秒还未加载完成，弹出提示
            val dialogTask = async(Dispatchers.Main) {
                delay(10000)
                showLoadFailedDialog()
            }
            val refreshTask = async {
                mLiveCourseManager.refresh(play)
                hideAllView()
            }
            // Waiting for refresh before cancelling the timer decides the outcome. If refresh
            // takes 3 s, the 10 s delay is cancelled and no dialog appears. If it takes 12 s, the
            // dialog appears at 10 s and is dismissed at the next steps.
            refreshTask.await()
            dialogTask.cancel()
            mLoadFailedDialog?.dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onPause() {
        super.onPause()
        mLiveCourseManager.onPause()
        // Pausing the manager is followed by pausing playback, in that order.
        mLiveCourseManager.onPlayPause()
    }

    override fun onStop() {
        super.onStop()
        mLiveCourseManager.onStop()
    }

    override fun getDataWrapper(): LiveCoursePlaybackDataWrapper {
        return mDataWrapper
    }

    override fun onBackPressed() {
        XLog.d(TAG, "onBackPressed")
        // The back dialog is created once and shown again on each later back press.
        if (mLiveCourseBackDialog == null) {
            mLiveCourseBackDialog = LiveCourseDialogHelper.showLiveCourseBackDialog(this)
        }
        mLiveCourseBackDialog?.show(this)
    }

    override fun needStatusImmersive(): Boolean {
        return false
    }

    fun showLoadFailedDialog() {
        // The dialog is built only once, so the timer and the exception handler reuse the same
        // instance.
        if (mLoadFailedDialog == null) {
            mLoadFailedDialog = CommonDialog.Builder(this)
                .setTitle("提示")
                .setMessage("当前网络异常，请退出教室重进")
                .setPositiveButton("继续等待", null)
                .setNegativeButton("退出", object : Listener {
                    override fun onClick() {
                        finish()
                    }
                })
                .create()
        }
        // Returning while the dialog is visible stops it from being shown twice when both the
        // timer and the exception handler fire.
        mLoadFailedDialog.let {
            if (it?.isShown() == true) {
                return
            }
            it?.show()
        }
    }
}
