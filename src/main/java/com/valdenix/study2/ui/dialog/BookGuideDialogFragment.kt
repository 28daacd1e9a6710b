/*
 * Shows a full-screen, non-cancelable dialog with a book-binding guide image. The image URL is
 * read once from shared storage and then cleared, falling back to a fixed URL when none is stored.
 * The action buttons are made visible only after a bitmap arrives. The primary button checks
 * camera permission and hardware before routing to the scan screen. The secondary and close
 * buttons just dismiss, and each button press and the dialog's appearance are reported through
 * tracking calls.
 */
package com.valdenix.study2.ui.dialog

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.DialogFragment
import com.alibaba.android.arouter.launcher.ARouter
import com.valdenix.study2.R
import com.valdenix.study2.databinding.DialogFragmentBookGuideBinding
import com.valdenix.study2.statistic.trackBindButtonClick
import com.valdenix.study2.statistic.trackBookGuideShow
import com.valdenix.study2.statistic.trackTalkLatterClick
import com.valdenix.course.util.DialogImmersiveUtils
import com.valdenix.ui.extension.checkCameraPermission
import com.valdenix.ui.extension.toast
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.updateMargin
import com.callaria.superclass.base.extensions.maxOfStatusBarAndDisplayCutout
import com.callaria.superclass.base.permission.RuntimePermissionManager
import com.callaria.superclass.base.storage.v2.Storage
import com.callaria.superclass.base.utils.DeviceUtils
import com.callaria.superclass.ui.render.listener.BitmapLoadListenerImpl
import com.callaria.superclass.ui.utils.ImageRender
import kotlin.LazyThreadSafetyMode

class BookGuideDialogFragment : DialogFragment() {

    private var mRuntimePermissionManager: RuntimePermissionManager? = null

    /**
     * The binding is inflated from the fragment's own layoutInflater on first access, which
     * happens in onCreateView. It is not thread-safe, so it must only be touched on the main
     * thread.
     */
    private val binding: DialogFragmentBookGuideBinding by lazy(LazyThreadSafetyMode.NONE) { DialogFragmentBookGuideBinding.inflate(layoutInflater) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = binding.root.apply {
        DialogImmersiveUtils.getInstance().apply {
            setDialogWindowStyle(dialog?.window)
            setStatusBarTextColor(dialog?.window, true)
        }
        // Pushes the close button below the status bar or display cutout, whichever is larger,
        // plus 10dp. It also lifts the root above the navigation bar, and returns the insets
        // unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(this) { _, insets ->
            val bottomBarInset = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            binding.closeBtn.updateMargin(top = insets.maxOfStatusBarAndDisplayCutout() + getDp(10))
            binding.root.updateMargin(bottom = bottomBarInset)
            insets
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mRuntimePermissionManager?.recycle(this)
    }

    /**
     * Listeners and content are set up before the show event is tracked, so the event fires only
     * once the view is ready.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initListener()
        trackBookGuideShow()
    }

    private fun initListener() {
        binding.apply {
            secondaryBtn.setOnClickListener {
                trackTalkLatterClick()
                dismiss()
            }
            primaryBtn.setOnClickListener {
                trackBindButtonClick()
                jumpScan()
            }
            closeBtn.setOnClickListener {
                dismiss()
            }
        }
    }


    private fun initView() {
        val urlString = Storage.commonPrefs.getString("bookBindingGuideUrl", "")
        // A null or blank stored value falls back to the built-in guide image URL.
        val currentUrl = if (urlString.isNullOrBlank()) "https://images.example/2134106399_mvock7f1.png" else urlString

        ImageRender.getInstance()
            .load(
                binding.guideImg.context,
                currentUrl,
                object : BitmapLoadListenerImpl() {
                    // A null bitmap leaves the buttons in their layout state, so the user can only
                    // leave through the close button.
                    override fun onBitmapGet(bitmap: Bitmap?) {
                        bitmap?.let {
                            binding.primaryBtn.visibility = View.VISIBLE
                            binding.secondaryBtn.visibility = View.VISIBLE
                            binding.guideImg.setImageBitmap(it)
                        }
                    }
                }
            )
        // The stored URL is cleared right after the load is requested. A later showing therefore
        // uses the fallback unless the key is written again.
        Storage.commonPrefs.putString("bookBindingGuideUrl", "")
    }

    private fun jumpScan() {
        // Even after permission is granted, a device without a camera gets a toast and the dialog
        // stays open; only a successful navigation dismisses it.
        checkCameraPermission(permissionFragment = this, onSuccess = {
            if (!DeviceUtils.hasCamera()) {
                val string = getString(R.string.album_photo_picker_no_camera)
                string.toast()
            } else {
                ARouter.getInstance().build("/study2/multi")
                    .navigation(context)
                dismiss()
            }
        })
    }

    companion object {
        fun newInstance(): BookGuideDialogFragment {
            val fragment = BookGuideDialogFragment()
            DialogImmersiveUtils.getInstance().apply {
                setDialogFragmentStyle(fragment, R.style.BookGuideDialogTheme)
            }

            fragment.run {
                // A non-cancelable dialog is not dismissed by back presses or outside touches, so
                // only the buttons close it.
                isCancelable = false
            }
            return fragment
        }
    }
}
