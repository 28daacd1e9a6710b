/*
 * Shows a material's introduction in a dialog that is pinned to the bottom of the screen, as
 * either text or an image. onStart makes the window full-width at the bottom and hides the
 * navigation bar. onViewCreated wires the close button, caps the dialog height and collects header
 * state from a view model shared with the activity. Only Success states change the views.
 */
package com.valdenix.cmstemplate.ui.dialog

import android.os.Bundle
import android.os.SystemClock
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.valdenix.cmstemplate.R
import com.valdenix.cmstemplate.api.model.MaterialDescType
import com.valdenix.cmstemplate.data.VideoHeaderUiState
import com.valdenix.cmstemplate.databinding.CmsDialogMaterialProfileBinding
import com.valdenix.cmstemplate.viewmodel.VideoMaterialViewModel
import com.valdenix.cmstemplate.viewmodel.VideoMaterialViewModelFactory
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.extensions.dp
import com.callaria.superclass.base.extensions.fragmentViewBinding
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.ktx.R as KtxR
import com.callaria.superclass.ui.utils.DisplayUtils
import com.callaria.superclass.ui.utils.ImageRender
import kotlinx.coroutines.launch

class MaterialProfileDialog(
    val materialId: String = "",
    val cmsCategoryIds: List<Int> = emptyList()
) : DialogFragment(R.layout.cms_dialog_material_profile) {

    override fun getTheme() = R.style.DataSheet

    override fun onStart() {
        super.onStart()
        dialog?.let { d ->
            d.window?.let { window ->
                val displayParams = window.attributes
                displayParams.width = ViewGroup.LayoutParams.MATCH_PARENT // 可用空间
                displayParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                displayParams.gravity = Gravity.BOTTOM // 底部弹出
                window.attributes = displayParams
                // Pushes the changed attributes to the already attached decor view so the new size
                // and gravity take effect at once.
                window.windowManager.updateViewLayout(window.decorView, window.attributes)
            }
        }
        // Runs on every start, after the dialog window exists, so the flags are set again each
        // time the dialog becomes visible.
        setHideNavigation()
    }

    private val binding by fragmentViewBinding(CmsDialogMaterialProfileBinding::bind)

    // The view model is shared with the hosting activity
    private val viewModel by viewModels<VideoMaterialViewModel>({ requireActivity() }) {
        // The factory is used only when the activity has no VideoMaterialViewModel yet. Otherwise
        // the existing instance is returned and these arguments are ignored.
        VideoMaterialViewModelFactory(materialId, cmsCategoryIds)
    }

    private fun setHideNavigation() {
        dialog?.window?.run {
            decorView.run {
                val uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                systemUiVisibility = uiOptions
                // Re-apply the flags whenever the system shows the navigation bar again
                setOnSystemUiVisibilityChangeListener {
                    // Reassigns only when the flags differ, so the listener does not keep
                    // re-setting identical flags.
                    if (systemUiVisibility != uiOptions) {
                        systemUiVisibility = uiOptions
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.let { binding ->
            // Ignore repeated clicks within 600 ms
            binding.ivClose.setOnClickListener {
                // The tag holds the time of the last accepted click. A missing tag reads as 0, so
                // the first click passes.
                val lastClickTime = (it.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
                if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                    dismiss()
                    // The timestamp is stored only when a click is accepted, so the 600 ms window
                    // counts from the last dismiss.
                    it.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
            // For example, on a 2400 px tall display at density 3, 160 dp is 480 px, so the max
            // height is 1920 px.
            binding.root.maxHeight = (DisplayUtils.getDisplayPixelHeight(IAppContext.application) - 160.dp)
        }
        val minState = Lifecycle.State.STARTED
        require(minState != Lifecycle.State.INITIALIZED && minState != Lifecycle.State.DESTROYED) {
            "minState must be between INITIALIZED and DESTROYED"
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and restarts on return, so
            // the latest state is drawn again.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(minState) {
                viewModel.videoHeaderUiState.collect { renderHeaderState(it) }
            }
        }
    }

    private fun renderHeaderState(state: VideoHeaderUiState) {
        if (state is VideoHeaderUiState.Success) {
            binding?.let { binding ->
                if (state.videoDesc.introType == MaterialDescType.TXT) {
                    binding.tvContent.visible()
                    binding.tvContent.text = state.videoDesc.introContent
                    binding.ivContent.gone()
                } else {
                    binding.ivContent.visible()
                    ImageRender.getInstance().setImage(binding.ivContent, state.videoDesc.introContent, R.color.cms_color_d9d9d9)
                    binding.tvContent.gone()
                }
            }
        }
    }

    companion object {
        fun show(fm: FragmentManager, materialId: String, cmsCategoryIds: List<Int>) {
            // showNow commits the transaction immediately, under a fixed tag.
            MaterialProfileDialog(materialId, cmsCategoryIds).showNow(fm, "MaterialProfileDialog")
        }
    }
}
