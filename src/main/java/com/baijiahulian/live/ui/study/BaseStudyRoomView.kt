/*
 * Hosts a study room screen as a FrameLayout and answers the live room's router callbacks, most of
 * which are empty here or left abstract for subclasses. The usual sequence is enterRoom storing
 * the entry data and showing loading, then setLiveRoom storing the room and pre-subscribing a
 * GlobalPresenter, then navigateToMain subscribing it and starting the class countdown. The
 * lateinit liveRoom is shared by most methods. Only onPause, release and closeAllPlayingAV check
 * that it is set; the others assume setLiveRoom has already run. Fragments and dialogs go through
 * the host FragmentActivity's fragment manager, and runtime permissions are requested against the
 * host Activity with the request codes declared below.
 */
package com.baijiahulian.live.ui.study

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
import androidx.fragment.app.FragmentManager

import com.baijiahulian.live.ui.LiveSDKWithUI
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

import java.text.SimpleDateFormat

abstract class BaseStudyRoomView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), LiveRoomRouterListener {
    /**
     * Built on the first getILiveWebServer call and initialised with the application context, so
     * it is never tied to a single Activity instance.
     */
    private val liveWebServer by lazy {
        ILiveWebServer().apply {
            init(context.applicationContext, LiveSDK.getDeployType())
        }
    }

    /**
     * Set only by enterRoom. getRoomParam dereferences it with !!, so it throws if called before
     * enterRoom, while getPhoneNumber falls back to an empty string.
     */
    private var roomParam: LiveSDKWithUI.LPRoomParam? = null

    protected var roomId: Long? = null

    protected var sign: String? = null

    protected var partnerId: String? = null

    /**
     * Holds the same object passed to enterRoom, narrowed to LiveRoomUserModel. getEnterUserNumber
     * reads its number.
     */
    protected var enterUser: LiveSDKWithUI.LiveRoomUserModel? = null

    /**
     * Assigned by setLiveRoom. getLiveRoom, startStudyRoomTimeCountDown, getShortcutReply and
     * isTeacherOrAssistant read it directly and throw UninitializedPropertyAccessException if they
     * run before that.
     */
    private lateinit var liveRoom: LiveRoom
    var globalPresenter: GlobalPresenter? = null
    /**
     * Starts false and becomes true at the end of the first navigateToMain. While it is false,
     * navigateToMain also calls onStudyRoomTypeChange(0), so that call happens once per view
     * instance.
     */
    private var isFirstEnterRoom = false

    /**
     * Request codes handed to ActivityCompat.requestPermissions. Camera uses 1 (also passed to
     * showSystemSettingDialog), mic uses 3, and the combined camera and mic request uses 4, so the
     * Activity's result callback can tell the requests apart.
     */
    protected val codePermissionCamera = 1

    protected val codePermissionMic = 3

    protected val codePremissionCameraMic = 4

    /**
     * Detaches local video only when the room exists, has a recorder and video is attached, so
     * pausing before entering the room is harmless. The subclass pause hook runs in every case.
     */
    fun onPause() {
        if (this::liveRoom.isInitialized && liveRoom.recorder != null && liveRoom.recorder.isVideoAttached) {
            liveRoom.recorder.detachVideo()
        }
        onPlayerViewPause()
    }

    abstract fun onPlayerViewPause()

    /**
     * Destroys the presenter but keeps the reference. navigateToMain checks isDestroyed and builds
     * a fresh presenter if the room is entered again. Quitting is skipped when no room was ever
     * set.
     */
    open fun release() {
        globalPresenter?.destroy()
        if (this::liveRoom.isInitialized) {
            liveRoom.quitRoom()
        }
    }

    /**
     * Stores the entry data and shows loading; the LiveRoom itself arrives later through
     * setLiveRoom. The casts throw ClassCastException for any IUserModel that is not a
     * LiveRoomUserModel.
     */
    fun enterRoom(roomId: Long, sign: String, partnerId: String?, enterUser: IUserModel, roomParam: LiveSDKWithUI.LPRoomParam) {
        this.roomId = roomId
        this.sign = sign
        this.partnerId = partnerId
        this.enterUser = enterUser as LiveSDKWithUI.LiveRoomUserModel
        this.roomParam = roomParam
        showLoading(roomId, sign, partnerId, enterUser as LiveSDKWithUI.LiveRoomUserModel)
    }

    protected abstract fun showLoading(roomId: Long, sign: String, partnerId: String?, enterUser: LiveSDKWithUI.LiveRoomUserModel)

    protected abstract fun dismissLoading()

    protected abstract fun onLiveRoomLaunchSuccess()

    protected abstract fun setRemoteView(view: View)

    abstract fun reMeasureInteract()

    //  定时器
    @SuppressLint("SimpleDateFormat")
    open fun startStudyRoomTimeCountDown() {
        // classEndTime is parsed to minute precision in the device's default time zone and
        // converted from milliseconds to seconds. The subtraction treats jsInfoRS.timestamp as
        // seconds too. Example: end 10:30 and timestamp at 10:00 gives 1800 seconds. A malformed
        // end time throws ParseException.
        val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm")
        val endTime = formatter.parse(this.liveRoom.classEndTime).time.div(1000)
        val startTime = this.liveRoom.roomInfoData.jsInfoRS.timestamp
        // When the class has already ended, or ends exactly now, no countdown is started.
        if (endTime > startTime) {
            this.globalPresenter?.startStudyRoomTimeCountDown(endTime - startTime)
        }
    }

    /**
     * The router is attached before preSubscribe. The full subscribe is deferred to
     * navigateToMain, once the room has launched.
     */
    override fun setLiveRoom(liveRoom: LiveRoom) {
        this.liveRoom = liveRoom
        this.globalPresenter = GlobalPresenter()
        this.globalPresenter!!.setRouter(this)
        this.globalPresenter!!.preSubscribe()
    }

    override fun getLiveRoom(): LiveRoom {
        return this.liveRoom
    }

    /**
     * Throws NullPointerException if enterRoom has not run or the user has no number.
     */
    override fun getEnterUserNumber(): String {
        return this.enterUser?.number!!
    }

    override fun getRoomParam(): LiveSDKWithUI.LPRoomParam {
        return this.roomParam!!
    }

    /**
     * Does nothing when the context is not a FragmentActivity. commitAllowingStateLoss lets the
     * add go through even after the Activity has saved its state, and the change may be lost if
     * that state is restored.
     */
    protected fun addFragment(fragment: Fragment, id: Int, tag: String) {
        if (context is FragmentActivity) {
            val transaction = (context as FragmentActivity).supportFragmentManager.beginTransaction()
            transaction.add(id, fragment, tag)
            transaction.commitAllowingStateLoss()
        }
    }

    /**
     * When no fragment has the tag, the transaction that was begun is never committed, so nothing
     * changes.
     */
    protected fun removeFragment(tag: String) {
        if (context is FragmentActivity) {
            val fragment = findFragment(tag)
            val transaction = (context as FragmentActivity).supportFragmentManager.beginTransaction()
            if (fragment != null) {
                transaction.remove(fragment).commitAllowingStateLoss()
            }
        }
    }

    override fun getSession(): String {
        return LPConstants.LPSession.SESSION_MAIN.session
    }

    override fun getClientType(): LiveSDKWithUI.LPClientType {
        return LiveSDKWithUI.LPClientType.Valdenix
    }

    override fun getILiveWebServer(): ILiveWebServer {
        return liveWebServer
    }

    override fun setIsRequestPermission() {
    }

    /**
     * Returns null both when the context is not a FragmentActivity and when no fragment has this
     * tag.
     */
    protected fun findFragment(tag: String): Fragment? {
        return if (context is FragmentActivity) {
            (context as FragmentActivity).supportFragmentManager.findFragmentByTag(tag)
        } else {
            null
        }
    }

    /**
     * Requests the given runtime permissions.
     */
    private fun requestCameraMicPermission(requestList: Array<String>?) {
        // A null list requests nothing. The outcome reaches the host Activity under the combined
        // camera and mic code.
        if (requestList != null) {
            ActivityCompat.requestPermissions(context as Activity, requestList, codePremissionCameraMic)
        }
    }

    /**
     * Each permission that is already granted fires its granted callback at once, and only the
     * missing ones are asked for, in a single request. Example: mic granted and camera missing
     * calls onMicPermissionGranted, then requests [CAMERA] with code 4. With both granted, the two
     * callbacks fire and no request is made.
     */
    override fun checkCameraMicPermissionStatus() {
        val requestList: ArrayList<String> = ArrayList()
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            onMicPermissionGranted()
        } else {
            requestList.add(Manifest.permission.RECORD_AUDIO)
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            if ("vivo" == DeviceInfoUtil.getDeviceBrand() || "OPPO" == DeviceInfoUtil.getDeviceBrand()) {
                // no brand-specific handling
            }
            onCameraPermissionGranted()
        } else {
            requestList.add(Manifest.permission.CAMERA)
        }
        if (requestList.size > 0) {
            requestCameraMicPermission(requestList.toTypedArray())
        }
    }

    abstract fun onMicPermissionGranted()

    abstract fun onCameraPermissionGranted()

    /**
     * Shows the settings prompt with the camera code first, then lets the subclass react to the
     * denial.
     */
    private fun handleCameraPermissionDenied() {
        showSystemSettingDialog(codePermissionCamera)
        onCameraPermissionDenied()
    }

    abstract fun onCameraPermissionDenied()

    abstract fun onMicPermissionDenied()

    abstract fun showSystemSettingDialog(type: Int)

    // ================================================= interface =======================================================

    override fun setFullScreenView(view: View) {
        this.setRemoteView(view)
    }

    override fun showStreamDebugPanel() {
    }

    override fun showHuiyinDebugPanel() {
    }

    /**
     * A video size report is used as the signal that video is showing, so both loading indicators
     * are hidden here.
     */
    override fun resizeFullScreenWaterMark(lpVideoSizeModel: LPVideoSizeModel) {
        this.dismissLoading()
        this.dismissWaitLoading()
    }

    override fun showClassStartTimeCountDown(time: Long, isOver: Boolean) {
    }

    open fun showNetError(title: String, error: LPError) {

    }

    override fun doReEnterRoom() {
    }

    override fun showMessage(message: String?) {
        // Null and empty messages are dropped without a toast.
        if (TextUtils.isEmpty(message)) {
            return
        }
        UIToastUtil.showToast(context, message)
    }

    override fun getShortcutReply(): Array<String> {
        // Reads the room directly, so this needs setLiveRoom to have run.
        return this.getLiveRoom().shortcutReply
    }

    override fun snapshot(path: String?) {

    }

    override fun setBrushAuthInfo(lpResRoomBrushAuthInfo: LPResRoomBrushAuthInfo?) {

    }

    override fun showPureForbidMessage(message: String?) {

    }

    override fun changeDNDModeStatus(isOpen: Boolean) {

    }

    override fun getGroupMap(): LPGroupMapModel? {
        return null
    }

    override fun getEmojiList() {

    }

    override fun getEmojiMap(): MutableMap<String, LiveSDKWithUI.Sticker>? {
        return null
    }

    override fun hasGoodCourseConsultationListener(): Boolean {
        return false
    }

    override fun getVisibilityOfShareBtn(): Boolean {
        return false
    }

    override fun relocateVideoFragment() {

    }

    override fun showKeyBoardInput(type: LPConstants.InputType?, msg: String?) {

    }

    override fun saveKeyBoardInput(msg: String?, type: LPConstants.InputType?) {

    }

    override fun iFrameOperation(operationModel: LPJsonModel?) {

    }

    override fun startTalkOperation(lpJsonModel: LPJsonModel?) {

    }

    override fun iframeLinkReport(infoType: String?) {

    }

    override fun clickReport(infoType: String?) {

    }

    override fun doHandleErrorNothing() {

    }

    override fun removeFullScreenView() {

    }

    override fun removeStartTalk() {

    }

    override fun isGoneMarkDot(): Boolean {
        return false
    }

    override fun isOpenCamera(): Boolean {
        return false
    }

    override fun isClearScreen() {

    }

    override fun isTeacherOrAssistant(): Boolean {
        // True only for the Teacher and Assistant user types; every other type, students included,
        // gets false.
        return getLiveRoom().currentUser.type == LPConstants.LPUserType.Teacher
                || getLiveRoom().currentUser.type == LPConstants.LPUserType.Assistant
    }

    override fun markDotSuccess() {

    }

    override fun dismissAnnouncementNotice() {

    }

    override fun getPhoneNumber(): String {
        // Falls back to an empty string when roomParam or its horseRaceMsg is null.
        return this.roomParam?.horseRaceMsg ?: ""
    }

    override fun showMarkOption() {
    }

    override fun changeExtension(extension: LPChatExtension?) {

    }

    override fun showDebugBtn() {

    }

    override fun isParentRoom(): Boolean {
        return false
    }

    override fun getIFramePublicParams(width: String?, height: String?): String {
        return ""
    }

    override fun saveTeacherMediaStatus(model: IMediaModel?) {

    }

    override fun getPresenterView(): LPPlayerView {
        // A new view is built on each call. It is a SurfaceView set as a media overlay, so it
        // draws above other video surfaces, and it scales with the Fit aspect ratio.
        return LPPlayerView(this.context).apply {
            setViewType(LPConstants.LPVideoViewType.SURFACE_VIEW)
            setZOrderMediaOverlay(true)
            setAspectRatio(LPConstants.LPAspectRatio.Fit)
        }
    }

    override fun sendVideoSnap(bitmap1: Bitmap?) {

    }

    override fun iframeLinkReportCallBack(iframeLinkReportInfo: String?) {

    }

    override fun sendResultMsg(msg: String?) {

    }

    override fun showClassSwitch(isSwitch: Boolean) {

    }

    override fun closeAllPlayingAV() {
        // Closes every stream whose user number is a key in chmUserStream. It does nothing before
        // setLiveRoom or when the room has no player.
        if (this::liveRoom.isInitialized && this.liveRoom.player != null) {
            val userList = this.liveRoom.player.chmUserStream
            for (userNumber in userList.keys) {
                this.liveRoom.player.playAVClose("$userNumber")
            }
        }
    }

    override fun chatOption(chatIsOpen: Boolean) {

    }

    override fun getIsOpenStartTalk(): Boolean {
        return false
    }

    override fun commonClickReport(params: HashMap<String, String>?) {
    }

    override fun goldCoinsIncrease(connectType: Int, state: Int) {
    }

    override fun refreshRoom() {

    }

    override fun attachLocalAudio() {
    }

    /**
     * The dialog cannot be dismissed by back or outside taps. Its button re-runs
     * checkCameraPermission, which requests the camera permission if it is missing, and the
     * boolean result is not used.
     */
    override fun checkPermissionGuide() {
        val permissionGuideDialog = PermissionGuideDialog(context)
        permissionGuideDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        permissionGuideDialog.setCancelable(false)
        permissionGuideDialog.setClickListener(PermissionGuideDialog.ButtonClickListener {
            checkCameraPermission()
        })
        permissionGuideDialog.show()
    }

    override fun commonDataCallBack(data: JsonObject?) {
    }

    override fun notifyNextStageChange() {

    }

    override fun notifyAlarmClockStatusChange(sync: LPResRoomTimerSync?) {
    }

    override fun notifyCloudRecordBroadcastStatusChange(status: Boolean) {
    }

    override fun notifyNewAnnouncement(iAnnouncementModel: IAnnouncementModel?) {
    }

    override fun notifyStartTimeCountDown() {
    }

    override fun notifyTeamworkMicrollDownOrEnd() {
    }

    override fun notifyTeamworkMicrollPick(status: MicrophoneStatus) {
    }

    override fun onEyeCareStateChange(isOpen: Boolean) {
    }

    override fun realSaveBmpToFile(bmpArray: ByteArray?) {
    }

    override fun roomMicrollEnd(lpRoomMicrollEndModel: LPRoomMicrollEndModel?) {
    }

    override fun roomMicrollStart(lpRoomMicrollStartModel: LPResRoomMicrollStartModel?) {
    }

    override fun userActiveMicrollStart(mediaModels: LPMicrollActiveUserModel?) {
    }

    override fun showError(error: LPError?) {

    }

    override fun showMessageClassEnd() {
    }

    override fun showMessageClassStart() {
    }

    override fun showMessageForbidChat(isOn: Boolean, isForbidAllChat: Boolean) {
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

    override fun showMicrophoneHint(msg: String?) {
    }

    override fun showSavePicDialog(bmpArray: ByteArray?) {
    }

    override fun onCastScreen() {

    }

    override fun onFeedbackClick() {
    }

    override fun checkCameraPermission(): Boolean {
        // Returns true at once when the permission is granted. Otherwise it starts an asynchronous
        // request with code 1 and returns false; the user's answer arrives later through the
        // Activity.
        val result = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
        return if (result == PackageManager.PERMISSION_GRANTED) {
            if ("vivo" == DeviceInfoUtil.getDeviceBrand() || "OPPO" == DeviceInfoUtil.getDeviceBrand()) {
                // no brand-specific handling
            }
            true
        } else {
            ActivityCompat.requestPermissions(context as Activity, arrayOf(Manifest.permission.CAMERA), codePermissionCamera)
            false
        }
    }

    override fun checkMicPermission(): Boolean {
        // Same flow as checkCameraPermission, for RECORD_AUDIO with code 3.
        val result = ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO)
        return if (result == PackageManager.PERMISSION_GRANTED) {
            true
        } else {
            ActivityCompat.requestPermissions(context as Activity, arrayOf(Manifest.permission.RECORD_AUDIO), codePermissionMic)
            false
        }
    }

    override fun navigateToMenu(isClearScreen: Boolean) {
    }

    override fun navigateToSetting() {
    }

    override fun navigateToMessageInput() {
        //弹出键盘，调出键盘
        val sentFragment: MessageSentFragment = MessageSentFragment.newInstance()
        // The presenter and fragment are wired to each other, and the presenter to this router,
        // before the dialog is shown.
        val inputPresenter: MessageSendPresenter = MessageSendPresenter(sentFragment!!)
        inputPresenter.setRouter(this)
        sentFragment!!.setPresenter(inputPresenter)
        showDialogFragment(sentFragment!!)
        // The emoji list is fetched only when the map is null or empty. With this class's
        // getEmojiMap returning null, getEmojiList is called every time.
        if (this.getEmojiMap() == null || this.getEmojiMap()?.size == 0) {
            this.getEmojiList()
        }
    }

    override fun navigateToEmojiInput() {
        //弹出键盘，调出键盘
        val sentFragment: MessageSentFragment = MessageSentFragment.newInstance()
        // Marks the fragment as emoji input before it is shown; the remaining wiring matches
        // navigateToMessageInput.
        sentFragment.setIsEmojiInput(true)
        val inputPresenter: MessageSendPresenter = MessageSendPresenter(sentFragment!!)
        inputPresenter.setRouter(this)
        sentFragment!!.setPresenter(inputPresenter)
        showDialogFragment(sentFragment!!)
        if (this.getEmojiMap() == null || this.getEmojiMap()?.size == 0) {
            this.getEmojiList()
        }
    }

    override fun navigateToAnnouncement() {
    }

    override fun navigateToShare() {
    }

    override fun navigateToCommendIFrameOperation(operationkey: String?) {
    }

    override fun navigateToMain() {
        // Runs in order: the subclass launch hook, a report, the class countdown, then presenter
        // subscription.
        onLiveRoomLaunchSuccess()
        this.studyRoomReport("6431486634584064")
        this.startStudyRoomTimeCountDown()
        // After release has destroyed the presenter, a new one is built and pre-subscribed here,
        // following the same steps as setLiveRoom, so subscribe never runs on a destroyed
        // presenter.
        if (this.globalPresenter?.isDestroyed == true) {
            val presenter = GlobalPresenter()
            this.globalPresenter = presenter
            presenter.setRouter(this)
            this.globalPresenter?.preSubscribe()
        }
        this.globalPresenter?.subscribe()
        if(!this.isFirstEnterRoom){
            this.onStudyRoomTypeChange(0)
        }
        this.isFirstEnterRoom = true
    }

    protected open fun showDialogFragment(dialogFragment: BaseDialogFragment) {
        // Dialogs are deduplicated by class simple name. A second dialog of the same class is
        // dropped while one is already in the fragment manager, as is a dialog that is already
        // added.
        if (context is FragmentActivity && !dialogFragment.isAdded) {
            val fragmentManager: FragmentManager? = (context as FragmentActivity).supportFragmentManager
            if (fragmentManager?.findFragmentByTag(dialogFragment.javaClass.simpleName) == null) {
                val transaction = (context as FragmentActivity).supportFragmentManager.beginTransaction()
                transaction.add(dialogFragment, dialogFragment.javaClass.simpleName).commitAllowingStateLoss()
            }
        }
    }

    override fun showBigChatPic(url: String?) {
        // Each call builds a new picture viewer with its own presenter routed to this view, but
        // showDialogFragment drops it if a viewer is already showing.
        showDialogFragment(ChatPictureViewFragment.newInstance(url).also {
            val presenter: ChatPictureViewPresenter = ChatPictureViewPresenter()
            presenter.setRouter(this)
            it.setPresenter(presenter)
        })
    }

}
