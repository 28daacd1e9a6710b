/*
 * Ties the local user's own recorder to a study-room seat. Subscriptions set up at construction
 * follow the recorder's camera, mic and volume streams and the speak-queue media-control commands,
 * and redraw the StudyVideoView once it exists. The icon clicks and the media commands both
 * publish, attach and detach audio and video on the same recorder. onCreateView must run before
 * bindView, because bindView uses the view without checking it. release detaches the tracks, stops
 * publishing and disposes every subscription.
 */
package com.baijiahulian.live.ui.study.videopager.pager

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.baijiahulian.live.ui.R
import com.baijiahulian.live.ui.activity.LiveRoomRouterListener
import com.baijiahulian.live.ui.study.util.requestPermission
import com.baijiahulian.live.ui.study.videopager.item.StudyVideoView
import com.baijiahulian.live.ui.study.videopager.item.VideoRenderView
import com.baijiahulian.live.ui.utils.ToastUtil
import com.zenberix.livecore.context.LiveRoom
import com.zenberix.livecore.utils.LPRxUtils
import com.zenberix.livecore.wrapper.impl.LPRecorderView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * Marks its seat as occupied. router and itemCallBack may be null, so every use of them goes
 * through a null check or a safe call.
 */
class RecorderItem constructor(
    context: Context,
    liveRoom: LiveRoom,
    val router: LiveRoomRouterListener?,
    val itemCallBack: RecorderItemCallback? = null
) : StudyItem(context, liveRoom) {
    /**
     * Set only by onCreateView. The recorder subscriptions can fire before that, so each one
     * checks isInitialized first.
     */
    lateinit var view: StudyVideoView
    /**
     * Set only by media-control commands in a big class, and checked by openAudio and openCamera
     * to refuse a user toggle.
     */
    private var audioBanned = false //音频限制
    private var videoBanned = false //视频限制
    /**
     * Read only when the view is created in consult style, so changing it later does not affect an
     * existing view.
     */
    var isExpanded = false

    private var disposableOfMediaControl: Disposable
    private var disposableOfCameraOn: Disposable
    private var disposableOfMicOn: Disposable
    private var disposableOfCameraState: Disposable
    private var disposableOfMicState: Disposable
    private var disposableOfVolume: Disposable

    private var forbidAudio = false
    private var forbidVideo = false

    init {
        isEmptySeat = false

        // Copies the recorder's camera state into isVideoOn and redraws the whole seat; a second
        // subscription on the same stream swaps the icon image.
        disposableOfCameraOn = liveRoom.recorder.observableOfCameraOn.observeOn(AndroidSchedulers.mainThread()).subscribe { //是否打开摄像头
            isVideoOn = it
            if (::view.isInitialized) {
                view.showStudyState(this)
            }
        }
        disposableOfMicOn = liveRoom.recorder.observableOfMicOn.observeOn(AndroidSchedulers.mainThread()).subscribe { //是否打开麦克风
            isAudioOn = it
            if (::view.isInitialized) {
                view.showStudyState(this)
            }
        }
        disposableOfCameraState = liveRoom.recorder.observableOfCameraOn.observeOn(AndroidSchedulers.mainThread()).subscribe {
            if (!::view.isInitialized) return@subscribe
            if (it) view.getVideoStateView().setImageResource(R.drawable.ic_camera_open)
            else view.getVideoStateView().setImageResource(R.drawable.ic_camera_close)
        }
        disposableOfMicState = liveRoom.recorder.observableOfMicOn.observeOn(AndroidSchedulers.mainThread()).subscribe {
            if (!::view.isInitialized) return@subscribe
            if (it) view.getMicStateView().setImageResource(R.drawable.ic_mic_open)
            else view.getMicStateView().setImageResource(R.drawable.ic_mic_close)
        }
        // Runs each media-control command from the speak queue: it records the bans, then starts
        // or stops publishing, then attaches or detaches each track.
        disposableOfMediaControl = liveRoom.speakQueueVM.observableOfMediaControl.observeOn(AndroidSchedulers.mainThread()).subscribe {
            // A null router or null roomParam leaves isBigClass false, so in that case the bans
            // are never updated.
            var isBigClass = false
            val roomParam = router?.roomParam
            if (roomParam != null) {
                isBigClass = !roomParam.isSmallClass
            }
            if (isBigClass) {
                videoBanned = !it.isVideoOn
                audioBanned = !it.isAudioOn
            }
            // The bans are stored before this check, so a command that arrives outside class time
            // still blocks later user toggles.
            if (!liveRoom.roomInfoData.isClassStarted || liveRoom.roomInfoData.jsInfoRS.stopStream) { //已下课无需执行
                return@subscribe
            }
            // With both tracks off, publishing stops. Otherwise publishing is started first so
            // that the attach calls below have a stream. For example, video on and audio off
            // publishes if needed, detaches audio, then attaches video or requests the camera
            // permission.
            if (!it.isVideoOn && !it.isAudioOn) {
                liveRoom.recorder.stopPublishing()
            } else if (!liveRoom.recorder.isPublishing) {
                liveRoom.recorder.publish()
            }
            if (it.isAudioOn) {//开启麦克风
                // When permission is missing, the code only requests it and does not retry the
                // attach here, so the mic stays off until another command or a user toggle.
                if (checkMicPermission()) liveRoom.recorder.attachAudio()
                else ActivityCompat.requestPermissions(context as Activity, arrayOf(Manifest.permission.RECORD_AUDIO), 3)
            } else {//关闭麦克风
                liveRoom.recorder.detachAudio()
            }
            if (it.isVideoOn) {//开启摄像头
                if (checkCameraPermission()) liveRoom.recorder.attachVideo()
                else ActivityCompat.requestPermissions(context as Activity, arrayOf(Manifest.permission.CAMERA), 1)
            } else {//关闭摄像头
                liveRoom.recorder.detachVideo()
            }
            // The flags are read back from the recorder instead of copied from the command, so a
            // denied permission shows as off.
            isVideoOn = liveRoom.recorder.isVideoAttached
            isAudioOn = liveRoom.recorder.isAudioAttached
            if (::view.isInitialized) {
                view.showStudyState(this)
            }
        }
        disposableOfVolume = liveRoom.recorder.observableOfVolume.observeOn(AndroidSchedulers.mainThread()).subscribe { integer ->
            if (::view.isInitialized) {
                view.notifyVolumeChange(integer)
            }
        }
    }

    private fun checkCameraPermission(): Boolean {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
    }

    private fun checkMicPermission(): Boolean {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
    }

    private fun closeAudio(view: AppCompatImageView) {
        liveRoom.recorder?.detachAudio()
        view.isSelected = false
    }

    private fun closeCamera(view: AppCompatImageView) {
        liveRoom.recorder?.detachVideo()
        view.isSelected = false
    }

    /**
     * Checks run in order: class not started (ignored in consult style), then the teacher's ban,
     * then the router's permission check. Publishing starts before audio is attached.
     */
    private fun openAudio(view: AppCompatImageView) {
        if (liveRoom.roomInfoData != null) {
            if (!liveRoom.roomInfoData.isClassStarted && !isConsultStyle) {
                ToastUtil.makeCustomToast(context, "自习开始才能打开麦克风", Toast.LENGTH_SHORT).show()
                return
            }
        }
        if (audioBanned) {
            ToastUtil.makeCustomToast(context, "老师已关闭您的麦克风，暂不能开启～", Toast.LENGTH_SHORT).show()
            return
        }
        // With no router, the permission check is skipped.
        if (router != null && !router.checkMicPermission()) return
        if (!liveRoom.recorder.isPublishing) {
            liveRoom.recorder.publish()
        }
        liveRoom.recorder?.attachAudio()
        view.isSelected = true
    }

    private fun openCamera(view: AppCompatImageView) {
        if (liveRoom.roomInfoData != null) {
            if (!liveRoom.roomInfoData.isClassStarted && !isConsultStyle) {
                ToastUtil.makeCustomToast(context, "自习开始才能打开摄像头", Toast.LENGTH_SHORT).show()
                return
            }
        }
        if (videoBanned) {
            ToastUtil.makeCustomToast(context, "老师已关闭您的摄像头，暂不能开启～", Toast.LENGTH_SHORT).show()
            return
        }
        if (router != null && !router.checkCameraPermission()) return
        if (!liveRoom.recorder.isPublishing) {
            liveRoom.recorder.publish()
        }
        // Uses the recorder directly, while openAudio uses a safe call at this step.
        liveRoom.recorder.attachVideo()
        view.isSelected = true
        router?.studyRoomReport("6431485430097920")
    }

    /**
     * Needs onCreateView to have run first. isVideoOn is forced off when the class has not
     * started, no teacher is present, the stream is stopped, video is forbidden or the camera
     * permission is missing. isAudioOn is left as it is.
     */
    override fun bindView() {
        if (liveRoom.recorder == null) return
        if (!liveRoom.roomInfoData.isClassStarted || liveRoom.teacherUser == null || liveRoom.roomInfoData.jsInfoRS.stopStream || forbidVideo || !checkCameraPermission()) {
            isVideoOn = false
        }
        // For example, audio on with video forced off still publishes, provided the camera
        // permission is granted and the recorder is not already publishing.
        if ((isVideoOn || isAudioOn) && checkCameraPermission() && !liveRoom.recorder.isPublishing) {
            liveRoom.recorder.publish()
        }
        (view.getRenderView() as LPRecorderView).setZOrderMediaOverlay(isZOrderMediaOverlay)
        liveRoom.recorder.setPreview(view.getRenderView() as LPRecorderView)
        if (isVideoOn && !liveRoom.recorder.isVideoAttached) {
            liveRoom.recorder.attachVideo()
        }

        view.showStudyState(this)
    }

    override fun getStudyView(): StudyVideoView {
        return view
    }

    /**
     * Idempotent: a second call keeps the existing view and its listeners.
     */
    override fun onCreateView() {
        if (!::view.isInitialized) {
            view = StudyVideoView(context, VideoRenderView.RenderMode.RECORDER)
            view.getVideoStateView().visibility = View.VISIBLE
            view.getMicStateView().visibility = View.VISIBLE
            if (isConsultStyle) {
                view.getSwitchWindowView().visibility = View.VISIBLE
                view.setViewExpanded(isExpanded)
                view.getSwitchWindowView().setOnClickListener {
                    view.doSwitchView()
                    itemCallBack?.onSwitchWindowCallback()
                }
            }
            // The lambda parameter shadows the field and is the tapped icon itself. The toggle
            // runs only after requestPermission reports that permission was granted.
            view.getVideoStateView().setOnClickListener { view ->
                requestPermission(context, { _, isGranted ->
                    if (isGranted) {
                        performCameraToggle(view as AppCompatImageView)
                    }
                }, 1, "")
            }
            view.getMicStateView().setOnClickListener {
                requestPermission(context, { _, isGranted ->
                    if (isGranted) {
                        performAudioToggle(it as AppCompatImageView)
                    }
                }, 2, "")
            }
        }
    }

    /**
     * Left empty, so the recorder keeps its preview and tracks while the view is unbound.
     */
    override fun unBindView() {
    }

    /**
     * Tracks are detached before publishing stops, and each step first checks the recorder's
     * state. Subscriptions are disposed even when the recorder is null.
     */
    override fun release() {
        if (liveRoom.recorder != null) {
            if (liveRoom.recorder.isVideoAttached) {
                liveRoom.recorder.detachVideo()
            }
            if (liveRoom.recorder.isAudioAttached) {
                liveRoom.recorder.detachAudio()
            }
            if (liveRoom.recorder.isPublishing) {
                liveRoom.recorder.stopPublishing()
            }
        }
        LPRxUtils.unSubscribe(disposableOfMediaControl)
        LPRxUtils.unSubscribe(disposableOfCameraOn)
        LPRxUtils.unSubscribe(disposableOfMicOn)
        LPRxUtils.unSubscribe(disposableOfCameraState)
        LPRxUtils.unSubscribe(disposableOfMicState)
        LPRxUtils.unSubscribe(disposableOfVolume)
    }

    /**
     * Safe to call before the view exists or when it is already detached.
     */
    override fun removeViewFromParent() {
        if (::view.isInitialized && view.parent != null) {
            (view.parent as ViewGroup).removeView(view)
        }
    }

    override fun isViewInit(): Boolean {
        return ::view.isInitialized
    }

    internal fun performAudioToggle(view: AppCompatImageView) {
        // The recorder's attached audio is the on/off state, so changes made elsewhere are honoured.
        if (liveRoom.recorder.isAudioAttached) {
            closeAudio(view)
        } else {
            // The teacher check comes first, so with no teacher and the stream stopped only the
            // teacher message is shown. Consult style bypasses both checks.
            if (liveRoom.teacherUser == null && !isConsultStyle) {
                ToastUtil.makeCustomToast(context, "老师到教室后才可以打开麦克风，稍等一下哦～", Toast.LENGTH_SHORT).show()
                return
            } else if (liveRoom.roomInfoData.jsInfoRS.stopStream && !isConsultStyle) {
                ToastUtil.makeCustomToast(context, "自习已结束，无法打开麦克风", Toast.LENGTH_SHORT).show()
                return
            }
            openAudio(view)
        }
    }

    internal fun performCameraToggle(view: AppCompatImageView) {
        // As with audio, the recorder's attached video is taken as the current state, so commands
        // and earlier toggles are respected.
        if (liveRoom.recorder.isVideoAttached) {
            closeCamera(view)
        } else {
            if (liveRoom.teacherUser == null && !isConsultStyle) {
                ToastUtil.makeCustomToast(context, "老师到教室后才可以打开摄像头，稍等一下哦～", Toast.LENGTH_SHORT).show()
                return
            } else if (liveRoom.roomInfoData.jsInfoRS.stopStream) {
                ToastUtil.makeCustomToast(context, "自习已结束，无法打开摄像头", Toast.LENGTH_SHORT).show()
                return
            }
            openCamera(view)
        }
    }
}
