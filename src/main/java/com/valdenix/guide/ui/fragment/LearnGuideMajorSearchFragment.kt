/*
 * Lets the user search majors and pick one from the results. Text from the search bar is trimmed
 * and passed to a view model shared with the parent fragment. Results come back through
 * searchMajors and replace the adapter's items. The list is hidden when there are no results.
 * Picking a row hides the keyboard and hands the major to callback, which the host sets.
 */
package com.valdenix.guide.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.drakeet.multitype.MultiTypeAdapter
import com.valdenix.guide.data.LearnGuideMajor
import com.valdenix.guide.databinding.FragmentLearnGuideMajorSearchBinding
import com.valdenix.guide.ui.binder.LearnGuideMajorSearchBinder
import com.valdenix.guide.ui.dialog.LearnGuideMajorDialogCallback
import com.valdenix.guide.viewmodel.LearnGuideMajorViewModel
import com.callaria.superclass.common.util.KeyboardUtils
import com.callaria.superclass.ui.base.fragment.BaseFragment
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

class LearnGuideMajorSearchFragment : BaseFragment() {

    /**
     * Inflated on first access and kept for the fragment's whole lifetime, so every onCreateView
     * returns the same root view.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { FragmentLearnGuideMajorSearchBinding.inflate(layoutInflater) }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        activity?.run {
            currentFocus?.also {
                KeyboardUtils.hideKeyboard(activity, it)
            }
        }
        // Passing null detaches the lambda set in initView, so the bar no longer drives searches
        // once the view is gone.
        binding.searchBar.searchCallback(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun initData() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collects only while the view is at least STARTED, and starts collecting again each
            // time it returns to that state.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // collectLatest cancels handling of an older result list when a newer one
                    // arrives.
                    vm.searchMajors.collectLatest { data ->
                        binding.resultList.tag = vm.searchInput
                        items.clear()
                        items.addAll(data)
                        // A full refresh is used because the whole list is replaced each time,
                        // which is why the lint warning is suppressed.
                        adapter.notifyDataSetChanged()
                        binding.resultList.visibility = if (data.isNotEmpty()) View.VISIBLE else View.GONE
                    }
                }

            }
        }
    }

    /**
     * Scoped to the parent fragment so both share one instance. requireParentFragment throws if
     * this fragment is not nested in another.
     */
    private val vm by viewModels<LearnGuideMajorViewModel>(
        ownerProducer = { requireParentFragment() }
    )
    private val items: MutableList<Any> = ArrayList()
    private val adapter = MultiTypeAdapter(items)

    private fun initView() {
        binding.apply {
            resultList.layoutManager = LinearLayoutManager(context)
            // The query supplier is read when rows are bound, so each row sees the current input
            // rather than the input at creation time.
            val binder = LearnGuideMajorSearchBinder(
                { vm.searchInput },
                { _, _, item ->
                    binding.searchBar.hideKeyboard()
                    callback?.onMajorSelect(item)
                }
            )
            adapter.register(LearnGuideMajor::class.java, binder)
            resultList.adapter = adapter

            searchBar.searchCallback { input ->
                if (input.isNotEmpty()) searchBar.hideKeyboard()
                vm.searchMajorData(input.trim())
            }
        }
    }

    fun showCursorAndKeyboard() {
        binding.searchBar.showCursorAndKeyboard()
    }

    fun clearInput() {
        binding.searchBar.clearInput()
    }

    /**
     * When this is null, selecting a row still hides the keyboard but nothing else happens.
     */
    var callback: LearnGuideMajorDialogCallback? = null
    var onInitPanelClick: (() -> Unit)? = null

}
