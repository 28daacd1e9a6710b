/*
 * Runs a live consult room screen. It reads the room id, sign, name, user model and room
 * parameters from the launching intent, or from the saved bundle after recreation. It hands them
 * to a ConsultRoomView to enter the room, and it forwards lifecycle and permission callbacks to
 * that view. Listeners found through ServiceLoader each receive the room's saved map, and the
 * business and share ones are passed to the view. The exit hook, the confirm dialog and the
 * auto-exit hook all end in finish(). finish() lets a global exit listener decide first, then
 * stops audio and video, clears the static callbacks and closes the activity.
 */
package com.baijiahulian.live.ui.consult.activity

import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback
import com.baijiahulian.live.ui.LiveSDKWithUI
import com.baijiahulian.live.ui.LiveSDKWithUI.LPBusinessListener
import com.baijiahulian.live.ui.LiveSDKWithUI.LPRoomExitCallback
import com.baijiahulian.live.ui.LiveSDKWithUI.LPRoomParam
import com.baijiahulian.live.ui.LiveSDKWithUI.LPSaveInstanceListener
import com.baijiahulian.live.ui.LiveSDKWithUI.LPShareListener
import com.baijiahulian.live.ui.LiveSDKWithUI.LiveRoomUserModel
import com.baijiahulian.live.ui.R
import com.baijiahulian.live.ui.consult.view.ConsultRoomView
import com.baijiahulian.live.ui.logic.LiveNetFetchManager
import com.baijiahulian.live.ui.study.base.LiveRoomBaseActivity
import com.baijiahulian.live.ui.study.listener.AutoExitListener
import com.valravia.android.zenberix_basesdk.logic.LandscapeOrientationDetector
import java.io.Serializable
import java.util.ServiceLoader

class ConsultRoomActivity : LiveRoomBaseActivity() {

    /**
     * Assigned by initViews() at the very start of onCreate, before any other use.
     */
    private lateinit var consultRoomView: ConsultRoomView
    private var name: String? = null
    private var roomId: Long? = null
    private var sign: String? = null
    private var partnerId: String? = null
    /**
     * Set only by initListener(); it stays null when no loaded listener implements the interface,
     * and calls made through ?. are then skipped.
     */
    private var businessListener: LPBusinessListener? = null
    private var shareListener: LPShareListener? = null

    //当前用户
    private var enterUser: LiveRoomUserModel? = null

    //房间信息
    private var roomParam: LPRoomParam? = null

    //自定义的实例保存,回收

    private val saveInstanceListenerMap: MutableMap<Any, LPSaveInstanceListener> = HashMap()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_consult_room)
        initViews()
        // A null bundle means a first launch, so values come from the intent; otherwise they come
        // from the keys that onSaveInstanceState writes.
        if (savedInstanceState == null) {
            roomId = intent.getLongExtra("roomId", -1L)
            sign = intent.getStringExtra("sign")
            name = intent.getStringExtra("name")
            // The launcher must supply both the "user" and "room_param" extras, because these
            // casts are to non-null types.
            enterUser = intent.getSerializableExtra("user") as LiveRoomUserModel
            roomParam = intent.getSerializableExtra("room_param") as LPRoomParam
        } else {
            name = savedInstanceState.getString("name")
            roomId = savedInstanceState.getLong("roomId", -1L)
            sign = savedInstanceState.getString("sign")
            enterUser = savedInstanceState.getSerializable("user") as LiveRoomUserModel
            roomParam = savedInstanceState.getSerializable("room_param") as LPRoomParam
        }
        // partnerId is never saved on its own; it is always rederived from roomParam.
        partnerId = roomParam?.partnerId
        // roomId cannot be null here, because getLongExtra and getLong return -1 when the key is
        // missing.
        consultRoomView.enterRoom(roomId!!, sign!!, partnerId, enterUser!!, roomParam!!)
        val map = roomParam?.savedMap
        initListener(map)
        // businessListener is only known after initListener() has run, so onStarted follows
        // listener loading.
        businessListener?.onStarted(this)
        LandscapeOrientationDetector().attach(this)
    }

    //获取用户自定义的监听器，负责恢复实例
    private fun initListener(saveMap: HashMap<String, Serializable>?) {
        val iterator = ServiceLoader.load(LPSaveInstanceListener::class.java).iterator()
        while (iterator.hasNext()) {
            val listener: LPSaveInstanceListener = iterator.next()
            // The two type checks are independent, so one object can fill both roles. If several
            // loaded listeners implement the same interface, the last one wins in both the map and
            // the field.
            if (listener is LPBusinessListener) {
                saveInstanceListenerMap[LPBusinessListener::class.java] = listener
                businessListener = listener
            }
            if (listener is LPShareListener) {
                saveInstanceListenerMap[LPShareListener::class.java] = listener
                shareListener = listener
            }
            // Every discovered listener gets initInstance, whatever its type, with the saved map
            // or null.
            listener.initInstance(this, saveMap)
        }
        //加载listener后方可init
        initViewListener()
    }

    //自定义的listener 传给UI
    private fun initViewListener() {
        // With a global exit listener, finish() is called directly and the confirmation is left to
        // that listener; without one, a local confirm dialog is shown.
        consultRoomView.setExitListener {
            if (LiveSDKWithUI.exitListener != null) {
                finish()
            } else {
                val dialog = MaterialDialog.Builder(this@ConsultRoomActivity)
                        .title(getString(R.string.live_exit_hint_title))
                        .content(getString(R.string.live_exit_hint_content))
                        .contentColor(ContextCompat.getColor(this@ConsultRoomActivity, R.color.live_text_color_light))
                        .positiveColor(ContextCompat.getColor(this@ConsultRoomActivity, R.color.live_blue))
                        .positiveText(getString(R.string.live_exit_hint_confirm))
                        .negativeColor(ContextCompat.getColor(this@ConsultRoomActivity, R.color.live_text_color))
                        .negativeText(getString(R.string.live_cancel))
                        .onPositive(SingleButtonCallback { dialog, _ ->
                            dialog.dismiss()
                            finish()
                        })
                        .onNegative(SingleButtonCallback { dialog, _ -> dialog.dismiss() }).build()
                val window: Window? = dialog.window
                if (window != null) {
                    // The dialog window is made non-focusable and given the hidden-bar flags
                    // before show(), so the dialog carries the same full-screen settings.
                    window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                    adjustWindow(window)
                }
                dialog.show()
            }
        }
        consultRoomView.setShareListener(shareListener)
        consultRoomView.setBusinessListener(businessListener)
        // Auto-exit skips the dialog but still goes through finish() and its teardown.
        consultRoomView.setAutoExitListener(object : AutoExitListener {
            override fun AutoExit() {
                finish()
            }
        })
    }

    private fun adjustWindow(window: Window) {
        // The new flags are ORed onto the current ones, so flags already set on the decor view
        // stay set.
        var flags = window.decorView.systemUiVisibility
        //hide navigation
        flags = flags or (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) //hide status bar
        window.decorView.systemUiVisibility = flags
    }

    private fun initViews() {
        consultRoomView = findViewById(R.id.activity_consult_room_view)
    }

    //置空全局变量
    private fun clearStaticCallback() {
        // The business listener is told to destroy itself before its reference is dropped. The
        // static exit listener is cleared so it does not carry over to a later room.
        businessListener?.onDestroy()
        LiveSDKWithUI.exitListener = null
        businessListener = null
    }


    override fun finish() {
        // The static is read once, so the branch and the callback use the same listener.
        val exitListener = LiveSDKWithUI.exitListener
        if (exitListener != null) {
            exitListener.onRoomExit(this, object : LPRoomExitCallback {
                // Cancel leaves the activity open.
                override fun cancel() {

                }

                // This performs the same teardown, in the same order, as the branch without a
                // listener.
                override fun exit() {
                    if (businessListener != null) {
                        businessListener?.onSuperFinish(this@ConsultRoomActivity)
                    }
                    consultRoomView.closeAllPlayingAV()
                    clearStaticCallback()
                    // Calling the superclass finish() avoids re-entering this override.
                    super@ConsultRoomActivity.finish()
                }
            })
        } else {
            businessListener?.onSuperFinish(this)
            consultRoomView.closeAllPlayingAV()
            clearStaticCallback()
            super.finish()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("name", name)
        // The non-null assertion holds because onCreate always assigns roomId.
        outState.putLong("roomId", roomId!!)
        outState.putString("sign", sign)
        outState.putSerializable("user", enterUser)
        outState.putSerializable("room_param", roomParam)
    }

    override fun onResume() {
        super.onResume()
        consultRoomView.onResume()
    }

    override fun onPause() {
        super.onPause()
        consultRoomView.onPause()
    }

    override fun onDestroy() {

        super.onDestroy()

        // This runs after super.onDestroy(). The room is exited through the fetch manager first,
        // and then the view's resources are released.
        LiveNetFetchManager.exitLiveRoom(consultRoomView)
        consultRoomView.release()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results are forwarded so the view can complete the permission requests it started.
        consultRoomView.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }


}
