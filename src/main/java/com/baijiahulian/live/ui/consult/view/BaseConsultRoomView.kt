/*
 * An abstract FrameLayout that serves as the router for a consult room screen. It answers most
 * LiveRoomRouterListener callbacks with no-ops or fixed defaults, and leaves loading, layout and
 * permission-result handling to subclasses. The expected order of calls is: enterRoom stores the
 * ids and room parameters and asks the subclass to show loading; setLiveRoom stores the LiveRoom
 * and pre-subscribes a new GlobalPresenter; navigateToMain then completes the launch. The lateinit
 * liveRoom is shared by most methods, and onPause, closeAllPlayingAV and release check that it has
 * been set. Permission and fragment helpers act through the host Context, which they expect to be
 * an Activity or a FragmentActivity.
 */
package com.baijiahulian.live.ui.consult.view

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.Window
import android.widget.FrameLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.baijiahulian.live.ui.LiveSDKWithUI.LPClientType
import com.baijiahulian.live.ui.LiveSDKWithUI.LPRoomParam
import com.baijiahulian.live.ui.LiveSDKWithUI.LiveRoomUserModel
import com.baijiahulian.live.ui.LiveSDKWithUI.Sticker
import com.baijiahulian.live.ui.activity.GlobalPresenter
import com.baijiahulian.live.ui.activity.LiveRoomRouterListener
import com.baijiahulian.live.ui.chat.MessageSendPresenter
import com.baijiahulian.live.ui.chat.MessageSentFragment
import com.baijiahulian.live.ui.chat.preview.ChatPictureViewFragment
import com.baijiahulian.live.ui.chat.preview.ChatPictureViewPresenter
import com.baijiahulian.live.ui.mentoring.selfvideo.PermissionGuideDialog
import com.baijiahulian.live.ui.network.ILiveWebServer
import com.baijiahulian.live.ui.teamwork.teammates.MicrophoneStatus
import com.valravia.android.zenberix_basesdk.fragment.BaseDialogFragment
import com.valravia.android.zenberix_basesdk.util.UIToastUtil
import com.google.gson.JsonObject
import com.zenberix.livecore.LiveSDK
import com.zenberix.livecore.context.LPConstants
import com.zenberix.livecore.context.LPConstants.InputType
import com.zenberix.livecore.context.LPConstants.LPSession
import com.zenberix.livecore.context.LPError
import com.zenberix.livecore.context.LiveRoom
import com.zenberix.livecore.models.LPChatExtension
import com.zenberix.livecore.models.LPGroupMapModel
import com.zenberix.livecore.models.LPJsonModel
import com.zenberix.livecore.models.LPMicrollActiveUserModel
import com.zenberix.livecore.models.LPVideoSizeModel
import com.zenberix.livecore.models.chatresponse.LPRoomMicrollEndModel
import com.zenberix.livecore.models.imodels.IAnnouncementModel
import com.zenberix.livecore.models.imodels.IMediaModel
import com.zenberix.livecore.models.imodels.IUserModel
import com.zenberix.livecore.models.roomresponse.LPResRoomBrushAuthInfo
import com.zenberix.livecore.models.roomresponse.LPResRoomMicrollStartModel
import com.zenberix.livecore.models.roomresponse.LPResRoomTimerSync
import com.zenberix.livecore.utils.DeviceInfoUtil
import com.zenberix.livecore.wrapper.impl.LPPlayerView
import java.text.DateFormat
import java.text.SimpleDateFormat

abstract class BaseConsultRoomView : FrameLayout, LiveRoomRouterListener {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * These three values are passed as request codes to ActivityCompat.requestPermissions, so the
     * host's permission result can tell a camera-only request (1), a mic-only request (3) and a
     * combined request (4) apart.
     */
    protected val codePermissionCamera = 1
    protected val codePermissionMic = 3
    protected val codePremissionCameraMic = 4

    private lateinit var liveRoom: LiveRoom
    /**
     * Starts false and is set to true at the end of every navigateToMain, so
     * onStudyRoomTypeChange(0) runs only on the first navigateToMain after construction.
     */
    private var isFirstEnterRoom: Boolean = false
    /**
     * Built on first use by getILiveWebServer and initialised with the application context, so it
     * does not hold this view's Context, and with the SDK's deploy type.
     */
    private val liveWebServer: ILiveWebServer by lazy {
        val server = ILiveWebServer()
        server.init(context.applicationContext, LiveSDK.getDeployType())
        server
    }

    abstract fun onCameraPermissionDenied()
    abstract fun onMicPermissionGranted()
    abstract fun onMicPermissionDenied()
    abstract fun onCameraPermissionGranted()
    abstract fun showSystemSettingDialog(type: Int)

    abstract fun reMeasureInteract()

    var globalPresenter: GlobalPresenter? = null


    /**
     * Opens the message dialog in emoji mode, with a presenter that routes back to this view.
     * showDialogFragment drops the request if a dialog of the same class is already added. In this
     * class getEmojiMap always returns null, so getEmojiList is requested on every call unless a
     * subclass overrides either method.
     */
    override fun navigateToEmojiInput() {
        (MessageSentFragment.newInstance()).apply {
            setIsEmojiInput(true)
            setPresenter(MessageSendPresenter(this).apply { setRouter(this@BaseConsultRoomView) })
            showDialogFragment(this)
        }
        if (getEmojiMap() == null || getEmojiMap()!!.isEmpty()) {
            getEmojiList()
        }
    }

    /**
     * Same as navigateToEmojiInput but without emoji mode, so the dialog opens on text input.
     */
    override fun navigateToMessageInput() {
        (MessageSentFragment.newInstance()).apply {
            setPresenter(MessageSendPresenter(this).apply { setRouter(this@BaseConsultRoomView) })
            showDialogFragment(this)
        }
        if (getEmojiMap() == null || getEmojiMap()!!.isEmpty()) {
            getEmojiList()
        }
    }

    protected abstract fun setRemoteView(view: View)


    override fun checkPermissionGuide() {
        // The guide cannot be cancelled, so the user leaves it only through its click listener,
        // which starts the camera permission check and request.
        val dialog = PermissionGuideDialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setClickListener { checkCameraPermission() }
        dialog.show()
    }


    /**
     * The full-screen view is handed to the subclass's setRemoteView, so the subclass decides
     * where it is placed.
     */
    override fun setFullScreenView(view: View) {
        setRemoteView(view)
    }


    override fun showError(error: LPError?) {
    }

    override fun changeExtension(extension: LPChatExtension?) {
    }

    override fun saveTeacherMediaStatus(model: IMediaModel?) {

    }


    override fun showSavePicDialog(bmpArray: ByteArray?) {
    }

    /**
     * Shows the picture at the given URL in a preview dialog whose presenter routes back to this
     * view. The dialog is subject to the same one-per-class rule as other dialogs.
     */
    override fun showBigChatPic(url: String?) {
        (ChatPictureViewFragment.newInstance(url)).apply {
            setPresenter(ChatPictureViewPresenter().apply { setRouter(this@BaseConsultRoomView) })
            showDialogFragment(this)
        }
    }

    override fun snapshot(path: String?) {
    }

    override fun setDrawBoard(lpResRoomBrushAuthInfo: LPResRoomBrushAuthInfo?) {
    }

    override fun setBrushAuthInfo(lpResRoomBrushAuthInfo: LPResRoomBrushAuthInfo?) {
    }

    override fun realSaveBmpToFile(bmpArray: ByteArray?) {
    }

    override fun showMicrophoneHint(msg: String?) {
    }

    override fun clickReport(infoType: String?) {
    }

    override fun showDebugBtn() {
    }

    override fun chatOption(chatIsOpen: Boolean) {
    }

    override fun isOpenCamera(): Boolean {
        return false
    }

    override fun isGoneMarkDot(): Boolean {
        return false
    }

    override fun iframeLinkReportCallBack(iframeLinkReportInfo: String?) {
    }

    override fun iFrameOperation(operationModel: LPJsonModel?) {
    }

    override fun hasGoodCourseConsultationListener(): Boolean {
        return false
    }

    override fun saveKeyBoardInput(msg: String?, type: InputType?) {
    }

    override fun isClearScreen() {
    }

    override fun relocateVideoFragment() {
    }

    override fun changeDNDModeStatus(isOpen: Boolean) {
    }

    override fun notifyTeamworkMicrollDownOrEnd() {

    }

    override fun showClassStartTimeCountDown(time: Long, isOver: Boolean) {
    }

    override fun showClassSwitch(isSwitch: Boolean) {
    }

    override fun showPureForbidMessage(message: String?) {
    }

    override fun onEyeCareStateChange(isOpen: Boolean) {
    }

    override fun notifyTeamworkMicrollPick(status: MicrophoneStatus) {
    }

    override fun showHuiyinDebugPanel() {

    }

    override fun dismissAnnouncementNotice() {

    }

    override fun roomMicrollStart(lpRoomMicrollStartModel: LPResRoomMicrollStartModel?) {

    }

    override fun roomMicrollEnd(lpRoomMicrollEndModel: LPRoomMicrollEndModel?) {
    }

    override fun getIsOpenStartTalk(): Boolean {
        return false
    }

    override fun getEnterUserNumber(): String {
        // Requires enterRoom to have run first. If enterUser or its number is null, the !! throws
        // a NullPointerException.
        return enterUser?.number!!
    }

    override fun doHandleErrorNothing() {
    }

    override fun commonClickReport(params: HashMap<String, String>?) {
    }


    override fun notifyAlarmClockStatusChange(sync: LPResRoomTimerSync?) {
    }

    /**
     * Each permission already granted triggers its subclass callback at once, and the missing ones
     * are requested together under code 4. Example: mic granted and camera not, so
     * onMicPermissionGranted runs and only CAMERA is requested. If both are granted, both
     * callbacks run and no request is made.
     */
    override fun checkCameraMicPermissionStatus() {
        var permissionList = ArrayList<String>()
                /**第一阶段，申请麦克风权限，使用麦克风*/
        if (ContextCompat.checkSelfPermission(context,
                        Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            onMicPermissionGranted()
        }else{
            permissionList.add(Manifest.permission.RECORD_AUDIO)
        }

        /**第二阶段，申请摄像头权限，使用摄像头*/
        if (ContextCompat.checkSelfPermission(context,
                        Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            // vivo、OPPO 机型暂无特殊处理
            if ("vivo" == DeviceInfoUtil.getDeviceBrand()) {
            } else if ("OPPO" == DeviceInfoUtil.getDeviceBrand()) {
            }
            onCameraPermissionGranted()
        } else {
            permissionList.add(Manifest.permission.CAMERA)
        }
        if (permissionList.size > 0) {
            requestCameraMicPermission(permissionList.toTypedArray())
        }
    }

    /**
     * A null list does nothing. Otherwise the request needs the view's context to be an Activity,
     * and the cast throws if it is not.
     */
    private fun requestCameraMicPermission(requestList: Array<String>?) {
        if (requestList != null) {
            ActivityCompat.requestPermissions(context as Activity, requestList, codePremissionCameraMic)
        }
    }

    /*
     * 检查摄像机权限
     */
    override fun checkCameraPermission(): Boolean {
        // The return value only tells whether the permission is granted right now. When it is not,
        // the request is started and false is returned at once, and the user's answer arrives
        // later through the Activity's permission callback with code 1.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            // vivo、OPPO 机型暂无特殊处理
            if ("vivo" == DeviceInfoUtil.getDeviceBrand()) {
            } else if ("OPPO" == DeviceInfoUtil.getDeviceBrand()) {
            }
            return true
        }
        ActivityCompat.requestPermissions(context as Activity, arrayOf(Manifest.permission.CAMERA), codePermissionCamera);
        return false
    }

    /*
     * 检查麦克风权限
     */
    override fun checkMicPermission(): Boolean {
        // Works like checkCameraPermission: it returns true only if RECORD_AUDIO is already
        // granted. Otherwise it starts an asynchronous request with code 3 and returns false.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            return true
        }
        ActivityCompat.requestPermissions(context as Activity, arrayOf(Manifest.permission.RECORD_AUDIO), codePermissionMic);
        return false
    }


    override fun navigateToSetting() {
    }

    override fun navigateToShare() {
    }

    override fun navigateToMenu(isClearScreen: Boolean) {
    }

    override fun navigateToAnnouncement() {
    }

    override fun navigateToCommendIFrameOperation(operationkey: String?) {
    }

    override fun goldCoinsIncrease(connectType: Int, state: Int) {
    }

    /**
     * Accessing the lateinit field before setLiveRoom has run throws
     * UninitializedPropertyAccessException.
     */
    override fun getLiveRoom(): LiveRoom {
        return liveRoom
    }

    override fun getGroupMap(): LPGroupMapModel? {
        return null
    }

    override fun notifyNextStageChange() {
    }


    override fun getPhoneNumber(): String {
        // Returns an empty string when enterRoom has not stored a room param or when its
        // horseRaceMsg is null.
        return roomParam?.horseRaceMsg ?: ""
    }

    override fun notifyCloudRecordBroadcastStatusChange(status: Boolean) {

    }

    override fun notifyStartTimeCountDown() {

    }


    override fun userActiveMicrollStart(mediaModels: LPMicrollActiveUserModel?) {
    }

    override fun commonDataCallBack(data: JsonObject?) {
    }

    override fun onFeedbackClick() {

    }

    override fun onCastScreen() {
    }

    override fun getShortcutReply(): Array<String> {
        // Goes through getLiveRoom, so it also needs setLiveRoom to have run.
        return getLiveRoom().shortcutReply;
    }

    override fun markDotSuccess() {

    }

    override fun showKeyBoardInput(type: InputType?, msg: String?) {

    }

    override fun showMessage(message: String?) {
        // Null and empty messages are dropped so that no blank toast is shown.
        if (TextUtils.isEmpty(message)) {
            return
        }
        UIToastUtil.showToast(context, message)
    }


    override fun getVisibilityOfShareBtn(): Boolean {
        return false
    }


    protected var enterUser: LiveRoomUserModel? = null
    protected var roomId: Long? = null
    protected var sign: String? = null

    protected var partnerId: String? = null
    private var roomParam: LPRoomParam? = null

    /**
     * The user must be a LiveRoomUserModel, because the cast throws for any other IUserModel. All
     * values are stored before showLoading runs, so the subclass and later getters such as
     * getRoomParam and getEnterUserNumber can read them.
     */
    fun enterRoom(roomId: Long, sign: String, partnerId: String?, enterUser: IUserModel, roomParam: LPRoomParam) {
        this.roomId = roomId
        this.sign = sign
        this.partnerId = partnerId
        this.enterUser = enterUser as LiveRoomUserModel
        this.roomParam = roomParam
        showLoading(roomId, sign, partnerId, enterUser)
    }

    override fun getIFramePublicParams(width: String?, height: String?): String {
        return ""
    }

    override fun getSession(): String {
        return LPSession.SESSION_MAIN.session
    }

    override fun doReEnterRoom() {
    }

    override fun getRoomParam(): LPRoomParam {
        // Throws if enterRoom has not stored a room param yet.
        return roomParam!!
    }

    override fun getClientType(): LPClientType {
        return LPClientType.Valdenix
    }

    override fun getPresenterView(): LPPlayerView {
        // Each call builds a new player view. SURFACE_VIEW with setZOrderMediaOverlay(true) places
        // its surface above another SurfaceView in the window, so the presenter's video can be
        // drawn over the main video. Fit keeps the video's aspect ratio inside the view.
        return LPPlayerView(context).apply {
            setViewType(LPConstants.LPVideoViewType.SURFACE_VIEW)
            setZOrderMediaOverlay(true)
            setAspectRatio(LPConstants.LPAspectRatio.Fit)
        }
    }


    override fun removeStartTalk() {
    }

    override fun startTalkOperation(lpJsonModel: LPJsonModel?) {
    }

    override fun showMarkOption() {
    }

    override fun iframeLinkReport(infoType: String?) {
    }

    override fun getILiveWebServer(): ILiveWebServer {
        return liveWebServer
    }

    /**
     * Reads liveRoom through startStudyRoomTimeCountDown, so setLiveRoom must run first. The
     * subclass hook runs first, then the report and countdown. GlobalPresenter.subscribe follows
     * the preSubscribe call made in setLiveRoom.
     */
    override fun navigateToMain() {

        onLiveRoomLaunchSuccess()

        studyRoomReport("6431486634584064")
        startStudyRoomTimeCountDown()
        globalPresenter?.subscribe()

        if (!isFirstEnterRoom) {
            onStudyRoomTypeChange(0);
        }
        isFirstEnterRoom = true
    }

    protected abstract fun onLiveRoomLaunchSuccess()

    override fun showMessageClassStart() {
    }

    override fun showMessageClassEnd() {
    }

    /**
     * 开启学习室上课下课时间倒计时
     */
    @SuppressLint("SimpleDateFormat")
    open fun startStudyRoomTimeCountDown() {
        // The parse uses the default time zone, and a classEndTime that does not match this
        // pattern makes parse throw. Milliseconds are divided by 1000 so that the value can be
        // compared with the room's timestamp in seconds.
        val formatter: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
        val endClassTime: Long = formatter.parse(liveRoom.classEndTime).time / 1000
        val currentTime: Long = liveRoom.roomInfoData.jsInfoRS.timestamp
        // Example: an end time 90 minutes after the room timestamp passes 5400 seconds to the
        // presenter. An end time at or before the timestamp starts no countdown.
        if (endClassTime > currentTime) {
            globalPresenter?.startStudyRoomTimeCountDown(endClassTime - currentTime)
        }
    }

    override fun showMessageTeacherCloseAV() {
    }

    override fun showMessageTeacherCloseAudio() {
    }

    override fun showMessageTeacherCloseVideo() {
    }

    override fun showMessageTeacherOpenAV() {
    }

    override fun showMessageTeacherOpenAudio() {
    }

    override fun showMessageTeacherOpenVideo() {
    }

    /**
     * Closes playback for every stream key that the player currently holds, using the key's string
     * form as the stream id. Nothing happens before setLiveRoom or when there is no player.
     */
    override fun closeAllPlayingAV() {
        if (this::liveRoom.isInitialized) {
            if (liveRoom.player != null) {
                for (streamId in liveRoom.player.chmUserStream.keys) {
                    liveRoom.player.playAVClose(streamId.toString())
                }
            }
        }
    }

    override fun showMessageForbidChat(isOn: Boolean, isForbidAllChat: Boolean) {
    }

    override fun removeFullScreenView() {
    }

    override fun isParentRoom(): Boolean {
        return false
    }

    override fun attachLocalAudio() {
    }

    /**
     * Every call replaces globalPresenter with a new one without destroying the previous one.
     * preSubscribe runs here, and the matching subscribe happens later in navigateToMain.
     */
    override fun setLiveRoom(liveRoom: LiveRoom) {
        this.liveRoom = liveRoom
        globalPresenter = GlobalPresenter()
        globalPresenter!!.setRouter(this)
        globalPresenter!!.preSubscribe()
    }

    open fun showNetError(title: String, error: LPError) {
    }

    override fun setIsRequestPermission() {

    }

    override fun sendResultMsg(msg: String?) {
    }

    override fun sendVideoSnap(bitmap1: Bitmap?) {
    }



    override fun getEmojiList() {
    }

    override fun refreshRoom() {
    }

    protected abstract fun showLoading(roomId: Long, sign: String, partnerId: String?, enterUser: LiveRoomUserModel)

    protected abstract fun dismissLoading()

    /**
     * Uses commitAllowingStateLoss so that adding a fragment after the Activity has saved its
     * state does not throw, but the change can then be lost on restore. Nothing happens if the
     * context is not a FragmentActivity.
     */
    protected fun addFragment(fragment: Fragment, id: Int, tag: String) {
        if (context is FragmentActivity) {
            val fragmentTransaction = (context as FragmentActivity).supportFragmentManager.beginTransaction()
            fragmentTransaction.add(id, fragment, tag)
            fragmentTransaction.commitAllowingStateLoss()
        }
    }

    /**
     * The dialog's simple class name is its tag, so at most one dialog of each class is added
     * through here. A second request while one is present, or for a dialog that is already added,
     * is ignored.
     */
    protected open fun showDialogFragment(dialogFragment: BaseDialogFragment) {
        if (context is FragmentActivity && !dialogFragment.isAdded) {
            if ((context as FragmentActivity).supportFragmentManager
                            .findFragmentByTag(dialogFragment.javaClass.simpleName) == null) {
                val fragmentTransaction = (context as FragmentActivity).supportFragmentManager.beginTransaction()
                fragmentTransaction.add(dialogFragment, dialogFragment.javaClass.simpleName).commitAllowingStateLoss()
            }
        }
    }

    protected fun findFragment(tag: String): Fragment? {
        if (context is FragmentActivity) {
            return (context as FragmentActivity).supportFragmentManager.findFragmentByTag(tag)
        }
        return null
    }

    /**
     * Silently does nothing when no fragment has the tag or the context is not a FragmentActivity.
     */
    protected fun removeFragment(tag: String) {
        if (context is FragmentActivity) {
            val fragment = findFragment(tag)
            val fragmentTransaction = (context as FragmentActivity).supportFragmentManager.beginTransaction()
            if (fragment != null) {
                fragmentTransaction.remove(fragment).commitAllowingStateLoss()
            }
        }
    }

    override fun notifyNewAnnouncement(iAnnouncementModel: IAnnouncementModel?) {
    }

    override fun isTeacherOrAssistant(): Boolean {
        // Only the Teacher and Assistant user types count. Any other type, including a null type,
        // gives false.
        return getLiveRoom().currentUser.type == LPConstants.LPUserType.Teacher
                || getLiveRoom().currentUser.type == LPConstants.LPUserType.Assistant
    }

    /**
     * Detaches local video from the recorder while the view is paused, if it is attached. This is
     * skipped before setLiveRoom and when there is no recorder.
     */
    fun onPause() {
        if (this::liveRoom.isInitialized) {
            if (liveRoom.recorder != null) {
                if (liveRoom.recorder.isVideoAttached) {
                    liveRoom.recorder.detachVideo();
                }
            }
        }
    }

    /**
     * 离开房间
     */
    open fun release() {
        // The presenter is destroyed before the room is quit. quitRoom is skipped when setLiveRoom
        // never ran, so release is callable at any point.
        globalPresenter?.destroy()
        if (this::liveRoom.isInitialized) {
            liveRoom.quitRoom()
        }
    }

    override fun resizeFullScreenWaterMark(lpVideoSizeModel: LPVideoSizeModel) {
        // Hides both loading indicators when the full-screen video size is reported.
        dismissLoading()
        dismissWaitLoading()
    }

    override fun showStreamDebugPanel() {
    }

    override fun getEmojiMap(): Map<String, Sticker>? {
        // Returns null here, which makes both navigateTo input methods call getEmojiList each time
        // unless a subclass supplies a map.
        return null
    }
}
