/*
 * Runs one speech-recognition step of a live-course interaction. init() stores the context, entity
 * and listener, which must happen before run() because mContext and mIEntity are lateinit. run()
 * starts the timeout helper, builds and starts an ASR engine for the entity's audio path and hot
 * word, then suspends until an end path resumes the converter. Audio pushed through receiveData
 * goes to the engine, and the engine's callbacks write text and error state into the shared
 * entity. Completion, error and realEndTask resume run(); reset() only stops the timer and the
 * engine.
 */
package com.ixtavan.syrabex.course.ui.living.manager.recognize

import android.content.Context

import com.ixtavan.common_library.utils.MyAsyncToSyncConverter
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.audiodecetor.ASRResultData
import com.ixtavan.syrabex.audiodecetor.AudioDetectorManagerV2
import com.ixtavan.syrabex.audiodecetor.OnAudioDetectorListener
import com.ixtavan.syrabex.audiodecetor.AudioResultByteDanceV2
import com.ixtavan.syrabex.audiodecetor.OnAudioDetectorListenerV2
import com.ixtavan.syrabex.audiodecetor.engine.BaseAsrEngine
import com.ixtavan.syrabex.confucianism.config.constant.IAiSpeechDurationInfo
import com.ixtavan.syrabex.course.ui.living.manager.LiveCourseReporter
import com.ixtavan.syrabex.course.ui.living.manager.imanager.ILiveCourseRecognizeListener
import com.ixtavan.syrabex.course.ui.living.manager.recognize.entity.ILiveCourseRecognizeActionEntity
import com.ixtavan.syrabex.course.ui.living.manager.recognize.itask.AbstractLiveCourseRecognizeActionDetectorTask
import com.ixtavan.syrabex.course.ui.living.manager.recognize.router.LiveCourseRecognizeActionTaskRouter
import com.ixtavan.user.UserConstants
import com.google.gson.Gson

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

open class LiveCourseRecognizeActionDetectorTask : AbstractLiveCourseRecognizeActionDetectorTask() {

  companion object{
    private const val TAG = "LiveCourseRecognizeActionDetectorTask"
  }

  private var router: LiveCourseRecognizeActionTaskRouter? = null

  override fun bindLiveCourseRecognizeActionTaskRouter(router: LiveCourseRecognizeActionTaskRouter) {
    this.router = router
  }

  override fun sendCommand(command: String) {
    // Commands go out through the bound router tagged with this task's key; before a router is
    // bound they are silently dropped.
    router?.sendCommand(command, getKey())
  }

  override fun getKey(): String {
    // Fixed key that identifies this task to the router in both directions.
    return "live_course_recognize_action_detector_task"
  }

  private lateinit var mContext: Context
  var mLiveCourseRecognizeListener: ILiveCourseRecognizeListener? = null
  private var mAudioDetectorEngine: BaseAsrEngine? = null
  var mTimeOver: LiveCourseRecognizeActionDetectorTaskTimeOver? = null
  private var mIsEnd: Boolean = false
  private lateinit var mIEntity: ILiveCourseRecognizeActionEntity

  /**
   * Turns the engine's callback-driven ending into the return of the suspending run(); each ending
   * path calls resume(true) on it.
   */
  private val converter = MyAsyncToSyncConverter<Boolean>()

  override fun init(
    context: Context,
    config: IAiSpeechDurationInfo,
    iEntity: ILiveCourseRecognizeActionEntity,
    iLiveCourseRecognizeListener: ILiveCourseRecognizeListener?
  ) {
    mContext = context
    mIEntity = iEntity
    mLiveCourseRecognizeListener = iLiveCourseRecognizeListener
  }

  override suspend fun run() {
    XLog.d(TAG,"run")
    // The timer starts before the engine, so it also covers engine start-up; with no timer bound,
    // this step does nothing.
    mTimeOver?.startTimeOver()
    // run() stays suspended here after the engine starts, until one of the ending paths calls
    // converter.resume(true).
    converter.asyncToSync {
      initAudioDetectorManager(
        mIEntity.getEntity().detectorAudioPath,
        mIEntity.getEntity().hotWord
      )
    }
  }

  override fun onCancel() {
    XLog.d(TAG,"onCancel")
    reset()
  }

  override fun receiveData(data: ByteArray) {
    XLog.d(TAG,"receiveData -> data.size = ${data.size}")
    // Audio that arrives before run() has created the engine is dropped.
    mAudioDetectorEngine?.feedAudio(data)
  }

  override fun receiveCommand(command: String) {
    XLog.d(TAG,"receiveCommand -> command = $command")
    // Only this exact command string resets the task; any other command is only logged.
    if (command == "recognize_command_force_exit") {
      reset()
    }
  }

  /**
   * Set by a subclass (before run) that takes the engine's results in the ASR form; the engine's
   * callbacks are then passed to it instead of to the default listener below.
   */
  protected var mAsrListener: OnAudioDetectorListener? = null

  /**
   * Keeps just the duration and the recognized text from the engine result.
   */
  private fun AudioResultByteDanceV2.toAsrResult() = ASRResultData(
    ASRResultData.AudioInfo(audio_info.duration),
    ASRResultData.Result(result.text)
  )

  /**
   * Forwards partial results, the final result and errors to the subclass listener. These
   * callbacks neither update the entity nor resume the converter, so run() returns only through
   * realEndTask.
   */
  private fun asrListenerOf(listener: OnAudioDetectorListener) = object : OnAudioDetectorListenerV2 {
    override fun onDetector(result: AudioResultByteDanceV2) {
      listener.onASRRecognizing(result.toAsrResult())
    }

    override fun onStopDetector(result: AudioResultByteDanceV2) {
      listener.onASRRecognizeComplete(result.toAsrResult())
    }

    override fun detectorError(errorCode: Int, errorMsg: String) {
      listener.onASRRecognizeError(errorCode, errorMsg)
    }
  }

  /**
   * Ends the task: the engine stops and run() returns.
   */
  internal open fun realEndTask() {
    XLog.d(TAG, "realEndTask")
    mIsEnd = true
    mTimeOver?.stopTimeOver()
    mAudioDetectorEngine?.cancelDetector()
    converter.resume(true)
  }

  private val mOnAudioDetectorListenerV2 = object : OnAudioDetectorListenerV2 {

    override fun onDetector(result: AudioResultByteDanceV2) {
      XLog.d(TAG,"detectorSlice -> result=$result")
      // Each partial text goes to the timeout helper as well as into the entity.
      mTimeOver?.updateContent(result.result.text)
      mIEntity.getEntity().result.detectorResultInfo = result.result.text
      mIEntity.getEntity().recognizingDetectorResult = result.result.text
      // After every partial result, the router is asked to check status under this task's key.
      sendCommand("recognize_command_check_status")
      // The listener runs on the main thread. Its exceptions are caught and logged so they don't
      // reach the engine callback.
      MainScope().launch {
        try {
          mLiveCourseRecognizeListener?.onRecognizing(mIEntity.getEntity())
        } catch (e: Exception) {
          XLog.d(TAG,"onRecognizing -> error = ${e.message}")
        }
      }
    }

    override fun onStopDetector(result: AudioResultByteDanceV2) {
      XLog.d(TAG,"onStopDetector -> result=${Gson().toJson(result)}")
      mIEntity.getEntity().result.detectorResultInfo = result.result.text
      mIEntity.getEntity().recognizingDetectorResult = result.result.text
      mIsEnd = true
      mAudioDetectorEngine?.cancelDetector()
      // The final text is written to the entity before the resume, so the caller of run() sees it
      // once run() returns.
      converter.resume(true)
    }

    override fun detectorError(errorCode: Int, errorMsg: String) {
      XLog.d(TAG,"detectorError -> errorCode=$errorCode")
      mIsEnd = true
      mIEntity.getEntity().apply {
        // Sets bit 2 and keeps any earlier bits: an existing code of 1 becomes 3.
        this.errorCode = this.errorCode or 2
        this.errorMsg = errorMsg
        this.recognizeStatus = 1
      }
      mTimeOver?.stopTimeOver()
      mAudioDetectorEngine?.cancelDetector()
      // Reports the failure with the entity's question name and the engine's message.
      LiveCourseReporter.reportInteractingFailed("语音识别失败", mIEntity.getEntity().questionName, errorMsg)
      converter.resume(true)
    }
  }

  /**
   * Uses stopDetector rather than cancelDetector and does not resume the converter itself.
   */
  internal open fun reset(){
    XLog.d(TAG,"reset")
    mTimeOver?.stopTimeOver()
    mAudioDetectorEngine?.stopDetector()
  }

  /**
   * 使用字节跳动大模型语音识别
   */
  private fun initAudioDetectorManager(evaluationAudioPath: String?, hotWord: String?) {
    // Clears any earlier result text before the new engine starts producing results.
    mIEntity.getEntity().result.detectorResultInfo = ""
    XLog.d(TAG, "initAudioDetectorManager -> startDetectorAudioByByteDance")
    // A null path or hot word is passed as an empty string. The subclass adapter is used when
    // mAsrListener is set; otherwise the default listener is used.
    mAudioDetectorEngine = AudioDetectorManagerV2.getAsrBigModelEngine(
      mContext,
      userId = UserConstants.userInfo.userId,
      audioPath = evaluationAudioPath ?: "",
      hotWord = hotWord ?: "",
      language = mIEntity.getEntity().evalLang,
      useAudioStream = mIEntity.getEntity().detectorUseAudioStream,
      listener = mAsrListener?.let { asrListenerOf(it) } ?: mOnAudioDetectorListenerV2
    )
    mAudioDetectorEngine?.start()
  }

  override fun bindTaskTimeOver(taskTimerOver: LiveCourseRecognizeActionDetectorTaskTimeOver) {
    // Must be bound before run() for the timeout to start at all.
    mTimeOver = taskTimerOver
  }

}
