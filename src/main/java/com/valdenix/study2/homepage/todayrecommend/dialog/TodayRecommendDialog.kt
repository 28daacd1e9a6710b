/*
 * Shows today's recommendations in a full-width dialog fragment anchored to the bottom of the
 * screen, with rows supplied through the adapter's submitList. setData stores the UI state and
 * redraws only while a view binding exists, so state set before the view is created is drawn later
 * by onCreateView. onCreateView inflates the binding, sizes the window, wires up the list, renders
 * the stored state and logs the show event; dismissing the dialog logs the close event. Tapping a
 * task row logs the click, routes to the row's jump URL and closes the dialog.
 */
package com.valdenix.study2.homepage.todayrecommend.dialog

import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import android.content.DialogInterface
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import com.valdenix.study2.homepage.todayrecommend.animator.TodayRecommendItemAnimator
import com.valdenix.study2.homepage.todayrecommend.log.trackTodayRecommendDialogClose
import com.valdenix.study2.homepage.todayrecommend.log.trackTodayRecommendDialogShow
import com.valdenix.study2.homepage.todayrecommend.log.trackTodayRecommendTaskCardClick
import com.valdenix.ui.util.AppWindowCompat
import com.callaria.superclass.base.extensions.fakeBold
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.router.Router
import com.callaria.superclass.study.databinding.LayoutTodayRecommendDialogBinding

internal class TodayRecommendDialog : androidx.fragment.app.DialogFragment() {
    companion object {
        internal const val TAG = "TodayRecommendDialog"
    }

    private var uiState: TodayRecommendDialogUiState? = null
    private var binding: LayoutTodayRecommendDialogBinding? = null

    /**
     * Created on first use in initView. A tap on a row with no data item is ignored, and a row
     * with an empty jump URL is logged and leaves the dialog open.
     */
    private val dialogAdapter: TodayRecommendDialogAdapter
            by lazy {
                TodayRecommendDialogAdapter {
                    val dataItem = (it.dataItem ?: return@TodayRecommendDialogAdapter)
                    trackTodayRecommendTaskCardClick(
                        dataItem.taskType,
                        dataItem.clazzLessonNumber, it.index, "任务列表页"
                    )
                    if (TextUtils.isEmpty(dataItem.jumpUrl)) {
                        Tracker.d("jump url 为空，无法跳转").trackToBizTable()
                    } else {
                        Router.navigation(context, dataItem.jumpUrl)
                        dismiss()
                    }
                }
            }

    override fun getTheme(): Int {
        return com.callaria.superclass.study.R.style.CourseFilterDialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Order matters: setupWindow and initView both need the binding, and updateUi then renders
        // any state passed to setData before the view existed.
        binding = LayoutTodayRecommendDialogBinding.inflate(inflater, container, false)
        setupWindow()
        initView()
        updateUi()
        trackTodayRecommendDialogShow()
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding turns later updateUi calls and inset callbacks into no-ops instead
        // of letting them touch views that are gone.
        binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        trackTodayRecommendDialogClose()
        super.onDismiss(dialog)
    }

    private fun setupWindow() {
        val ctx = requireActivity()
        val height = AppWindowCompat.getCurrentWindowHeight(ctx)
        dialog?.window?.run {
            val params = attributes
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            params.gravity = Gravity.BOTTOM
            // Decor fitting is turned off below, so the window draws behind the navigation bar. To
            // compensate, the root is padded by the bar's height and the list is capped at the
            // window height minus getDp(156). For example, with a 2000 px window and getDp(156)
            // returning 468, the list tops out at 1532 px.
            ViewCompat.setOnApplyWindowInsetsListener(this.decorView) { _, insets ->
                binding?.let {
                    val systemInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
                    val navigationBarBottomHeight = systemInsets.bottom
                    it.root.setPadding(0, 0, 0, navigationBarBottomHeight)
                    val set = ConstraintSet()
                    set.clone(it.root)
                    set.constrainMaxHeight(it.rvTodayRecommend.id, height - getDp(156))
                    set.applyTo(it.root)
                }

                // Insets are returned unconsumed, so they are still passed on to the views below.
                insets
            }

            WindowCompat.setDecorFitsSystemWindows(this, false)
        }
    }

    private fun initView() {
        binding?.run {
            tvTitle.fakeBold()
            closeDialog.setOnClickListener {
                dismiss()
            }

            rvTodayRecommend.run {
                adapter = dialogAdapter
                itemAnimator = TodayRecommendItemAnimator()
            }
        }
    }

    fun setData(uiState: TodayRecommendDialogUiState) {
        this.uiState = uiState
        updateUi()
    }

    private fun updateUi() {
        // There is nothing to draw until setData has supplied a state.
        uiState ?: return
        binding?.run {
            rvTodayRecommend.visible()
            this.tvTitle.text = uiState?.title
            dialogAdapter.submitList(uiState?.todayRecommendUiList)
        }
    }
}
