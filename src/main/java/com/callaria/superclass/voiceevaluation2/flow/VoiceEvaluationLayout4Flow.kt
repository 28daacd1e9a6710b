/*
 * Runs one voice-evaluation question inside a live or playback lesson: it loads the question, gets
 * the record-audio permission, counts down three seconds, streams the recording through
 * EvaluateManager, submits the returned score and shows the result. The flow is driven by
 * changeState, which stores the new state in mCurState and calls that state's handler. Handlers
 * move the flow on by calling changeState again, either directly or from repository, permission,
 * timer and evaluation callbacks. Callers must call open with a holder and service before anything
 * else, since nearly every step reads them, and call close to cancel the timer, animations and
 * evaluation connection. While attached in the small-room stage layout it mutes the classroom
 * player, and it undoes this on detach.
 */
package com.callaria.superclass.voiceevaluation2.flow

import android.Manifest
import android.content.Context
import android.graphics.Color
import android.media.MediaPlayer
import android.os.CountDownTimer
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.baijiahulian.live.ui.flow.business.LiveRoomViewModel
import com.baijiahulian.live.ui.flow.module.teamwork.TeamScreenshotScene
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.permission.IPermissionRequestCallBack
import com.callaria.superclass.base.permission.PermissionsEntity
import com.callaria.superclass.base.permission.RuntimePermissionManager
import com.callaria.superclass.base.runtime.Env
import com.callaria.superclass.commonlog.MultipleLog
import com.callaria.superclass.evaluate.EvaluateConfig
import com.callaria.superclass.evaluate.EvaluateManager
import com.callaria.superclass.evaluate.IEvaluateCallback
import com.callaria.superclass.gtlog.LiveLog
import com.callaria.superclass.hubble.HermesReportHelper
import com.callaria.superclass.hubble.LiveReportHelper
import com.callaria.superclass.live.R
import com.callaria.superclass.live.databinding.LayoutVoiceEvaluationFlowBinding
import com.callaria.superclass.live.iframe.ILiveFlavourProxy
import com.callaria.superclass.live.model.LiveFlavourHolder
import com.callaria.superclass.live.network.retrofit.LiveAPIFactory
import com.callaria.superclass.live.request.LiveBaseObserver
import com.callaria.superclass.live.utils.quizTeamTakeScreenshotScene
import com.callaria.superclass.live.utils.touchSupplementAnswerFlag
import com.callaria.superclass.live.utils.updateQuizStatus
import com.callaria.superclass.livegroup.LivePkGainCoinEvent
import com.callaria.superclass.ui.dialog.CommonDialog
import com.callaria.superclass.ui.dialog.DialogUtils
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper
import com.callaria.superclass.ui.toast.ToastManager
import com.callaria.superclass.voiceevaluation2.TeamWorkVoiceEvaluationV2ResultData
import com.callaria.superclass.voiceevaluation2.VoiceEvaluationV2DetailData
import com.callaria.superclass.voiceevaluation2.VoiceEvaluationV2Repository
import com.callaria.superclass.voiceevaluation2.VoiceEvaluationV2ResultData
import com.callaria.superclass.voiceevaluation2.VoiceEvaluationV2ResultRequestHolder
import com.callaria.superclass.voiceevaluation2.VoiceEvalutionV2StreamData
import com.callaria.superclass.voiceevaluation2.flow.ui.VoiceEvaluationUIController
import com.callaria.superclass.voiceevaluation2.flow.util.checkVoicePermission
import com.callaria.superclass.voiceevaluation2.flow.util.getRecordFile
import com.callaria.superclass.voiceevaluation2.flow.util.getVoiceItemId
import com.google.gson.Gson
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import kotlin.math.ceil

class VoiceEvaluationLayout4Flow @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = LayoutVoiceEvaluationFlowBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Shares the binding with this view and runs the detail, wave, "resulting" and result
     * animations; close cancels all of them through cancelAllAnim.
     */
    private val mUIController = VoiceEvaluationUIController(context, binding)

    /**
     * Serves the detail request and the ordinary result request; the teamwork live result goes
     * straight through LiveAPIFactory instead.
     */
    private var voiceRepository = VoiceEvaluationV2Repository()

    /**
     * One manager per view: tryToConnect opens its connection, it is stopped once a score arrives,
     * and only close disconnects it.
     */
    private val mEvaluationManager = EvaluateManager()

    private var mLiveFlavourHolder: LiveFlavourHolder? = null

    private var mLiveFlavourService: ILiveFlavourProxy? = null

    private var mCountDownTimer: CountDownTimer? = null

    private var mCloseListener: ((Boolean) -> Unit)? = null

    private var mAddCoinListener: ((Int) -> Unit)? = null

    /**
     * Set when the question detail loads successfully; onStreamResult measures the answer duration
     * from this moment.
     */
    private var mStartLoadTime = 0L

    /**
     * Filled only by a successful detail load; createEvaluationConfig reads its itemContent and
     * onStreamResult reads its subject.
     */
    private var mVoiceDetailData: VoiceEvaluationV2DetailData? = null

    /**
     * Filled only on the ordinary result path; the teamwork live path leaves it as it was.
     */
    private var mVoiceResultData: VoiceEvaluationV2ResultData? = null

    /**
     * Rebuilt from scratch on every tryToConnect, so it carries the holder and detail data current
     * at that moment.
     */
    private var mEvaluateConfig: EvaluateConfig? = null

    /**
     * Kept so that requestPermission can recycle the previous request before starting a new one.
     */
    private var mPermissionManager: RuntimePermissionManager? = null

    /**
     * Stays at -1 until open runs; it is written by changeState and read only in its log line.
     */
    private var mCurState = -1

    private var classRoomViewModel: LiveRoomViewModel? = null

    /**
     * Set after the first doTeamTakeScreenshotScene call so the screenshot scene is triggered at
     * most once per view instance.
     */
    private var isTakeScreenshotScene = false

    /**
     * Makes open send the container-load report only the first time it is called on this instance.
     */
    private var reportedContainerLoadSuccess = false

    /**
     * Volume that last switched the wave animation, not the latest microphone sample;
     * showVolumeWave compares new samples against it.
     */
    private var mCurVolume: Int = 0

    /**
     * Time of the last wave-animation switch, used to hold switches at least
     * VOLUME_ANIM_CHANGE_INTERVAL milliseconds apart.
     */
    private var mLastVolumeChangeTs: Long = 0

    /**
     * Registered in touchViewModel and again in onAttachedToWindow, and removed in
     * onDetachedFromWindow, so the small-room mute is reapplied once the room reports ready.
     */
    private val mRoomReadyObserver = Observer<Boolean> { roomReady ->
        if (roomReady) {
            checkPlayerMute()
        }
    }

    init {
        initView()
    }

    /**
     * Records destState and runs its handler synchronously, so one call can chain several states:
     * LOAD_SUCCESS renders and moves to PERMISSION_REQUEST, which can move straight to
     * PERMISSION_SUCCESS. Values outside the listed constants are stored and logged but run
     * nothing.
     */
    private fun changeState(destState: Int) {
        LiveLog.record("VoiceQuiz", "语音评测-changeState: cur=$mCurState, dest=$destState")
        mCurState = destState
        when (destState) {
            STATE_LOADING -> {
                loadVoice()
            }

            STATE_LOAD_FAILED -> {
                loadVoiceError()
            }

            STATE_LOAD_SUCCESS -> {
                renderVoice()
            }

            STATE_PERMISSION_REQUEST -> {
                checkAndRequestPermission()
            }

            STATE_PERMISSION_SUCCESS -> {
                readyToStart()
            }

            STATE_PERMISSION_FAILED -> {
                requestPermissionFailed()
            }

            STATE_EVALUATING -> {
                startEvaluate()
            }

            STATE_EVALUATE_SUCCESS -> {
                evaluateSuccess()
            }

            STATE_EVALUATE_FAILED -> {
                evaluateFailed()
            }
        }
    }

    /**
     * With permission already held, changeState runs readyToStart, which starts the countdown and
     * the connection before the screenshot scene is triggered; otherwise the outcome arrives later
     * through the requestPermission callbacks.
     */
    private fun checkAndRequestPermission() {
        if (checkVoicePermission(context)) {
            changeState(STATE_PERMISSION_SUCCESS)
            doTeamTakeScreenshotScene()
        } else {
            requestPermission()
        }
    }

    /**
     * Only in the stage layout reported by liveSupportStage is the flag set and the player muted;
     * onDetachedFromWindow checks the same condition to clear the flag and unmute.
     */
    private fun checkPlayerMute() {
        val isSmall = classRoomViewModel?.layoutStrategy?.liveSupportStage() ?: false
        if (isSmall == true) {
            classRoomViewModel?.littleRoomVoiceShow = true
            classRoomViewModel?.liveRoom?.player?.mute()
            LiveLog.record("VoiceQuiz", "flow小教室语音评测展示, mute其他人声音")
        }
    }

    /**
     * Stops and hides both animations and shows the error tip with the code appended;
     * evaluateFailed passes 0, so the tip ends in "(code=0)".
     */
    private fun connectError(errCode: Int) {
        binding.voiceRecordingImage.stopAnimation()
        binding.voiceResultingImage.stopAnimation()
        binding.voiceRecordingImage.visibility = View.GONE
        binding.voiceResultingImage.visibility = View.GONE
        binding.voiceRecordingTips.text =
            context.resources.getString(R.string.voice_error_tips) + "(code=" + errCode + ")"
        binding.voiceRecordingTips.visibility = View.VISIBLE
    }

    /**
     * The permission can be revoked between the countdown and the connection, so it is checked
     * again here; without it the flow returns to PERMISSION_REQUEST instead of recording. With it,
     * recording starts, the wave starts at volume 0 and the tip sound plays.
     */
    private fun connectSuccess() {
        LiveReportHelper.reportVoiceSocketConnectSuccess(context, mLiveFlavourHolder)
        if (checkVoicePermission(context)) {
            LiveLog.record("VoiceQuiz", "语音评测 连接成功：开始评测")
            mEvaluationManager.startVoiceEvaluate(mEvaluateConfig)
            binding.voiceAssistantContainer.visibility = View.VISIBLE
            showVolumeWave(0)
            binding.voiceRecordingTips.visibility = View.VISIBLE
            binding.voiceRecordingTips.setText(R.string.voice_evaluation_speaking_tips)
            playTipsAudio()
            doTeamTakeScreenshotScene()
        } else {

            LiveLog.record("VoiceQuiz", "语音评测 连接成功：无录音权限")
            changeState(STATE_PERMISSION_REQUEST)
        }
    }

    /**
     * Must run after a successful detail load, because evaluateText comes from mVoiceDetailData;
     * with no detail or holder the matching fields are left null.
     */
    private fun createEvaluationConfig() {
        mEvaluateConfig = EvaluateConfig()
        mEvaluateConfig?.evaluateText = mVoiceDetailData?.itemContent
        mEvaluateConfig?.userNumber = mLiveFlavourHolder?.userNumber
        mEvaluateConfig?.roomNumber = mLiveFlavourHolder?.bigRoomNum
        mEvaluateConfig?.subRoomNumber = mLiveFlavourHolder?.subRoomNum
        mEvaluateConfig?.voiceItemId = getVoiceItemId(mLiveFlavourHolder?.data)
        mEvaluateConfig?.playBack =
            if (mLiveFlavourService?.isPlayback == true) "2" else "1" //1直播；2回放
        mEvaluateConfig?.evaluateUrl =
            Env.getWebSocketUrl() + "websocket/realTime/markVoiceQuestion"
        mEvaluateConfig?.questionSource = "1"
        mEvaluateConfig?.userRole = "student"
        mEvaluateConfig?.subClazzNumber = HermesReportHelper.getSubClazzNumber()
        mEvaluateConfig?.recordFile = getRecordFile()
    }

    /**
     * The flag is set even when the call is skipped, so later callers such as connectSuccess
     * trigger nothing more.
     */
    private fun doTeamTakeScreenshotScene() {
        if (!isTakeScreenshotScene) {
            quizTeamTakeScreenshotScene(context, (mLiveFlavourHolder?.isLive == true), TeamScreenshotScene.VOICE_EVALUATION)
        }
        isTakeScreenshotScene = true
    }

    private fun evaluateFailed() {
        connectError(0)
    }

    /**
     * The display condition is the negation of the teamwork-live test in onStreamResult, so the
     * teamwork path, which does not fill mVoiceResultData, does not reach showResultAnimation.
     */
    private fun evaluateSuccess() {
        binding.voiceAssistantContainer.visibility = View.GONE
        //只有大班直播课不展示结果，其他场景都需要展示
        if (mLiveFlavourHolder?.isTeamwork != true || mLiveFlavourHolder?.isLive != true) {
            binding.voiceResultContainer.visibility = View.VISIBLE
            mUIController.showResultAnimation(mVoiceResultData)
        }
        LiveReportHelper.reportUploadVoiceV2Result(context,mLiveFlavourHolder)
        LiveReportHelper.reportVoiceGetResult(context, mLiveFlavourHolder)
    }

    /**
     * Result request for teamwork live lessons; on success it moves to EVALUATE_SUCCESS, posts the
     * coin event and hands the group result to the flavour service. A null body is only logged and
     * leaves the state unchanged.
     */
    private fun getTeamWorkVoiceEvaluationResult(ctx: Context, requestHolder: VoiceEvaluationV2ResultRequestHolder, flavourHolder: LiveFlavourHolder?) {
        (LiveAPIFactory.getInstance().apiService.loadTeamWorkVoiceEvaluationResult(requestHolder).compose(TransformHelper.observableIO2Main(ctx)).subscribe(object : LiveBaseObserver<TeamWorkVoiceEvaluationV2ResultData?>() {
            override fun onSuccess(data: TeamWorkVoiceEvaluationV2ResultData?) {
                super.onSuccess(data)
                if (data == null) {
                    LiveLog.record("VoiceQuiz", "语音评测: 大班小组课获取答题结果，结果为空")
                    return
                }
                LiveReportHelper.reportVoiceGetResult(this@VoiceEvaluationLayout4Flow.context, mLiveFlavourHolder)
                LiveLog.record("VoiceQuiz", "语音评测: 大班小组课获取答题结果， star=" + data.star + ", count=" + data.starCount)
                changeState(STATE_EVALUATE_SUCCESS)
                // 通知 pk新增金币
                EventBus.getDefault().post(LivePkGainCoinEvent())
                // getmDuration is scaled by 1000 here; the duration was stored in whole seconds,
                // so for example 37 becomes 37000 and the sub-second part is lost.
                mLiveFlavourService?.notifyTeamWorkAnswerResults(requestHolder.getmDuration() * 1000, data.getmAnswerSubmitClazzGroup(), true, 0, data.sign, flavourHolder?.curClassType, null, touchSupplementAnswerFlag(mLiveFlavourHolder))
            }

            // The state moves to EVALUATE_FAILED before the base observer gets the error. If the
            // base handles it, true is returned; otherwise a non-empty message is shown as a
            // centred toast and false is returned.
            override fun onFailure(e: Throwable, msg: String, code: Int): Boolean {
                changeState(STATE_EVALUATE_FAILED)
                if (super.onFailure(e, msg, code)) {
                    return true
                }
                if (!TextUtils.isEmpty(msg)) {
                    ToastManager.getInstance().showToastCenter(ctx, msg)
                }
                return false
            }
        }))
    }

    /**
     * Starts with the content, assistant and loading areas hidden until open drives the first
     * state; the close button asks for confirmation and reports true to the close listener only on
     * Ok.
     */
    private fun initView() {
        setBackgroundColor(Color.WHITE)
        binding.voiceContentWrapper.visibility = View.GONE
        binding.voiceAssistantContainer.visibility = View.GONE
        binding.voiceLoadingContainer.visibility = View.GONE
        binding.voiceEvaluationClose.setOnClickListener {

            DialogUtils.dialogMessage(
                context, resources.getString(R.string.voice_evaluation_close_title), resources.getString(R.string.voice_evaluation_close_tips), resources.getString(R.string.live_str_sure), -1, resources.getString(R.string.live_str_cancel), -1, true
            ) { clickType ->
                if (clickType == CommonDialog.CommonDialogClickType.Ok) {
                    mCloseListener?.invoke(true)
                    LiveLog.record("VoiceQuiz", "语音评测关闭，二次确认：确定")
                } else {
                    LiveLog.record("VoiceQuiz", "语音评测关闭，二次确认：取消")
                }
            }
        }
        // Binds to the activity's LiveRoomViewModel here because onAttachedToWindow and
        // onDetachedFromWindow depend on classRoomViewModel being set.
        touchViewModel()
    }

    /**
     * Resets all four areas to just the loading panel, then requests the detail for the item id
     * taken from the holder; the listener continues the flow with LOAD_SUCCESS or LOAD_FAILED.
     */
    private fun loadVoice() {
        binding.voiceLoadingContainer.visibility = View.VISIBLE
        binding.voiceContentWrapper.visibility = View.GONE
        binding.voiceAssistantContainer.visibility = View.GONE
        binding.voiceResultContainer.visibility = View.GONE
        // 加载中拦截点击
        binding.voiceLoadingContainer.setOnClickListener { }
        binding.voiceLoadingImage.setImageResource(R.drawable.voice_evaluation_loading)
        binding.voiceLoadingTips.text =
            context.resources.getText(R.string.voice_evaluation_flow_loading_tips)

        // 上报 请求题目接口信息掌握-1
        LiveReportHelper.reportRequestVoiceDetailStart(context, mLiveFlavourHolder)
        val itemId = getVoiceItemId(mLiveFlavourHolder?.data)
        voiceRepository.getVoiceEvaluationDetail(context,
            itemId,
            object : VoiceEvaluationV2Repository.OnGetVoiceEvaluationDetailListener {
                override fun onError() {
                    LiveLog.record("VoiceQuiz", "语音评测-加载题目：失败")
                    changeState(STATE_LOAD_FAILED)
                }

                override fun onSuccess(data: VoiceEvaluationV2DetailData?) {
                    LiveLog.record(
                        "VoiceQuiz", "语音评测-加载题目：成功，voiceItemId=" + data?.voiceItemId
                    )
                    // A successful response with no body is treated like a request error, so the
                    // retry panel is shown.
                    if (data == null) {
                        changeState(STATE_LOAD_FAILED)
                    } else {
                        // The clock for the answer duration starts once the question is received,
                        // not when recording starts.
                        mStartLoadTime = System.currentTimeMillis()
                        mVoiceDetailData = data
                        changeState(STATE_LOAD_SUCCESS)
                    }
                }
            })

    }

    /**
     * Turns the loading panel into a retry button: a tap goes back to STATE_LOADING and repeats
     * the whole detail request.
     */
    private fun loadVoiceError() {
        binding.voiceLoadingContainer.visibility = View.VISIBLE
        binding.voiceLoadingImage.setImageResource(R.drawable.voice_evaluation_error)
        binding.voiceLoadingTips.text =
            context.resources.getText(R.string.voice_evaluation_flow_error_tips)
        binding.voiceLoadingContainer.setOnClickListener {

            LiveLog.record("VoiceQuiz", "语音评测-点击重试：重新加载题目")
            changeState(STATE_LOADING)
        }
    }

    /**
     * Handles a message whose top-level code was 0 by reading the JSON in its "data" field. A
     * SUCCESS_BUSINESS_CODE score is built into a result request and submitted, VOICE_FILE_URL is
     * only logged, any other code is logged, and a null parse result is ignored.
     */
    private fun onStreamResult(result: String) {
        try {
            val jsonObject = JSONObject(result)
            val string = jsonObject.optString("data")
            val data: VoiceEvalutionV2StreamData? = Gson().fromJson(string, VoiceEvalutionV2StreamData::class.java)
            if (data == null) {
                return
            }
            when (data.businessCode) {
                SUCCESS_BUSINESS_CODE -> {
                    LiveLog.record("VoiceQuiz", "语音评测 获取到AI分数 分数：" + data.overall)
                    //  上报结果
                    LiveReportHelper.reportVoiceV2Result(context, mLiveFlavourHolder, data.overall)
                    // 上报 获取AI结果信息掌握-1
                    LiveReportHelper.reportVoiceGetAIResult(context, mLiveFlavourHolder)
                    //调用提交答案接口
                    mUIController.showResultingAnimation()
                    // Missing holder values become empty strings here; the subject is passed
                    // through toString, so a missing subject is sent as the text "null".
                    val requestHolder = VoiceEvaluationV2ResultRequestHolder()
                    requestHolder.setSubRoomNumber(mLiveFlavourHolder?.subRoomNum ?: "")
                    requestHolder.setLiveStatus(if (mLiveFlavourService?.isPlayback == true) 2 else 1)
                    requestHolder.setUserRole("student")
                    requestHolder.setUserNumber(mLiveFlavourHolder?.userNumber ?: "")
                    requestHolder.setSubject(mVoiceDetailData?.subject.toString())
                    requestHolder.setVoiceItemId(getVoiceItemId(mLiveFlavourHolder?.data))
                    requestHolder.setRoomNumber(mLiveFlavourHolder?.bigRoomNum ?: "")
                    requestHolder.setScore(data.overall)
                    requestHolder.setSessionId(mLiveFlavourHolder?.sessionId ?: "")
                    requestHolder.setClazzLessonNumber(mLiveFlavourHolder?.lessonId ?: "")
                    requestHolder.setCurClassType(mLiveFlavourHolder?.curClassType ?: "")
                    // Whole seconds since the detail loaded: loaded at 10,000 ms and scored at
                    // 47,500 ms gives 37500 / 1000 = 37.
                    requestHolder.setDuration((System.currentTimeMillis() - mStartLoadTime) / 1000)
                    requestHolder.subClazzNumber = HermesReportHelper.getSubClazzNumber()
                    //大班小组课调用单独的接口
                    if (mLiveFlavourHolder?.isTeamwork == true && mLiveFlavourHolder?.isLive == true) {
                        LiveLog.record("VoiceQuiz", "语音评测: onStreamResult: 大班小组课，调用接口获取答题结果")
                        getTeamWorkVoiceEvaluationResult(context, requestHolder, mLiveFlavourHolder)
                        mEvaluationManager.stop()
                        return
                    } else {
                        LiveLog.record("VoiceQuiz", "语音评测: onStreamResult: 普通课，调用接口获取答题结果")
                    }
                    voiceRepository.getVoiceEvaluationResult(context, requestHolder, object : VoiceEvaluationV2Repository.OnGetVoiceEvaluationResultListener {
                        override fun onError() {
                            changeState(STATE_EVALUATE_FAILED)
                        }

                        // A null body is only logged; the state stays where it was and no coins
                        // are reported.
                        override fun onSuccess(data: VoiceEvaluationV2ResultData?) {
                            if (data == null) {
                                LiveLog.record("VoiceQuiz", "语音评测-评测结果： data为空")
                                return
                            }
                            LiveLog.record(
                                "VoiceQuiz", "语音评测-评测结果：startCount=" + data.starCount
                            )
                            mVoiceResultData = data
                            changeState(STATE_EVALUATE_SUCCESS)

                            mAddCoinListener?.invoke(mVoiceResultData?.coins ?: 0)
                            // 通知 pk新增金币
                            EventBus.getDefault().post(LivePkGainCoinEvent())
                        }
                    })
                    // Stopping happens right after the result request is issued, without waiting
                    // for its callback.
                    mEvaluationManager.stop()
                }

                VOICE_FILE_URL -> {
                    if (!TextUtils.isEmpty(data.voiceFileUrl)) {
                        LiveLog.record("VoiceQuiz", "语音评测: onStreamResult: 更新voiceFileUrl=" + data.voiceFileUrl)
                    } else {
                        LiveLog.record("VoiceQuiz", "语音评测 voiceFileUrl is empty")
                    }

                }

                else -> {
                    //回调状态码异常
                    LiveLog.record("VoiceQuiz", "语音评测 失败code = " + data.businessCode)
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            MultipleLog.error(e.toString())
        }
    }

    /**
     * Plays the tip sound once with a new MediaPlayer each time; the player is released when
     * playback completes, or at once if the asset cannot be opened or prepared.
     */
    private fun playTipsAudio() {
        val mediaPlayer = MediaPlayer()
        val assets = resources.assets
        try {
            // The asset descriptor is only needed while setDataSource runs, so use closes it right
            // after.
            assets.openFd("live_di.mp3").use { descriptor ->
                mediaPlayer.setDataSource(
                    descriptor.fileDescriptor, descriptor.startOffset, descriptor.length
                )
            }
            mediaPlayer.setOnCompletionListener { it.release() }
            mediaPlayer.prepare()
            mediaPlayer.start()
        } catch (e: IOException) {
            mediaPlayer.release()
            e.printStackTrace()
            MultipleLog.error(e.toString())
        }
    }

    /**
     * Shows the countdown and opens the server connection straight away, so the connection is set
     * up during the three-second countdown; recording starts later, from startEvaluate.
     */
    private fun readyToStart() {
        LiveReportHelper.reportVoiceEvaluationEnabledDoCount(context, mLiveFlavourHolder)
        binding.voiceAssistantContainer.visibility = View.VISIBLE
        binding.voicePermissionTip.visibility = View.GONE
        binding.voicePermissionRequest.visibility = View.GONE
        binding.voiceCountdownTip.visibility = View.VISIBLE
        startCountdownBeforeStart()
        tryToConnect()
    }

    /**
     * Shows the loaded question and moves on to the permission check without waiting for user
     * input.
     */
    private fun renderVoice() {
        binding.voiceLoadingContainer.visibility = View.GONE
        binding.voiceContentWrapper.visibility = View.VISIBLE
        mUIController.setDetailContent(mVoiceDetailData)
        // 上报 请求题目信息掌握-2
        LiveReportHelper.reportLoadVoiceV2Detail(context, mLiveFlavourHolder)
        changeState(STATE_PERMISSION_REQUEST)
    }

    /**
     * Recycles any earlier permission request before starting a new one, because this runs again
     * each time the retry button from requestPermissionFailed is tapped.
     */
    private fun requestPermission() {
        mPermissionManager?.recycle(this)
        mPermissionManager = RuntimePermissionManager.requestPermission(PermissionsEntity.PermissionBuild(
            arrayOf(
                Manifest.permission.RECORD_AUDIO
            ), 0
        ).necessary(true).addRequestCallBack(object : IPermissionRequestCallBack {
            override fun onPermissionGainedFailed(requestCode: Int) {
                LiveLog.record("VoiceQuiz", "语音评测 请求权限失败")
                LiveReportHelper.reportVoicePermissionNotGrant(context, mLiveFlavourHolder)
                changeState(STATE_PERMISSION_FAILED)
            }

            override fun onPermissionGainedSuccess(requestCode: Int) {
                LiveLog.record("VoiceQuiz", "语音评测 请求权限成功")
                changeState(STATE_PERMISSION_SUCCESS)
            }
        }).build(), context
        )
    }

    /**
     * Shows the permission tip with a button that asks for the permission again, and hides the
     * countdown, recording and resulting views.
     */
    private fun requestPermissionFailed() {
        binding.voiceAssistantContainer.visibility = View.VISIBLE
        binding.voicePermissionTip.visibility = View.VISIBLE
        binding.voicePermissionRequest.visibility = View.VISIBLE
        binding.voicePermissionRequest.setOnClickListener { requestPermission() }
        binding.voiceCountdownTip.visibility = View.GONE
        binding.voiceRecordingImage.visibility = View.GONE
        binding.voiceRecordingTips.visibility = View.GONE
        binding.voiceResultingImage.visibility = View.GONE
    }

    /**
     * Switches the wave animation only when the volume crosses MIN_VOLUME and at least
     * VOLUME_ANIM_CHANGE_INTERVAL ms have passed since the last switch. The first call, while the
     * image has no drawable yet, always goes through.
     */
    private fun showVolumeWave(volume: Int) {
        binding.voiceRecordingImage.visibility = View.VISIBLE
        if (binding.voiceRecordingImage.getDrawable() != null) {
            // Samples on the same side of the threshold change nothing: with mCurVolume 150, a
            // sample of 180 returns here, while 250 goes on to the time check.
            if ((mCurVolume > MIN_VOLUME && volume > MIN_VOLUME) || (mCurVolume <= MIN_VOLUME && volume <= MIN_VOLUME)) {
                return
            }
            // A threshold crossing only 60 ms after the last switch is dropped; one 100 ms or more
            // later updates mCurVolume and the animation.
            if (System.currentTimeMillis() - mLastVolumeChangeTs < VOLUME_ANIM_CHANGE_INTERVAL) {
                return
            }
        }
        mCurVolume = volume
        mLastVolumeChangeTs = System.currentTimeMillis()
        mUIController.showWaveAnimation(mCurVolume > MIN_VOLUME)
    }

    /**
     * Runs for 3000 ms with a tick every 100 ms; any earlier timer is cancelled first so that only
     * one countdown drives the state.
     */
    private fun startCountdownBeforeStart() {
        mCountDownTimer?.cancel()
        mCountDownTimer = object : CountDownTimer(3000, 100) {
            override fun onTick(millisUntilFinished: Long) {
                // Rounds the remaining time up to whole seconds: 2950 ms shows "3", 1001 ms shows
                // "2" and 900 ms shows "1".
                val text =
                    ceil(millisUntilFinished.toFloat() / 1000.toDouble()).toInt().toString() + ""
                binding.voiceCountdownTip.text = text
            }

            // The end of the countdown, not the connection, starts the evaluation; the connection
            // may still be pending at this point.
            override fun onFinish() {
                binding.voiceCountdownTip.visibility = View.GONE
                changeState(STATE_EVALUATING)
            }
        }
        mCountDownTimer?.start()
    }

    /**
     * Registers the callback that turns connection, volume, result and error events into UI
     * updates.
     */
    private fun startEvaluate() {
        val listener: IEvaluateCallback = object : IEvaluateCallback {
            override fun onConnectSuccess() {
                LiveLog.record(TAG, "语音评测V2 ws连接成功：Voice Evaluate onConnectSuccess")

                MyLogger.d(TAG, "Voice Evaluate onConnectSuccess")
                connectSuccess()
            }

            override fun onStart() {
                // 上报 开始录音信息掌握-1
                LiveReportHelper.reportVoiceStart(context, mLiveFlavourHolder)

                LiveLog.record("VoiceQuiz", "语音评测V2 开始录音")

                MyLogger.d(TAG, "Voice Evaluate  onStart: ")
            }

            override fun onRecordStreamData(data: ByteArray) {

                // Reads the volume from the manager instead of computing it from the byte buffer
                // passed in.
                LiveLog.record("VoiceQuiz", "语音评测V2 麦克风音量：" + mEvaluationManager.volume + "，链接状态=" + mEvaluationManager.isConnect)
                showVolumeWave(mEvaluationManager.volume)
            }

            override fun onResult(result: String) {
                MyLogger.d(TAG, "Voice Evaluate  result: $result")
                // If the message is not valid JSON, businessCode stays Int.MIN_VALUE and the final
                // branch shows it as a connection error code.
                var businessCode: Int = Int.MIN_VALUE
                try {
                    val jsonObject = JSONObject(result)

                    businessCode = jsonObject.optInt("code")
                } catch (e: JSONException) {
                    MultipleLog.error(e.toString())
                }
                // org.json's optInt gives 0 for a missing "code", so a message without a code is
                // also passed to onStreamResult. NOTLOGIN, FAIL_END and ISFINISHED codes are
                // dropped without any change.
                if (businessCode == 0) { //正常回调
                    onStreamResult(result)
                } else if (businessCode == NOTLOGIN_BUSINESS_CODE || businessCode == FAIL_END_BUSINESS_CODE || businessCode == ISFINISHED_BUSINESS_CODE) {
                } else { //回调状态码异常
                    connectError(businessCode)
                    LiveLog.record("VoiceQuiz", "语音评测 获取到AI返回错误 code" + businessCode)
                    LiveReportHelper.reportVoiceRequestError(
                        context, businessCode, mLiveFlavourHolder
                    )
                }
            }

            override fun onError(errorCode: Int, desc: String) {
                LiveLog.record("VoiceQuiz", "语音评测V2 异常描述：Voice Evaluate errorCode:" + errorCode + "  desc: " + desc)

                MyLogger.d("VoiceQuiz", "Voice Evaluate errorCode:" + errorCode + "  desc: " + desc)
                connectError(errorCode)
            }

            override fun onCancel() {
                LiveLog.record("VoiceQuiz", "语音评测V2 取消录音")
                MyLogger.d(TAG, "Voice Evaluate  onCancel: ")
            }

            override fun onStop() {
                LiveLog.record("VoiceQuiz", "语音评测V2 停止录音")
                MyLogger.d(TAG, "Voice Evaluate  onStop: ")
            }
        }
        mEvaluationManager.setIEvaluateCallback(listener)
        // The connection opened during the countdown may already be up when this callback is
        // registered, so isConnect is checked here instead of relying only on onConnectSuccess.
        if (mEvaluationManager.isConnect) {
            connectSuccess()
        } else {
            binding.voiceRecordingTips.setText(R.string.voice_evalution_prepare)
            // Not connected yet: tryToConnect rebuilds the config and connects again, and
            // onConnectSuccess then continues through connectSuccess.
            tryToConnect()
        }
    }

    /**
     * Does nothing unless the context is a FragmentActivity, which leaves classRoomViewModel null,
     * so the mute and unmute steps are skipped.
     */
    private fun touchViewModel() {
        if (context is FragmentActivity) {
            val roomViewModel = ViewModelProviders.of((context as FragmentActivity)).get(LiveRoomViewModel::class.java)
            classRoomViewModel = roomViewModel
            classRoomViewModel?.mRoomReadyLiveData?.observe((context as FragmentActivity), mRoomReadyObserver)
        }
    }

    /**
     * Builds a fresh config before each connection attempt, so retries use the detail and holder
     * values current at that time.
     */
    private fun tryToConnect() {
        createEvaluationConfig()
        mEvaluationManager.connectToServer(mEvaluateConfig)
        LiveLog.record("VoiceQuiz", "语音评测 尝试建连")
        LiveReportHelper.reportVoiceSocketConnectStart(context, mLiveFlavourHolder)
    }

    /**
     * Caller-facing teardown of the timer, animations and evaluation connection; the observer
     * removal and unmute happen separately in onDetachedFromWindow.
     */
    fun close() {
        mCountDownTimer?.cancel()
        mUIController.cancelAllAnim()
        mEvaluationManager.stop()
        mEvaluationManager.disconnect()
    }

    /**
     * Registers the room-ready observer again, because onDetachedFromWindow removes it, and
     * applies the mute at once for the case where the room is already ready.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        (context as? FragmentActivity)?.let { classRoomViewModel?.mRoomReadyLiveData?.observe(it, mRoomReadyObserver) }
        checkPlayerMute()
    }

    /**
     * Reports the quiz status, calls the close listener with false (the close button sends true),
     * stops observing the room and reverses checkPlayerMute's flag and mute.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        updateQuizStatus(context, mLiveFlavourHolder)
        mCloseListener?.invoke(false)
        classRoomViewModel?.mRoomReadyLiveData?.removeObserver(mRoomReadyObserver)
        val isSmall = classRoomViewModel?.layoutStrategy?.liveSupportStage() ?: false
        if (isSmall == true) {
            classRoomViewModel?.littleRoomVoiceShow = false
            classRoomViewModel?.liveRoom?.player?.unMute()
            LiveLog.record("VoiceQuiz", "flow小教室语音评测消失, 解除mute设置")
        }
    }

    /**
     * Entry point: the holder and service must be set before STATE_LOADING, since loading and
     * every later step read them.
     */
    fun open(holder: LiveFlavourHolder, service: ILiveFlavourProxy) {
        mLiveFlavourHolder = holder
        mLiveFlavourService = service
        changeState(STATE_LOADING)
        if(!reportedContainerLoadSuccess){
            reportedContainerLoadSuccess = true
            LiveReportHelper.reportVoiceV2ContainerLoadSuccess(context, mLiveFlavourHolder)
        }
    }

    fun setAddCoinListener(addCoinListener: (Int) -> Unit) {
        mAddCoinListener = addCoinListener
    }

    fun setCloseListener(closeListener: (Boolean) -> Unit) {
        mCloseListener = closeListener
    }

    companion object {
        const val TAG = "FlowVoiceEvaluationLayout"

        /**
         * Milliseconds between two wave-animation switches in showVolumeWave.
         */
        private const val VOLUME_ANIM_CHANGE_INTERVAL = 100

        /**
         * Volume threshold that separates the two wave animations: values above it count as
         * speaking.
         */
        private const val MIN_VOLUME = 200

        /**
         * Top-level codes that onResult drops without showing an error.
         */
        private const val NOTLOGIN_BUSINESS_CODE = 31

        private const val ISFINISHED_BUSINESS_CODE = 32

        private const val FAIL_END_BUSINESS_CODE = 70

        /**
         * Codes read from the "data" object in onStreamResult, not from the top-level "code".
         */
        private const val SUCCESS_BUSINESS_CODE = 90

        private const val VOICE_FILE_URL = 91

        /**
         * State values handled by changeState; mCurState starts at -1, which matches none of them.
         */
        const val STATE_LOADING = 1

        const val STATE_LOAD_FAILED = 2

        const val STATE_LOAD_SUCCESS = 3

        const val STATE_PERMISSION_REQUEST = 4

        const val STATE_PERMISSION_SUCCESS = 5

        const val STATE_PERMISSION_FAILED = 6

        const val STATE_EVALUATING = 7

        const val STATE_EVALUATE_SUCCESS = 8

        const val STATE_EVALUATE_FAILED = 9
    }
}
