/*
 * A dialog anchored to the bottom of the screen lets the user choose course type, status and
 * subject filters. Selections live in an activity-scoped CourseFilterViewModel, and the confirmed
 * choice goes to MyCoursesViewModel. onCreateView inflates the binding, sizes the window, wires
 * three grid lists and starts collecting filter state. onStart then asks for filters, and each
 * emitted FilterState switches the view between content, loading and empty states. Item taps
 * update the filter view model and record a statistic, while confirm hands the confirmed values to
 * the course view model and dismisses.
 */
package com.valdenix.study2.homepage.courselist.filter

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import com.valdenix.study2.homepage.common.UiStatus
import com.valdenix.study2.homepage.courselist.MyCoursesViewModel
import com.valdenix.study2.homepage.courselist.filter.model.FilterState
import com.valdenix.study2.homepage.courselist.filter.model.SelectedItem
import com.valdenix.study2.homepage.statistic.trackFilterStatusClick
import com.valdenix.study2.homepage.statistic.trackFilterSubjectClick
import com.valdenix.study2.homepage.statistic.trackFilterTypeClick
import com.valdenix.ui.itemdecoration.GridItemDecoration
import com.valdenix.ui.util.AppWindowCompat
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.study.R
import com.callaria.superclass.study.databinding.Study2LayoutCourseFilterBinding
import kotlinx.coroutines.launch

class CourseFilterDialog : DialogFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView so the view hierarchy is not held past the
     * view's lifetime; every helper returns early while it is null.
     */
    private var binding: Study2LayoutCourseFilterBinding? = null

    /**
     * Both view models are scoped to the hosting activity, so their state outlives this dialog and
     * is shared with the course list.
     */
    private val courseViewModel by activityViewModels<MyCoursesViewModel>()
    private val filterViewModel by activityViewModels<CourseFilterViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = Study2LayoutCourseFilterBinding.inflate(inflater, container, false)
        // Runs from onCreateView because DialogFragment has already created its dialog and window
        // by this point.
        setupWindow()
        initView()
        subscribeForUi()
        return binding?.root
    }

    override fun getTheme(): Int {
        return R.style.CourseFilterDialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()

        // Fetching on every start means each time the dialog is shown the lists are requested
        // again.
        filterViewModel.fetchFilters()
    }

    /**
     * Lazy adapters are built once per fragment instance and reused if the view is recreated; the
     * callback receives the tapped item, whose value's iDisplayId is tracked.
     */
    private val typeFilterAdapter by lazy {
        CourseFilterAdapter {
            filterViewModel.selectTypeFilter(it)
            trackFilterTypeClick(it.value.iDisplayId)
        }
    }

    private val statusFilterAdapter by lazy {
        CourseFilterAdapter {
            filterViewModel.selectStatusFilter(it)
            trackFilterStatusClick(it.value.iDisplayId)
        }
    }

    private val subjectFilterAdapter by lazy {
        CourseFilterAdapter {
            filterViewModel.selectSubjectFilter(it)
            // Subject tracking passes the whole value rather than an id.
            trackFilterSubjectClick(it.value)
        }
    }

    private fun initView() {
        val binding = binding ?: return

        setupFilter(binding.rvTypeFilter, typeFilterAdapter)
        setupFilter(binding.rvStatusFilter, statusFilterAdapter)
        setupFilter(binding.rvSubjectFilter, subjectFilterAdapter)

        binding.closeFilter.setOnClickListener {
            dismiss()
        }

        binding.tvResetFilter.setOnClickListener {
            filterViewModel.selectTypeFilter(SelectedItem())
        }

        // The confirmed values are read at tap time, not captured when the dialog opened.
        binding.tvConfirmFilter.setOnClickListener {
            courseViewModel.filterBy(
                filterViewModel.getConfirmedType().value,
                filterViewModel.getConfirmedStatus().value,
                filterViewModel.getConfirmedSubject().value
            )
            dismiss()
        }
    }

    private fun setupFilter(rv: RecyclerView, filterAdapter: CourseFilterAdapter) {
        // Without an animator, the full-range change notification in setData rebinds rows without
        // running change animations.
        rv.itemAnimator = null
        rv.adapter = filterAdapter
        // SPAN gives three columns; the two spacings are 16 and 12 dp converted to pixels by
        // getDp.
        rv.addItemDecoration(GridItemDecoration(SPAN, getDp(16), getDp(12)))
    }

    private fun setupWindow() {
        val height = AppWindowCompat.getCurrentWindowHeight(requireActivity())
        dialog?.window?.let {
            val lp = it.attributes
            // -1 is MATCH_PARENT, so the dialog spans the full width.
            lp.width = -1
            // For a 2000 px window this gives 1300 px.
            lp.height = (height * 0.65).toInt()
            lp.gravity = Gravity.BOTTOM
            // Because decor fitting is turned off below, content would draw under the navigation
            // bar; padding the root's bottom by that inset keeps it visible, and the insets are
            // returned unconsumed.
            ViewCompat.setOnApplyWindowInsetsListener(it.decorView) { _, insets ->
                binding?.let { b ->
                    val nbHeight = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                    b.root.setPadding(0, 0, 0, nbHeight)
                }
                insets
            }
            WindowCompat.setDecorFitsSystemWindows(it, false)
        }
    }

    private fun setData(filterState: FilterState) {
        val binding = binding ?: return

        binding.filterContent.visible()
        binding.includeLoading.root.gone()
        binding.emptyView.gone()

        typeFilterAdapter.run {
            updateSelectedItem(filterState.selectedType)
            // After the diff commits, every row is rebound so the selection set by
            // updateSelectedItem shows even when the new list equals the old one and the diff
            // reports no changes.
            submitList(filterState.typeFilters) {
                notifyItemRangeChanged(0, filterState.typeFilters.size)
            }
        }

        statusFilterAdapter.run {
            updateSelectedItem(filterState.selectedStatus)
            submitList(filterState.statusFilters) {
                notifyItemRangeChanged(0, filterState.statusFilters.size)
            }
        }

        subjectFilterAdapter.run {
            updateSelectedItem(filterState.selectedSubject)
            submitList(filterState.subjectFilters) {
                notifyItemRangeChanged(0, filterState.subjectFilters.size)
            }
        }
    }

    private fun setEmpty() {
        val binding = binding ?: return

        binding.includeLoading.root.gone()
        binding.filterContent.gone()
        binding.emptyView.visible()

        // The retry action refetches, and its outcome arrives through the same flow collected in
        // subscribeForUi.
        binding.emptyView.stateHintTextAndAction(getString(R.string.study2_fetch_filter_failed), getString(R.string.study2_try_refresh)) {
            filterViewModel.fetchFilters()
        }
    }

    private fun setLoading() {
        val binding = binding ?: return

        binding.includeLoading.root.visible()
        binding.filterContent.gone()
        binding.emptyView.gone()
    }

    private fun subscribeForUi() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts on return, so the
            // latest state is drawn again after the dialog comes back.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                filterViewModel.filters.collect { filterState ->
                    when (filterState.uiStatus) {
                        UiStatus.SUCCESS -> setData(filterState)
                        UiStatus.FAILED -> setEmpty()
                        UiStatus.LOADING -> setLoading()
                    }
                }
            }
        }
    }

    companion object {
        const val TAG = "CourseFilterDialog"
        private const val SPAN = 3
    }

}
