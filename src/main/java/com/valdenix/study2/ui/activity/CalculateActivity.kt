/*
 * Runs a camera screen for photographing arithmetic work to be checked, with an album picker as a
 * second source of photos. Route arguments arrive through ARouter injection, and the camera is set
 * up lazily, only after camera permission is granted in onResume. Shutter taps from
 * CalculateFragment take a snapshot, and the resulting bitmap is handed back to the fragment.
 * StudyScanViewModel holds the captured photo list, which caps further shots, guards back
 * navigation and is cleared when the analysis screen opens. The fragment callback and the album
 * result both lead to the same analysis route, carrying the same book, grade and subject values.
 */
package com.valdenix.study2.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.os.SystemClock
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valravia.hubble.sdk.utils.PermissionUtil
import com.valdenix.study2.R
import com.valdenix.study2.databinding.ActivityStudyCalculateBinding
import com.valdenix.study2.statistic.trackAlbumPermissionResult
import com.valdenix.study2.statistic.trackAlbumPermissionShow
import com.valdenix.study2.statistic.trackCalculateAlbumFinishClick
import com.valdenix.study2.statistic.trackCalculateCameraPermissionShow
import com.valdenix.study2.statistic.trackCalculateShow
import com.valdenix.study2.statistic.trackCameraPermissionResult
import com.valdenix.study2.statistic.trackStudyCorrectBackClick
import com.valdenix.study2.statistic.trackStudyScanAlbumClick
import com.valdenix.study2.ui.fragment.CalculateFragment
import com.valdenix.study2.ui.uistate.CorrectType
import com.valdenix.study2.viewmodel.StudyScanViewModel
import com.valdenix.ui.extension.checkCameraPermission
import com.valdenix.ui.extension.checkImagesPermission
import com.valdenix.ui.extension.toastCenter
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.maxOfStatusBarAndDisplayCutout
import com.callaria.superclass.base.extensions.updateMargin
import com.callaria.superclass.base.permission.IPermissionRequestCallBack
import com.callaria.superclass.base.permission.PermissionCommon
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.base.utils.DeviceUtils
import com.callaria.superclass.gtpicker.engine.impl.GlideEngine
import com.callaria.superclass.gtpicker.utils.Matisse
import com.callaria.superclass.gtpicker.utils.MimeType
import com.callaria.superclass.ui.base.activity.BaseActivity
import com.callaria.superclass.ui.dialog.CommonDialog
import com.callaria.superclass.ui.dialog.DialogUtils
import com.callaria.superclass.ui.toast.ToastManager
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.PictureResult
import com.callaria.superclass.ktx.R as KtxR

@Route(path = "/study2/studyCalculate")
class CalculateActivity : BaseActivity() {

    /**
     * Upper bound on photos per batch. It caps both camera shots and album selections, and stays 9
     * when the route passes no value.
     */
    @Autowired(name = "maxCount")
    @JvmField
    var maxCount = 9

    @Autowired(name = "bookId")
    @JvmField
    var bookId: String = ""

    @Autowired(name = "subject")
    @JvmField
    var subject: String = ""

    @Autowired(name = "grade")
    @JvmField
    var grade: String = ""

    /**
     * Set while a camera permission check is in flight, so repeated onResume calls don't stack
     * requests. It is cleared only on the success path with a camera present.
     */
    private var isPermissionRequesting = false
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityStudyCalculateBinding.inflate(layoutInflater)
    }
    private var backDialog: CommonDialog? = null
    private val openAlbumCode = 200
    private val viewModel by viewModels<StudyScanViewModel>()

    /**
     * Looked up on first use, so the content view must already be set and hold this fragment. The
     * cast throws if that id holds another fragment type.
     */
    private val calculateFragment by lazy {
        supportFragmentManager.findFragmentById(R.id.calculate_fragment) as CalculateFragment
    }

    /**
     * Always enabled, so every back press passes through onBackCheck, including the back button's
     * onBackPressed call. The activity closes here only when no photos are pending.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (onBackCheck()) {
                Tracker.w("口算拍批-手动关闭").trackToBizTable()
                finish()
            }
        }
    }

    /**
     * Reading this lazy value runs initCamera once. Later reads from permissionCheck on each
     * resume do nothing more.
     */
    private val initCameraFunc by lazy {
        initCamera()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets content draw behind the system bars; setWindowInsets then adds back the padding and
        // margin this removes.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
        setContentView(binding.root)
        // Injection runs before initView and tracking, so bookId, grade, subject and maxCount hold
        // the routed values when the show event is sent.
        ARouter.getInstance().inject(this)
        initView()
        initListener()
        setWindowInsets()
        trackCalculateShow(bookId, grade, subject)
    }

    /**
     * Binds the camera to this activity's lifecycle so it opens and closes with it, then lets the
     * fragment decide whether to show its guide dialog.
     */
    private fun initCamera() {
        binding.camera.apply {
            setUseDeviceOrientation(false)
            setLifecycleOwner(this@CalculateActivity)
        }
        calculateFragment.checkCalculateGuideDialog()
    }

    private fun initView() {
        calculateFragment.takePicture = {
            binding.camera.apply {
                // Counts photos already held in the view model. With the default maxCount of 9, a
                // tenth shot shows a toast instead of capturing.
                if (viewModel.photoCorrectState.value.size >= maxCount) {
                    "单次最多批改${maxCount}张哦～".toastCenter()
                } else {
                    takePictureSnapshot()
                }
            }
        }

        calculateFragment.correctPhotoCallback = { example: Boolean ->
            skip2AnalysisScreen(viewModel.photoCorrectState.value.map { it.path }, isExperience = example)
        }

        // Drops a null bitmap; otherwise passes it on together with the picture's width and height
        // as a pair.
        fun forwardPictureBitmap(fragment: CalculateFragment, pictureResult: PictureResult, bitmap: Bitmap?) {
            bitmap?.let {
                fragment.onPictureTaken(
                    it,
                    Pair(pictureResult.size.width, pictureResult.size.height)
                )
            }
        }
        binding.camera.apply {
            addCameraListener(object : CameraListener() {
                override fun onPictureTaken(result: PictureResult) {
                    super.onPictureTaken(result)
                    // The snapshot is converted to a bitmap asynchronously, and the callback then
                    // forwards it to the fragment.
                    result.toBitmap {
                        forwardPictureBitmap(calculateFragment, result, it)
                    }
                }
            })
        }
    }

    /**
     * Returns true when no photos are held, so leaving is allowed at once. Otherwise it shows a
     * confirm dialog and returns false; only the OK choice clears the photos and finishes. The
     * dialog is kept in backDialog so onDestroy can dismiss it.
     */
    private fun onBackCheck(): Boolean {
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
                viewModel.clearPhoto()
                finish()
            }
        }
        return false
    }

    private fun initListener() {
        binding.back.setOnClickListener {
            // ignore clicks within 600 ms of the last handled one
            val lastClickTime = (it.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
            // The tag holds the last accepted click time, and a missing tag reads as 0L, so the
            // first click passes. For example, a click at 10000 ms after one accepted at 9700 ms
            // is dropped, since the gap is only 300.
            if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                trackStudyCorrectBackClick()
                // Goes through the dispatcher, so the same pending-photo check as the system back
                // key applies.
                onBackPressed()
                it.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }

        binding.ivAlbumPicture.setOnClickListener {
            // ignore clicks within 600 ms of the last handled one
            val lastClickTime = (it.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
            if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                trackStudyScanAlbumClick("3")
                openAlbum()
                it.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
    }

    fun openAlbum() {
        // The permission-show event is tracked only when at least one media read permission is not
        // yet granted.
        val permissions = PermissionCommon.getMediaReadPermissionsList(PermissionCommon.PERMISSION_ALBUM)
        val showTrack = permissions.any {
            !PermissionUtil.hasPermission(this, it)
        }
        if (showTrack) {
            trackAlbumPermissionShow("3")
        }
        checkImagesPermission(1, mPermissionManager, this, object : IPermissionRequestCallBack {
            override fun onPermissionGainedSuccess(requestCode: Int) {
                // Opens the image picker for a counted selection of up to maxCount images. The
                // chosen paths come back to onActivityResult under openAlbumCode.
                Matisse.from(this@CalculateActivity)
                    .choose(MimeType.ofImage(), false)
                    .apply {
                        showSingleMediaType(true)
                        countable(true)
                        maxSelectable(maxCount)
                        showPreview(true)
                        enableEdit(true)
                        spanCount(3)
                        thumbnailScale(0.8f)
                        imageEngine(GlideEngine())
                        autoHideToolbarOnSingleTap(true)
                        forResult(openAlbumCode)
                    }
            }

            // A denied permission leaves the screen as it is.
            override fun onPermissionGainedFailed(requestCode: Int) {
            }
        })
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks and other request codes are ignored, and a missing path list also sends
        // nothing.
        if (requestCode == openAlbumCode && resultCode == Activity.RESULT_OK) {
            data ?: return
            data.getStringArrayListExtra("extra_result_selection_path")?.let {
                skip2AnalysisScreen(it)
                trackCalculateAlbumFinishClick("3")
            }
        }
    }

    private fun permissionCheck() {
        // Ignores this resume while an earlier check has not yet succeeded.
        if (isPermissionRequesting) {
            return
        }
        isPermissionRequesting = true
        checkCameraPermission(
            this, onSuccess = {
            if (!DeviceUtils.hasCamera()) {
                // Without camera hardware, the screen shows an error toast and closes.
                showToast(
                    R.string.album_photo_picker_no_camera,
                    ToastManager.TOAST_TYPE.ERROR
                )
                finish()
            } else {
                initCameraFunc
                isPermissionRequesting = false
            }
        }, onFailed = {
            finish()
        }, permissionDialogShowCallback = {
                trackCalculateCameraPermissionShow("3")
            }
        )
    }

    override fun onDestroy() {
        // Dismisses a back dialog that is still showing, so it does not outlive the activity, then
        // reports the final camera and album permission states.
        backDialog?.dismiss()
        trackCameraPermissionResult(
            if (PermissionUtil.hasPermission(this, Manifest.permission.CAMERA)) "success" else "failure",
            "3"
        )
        // True when any album permission is still missing, which is reported as failure.
        val isAllSuccess = PermissionCommon.getMediaReadPermissionsList(PermissionCommon.PERMISSION_ALBUM).any {
            !PermissionUtil.hasPermission(this, it)
        }
        trackAlbumPermissionResult(
            if (isAllSuccess) "failure" else "success",
            "3"
        )
        super.onDestroy()
    }

    private fun setWindowInsets() {
        // Pads the root's bottom by the navigation bar height and puts the back button 6 dp below
        // the taller of the status bar and the display cutout. The insets are returned, so child
        // views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            binding.root.setPadding(
                binding.root.paddingLeft,
                binding.root.paddingTop,
                binding.root.paddingRight,
                insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            )
            binding.back.updateMargin(
                top = insets.maxOfStatusBarAndDisplayCutout() + 6.getDp()
            )
            insets
        }
        // Made transparent so the camera preview shows behind the navigation bar.
        window.navigationBarColor = Color.TRANSPARENT
    }

    /**
     * Sends the given paths to the photo analysis screen with the calculate correction type, the
     * example flag and the routed book, grade and subject.
     */
    private fun skip2AnalysisScreen(pathList: List<String>, isExperience: Boolean = false) {
        ARouter.getInstance().build("/study2/photoAnalysis")
            .withStringArrayList("photoPathList", ArrayList(pathList))
            .withBoolean("exampleMode", isExperience)
            .withInt("correctType", CorrectType.CALCULATE_CORRECT.type)
            .withString("bookId", bookId)
            .withString("grade", grade)
            .withString("subject", subject)
            .navigation(this)
        // Runs after navigation is started, so the captured photos are cleared only once their
        // paths have been passed on. The photo files are kept for the analysis screen.
        viewModel.clearPhoto(clearFile = false)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so access is checked again after returning from settings or the
        // permission dialog. The lazy camera init keeps setup to a single run.
        permissionCheck()
    }
}
