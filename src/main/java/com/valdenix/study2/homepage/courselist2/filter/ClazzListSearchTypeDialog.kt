/*
 * Shows the search type choices in a dialog pinned to the top of the screen at an offset passed in
 * the arguments, and applies the tapped choice as a filter. onCreateView inflates the layout, then
 * setupWindow reads the arguments and sizes the window, and then initView attaches the adapter.
 * Tapping a row dismisses the dialog, logs the click and sends a FilterUiState to one of two
 * activity-scoped view models. Touches outside dialogScope also dismiss, after which the callback
 * from setDismissCallback runs.
 */
package com.valdenix.study2.homepage.courselist2.filter

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import com.valdenix.study2.homepage.courselist2.ClazzListViewModel
import com.valdenix.study2.homepage.courselist2.FilterUiState
import com.valdenix.study2.homepage.courselist2.log.trackSearchTypeItemClick
import com.valdenix.study2.newhomepage.viewmodel.StudyCenterViewModel3
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.study.R
import com.callaria.superclass.study.databinding.LayoutClazzListSearchDialogBinding

class ClazzListSearchTypeDialog : DialogFragment() {
    private val clazzListViewModel by activityViewModels<ClazzListViewModel>()
    private val studyCenterViewModel3 by activityViewModels<StudyCenterViewModel3>()
    private var dismissCallback: (() -> Unit)? = null
    /**
     * Set in onCreateView and cleared in onDestroyView; after that, the touch listener sees null
     * and consumes nothing.
     */
    private var binding: LayoutClazzListSearchDialogBinding? = null

    private fun initView() {

        binding?.rvSearchType?.apply {
            adapter = searchTypeAdapter
            itemAnimator = null
        }
    }

    /**
     * Lazy, so setData can submit a list before the view exists; initView then attaches this same
     * instance.
     */
    private val searchTypeAdapter by lazy {
        ClazzListSearchTypeAdapter { state ->
            dismiss()
            trackSearchTypeItemClick(state.type, state.searchCode, state.searchDesc)
            MyLogger.d("GGGGGG", "isBff" + isBff)
            if (isBff) {
                studyCenterViewModel3.filterBy(
                    FilterUiState(
                        state.type,
                        state.searchType,
                        state.searchCode,
                        state.searchDefaultDesc,
                        state.searchDesc
                    )
                )
            } else {
                clazzListViewModel.filterBy(
                    FilterUiState(
                        state.type,
                        state.searchType,
                        state.searchCode,
                        state.searchDefaultDesc,
                        state.searchDesc
                    )
                )
            }
        }

    }

    override fun getTheme(): Int {
        return R.style.CourseSort
    }

    private fun isTouchOutSide(targetView: View, event: MotionEvent): Boolean {
        val actionMasked = event.actionMasked
        val x = event.x.toInt()
        val y = event.y.toInt()
        // True for an ACTION_DOWN whose coordinates fall outside 0 until the target's width or
        // height, or for any ACTION_OUTSIDE; with a target 1080 wide, x = 1080 already counts as
        // outside.
        return actionMasked == MotionEvent.ACTION_DOWN && (x < 0 || x >= targetView.width || y < 0 || y >= targetView.height) || actionMasked == MotionEvent.ACTION_OUTSIDE
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupWindow() {
        // This is the activity decor view's height, or 0 when the activity has no window.
        val statusBarHeight = requireActivity().window?.let {
            val decorView = it.decorView
            decorView.height
        } ?: 0
        val topLocation = requireArguments().getInt(KEY_TOP_LOCATION, 0)
        isBff = requireArguments().getBoolean(KEY_IS_BFF,false)
        dialog?.window?.run {
            attributes.also {
                it.width = ViewGroup.LayoutParams.MATCH_PARENT
                // With a decor height of 2000 and topLocation 300, the dialog is 1700 tall, starts
                // at y = 300 and reaches the bottom; a 0 height falls back to WRAP_CONTENT.
                it.height =
                    if (statusBarHeight > 0) statusBarHeight - topLocation else ViewGroup.LayoutParams.WRAP_CONTENT
                it.gravity = Gravity.TOP
                it.y = topLocation
            }
            //标记decorView不适应系统窗口，也就是说将全屏下的拉伸处理权交给使用者（这里也只有这样才能把decorView的高度设置为屏幕高度）
            WindowCompat.setDecorFitsSystemWindows(this, false)

            //获取到decorView
            decorView.setOnTouchListener { v, event ->
                var res = false
                binding?.run {
                    if (isTouchOutSide(dialogScope, event)) {
                        dismiss()
                        res = true
                    }
                }
                res
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = LayoutClazzListSearchDialogBinding.inflate(inflater, container, false)
        // binding is assigned first so the touch listener installed here can reach dialogScope.
        setupWindow()
        initView()
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after each dismissal, including the ones triggered by row taps and outside touches.
        dismissCallback?.invoke()
    }

    fun setData(data: List<ClazzListSearchTypeUiState>) {
        searchTypeAdapter.submitList(data)
    }

    fun setDismissCallback(callback: () -> Unit) {
        dismissCallback = callback
    }

    /**
     * Stays false until setupWindow copies KEY_IS_BFF from the arguments; it chooses which view
     * model receives the filter.
     */
    internal var isBff = false
    companion object {
        const val TAG = "GGGGGGG"
        private const val KEY_TOP_LOCATION = "SearchTypeDialog.topLocation"
        private const val KEY_IS_BFF = "extraIsBff"
        /**
         * The values go into the arguments Bundle, so they survive recreation of the fragment;
         * setupWindow reads them back.
         */
        fun newInstance(topLocation:Int = 0,isBff:Boolean = false) =  ClazzListSearchTypeDialog()
            .apply {
                arguments = Bundle().apply {
                    putInt(KEY_TOP_LOCATION,topLocation)
                    putBoolean(KEY_IS_BFF,isBff)
                    MyLogger.d("GGGGGG", "isBff1 " + isBff)
                }
            }

    }
}
