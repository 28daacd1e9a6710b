/*
 * Shows the downloadable materials for one material id and lets the user start a batch download,
 * with the download gated by network checks. onCreate builds the views, has ARouter fill
 * materialId, wires clicks and starts collecting the ViewModel's flows. The UI state flow picks
 * one of the render functions. Separate event flows drive toasts, the quantity banner, the "go to
 * download list" hint and the network decision before a download starts. ARouter injection has to
 * run before anything touches viewModel, because the factory reads materialId when the lazy
 * ViewModel is first created.
 */
package com.valdenix.cmstemplate.ui.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Bundle
import android.os.SystemClock
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valdenix.cmstemplate.R
import com.valdenix.cmstemplate.data.BatchDownloadUiState
import com.valdenix.cmstemplate.databinding.CmsActivityBatchDownloadBinding
import com.valdenix.cmstemplate.ui.adapter.BatchDownloadAdapter
import com.valdenix.cmstemplate.ui.itemdecoration.MaterialDownloadDecoration
import com.valdenix.cmstemplate.viewmodel.BatchDownloadViewModel
import com.valdenix.cmstemplate.viewmodel.BatchDownloadViewModelFactory
import com.valdenix.ui.extension.toastCenter
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.extensions.dp
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.maxOfStatusBarAndDisplayCutout
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.storage.v2.Storage
import com.callaria.superclass.base.utils.DateTimeUtils
import com.callaria.superclass.base.utils.NetworkUtils
import com.callaria.superclass.ui.base.activity.BaseActivity
import com.callaria.superclass.ui.dialog.CommonDialog
import com.callaria.superclass.ui.dialog.DialogUtils
import com.callaria.superclass.ui.header.HeadBar
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import com.callaria.superclass.ktx.R as KtxR

@Route(path = "/cms/materialBatchDownload")
class BatchDownloadActivity : BaseActivity() {
    /**
     * Set by ARouter.inject from the route's extras. If no value is passed, the default stays in
     * place.
     */
    @Autowired
    @JvmField
    var materialId: String = "1"

    private lateinit var binding: CmsActivityBatchDownloadBinding
    private var downloadAdapter: BatchDownloadAdapter? = null
    /**
     * Created lazily on first access, which happens in initView when the adapter is built. That
     * first access is when materialId is captured.
     */
    private val viewModel: BatchDownloadViewModel by viewModels {
        BatchDownloadViewModelFactory(
            materialId,
        )
    }

    /**
     * Holds only the most recently shown confirmation dialog, so onDestroy can dismiss it.
     */
    private var noWifiDialog: CommonDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Draws edge to edge, so setWindowInsets must add the status-bar and navigation-bar
        // spacing by hand.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        binding = CmsActivityBatchDownloadBinding.inflate(layoutInflater)
        // With no item animator, list updates from submitList apply without change animations.
        binding.recycler.itemAnimator = null
        binding.recycler.addItemDecoration(MaterialDownloadDecoration())
        setContentView(binding.root)
        // Must come before initView, because initView constructs the adapter and with it the
        // ViewModel.
        ARouter.getInstance().inject(this)
        initView()
        observerUiState()
        setWindowInsets()
    }

    override fun onDestroy() {
        super.onDestroy()
        noWifiDialog?.dismiss()
    }

    private fun initView() {
        binding.headerBar.setRightBtnIcon(R.drawable.cms_batch_download)
        binding.headerBar.setOnHeadBarClickListener { t ->
            when (t) {
                HeadBar.ClickType.Left, HeadBar.ClickType.Back -> {
                    onBackPressed()
                }

                HeadBar.ClickType.Download -> {
                    toDownloadList()
                }

                else -> {}
            }
        }
        // The adapter gets the ViewModel itself, so item interactions go straight to it rather
        // than through this activity.
        downloadAdapter = BatchDownloadAdapter(viewModel).also { binding.recycler.adapter = it }
        // Ignore clicks that follow the previous one within 600 ms
        binding.tvToDownloadDetail.setOnClickListener { view ->
            val lastClickTime = (view.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
            // The stored time updates only on accepted clicks. Example: clicks at 1000 ms and 1400
            // ms leave a 400 ms gap, so the second is ignored; a third click at 1700 ms is 700 ms
            // after the accepted one and passes.
            if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                toDownloadList()
                view.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
        binding.tvMaterialDownload.setOnClickListener { view ->
            val lastClickTime = (view.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
            if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                // Nothing starts here. The outcome comes back through downloadableEvent and is
                // handled in observerDownloadableEvent.
                viewModel.checkDownloadable()
                view.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
    }


    /**
     * Blank messages are skipped. The label is shown, waits 3 s, then slides down over 300 ms by
     * its layout-params height. At the end it is reset to offset 0 and hidden, so the next message
     * starts from its resting place.
     */
    private suspend fun observerBannerEvent() = viewModel.bannerEvent.collectLatest {
        if (it.isNotBlank()) {
            binding.tvDownloadableQuantity.visible()
            binding.tvDownloadableQuantity.text = it
            binding.tvDownloadableQuantity
                .animate()
                .translationYBy(binding.tvDownloadableQuantity.layoutParams.height.toFloat())
                .setDuration(300)
                .setStartDelay(3000)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        binding.tvDownloadableQuantity.translationY = 0f
                        binding.tvDownloadableQuantity.gone()
                    }
                })
                .start()
        }
    }

    /**
     * true means the download may proceed and false means nothing is selected. On Wi-Fi the
     * download starts at once. Otherwise the stored confirmation time is compared with now. On the
     * same day, a connected device starts over mobile data without asking. On a different day, or
     * with no stored value (default 0), it shows a confirmation dialog. With no connection either
     * way, only an error toast is shown.
     */
    private suspend fun observerDownloadableEvent() = viewModel.downloadableEvent.collectLatest {
        if (it) {
            if (NetworkUtils.isWifiConnected(this)) {
                viewModel.startDownload()
                getString(R.string.cms_download_use_wifi).toastCenter()
            } else {
                val nowTimeStamp = System.currentTimeMillis()
                val localTimeStamp = Storage.commonPrefs.getLong("net_dialog_key", 0)
                val isSameDay = DateTimeUtils.isSameDay(nowTimeStamp, localTimeStamp)
                if (isSameDay) {
                    if (NetworkUtils.isConnected(IAppContext.application)) {
                        getString(R.string.cms_download_use_mobile_net).toastCenter()
                        viewModel.startDownload()
                    } else {
                        getString(R.string.cms_download_net_error).toastCenter()
                    }
                } else {
                    if (NetworkUtils.isConnected(IAppContext.application)) {
                        noWifiDialog = DialogUtils.dialogMessage(
                            this,
                            null,
                            getString(R.string.cms_download_use_mobile_dialog_tips),
                            getString(com.valdenix.cmstemplate.R.string.cms_download_sure),
                            getString(com.valdenix.cmstemplate.R.string.cms_download_not_now),
                        ) { type ->
                            if (type == CommonDialog.CommonDialogClickType.Ok) {
                                // Saving the acceptance time is what lets later downloads that day
                                // skip the dialog. Choosing the other button saves nothing, so the
                                // dialog comes back next time.
                                Storage.commonPrefs.putLong("net_dialog_key", System.currentTimeMillis())
                                viewModel.startDownload()
                            }
                        }
                    } else {
                        getString(R.string.cms_download_net_error).toastCenter()
                    }
                }
            }
        } else {
            getString(R.string.cms_download_no_select_material).toastCenter()
        }
    }

    /**
     * Uses collect rather than collectLatest, so every start event runs its own fade. After a 2 s
     * delay the hint fades to transparent. Alpha is then restored to 1 and the view hidden, so the
     * next visible() shows it fully opaque.
     */
    private suspend fun observerStartDownloadEvent() = viewModel.startDownloadEvent.collect {
        binding.llToDownloadList.visible()
        binding.llToDownloadList
            .animate()
            .alpha(0f)
            .setStartDelay(2000)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    binding.llToDownloadList.alpha = 1f
                    binding.llToDownloadList.gone()
                }
            })
            .start()
    }

    private suspend fun observerToastEvent() = viewModel.toastEvent.collect { it.toastCenter() }

    /**
     * Starts five sibling coroutines in lifecycleScope. Only the UI-state collector is wrapped in
     * repeatOnLifecycle(STARTED): it calls fetchDownloadCount again each time the activity returns
     * to STARTED and stops collecting when stopped. The four event collectors are not wrapped, so
     * they keep collecting while the activity is stopped, until lifecycleScope ends.
     */
    private fun observerUiState() {
        lifecycleScope.launch {
            launch {
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    viewModel.fetchDownloadCount()
                    // collectLatest drops the work for an older state as soon as a newer one
                    // arrives.
                    viewModel.batchDownloadState.collectLatest {
                        when (it) {
                            is BatchDownloadUiState.Loading -> {
                                renderLoading()
                            }

                            is BatchDownloadUiState.NoData -> {
                                renderNoData()
                            }

                            is BatchDownloadUiState.HasData -> {
                                renderData(it)
                            }

                            is BatchDownloadUiState.ERROR -> {
                                renderRetry()
                            }
                        }
                    }
                }
            }
            launch {
                observerToastEvent()
            }
            launch {
                observerStartDownloadEvent()
            }
            launch {
                observerDownloadableEvent()
            }
            launch {
                observerBannerEvent()
            }

        }
    }


    /**
     * Hides the state view and shows the download group. The button is enabled only when
     * canLoadCount is above zero. For example, 0 disables it and switches its text to the used-up
     * message, while 3 keeps it enabled with the plain download label.
     */
    fun renderData(state: BatchDownloadUiState.HasData) {
        binding.stateView.gone()
        binding.cmsGroupDownload.visible()
        downloadAdapter?.submitList(state.batchDownloadList)
        val canDownload =
            state.folderMaterialInfo.canLoadCount > 0
        binding.tvMaterialDownload.isEnabled = canDownload
        binding.tvMaterialDownload.text = if (canDownload) {
            "下载"
        } else {
            "今日下载次数已用尽"
        }
        binding.tvCountSize.text = state.tips
    }

    fun renderRetry() {
        binding.cmsGroupDownload.gone()
        binding.stateView.visible()
        // The state view's retry callback reloads through getDownloadData, and the reload's result
        // comes back through batchDownloadState.
        binding.stateView.state(1006) { viewModel.getDownloadData() }
    }

    fun renderLoading() {
        binding.cmsGroupDownload.gone()
        binding.stateView.visible()
        // Loading hides the download group so only the loading indicator is visible.
        binding.stateView.loading(getString(R.string.ui_v2_loading))
    }

    fun renderNoData() {
        binding.cmsGroupDownload.gone()
        binding.stateView.visible()
        // Same layout as renderRetry but with a different state code. Its callback also reloads
        // through getDownloadData.
        binding.stateView.state(1001) { viewModel.getDownloadData() }
    }

    /**
     * Top padding is set to the larger of the status bar and display cutout. The other paddings
     * keep their current values. The download button's bottom margin is set to 10 dp plus the
     * navigation bar's bottom inset, for example 30 px + 48 px = 78 px at 3x density. Both values
     * are assigned outright rather than added, so repeated inset passes do not stack. The insets
     * are returned unchanged.
     */
    private fun setWindowInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insetsCompat ->
            val systemBars = insetsCompat.getInsets(WindowInsetsCompat.Type.navigationBars())
            binding.root.setPadding(
                binding.root.paddingLeft,
                insetsCompat.maxOfStatusBarAndDisplayCutout(),
                binding.root.paddingRight,
                binding.root.paddingBottom,
            )
            val lp = binding.tvMaterialDownload.layoutParams as ViewGroup.MarginLayoutParams
            lp.setMargins(
                lp.leftMargin, lp.topMargin, lp.rightMargin,
                10.dp + systemBars.bottom,
            )
            binding.tvMaterialDownload.layoutParams = lp

            insetsCompat
        }
    }

    /**
     * Used both by the header's download button and by the hint text below the list.
     */
    fun toDownloadList() {
        ARouter.getInstance().build("/cms/materialDownloadList").navigation(this)
    }
}
