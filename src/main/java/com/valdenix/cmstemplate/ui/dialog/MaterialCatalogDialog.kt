/*
 * Shows a bottom-anchored dialog listing a material's chapters, loaded by a view model built from
 * the material id and the selected chapter id. showCatalog stores both ids as arguments and shows
 * the dialog. onViewCreated then sizes the window, wires the list and starts collecting catalog
 * state. Each emission switches the view between the list and a state view for loading, failure or
 * no data. Tapping a chapter passes it to onMaterialChapterClick and then closes the dialog.
 */
package com.valdenix.cmstemplate.ui.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.valdenix.cmstemplate.R
import com.valdenix.cmstemplate.data.MaterialChapterUiState
import com.valdenix.cmstemplate.databinding.CmsLayoutMaterialCatalogBinding
import com.valdenix.cmstemplate.ui.adapter.MaterialChapterAdapter
import com.valdenix.cmstemplate.ui.itemdecoration.MaterialDownloadDecoration
import com.valdenix.cmstemplate.viewmodel.MaterialCatalogViewModel
import com.valdenix.cmstemplate.viewmodel.MaterialCatalogViewModelFactory
import com.valdenix.ui.data.UiStatusLite
import com.valdenix.ui.util.AppWindowCompat
import com.callaria.superclass.base.extensions.argument
import com.callaria.superclass.base.extensions.fragmentViewBinding
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class MaterialCatalogDialog : DialogFragment(R.layout.cms_layout_material_catalog) {

    private val binding: CmsLayoutMaterialCatalogBinding? by fragmentViewBinding(CmsLayoutMaterialCatalogBinding::bind)
    /**
     * Both ids are argument-backed, so they must be assigned before the dialog is shown;
     * showCatalog does this before calling show.
     */
    private var materialId: String by argument("")
    private var selectedChapterId: String by argument("")
    /**
     * The factory runs only on first access to viewModel, which happens in observerState after the
     * arguments are set.
     */
    private val viewModel by viewModels<MaterialCatalogViewModel> {
        MaterialCatalogViewModelFactory(
            materialId,
            selectedChapterId
        )
    }

    /**
     * The adapter is created on first use in initView; the NONE mode skips locking, which holds
     * while it is only touched on the main thread.
     */
    private val chapterAdapter: MaterialChapterAdapter by lazy(LazyThreadSafetyMode.NONE) {
        // The chapter is forwarded to the callback before dismiss, so the caller gets the choice
        // even though the dialog closes.
        MaterialChapterAdapter {
            onMaterialChapterClick.invoke(it)
            dismiss()
        }
    }

    override fun getTheme(): Int {
        return R.style.AddressDialog
    }

    companion object {
        fun showCatalog(
            materialId: String,
            selectedChapterId: String,
            fm: FragmentManager
        ): MaterialCatalogDialog {
            return MaterialCatalogDialog().apply {
                this.materialId = materialId
                this.selectedChapterId = selectedChapterId
                show(fm, "MaterialCatalogDialog")
            }
        }
    }

    /**
     * Defaults to a no-op so a click before the caller assigns a handler does nothing.
     */
    var onMaterialChapterClick: (MaterialChapterUiState) -> Unit = {}

    /**
     * The adapter is attached in initView before collection starts, so the first chapter list has
     * somewhere to go.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupWindow()
        initView()
        observerState()
    }


    private fun initView() {
        binding?.let { b ->
            b.cmsIvCatalogClose.setOnClickListener {
                dismiss()
            }
            b.cmsRvMaterialCatalog.apply {
                adapter = chapterAdapter
                addItemDecoration(MaterialDownloadDecoration())
            }
        }
    }

    private fun observerState() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED and restarts when it
            // returns; collectLatest drops an unfinished render when a newer state arrives.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.materialCatalogState.collectLatest {
                    when (it.uiStatus) {
                        UiStatusLite.FirstLoading -> {
                            renderLoading()
                        }
                        UiStatusLite.FirstLoadingFailed -> {
                            renderFailed()
                        }
                        UiStatusLite.FirstLoadingSuccess -> {
                            renderSuccess(it.chapters)
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    private fun renderLoading() {
        binding?.let { b ->
            showStateView(b)
            b.cmsCatalogStateView.loading("正在加载...")
        }
    }

    /**
     * The retry action calls fetchMaterialCatalog, whose new states reach this same collector.
     */
    private fun renderFailed() {
        binding?.let { b ->
            showStateView(b)
            b.cmsRvMaterialCatalog.gone()
            b.cmsCatalogStateView.state(1006) {
                viewModel.fetchMaterialCatalog()
            }
        }
    }

    /**
     * A successful but empty result is shown as a no-data message instead of an empty list.
     */
    private fun renderSuccess(chapters: List<MaterialChapterUiState>) {
        if (chapters.isEmpty()) {
            renderNoData()
        } else {
            renderChapterData(chapters)
        }
    }

    private fun renderNoData() {
        binding?.let { b ->
            showStateView(b)
            b.cmsCatalogStateView.stateImgAndHintText(
                R.drawable.ui_ic_content_deleted,
                "该资料已下架，更多资料敬请期待"
            )
        }
    }

    private fun renderChapterData(chapters: List<MaterialChapterUiState>) {
        binding?.let { b ->
            showContent(b)
            chapterAdapter.submitList(chapters)
        }
    }

    /**
     * showContent and showStateView each leave exactly one of the list and the state view visible.
     */
    private fun showContent(b: CmsLayoutMaterialCatalogBinding) {
        b.cmsCatalogStateView.gone()
        b.cmsRvMaterialCatalog.visible()
    }

    private fun showStateView(b: CmsLayoutMaterialCatalogBinding) {
        b.cmsRvMaterialCatalog.gone()
        b.cmsCatalogStateView.visible()
    }

    /**
     * The window spans the full width and 80% of the current window height, anchored at the
     * bottom; a 2000 px window gives a 1600 px dialog.
     */
    private fun setupWindow() {
        val screenHeight = AppWindowCompat.getCurrentWindowHeight(requireActivity())
        dialog?.window?.let { window ->
            val wlp: WindowManager.LayoutParams = window.attributes
            wlp.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = (screenHeight * 0.8).toInt()
                gravity = Gravity.BOTTOM
            }
            // Keep the content above the navigation bar
            ViewCompat.setOnApplyWindowInsetsListener(window.decorView) { _, insets ->
                binding?.let { b ->
                    val bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                    // Returning the insets unconsumed lets child views still receive them.
                    b.root.setPadding(0, 0, 0, bottom)
                }
                return@setOnApplyWindowInsetsListener insets
            }
            // With this off, the window draws behind the system bars, so the inset listener above
            // supplies the bottom padding itself.
            WindowCompat.setDecorFitsSystemWindows(window, false)
        }
    }

}
