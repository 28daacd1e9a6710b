/*
 * Moves a video player's content between its normal place inside the player and full screen on the
 * window's decor view, driven either by direct calls or by device rotation. A black FrameLayout
 * holds that content; startFullScreen and stopFullScreen reparent it, set the activity's requested
 * orientation and record the result in currentPlayMode, and each switch sends event 1013 to the
 * player. The orientation listener turns sensor angles into those two calls once enable() has been
 * called, and each size change of the holder sends event 1002 with its new size.
 */
package com.callaria.superclass.helper

import android.annotation.SuppressLint
import android.app.Activity
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.hardware.SensorManager
import android.provider.Settings
import android.view.OrientationEventListener
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.event.PlayerBundlePool
import com.callaria.superclass.player.BaseVideoPlayer
import com.callaria.superclass.utils.VideoScreenUtil

class OrientationEventHelper(
  mActivity: Activity,
  private val videoPlayer: BaseVideoPlayer,
) {
  private val activity = mActivity
  /**
   * Holder for views added through add2PlayerContainer, so they move with it when the mode
   * changes; clipChildren false lets its children draw outside its bounds.
   */
  private val playerContainer =
    object : FrameLayout(mActivity) {
      override fun onSizeChanged(
        w: Int,
        h: Int,
        oldw: Int,
        oldh: Int,
      ) {
        super.onSizeChanged(w, h, oldw, oldh)
        // 1002: container size changed
        videoPlayer.notifyComponentEvent(
          1002,
          PlayerBundlePool.obtain().apply {
            // Width and height are the holder's own, measured after the change, not the player's.
            putInt("int_data", measuredWidth)
            putInt("int_data_2", measuredHeight)
          }
        )
      }
    }.also {
      it.setBackgroundColor(Color.BLACK)
      it.clipChildren = false
      // Starts inside videoPlayer filling it, which matches currentPlayMode = 1.
      videoPlayer.addView(it, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

  /**
   * Last orientation the sensor acted on, or -1 before any; it stops repeated callbacks in the
   * same sector from switching again.
   */
  private var lastOrientation: Int = -1

  /**
   * 是否禁止任何方向的转换
   */
  var isLock: Boolean = false

  /**
   * 是否系统锁定横竖屏
   */
  var systemLock: Boolean = false

  private val orientationListener = object : OrientationEventListener(IAppContext.application, SensorManager.SENSOR_DELAY_NORMAL) {
    override fun onOrientationChanged(orientation: Int) {
      // The angle is -1 when the device lies flat, so that case is skipped, as are players whose
      // config turns auto rotation off.
      if (orientation >= 0 && videoPlayer.videoPlayerConfig.autoScreenOrientation) {
        // isLock and the system auto-rotate setting only block sensor-driven switches; direct
        // calls to startFullScreen or stopFullScreen still work.
        if (isLock || !isAutoRotateOn()) return
        val requestedOrientation = activity.requestedOrientation
        // Angles 351..359 and 0..9 count as upright and go to portrait; inside 10..350 only 81..99
        // and 261..279 act, so 45 or 180, for example, change nothing.
        if (orientation in 10..350) {
          if (orientation in 81..99) {
            //反向横屏
            if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT && lastOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
              return
            }
            if (lastOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) return
            lastOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
            startFullScreen(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, true)
          } else if (orientation in 261..279) {
            if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT && lastOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
              return
            }
            if (lastOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) return
            lastOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            startFullScreen(gravity = true)
          }
        } else {
          if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE && lastOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            return
          }
          if (lastOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) return
          lastOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
          stopFullScreen(gravity = true)
        }
      }
    }
  }

  /**
   * A missing setting counts as off, which turns sensor switching off.
   */
  private fun isAutoRotateOn(): Boolean =
    try {
      Settings.System.getInt(activity.contentResolver, Settings.System.ACCELEROMETER_ROTATION) == 1
    } catch (e: Settings.SettingNotFoundException) {
      e.printStackTrace()
      false
    }

  fun add2PlayerContainer(view: View, layoutParams: ViewGroup.LayoutParams): Unit = playerContainer.addView(view, layoutParams)

  fun disable(): Unit = orientationListener.disable()

  /**
   * The listener receives no angles until this is called; disable() stops it again.
   */
  fun enable(): Unit = orientationListener.enable()


  fun startFullScreen(requestedOrientation: Int = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, gravity: Boolean = false) =
    run {
      // The orientation is set before the mode check, so when already full screen, such as a turn
      // from 270 to 90 degrees, only the orientation changes.
      activity.requestedOrientation = requestedOrientation
      if (currentPlayMode == 0) return@run
      VideoScreenUtil.onVideoFullScreen(activity.window)
      // Removing before adding is needed because a view that still has a parent cannot be added to
      // another.
      videoPlayer.removeView(playerContainer)
      val contentView = activity.window.decorView as ViewGroup
      contentView.addView(playerContainer)
      currentPlayMode = 0
      // 1013: screen mode changed
      videoPlayer.notifyComponentEvent(1013, PlayerBundlePool.obtain(0).apply {
        putBoolean("bool_data", gravity)
      })
      Unit
    }


  @SuppressLint("SourceLockedOrientationActivity")
  fun stopFullScreen(requestedOrientation: Int = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, gravity: Boolean = false) {
    // Already normal: returns without touching the orientation, unlike startFullScreen.
    if (currentPlayMode == 1) return
    VideoScreenUtil.onVideoShowStatus(activity.window)
    activity.requestedOrientation = requestedOrientation
    val contentView = activity.window.decorView as ViewGroup
    contentView.removeView(playerContainer)
    videoPlayer.addView(playerContainer)
    currentPlayMode = 1
    // 1013: screen mode changed
    videoPlayer.notifyComponentEvent(1013, PlayerBundlePool.obtain(1).apply {
      putBoolean("bool_data", gravity)
    })
  }

  // 0: full screen, 1: normal
  var currentPlayMode: Int = 1
    private set
}
