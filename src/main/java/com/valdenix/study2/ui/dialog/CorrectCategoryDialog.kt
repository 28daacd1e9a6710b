/*
 * Shows a full-screen dialog that lists the view model's correctState entries as numbered rows
 * with thumbnails, marking the row at defaultPosition as activated. The window is set up first,
 * then the list. Tapping a row passes its adapter position to clickListener and closes the dialog.
 * showCategory builds the dialog from a caller's bundle and a default position, shows it, and
 * returns it so the caller can set clickListener.
 */
package com.valdenix.study2.ui.dialog

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.valdenix.study2.R
import com.valdenix.study2.data.CorrectAnalysisUIState
import com.valdenix.study2.databinding.DialogCorrectCategoryBinding
import com.valdenix.study2.databinding.ItemCorrectCategoryBinding
import com.valdenix.study2.viewmodel.CorrectResultViewModel
import com.callaria.superclass.base.extensions.argument
import com.callaria.superclass.base.extensions.fragmentViewBinding
import com.callaria.superclass.common.image.utils.ImageUtil
import com.callaria.superclass.ktx.setSafeClickListener
import com.callaria.superclass.ui.render.listener.BitmapLoadListenerImpl
import com.callaria.superclass.ui.utils.ImageRender
import android.os.Bundle

class CorrectCategoryDialog : DialogFragment(R.layout.dialog_correct_category) {

    private val binding: DialogCorrectCategoryBinding? by fragmentViewBinding(
        DialogCorrectCategoryBinding::bind
    )

    override fun getTheme(): Int {
        return R.style.fullScreenDialog
    }

    private val viewModel: CorrectResultViewModel by viewModels()

    /**
     * Called with the tapped row's position just before the dismiss. If null, a tap only closes
     * the dialog.
     */
    var clickListener: ((position: Int) -> Unit)? = null

    private var defaultPosition: Int by argument(0)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupWindow()
        initView()
    }

    private fun initView() {
        binding?.apply {
            ivClose.setSafeClickListener(600) {
                dismiss()
            }
            recycleView.run {
                setHasFixedSize(true)
                // The adapter reads correctState once per count or bind and does not observe it,
                // so the list shows the state as it was when the rows were laid out.
                adapter = CategoryAdapter {
                    clickListener?.invoke(it)
                    dismiss()
                }
            }
        }
    }

    private fun setupWindow() {
        dialog?.apply {
            window?.let {
                it.attributes.apply {
                    width = WindowManager.LayoutParams.MATCH_PARENT
                    height = WindowManager.LayoutParams.MATCH_PARENT
                }
                // With decor fitting turned off below, the list would run under the navigation
                // bar. The bottom padding equals the bar's height, for example 48 pixels. The
                // insets are returned unconsumed so other views still receive them.
                ViewCompat.setOnApplyWindowInsetsListener(it.decorView) { _, insets ->
                    binding?.recycleView
                        ?.setPadding(
                            0,
                            0,
                            0,
                            insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                        )
                    insets
                }
                WindowCompat.setDecorFitsSystemWindows(it, false)
            }
        }
    }

    inner class CategoryAdapter(private val clickListener: (Int) -> Unit) :
        RecyclerView.Adapter<CategoryAdapter.CategoryVH>() {

        inner class CategoryVH(
            private val binding: ItemCorrectCategoryBinding,
            val clickListener: (Int) -> Unit
        ) :
            RecyclerView.ViewHolder(binding.root) {

            init {
                // The position is read when the tap happens, not when the row is bound, so rows
                // that have moved report their current index.
                binding.root.setSafeClickListener(600) { clickListener(bindingAdapterPosition) }
            }

            @SuppressLint("SetTextI18n")
            fun onBind(uiState: CorrectAnalysisUIState?) {
                // Positions are zero-based, so the row at position 0 shows "1".
                binding.tvIndex.text = "${bindingAdapterPosition + 1}"
                // With defaultPosition 2, only the third row, labelled "3", is activated. This
                // reflects the position given when the dialog opened, not later taps.
                binding.ivCover.isActivated = bindingAdapterPosition == defaultPosition
                uiState?.let { state ->
                    ImageRender.getInstance()
                        .load(binding.tvIndex.context, state.localPath, object : BitmapLoadListenerImpl() {
                            override fun onBitmapGet(bmp: Bitmap?) {
                                bmp?.let {
                                    // A rotate of 0 keeps the loaded bitmap as it is. Any other
                                    // value, such as 90, sets a rotated copy made by ImageUtil.
                                    binding.ivCover.setImageBitmap(if (state.rotate != 0) ImageUtil.rotateImageView(it, state.rotate) else it)
                                }
                            }
                        })
                }
            }

        }

        override fun getItemCount(): Int = viewModel.correctState.value.size

        override fun onBindViewHolder(holder: CategoryVH, position: Int) =
            holder.onBind(viewModel.correctState.value.getOrNull(position))

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryVH =
            CategoryVH(
                ItemCorrectCategoryBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ), parent, false
                ), clickListener
            )

    }

    companion object {
        fun showCategory(
            fm: FragmentManager,
            defaultPosition: Int,
            bundle: Bundle
        ): CorrectCategoryDialog {
            val dialog = CorrectCategoryDialog()
            dialog.arguments = bundle
            dialog.defaultPosition = defaultPosition
            dialog.show(fm, "CorrectCategoryDialog")
            return dialog
        }
    }

}
