/*
 * Runs the photo-on-the-wall interaction in a live room: it shows or hides the take-photo button
 * and the card of the student currently on display, animates that student's like count, gates
 * photo upload, and reports participation at most once per session. attachContext must be called
 * first with a FragmentActivity, because that is where the binder and view models come from; until
 * then every view step does nothing. photoDisplayChange records the start flag and unique number
 * that currentUserPhotoDisplay, photoLikeChange and reportCameraWall then read.
 * photoRandomUserReceive turns on upload only while a session is running, and supportUploadFile
 * exposes that flag.
 */
package com.baijiahulian.live.ui.flow.business

import android.content.Context
import android.text.TextUtils
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.baijiahulian.live.ui.LivePageAction
import com.baijiahulian.live.ui.flow.business.view.photoDisplay.PhotoDisplayActionView
import com.baijiahulian.live.ui.flow.business.view.photoDisplay.PhotoDisplayUserInfo
import com.baijiahulian.live.ui.flow.business.view.photoDisplay.PhotoDisplayUserView
import com.baijiahulian.live.ui.flow.util.ext.toastCenter
import com.baijiahulian.live.ui.flow.utils.ext.getDp
import com.baijiahulian.live.ui.logic.LiveActionHolder
import com.baijiahulian.live.ui.logic.LiveNetFetchManager
import com.baijiahulian.live.ui.logic.RosterTypeEnum
import com.baijiahulian.live.ui.logic.trackFlow
import com.baijiahulian.live.ui.logic.tracker.reportCameraWallSubmitSuccess
import com.valravia.android.zenberix.common.support.tracker.Tracker4Flow
import com.valravia.android.zenberix_basesdk.util.InteractiveType
import com.valravia.android.zenberix_basesdk.util.InteractiveViewBinder
import com.valravia.android.zenberix_basesdk.util.checkPageSafe
import com.zenberix.livecore.models.roomresponse.LPResRoomStudentLikeChangeModel
import com.zenberix.livecore.models.roomresponse.LPRoomPhotoDisplayCurModel
import com.zenberix.livecore.network.param.MessageTypeReq
import java.lang.ref.WeakReference

class CameraWallOperation {

    /**
     * Held weakly so this object does not keep the page alive; each UI step goes through get() and
     * is skipped once the context is gone.
     */
    private var activityRef: WeakReference<Context>? = null

    private var roomViewModel: LiveRoomViewModel? = null

    private var interactiveViewBinder: InteractiveViewBinder? = null

    private var roomInteractiveViewModel: LiveRoomInteractiveViewModel? = null

    /**
     * The student currently shown; photoLikeChange matches incoming like changes against its
     * userNumber.
     */
    private var curPhotoDisplayUser: LPRoomPhotoDisplayCurModel? = null

    //拍照上墙唯一标识
    private var uniqueNumber = ""

    /**
     * Held weakly; currentUserPhotoDisplay builds a new card when the reference is cleared or the
     * view is no longer in a parent.
     */
    private var photoDisplayUserViewRef: WeakReference<PhotoDisplayUserView>? = null

    //是否已[开始]拍照上墙
    private var isPhotoDisplayStart: Boolean = false
    //是否已经可以上传图片
    private var uploadFile: Boolean = false

    //已上报的拍照上墙Uniquenumber集合 avoid重复上报
    private val reportedSet: MutableSet<String> = LinkedHashSet()

    fun getUniqueNumber(): String {
        return uniqueNumber
    }

    /**
     * A null context stores an empty weak reference, so later UI steps are skipped. View models
     * are fetched only from a FragmentActivity; any other context keeps the previous ones, which
     * are null on the first call. It then clears leftover views and resets both flags, so a
     * re-attach starts with no session running.
     */
    fun attachContext(context: Context?) {
        activityRef = WeakReference<Context>(context)
        if (context is FragmentActivity) {
            val actFlow = context as FragmentActivity
            roomViewModel = ViewModelProviders.of(actFlow).get(LiveRoomViewModel::class.java)
            interactiveViewBinder = ViewModelProviders.of(actFlow).get(InteractiveViewBinder::class.java)
            roomInteractiveViewModel = ViewModelProviders.of(actFlow).get(LiveRoomInteractiveViewModel::class.java)
        }
        removeCameraWall()
        uploadFile = false
        isPhotoDisplayStart = false
    }

    fun currentUserPhotoDisplay(model: LPRoomPhotoDisplayCurModel) {
        // The card is shown only while a session is running and model.state is 0; any other case
        // removes the card.
        if (isPhotoDisplayStart && model.state == 0) {
            // Subscribes to like-change messages for this session, but only when a unique number
            // is set.
            if (!TextUtils.isEmpty(uniqueNumber)) {
                roomViewModel?.liveRoom?.requestMessageType(uniqueNumber, MessageTypeReq.PHOTO_LIKE_CHANGE)
            }
            curPhotoDisplayUser = model
            activityRef?.get()?.let { act ->
                var photoDisplayUserView = photoDisplayUserViewRef?.get()
                // The existing card is reused while it is still attached; after a detach it has no
                // parent, so a new one is built and attached.
                if (photoDisplayUserView == null || photoDisplayUserView.parent == null) {
                    photoDisplayUserView = PhotoDisplayUserView(act)
                    photoDisplayUserViewRef = WeakReference<PhotoDisplayUserView>(photoDisplayUserView)
                    val layoutParams = ConstraintLayout.LayoutParams(
                            ConstraintLayout.LayoutParams.WRAP_CONTENT,
                            ConstraintLayout.LayoutParams.WRAP_CONTENT)
                    layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    // Pins the card to the bottom-left corner.
                    layoutParams.bottomMargin = 14.getDp()
                    layoutParams.leftMargin = 12.getDp()
                    interactiveViewBinder?.attach(photoDisplayUserView, InteractiveType.PHOTO_DISPLAY_CUR, layoutParams)
                }
                // Missing fields become empty strings, and the label reads name(subClazzName); for
                // example name "Amy" with no class name gives "Amy()".
                photoDisplayUserView.bindData(PhotoDisplayUserInfo(
                        model.avatarUrl ?: "",
                        model.userNumber ?: "",
                        (model.name ?: "") + "(" + (model.subClazzName ?: "") + ")",
                        ""
                ))
            }
        } else {
            interactiveViewBinder?.detach(InteractiveType.PHOTO_DISPLAY_CUR)
        }
    }

    fun photoDisplayChange(start: Boolean, uniqueNumber: String) {
        trackFlow("${"拍照上墙-start-" + start + ";uniqueNumber=" + uniqueNumber}")
        // Both values are stored before branching, so a stop also overwrites uniqueNumber with the
        // value passed in.
        this.isPhotoDisplayStart = start
        this.uniqueNumber = uniqueNumber
        if (start) {
            roomViewModel?.liveRoom?.requestPhotoDisplay()
            activityRef?.get()?.let { act ->
                Tracker4Flow.reportCameraWallReceive()
                // The take-photo button is 185x79 dp, centred horizontally with a 12 dp bottom
                // margin.
                val layoutParams = ConstraintLayout.LayoutParams(
                        185.getDp(),
                        79.getDp())
                layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                layoutParams.bottomMargin = 12.getDp()
                val actionView = PhotoDisplayActionView(act)
                // A tap opens the camera wall only if checkPageSafe passes and the context
                // implements LivePageAction.
                actionView.onTakePhotoAction = {
                    if (checkPageSafe(act)) {
                        (act as? LivePageAction)?.touchFlowFragment()?.openCameraWall()
                    }
                }
                interactiveViewBinder?.attach(actionView, InteractiveType.TAKE_CAMERA, layoutParams)
            }
        } else {
            // On stop, upload is revoked, the button and card are removed, and the card reference
            // is dropped, so the next start builds a fresh card.
            uploadFile = false
            interactiveViewBinder?.detach(InteractiveType.TAKE_CAMERA)
            interactiveViewBinder?.detach(InteractiveType.PHOTO_DISPLAY_CUR)
            photoDisplayUserViewRef = null
            roomViewModel?.mClassRoomBridge?.notifyClearTeamAvatar(false)
            // The full camera-wall screen is closed, and the student told the teacher ended it,
            // only when that screen is open.
            if (interactiveViewBinder?.isAttach(InteractiveType.CAMERA_WALL) == true) {
                interactiveViewBinder?.detachFull(InteractiveType.CAMERA_WALL)
                activityRef?.get()?.let { act ->
                    act.toastCenter("老师关闭了拍照上墙")
                }
            }
        }
    }

    fun photoDisplaySuccess() {
        LiveActionHolder.liveActionDispatcher?.onPhotoDisplaySuccess()
        activityRef?.get()?.let { act ->
            act.toastCenter("照片上传成功，请等待老师讲解")
        }
        // Reports with the unique number held by roomInteractiveViewModel, or an empty string, not
        // with this class's uniqueNumber.
        val photoDisplayUniqueNumber = roomInteractiveViewModel?.photoDisplayUniqueNumber ?: ""
        reportCameraWallSubmitSuccess(photoDisplayUniqueNumber)
        // After a successful upload both the button and the full camera-wall screen are closed.
        interactiveViewBinder?.detach(InteractiveType.TAKE_CAMERA)
        interactiveViewBinder?.detachFull(InteractiveType.CAMERA_WALL)
    }

    /**
     * Hides only the button; the card and any open camera-wall screen stay as they are.
     */
    fun photoDisplayUploaded() {
        trackFlow("自己已上传-隐藏拍照按钮")
        interactiveViewBinder?.detach(InteractiveType.TAKE_CAMERA)
    }

    fun photoLikeChange(model: LPResRoomStudentLikeChangeModel) {
        // Drops changes that belong to a different session.
        if (!TextUtils.equals(uniqueNumber, model.uniqueId)) {
            return
        }
        // Only the first entry whose userNumber matches the displayed student is used; with no
        // match or no live card, nothing changes.
        model.changeList?.firstOrNull {
            it.userNumber == curPhotoDisplayUser?.userNumber
        }?.let { change ->
            photoDisplayUserViewRef?.get()?.let {
                it.updatePhotoLikeWithAnim(change.likeCountTotal)
            }
        }
    }

    fun photoRandomUserReceive() {
        // uploadFile is set to true only here and only while a session is running; a stop and
        // attachContext set it back to false.
        trackFlow("photoRandomUserReceive-isPhotoDisplayStart=" + isPhotoDisplayStart)
        //拍照上墙进行中才允许上传图片
        if (isPhotoDisplayStart) {
            uploadFile = true
        }
    }

    /**
     * Passes true to notifyClearTeamAvatar, while a stop passes false. It leaves the camera-wall
     * screen and both flags untouched.
     */
    fun removeCameraWall() {
        roomViewModel?.mClassRoomBridge?.notifyClearTeamAvatar(true)
        interactiveViewBinder?.detach(InteractiveType.TAKE_CAMERA)
        interactiveViewBinder?.detach(InteractiveType.PHOTO_DISPLAY_CUR)
    }

    fun reportCameraWall() {
        // reportedSet is never cleared, so each unique number is reported at most once for the
        // life of this object.
        if (reportedSet.contains(uniqueNumber)) {
            trackFlow("拍照上墙重复上报")
            return
        }
        reportedSet.add(uniqueNumber)
        LiveNetFetchManager.reportRoster(RosterTypeEnum.PHOTO_ON_THE_WALL, roomViewModel)
    }

    /**
     * Tells callers whether the current session has granted photo upload.
     */
    fun supportUploadFile(): Boolean {
        return uploadFile
    }

}
