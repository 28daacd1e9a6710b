/*
 * Base screen for a live classroom, as an abstract FrameLayout that answers the router callbacks
 * its child presenters and dialogs use. The host first calls enterRoom, which stores the entry
 * parameters and asks the subclass to show its loading layer. Later, setLiveRoom hands in the
 * LiveRoom and builds a GlobalPresenter routed back to this view; methods that touch the room
 * either test whether mLiveRoom is initialized or need this call to have already run. Subclasses
 * supply showLoading, setRemoteView, dismissLoading and teacherInOrOut. Outside callers get room
 * events through the listeners registered by the setters, and release ends the presenter and quits
 * the room.
 */
package com.baijiahulian.live.ui.newlive

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.afollestad.materialdialogs.MaterialDialog
import com.baijiahulian.live.ui.LiveSDKWithUI
import com.baijiahulian.live.ui.R
import com.baijiahulian.live.ui.activity.GlobalPresenter
import com.baijiahulian.live.ui.activity.LiveRoomRouterListener
import com.baijiahulian.live.ui.chat.preview.ChatSavePicDialogFragment
import com.baijiahulian.live.ui.chat.preview.ChatSavePicDialogPresenter
import com.baijiahulian.live.ui.flow.util.ext.toastCenter
import com.baijiahulian.live.ui.keyboardinput.FixIssueKeyBoardInputDialogFragment
import com.baijiahulian.live.ui.keyboardinput.KeyboardInputPresenter
import com.baijiahulian.live.ui.share.LPShareDialog
import com.baijiahulian.live.ui.study.listener.OnExitListener
import com.baijiahulian.live.ui.teamwork.teammates.MicrophoneStatus
import com.baijiahulian.live.ui.utils.TimeUtils
import com.valravia.android.zenberix.common.discuss.listener.ImageOperateCallback
import com.valravia.android.zenberix.common.discuss.utils.LiveImageOption
import com.valravia.android.zenberix.common.discuss.utils.liveSaveToAlbum
import com.valravia.android.zenberix_basesdk.fragment.BaseDialogFragment
import com.valravia.android.zenberix_basesdk.mvp.BasePresenter
import com.valravia.android.zenberix_basesdk.mvp.BaseView
import com.valravia.android.zenberix_basesdk.service.NotificationService
import com.valravia.android.zenberix_basesdk.util.UIToastUtil
import com.google.gson.JsonObject
import com.zenberix.livecore.LiveSDK
import com.zenberix.livecore.context.LPConstants
import com.zenberix.livecore.context.LiveRoom
import com.zenberix.livecore.models.LPChatExtension
import com.zenberix.livecore.models.LPCommendModel
import com.zenberix.livecore.models.LPGroupMapModel
import com.zenberix.livecore.models.LPVideoSizeModel
import com.zenberix.livecore.models.imodels.IMediaModel
import com.zenberix.livecore.models.imodels.IUserModel
import com.zenberix.livecore.models.roomresponse.LPResRoomBrushAuthInfo
import com.zenberix.livecore.models.roomresponse.LPResRoomStageModel
import com.zenberix.livecore.wrapper.impl.LPPlayerView
import java.util.Date
import java.util.HashMap

abstract class BaseLiveRoomView : FrameLayout, LiveRoomRouterListener {

    /**
     * Request codes passed to ActivityCompat.requestPermissions; the grant result comes back to
     * the hosting Activity's onRequestPermissionsResult under the same code.
     */
    protected val codePermissionCamera = 1
    protected val codePermissionMic = 3

    /**
     * No request in this class sends this code. If it is passed to showSystemSettingDialog, that
     * method treats it like any non-camera code and shows the microphone text.
     */
    protected val codePremissionCameraMic = 4
    /**
     * Assigned only by setLiveRoom. getLiveRoom, isParentRoom, changeExtension and release test
     * isInitialized first, but closeAllPlayingAV and attachLocalAudio read it directly, so they
     * need setLiveRoom to have run.
     */
    private lateinit var mLiveRoom: LiveRoom
    var globalPresenter: GlobalPresenter? = null

    protected var layoutParamsLeft: RelativeLayout.LayoutParams? = null
    protected var layoutParamsRight: RelativeLayout.LayoutParams? = null
    // LiveRoomView reads and sets the two areas in call form.
    @JvmName("touchLayoutParamsLeft") protected fun getLayoutParamsLeft() = layoutParamsLeft
    @JvmName("touchLayoutParamsRight") protected fun getLayoutParamsRight() = layoutParamsRight
    @JvmName("putLayoutParamsLeft") protected fun setLayoutParamsLeft(params: RelativeLayout.LayoutParams?) { layoutParamsLeft = params }
    @JvmName("putLayoutParamsRight") protected fun setLayoutParamsRight(params: RelativeLayout.LayoutParams?) { layoutParamsRight = params }

    //进入教室参数
    protected var roomId: Long? = null
    protected var sign: String? = null
    protected var partnerId: String? = null
    /**
     * Holds the user after the cast in enterRoom. getEnterUserNumber and getIFramePublicParams
     * dereference it with !!, so both need enterRoom to have run first.
     */
    protected var enterUser: LiveSDKWithUI.LiveRoomUserModel? = null
    /**
     * Null until enterRoom. While it is null, the isSupport flags return false and getPhoneNumber
     * returns "", but getRoomParam asserts it is non-null.
     */
    private var mRoomParam: LiveSDKWithUI.LPRoomParam? = null


    constructor (context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * The first call in the entry sequence. It only stores the parameters and starts the loading
     * layer; the LiveRoom itself arrives later through setLiveRoom.
     */
    fun enterRoom(roomId: Long, sign: String, partnerId: String?, enterUser: IUserModel, roomParam: LiveSDKWithUI.LPRoomParam) {
        this.roomId = roomId
        this.sign = sign
        this.partnerId = partnerId
        // An unchecked cast, so callers must pass a LiveSDKWithUI.LiveRoomUserModel; any other
        // IUserModel throws ClassCastException here.
        val userModel = enterUser as LiveSDKWithUI.LiveRoomUserModel
        this.enterUser = userModel
        this.mRoomParam = roomParam

        // Runs after every field is assigned, so the subclass can also read roomId, sign and the
        // other fields while it shows the loading layer.
        showLoading(roomId, sign, partnerId, userModel)
    }


    // 加载等待提示层
    protected abstract fun showLoading(roomId: Long, sign: String, partnerId: String?, enterUser: LiveSDKWithUI.LiveRoomUserModel)

    /**
     * Each setter below simply replaces the held listener, and passing null clears it. The
     * callbacks that use these listeners check for null first, except navigateToShare, which
     * asserts shareListeners.
     */
    protected var enterRoomConflictListeners: LiveSDKWithUI.RoomEnterConflictListener? = null
    protected var businessListeners: LiveSDKWithUI.LPBusinessListener? = null
    protected var commonDataCallBackListeners: LiveSDKWithUI.CommonDataCallBackListener? = null
    protected var supportBackgroundAudios: LiveSDKWithUI.LPSupportBackgroundAudio? = null
    protected var shareListeners: LiveSDKWithUI.LPShareListener? = null

    protected var exitListeners: OnExitListener? = null

    fun setEnterRoomConflictListener(enterRoomConflictListener: LiveSDKWithUI.RoomEnterConflictListener?) {
        enterRoomConflictListeners = enterRoomConflictListener
    }

    fun setBusinessListener(listener: LiveSDKWithUI.LPBusinessListener?) {
        businessListeners = listener
    }

    fun setCommonDataCallBackListener(commonDataCallBackListener: LiveSDKWithUI.CommonDataCallBackListener?) {
        commonDataCallBackListeners = commonDataCallBackListener
    }

    fun setSupportBackgroundAudio(supportBackgroundAudio: LiveSDKWithUI.LPSupportBackgroundAudio?) {
        supportBackgroundAudios = supportBackgroundAudio
    }

    fun setShareListener(shareListener: LiveSDKWithUI.LPShareListener?) {
        shareListeners = shareListener
    }

    fun setExitListener(exitListener: OnExitListener) {
        exitListeners = exitListener
    }


    /*-----------------------LiveRouterListener-----------------------*/
    override fun showMessage(message: String?) {
        // Null or empty text shows no toast at all.
        if (TextUtils.isEmpty(message)) return
        UIToastUtil.showToast(context, message)
    }

    override fun showMessageClassEnd() {
        showMessage(context.getString(R.string.live_message_le, context.getString(R.string.lp_override_class_end)))
    }

    override fun showMessageClassStart() {
        showMessage(context.getString(R.string.live_message_le, context.getString(R.string.lp_override_class_start)))
    }

    override fun showMessageTeacherCloseAV() {
        showMessage(context.getString(R.string.lp_override_role_teacher) + "关闭了音视频")
    }

    override fun showMessageTeacherCloseAudio() {
        showMessage(context.getString(R.string.lp_override_role_teacher) + "关闭了音频")
    }

    override fun showMessageTeacherCloseVideo() {
        showMessage(context.getString(R.string.lp_override_role_teacher) + "关闭了视频")
    }

    override fun showMessageTeacherEnterRoom() {
        showMessage(context.getString(R.string.lp_override_role_teacher) + "进入了" + context.getString(R.string.lp_override_classroom))
        teacherInOrOut(true)
    }

    override fun showMessageTeacherExitRoom() {
        showMessage(context.getString(R.string.lp_override_role_teacher) + "离开了" + context.getString(R.string.lp_override_classroom))
        // When the teacher leaves, the view adds a wait layer of type Teacher_Leave_Class, drops
        // any start-talk state and tells the subclass, in that order.
        showWaitLoading(LPConstants.WaitType.Teacher_Leave_Class)
        removeStartTalk()
        teacherInOrOut(false)
    }

    override fun showMessageTeacherOpenAV() {
        showMessage(context.getString(R.string.lp_override_role_teacher) + "打开了音视频")
    }

    override fun showMessageTeacherOpenAudio() {
        showMessage(context.getString(R.string.lp_override_role_teacher) + "打开了音频")
    }

    override fun showMessageTeacherOpenVideo() {
        showMessage(context.getString(R.string.lp_override_role_teacher) + "打开了视频")
    }

    override fun refreshRoom() {
        showMessage("刷新成功")
    }

    override fun checkCameraMicPermissionStatus() {

    }

    override fun setIsRequestPermission() {}


    override fun checkPermissionGuide() {

    }

    override fun changeExtension(extension: LPChatExtension?) {
        // Before setLiveRoom, this call does nothing.
        if (this::mLiveRoom.isInitialized) {
            mLiveRoom.changeExtension(extension)
        }
    }

    protected fun setIsOpenNotification(isOpen: Boolean) {
        NotificationService.setIsAllowNotification(isOpen)
    }

    override fun showStreamDebugPanel() {
    }


    override fun showHuiyinDebugPanel() {

    }

    /**
     * The presenter keeps the image bytes and routes back to this view, whose realSaveBmpToFile
     * writes bytes to the album through saveImageToGallery.
     */
    override fun showSavePicDialog(bmpArray: ByteArray) {
        val fragment = ChatSavePicDialogFragment()
        val presenter = ChatSavePicDialogPresenter(bmpArray)
        presenter.setRouter(this)
        fragment.setPresenter(presenter)

        showDialogFragment(fragment)
    }

    override fun showKeyBoardInput(type: LPConstants.InputType?, msg: String) {
        val dialog = FixIssueKeyBoardInputDialogFragment()
        val presenter = KeyboardInputPresenter(dialog)
        val bundle = Bundle()
        // The input type and initial text travel as fragment arguments under the keys "input_type"
        // and "input_msg"; the dialog side has to read the same keys.
        bundle.putSerializable("input_type", type)
        bundle.putString("input_msg", msg)
        dialog.arguments = bundle
        presenter.setRouter(this)
        dialog.setPresenter(presenter)
        showDialogFragment(dialog)

    }

    override fun navigateToEmojiInput() {
    }

    /**
     * Does nothing without a business listener. Otherwise it sends an "open" operation for the
     * key, with profiledWidth taken from the left area's right margin, so layoutParamsLeft must
     * already be set.
     */
    override fun navigateToCommendIFrameOperation(operationkey: String) {
        if (businessListeners != null) {
            val commendModel = LPCommendModel()
            commendModel.key = operationkey
            commendModel.operation = "open"
            commendModel.profiledWidth = layoutParamsLeft!!.rightMargin
            businessListeners!!.doCommondIFrameOperation(context, commendModel)
        }
    }

    override fun showPureForbidMessage(message: String?) {
    }

    override fun checkCameraPermission(): Boolean {
        // A missing permission returns false at once and starts an asynchronous request, so the
        // caller has to retry once the grant arrives. The cast below requires the view's context
        // to be an Activity.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(context as Activity, arrayOf(Manifest.permission.CAMERA), codePermissionCamera)
            return false
        }
        return true
    }

    /**
     * 检查麦克风权限
     */
    override fun checkMicPermission(): Boolean {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(context as Activity, arrayOf(Manifest.permission.RECORD_AUDIO), codePermissionMic)
            return false
        }
        return true
    }


    /**
     * Returns null until setLiveRoom has stored a room.
     */
    override fun getLiveRoom(): LiveRoom? = if (this::mLiveRoom.isInitialized) mLiveRoom else null
    /**
     * Each call stores the room and builds a new GlobalPresenter, whose router is set before
     * preSubscribe runs.
     */
    override fun setLiveRoom(liveRoom: LiveRoom) {
        this.mLiveRoom = liveRoom
        globalPresenter = GlobalPresenter()
        globalPresenter!!.setRouter(this)
        globalPresenter!!.preSubscribe()
    }


    override fun saveTeacherMediaStatus(model: IMediaModel) {
        // Asserts globalPresenter, so setLiveRoom must come first.
        globalPresenter!!.setTeacherMedia(model)
    }

    override fun startStudyRoomTimeCountDown(time: Long, isOver: Boolean) {
    }

    override fun studyRoomReport(eventId: String?) {
    }

    /*-----------------------LPRouterListener-----------------------*/
    override fun getSession(): String = if (getLiveRoom() == null) LPConstants.LPSession.SESSION_PRE.session
    else if (isParentRoom()) if (TextUtils.isEmpty(getLiveRoom()!!.roomInfoData.session)) "0" else getLiveRoom()!!.roomInfoData.session
    else if (TimeUtils.preSufCalendar(getLiveRoom()!!.clazzStartTime, getLiveRoom()!!.classEndTime)) LPConstants.LPSession.SESSION_SUF.session else LPConstants.LPSession.SESSION_PRE.session

    /**
     * Forwards the state change with both room numbers and a room-kind flag: 1 in a parent room, 2
     * otherwise. This needs a live room whenever a business listener is set.
     */
    override fun goldCoinsIncrease(connectType: Int, state: Int) {
        if (businessListeners != null) {
            businessListeners!!.microllStateChange(context, connectType, roomNumber, subRoomNumber, if (getLiveRoom()!!.isParentRoom) 1 else 2, state)
        }
    }

    /**
     * The same forwarding as the two-argument overload, with the two extra tags passed through
     * unchanged.
     */
    override fun goldCoinsIncrease(connectType: Int, state: Int, fakeVideoTag: String?, fakeVideoTeacherAllowId: String?) {
        if (businessListeners != null) {
            businessListeners!!.microllStateChange(context, connectType, roomNumber, subRoomNumber, if (getLiveRoom()!!.isParentRoom) 1 else 2, state, fakeVideoTag, fakeVideoTeacherAllowId)
        }
    }

    override fun onStudyRoomTypeChange(type: Int) {

    }

    override fun userStageOption(lpResRoomStageModel: LPResRoomStageModel?, isStartStage: Boolean) {
    }


    override fun setDrawBoard(lpResRoomBrushAuthInfo: LPResRoomBrushAuthInfo) {

    }

    override fun setBrushAuthInfo(lpResRoomBrushAuthInfo: LPResRoomBrushAuthInfo?) {

    }


    override fun notifyTeamworkInitTeacherVideos() {}

    override fun notifyTeamworkMicrollDownOrEnd() {
    }

    override fun notifyTeamworkMicrollPick(status: MicrophoneStatus) {}

    override fun changeCameraStatus(isOpen: Boolean) {

    }

    override fun hasGoodCourseConsultationListener(): Boolean {
        return false
    }

    override fun navigateToSetting() {
    }

    override fun isOpenCamera(): Boolean {
        return false
    }

    override fun setIsCanOpenMic(isCanOpenMic: Boolean) {

    }

    override fun notifyStreamStatus(status: Boolean) {
    }

    /**
     * Prefers the parent room's id when the entry config has parent info, and otherwise uses the
     * room's own id. For example, in a sub-room with parent id 100 and its own id 205, this gives
     * "100".
     */
    protected val roomNumber: String get() {
        var roomNumber: Long
        try {
            roomNumber = if (getLiveRoom()!!.getEnterRoomConfig().parentRoomInfo != null) {
                getLiveRoom()!!.getEnterRoomConfig().parentRoomInfo.parentRoomInfo.roomId
            } else {
                getLiveRoom()!!.getEnterRoomConfig().roomInfo.roomId
            }
        } catch (e: Exception) {
            // Any failure on the way, including a missing live room, yields "0" instead of
            // throwing.
            roomNumber = 0
            e.printStackTrace()
        }
        return roomNumber.toString()
    }

    protected val subRoomNumber: String get() {
        // For the DEEPLINK template the sub-room number is an empty string.
        if (LiveSDK.templateType == LPConstants.ClassTemplateType.DEEPLINK) {
            return ""
        }
        // Always the room's own id, so in the example above it gives "205". A failure gives "0".
        val subRoomNumber: Long = try {
            getLiveRoom()!!.getEnterRoomConfig().roomInfo.roomId
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
        return subRoomNumber.toString()
    }

    //选择排行榜
    override fun chooseRankingList() {
        if (businessListeners != null) {
            // The screen is cleared before the listener opens the ranking list, and only when a
            // business listener exists.
            clearScreen()
            businessListeners!!.chooseRankingList()
        }
    }


    override fun closeAllPlayingAV() {
        // Sends a close request for every user id in the player's stream map; each key is passed
        // as its string form.
        if (mLiveRoom.player != null) {
            for (id in mLiveRoom.player.chmUserStream.keys) {
                mLiveRoom.player.playAVClose(id.toString())
            }
        }
    }

    /*==================================设置视图方法=======================================*/

    /**
     * 设置远程用户显示视图
     */
    protected abstract fun setRemoteView(view: View)

    /**
     * 设置直播视频
     */
    override fun setFullScreenView(view: View) {
        // Delegates to the subclass, which decides where the remote video goes.
        setRemoteView(view)
    }


    override fun resizeFullScreenWaterMark(lpVideoSizeModel: LPVideoSizeModel) {
        // Once the first video size is known, both the entry loading layer and the wait layer are
        // dismissed.
        dismissLoading(lpVideoSizeModel)
        dismissWaitLoading()
    }

    protected abstract fun dismissLoading(lpVideoSizeModel: LPVideoSizeModel)

    override fun getPresenterView(): LPPlayerView {
        // Each call returns a new surface-type player view that is not placed as a media overlay
        // and that fits the video inside its bounds.
        val videoView = LPPlayerView(context)
        videoView.viewType = LPConstants.LPVideoViewType.SURFACE_VIEW
        videoView.setZOrderMediaOverlay(false)
        videoView.aspectRatio = LPConstants.LPAspectRatio.Fit
        return videoView
    }

    override fun isParentRoom(): Boolean {
        // Returns false before setLiveRoom rather than throwing.
        return if (this::mLiveRoom.isInitialized) mLiveRoom.isParentRoom else false
    }

    /**
     * 辅导老师进入或离开教室
     */
    abstract fun teacherInOrOut(isIn: Boolean)

    override fun isSupportAirplay(): Boolean {
        // Like the other isSupport flags, this is false until enterRoom supplies room parameters.
        return mRoomParam != null && mRoomParam!!.isSupportAirplay
    }

    override fun getVisibilityOfShareBtn(): Boolean {
        return shareListeners != null
    }

    override fun isSupportCallServicePhone(): Boolean {
        return mRoomParam != null && mRoomParam!!.isSupportCallServicePhone
    }

    /**
     * Returns the room parameters' horseRaceMsg, or "" before enterRoom.
     */
    override fun getPhoneNumber(): String = if (mRoomParam != null) mRoomParam!!.horseRaceMsg else ""

    override fun isSupportShare(): Boolean {
        return mRoomParam != null && mRoomParam!!.isSupportShare
    }

    /**
     * Asserts that enterRoom has stored the parameters.
     */
    override fun getRoomParam(): LiveSDKWithUI.LPRoomParam = mRoomParam!!

    /**
     * Asserts that enterRoom ran and that the user has a number.
     */
    override fun getEnterUserNumber(): String = enterUser?.number!!

    override fun realSaveBmpToFile(bmpArray: ByteArray) {
        saveImageToGallery(bmpArray)
    }


    override fun getClientType(): LiveSDKWithUI.LPClientType {
        return LiveSDKWithUI.LPClientType.Valdenix
    }

    override fun clickReport(infoType: String) {
        // One map is reused for every report. It is cleared, refilled with info_type and the
        // current epoch milliseconds, and then handed on as the same instance.
        reportParams.clear()
        reportParams["info_type"] = infoType
        reportParams["time"] = Date().time.toString()
        commonClickReport(reportParams)
    }

    override fun commonClickReport(params: HashMap<String, String>?) {
        // Reports are dropped while no live room is set.
        if (getLiveRoom() != null) {
            getLiveRoom()!!.commonClickReport(params)
        }
    }

    override fun commonDataCallBack(data: JsonObject) {
        commonDataCallBackListeners?.onCommonDataCallBack(data)
    }

    override fun getShortcutReply(): Array<String> {
        // Returns an empty array when no room is set or the room has no replies.
        return getLiveRoom()?.shortcutReply ?: arrayOf()
    }

    override fun addStudyCoin(coinCount: Int, lessionId: String?, userNumber: String?) {

    }

    override fun getGroupMap(): LPGroupMapModel? {
        // Returns null before setLiveRoom.
        return if (getLiveRoom() != null) getLiveRoom()!!.groupMap else null
    }

    override fun attachLocalAudio() {
        // Publishing starts only when it is not already running, and audio is attached only while
        // the microphone permission is granted. Without the permission, a request is started and
        // no audio is attached on this call.
        if (checkMicPermission()) {
            if (!mLiveRoom.recorder.isPublishing) {
                mLiveRoom.recorder.publish()
            }
            mLiveRoom.recorder.attachAudio()
        }
        // Runs whether or not the permission check passed.
        mLiveRoom.player.rePlaySetBuffer()
    }

    override fun showExit() {
        exitListeners?.exit()
    }

    override fun iframeLinkReportCallBack(iframeLinkReportInfo: String) {
        businessListeners?.iframeLinkReport(iframeLinkReportInfo)
    }

    override fun iframeLinkReport(infoType: String?) {
        globalPresenter?.linkReport(infoType, "")
    }

    override fun isTeacherOrAssistant(): Boolean {
        // Needs a live room, and compares the current user's type against both roles.
        return getLiveRoom()!!.currentUser.type == LPConstants.LPUserType.Teacher ||
                getLiveRoom()!!.currentUser.type == LPConstants.LPUserType.Assistant
    }

    override fun getIFramePublicParams(width: String?, height: String?): String {
        // An empty user number is sent as "0". For example, with the room numbers above and a
        // width of 375, the string starts
        // "userNumber=0&subRoomNumber=205&roomNumber=100&role=student...". A null width or height
        // appears as the text "null".
        return "userNumber=${if (TextUtils.isEmpty(enterUser!!.number)) "0" else enterUser!!.number}" +
                "&subRoomNumber=${subRoomNumber}&roomNumber=${roomNumber}&role=student&client=android&iframeWidth=${width}&iframeHeight=${height}&type=live"
    }

    override fun isGoneMarkDot(): Boolean = mRoomParam?.isGoneMarkDot ?: false

    private var isFirstEnterRoom = false
    private val reportParams = HashMap<String, String>()


    protected fun showSystemSettingDialog(type: Int) {
        // A single-button hint dialog that only dismisses itself; it does not open the system
        // settings.
        MaterialDialog.Builder(context)
                .title(R.string.live_sweet_hint)
                .content(if (type == codePermissionCamera) R.string.live_no_camera_permission else R.string.live_no_mic_permission)
                .positiveText(R.string.live_quiz_dialog_confirm)
                .positiveColor(ContextCompat.getColor(context, R.color.live_blue))
                .onPositive { materialDialog, _ -> materialDialog.dismiss() }
                .canceledOnTouchOutside(true)
                .build()
                .show()
    }

    /*==================================Navigate路由=======================================*/
    override fun navigateToShare() {
        // Needs a share listener. A null share list stops here before the dialog or the click
        // report; the list is fetched again below for the dialog.
        if (shareListeners!!.setShareList() == null) return

        val dialogFragment = LPShareDialog.newInstance(shareListeners!!.setShareList())
        dialogFragment.setListener { channel -> shareListeners!!.onShareClicked(context, channel) }
        showDialogFragment(dialogFragment)
        // The click report uses a fixed event id string.
        getLiveRoom()!!.hubbleManager.onClickReport("6477689007925248")//分享
    }

    protected open fun showDialogFragment(dialogFragment: DialogFragment) {
        // Uses the class's simple name as the tag. A dialog of the same class that is still
        // attached blocks the new one, so duplicates are silently skipped. commitAllowingStateLoss
        // lets this run even after the activity has saved its state.
        if (context is FragmentActivity && !dialogFragment.isAdded) {
            if ((context as FragmentActivity).supportFragmentManager
                            .findFragmentByTag(dialogFragment.javaClass.simpleName) == null) {
                val transaction = (context as FragmentActivity).supportFragmentManager.beginTransaction()
                transaction.add(dialogFragment, dialogFragment.javaClass.simpleName).commitAllowingStateLoss()
            }
        }
    }

    protected open fun showPopDialogFragment(dialogFragment: BaseDialogFragment) {
        // With isOverridePop set, the tag includes the instance hash, so several dialogs of one
        // class can coexist; otherwise the dialog's own dialogTag is used.
        val dialogTag = if (!dialogFragment.isOverridePop) {
            dialogFragment.dialogTag
        } else {
            dialogFragment.javaClass.simpleName + dialogFragment.hashCode()
        }
        val transaction = (context as FragmentActivity).supportFragmentManager.beginTransaction()
        // show only schedules the transaction. Running the pending transactions right after
        // creates the Dialog, so dialog!! below is non-null.
        dialogFragment.show(transaction, dialogTag)
        (context as FragmentActivity).supportFragmentManager.executePendingTransactions()
        // 弹窗关闭后移除对应的 Fragment
        dialogFragment.dialog!!.setOnDismissListener {
            // Setting this listener replaces the one DialogFragment registers on its dialog, so on
            // dismiss the fragment is removed here by tag. This is skipped while the activity is
            // finishing.
            if ((context as FragmentActivity).isFinishing) return@setOnDismissListener
            val removeTransaction = (context as FragmentActivity).supportFragmentManager.beginTransaction()
            val fragment = (context as FragmentActivity).supportFragmentManager.findFragmentByTag(dialogTag)
            removeTransaction.remove(fragment as Fragment)
            removeTransaction.commitAllowingStateLoss()
        }
    }


    override fun superFinish() {
        // The business listener, when set, hears about the finish before the activity is finished.
        if (businessListeners != null) businessListeners!!.onSuperFinish(context as Activity)
        (context as Activity).finish()
    }


    /*-----------------------其他方法-----------------------*/
    protected fun isNotificationListenersEnabled(context: Context?): Boolean {
        // A null context, an empty setting or no matching entry all give false.
        if (context == null) {
            return false
        }
        val pkgName = context.packageName
        // The setting holds flattened component names separated by colons. Any entry whose package
        // matches this app's package counts, and entries that cannot be parsed are skipped.
        val flat = Settings.Secure.getString(context.contentResolver, "enabled_notification_listeners")
        if (!TextUtils.isEmpty(flat)) {
            val list = flat.split(":").toTypedArray()
            for (name in list) {
                val cn = ComponentName.unflattenFromString(name)
                if (cn != null && TextUtils.equals(pkgName, cn.packageName)) {
                    return true
                }
            }
        }
        return false
    }

    protected fun reStartNotificationListenerService(context: Context) {
        val pm = context.packageManager
        if (pm != null) {
            // The component is disabled and then enabled again, in that order. DONT_KILL_APP keeps
            // the process alive through both changes.
            pm.setComponentEnabledSetting(ComponentName(context, NotificationService::class.java), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP)
            pm.setComponentEnabledSetting(ComponentName(context, NotificationService::class.java), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP)
        }
    }

    protected val lessonNumber: String get() {
        return try {
            // Returns "" when the room parameters or their extra info are missing, or when reading
            // them throws.
            if (mRoomParam?.lPExtraInfo != null) mRoomParam!!.lPExtraInfo.lessonNumber else ""
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /*-----------------------LifeCycle-----------------------*/
    protected fun liveRoomIsInit(): Boolean {
        return this::mLiveRoom.isInitialized
    }

    open fun release() {
        // The presenter is destroyed first, and the room is quit only if one was set, so release
        // also works when setLiveRoom never ran.
        globalPresenter?.destroy()
        if (this::mLiveRoom.isInitialized) {
            mLiveRoom.quitRoom()
        }
    }


    /*-----------------------Fragement添加方法-----------------------*/
    protected fun findFragment(tag: String): Fragment? {
        var fragment: Fragment? = null
        if (context is FragmentActivity)
            // Returns null when the context is not a FragmentActivity.
            fragment = (context as FragmentActivity).supportFragmentManager.findFragmentByTag(tag)
        return fragment
    }

    protected fun addFragment(fragment: Fragment, layout: Int, tag: String) {
        // Like removeFragment, this does nothing outside a FragmentActivity. replaceFragment below
        // casts without that check.
        if (context is FragmentActivity) {
            val fragmentManager = (context as FragmentActivity).supportFragmentManager
            val transaction = fragmentManager.beginTransaction()
            transaction.add(layout, fragment, tag)
            transaction.commitAllowingStateLoss()
        }
    }

    protected fun replaceFragment(layout: Int, fragment: Fragment, tag: String) {
        val fragmentManager = (context as FragmentActivity).supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        transaction.replace(layout, fragment, tag)
        transaction.commitAllowingStateLoss()
    }

    protected fun removeFragment(tag: String) {
        if (context is FragmentActivity) {
            // An unknown tag makes this a no-op.
            val fragment = findFragment(tag) ?: return
            val fragmentManager = (context as FragmentActivity).supportFragmentManager
            val transaction = fragmentManager.beginTransaction()
            transaction
                    .remove(fragment)
                    .commitAllowingStateLoss()
        }
    }


    /*-----------------------Presenter和View绑定方法-----------------------*/
    protected fun <V : BaseView<P>, P : BasePresenter> bindVP(view: V, presenter: P) {
        // The router is set before the presenter is handed to the view, so it is ready by the time
        // the view uses it.
        presenter.setRouter(this)
        view.setPresenter(presenter)
    }

    /*--------- 保存图片库 -------*/
    private fun saveImageToGallery(bmpArray: ByteArray) {
        val option = LiveImageOption()
        // Images go into this subfolder. The library's success message is left empty, and the
        // callback below shows a centered toast with the saved path.
        option.subDir = "bjhl_lp_image"
        option.successToastMsg = ""
        option.operateCallback = (object : ImageOperateCallback {
            override fun operateSuccess(filePath: String?) {
                context.toastCenter("图片保存在$filePath")
            }
        })
        liveSaveToAlbum(context, bmpArray, option)
    }

}
