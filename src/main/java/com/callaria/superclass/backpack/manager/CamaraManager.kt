/*
 * Tracks how long the camera stays open in a lesson and reports once the total reaches a
 * threshold. The total is kept in SharedPreferences under a key built from the lesson number and
 * the signed-in user id. startTimer loads it, a java.util.Timer checks and saves it every minute,
 * and stopTimer saves it once more. isTimeRunning makes repeated starts or stops do nothing.
 */
package com.callaria.superclass.backpack.manager

import android.content.Context
import android.os.SystemClock
import android.util.Log
import com.callaria.superclass.backpack.api.model.EventScene
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.session.SignInUser
import java.util.Timer
import java.util.TimerTask

/**
 * @description 摄像头使用场景（OpenCamara），触发条件 打开摄像头时长达标
 */
class CamaraManager(
    private val viewModel: FragmentDropViewModel,
    private var context: Context?
) : IEventScene {

  private var timer: Timer? = null
  /**
   * This holds the total loaded at start; time since lastStartTime is added when saving, so each
   * save overwrites the stored value instead of adding to it twice.
   */
  private var accumulatedTime: Long = 0
  private var lastStartTime: Long = 0
  private var reportThreshold: Long = 90 * 60 * 1000L // 默认90分钟
  private var isTimeRunning: Boolean = false
  private val checkInterval: Long = 60 * 1000L

  override fun destroy() {
    super.destroy()
    timer?.cancel()
    timer = null
    context = null
  }

  override fun getEventScene(): Int {
    return EventScene.OpenCamara.code
  }

  fun onCameraChange(isOpen: Boolean, reportThreshold: Long) {
    Log.d(TAG, "$TAG.onCameraChange: isOpen=$isOpen")
    // The threshold comes in minutes and is stored in milliseconds, so 90 becomes 5,400,000.
    this.reportThreshold = reportThreshold * 60 * 1000L
    if (isOpen) {
      startTimer()
    } else {
      stopTimer()
    }
  }

  private fun startTimer() {
    if (isTimeRunning) {
      Log.d(TAG, "计时器已在运行，忽略重复启动")
      return
    }
    accumulatedTime = loadElapsed()
    lastStartTime = SystemClock.elapsedRealtime()
    // The flag is set before the threshold check, so even when the total is already reached,
    // stopTimer still saves.
    isTimeRunning = true
    // Almost no time has passed here, so this compares the loaded total with the threshold; if it
    // is reached, no timer is created.
    if (accumulatedTime + (SystemClock.elapsedRealtime() - lastStartTime) >= reportThreshold) {
      return
    }
    Log.d(TAG, "开始计时，累积时间: ${accumulatedTime}ms")
    timer = Timer()
    // The task first runs one interval after the start, on the Timer's own thread. Example: with
    // 30 minutes stored and a 90 minute threshold, the report comes at the tick about 60 minutes
    // in.
    timer?.schedule(object : TimerTask() {
      override fun run() {
        reportIfDue()
        saveElapsed()
      }
    }, checkInterval, checkInterval)
  }

  private fun stopTimer() {
    if (!isTimeRunning) {
      Log.d(TAG, "计时器未运行，忽略停止操作")
      return
    }
    Log.d(TAG, "停止计时")
    timer?.cancel()
    timer = null
    saveElapsed()
    isTimeRunning = false
  }

  private fun reportIfDue() {
    val currentTime = elapsedSinceStart()
    if (accumulatedTime + currentTime >= reportThreshold) {
      Log.d(TAG, "达到90分钟，触发上报")
      // 上报，注意：这里需要确保context有效
      context?.let { viewModel.reportAndCheckFragmentDrop(it, getEventScene()) }
      // Only the timer is cancelled and isTimeRunning stays true, so later starts are ignored
      // until stopTimer runs; the current run still goes on to saveElapsed.
      cancelTimer()
    }
  }

  private fun elapsedSinceStart(): Long {
    return if (isTimeRunning) {
      SystemClock.elapsedRealtime() - lastStartTime
    } else {
      0L
    }
  }

  /**
   * 构建存储 key，包含课的 id 和学生的 id
   */
  private fun buildStorageKey(): String {
    val studentId = SignInUser.getInstance().userId
    // A null lesson number leaves that part of the key empty.
    val classLessonNumber = viewModel.clazzLessonNumber ?: ""
    return "${KEY_TIME_PREFIX}${classLessonNumber}_$studentId"
  }

  private fun loadElapsed(): Long {
    // An unknown key yields 0, so a first session starts from zero.
    val elapsed = IAppContext.application.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getLong(buildStorageKey(), 0)
    Log.d(TAG, "加载计时数据: ${elapsed}ms, key: ${buildStorageKey()}")
    return elapsed
  }

  private fun saveElapsed() {
    val totalElapsed = accumulatedTime + elapsedSinceStart()
    IAppContext.application.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
        .putLong(buildStorageKey(), totalElapsed)
        .apply()
    Log.d(TAG, "保存计时数据: ${totalElapsed}ms, key: ${buildStorageKey()}")
  }

  private fun cancelTimer() {
    timer?.cancel()
    timer = null
  }

  companion object {
    private const val TAG = "CamaraManager"

    // 用于持久化存储的键
    private const val PREFS_NAME = "camera_timer"
    private const val KEY_TIME_PREFIX = "camera_timer_"
  }
}
