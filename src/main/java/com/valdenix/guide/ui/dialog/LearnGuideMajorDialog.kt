/*
 * Presents a bottom sheet, sized to 80% of the display height, where a user picks a major from
 * either a tree panel or a search panel. Both panels are child fragments in one container, and the
 * dialog switches between them with hide and show transactions. The companion show() sets
 * callback, code and passMajor before the dialog is shown. onActivityCreated then passes code to
 * the view model, sets the title and adds both panels. A pick in either panel dismisses the dialog
 * first and then forwards the major to the outer callback.
 */
package com.valdenix.guide.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import com.valdenix.guide.R
import com.valdenix.guide.data.LearnGuideCode
import com.valdenix.guide.data.LearnGuideMajor
import com.valdenix.guide.databinding.DialogLearnGuideMajorBinding
import com.valdenix.guide.ui.fragment.LearnGuideMajorSearchFragment
import com.valdenix.guide.ui.fragment.LearnGuideMajorTreeFragment
import com.valdenix.guide.viewmodel.LearnGuideMajorViewModel
import com.callaria.superclass.base.extensions.dp
import com.callaria.superclass.base.extensions.fakeBold
import com.callaria.superclass.base.extensions.screenHeight
import com.callaria.superclass.gtui.utils.GTUIDrawableHelper
import com.callaria.superclass.gtui.widget.picker.BaseBottomDialog
import com.callaria.superclass.ktx.R as KtxR

class LearnGuideMajorDialog : BaseBottomDialog() {

    /**
     * Inflated on first access, which getContentView triggers; it needs an attached context
     * because it calls requireContext.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        DialogLearnGuideMajorBinding.inflate(
            LayoutInflater.from(requireContext()), null, false
        )
    }

    /**
     * Reuses a fragment already registered under the tag "tree", or creates one, and binds
     * passMajor and the hooks to it either way. passMajor is read only at this first access, so it
     * must be set before then.
     */
    private val treeFragment by lazy(LazyThreadSafetyMode.NONE) {
        (childFragmentManager.findFragmentByTag("tree") as? LearnGuideMajorTreeFragment
            ?: LearnGuideMajorTreeFragment()).also {
            it.passMajor = passMajor
            it.callback = object : LearnGuideMajorDialogCallback{
                override fun onMajorSelect(select: LearnGuideMajor) {
                    dismissAllowingStateLoss()
                    callback?.onMajorSelect(select)
                }
            }

            it.searchInputClick = {
                showSearchFragment()
            }
        }
    }
    /**
     * Same lookup-or-create for the tag "search"; its hooks either return to the tree panel or
     * close the dialog on a pick.
     */
    private val searchFragment by lazy(LazyThreadSafetyMode.NONE) {
        (childFragmentManager.findFragmentByTag("search") as? LearnGuideMajorSearchFragment
            ?: LearnGuideMajorSearchFragment()).also {
            it.onInitPanelClick = {
                showTreeFragment()
            }
            it.callback = object : LearnGuideMajorDialogCallback{
                override fun onMajorSelect(select: LearnGuideMajor) {
                    dismissAllowingStateLoss()
                    callback?.onMajorSelect(select)
                }
            }
        }
    }

    private val vm: LearnGuideMajorViewModel by viewModels()

    var passMajor: LearnGuideMajor? = null

    var callback: LearnGuideMajorDialogCallback? = null

    /**
     * Defaults to graduate majors, and initView chooses the title from it.
     */
    var code: LearnGuideCode = LearnGuideCode.GRADUATE_MAJOR
    override fun getContentView(): View = binding.root
    /**
     * Adds both panels in one transaction, with tree shown and search hidden, so later switching
     * only needs hide and show. The step is skipped when both panels are already added.
     */
    private fun addFragments() {
        if (treeFragment.isAdded && searchFragment.isAdded) return
        childFragmentManager.beginTransaction()
            .add(R.id.panel_layout, treeFragment, "tree").show(treeFragment)
            .add(R.id.panel_layout, searchFragment, "search").hide(searchFragment)
            .commitAllowingStateLoss()
    }

    private fun initData() {
        vm.questionCode = code
    }

    /**
     * Sets the bottom padding of the content to the navigation bar inset on each inset pass, so
     * the panels end above the bar, and returns the insets unchanged.
     */
    private fun initInsets() {
        dialog?.window?.decorView?.let {
            ViewCompat.setOnApplyWindowInsetsListener(it) { _, windowInsets ->
                val insets = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars())
                binding.contentLayout.setPadding(
                    binding.contentLayout.paddingLeft,
                    binding.contentLayout.paddingTop,
                    binding.contentLayout.paddingRight,
                    insets.bottom,
                )
                windowInsets
            }
        }
    }

    private fun initView() {
        binding.titleTv.fakeBold(600)
        binding.titleTv.text = if (code == LearnGuideCode.GRADUATE_MAJOR) {
            "请选择意向专业"
        } else {
            "请选择本科专业"
        }
        binding.closeIv.setOnClickListener {
            // ignore repeated clicks within 600 ms of the last handled one
            val lastClickTime = (it.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
            if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                dismissAllowingStateLoss()
                // The time is stored only when a click is handled, so ignored clicks do not extend
                // the window.
                it.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
        addFragments()
    }

    /**
     * Clears the view model's results and the input each time, so every visit to search starts
     * empty.
     */
    fun showSearchFragment() {
        childFragmentManager.beginTransaction()
            .hide(treeFragment).show(searchFragment)
            .commitAllowingStateLoss()
        vm.clearSearchData()
        searchFragment.clearInput()
        searchFragment.showCursorAndKeyboard()
    }

    /**
     * Only changes visibility; search state stays until the next showSearchFragment clears it.
     */
    fun showTreeFragment() {
        childFragmentManager.beginTransaction()
            .show(treeFragment).hide(searchFragment)
            .commitAllowingStateLoss()
    }

    companion object {
        /**
         * Sets all three values before show, so the lazy panels and initView can read them.
         */
        fun show(fm: FragmentManager, code: LearnGuideCode, passMajor: LearnGuideMajor?, callback: LearnGuideMajorDialogCallback? = null) {
            LearnGuideMajorDialog().let {
                it.callback = callback
                it.code = code
                it.passMajor = passMajor
                it.show(fm, "major")
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initInsets()
        initData()
        initView()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Falls back to screenHeight when there is no context; a 2400 px display gives a sheet of
        // 1920 px.
        val height = context?.resources?.displayMetrics?.heightPixels?.toDouble()?: screenHeight.toDouble()
        height.times(0.8).apply {
            val lp = dialog.window?.attributes
            lp?.width = WindowManager.LayoutParams.MATCH_PARENT
            lp?.height = this.toInt()
            dialog.window?.attributes = lp
            dialog.window?.let {
                // Resizes the window when the keyboard opens for search.
                it.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            }
            // Drops the base container background and moves a white drawable with 20 dp radii onto
            // the content layout.
            mContentView.background = null
            val radius = GTUIDrawableHelper.getRadiusFloatArray(20.dp, 0, 20.dp, 0, 0)
            val drawable =  GTUIDrawableHelper.getBackgroundDrawable(
                ContextCompat.getColor(requireContext(), R.color.gtui_color_white),
                0,
                0,
                0,
                radius,
                false
            )
            binding.contentLayout.background = drawable
        }
        return dialog
    }
}
