/*
 * Runs a camera screen that collects up to maxCount photos for one of three correction modes,
 * picked by the routed cameraTab, and sends them to an analysis page. onCreate injects the route
 * arguments, builds the view and wires listeners and observers, but the camera is only set up in
 * onResume, after camera permission succeeds. Shutter presses come from whichever of the two
 * embedded fragments matches the mode, and each captured bitmap goes back to that same fragment.
 * The view model's photo list drives the reversed thumbnail strip and the sliding preview bar.
 * Confirming, a calculation callback or an album pick routes to the writing or the general
 * analysis page, then clears the held photos.
 */
package com.valdenix.study2.ui.activity

import android.Manifest
import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valravia.hubble.sdk.utils.PermissionUtil
import com.valdenix.cmstemplate.ui.itemdecoration.CMSCommonDecoration
import com.valdenix.study2.R
import com.valdenix.study2.api.CorrectServices
import com.valdenix.study2.databinding.ActivityCorrectMultiBinding
import com.valdenix.study2.statistic.trackAlbumPermissionResult
import com.valdenix.study2.statistic.trackAlbumPermissionShow
import com.valdenix.study2.statistic.trackCalculateAlbumFinishClick
import com.valdenix.study2.statistic.trackCalculateCameraPermissionShow
import com.valdenix.study2.statistic.trackCalculateShow
import com.valdenix.study2.statistic.trackCameraPermissionResult
import com.valdenix.study2.statistic.trackStudyCorrectBackClick
import com.valdenix.study2.statistic.trackStudyCorrectExpandConfirmDialogLeftBtnClick
import com.valdenix.study2.statistic.trackStudyCorrectExpandConfirmDialogRightBtnClick
import com.valdenix.study2.statistic.trackStudyCorrectExpandConfirmDialogShow
import com.valdenix.study2.statistic.trackStudyCorrectPreviewClick
import com.valdenix.study2.statistic.trackStudyCorrectPreviewConfirmClick
import com.valdenix.study2.statistic.trackStudyCorrectPreviewDeleteClick
import com.valdenix.study2.statistic.trackStudyCorrectPreviewDescClick
import com.valdenix.study2.statistic.trackStudyCorrectShow
import com.valdenix.study2.statistic.trackStudyScanAlbumClick
import com.valdenix.study2.ui.adapter.PhotoCorrectAdapter
import com.valdenix.study2.ui.anim.PhotoCorrectAnimator
import com.valdenix.study2.ui.dialog.PhotoCorrectDescDialog
import com.valdenix.study2.ui.fragment.CalculateFragment
import com.valdenix.study2.ui.fragment.CommonCorrectFragment
import com.valdenix.study2.ui.fragment.StudyScanPreviewFragment
import com.valdenix.study2.ui.uistate.CorrectType
import com.valdenix.study2.utils.WritingCorrectAlbumManager
import com.valdenix.study2.viewmodel.StudyScanViewModel
import com.valdenix.ui.extension.checkCameraPermission
import com.valdenix.ui.extension.checkImagesPermission
import com.valdenix.ui.extension.toastCenter
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.dp
import com.callaria.superclass.base.extensions.maxOfStatusBarAndDisplayCutout
import com.callaria.superclass.base.extensions.updateMargin
import com.callaria.superclass.base.permission.IPermissionRequestCallBack
import com.callaria.superclass.base.permission.PermissionCommon
import com.callaria.superclass.base.storage.v2.Storage
import com.callaria.superclass.base.utils.DeviceUtils
import com.callaria.superclass.gtpicker.engine.impl.GlideEngine
import com.callaria.superclass.gtpicker.utils.MimeType
import com.callaria.superclass.gtui.widget.dialog.GTUIDialog
import com.callaria.superclass.network.retrofit.APIFactory
import com.callaria.superclass.ui.base.activity.BaseActivity
import com.callaria.superclass.ui.dialog.CommonDialog
import com.callaria.superclass.ui.dialog.DialogUtils
import com.callaria.superclass.ui.toast.ToastManager
import com.huawei.agconnect.AGConnectInstance
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.PictureResult
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@Route(path = "/study2/studyCorrectMulti")
class CorrectMultiActivity : BaseActivity() {

    /**
     * Kept so a newer preview-bar animation can cancel a running one and onDestroy can stop it.
     */
    private var previewAnim: ValueAnimator? = null
    /**
     * Kept so onDestroy can dismiss the exit confirmation if the activity goes away while it is
     * still showing.
     */
    private var backDialog: CommonDialog? = null
    /**
     * Request code passed to the album picker route and matched in onActivityResult to pick up the
     * selected paths.
     */
    private val openAlbumCode = 201
    /**
     * Set while a camera permission request is pending, so the onResume that follows the
     * permission prompt does not start a second request. It is reset only on success, since both
     * other paths finish the activity.
     */
    private var isPermissionRequesting = false
    /**
     * Whether the preview bar was last animated into view; it starts false, so an empty photo list
     * at startup triggers no animation.
     */
    private var previewColumnIsShow = false

    private val binding by lazy {
        ActivityCorrectMultiBinding.inflate(layoutInflater)
    }

    private val viewModel by viewModels<StudyScanViewModel>()

    private val correctServices by lazy {
        APIFactory.getMoshiApiService(CorrectServices::class.java)
    }

    // 拍照方向 1-作文批改 2-拍照批改
    @JvmField
    @Autowired
    var cameraTab = PHOTO_CORRECT_TYPE

    /**
     * Caps both the number of camera shots accepted by takePicture and the number of images
     * selectable in the album picker.
     */
    @JvmField @Autowired var maxCount = 9
    @JvmField @Autowired var bookId: String = ""
    @JvmField @Autowired var grade: String = ""
    @JvmField @Autowired var subject: String = ""

    @JvmField @Autowired
    var subjectId: String = ""

    @JvmField @Autowired var questionId: String = ""
    @JvmField @Autowired var qrcodeId: String = ""
    @JvmField @Autowired var equityNumber: String = ""

    /**
     * MMKV keys for first-run flags; each reads true until the tips dialog has been shown once for
     * that key.
     */
    private val commonTipsPopupAutoShown = "photoDescAutoShown"
    private val writeTipsPopupAutoShown = "studyAutoPhotoDescDialogKey"

    /**
     * Handles system back with the same check as the on-screen back button, finishing only when
     * onBackCheck allows it.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (onBackCheck()) {
                finish()
            }
        }
    }

    /**
     * Resolved on first access, and hideCalculatePreviewBar is set at that moment, so it is in
     * place before any later call on the fragment.
     */
    private val calculateFragment: CalculateFragment by lazy {
        (supportFragmentManager.findFragmentById(R.id.calculate_fragment) as CalculateFragment).apply {
            hideCalculatePreviewBar = true
        }
    }

    private val commonCorrectFragment by lazy {
        supportFragmentManager.findFragmentById(R.id.common_correct_fragment) as CommonCorrectFragment
    }

    /**
     * Lazy so initCamera runs at most once per activity, even though permissionCheck reads this
     * property on every successful resume.
     */
    private val initCameraFunc by lazy {
        initCamera()
    }

    // 预览图列表
    internal val mAdapter: PhotoCorrectAdapter by lazy(LazyThreadSafetyMode.NONE) {
        // The adapter receives the reversed photo list, so adapter position 0 is the newest photo.
        // Both the preview's delete and the row's delete button go through viewModel.deletePhoto.
        PhotoCorrectAdapter({ position ->
            trackStudyCorrectPreviewClick()
            StudyScanPreviewFragment.showPreview(this).apply {
                // Converts the adapter position back to the view model's order: with 3 photos,
                // position 0 maps to index 3 - 0 - 1 = 2, the last photo taken.
                submitData(viewModel.photoCorrectState.value, mAdapter.currentList.size - position - 1)
                onDeletePhoto = viewModel::deletePhoto
            }
        }, {
            trackStudyCorrectPreviewDeleteClick()
            viewModel.deletePhoto(it)

        })
    }

    /** 检测预览栏状态 */
    internal fun checkPreviewBar() {
        // Animates the preview container's top padding only when list emptiness and the shown flag
        // disagree. An empty list with the bar shown slides the padding from 0 up to the container
        // height; a non-empty list with the bar hidden slides it from the height back to 0. For a
        // 120 px container, the first photo animates the padding 120 to 0 over 250 ms.
        binding.run {
            val isEmpty = viewModel.photoCorrectState.value.isEmpty()
            // Nothing to do when the bar already matches the list: empty and hidden, or non-empty
            // and shown.
            if (isEmpty && !previewColumnIsShow || (!isEmpty && previewColumnIsShow)) {
                return@run
            }
            val startValue: Float
            val endValue: Float

            if (isEmpty) {
                startValue = 0f
                endValue = cmPreviewContainer.height.toFloat()
            } else {
                startValue = cmPreviewContainer.height.toFloat()
                endValue = 0f
            }

            // Cancels any running animation first so two animators never write the padding at
            // once, as when the last photo is deleted mid-slide.
            previewAnim?.cancel()
            previewAnim = ValueAnimator.ofFloat(startValue, endValue).apply {
                duration = 250
                addUpdateListener {
                    val top = (it.animatedValue as Float).toInt()
                    cmPreviewContainer.setPadding(
                        cmPreviewContainer.paddingLeft,
                        top,
                        cmPreviewContainer.paddingRight,
                        cmPreviewContainer.paddingBottom
                    )
                }
                start()
            }
            // Flipped right after start, not at the animation's end, so a quick second call
            // already sees the target state.
            previewColumnIsShow = !isEmpty
        }
    }

    /**
     * The photo-correction title also covers any tab value other than 1 and 3.
     */
    private fun getTitleByCameraTab(cameraTab: Int): String = when (cameraTab) {
        WRITE_CORRECT_TYPE -> "作文批改"
        CALCULATE_CORRECT_TYPE -> "口算批改"
        else -> "拍照批改"
    }

    /**
     * Reached only through initCameraFunc after permission succeeds. Binds the camera to this
     * activity's lifecycle with device orientation off, then shows the mode's first-run guidance:
     * the calculation guide check, or a tips dialog gated by a stored flag.
     */
    private fun initCamera() = binding.run {
        camera.setUseDeviceOrientation(false)
        camera.setLifecycleOwner(this@CorrectMultiActivity)

        when (cameraTab) {
            CALCULATE_CORRECT_TYPE -> {
                calculateFragment.checkCalculateGuideDialog()
            }

            PHOTO_CORRECT_TYPE -> {
                // The flag is cleared before the dialog is shown, so the dialog appears once for
                // this key even if the screen closes right away. Photo correction reads
                // writeTipsPopupAutoShown; every other non-calculation tab reads
                // commonTipsPopupAutoShown.
                if (Storage.commonMMKV.getBoolean(writeTipsPopupAutoShown, true)) {
                    Storage.commonMMKV.putBoolean(writeTipsPopupAutoShown, false)
                    PhotoCorrectDescDialog.showDialog(supportFragmentManager)
                }
            }

            else -> {
                if (Storage.commonMMKV.getBoolean(commonTipsPopupAutoShown, true)) {
                    Storage.commonMMKV.putBoolean(commonTipsPopupAutoShown, false)
                    PhotoCorrectDescDialog.showDialog(supportFragmentManager)
                }
            }
        }
    }

    /**
     * Both fragments sit in the layout, so each is told explicitly whether it is shown or hidden
     * for the current mode.
     */
    private fun initCorrectFragment() {
        if (cameraTab == CALCULATE_CORRECT_TYPE) {
            commonCorrectFragment.onHide()
            calculateFragment.onShow()

            // Calculation mode hides the calculateGuide view and relies on the fragment's guide
            // dialog check instead.
            binding.calculateGuide.gone()
            calculateFragment.checkCalculateGuideDialog()
        } else {
            calculateFragment.onHide()
            commonCorrectFragment.onShow()
        }
        trackStudyCorrectShow()
    }

    /** 600ms 内的重复点击不响应 */
    private fun View.setOnFastClickListener(action: () -> Unit) {
        // Keeps the last accepted click time in the view's own tag, so each view throttles
        // separately. A tap 400 ms after an accepted one is dropped; one after 700 ms runs. The
        // time is stored after action() returns, so the window counts from when the action
        // finishes.
        setOnClickListener { view ->
            val fastClickKey = com.callaria.superclass.ktx.R.id.fastClickKey
            // A missing tag counts as 0, so the first click passes.
            val lastClickTime = (view.getTag(fastClickKey) ?: 0L) as Long
            if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                action()
                view.setTag(fastClickKey, SystemClock.elapsedRealtime())
            }
        }
    }

    private fun initListener() = binding.run {
        back.setOnFastClickListener {
            if (onBackCheck()) {
                finish()
            }
        }
        ivAlbumPicture.setOnFastClickListener {
            trackStudyScanAlbumClick(cameraTab.toString())
            openAlbum()
        }

        // Only the active mode's fragment gets the callbacks; its shutter calls back into
        // takePicture, which enforces maxCount.
        if (cameraTab == CALCULATE_CORRECT_TYPE) {
            calculateFragment.apply {
                takePicture = this@CorrectMultiActivity::takePicture
                // The calculation fragment can start analysis directly, passing whether this is an
                // experience run, which becomes exampleMode on the analysis route.
                correctPhotoCallback = { isExperience ->
                    skip2AnalysisScreen(viewModel.photoCorrectState.value.map { it.path }, isExperience)
                }
            }
        } else {
            commonCorrectFragment.apply {
                takePicture = this@CorrectMultiActivity::takePicture
                correctPhotoDescCallback = {
                    trackStudyCorrectPreviewDescClick()
                    PhotoCorrectDescDialog.showDialog(supportFragmentManager)
                }
            }
        }

        // Writing correction asks for confirmation first and only proceeds on the right button;
        // other modes go straight to analysis with the current photo paths.
        cmIvSure.setOnFastClickListener {
            trackStudyCorrectPreviewConfirmClick()

            if (cameraTab == WRITE_CORRECT_TYPE) {
                trackStudyCorrectExpandConfirmDialogShow()
                GTUIDialog.showDoubleAction(
                    manager = supportFragmentManager,
                    title = getString(R.string.study2_correct_confirm_dialog_title),
                    message = getString(R.string.study2_correct_confirm_dialog_content),
                    leftText = getString(R.string.study2_correct_confirm_dialog_left_btn),
                    onLeftClick = {
                        trackStudyCorrectExpandConfirmDialogLeftBtnClick()
                    },
                    rightText = getString(R.string.study2_correct_confirm_dialog_right_btn),
                    onRightClick = {
                        trackStudyCorrectExpandConfirmDialogRightBtnClick()
                        skip2AnalysisScreen(viewModel.photoCorrectState.value.map { it.path })
                    }
                )

            } else {
                skip2AnalysisScreen(viewModel.photoCorrectState.value.map { it.path })
            }
        }
    }

    private fun initObserver() {
        // Collects only while the activity is resumed, and collectLatest abandons handling of a
        // list once a newer one arrives.
        lifecycleScope.launchWhenResumed {
            binding.apply {

                viewModel.photoCorrectState.collectLatest { list ->
                    checkPreviewBar()

                    // Computed before submitList replaces the shown list, so isAdd is true only
                    // when the new list is longer than what the adapter holds.
                    val isAdd = list.isNotEmpty() && list.size > mAdapter.itemCount
                    // The scroll waits for the commit callback so it runs after the diff is
                    // applied, bringing the newest photo at position 0 into view.
                    mAdapter.submitList(list.reversed()) {
                        if (isAdd) {
                            cmRecycleView.smoothScrollToPosition(0)
                        }
                    }
                }
            }
        }

        // Not tied to the resumed state. Only a remaining count of exactly 0 reacts, and then no
        // path lets the user stay on the screen.
        this.lifecycle.coroutineScope.launch {
            viewModel.writingCorrectionRemainingTimesState.collectLatest { state ->
                if (state.writingCorrectionRemainingTimes == 0) {
                    GTUIDialog.showSingleAction(
                        manager = supportFragmentManager,
                        title = getString(R.string.study2_writing_correction_used_up_tips_title),
                        message = getString(R.string.study2_writing_correction_used_up_tips),
                        rightText = getString(R.string.study2_writing_correction_used_up_tips_btn),
                        // a cancel (back key) dismisses the dialog too
                        onDismiss = {
                            finish()
                        }
                    )
                }
            }
        }
    }

    /**
     * Runs from onCreate after route injection, because the title and the visible fragment both
     * depend on cameraTab.
     */
    private fun initView() = binding.run {
        cmRecycleView.apply {
            setHasFixedSize(true)
            addItemDecoration(CMSCommonDecoration(6.dp, 0, true))
            itemAnimator = PhotoCorrectAnimator()
            adapter = mAdapter
        }

        camera.addCameraListener(object : CameraListener() {

            override fun onPictureTaken(result: PictureResult) {
                super.onPictureTaken(result)

                // The snapshot is turned into a bitmap asynchronously; a null bitmap is dropped,
                // otherwise it goes with the picture's width and height to the fragment for the
                // current mode.
                result.toBitmap {
                    it?.run {
                        if (cameraTab == CALCULATE_CORRECT_TYPE) {
                            calculateFragment.onPictureTaken(this, Pair(result.size.width, result.size.height))
                        } else {
                            commonCorrectFragment.onPictureTaken(
                                this,
                                Pair(result.size.width, result.size.height)
                            )
                        }
                    }
                }
            }
        })


        tvTitle.text = getTitleByCameraTab(cameraTab)
        initCorrectFragment()
    }

    /** 返回按钮的检测 */
    internal fun onBackCheck(): Boolean {
        // Returns true when the caller may finish at once, which is only when no photos are held.
        // Otherwise it shows a confirmation and returns false; OK clears the photos and finishes
        // from inside the dialog, and any other choice leaves the screen open. The back tap is
        // tracked either way.
        trackStudyCorrectBackClick()

        if (viewModel.photoCorrectState.value.isEmpty()) {
            return true
        }

        backDialog = DialogUtils.dialogMessage(
            this,
            getString(R.string.study2_dialog_title_alert),
            getString(R.string.study2_exit_photo_correct_tip),
            R.string.ok_text,
            R.string.cancel
        ) { type ->
            when (type) {
                CommonDialog.CommonDialogClickType.Ok -> {
                    viewModel.clearPhoto()
                    finish()
                }

                else -> {}
            }
        }
        return false
    }

    /** 打开相册 */
    internal fun openAlbum() {

        // True if any album read permission is missing; only then is the permission prompt tracked
        // as shown.
        val needPermission = PermissionCommon.getMediaReadPermissionsList(PermissionCommon.PERMISSION_ALBUM).map {
            !PermissionUtil.hasPermission(this, it)
        }.contains(true)

        if (needPermission) {
            trackAlbumPermissionShow(this.cameraTab.toString())
        }

        // On grant, picker options are set on WritingCorrectAlbumManager and the picker route is
        // opened for a result; a denial does nothing and the camera screen stays open.
        checkImagesPermission(
            PermissionCommon.PERMISSION_ALBUM,
            mPermissionManager,
            this,
            object : IPermissionRequestCallBack {
                override fun onPermissionGainedSuccess(requestCode: Int) {
                    WritingCorrectAlbumManager.from(this@CorrectMultiActivity)
                        .choose(MimeType.ofImage(), false)
                        .apply {
                            showSingleMediaType(true)
                            countable(true)
                            // The album allows up to maxCount regardless of how many camera photos
                            // are held, because album results go to analysis on their own.
                            maxSelectable(this@CorrectMultiActivity.maxCount)
                            showPreview(true)
                            enableEdit(true)
                            spanCount(3)
                            thumbnailScale(0.8f)
                            imageEngine(GlideEngine())
                            autoHideToolbarOnSingleTap(true)
                        }
                    // remainingTimesConfirm is true only for writing correction.
                    ARouter.getInstance()
                        .build("/study2/writingCorrectionPicker")
                        .withBoolean(
                            "remainingTimesConfirm",
                            cameraTab == WRITE_CORRECT_TYPE
                        )
                        .navigation(this@CorrectMultiActivity, openAlbumCode)
                }

                override fun onPermissionGainedFailed(requestCode: Int) = Unit
            })
    }

    /** 相机权限检测 */
    private fun permissionCheck() {

        if (isPermissionRequesting) return

        isPermissionRequesting = true

        checkCameraPermission(
            this,
            onSuccess = {
                if (!DeviceUtils.hasCamera()) {
                    // A device without a camera gets an error toast and the screen closes; the
                    // requesting flag stays set since the activity is finishing.
                    showToast(
                        R.string.album_photo_picker_no_camera,
                        ToastManager.TOAST_TYPE.ERROR
                    )
                    finish()
                } else {
                    isPermissionRequesting = false
                    // Reading the lazy property runs initCamera the first time only.
                    initCameraFunc
                }
            },
            onFailed = { finish() },
            permissionDialogShowCallback = {
                trackCalculateCameraPermissionShow(cameraTab.toString())
            }
        )
    }

    private fun setWindowInsets() {
        // The root takes the navigation bar height as bottom padding, and the back button sits 6
        // dp below the larger of the status bar and display cutout. The insets are returned
        // unconsumed so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            binding.run {
                root.setPadding(
                    root.paddingLeft,
                    root.paddingTop,
                    root.paddingRight,
                    insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                )
                back.updateMargin(top = insets.maxOfStatusBarAndDisplayCutout() + 6.dp)
            }
            insets
        }
        window.navigationBarColor = Color.TRANSPARENT
    }

    /**
     * 调整至结果页的逻辑分支处理
     * - 写作批改走写作批改流程
     * - 口算批改和普通批改整合成一个流程
     */
    private fun skip2AnalysisScreen(pathList: List<String>, isExperience: Boolean = false) {
        // The writing route carries subjectId, questionId, qrcodeId and equityNumber; isExperience
        // is passed only on the other route, together with the book fields and the correct type.
        if (cameraTab == WRITE_CORRECT_TYPE) {
            ARouter.getInstance()
                .build("/study2/writePhotoAnalysis")
                .withStringArrayList("photoPathList", ArrayList(pathList))
                .withString("subjectId", subjectId)
                .withString("questionId", questionId)
                .withString("qrcodeId", qrcodeId)
                .withString("equityNumber", equityNumber)
                .navigation(this)
        } else {
            // The calculation tab maps to CALCULATE_CORRECT; every other non-writing tab maps to
            // COMMON_CORRECT.
            val correctType = if (cameraTab == CALCULATE_CORRECT_TYPE) {
                CorrectType.CALCULATE_CORRECT
            } else {
                CorrectType.COMMON_CORRECT
            }
            ARouter.getInstance()
                .build("/study2/photoAnalysis")
                .withStringArrayList("photoPathList", ArrayList(pathList))
                .withBoolean("exampleMode", isExperience)
                .withInt("correctType", correctType.type)
                .withString("bookId", bookId)
                .withString("grade", grade)
                .withString("subject", subject)
                .navigation(this)
            viewModel.clearPhoto(false)
        }
        // Runs in both branches after navigation, so the held photos are cleared with
        // clearPhoto(false) once analysis has been started.
        viewModel.clearPhoto(false)
    }

    /** 拍照 */
    internal fun takePicture() = binding.run {
        // With maxCount 9 and 9 photos held, the next shot is refused with a toast showing the
        // limit; otherwise a snapshot is taken and delivered to the listener set in initView.
        if (viewModel.photoCorrectState.value.size >= maxCount) {
            getString(R.string.study2_correct_take_picture_max_tips, maxCount).toastCenter()
        } else {
            camera.takePictureSnapshot()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK album result with a path list proceeds; those paths go to analysis
        // alone, without the camera photos, and the finish click is tracked afterwards.
        if (requestCode == openAlbumCode) {
            if (RESULT_OK == resultCode) {
                data?.getStringArrayListExtra("extra_result_selection_path")?.let { pathList ->
                    skip2AnalysisScreen(pathList)
                    trackCalculateAlbumFinishClick(cameraTab.toString())
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Lets content draw behind the system bars; setWindowInsets then pads the views to match.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        // Registered with the activity as lifecycle owner, so the callback is removed when the
        // activity is destroyed.
        onBackPressedDispatcher.addCallback(this, backPressedCallback)

        setContentView(binding.root)

        AGConnectInstance.initialize(this)

        // 设置全面屏
        setWindowInsets()

        // Must come before initView and initListener, which read cameraTab and the other route
        // fields; the camera itself starts later, in onResume.
        ARouter.getInstance().inject(this)
        initView()
        initListener()
        initObserver()
        if (cameraTab == CALCULATE_CORRECT_TYPE) {
            trackCalculateShow(bookId, grade, subject)
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        backDialog?.dismiss()
        previewAnim?.cancel()

        // Reports the final permission state when the screen closes: camera success or failure,
        // and album failure if any album read permission is still missing.
        val hasCameraPermission = PermissionUtil.hasPermission(this, Manifest.permission.CAMERA)
        trackCameraPermissionResult(if (hasCameraPermission) "success" else "failure", this.cameraTab.toString())

        val needAlbumPermission = PermissionCommon.getMediaReadPermissionsList(PermissionCommon.PERMISSION_ALBUM).map {
            !PermissionUtil.hasPermission(this, it)
        }.contains(true)
        trackAlbumPermissionResult(if (needAlbumPermission) "failure" else "success", this.cameraTab.toString())
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, such as after returning from the permission prompt or the
        // album; the lazy camera init keeps setup to once.
        permissionCheck()

        // 作文检测剩余次数
        if (cameraTab == WRITE_CORRECT_TYPE) {
            // Writing correction refreshes the remaining count on each resume; a result of 0
            // triggers the closing dialog set up in initObserver.
            viewModel.fetchWritingCorrectionRemainingTimes()
        }
    }

    /**
     * Values compared against cameraTab; any other value gets the photo-correction title, the
     * common tips key and the general analysis route.
     */
    companion object {
        const val WRITE_CORRECT_TYPE = 1
        const val PHOTO_CORRECT_TYPE = 2
        const val CALCULATE_CORRECT_TYPE = 3
    }
}
