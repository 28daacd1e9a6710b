/*
 * Shows history learning content in a bottom popup, driven by the view model's UI state. show only
 * asks the view model for data. The collector started in init reacts to each state: loading opens
 * a loading dialog, failure hides it and shows a toast, no data just hides it, and data builds a
 * view and opens the popup. popupDialog tracks the open popup and is cleared by its dismiss
 * action. Because the view model comes from fragment.viewModels(), it is scoped to the passed
 * fragment.
 */
package com.valdenix.study2.history_learning

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.valdenix.study2.history_learning.uistate.HistoryLearningPageState
import com.valdenix.study2.history_learning.view.HistoryLearningView
import com.valdenix.study2.history_learning.viewmodel.HistoryLearningViewModel
import com.valdenix.study2.newhomepage.statistic.trackClickCloseHistoryLearning
import com.valdenix.study2.newhomepage.statistic.trackClickShowHistoryLearning
import com.valdenix.ui.dialog.LoadingDialog
import com.callaria.superclass.base.extensions.getScreenHeight
import com.callaria.superclass.gtui.widget.popup.GTUIPopupBottomDialog
import com.callaria.superclass.study.R
import com.callaria.superclass.ui.toast.ToastManager

class HistoryLearningDialog(val fragment: Fragment) {

    private var popupDialog: GTUIPopupBottomDialog? = null
    private val viewModel: HistoryLearningViewModel by fragment.viewModels()

    init {
        // launchWhenResumed suspends collection while the fragment is not resumed, so states are
        // handled only while it is in the foreground.
        fragment.lifecycleScope.launchWhenResumed {
            viewModel.uiState.collect { uiState ->
                when (uiState.uiStatus) {
                    is HistoryLearningPageState.Loading -> {
                        // The loading dialog needs a context, so it is shown only while the
                        // fragment is attached and resumed.
                        if (fragment.isAdded && fragment.isResumed) {
                            LoadingDialog.show(
                                fragment.requireContext(),
                                cancelable = true
                            )
                        }
                    }
                    is HistoryLearningPageState.Failure -> {
                        LoadingDialog.hide()
                        ToastManager.getInstance().showToast(
                            fragment.requireContext(),
                            fragment.getString(R.string.study2_plan_load_page_failed)
                        )
                    }
                    is HistoryLearningPageState.HasData -> {
                        LoadingDialog.hide()
                        // If the popup is still showing, a repeated data state does not stack a
                        // second popup on top of it.
                        val isShowing = popupDialog?.dialog?.isShowing ?: false
                        if (fragment.isAdded && fragment.isResumed && !isShowing) {
                            val historyLearningView = HistoryLearningView(fragment.requireContext())
                            // The view is first given the screen height. Its height is then
                            // replaced by the pre-measured height for the bound data, so the popup
                            // fits its content.
                            historyLearningView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getScreenHeight())
                            historyLearningView.setOnCloseListener { popupDialog?.dismiss() }
                            historyLearningView.bind(uiState.historyLearningData)
                            val historyLearningViewHeight = historyLearningView.getPreMeasureHeight(uiState.historyLearningData)
                            historyLearningView.layoutParams.height = historyLearningViewHeight
                            // The dismiss action clears the field so the next data state can open
                            // a fresh popup, and it records the close event.
                            popupDialog = GTUIPopupBottomDialog.showDialog(
                                fragmentManager = fragment.childFragmentManager,
                                childView = historyLearningView,
                                dismissAction = {
                                    popupDialog = null
                                    trackClickCloseHistoryLearning()
                                }
                            )
                            trackClickShowHistoryLearning()
                        }
                    }
                    is HistoryLearningPageState.NoData -> {
                        LoadingDialog.hide()
                    }
                }
            }
        }
    }

    /**
     * Nothing is returned here; the outcome arrives through the uiState collector set up in init.
     */
    fun show(categoryId: Long) {
        viewModel.fetchAllHistoryLearningData(categoryId)
    }
}
