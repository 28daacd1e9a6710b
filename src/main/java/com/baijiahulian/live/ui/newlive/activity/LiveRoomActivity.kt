/*
 * Hosts a live room screen. On creation it reads the room id, sign, name, user and room parameters
 * from the launching intent, or from saved state, and passes them to LiveRoomView to enter the
 * room; if a required value is missing it closes at once. Listeners found through ServiceLoader
 * are sorted by interface into fields and a map, initialized with the saved map from the room
 * parameters, then handed to the view. Lifecycle, key and permission callbacks go to the view or
 * are logged. Leaving goes through finish, which defers to the global exit listener when one is
 * set and otherwise tears down and closes directly.
 */
package com.baijiahulian.live.ui.newlive.activity

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.afollestad.materialdialogs.MaterialDialog
import com.baijiahulian.live.ui.LivePageCallback
import com.baijiahulian.live.ui.LiveSDKWithUI
import com.baijiahulian.live.ui.R
import com.baijiahulian.live.ui.logic.LiveNetFetchManager
import com.baijiahulian.live.ui.newlive.LiveRoomView
import com.baijiahulian.live.ui.study.base.LiveRoomBaseActivity
import com.valravia.android.zenberix.common.support.rock.LiveInjectRockManager
import com.valravia.android.zenberix_basesdk.logic.LandscapeOrientationDetector
import com.valravia.android.zenberix_basesdk.util.UIToastUtil
import com.zenberix.livecore.context.LiveRoomImpl
import com.zenberix.livecore.launch.LaunchQueueExecuteProxy
import com.zenberix.livecore.manager.LPHubbleManager
import com.zenberix.livecore.utils.LPFileLog
import com.zenberix.livecore.utils.LPLogger
import java.io.Serializable
import java.util.HashMap
import java.util.ServiceLoader

/**
 * Description：新UI样式直播间<br/>
 */
internal class LiveRoomActivity : LiveRoomBaseActivity(), LivePageCallback {

    /**
     * Each listener field stays null unless initListener finds an implementation of that
     * interface, and the view setters receive the value as it is, null included.
     */
    private var businessListener: LiveSDKWithUI.LPBusinessListener? = null
    private var shareListener: LiveSDKWithUI.LPShareListener? = null
    private var commonDataCallBackListener: LiveSDKWithUI.CommonDataCallBackListener? = null
    private var enterRoomConflictListener: LiveSDKWithUI.RoomEnterConflictListener? = null
    private var supportBackgroundAudio: LiveSDKWithUI.LPSupportBackgroundAudio? = null

    /**
     * Assigned in initViews, which runs early in onCreate; onKeyDown checks for it, but the other
     * callbacks assume it is set.
     */
    private lateinit var liveRoomView: LiveRoomView

    /**
     * A value of -1 marks a missing room id, because both getLongExtra and getLong return that
     * default when the key is absent.
     */
    private var roomId: Long? = null
    private var name: String? = null
    private var sign: String? = null
    private var partnerId: String? = null
    private var enterUser: LiveSDKWithUI.LiveRoomUserModel? = null
    private var roomParam: LiveSDKWithUI.LPRoomParam? = null

    /**
     * Keyed by the listener interface class, so a second implementation of the same interface
     * replaces the first entry, just as it replaces the matching field.
     */
    private val saveInstanceListenerMap: MutableMap<Any, LiveSDKWithUI.LPSaveInstanceListener?> = HashMap()

    /**
     * Only the volume keys are routed to the view; every other key goes to the default handling,
     * including when the view is not yet initialized.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (::liveRoomView.isInitialized) {
            return try {
                when (keyCode) {
                    KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_VOLUME_DOWN -> liveRoomView.onKeyDown(keyCode, event)

                    else -> super.onKeyDown(keyCode, event)
                }
            } catch (e: Exception) {
                // Any exception from key handling is swallowed and the key is reported as not
                // handled.
                false
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onMultiWindowModeChanged(isInMultiWindowMode: Boolean, newConfig: Configuration) {
        super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig)
        if (isInMultiWindowMode) {
            // The toast appears only on entering multi-window mode; leaving it is only logged.
            UIToastUtil.showToast(applicationContext, "分屏模式下，界面展示可能存在问题", true)
        }
        LPFileLog.d(LiveRoomActivity::class.java, "onMultiWindowModeChanged" + if (isInMultiWindowMode) "true" else "false")
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        when (newConfig.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> LPFileLog.d(LiveRoomActivity::class.java, "Configuration.ORIENTATION_PORTRAIT")
            Configuration.ORIENTATION_LANDSCAPE -> LPFileLog.d(LiveRoomActivity::class.java, "Configuration.ORIENTATION_LANDSCAPE")
            else -> LPFileLog.d(LiveRoomActivity::class.java, newConfig.orientation.toString())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stores the creation time on the static LiveRoomImpl.time and records it as step10 in the
        // shared step map.
        LiveRoomImpl.time = System.currentTimeMillis()
        LPHubbleManager.stepMap["step10"] = LiveRoomImpl.time.toString()
        LPLogger.e("play_ana", LiveRoomImpl.time.toString() + " oncreate " + "0")
        // The layout has to be set before initViews, because findViewById searches that content
        // view.
        setContentView(R.layout.activity_new_live_room)
        initViews()

        var map: HashMap<String, Serializable>? = null
        // A fresh launch reads intent extras; a recreated activity reads the bundle that
        // onSaveInstanceState wrote under the same keys.
        if (savedInstanceState == null) {
            roomId = intent.getLongExtra("roomId", -1)
            sign = intent.getStringExtra("sign")
            name = intent.getStringExtra("name")
            enterUser = intent.getSerializableExtra("user") as LiveSDKWithUI.LiveRoomUserModel?
            roomParam = intent.getSerializableExtra("room_param") as LiveSDKWithUI.LPRoomParam?
        } else {
            name = savedInstanceState.getString("name")
            roomId = savedInstanceState.getLong("roomId", -1)
            sign = savedInstanceState.getString("sign")
            enterUser = savedInstanceState.getSerializable("user") as LiveSDKWithUI.LiveRoomUserModel?
            roomParam = savedInstanceState.getSerializable("room_param") as LiveSDKWithUI.LPRoomParam?
        }
        // The check covers the room id, the user and the room parameters; the name is read but is
        // not passed to the room.
        if (roomId != -1L && enterUser != null && roomParam != null) {
            partnerId = roomParam?.partnerId
            // The room is entered before the listeners are loaded, so the view only gets them
            // afterwards, through initViewListener.
            liveRoomView.enterRoom(roomId!!, sign!!, partnerId, enterUser!!, roomParam!!)
            map = roomParam?.savedMap
            // The listeners must be loaded before onStarted is called, since businessListener is
            // null until initListener assigns it.
            initListener(map)
            businessListener?.onStarted(this@LiveRoomActivity)
            LPFileLog.d(LiveRoomActivity::class.java, "onCreate")
            LandscapeOrientationDetector().attach(this)
        } else {
            // Calls the base finish directly, so the exit listener is not asked and
            // clearStaticCallback does not run.
            super.finish()
        }
    }

    private fun initViews() {
        liveRoomView = findViewById(R.id.activity_new_live_room_view)
    }

    private fun initListener(saveMap: HashMap<String, Serializable>?) {
        // Every registered implementation is tested against the interfaces in this order. One that
        // implements several of them fills only the first matching slot, yet each loaded instance
        // still gets initInstance.
        for (saveInstanceListener in ServiceLoader.load(LiveSDKWithUI.LPSaveInstanceListener::class.java)) {
            if (saveInstanceListener is LiveSDKWithUI.LPBusinessListener) {
                saveInstanceListenerMap[LiveSDKWithUI.LPBusinessListener::class.java] = saveInstanceListener
                businessListener = saveInstanceListener
            } else if (saveInstanceListener is LiveSDKWithUI.LPShareListener) {
                saveInstanceListenerMap[LiveSDKWithUI.LPShareListener::class.java] = saveInstanceListener
                shareListener = saveInstanceListener
            } else if (saveInstanceListener is LiveSDKWithUI.CommonDataCallBackListener) {
                saveInstanceListenerMap[LiveSDKWithUI.CommonDataCallBackListener::class.java] = saveInstanceListener
                commonDataCallBackListener = saveInstanceListener
            } else if (saveInstanceListener is LiveSDKWithUI.RoomEnterConflictListener) {
                saveInstanceListenerMap[LiveSDKWithUI.RoomEnterConflictListener::class.java] = saveInstanceListener
                enterRoomConflictListener = saveInstanceListener
            } else if (saveInstanceListener is LiveSDKWithUI.LPSupportBackgroundAudio) {
                saveInstanceListenerMap[LiveSDKWithUI.LPSupportBackgroundAudio::class.java] = saveInstanceListener
                supportBackgroundAudio = saveInstanceListener
            }
            // Each listener receives this activity and the saved map from the room parameters,
            // which may be null.
            saveInstanceListener?.initInstance(this@LiveRoomActivity, saveMap)
        }
        initViewListener()
    }

    private fun initViewListener() {
        // When a global exit listener exists, finish is called without a dialog, and finish then
        // asks that listener; otherwise the user must confirm exiting first.
        liveRoomView.setExitListener {
            if (LiveSDKWithUI.exitListener != null) {
                finish()
            } else {
                val dialog: MaterialDialog = MaterialDialog.Builder(this@LiveRoomActivity)
                    .title(getString(R.string.live_exit_hint_title))
                    .content(getString(R.string.live_exit_hint_content))
                    .contentColor(ContextCompat.getColor(this@LiveRoomActivity, R.color.live_text_color_light))
                    .positiveColor(ContextCompat.getColor(this@LiveRoomActivity, R.color.live_blue))
                    .positiveText(getString(R.string.live_exit_hint_confirm))
                    .negativeColor(ContextCompat.getColor(this@LiveRoomActivity, R.color.live_text_color))
                    .negativeText(getString(R.string.live_cancel))
                    .onPositive { dialog, which ->
                        dialog.dismiss()
                        finish()
                    }
                    .onNegative { dialog, which -> dialog.dismiss() }
                    .build()
                dialog.window?.let {
                    // Set before show, so the dialog window is created without key input focus;
                    // adjustWindow then applies the full-screen flags to it.
                    it.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                    adjustWindow(it)
                }
                dialog.show()
            }
        }
        liveRoomView.setBusinessListener(businessListener)
        liveRoomView.setShareListener(shareListener)
        liveRoomView.setCommonDataCallBackListener(commonDataCallBackListener)
        liveRoomView.setEnterRoomConflictListener(enterRoomConflictListener)
        liveRoomView.setSupportBackgroundAudio(supportBackgroundAudio)
        // An automatic switch closes the room without asking the user.
        liveRoomView.setAutoSwitchCallBack { finishWithoutConfirm() }
        // A login conflict uses loginConflictExit, which tears down and finishes without
        // consulting the exit listener.
        liveRoomView.loginConflictExitListener = { loginConflictExit() }
    }

    // Keeps the dialog window full screen with the system bars hidden
    private fun adjustWindow(view: Window) {
        val decorView: View = view.decorView
        var uiOptions: Int = decorView.systemUiVisibility
        // The flags are ORed onto the current visibility, so bits already set on the decor view
        // are kept.
        uiOptions = uiOptions or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        uiOptions = uiOptions or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        uiOptions = uiOptions or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        uiOptions = uiOptions or View.SYSTEM_UI_FLAG_FULLSCREEN
        uiOptions = uiOptions or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        view.decorView.systemUiVisibility = uiOptions
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The view receives the request code and grant results, but not the permission names.
        liveRoomView.onRequestPermissionsResult(requestCode, grantResults)
        LPFileLog.d(LiveRoomActivity::class.java, "onRequestPermissionsResult")
    }

    override fun onStop() {
        // Unlike onPause and onResume, the view is stopped before the base class handles onStop.
        liveRoomView.onStop()
        super.onStop()
        LPFileLog.d(LiveRoomActivity::class.java, "onStop")
    }

    override fun onPause() {
        super.onPause()
        liveRoomView.onPause()
        LPFileLog.d(LiveRoomActivity::class.java, "onPause")
    }

    override fun onResume() {
        super.onResume()
        liveRoomView.onResume()
        LPFileLog.d(LiveRoomActivity::class.java, "onResume")
        // Runs on every resume, so the orientation rule applies again after returning from the
        // background.
        correctOrientation()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("name", name)
        // onCreate assigns roomId in both branches, so the non-null assertion holds once onCreate
        // has run.
        outState.putLong("roomId", roomId!!)
        outState.putString("sign", sign)
        outState.putSerializable("user", enterUser)
        outState.putSerializable("room_param", roomParam)
    }

    override fun onDestroy() {
        super.onDestroy()
        // A failure while exiting or releasing the view is only printed, so the launch proxy queue
        // is still released below.
        try {
            LiveNetFetchManager.exitLiveRoom(liveRoomView)
            liveRoomView.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        LaunchQueueExecuteProxy.getInstance().releaseProxyQueue()
        LPFileLog.d(LiveRoomActivity::class.java, "onDestroy")
    }

    override fun finish() {
        if (LiveSDKWithUI.exitListener != null) {
            // The exit listener decides whether to leave: exit() runs the teardown and the real
            // finish, while cancel() leaves the room open.
            LiveSDKWithUI.exitListener?.onRoomExit(this, object : LiveSDKWithUI.LPRoomExitCallback {
                override fun exit() {
                    businessListener?.onSuperFinish(this@LiveRoomActivity)
                    liveRoomView.closeAllPlayingAV()
                    clearStaticCallback()
                    super@LiveRoomActivity.finish()
                }

                override fun cancel() {}
            })
        } else {
            // Teardown order: notify the business listener, stop all playing audio and video,
            // clear the static callbacks, then finish.
            businessListener?.onSuperFinish(this@LiveRoomActivity)
            liveRoomView.closeAllPlayingAV()
            clearStaticCallback()
            super.finish()
        }
    }

    /**
     * Same teardown as finish, but it never consults the global exit listener.
     */
    private fun loginConflictExit() {
        businessListener?.onSuperFinish(this@LiveRoomActivity)
        liveRoomView.closeAllPlayingAV()
        clearStaticCallback()
        super.finish()
    }

    /**
     * Finishes with no listener notification, no media shutdown and no callback clearing.
     */
    override fun pureSuperFinish() {
        super.finish()
    }

    /**
     * Only notifies the business listener; media and static callbacks are left alone.
     */
    override fun releaseBeforeFinish() {
        businessListener?.onSuperFinish(this@LiveRoomActivity)

    }

    private fun correctOrientation() {
        val isPortrait: Boolean = resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        val force: Boolean = LiveInjectRockManager.isCorrectOrientationForce
        val correct: Boolean = LiveInjectRockManager.isCorrectOrientation
        LPFileLog.d(
            LiveRoomActivity::class.java, "isPortrait=" + isPortrait + ";" + "force=" + force + ";" + "correct=" + correct
        )
        // && binds tighter than ||, so force alone is enough, while correct needs portrait.
        // Example: force false, correct true, portrait true gives a change; with landscape,
        // nothing changes.
        if (force || correct && isPortrait) {
            val forceLandscape: Boolean = LiveInjectRockManager.forceLandscape
            // forceLandscape locks one landscape direction; otherwise the sensor may pick either
            // landscape side.
            requestedOrientation = if (forceLandscape) ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE else ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        }
    }

    /**
     * Because businessListener is set to null here, any later onSuperFinish or onDestroy call on
     * it from this activity does nothing.
     */
    private fun clearStaticCallback() {
        businessListener?.onDestroy()
        // The exit listener is a static field, so clearing it affects any later exit, which then
        // falls back to the confirm dialog path.
        LiveSDKWithUI.exitListener = null
        businessListener = null
    }
}
