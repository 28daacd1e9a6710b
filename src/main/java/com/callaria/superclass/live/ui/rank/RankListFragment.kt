/*
 * Shows a ranking list in a 280 dp dialog with a 90% opaque black background, built from a
 * RankModel passed in the fragment arguments. Once the view is created, it starts collecting the
 * view model's state, attaches the adapter, wires the retry views and asks the view model to load
 * the list. Each state update switches the dialog between loading, empty, error and list views.
 * Retries go back through the same load call, but only after a failure.
 */
package com.callaria.superclass.live.ui.rank

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.baijiahulian.live.ui.logic.model.RankModel
import com.valravia.android.zenberix_basesdk.fragment.BaseMenuDialog
import com.valravia.android.zenberix_basesdk.util.safeClickListener
import com.valdenix.ui.data.UiStatusLiteMost
import com.callaria.superclass.base.extensions.dp
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.live.R
import com.callaria.superclass.live.adpater.RankListAdapter
import com.callaria.superclass.live.api.bean.RankListData
import com.callaria.superclass.live.databinding.LayoutFragmentRankListBinding
import com.callaria.superclass.live.viewmodel.RankListViewModel
import kotlinx.coroutines.launch

/**
 * Rank List Dialog
 */
class RankListFragment : BaseMenuDialog() {

    companion object {

        /**
         * Key for the RankModel in the arguments bundle; createFragment writes it and fetchData
         * reads it back.
         */
        private const val EXTRA_RANK_MODEL = "RankModel"

        val TAG: String = RankListFragment::class.java.simpleName

        fun createFragment(rankModel: RankModel): RankListFragment {
            return RankListFragment().apply {
                arguments = Bundle().apply { putParcelable(EXTRA_RANK_MODEL, rankModel) }
            }
        }
    }

    /**
     * Created on first access and kept for the fragment's lifetime; getDisplayView hands its root
     * to the base dialog.
     */
    private val binding: LayoutFragmentRankListBinding by lazy {
        LayoutFragmentRankListBinding.inflate(layoutInflater)
    }

    private val rankListViewModel: RankListViewModel by viewModels()

    private val rankListAdapter: RankListAdapter by lazy { RankListAdapter() }

    /**
     * If there are no arguments or no model under the key, nothing is requested and the shown
     * state does not change.
     */
    private fun fetchData() {
        arguments?.getParcelable<RankModel>(EXTRA_RANK_MODEL)?.let {
            rankListViewModel.fetchRankList(it)
        }
    }

    /**
     * Reads the current state, so a tap while loading or after success does nothing, and only a
     * FAILED state triggers a new request.
     */
    private fun reFetchData() {
        val state = rankListViewModel.vmState.value
        if (state.uiStatus == UiStatusLiteMost.FAILED) {
            fetchData()
        }
    }

    private fun setupView() {


        // 订阅 RankListData 状态变化
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and begins again when it returns,
            // so views are only updated while visible.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                rankListViewModel.vmState.collect {
                    when (it.uiStatus) {
                        UiStatusLiteMost.LOADING -> {
                            showLoadingView()
                        }
                        UiStatusLiteMost.SUCCESS -> {
                            // A successful response with no student entries shows the empty
                            // message instead of an empty list.
                            if (it.data.studentRankInfos.isEmpty()) {
                                showEmptyView()
                            } else {
                                showSuccessView(it.data)
                            }
                        }
                        UiStatusLiteMost.FAILED -> {
                            showErrorView()
                        }
                        else ->{}
                    }
                }
            }
        }

        binding.rankListRv.adapter = rankListAdapter

        // The status text and the error button both retry, but reFetchData filters out every state
        // except FAILED.
        binding.stateRankTv.safeClickListener {
            reFetchData()
        }

        binding.stateErrorBt.safeClickListener {
            reFetchData()
        }

        // 获取初始数据
        fetchData()
    }

    override fun getDisplayView(inflater: LayoutInflater, container: ViewGroup?): View = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
    }

    override fun getDialogWidth(): Int {
        // Converted from dp to pixels by the project extension, so the width stays the same across
        // screen densities.
        return 280.dp
    }

    override fun getContentBackgroundColor(): ColorDrawable {
        val colorDrawable = ColorDrawable(ContextCompat.getColor(requireContext(), R.color.live_black))
        // 255 × 0.9 = 229.5, which truncates to 229, leaving the black background about 90%
        // opaque.
        colorDrawable.alpha = (255 * 0.9f).toInt()
        return colorDrawable
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Each of the four show functions sets the status text, error button and rank group, so
     * exactly one of the status text or the list area is visible.
     */
    private fun showEmptyView() {
        binding.stateRankTv.visible()
        binding.stateErrorBt.gone()
        binding.stateRankTv.text = getText(R.string.flow_rank_list_empty)
        binding.rankGroup.gone()
    }

    private fun showErrorView() {
        binding.stateRankTv.visible()
        binding.stateErrorBt.visible()
        binding.stateRankTv.text = getText(R.string.flow_rank_list_error)
        binding.rankGroup.gone()
    }

    private fun showLoadingView() {
        binding.stateRankTv.visible()
        binding.stateRankTv.text = getText(R.string.flow_rank_list_loading)
        binding.rankGroup.gone()
        binding.stateErrorBt.gone()
    }

    private fun showSuccessView(rankListData: RankListData) {
        binding.rankGroup.visible()
        binding.stateRankTv.gone()
        binding.stateErrorBt.gone()

        // The user id is set before the list is submitted, so it is already in place when the new
        // rows bind.
        rankListAdapter.setSelfUserId(rankListData.myInfo.userNumber)
        rankListAdapter.submitList(rankListData.studentRankInfos)
        // The current user's own entry is shown in a separate view below the list.
        binding.selfRankView.bindData(rankListData.myInfo, rankListData.myInfo.userNumber)
    }

}
