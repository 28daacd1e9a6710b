/*
 * Runs a camera-capture screen for calculation correction: a framing line over the preview, a
 * strip of captured photos at the bottom, and buttons to take a photo, open an instructions dialog
 * or continue. The owner of the fragment supplies takePicture and correctPhotoCallback.
 * onPictureTaken crops a captured bitmap, saves it as a JPEG and adds its path to the
 * activity-scoped StudyScanViewModel. That view model's photoCorrectState flow then drives two
 * collectors: one refreshes the adapter, and the other toggles the preview bar. onShow and onHide
 * switch the root's visibility, optionally with a fade.
 */
package com.valdenix.study2.ui.fragment

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.TranslateAnimation

import androidx.core.view.ViewCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope

import com.valdenix.cmstemplate.ui.itemdecoration.CMSCommonDecoration
import com.valdenix.study2.databinding.FragmentStudyCalculateCorrectBinding
import com.valdenix.study2.statistic.trackCalculateDescClick
import com.valdenix.study2.statistic.trackStudyCorrectPreviewClick
import com.valdenix.study2.ui.activity.studyPhotoCorrectDir
import com.valdenix.study2.ui.adapter.PhotoCorrectAdapter
import com.valdenix.study2.ui.anim.PhotoCorrectAnimator
import com.valdenix.study2.ui.dialog.CalculateDescDialog
import com.valdenix.study2.viewmodel.StudyScanViewModel
import com.callaria.superclass.base.extensions.fragmentViewBinding
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.maxOfStatusBarAndDisplayCutout
import com.callaria.superclass.base.extensions.updateMargin
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.storage.FileHelper
import com.callaria.superclass.base.storage.v2.Storage
import com.callaria.superclass.base.utils.ImageUtils
import com.callaria.superclass.common.Switcher
import com.callaria.superclass.ktx.R
import com.callaria.superclass.ui.base.fragment.BaseFragment

import java.io.File

import kotlinx.coroutines.launch

class CalculateFragment : BaseFragment(com.valdenix.study2.R.layout.fragment_study_calculate_correct) {

    private val binding by fragmentViewBinding(FragmentStudyCalculateCorrectBinding::bind)
    /**
     * Scoped to the activity, so every fragment of the same activity shares the same photo list.
     */
    private val viewModel by activityViewModels<StudyScanViewModel>()
    private val alphaShowAnim by lazy {
        // 淡入淡出动画
        AlphaAnimation(0f, 1f)
    }
    private val alphaHideAnim by lazy {
        AlphaAnimation(1f, 0f)
    }
    private val transShowAnim by lazy {
        // Slides the view up from one of its own heights below to its resting place over 350 ms,
        // and fillAfter keeps it there once the slide ends.
        TranslateAnimation(
            Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f,
            Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f
        ).apply {
            duration = 350
            fillAfter = true
        }
    }
    private val transHideAnim by lazy {
        // Mirror of transShowAnim: slides from the resting place down by one own height and stays
        // there.
        TranslateAnimation(
            Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f,
            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f
        ).apply {
            duration = 350
            fillAfter = true
        }
    }

    var hideCalculatePreviewBar: Boolean = false
        set(value) {
            field = value
            // binding is null outside the view's lifetime, so an assignment then only records the
            // value without touching any view.
            binding?.clPreviewContainer?.visible(!value)
        }

    /**
     * Receives true when the request comes from the instructions dialog's take-photo button, and
     * false when it comes from ivSure.
     */
    var correctPhotoCallback: (isFirst: Boolean) -> Unit = {}

    var takePicture: () -> Unit = {}


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Creates the photo directory up front so that onPictureTaken has a folder to write into.
        FileHelper.newDirFile(File(studyPhotoCorrectDir))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        setWindowInsets()
        initListener()
        initObserver()
    }

    private fun initView() {
        binding?.run {

            // 取景线
            cameraLine.apply {
                setLineColor(com.valdenix.study2.R.color.color_80FFFFFF)
                setLineWidth(getDp(1))
            }

            // bottom RecyclerView
            recycleView.apply {
                setHasFixedSize(true)
                // Adds 6 dp spacing between the thumbnails.
                addItemDecoration(CMSCommonDecoration(getDp(6), 0, true))
                adapter = mAdapter
                itemAnimator = PhotoCorrectAnimator()
            }

        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initListener() {
        binding?.run {

            // 拦截 recycleView 点击
            correctBottomBg.setOnTouchListener { _, _ -> true }

            // 识别原理提示弹层，600ms 内防重复点击
            tvPhotoDes.setOnClickListener {
                // The view tag stores the time of the last accepted click, and a missing tag
                // counts as 0. For example, clicks at 10,000 ms and then 10,400 ms differ by 400,
                // which is not over 600, so the second click is ignored.
                val lastClickTime = (it.getTag(R.id.fastClickKey) ?: 0L) as Long
                if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                    showDescDialog()
                    trackCalculateDescClick()
                    it.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }

            // 拍照，600ms 内防重复点击
            takePhoto.setOnClickListener {
                val lastClickTime = (it.getTag(R.id.fastClickKey) ?: 0L) as Long
                if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                    takePicture()
                    it.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }

            // 进入批改页，600ms 内防重复点击
            ivSure.setOnClickListener {
                val lastClickTime = (it.getTag(R.id.fastClickKey) ?: 0L) as Long
                if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                    correctPhotoCallback(false)
                    it.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
        }
    }

    private fun initObserver() {
        binding?.run {
            // Both collectors run in the view lifecycle scope, so they are cancelled when the view
            // is destroyed. That keeps them from touching a dead binding.
            viewLifecycleOwner.lifecycleScope.launch {
                launch {
                    viewModel.photoCorrectState.collect { photos ->
                        mAdapter.submitList(photos)
                        if (photos.isNotEmpty()) {
                            // Keeps the newest photo, which is last in the list, in view after
                            // each update.
                            recycleView.scrollToPosition(photos.size - 1)
                        }
                    }
                }
                launch {
                    viewModel.photoCorrectState.collect { photos ->
                        hideCalculatePreviewBar = photos.isEmpty()
                    }
                }
            }
        }
    }

    /**
     * Uses an unsynchronized lazy because it is read only from view setup and from collectors in
     * lifecycleScope, which run on the main dispatcher.
     */
    private val mAdapter by lazy(LazyThreadSafetyMode.NONE) {
        // The first lambda handles a tap on a thumbnail and opens the preview. The second lambda
        // handles deletion at the given position.
        PhotoCorrectAdapter(
            { position -> openPreview(position) },
            { position -> viewModel.deletePhoto(position) }
        )
    }

    internal fun openPreview(position: Int) {
        trackStudyCorrectPreviewClick()
        val dialog = StudyScanPreviewFragment.showPreview(requireActivity())
        // Passes the current snapshot of the list and the tapped index. Deletions made inside the
        // preview go straight to the view model, and the flow then updates this screen.
        dialog.submitData(viewModel.photoCorrectState.value, position)
        dialog.onDeletePhoto = viewModel::deletePhoto
    }

    /**
     * 处理沉浸式
     */
    private fun setWindowInsets() {
        binding?.run {
            // The top margin is the larger of the status bar and display cutout plus 6 dp; for
            // example, a 24 dp status bar gives 30 dp. The insets are returned unconsumed so other
            // views still receive them.
            ViewCompat.setOnApplyWindowInsetsListener(root) { _, insets ->
                tvPhotoDes.updateMargin(
                    top = insets.maxOfStatusBarAndDisplayCutout().plus(getDp(6))
                )
                insets
            }
        }
    }

    /**
     * 打开原理提示弹层
     */
    internal fun showDescDialog() {
        val dialog = CalculateDescDialog.showPreview(
            requireActivity(),
            Switcher.getCalculateCorrectInstruction(
                "https://images.example/2241017647_art74imt.png"
            )
        )
        // The dialog's take-photo button reuses the continue path with isFirst set to true.
        dialog.onTakePhotoClicked = {
            correctPhotoCallback(true)
        }
    }

    fun checkCalculateGuideDialog() {
        // Shows the guide only while the stored flag is false. The flag is then saved, so later
        // calls do nothing for as long as the preference persists.
        if (!Storage.commonPrefs.getBoolean(calculateDescDialogPopKey, false)) {
            showDescDialog()
            Storage.commonPrefs.putBoolean(calculateDescDialogPopKey, true)
        }
    }

    /**
     * 展示
     * @param withAnim 是否带动画
     */
    fun onShow(withAnim: Boolean = false) {
        binding?.run {
            if (withAnim) {
                root.showAnim(alphaShowAnim)
            } else {
                root?.visible()
            }
        }
    }

    /**
     * 隐藏
     * @param withAnim 是否带动画
     */
    fun onHide(withAnim: Boolean = false) {
        binding?.run {
            if (withAnim) {
                root.hideAnim(alphaHideAnim)
            } else {
                root?.gone()
            }
        }
    }

    /**
     * 拍照完成回调
     */
    fun onPictureTaken(bitmap: Bitmap, sizePair: Pair<Int, Int>) {
        binding?.run {

            // 根据拍摄方向调整截取区域
            val rect = if (sizePair.first < sizePair.second) {
                Rect(
                    0,
                    0,
                    bitmap.width,
                    ((bitmap.width * (root.height - correctBottomBg.height)).toFloat() / root.width).toInt()
                )
            } else {
                Rect(
                    0,
                    0,
                    ((bitmap.height * (root.height - correctBottomBg.height)).toFloat() / root.width).toInt(),
                    bitmap.height
                )
            }

            // The file name is the current time in milliseconds, appended directly to
            // studyPhotoCorrectDir.
            val filePath = File("$studyPhotoCorrectDir${System.currentTimeMillis()}.jpg")
            val cropBitmap = ImageUtils.cropBitmap(bitmap, rect)
            // The path is added only if the write succeeded; on failure the photo list stays
            // unchanged.
            if (ImageUtils.storeImage(cropBitmap, filePath)) {
                viewModel.addPhoto(filePath.path)
            }
            // Both the crop and the passed-in bitmap are recycled, so callers must not use their
            // bitmap after this call returns.
            cropBitmap.recycle()
            // 回收 bitmap
            bitmap.recycle()
        }
    }

    companion object {
        /**
         * Preference key that records whether the instructions dialog has already been shown
         * automatically.
         */
        const val calculateDescDialogPopKey = "calculateDescDialogPopKey"
    }
}
