/*
 * Manages the camera overlay for photo correction. Its buttons run callbacks that the host
 * assigns. An observer on the shared StudyScanViewModel hides the tip once the photo list stops
 * being empty. onPictureTaken crops each captured bitmap to the area above the bottom panel, saves
 * it as a timestamped jpg and passes its path to addPhoto. onCreate creates the target directory
 * before any photo can be saved. The top-level hideAnim and showAnim fade a view and set its
 * visibility when the fade ends.
 */
package com.valdenix.study2.ui.fragment

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AlphaAnimation
import androidx.core.view.ViewCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.valdenix.study2.R
import com.valdenix.study2.databinding.LayoutStudyPhotoCorrectBinding
import com.valdenix.study2.ui.view.correct.CorrectAnalysisDialogView
import com.valdenix.study2.statistic.trackPhotoButtonClick
import com.valdenix.study2.ui.activity.studyPhotoCorrectDir
import com.valdenix.study2.viewmodel.StudyScanViewModel
import com.callaria.superclass.base.extensions.fragmentViewBinding
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.isVisible
import com.callaria.superclass.base.extensions.maxOfStatusBarAndDisplayCutout
import com.callaria.superclass.base.extensions.setSafeClickListener
import com.callaria.superclass.base.extensions.updateMargin
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.storage.FileHelper
import com.callaria.superclass.base.utils.ImageUtils
import com.callaria.superclass.ui.base.fragment.BaseFragment
import java.io.File
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.launch

@SuppressLint("ClickableViewAccessibility")
class CommonCorrectFragment :
    BaseFragment(R.layout.layout_study_photo_correct) {

    private val binding by fragmentViewBinding(LayoutStudyPhotoCorrectBinding::bind)

    private val viewModel: StudyScanViewModel by activityViewModels()

    /**
     * The default is a no-op, so tapping the description does nothing until the host assigns this.
     */
    var correctPhotoDescCallback: () -> Unit = {}

    /**
     * The default is a no-op, so the shutter button does nothing until the host assigns this.
     */
    var takePicture: () -> Unit = {}

    /**
     * These instances are reused, and each hideAnim or showAnim call overwrites their duration and
     * listener.
     */
    private val alphaShowAnim by lazy {
        AlphaAnimation(0f, 1f)
    }
    private val alphaHideAnim by lazy {
        AlphaAnimation(1f, 0f)
    }

    private fun initListener() {
        binding?.takePhoto?.setSafeClickListener {
            trackPhotoButtonClick()
            takePicture()
        }
        binding?.tvPhotoDes?.setSafeClickListener {
            correctPhotoDescCallback()
        }

        //拦截点击事件
        binding?.correctBottomBg?.setOnTouchListener { _, _ -> true }
    }

    private fun initObserver() {
        viewLifecycleOwner.lifecycleScope.launch {
            // distinctUntilChangedBy(isEmpty) lets the collector run only when the list switches
            // between empty and non-empty, not on every added photo.
            viewModel.photoCorrectState
                .distinctUntilChangedBy(List<*>::isEmpty)
                .collectLatest { list ->
                    binding?.run {
                        // Hide the tip once the first photo has been added
                        if (tvTip.isVisible() && list.isNotEmpty()) {
                            // isShown is false when an ancestor is hidden, and hideAnim would then
                            // return early, so the tip is set to gone directly.
                            if (tvTip.isShown) {
                                tvTip.hideAnim(alphaHideAnim)
                            } else {
                                tvTip.gone()
                            }
                        }
                    }
                }
        }
    }

    private fun initView() {
        binding?.cameraLine?.setLineColor(R.color.color_80FFFFFF)
        binding?.cameraLine?.setLineWidth(getDp(1))
    }

    private fun setWindowInsets() {
        binding?.let {
            ViewCompat.setOnApplyWindowInsetsListener(it.root) { _, windowInsets ->
                val padding = windowInsets.maxOfStatusBarAndDisplayCutout() + getDp(6)
                it.tvPhotoDes.updateMargin(top = padding)
                windowInsets
            }
        }

    }

    fun onHide(withAnim: Boolean = false) {
        if (withAnim) {
            binding?.root?.hideAnim(AlphaAnimation(1f, 0f))
        } else {
            binding?.root?.gone()
        }
    }

    fun onShow(withAnim: Boolean = false) {
        if (withAnim) {
            binding?.root?.showAnim(alphaShowAnim)
        } else {
            binding?.root?.visible()
        }
    }

    /**
     * 拍完照片后的图片处理，包括裁剪和存储
     */
    fun onPictureTaken(bitmap: Bitmap, sizePair: Pair<Int, Int>) {
        val rect: Rect
        val binding = this.binding ?: return
        // In portrait, the crop keeps the full width and scales the visible height above the
        // panel. For example, a 1080-wide bitmap in a 1080x2340 root with a 540 panel gives a
        // height of 1080*1800/1080 = 1800. In landscape, the same ratio sets the width from
        // bitmap.height instead.
        rect = if (sizePair.first < sizePair.second) {
            Rect(
                0, 0, bitmap.width,
                ((bitmap.width * (binding.root.height - binding.correctBottomBg.height)).toFloat() / binding.root.width).toInt()
            )
        } else {
            Rect(
                0, 0,
                ((bitmap.height * (binding.root.height - binding.correctBottomBg.height)).toFloat() / binding.root.width).toInt(),
                bitmap.height
            )
        }
        val path = File("$studyPhotoCorrectDir${System.currentTimeMillis()}.jpg")
        val saveBitmap = ImageUtils.cropBitmap(bitmap, rect)
        // The path is added only if storing succeeds.
        if (ImageUtils.storeImage(saveBitmap, path)) {
            viewModel.addPhoto(path.path)
        }
        // Both bitmaps are recycled in every case, so callers must not use the passed bitmap
        // afterward.
        saveBitmap.recycle()
        bitmap.recycle()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FileHelper.newDirFile(File(studyPhotoCorrectDir))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding only exists once the view is created, so setup runs here.
        initView()
        initListener()
        initObserver()
        setWindowInsets()
    }

}

/**
 * Every animation passed to hideAnim or showAnim gets this duration in milliseconds.
 */
const val animDuration = 250L

fun View.hideAnim(animation: Animation) {
    // An attached view that is not shown has nothing visible to fade, so it returns early.
    if (isAttachedToWindow && !isShown) return
    // This cancels any running fade, so its end listener cannot change visibility later.
    clearAnimation()
    animation.duration = animDuration
    animation.setAnimationListener(object : CorrectAnalysisDialogView.AnimationImp() {
        override fun onAnimationEnd(animation: Animation) {
            super.onAnimationEnd(animation)
            // Setting the view to gone when the fade ends keeps it hidden.
            this@hideAnim.gone()
        }
    })
    startAnimation(animation)
}

fun View.showAnim(animation: Animation) {
    // Returns early if the view is already shown, and sets it visible only when the fade ends.
    if (isShown) return
    clearAnimation()
    animation.duration = animDuration
    animation.setAnimationListener(object : CorrectAnalysisDialogView.AnimationImp() {
        override fun onAnimationEnd(animation: Animation) {
            super.onAnimationEnd(animation)
            this@showAnim.visible()
        }
    })
    startAnimation(animation)
}
