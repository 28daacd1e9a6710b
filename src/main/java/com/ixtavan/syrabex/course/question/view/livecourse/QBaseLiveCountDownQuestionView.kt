/*
 * Hosts a live-course question and, when needCountDown() is true, wraps it in a layout with a
 * countdown badge. Subclasses supply the question view, start time and flags, and get hooks for
 * the timer, countdown end and restored records. A countdown starts with startCountDown and
 * continues through setCountDownTime. Each tick updates the badge and posts a message to
 * CountDownHandler, which calls setCountDownTime again a second later. Ticks stop on zero, when
 * the view leaves the front, on pause, on release or on cancelCountDown; curCountDownTime holds
 * the remaining time throughout.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.ixtavan.common_library.service.ServiceManager
import com.ixtavan.common_library.service.iservice.ITimerCheckAndSyncManager
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.databinding.QBaseLiveCountdownLayoutBinding
import com.ixtavan.syrabex.course.question.interfaces.ILiveAppearAction
import com.ixtavan.syrabex.course.question.interfaces.ILiveStateListener
import com.ixtavan.syrabex.course.question.view.BaseQuestionView
import com.ixtavan.syrabex.course.ui.living.data.record.LiveCourseLiveRecordDto
import com.ixtavan.syrabex.course.utils.TextureViewOutLineProvider
import com.ixtavan.report.LogRepo
import com.google.gson.Gson
import com.growingio.android.sdk.autoburry.VdsAgent

import java.lang.ref.WeakReference

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.json.JSONObject

abstract class QBaseLiveCountDownQuestionView : BaseQuestionView,
  ILiveStateListener {
  companion object {
    const val TAG = "QBaseLiveCountDownQuestionView"

    const val COUNT_DOWN_TIME = 10000L

    const val LIVE_OFFSET_TIME = 5000L

    /**
     * Runs on the main looper and holds the view only weakly, so pending delayed ticks do not keep
     * the view reachable; a cleared reference makes the tick a no-op.
     */
    class CountDownHandler(questionView: WeakReference<QBaseLiveCountDownQuestionView>) :
      Handler(Looper.getMainLooper()) {

      private val questionViewRef = questionView

      override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        val time = msg.obj as Long
        questionViewRef.get()?.setCountDownTime()
      }
    }
  }

  private lateinit var binding: QBaseLiveCountdownLayoutBinding

  var liveAppearAction: ILiveAppearAction? = null

  /**
   * 当前直播时间与记录中直播时间的差值，在 setQuestionRecord 中赋值
   */
  protected var quitDuringTime: Long = 0
  protected var curCountDownTime = COUNT_DOWN_TIME

  constructor(context: Context) : super(context)
  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
    context,
    attrs, defStyleAttr
  )

  constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
    defStyleRes: Int
  ) : super(context, attrs, defStyleAttr, defStyleRes)

  private val countDownHandler =
    CountDownHandler(WeakReference(this@QBaseLiveCountDownQuestionView))

  /**
   * When counting down, the subclass view is moved into liveQuestionContainer and detached from
   * any old parent first, since a view can have only one parent. Otherwise binding is never set.
   * Only hideCountDownView checks for that; the other countdown methods rely on needCountDown()
   * having been true here.
   */
  final override fun getLayoutViewGroup(): ViewGroup {
      return if (needCountDown()) {
        binding = QBaseLiveCountdownLayoutBinding.inflate(LayoutInflater.from(context))
        val view = createQuestionView()
        if (view != null) {
          if (view.parent != null) {
            (view.parent as ViewGroup).removeView(view)
          }
          binding.liveQuestionContainer.addView(view)
        }
        binding.root
      } else {
        createQuestionView() ?: FrameLayout(context)
      }
    }

  abstract fun getStartTime(): Long

  open fun getEndTime(): Long = -1

  abstract fun needCountDown(): Boolean

  abstract fun needShowCountDownView(): Boolean

  abstract fun createQuestionView(): ViewGroup?

  override fun onAdd(qPosition: Int, sPosition: Int, delayTime: Long) {
    super.onAdd(qPosition, sPosition, delayTime)
    // The hide runs later on the main thread through lifecycleScope, not synchronously.
    hideCountDownView()
  }

  open fun startTimer() {

  }

  override fun changeQuestionState(state: Int) {
  }

  override fun showQuestion() {
    super.showQuestion()
    if (needCountDown()) {
      // Reports a UV event with the question id on the IO dispatcher; any failure is only logged
      // by ReportUvExceptionHandler.
      lifecycleScope?.launch(
        Dispatchers.IO + ReportUvExceptionHandler(
          CoroutineExceptionHandler.Key
        )
      ) {
        val jsonobject = JSONObject()
        jsonobject.put("condition", questionV3.questionId.toString())
        LogRepo.getInstance().reportUV(
          "reading_live_class_regular_practice",
          "live-in-pra",
          jsonobject.toString()
        )

      }
    }
  }

  fun setCountDownTime() {
    XLog.d(TAG, "setCountDownTime ${curCountDownTime} ${hasFront}")
    // Leaving the front drops queued ticks but keeps curCountDownTime, so cancelCountDown can
    // still return the remainder.
    if (!hasFront) {
      countDownHandler.removeCallbacksAndMessages(null)
      return
    }
    lifecycleScope?.launch(Dispatchers.Main) {
      showCountDownView()
      // Integer division truncates, e.g. 2500 shows 2秒.
      binding.liveQuestionCountdownTv.setText("${curCountDownTime / 1000}秒")
      val message = countDownHandler.obtainMessage()
      message.obj = curCountDownTime
      // Tracing startCountDown(2500): ticks show 2秒, 1秒 and 0秒 with delays of 1000, 1000 and 500.
      // curCountDownTime then reaches -500, and that last tick shows 0秒 again, then hides the
      // badge and calls finishCountDown.
      if (curCountDownTime > 0) {
        countDownHandler.sendMessageDelayed(
          message, if (curCountDownTime < 1000) {
            curCountDownTime
          } else 1000
        )
        curCountDownTime -= 1000
      } else {
        hideCountDownView()
        finishCountDown()
      }
    }
  }

  /***
   * 开始倒计时，未传入时长时使用默认倒计时时长
   */
  fun startCountDown(initTime: Long? = COUNT_DOWN_TIME) {
    // An explicit null also falls back to the default 10000 ms.
    curCountDownTime = initTime ?: COUNT_DOWN_TIME
    XLog.d(TAG, "startCountDown ${initTime} quitDuringTime${quitDuringTime} countDownTime: ${curCountDownTime}")
    setCountDownTime()
  }

  /**
   * The returned value was already decremented after display, e.g. right after 10秒 is shown it is
   * 9000. If asked, the remainder goes to qListener so a new countdown can resume from it.
   */
  fun cancelCountDown(needNewCountDown: Boolean): Long {
    XLog.d(TAG, "cancelCountDown")
    countDownHandler.removeCallbacksAndMessages(null)
    if (needNewCountDown) {
      qListener?.needCountDown(curCountDownTime)
    }
    return curCountDownTime
  }

  /**
   * Hook for subclasses, called once the countdown passes zero.
   */
  open fun finishCountDown() {
    XLog.d(TAG, "finishCountDown")
  }

  fun showCountDownView() {
    XLog.d(TAG, "showCountDownView ${needShowCountDownView()}")
    // Subclasses can keep counting while hiding the badge by returning false from
    // needShowCountDownView.
    if (needShowCountDownView()) {
      lifecycleScope?.launch(Dispatchers.Main) {
        binding.liveQuestionCountdownBg.visibility = View.VISIBLE
        VdsAgent.onSetViewVisibility(binding.liveQuestionCountdownBg, View.VISIBLE)
        binding.liveQuestionCountdownIcon.visibility = View.VISIBLE
        binding.liveQuestionCountdownTv.visibility = View.VISIBLE
        VdsAgent.onSetViewVisibility(binding.liveQuestionCountdownTv, View.VISIBLE)
      }
    }
  }

  fun hideCountDownView() {
    XLog.d(TAG, "hideCountDownView")
    lifecycleScope?.launch(Dispatchers.Main) {
      if (::binding.isInitialized) {
        binding.liveQuestionCountdownBg.visibility = View.GONE
        VdsAgent.onSetViewVisibility(binding.liveQuestionCountdownBg, View.GONE)
        binding.liveQuestionCountdownIcon.visibility = View.GONE
        binding.liveQuestionCountdownTv.visibility = View.GONE
        VdsAgent.onSetViewVisibility(binding.liveQuestionCountdownTv, View.GONE)
      }
    }
  }

  override fun onActivityPause() {
    super.onActivityPause()
    countDownHandler.removeCallbacksAndMessages(null)
  }

  override fun releaseQuestion() {
    super.releaseQuestion()
    countDownHandler.removeCallbacksAndMessages(null)
  }


  override fun setQuestionBgRes(resId: Int) {
    super.setQuestionBgRes(resId)
    if (this.needCountDown()) {
      // 需要倒计时的题型其背景出现时需要带圆角
      imageBgView.outlineProvider = TextureViewOutLineProvider(
        context.resources.getDimensionPixelSize(
          com.ixtavan.common_library.R.dimen.dp_16
        )
      )
      // Without clipToOutline the outline only shapes shadows; this clips the background to the
      // 16dp rounded shape.
      imageBgView.clipToOutline = true
    }
  }

  /**
   * 返回只带有题目 ID 的记录
   */
  override fun getQuestionRecord(): LiveCourseLiveRecordDto {
    val record = LiveCourseLiveRecordDto()
    record.questionId = questionV3.questionId
    return record
  }

  /**
   * 直播时间未到题目开始时间时启动计时，否则计算与记录的时间差并展示题目
   */
  override fun setQuestionRecord(
    record: LiveCourseLiveRecordDto,
    liveTime: Long
  ) {
    XLog.d(TAG, "setQuestionRecord -> liveTime = ${liveTime},record = ${Gson().toJson(record)}")
    // A live time equal to the start time still counts as not started and only starts the timer.
    if (liveTime <= this.getStartTime()) {
      XLog.d(TAG, "liveTime < getStartTime() ${liveTime}  ${this.getStartTime()}")
      this.startTimer()
      return
    }
    val timerManager = ServiceManager.getInstance().getService(
      ITimerCheckAndSyncManager::class.java,
      "service_timer_check_and_sync_manager"
    ) as ITimerCheckAndSyncManager
    // E.g. liveTime 30000 against a recorded 12000 gives 18000.
    quitDuringTime = liveTime - record.liveTime
    XLog.d(TAG, "setQuestionRecord diffTime : ${quitDuringTime}")
    showQuestionWhenRecord()
  }

  /**
   * Hook for subclasses to show the question after quitDuringTime is set.
   */
  open fun showQuestionWhenRecord() {
    XLog.d(TAG, "showQuestionWhenRecord")
  }
}
