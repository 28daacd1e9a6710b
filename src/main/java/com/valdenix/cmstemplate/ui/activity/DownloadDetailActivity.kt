/*
 * Shows one material's download list, with a header of its name, cover and downloaded count, and
 * lets the user delete, pause or resume, and open PDF chapters in a preview screen. onCreate
 * inflates the layout, has ARouter fill materialId, then wires the list, starts observing state
 * and installs the insets listener. The view model is built from materialId on first access, which
 * comes after injection, so it sees the routed value. Its list state drives the three render
 * functions, and the adapter callbacks send user actions back to the view model.
 */
package com.valdenix.cmstemplate.ui.activity

import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.annotation.VisibleForTesting
import androidx.constraintlayout.widget.Group
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valdenix.cmstemplate.R
import com.valdenix.cmstemplate.api.model.MaterialType
import com.valdenix.cmstemplate.data.DownloadDetailUiState
import com.valdenix.cmstemplate.data.DownloadItemUIState
import com.valdenix.cmstemplate.databinding.CmsActivityDownloadDetailBinding
import com.valdenix.cmstemplate.ui.adapter.DownloadDetailAdapter
import com.valdenix.cmstemplate.ui.adapter.OnDownloadedFileClickListener
import com.valdenix.cmstemplate.ui.dialog.showDeleteDialog
import com.valdenix.cmstemplate.ui.itemdecoration.MaterialDownloadDecoration
import com.valdenix.cmstemplate.viewmodel.DownloadDetailViewModel
import com.valdenix.cmstemplate.viewmodel.DownloadDetailViewModelFactory
import com.callaria.superclass.base.extensions.dp
import com.callaria.superclass.base.extensions.fakeBold
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.maxOfStatusBarAndDisplayCutout
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.ui.base.activity.BaseActivity
import com.callaria.superclass.ui.dialog.CommonDialog
import com.callaria.superclass.ui.header.HeadBar
import com.callaria.superclass.ui.utils.ImageRender
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@Route(path = "/cms/materialDownloadDetail")
class DownloadDetailActivity : BaseActivity() {

    private lateinit var binding: CmsActivityDownloadDetailBinding
    private var deleteDialog: CommonDialog? = null
    /**
     * Created on first use in initView; LazyThreadSafetyMode.NONE does no locking, so it must only
     * be touched from the main thread.
     */
    private val downloadAdapter by lazy(LazyThreadSafetyMode.NONE) {
        DownloadDetailAdapter(object : OnDownloadedFileClickListener {
            override fun onDelete(downloadItemUIState: DownloadItemUIState) {
                // Keeps the latest dialog so onDestroy can dismiss it; the delete only runs if the
                // user confirms.
                deleteDialog = showDeleteDialog(this@DownloadDetailActivity) { viewModel.delete(downloadItemUIState) }
            }

            override fun onPause(downloadItemUIState: DownloadItemUIState) {
                viewModel.pauseOrKeepOn(downloadItemUIState)
            }

            override fun onPlay(downloadItemUIState: DownloadItemUIState) {
                when (downloadItemUIState.fileType) {
                    // Only PDF items open anything; a tap on any other type does nothing.
                    MaterialType.PDF -> {
                        (viewModel.downloadingListState.value as? DownloadDetailUiState.HasData)?.run {
                            ARouter.getInstance()
                                .build("/cms/materialPreview")
                                .withString("fileUrl", downloadItemUIState.fileUrl)
                                .withString("title", downloadItemUIState.name)
                                .withString("materialId", downloadItemUIState.materialId)
                                .withString("chapterId", downloadItemUIState.id)
                                .withInt("sortNumber", downloadItemUIState.sortNumber)
                                .withInt("chapterCount", downloadItemUIState.allCount)
                                .withString("materialCoverUrl", this.downloadGroup.coverUrl)
                                .withString("materialTitle", this.downloadGroup.name)
                                .navigation(this@DownloadDetailActivity)
                        }
                    }
                    else -> {}
                }
            }
        })
    }

    private fun initView() {
        binding.headerBar.setOnHeadBarClickListener {
            when (it) {
                HeadBar.ClickType.Left, HeadBar.ClickType.Back -> {
                    onBackPressed()
                }
                else -> {}
            }
        }
        binding.tvName.fakeBold(600)
        binding.recycler.run {
            adapter = downloadAdapter
            // With no item animator, submitList updates replace rows without change animations.
            itemAnimator = null
        }
    }

    @get:VisibleForTesting
    internal val viewModel: DownloadDetailViewModel by viewModels {
        DownloadDetailViewModelFactory(
            materialId
        )
    }

    private fun observerUiState() {
        lifecycleScope.launch {
            launch {
                // Collection runs only while the activity is at least STARTED; it is cancelled on
                // stop and restarted from the current state on start.
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    viewModel.downloadingListState.collectLatest {
                        when (it) {
                            is DownloadDetailUiState.Loading -> {
                                renderLoading()
                            }
                            is DownloadDetailUiState.HasData -> {
                                renderData(it)
                            }
                            is DownloadDetailUiState.NoData -> {
                                renderNoData()
                            }
                        }
                    }
                }
            }
        }
    }

    @VisibleForTesting
    internal fun renderData(uiState: DownloadDetailUiState.HasData) {
        binding.tvNoData.gone()
        binding.gpContent.visible()
        binding.recycler.visible()
        downloadAdapter.submitList(uiState.downloadGroup.list)
        // Name and cover are set only while the name is still blank, so later list updates don't
        // reload the image.
        if (binding.tvName.text.isBlank()) {
            binding.tvName.text = uiState.downloadGroup.name
            ImageRender.getInstance().setImage(binding.ivRoundImage, uiState.downloadGroup.coverUrl, 0)
        }
        // The header count is recomputed on every update from the group's getHashDownloadCount.
        binding.tvDownloadedCount.text = String.format(getString(R.string.cms_download_detail_has_downloaded, uiState.downloadGroup.getHashDownloadCount()))
    }

    @VisibleForTesting
    internal fun renderLoading() {
        // Loading hides the header group, the list and the empty text together, leaving a blank
        // screen.
        binding.gpContent.gone()
        binding.recycler.gone()
        binding.tvNoData.gone()
    }

    @VisibleForTesting
    internal fun renderNoData() {
        // gpContent is left as it was, so a header shown earlier stays visible above the empty
        // message, and the count reads zero.
        binding.recycler.gone()
        binding.tvNoData.visible()
        binding.tvDownloadedCount.text = String.format(getString(R.string.cms_download_detail_has_downloaded, 0))
    }

    private fun setWindowInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            val navigationInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            // The top padding uses the larger of the status bar and cutout insets, so content
            // clears both.
            binding.root.updatePadding(top = insets.maxOfStatusBarAndDisplayCutout())
            binding.recycler.run {
                val lp = layoutParams as ViewGroup.MarginLayoutParams
                // The bottom margin is 10.dp plus the navigation bar inset; with a 63 px inset it
                // becomes 10.dp + 63, so the last row is not hidden behind the bar.
                lp.setMargins(lp.leftMargin, lp.topMargin, lp.rightMargin, 10.dp + navigationInsets.bottom)
                layoutParams = lp
            }
            // Insets are returned unconsumed, so child views still receive them.
            insets
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The window draws edge to edge, which is why setWindowInsets applies the system bar
        // spacing itself.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        binding = CmsActivityDownloadDetailBinding.inflate(layoutInflater)
        binding.recycler.addItemDecoration(MaterialDownloadDecoration())
        setContentView(binding.root)
        // Injection must come before the view model is first used, or the factory would get an
        // empty materialId.
        ARouter.getInstance().inject(this)
        initView()
        observerUiState()
        setWindowInsets()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissing a dialog that is still open stops it from leaking the destroyed activity's
        // window.
        deleteDialog?.dismiss()
    }


    /**
     * ARouter fills this from the route's "materialId" extra; if the extra is absent it stays an
     * empty string.
     */
    @Autowired
    @JvmField
    var materialId: String = ""

}
