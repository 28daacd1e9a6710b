/*
 * Camera screen with three tabs: arithmetic checking (index 0), general homework checking (1) and
 * QR scanning (2); indexTypeMap converts between the index and the routed type string. The two
 * checking tabs are fragments that call back here to take snapshots. The camera listener routes
 * each bitmap to the fragment for the current index. Captured photos live in the view model's
 * photoCorrectState, which drives the reversed preview strip. switchMode shows and hides the tab
 * fragments, the QR view and the strip, using the previous index to choose transitions.
 * skip2AnalysisScreen sends the paths onward and clears the list. Camera setup waits for
 * permission on each resume and runs only once.
 */
package com.valdenix.study2.ui.activity

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.view.animation.AlphaAnimation
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valdenix.cmstemplate.ui.itemdecoration.CMSCommonDecoration
import com.valdenix.study2.R
import com.valdenix.study2.api.Study2Api
import com.valdenix.study2.api.model.QrcodeToUrlData
import com.valdenix.study2.databinding.ActivityStudyScanBinding
import com.valdenix.study2.statistic.trackStudyCorrectBackClick
import com.valdenix.study2.statistic.trackStudyCorrectPreviewClick
import com.valdenix.study2.statistic.trackStudyCorrectPreviewConfirmClick
import com.valdenix.study2.statistic.trackStudyCorrectPreviewDeleteClick
import com.valdenix.study2.statistic.trackStudyCorrectPreviewDescClick
import com.valdenix.study2.statistic.trackStudyCorrectShow
import com.valdenix.study2.statistic.trackStudyCorrectTabClick
import com.valdenix.study2.statistic.trackStudyScanAlbumClick
import com.valdenix.study2.ui.adapter.PhotoCorrectAdapter
import com.valdenix.study2.ui.anim.PhotoCorrectAnimator
import com.valdenix.study2.ui.dialog.PhotoCorrectDescDialog
import com.valdenix.study2.ui.fragment.CalculateFragment
import com.valdenix.study2.ui.fragment.CommonCorrectFragment
import com.valdenix.study2.ui.fragment.StudyScanPreviewFragment
import com.valdenix.study2.ui.fragment.hideAnim
import com.valdenix.study2.ui.fragment.showAnim
import com.valdenix.study2.ui.uistate.CorrectType
import com.valdenix.study2.viewmodel.StudyScanViewModel
import com.valdenix.ui.extension.checkCameraPermission
import com.valdenix.ui.extension.checkImagesPermission
import com.valdenix.ui.extension.toastCenter
import com.callaria.superclass.base.extensions.dp
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.maxOfStatusBarAndDisplayCutout
import com.callaria.superclass.base.extensions.updateMargin
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.permission.IPermissionRequestCallBack
import com.callaria.superclass.base.storage.v2.Storage
import com.callaria.superclass.base.utils.DeviceUtils
import com.callaria.superclass.gtpicker.engine.impl.GlideEngine
import com.callaria.superclass.gtpicker.utils.Matisse
import com.callaria.superclass.gtpicker.utils.MimeType
import com.callaria.superclass.ktx.R as KtxR
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.network.retrofit.kotlin.apiCall
import com.callaria.superclass.network.rx.impl.GsonFactory
import com.callaria.superclass.router.Router
import com.callaria.superclass.scan.util.SchemeUtil
import com.callaria.superclass.ui.base.activity.BaseActivity
import com.callaria.superclass.ui.dialog.CommonDialog
import com.callaria.superclass.ui.dialog.DialogUtils
import com.callaria.superclass.ui.toast.ToastManager
import com.huawei.agconnect.AGConnectInstance
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.PictureResult
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import com.callaria.superclass.base.storage.FilePathManager
import java.io.File

/**
 * Top-level mutable path to a correct/work/ folder under the app's external images directory. It
 * is computed once, when the file's top-level declarations are first loaded.
 */
var studyPhotoCorrectDir = FilePathManager.getExternalFilesImageDirectory() +
        File.separator + "correct" +
        File.separator + "work" + File.separator

@Route(path = "/study2/studyScan")
class StudyScanActivity : BaseActivity() {

    /**
     * Routed tab type. initData turns it into the tab index, and an unknown value falls back to
     * index 1.
     */
    @JvmField
    @Autowired
    var type = "2"

    /**
     * Cap on photos: takePicture refuses snapshots once the list holds this many, and the album
     * picker allows at most this many selections.
     */
    @JvmField
    @Autowired
    var maxCount = 9

    /**
     * When non-blank, general-checking results go to this scheme, with the paths as a JSON query
     * parameter, instead of the default analysis route.
     */
    @JvmField
    @Autowired
    var photoResultScheme = ""

    /**
     * bookId, grade and subject are forwarded only on the arithmetic route in skip2AnalysisScreen.
     */
    @JvmField
    @Autowired
    var bookId = ""

    @JvmField
    @Autowired
    var grade = ""

    @JvmField
    @Autowired
    var subject = ""

    private val binding by lazy { ActivityStudyScanBinding.inflate(layoutInflater) }

    private val viewModel: StudyScanViewModel by viewModels()

    /**
     * Tab index to type string; initData reverses it, so type "3" gives index 0 and "1" gives
     * index 2.
     */
    private val indexTypeMap = mapOf(
        0 to "3",
        1 to "2",
        2 to "1"
    )

    /**
     * Persistent flag in common MMKV storage. Absent or true means the general-checking intro
     * dialog has not been shown; it becomes false once the dialog is shown.
     */
    private val studyAutoPhotoDescDialogKey = "studyAutoPhotoDescDialogKey"

    /**
     * Persistent flag that becomes false once the arithmetic tab has been opened or the guide pop
     * has been shown; checkCalculatePop shows the pop only while it is still true.
     */
    private val studyCalculatePopKey = "studyCalculatePopKey"

    private val openAlbumCode = 199

    /**
     * Kept so onDestroy can dismiss the dialog if it is still open.
     */
    private var backDialog: CommonDialog? = null

    private var isPermissionRequesting = false

    /**
     * The QR view sets this false while its scan result is non-empty. User tab switches are then
     * ignored, while calls passing actionByUser = false still go through.
     */
    private var switchTabEnable = true

    /**
     * Cancelled before a new strip animation starts and in onDestroy.
     */
    private var previewAnim: ValueAnimator? = null

    /**
     * Whether the preview strip is currently shown; checkPreviewBar compares it with the photo
     * list to decide whether to animate.
     */
    private var previewColumnIsShow = false

    /**
     * Current tab index. switchMode reads the old value before overwriting it, and checkPreviewBar
     * and skip2AnalysisScreen read the new one.
     */
    var index = 0

    private fun getCurrentTypeByIndex(): String {
        return indexTypeMap[index] ?: "2"
    }

    /**
     * Registered in onCreate, so system back goes through onBackCheck. It finishes directly only
     * when there are no photos; otherwise the confirm dialog decides.
     */
    private val backPressedCallback: OnBackPressedCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (onBackCheck()) {
                    finish()
                }
            }
        }

    private val calculateFragment by lazy {
        // Hard cast with no null check, so the layout must contain this fragment. First access
        // also sets hideCalculatePreviewBar.
        val fragment =
            supportFragmentManager.findFragmentById(R.id.calculate_fragment) as CalculateFragment
        fragment.hideCalculatePreviewBar = true
        fragment
    }

    private val commonCorrectFragment by lazy {
        supportFragmentManager.findFragmentById(R.id.common_correct_fragment) as CommonCorrectFragment
    }

    private val mAdapter: PhotoCorrectAdapter by lazy(LazyThreadSafetyMode.NONE) {
        PhotoCorrectAdapter(
            {
                trackStudyCorrectPreviewClick()
                // 预览图片
                StudyScanPreviewFragment.showPreview(this).run {
                    // The adapter shows the list reversed, so the tapped position is converted
                    // back to the state index; with 5 photos, position 0 maps to 4.
                    submitData(
                        viewModel.photoCorrectState.value, mAdapter.currentList.size - it - 1
                    )
                    onDeletePhoto = viewModel::deletePhoto
                }
            }
        ) {
            // 删除
            trackStudyCorrectPreviewDeleteClick()
            // A delete from a strip item goes straight to the view model; the list observer then
            // updates the strip.
            viewModel.deletePhoto(it)
        }
    }

    // The first read runs initCamera() once.
    private val initCameraFunc by lazy {
        // The value is Unit; only the side effect of running initCamera matters.
        initCamera()
    }

    private fun initCamera() {
        // Binds the camera to this lifecycle and turns off device-orientation use. It then gives a
        // first-visit prompt for the tab open at that moment, since this runs only once.
        // Arithmetic checks the guide dialog and marks the pop key seen. General shows the intro
        // dialog once, and closing it may show the arithmetic guide pop. The QR tab has no prompt.
        binding.camera.setUseDeviceOrientation(false)
        binding.camera.setLifecycleOwner(this)
        when (index) {
            0 -> {
                calculateFragment.checkCalculateGuideDialog()
                Storage.commonMMKV.putBoolean(studyCalculatePopKey, false)
            }

            1 -> {
                val mmKV = Storage.commonMMKV
                if (mmKV.getBoolean(studyAutoPhotoDescDialogKey, true)) {
                    mmKV.putBoolean(studyAutoPhotoDescDialogKey, false)
                    PhotoCorrectDescDialog
                        .showDialog(supportFragmentManager)
                        .onDismissCallback = { checkCalculatePop() }
                }
            }
        }
    }

    private fun initData() {
        // Reverse lookup of the injected type; for example, type "1" gives index 2 and type "9"
        // gives index 1.
        index = indexTypeMap.entries.firstOrNull {
            it.value == type
        }?.key ?: 1
    }

    private fun initListener() = with(binding) {
        // Binds the QR view to the camera.
        scanQr.onBindCamera(camera)

        // Clicks within 600ms of the last handled one are ignored.
        back.setOnClickListener { view ->
            val lastClickTime = (view.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
            // Same 600 ms debounce as the other buttons: only clicks more than 600 ms after the
            // last handled one run.
            if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                if (onBackCheck()) {
                    finish()
                }
                view.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }

        // Tab selections go through switchMode as user actions, so they respect switchTabEnable.
        tabView.selectCallback = {
            switchMode(it)
        }

        ivAlbumPicture.setOnClickListener { view ->
            val lastClickTime = (view.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
            if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                trackStudyScanAlbumClick(getCurrentTypeByIndex())
                openAlbum()
                view.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }

        // Both fragments' shutter requests go through takePicture, which enforces maxCount.
        calculateFragment.takePicture = {
            takePicture()
        }

        // The callback's value is passed on as isExperience, which the arithmetic route sends as
        // "exampleMode".
        calculateFragment.correctPhotoCallback = {
            val photoPathList = viewModel.photoCorrectState.value.map { it.path }
            skip2AnalysisScreen(photoPathList, it)
        }

        commonCorrectFragment.takePicture = {
            takePicture()
        }

        commonCorrectFragment.correctPhotoDescCallback = {
            trackStudyCorrectPreviewDescClick()
            PhotoCorrectDescDialog.showDialog(supportFragmentManager)
        }

        cmIvSure.setOnClickListener { view ->
            val lastClickTime = (view.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
            if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                trackStudyCorrectPreviewConfirmClick()
                val photoPathList = viewModel.photoCorrectState.value.map { it.path }
                // Confirm sends every captured path to analysis for the current tab.
                skip2AnalysisScreen(photoPathList)
                view.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
    }

    private fun initObserver() {
        // Collects only while resumed. Each list update first re-checks the strip, then submits
        // the list reversed so the newest photo comes first. The list grew if it is larger than
        // the adapter's current count; for example, 2 to 3 scrolls to the start after the diff,
        // while a deletion from 3 to 2 does not.
        lifecycleScope.launchWhenResumed {
            viewModel.photoCorrectState.collectLatest {
                checkPreviewBar()
                val isAdd = it.isNotEmpty() && it.size > mAdapter.itemCount
                mAdapter.submitList(it.reversed()) {
                    if (isAdd) binding.cmRecycleView.smoothScrollToPosition(0)
                }
            }
        }
    }

    private fun initView() = with(binding) {
        // Tab labels in the order of the 0/1/2 indexes used everywhere in this activity.
        tabView.tabList = listOf(
            "口算批改",
            "通用批改",
            "扫码看视频"
        )

        scanQr.scanCallback = {
            qrcodeToUrl(it)
        }

        // Tab switching is locked while the QR view holds a non-empty scan result.
        scanQr.scanResultCallback = {
            switchTabEnable = it.isEmpty()
        }

        // A left trigger moves one tab left, otherwise one tab right, clamped to the first and
        // last tabs; at index 0 a left trigger stays at 0.
        binding.tabGestureView.onScrollCallback = { triggerLeft ->
            val newIndex = if (triggerLeft) {
                (index - 1).coerceAtLeast(0)
            } else {
                (index + 1).coerceAtMost(tabView.tabList.size - 1)
            }
            switchMode(newIndex)
        }

        cmRecycleView.setHasFixedSize(true)
        cmRecycleView.addItemDecoration(CMSCommonDecoration(6.dp, 0, true))
        // Custom item animator used for insertions and removals in the preview strip.
        cmRecycleView.itemAnimator = PhotoCorrectAnimator()
        cmRecycleView.adapter = mAdapter

        camera.addCameraListener(object : CameraListener() {
            // Snapshot results arrive here. Each bitmap goes to the arithmetic fragment when index
            // is 0, and otherwise to the general fragment, with the picture's size; a null bitmap
            // is dropped.
            override fun onPictureTaken(result: PictureResult) {
                super.onPictureTaken(result)
                result.toBitmap { bitmap ->
                    if (null != bitmap) {
                        if (index == 0) {
                            calculateFragment.onPictureTaken(
                                bitmap,
                                Pair(result.size.width, result.size.height)
                            )
                        } else {
                            commonCorrectFragment.onPictureTaken(
                                bitmap,
                                Pair(result.size.width, result.size.height)
                            )
                        }
                    }
                }
            }
        })

        // 初始化Tab
        switchMode(index, false)
    }

    private fun checkPreviewBar() {
        // Runs only on the two checking tabs. It returns early when the strip already matches the
        // list. Otherwise it animates the container's top padding: from 0 up to its height when
        // the list empties, and from its height down to 0 when photos appear. Example: a 120 px
        // container with the first photo added animates 120 to 0 over 250 ms.
        if (index == 0 || index == 1) {
            val isEmpty = viewModel.photoCorrectState.value.isEmpty()
            if (isEmpty && !previewColumnIsShow || !isEmpty && previewColumnIsShow) return
            val fs = if (isEmpty)
                floatArrayOf(0f, binding.cmPreviewContainer.height.toFloat())
            else
                floatArrayOf(binding.cmPreviewContainer.height.toFloat(), 0f)
            previewAnim?.cancel()
            previewAnim = ValueAnimator.ofFloat(*fs).apply {
                duration = 250L
                addUpdateListener {
                    val container = binding.cmPreviewContainer
                    container.setPadding(
                        container.paddingLeft,
                        (it.animatedValue as Float).toInt(),
                        container.paddingRight,
                        container.paddingBottom
                    )
                }
                start()
            }
            // Records the new visibility right away, so a second call before the animation ends
            // does not start it again.
            previewColumnIsShow = !isEmpty
        }
    }

    fun onBackCheck(): Boolean {
        // Tracking fires on every call. It returns true when there are no photos, so the caller
        // finishes. Otherwise it shows a confirm dialog and returns false, and OK clears all
        // photos and finishes from inside the dialog callback.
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
        ) {
            if (it == CommonDialog.CommonDialogClickType.Ok) {
                // 移除全部的图片
                viewModel.clearPhoto()
                finish()
            }
        }
        return false
    }

    fun openAlbum() {
        checkImagesPermission(1, mPermissionManager, this, object : IPermissionRequestCallBack {
            override fun onPermissionGainedSuccess(requestCode: Int) {
                Matisse.from(this@StudyScanActivity)
                    .choose(MimeType.ofImage(), false)
                    .apply {
                        showSingleMediaType(true)
                        countable(true)
                        // The activity's maxCount is named explicitly inside the picker builder's
                        // apply block.
                        maxSelectable(this@StudyScanActivity.maxCount)
                        showPreview(true)
                        enableEdit(true)
                        spanCount(3)
                        thumbnailScale(0.8f)
                        imageEngine(GlideEngine())
                        autoHideToolbarOnSingleTap(true)
                        forResult(openAlbumCode)
                    }
            }

            override fun onPermissionGainedFailed(requestCode: Int) {
            }
        })
    }

    private fun permissionCheck() {
        // The flag blocks a second request while one is in progress. It is cleared only on grant
        // with a camera; a missing camera or a denial finishes the activity.
        if (isPermissionRequesting) {
            return
        }
        isPermissionRequesting = true
        checkCameraPermission(this, null, {
            if (DeviceUtils.hasCamera()) {
                // Reading the lazy value runs initCamera on the first read only; later resumes
                // just clear the flag.
                initCameraFunc
                isPermissionRequesting = false
            } else {
                showToast(R.string.album_photo_picker_no_camera, ToastManager.TOAST_TYPE.ERROR)
                finish()
            }
        }, {
            finish()
        })
    }

    private fun qrcodeToUrl(qrcodeUrl: String) {
        lifecycleScope.launch {
            val map = mutableMapOf("link" to qrcodeUrl)
            // Same request as the multi-scan screen. The result type is not given to apiCall here,
            // so data is cast to QrcodeToUrlData.
            val result = apiCall(false) {
                Study2Api.scanMultiService.qrcodeToUrl(map)
            }
            if (result is Success) {
                // A blank destination falls back to the scanned string. The jump is tagged
                // "study_scan", then the screen finishes; a failure shows the QR view's dialog.
                val jumpUrl = (result.data as QrcodeToUrlData).destLink.ifBlank { qrcodeUrl }
                SchemeUtil(jumpUrl, "study_scan").jump(this@StudyScanActivity)
                finish()
            } else {
                binding.scanQr.showFailDialog(R.string.study2_speak_recite_recording_no_net)
            }
        }
    }

    private fun setWindowInsets() = binding.run {
        ViewCompat.setOnApplyWindowInsetsListener(root) { _, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars())
            // The root's bottom padding equals the navigation bar height, so content stays above
            // it while the bar is transparent.
            root.setPadding(root.paddingLeft, root.paddingTop, root.paddingRight, insets.bottom)
            // The back button sits 6 dp below the larger of the status bar and cutout; for
            // example, a 24 dp status bar gives a 30 dp top margin.
            back.updateMargin(top = windowInsets.maxOfStatusBarAndDisplayCutout() + 6.dp)
            windowInsets
        }
        window.navigationBarColor = Color.TRANSPARENT
    }

    /**
     * Kept as one instance, so the same runnable is posted to hide the guide.
     */
    private val calculatePopDismissRunnable = Runnable {
        binding.calculateGuide.gone()
    }

    private fun checkCalculatePop() {
        // Shows the arithmetic guide pop only while the key is unset or true. It marks the key
        // seen first, shows the view, and hides it after 5000 ms.
        Storage.commonMMKV.let { mmKV ->
            if (mmKV.getBoolean(studyCalculatePopKey, true)) {
                mmKV.putBoolean(studyCalculatePopKey, false)
                binding.calculateGuide.apply {
                    visible()
                    postDelayed(calculatePopDismissRunnable, 5000L)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Album result: on the two checking tabs, only the selected paths go to analysis, not the
        // captured ones; on the QR tab, they go to the QR view. The tab is read from tabView's
        // position rather than index.
        if (requestCode == openAlbumCode && resultCode == Activity.RESULT_OK) {
            data?.getStringArrayListExtra("extra_result_selection_path")?.also { selection ->
                if (binding.tabView.currentPosition == 0 ||
                    binding.tabView.currentPosition == 1) {
                    skip2AnalysisScreen(selection)
                } else {
                    binding.scanQr.onInsertPicture(selection)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Content draws under the system bars; setWindowInsets, called below, supplies the padding
        // and margins.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        getOnBackPressedDispatcher().addCallback(this, backPressedCallback)
        setContentView(binding.root)
        AGConnectInstance.initialize(this)
        setWindowInsets()

        ARouter.getInstance().inject(this)
        // inject must precede initData, which maps the injected type to index. initView then opens
        // that tab with switchMode(index, false) before the listeners and observer are attached.
        initData()
        initView()
        initListener()
        initObserver()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses any open back dialog and cancels the strip animation so neither outlives the
        // activity.
        backDialog?.dismiss()
        previewAnim?.cancel()
    }

    override fun onResume() {
        super.onResume()
        // Checks camera permission on every resume; the first grant also runs initCamera.
        permissionCheck()
    }

    /**
     * @param index 选择模式tab
     * @param actionByUser 主动切换
     */
    private fun switchMode(index: Int, actionByUser: Boolean = true) {
        // User switches are dropped while tab switching is locked; calls passing false always
        // proceed.
        if (!switchTabEnable && actionByUser) {
            return
        }
        // this.index still holds the previous tab inside this when, so each branch picks the
        // variant passed to onShow or onHide from where it came from. For example, 2 to 0 calls
        // calculateFragment.onShow(true), while 1 to 0 calls onShow().
        when (index) {
            // 口算批改
            0 -> {
                binding.scanQr.onHide()
                commonCorrectFragment.onHide()
                if (this.index == 2) {
                    calculateFragment.onShow(true)
                } else {
                    calculateFragment.onShow()
                }
                binding.calculateGuide.gone()
                // The guide dialog is checked only on a user switch. The pop key is marked seen
                // and the guide view hidden on any switch to this tab.
                if (actionByUser) calculateFragment.checkCalculateGuideDialog()
                Storage.commonMMKV.putBoolean(studyCalculatePopKey, false)
            }

            // 通用批改
            1 -> {
                binding.scanQr.onHide()
                calculateFragment.onHide()
                if (this.index == 0) {
                    commonCorrectFragment.onShow()
                } else {
                    commonCorrectFragment.onShow(true)
                }
                // The intro dialog is shown here only on a user switch; a first launch on this tab
                // gets it from initCamera.
                if (actionByUser) {
                    Storage.commonMMKV.let { mmKV ->
                        if (mmKV.getBoolean(studyAutoPhotoDescDialogKey, true)) {
                            mmKV.putBoolean(studyAutoPhotoDescDialogKey, false)
                            PhotoCorrectDescDialog
                                .showDialog(supportFragmentManager)
                                .onDismissCallback = { checkCalculatePop() }
                        }
                    }
                }
            }

            // 扫码
            2 -> {
                binding.scanQr.onShow()
                if (this.index == 0) {
                    commonCorrectFragment.onHide()
                    calculateFragment.onHide(true)
                } else {
                    commonCorrectFragment.onHide(true)
                    calculateFragment.onHide()
                }
            }
        }
        binding.tabView.switchSelect(index)
        // index must be updated before checkPreviewBar, which reads it to decide whether the strip
        // applies.
        this.index = index
        checkPreviewBar()
        if (this.index == 0 || this.index == 1) {
            binding.cmPreviewContainer.showAnim(
                AlphaAnimation(0f, 1f)
            )
        } else {
            binding.cmPreviewContainer.hideAnim(
                AlphaAnimation(1f, 0f)
            )
        }
        // Show tracking fires on every switch; tab-click tracking fires only for user switches.
        trackStudyCorrectShow()
        if (actionByUser) trackStudyCorrectTabClick(getCurrentTypeByIndex())
    }

    fun takePicture() {
        // Example: with maxCount 9 and 9 photos, a toast is shown and no snapshot is taken.
        // Otherwise the snapshot arrives in onPictureTaken.
        if (viewModel.photoCorrectState.value.size >= maxCount) {
            getString(R.string.study2_correct_take_picture_max_tips, maxCount).toastCenter()
            return
        }
        binding.camera.takePictureSnapshot()
    }

    private fun skip2AnalysisScreen(
        pathList: List<String>, isExperience: Boolean = false
    ) {
        // Index 0 uses the arithmetic route with the example flag, correct type and book data.
        // Index 1 uses the default route or photoResultScheme. Index 2 navigates nowhere. Each
        // case ends with clearPhoto(false).
        when (index) {
            0 -> {
                ARouter.getInstance()
                    .build("/study2/photoAnalysis")
                    .withStringArrayList("photoPathList", ArrayList(pathList))
                    .withBoolean("exampleMode", isExperience)
                    .withInt("correctType", CorrectType.CALCULATE_CORRECT.type)
                    .withString("bookId", bookId)
                    .withString("grade", grade)
                    .withString("subject", subject)
                    .navigation(this@StudyScanActivity)
                viewModel.clearPhoto(false)
            }

            1 -> {
                if (photoResultScheme.isBlank()) {
                    ARouter.getInstance()
                        .build("/study2/photoAnalysis")
                        .withStringArrayList("photoPathList", ArrayList(pathList))
                        .navigation(this@StudyScanActivity)
                } else {
                    // Paths are JSON-encoded for the query; for example, one path /a.jpg becomes
                    // ["/a.jpg"] and is URL-encoded by appendQueryParameter.
                    val jsonStr = GsonFactory.getGson().toJson(pathList)
                    Router.navigation(
                        this@StudyScanActivity,
                        Uri.parse(photoResultScheme)
                            .buildUpon()
                            .appendQueryParameter(
                                "photoPathList",
                                jsonStr
                            )
                            .build()
                            .toString()
                    )
                }
            }
        }
        viewModel.clearPhoto(false)
    }
}
