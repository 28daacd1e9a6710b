/*
 * Shows one tab of a download list, either in-progress or finished downloads, chosen by
 * downloadPageEnum, using a DownloadListViewModel shared with the host activity. In onViewCreated
 * it sets up the list and delete button, then starts two collectors: one renders the list state as
 * loading, empty or data, and one applies manage-mode events meant for this tab. Adapter callbacks
 * forward select, delete and pause to the view model, while a detail click records a statistic and
 * routes to the detail page. Deletes go through a dialog kept in deleteDialog so onDestroy can
 * dismiss it.
 */
package com.valdenix.cmstemplate.ui.fragment

import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.alibaba.android.arouter.launcher.ARouter
import com.valdenix.cmstemplate.R
import com.valdenix.cmstemplate.data.DownloadListGroupUIState
import com.valdenix.cmstemplate.data.DownloadListManageModeUIState
import com.valdenix.cmstemplate.data.DownloadListUiState
import com.valdenix.cmstemplate.data.DownloadManagMode
import com.valdenix.cmstemplate.databinding.CmsFragmentDownloadPageBinding
import com.valdenix.cmstemplate.statistic.trackInfoCardDownloadGroupClick
import com.valdenix.cmstemplate.ui.activity.DownloadPageEnum
import com.valdenix.cmstemplate.ui.adapter.DownloadPageAdapter
import com.valdenix.cmstemplate.ui.adapter.OnMaterialGroupClickListener
import com.valdenix.cmstemplate.ui.dialog.showDeleteDialog
import com.valdenix.cmstemplate.ui.itemdecoration.CMSContainerItemDecoration
import com.valdenix.cmstemplate.viewmodel.DownloadListViewModel
import com.callaria.superclass.base.extensions.fragmentViewBinding
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.ktx.R as KtxR
import com.callaria.superclass.ui.base.fragment.BaseFragment
import com.callaria.superclass.ui.dialog.CommonDialog
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class DownloadPageFragment : BaseFragment(R.layout.cms_fragment_download_page) {

    /**
     * Nullable because the view can be gone, so every use goes through binding?.run and does
     * nothing when there is no binding.
     */
    private val binding: CmsFragmentDownloadPageBinding? by fragmentViewBinding(
        CmsFragmentDownloadPageBinding::bind
    )

    /**
     * Decides which list flow is collected, which manage-mode events apply and which empty text is
     * shown; it stays DOWNLOADED unless newInstance sets it.
     */
    private var downloadPageEnum: DownloadPageEnum = DownloadPageEnum.DOWNLOADED

    companion object {
        fun newInstance(downloadPageEnum: DownloadPageEnum): DownloadPageFragment {
            val classification = DownloadPageFragment()
            classification.downloadPageEnum = downloadPageEnum
            return classification
        }
    }

    private var deleteDialog: CommonDialog? = null

    /**
     * Scoped to the activity, so the activity and every fragment created this way share one view
     * model instance and its manage-mode events.
     */
    private val viewModel: DownloadListViewModel by viewModels({ requireActivity() })

    /**
     * Built once on first access in initView; its callbacks only forward to viewModel or route, so
     * the adapter holds no list state of its own.
     */
    private val downloadAdapter: DownloadPageAdapter by lazy {
        DownloadPageAdapter(object : OnMaterialGroupClickListener {
            override fun onClickDetail(groupUIState: DownloadListGroupUIState) {
                trackInfoCardDownloadGroupClick(
                    groupUIState.cmsCategoryIds,
                    groupUIState.materialId
                )
                // 跳转素材下载详情页

                ARouter.getInstance()
                    .build("/cms/materialDownloadDetail")
                    .withString("materialId", groupUIState.materialId)
                    .navigation(context)
            }

            override fun onSelect(groupUIState: DownloadListGroupUIState) {
                viewModel.select(groupUIState)
            }

            // The returned dialog is kept in deleteDialog so it can be dismissed in onDestroy;
            // viewModel.delete runs only from the lambda passed to showDeleteDialog.
            override fun onDelete(groupUIState: DownloadListGroupUIState) {
                deleteDialog = showDeleteDialog(context) {
                    viewModel.delete(groupUIState)
                }
            }

            override fun onClickPause(groupUIState: DownloadListGroupUIState) {
                viewModel.pauseOrKeepOn(groupUIState)
            }
        })
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        observerUiState()
    }

    private fun initView() {
        binding?.run {
            recycler.adapter = downloadAdapter
            // Turns off item animations, so rows updated through submitList change in place with
            // no animation.
            recycler.itemAnimator = null
            recycler.addItemDecoration(CMSContainerItemDecoration())

            // 防止快速重复点击：距上次点击超过 600ms 才响应
            btnDelete.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // With no tag yet the last time reads as 0L, so a first click passes. Example:
                    // last accepted at 10000 ms, a click at 10400 gives 400 and is ignored, one at
                    // 10700 gives 700 and opens the dialog.
                    val lastClickTime = (v.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
                    val now = SystemClock.elapsedRealtime()
                    if ((now - lastClickTime) > 600L) {
                        deleteDialog = showDeleteDialog(context) {
                            viewModel.deleteSelectFile()
                        }
                        // Written only when a click is accepted, so ignored clicks do not push the
                        // 600 ms window forward.
                        v.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
                    }
                }

            })

        }
    }

    private fun observerDownloadData() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection starts each time the view reaches RESUMED and is cancelled when it drops
            // below, so a tab that is not resumed stops rendering list updates.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                if (downloadPageEnum == DownloadPageEnum.DOWNLOADING) {
                    viewModel.getDownloadingListState().collectLatest { downloadUiState ->
                        parseData(downloadUiState)
                    }
                } else {
                    viewModel.getDownloadedListState().collectLatest { downloadUiState ->
                        parseData(downloadUiState)
                    }
                }

            }
        }
    }

    /**
     * Suspends for as long as the flow is collected; events whose downloadPageEnum belongs to the
     * other tab are skipped.
     */
    private suspend fun observerManageChangeEvent() {
        viewModel.getManageModeChange().collectLatest { it: DownloadListManageModeUIState ->
            if (it.downloadPageEnum == downloadPageEnum) {
                binding?.run {
                    // 如果是可选择删除模式，则需要展示选择删除按钮容器
                    if (it.manageMode == DownloadManagMode.SELECT_DELETE) {
                        flBottomDeleteContainer.visible()
                        // Entering select mode disables delete until a later HasData state with
                        // hasSelected enables it in renderData.
                        btnDelete.isEnabled = false
                        // 关闭左滑删除菜单
                        recycler.closeMenu()
                    } else {
                        flBottomDeleteContainer.gone()
                    }
                    // 仅仅在正常模式中，才可以滑动
                    recycler.setEnableSwipe(
                        it.manageMode == DownloadManagMode.NORMAL
                    )
                }

            }
        }
    }

    private fun observerUiState() {
        observerDownloadData()
        // Launched on the fragment's lifecycleScope rather than the view's, so it runs until the
        // fragment is destroyed; binding?.run skips updates while no view exists.
        lifecycleScope.launch {
            observerManageChangeEvent()
        }
    }

    /**
     * A state that matches none of the three branches leaves the screen unchanged.
     */
    private fun parseData(downloadUiState: DownloadListUiState) {
        when {
            downloadUiState is DownloadListUiState.NoData -> {
                renderNoData()
            }

            downloadUiState is DownloadListUiState.Loading -> {
                renderLoading()
            }

            downloadUiState is DownloadListUiState.HasData -> {
                renderData(downloadUiState)
            }
        }
    }

    private fun renderData(downloadUiState: DownloadListUiState.HasData) {
        binding?.run {
            recycler.visible()
            stateView.gone()
            // Delete is enabled only while the state reports at least one selected item.
            btnDelete.isEnabled = downloadUiState.hasSelected
        }
        downloadAdapter.submitList(downloadUiState.downloadGroupList)
    }

    private fun renderLoading() {
        binding?.run {
            recycler.gone()
            // The bottom delete container is hidden here; only a later SELECT_DELETE event shows
            // it again.
            flBottomDeleteContainer.gone()
            stateView.visible()
            stateView.loading(getString(R.string.ui_v2_loading))
        }
    }

    private fun renderNoData() {
        binding?.run {
            recycler.gone()
            flBottomDeleteContainer.gone()
            stateView.visible()
            stateView.stateImgAndHintText(
                R.drawable.ui2_ic_empty,
                if (downloadPageEnum == DownloadPageEnum.DOWNLOADING) "暂无正在下载的内容" else "暂无下载内容"
            )
        }
    }

    /**
     * Dismisses any delete dialog still open so it does not outlive the fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        deleteDialog?.dismiss()
    }
}
