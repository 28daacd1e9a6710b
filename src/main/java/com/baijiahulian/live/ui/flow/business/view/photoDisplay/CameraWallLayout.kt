/*
 * A camera-wall screen where the user takes a photo with CameraPickView or picks one from the
 * album, crops and rotates it, and submits it to the live room. isPicEdit holds two states:
 * capture mode shows the preview and album button, and edit mode closes the camera and shows the
 * crop view with retake and rotate. updateUIState derives all visibility from that flag. In edit
 * mode the capture button crops the photo, encodes it as WebP, uploads it if supported, and calls
 * requestPhotoDisplayReply. The host must be a FragmentActivity and must call bindFragment before
 * the album is used; picked files come in through onPickPic.
 */
package com.baijiahulian.live.ui.flow.business.view.photoDisplay

import android.Manifest
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProviders
import com.baijiahulian.live.ui.R
import com.baijiahulian.live.ui.databinding.LayoutCameraWallBinding
import com.baijiahulian.live.ui.flow.business.LiveRoomInteractiveViewModel
import com.baijiahulian.live.ui.flow.business.LiveRoomViewModel
import com.baijiahulian.live.ui.flow.module.discuss.chat.stage.StageViewModel
import com.baijiahulian.live.ui.flow.module.teamwork.view.showTeamVideoCoinEnergy
import com.baijiahulian.live.ui.flow.util.ext.toastCenter
import com.baijiahulian.live.ui.logic.AddCoinType
import com.baijiahulian.live.ui.logic.LiveInjectControl
import com.baijiahulian.live.ui.logic.convertBitmapToByteArrayWebp
import com.baijiahulian.live.ui.logic.trackFlow
import com.baijiahulian.live.ui.logic.tracker.reportCameraWallReTake
import com.baijiahulian.live.ui.logic.tracker.reportCameraWallSubmit
import com.valravia.android.zenberix.common.support.permission.IPermissionRequestCallBack
import com.valravia.android.zenberix.common.support.permission.PermissionsEntity
import com.valravia.android.zenberix.common.support.permission.RuntimePermissionManager
import com.valravia.android.zenberix_basesdk.util.BitmapUtil
import com.valravia.android.zenberix_basesdk.util.InteractiveType
import com.valravia.android.zenberix_basesdk.util.InteractiveViewBinder
import com.valravia.android.zenberix_basesdk.util.checkPageSafe
import com.valravia.android.zenberix_basesdk.util.safeClickListener
import com.valdenix.course.aisearch.camera.picker.GTPicker
import com.theartofdev.edmodo.cropper.CropOverlayView
import com.zenberix.livecore.network.param.UploadTempFileParam
import java.io.File
import java.lang.ref.WeakReference
import kotlin.math.max

/**
 * Request code the album picker is opened with.
 */
const val PICKER_PIC_REQUEST = 10088
private const val correctMinSize = 10

class CameraWallLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: LayoutCameraWallBinding = LayoutCameraWallBinding.inflate(LayoutInflater.from(context), this)
    /**
     * The view models are scoped to the activity and resolved lazily, so they are shared with
     * other views of the same FragmentActivity.
     */
    private val roomViewModel: LiveRoomViewModel by lazy {
        ViewModelProviders.of(context as FragmentActivity)
            .get(LiveRoomViewModel::class.java)
    }

    private val roomInteractiveViewModel: LiveRoomInteractiveViewModel by lazy {
        ViewModelProviders.of(context as FragmentActivity)
            .get(LiveRoomInteractiveViewModel::class.java)
    }

    private val interactiveViewModel: InteractiveViewBinder by lazy {
        ViewModelProviders.of(context as FragmentActivity)
            .get(InteractiveViewBinder::class.java)
    }

    /**
     * Weakly held camera bitmap, used only as a fallback when cropping throws; if it has been
     * cleared by then, the failure toast is shown.
     */
    private var originBitmapRef: WeakReference<Bitmap>? = null
    private var isPicEdit = false  // 是否处于已经拍好图的编辑状态
    /**
     * Set by bindFragment; the album picker is opened from it.
     */
    private var fragment: Fragment? = null
    private var permissionManager: RuntimePermissionManager? = null
    /**
     * Taken from the activity on the first attach and kept.
     */
    private var lifecycle: Lifecycle? = null

    init {
        setBackgroundColor(ContextCompat.getColor(context, R.color.live_black))
        // Opens the camera immediately, or once its texture becomes available.
        binding.cameraView.openCameraAvailable()
        binding.cameraCaptureIv.safeClickListener { cameraAction() }
        // Fixes the crop window at a 4:3 aspect ratio.
        binding.cameraCropCiv.setAspectRatio(4, 3)
        // A captured photo goes straight into the crop view and switches the screen to edit mode.
        binding.cameraView.saveImageCallback = {
            originBitmapRef = WeakReference(it)
            binding.cameraCropCiv.setImageBitmap(it)
            doPicEdit()
        }
        binding.cameraBackIv.setOnClickListener {
            backAction()
        }
        binding.cameraReCaptureTv.safeClickListener {
            reTakePicture()
        }
        binding.cameraRotateTv.setOnClickListener {
            rotatePic()
        }
        binding.cameraAlbumPickIv.safeClickListener {
            openAlbum()
        }
        checkSize()
    }

    /**
     * In edit mode, back returns to capture mode and reopens the camera; in capture mode it closes
     * the whole camera-wall screen.
     */
    private fun backAction() {
        if (isPicEdit) {
            isPicEdit = false
            binding.cameraView.resetCamera()
            updateUIState()
        } else {
            ViewModelProviders.of(context as FragmentActivity)
                .get(InteractiveViewBinder::class.java)
                .detachFull(InteractiveType.CAMERA_WALL)
        }
    }

    private fun cameraAction() {
        if (isPicEdit) {
            reportCameraWallSubmit(roomInteractiveViewModel.photoDisplayUniqueNumber)
            // Cropping can throw; the uncropped original is then used if it is still in memory.
            val croppedImage = try {
                binding.cameraCropCiv.croppedImage
            } catch (e: Exception) {
                trackFlow("touch croppedImage fail, use originBitmap")
                originBitmapRef?.get()
            }
            if (croppedImage == null) {
                context.toastCenter("拍照失败, 请重试")
                trackFlow("croppedImage is null")
                return
            }
            // A missing room or user gives empty ids.
            val param = UploadTempFileParam(
                (roomViewModel.liveRoom?.roomInfoData?.curRoomId ?: "").toString(),
                roomViewModel.liveRoom?.currentUser?.userId ?: "",
                roomViewModel.userNumber,
                byteArr = convertBitmapToByteArrayWebp(croppedImage)
            )
            // Without a liveRoom nothing is submitted and no message is shown.
            roomViewModel.liveRoom?.also { liveRoom ->
                context.toastCenter("照片正在上传中...")
                //数据上报
                if (roomInteractiveViewModel.isPhotoDisplaySupportUploadFile()) {
                    liveRoom.logicVM?.uploadUserFile(param)
                        ?.subscribe({
                            // A null result or a null or blank url counts as failure.
                            if (it?.url.isNullOrBlank()) {
                                context.toastCenter("照片上传失败，请重新上传哦～")
                            } else {
                                requestPhotoDisplayReply(it?.url ?: "")
                            }
                        }, { e ->
                            trackFlow("cameraWall error:$e")
                            context.toastCenter("照片上传失败，请重新上传哦～")
                        })
                } else {
                    requestPhotoDisplayReply()
                }

            }
        } else {
            binding.cameraView.takePicture()
        }
    }

    /**
     * Runs once after the first layout, and only when the correction switch is on. diff is how far
     * the mask view plus the capture button and its side margins exceed this layout's width. For
     * example, an 1800 px mask, a 200 px button and 20 px margins in a 1920 px layout give 120,
     * which becomes the guideline end. The inner post waits for that relayout before copying the
     * mask's box into the crop window. The box is applied only when it is wider than 10 px, and
     * any failure there is ignored.
     */
    private fun checkSize() {
        if (!LiveInjectControl.correctCameraWallSize) return
        post {
            if (!context.checkPageSafe()) return@post
            val leftSpace = binding.cameraCaptureIv.width + ((binding.cameraCaptureIv.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0) +
                ((binding.cameraCaptureIv.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0)
            val diff = binding.cameraBackgroundView.width + leftSpace - width
            if (diff > 10) {
                trackFlow("camera correct $diff")
                binding.cameraBackgroundView.upGuidelineEnd(diff)
                // 等布局更新后再同步裁剪框
                post {
                    if (!context.checkPageSafe()) return@post
                    try {
                        val cropOverlayView = findViewById<CropOverlayView>(com.theartofdev.edmodo.cropper.R.id.CropOverlayView)
                        val boxRect = binding.cameraBackgroundView.getBoxRectF()
                        if (boxRect.width() > 10) {
                            trackFlow("camera crop correct width = ${boxRect.width()}; height = ${boxRect.height()}")
                            cropOverlayView.cropWindowRect = boxRect
                        }
                    } catch (e: Exception) {}
                }
            }
        }
    }

    /**
     * The UI switches to edit mode at once, while the camera closes 200 ms later.
     */
    private fun doPicEdit() {
        postDelayed({ binding.cameraView.closeCamera() }, 200)
        isPicEdit = true
        updateUIState()
    }

    /**
     * From API level TIRAMISU on, READ_MEDIA_IMAGES is requested; older versions request
     * READ_EXTERNAL_STORAGE. On success the single-image picker opens with the preview size, at
     * least 300 px per side. The manager is recycled whichever way the request ends.
     */
    private fun openAlbum() {
        val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayListOf(Manifest.permission.READ_MEDIA_IMAGES).toTypedArray()
        } else {
            arrayListOf(Manifest.permission.READ_EXTERNAL_STORAGE).toTypedArray()
        }
        permissionManager = RuntimePermissionManager.requestPermission(PermissionsEntity.PermissionBuild(
            permissions,
            106
        ).necessary(true).title("相册权限").addRequestCallBack(object : IPermissionRequestCallBack {
            override fun onPermissionGainedFailed(requestCode: Int) {
                permissionManager?.recycle(context)
            }

            override fun onPermissionGainedSuccess(requestCode: Int) {
                GTPicker.openGTPickerSingle(fragment, PICKER_PIC_REQUEST, false,
                    max(binding.cameraView.width, 300),
                    max(binding.cameraView.height, 300))
                permissionManager?.recycle(context)
            }
        }).build(), context)
    }

    /**
     * Returns to capture mode like backAction but is reported as a retake, and here the UI updates
     * before the camera resets.
     */
    private fun reTakePicture() {
        reportCameraWallReTake(roomInteractiveViewModel.photoDisplayUniqueNumber)
        isPicEdit = false
        updateUIState()
        binding.cameraView.resetCamera()
    }

    /**
     * Reports the submission and sends the reply with the url (empty when nothing was uploaded)
     * and the course summary. Team-group rooms are also told to send the team avatar. With a blank
     * url the screens are detached here; after an upload they stay attached. Coins are then
     * requested: incentive-optimization rooms show the team energy effect, and other rooms show a
     * coin popup only for a positive amount.
     */
    private fun requestPhotoDisplayReply(url: String = "") {
        roomInteractiveViewModel.reportCameraWall()
        roomViewModel.liveRoom?.requestPhotoDisplayReply(
            url,
            roomViewModel.roomParam?.lPExtraInfo?.courseSummary ?: ""
        )
        //发送团队头像
        if (roomViewModel.layoutStrategy.getTeamGroupParams()?.supportTeamGroup == true) {
            roomViewModel.mClassRoomBridge?.notifyTeamAvatarSend()
        }
        if (url.isBlank()) {
            interactiveViewModel.detach(InteractiveType.TAKE_CAMERA)
            interactiveViewModel.detachFull(InteractiveType.CAMERA_WALL)
        }
        roomViewModel.addCoinType(
            AddCoinType.PHOTO_WALL,
            roomInteractiveViewModel.photoDisplayUniqueNumber,
            onSuccess = { coin ->
                when {
                    roomViewModel.isIncentiveOptimization() -> {
                        showTeamVideoCoinEnergy(roomViewModel, coin)
                    }
                    coin.coinNumber > 0 -> {
                        interactiveViewModel.showCoin(
                            InteractiveViewBinder.Coins(
                                coin.coinNumber.toInt()
                            )
                        )
                    }
                }
            }
        )
    }

    /**
     * Each tap turns the image in the crop view by another 90 degrees.
     */
    private fun rotatePic() {
        binding.cameraCropCiv.rotateImage(90)
    }

    /**
     * Edit mode shows the crop background, crop view, retake, rotate and cameraSelectIv, hides
     * album pick, and swaps the back icon; capture mode reverses each of these.
     */
    private fun updateUIState() {
        binding.cameraBackIv.setImageResource(if (isPicEdit) R.drawable.flow_camera_back else R.drawable.flow_camera_close)
        binding.cameraCropBg.isVisible = isPicEdit
        binding.cameraCropCiv.isVisible = isPicEdit
        binding.cameraReCaptureTv.isVisible = isPicEdit
        binding.cameraRotateTv.isVisible = isPicEdit
        binding.cameraAlbumPickIv.isGone = isPicEdit
        binding.cameraSelectIv.isGone = !isPicEdit
    }

    fun bindFragment(fragment: Fragment) {
        this.fragment = fragment
    }

    /**
     * The observer is added on each attach and removed on each detach, so resume events reach the
     * camera only while the view is attached.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (lifecycle == null) {
            lifecycle = (context as? FragmentActivity)?.lifecycle
        }
        lifecycle?.addObserver(lifecycleObserver)
    }

    /**
     * Closes the camera first. The posted block then removes the temporary stage video holder in
     * stage layouts, or notifies team-group rooms otherwise.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        binding.cameraView.closeCamera()
        post {
            if (roomViewModel.layoutStrategy.liveSupportStage()) {
                ViewModelProviders.of(context as FragmentActivity)
                    .get(StageViewModel::class.java)
                    .removeTempHolderVideo()
            } else {
                if (roomViewModel.layoutStrategy.getTeamGroupParams()?.supportTeamGroup == true) {
                    roomViewModel.mClassRoomBridge?.notifyTeamworkMicrollDownOrEnd()
                }
            }
        }
        lifecycle?.removeObserver(lifecycleObserver)
    }

    /**
     * Each activity resume retries opening the camera; nothing here closes it on pause.
     */
    private val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onResume(owner: LifecycleOwner) {
            super.onResume(owner)
            binding.cameraView.onPageResume()
        }

        override fun onPause(owner: LifecycleOwner) {
            super.onPause(owner)
        }

    }

    /**
     * Blank paths are rejected with a toast. With the simple-bitmap switch on and the preview
     * measured, the file is decoded through BitmapUtil at the preview size; otherwise the crop
     * view loads it asynchronously from a file Uri. Either way the screen enters edit mode and the
     * camera closes.
     */
    fun onPickPic(picPath: String) {
        if (picPath.isBlank()) {
            context.toastCenter("图片地址错误")
            return
        }
        if (LiveInjectControl.openCameraBitmapSimple && binding.cameraView.width > 0 && binding.cameraView.height > 0) {
            binding.cameraCropCiv.setImageBitmap(
                BitmapUtil.bitmapZoomFromPath(
                    picPath,
                    binding.cameraView.width,
                    binding.cameraView.height
                )
            )
        } else {
            binding.cameraCropCiv.setImageUriAsync(Uri.fromFile(File(picPath)))
        }
        doPicEdit()
    }
}
