/*
 * Screen where the user picks study materials under one root number and starts a batch download of
 * them. ARouter fills the three routed fields in onCreate, and the lazily built ViewModel reads
 * them when it is first touched. observerUiState starts four collectors: one renders list state
 * while the screen is STARTED, and three handle toast, download-allowed and download-started
 * events. The download button asks the ViewModel whether a download may start. The answer comes
 * back through downloadableEvent, which checks the network and a once-a-day mobile-data consent
 * stored in common prefs before calling startDownload.
 */
package com.callaria.superclass.materials.ui.activity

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
import com.valdenix.ui.extension.toastCenter
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.maxOfStatusBarAndDisplayCutout
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.storage.v2.Storage
import com.callaria.superclass.base.utils.DateTimeUtils
import com.callaria.superclass.base.utils.NetworkUtils
import com.callaria.superclass.common.util.TimeSpentTracker
import com.callaria.superclass.ktx.R as KtxR
import com.callaria.superclass.materials.ui.adapter.StudyBatchDownloadAdapter
import com.callaria.superclass.materials.ui.data.StudyBatchDownloadUiState
import com.callaria.superclass.materials.ui.view.StudyMaterialDownloadDecoration
import com.callaria.superclass.materials.ui.viewmodel.StudyMaterialBatchDownloadViewModel
import com.callaria.superclass.study.R
import com.callaria.superclass.study.databinding.ActivityMaterialsBatchDownloadBinding
import com.callaria.superclass.ui.base.activity.BaseActivity
import com.callaria.superclass.ui.dialog.CommonDialog
import com.callaria.superclass.ui.dialog.DialogUtils
import com.callaria.superclass.ui.header.HeadBar
import com.gyf.immersionbar.ImmersionBar
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

private val netDialogKey = "net_dialog_key"

@Route(path = "/library/MaterialsBatchDownloadActivity")
class MaterialsBatchDownloadActivity : BaseActivity() {

    /**
     * Filled by ARouter from the "rootNum" extra, and "1" until then. Passed to the ViewModel
     * factory, the download list route and the time-spent tracker params.
     */
    @JvmField
    @Autowired(name = "rootNum")
    var rootNum: String = "1"

    /**
     * Injected the same way; the factory turns 0 into an empty string and any other value into its
     * digits, for example 3 into "3".
     */
    @JvmField
    @Autowired(name = "entityType")
    var entityType = 0

    /**
     * Injected parent number, passed unchanged to the ViewModel factory.
     */
    @JvmField
    @Autowired(name = "parentNumber")
    var parentNumber = ""

    private lateinit var binding: ActivityMaterialsBatchDownloadBinding
    private var downloadAdapter: StudyBatchDownloadAdapter? = null
    /**
     * The factory lambda runs only when the ViewModel is first created, so the injected fields
     * must be in place before the first access. In onCreate, that first access is inside initView,
     * which runs after inject.
     */
    private val viewModel by viewModels<StudyMaterialBatchDownloadViewModel> {
        MyLogger.d("GGGGGG","root:$rootNum, entityType: $entityType, parentNumber: $parentNumber")
        StudyMaterialBatchDownloadViewModel.StudyBatchDownloadViewModelFactory(
            rootNum,
            if (entityType == 0) "" else entityType.toString(),
            parentNumber,
        )
    }
    /**
     * Kept only so onDestroy can dismiss a mobile-data confirm dialog that is still open; each new
     * dialog replaces the reference.
     */
    private var noWifiDialog: CommonDialog? = null
    /**
     * Created in onCreate once rootNum is injected, and removed from the lifecycle in onDestroy.
     */
    private lateinit var timeSpentTracker: TimeSpentTracker


    /**
     * 初始化view
     */
    private fun initView() {
        binding.headerBar.setRightBtnIcon(R.drawable.study_batch_download)
        // Back and Left both leave the screen, Download opens the download list, and every other
        // click type is ignored.
        binding.headerBar.setOnHeadBarClickListener { type: HeadBar.ClickType ->
            when (type) {
                HeadBar.ClickType.Back,
                HeadBar.ClickType.Left,
                -> {
                    onBackPressed()
                }
                HeadBar.ClickType.Download -> {
                    toDownloadList()

                }
                else -> {
                }
            }
        }
        // The adapter receives the ViewModel itself, and this is where the ViewModel is first
        // created.
        downloadAdapter =
            StudyBatchDownloadAdapter(viewModel).also { binding.recycler.adapter = it }

        // Clicks closer together than 600 ms are ignored
        binding.tvToDownloadDetail.setOnClickListener { view ->
            val lastClickTime = (view.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
            if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                toDownloadList()
                view.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }

        binding.tvMaterialDownload.setOnClickListener { view ->
            val lastClickTime = (view.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
            if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                // Nothing downloads here; the ViewModel answers through downloadableEvent, which
                // observerDownloadableEvent handles.
                viewModel.checkDownloadable()
                view.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }

        binding.ivSelectAll.setOnClickListener { view ->
            val lastClickTime = (view.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
            if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                // The new selection comes back as a HasData state, whose allSelected flag
                // renderData uses to swap the icon and label.
                viewModel.selectAllOrDeselectAll()
                view.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
    }


    /**
     * If nothing is selected, only a toast is shown. On Wi-Fi the download starts right away.
     * Otherwise a consent saved earlier the same day allows mobile data without asking again. For
     * example, if the user accepts at 09:00, a request at 15:00 starts directly, but a request on
     * the next day shows the dialog again.
     */
    private suspend fun observerDownloadableEvent() {
        viewModel.downloadableEvent.collectLatest { downloadable ->
            if (downloadable) {
                if (NetworkUtils.isWifiConnected(this)) {
                    viewModel.startDownload()
                    getString(R.string.study_download_use_wifi).toastCenter()
                } else if (DateTimeUtils.isSameDay(
                        System.currentTimeMillis(),
                        Storage.commonPrefs.getLong("net_dialog_key", 0L)
                    )
                ) {
                    // Consent from today only skips the dialog; with no connection at all, an
                    // error toast is shown instead.
                    if (NetworkUtils.isConnected(IAppContext.application)) {
                        getString(R.string.study_download_use_mobile_net).toastCenter()
                        viewModel.startDownload()
                    } else {
                        getString(R.string.study_download_net_error).toastCenter()
                    }
                } else {
                    if (NetworkUtils.isConnected(IAppContext.application)) {
                        // Shown only when connected without Wi-Fi and no consent has been saved
                        // today.
                        noWifiDialog = DialogUtils.dialogMessage(
                            this,
                            null,
                            getString(R.string.study_download_use_mobile_dialog_tips),
                            getString(R.string.study_download_sure),
                            getString(R.string.study_download_not_now)
                        ) {
                            // Only Ok acts; any other choice leaves the saved day unchanged and
                            // starts nothing.
                            if (it == CommonDialog.CommonDialogClickType.Ok) {
                                // Saves the time of consent, which the isSameDay check compares
                                // with the current time on later requests.
                                Storage.commonPrefs.putLong("net_dialog_key", System.currentTimeMillis())
                                viewModel.startDownload()
                            }
                        }
                    } else {
                        getString(R.string.study_download_net_error).toastCenter()
                    }
                }

            } else {
                getString(R.string.study_download_no_select_material).toastCenter()
            }
        }
    }

    /**
     * Each start event shows the link to the download list, waits 2000 ms, then fades it out.
     */
    private suspend fun observerStartDownloadEvent() {
        viewModel.startDownloadEvent.collect {
            MyLogger.d("GGGGGGGG","3ffffff")
            binding.llToDownloadList.visible()
            binding.llToDownloadList.animate()
                .alpha(0f)
                .setStartDelay(2000)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        // Alpha is reset to 1 before hiding, so the next visible() call shows the
                        // view opaque rather than faded.
                        binding.llToDownloadList.alpha = 1f
                        binding.llToDownloadList.gone()
                    }
                }).start()

        }
    }

    /**
     * Shows every message the ViewModel emits as a centered toast.
     */
    private suspend fun observerToastEvent() {
        viewModel.toastEvent.collect {
            it.toastCenter()
        }
    }


    /**
     * All four collectors are children of lifecycleScope. Only the state collector stops and
     * restarts with STARTED; the three event collectors keep running until the scope is cancelled.
     */
    private fun observerUiState() {
        lifecycleScope.launch {
            launch {
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    // Runs on every entry into STARTED, so the count is fetched again each time
                    // the screen comes back.
                    viewModel.fetchDownloadCount()
                    // Each state maps to exactly one render method.
                    viewModel.batchDownloadState.collectLatest { uiState ->
                        when (uiState) {
                            is StudyBatchDownloadUiState.Loading -> {
                                renderLoading()
                            }
                            is StudyBatchDownloadUiState.NoData -> {
                                renderNoData()
                            }
                            is StudyBatchDownloadUiState.HasData -> {
                                renderData(uiState)
                            }
                            is StudyBatchDownloadUiState.ERROR -> {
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
        }
    }

    /**
     * submitList hands the rows to the adapter, which diffs them against the current list.
     */
    private fun renderData(batchDownloadUiState: StudyBatchDownloadUiState.HasData) {
        binding.stateView.gone()
        binding.studyGroupDownload.visible()
        MyLogger.d("GGGGGG","renderData le ${batchDownloadUiState.batchDownloadList}")
        downloadAdapter?.submitList(batchDownloadUiState.batchDownloadList)
        binding.tvCountSize.text = batchDownloadUiState.tips
        // When allSelected is true, the icon shows the selected image and the label offers to
        // cancel the selection; when false, both show the select-all option.
        binding.ivStatus.setImageResource(if (batchDownloadUiState.allSelected) R.drawable.ui_download_select else R.drawable.ui_download_unselect)
        binding.tvSelectAll.setText(if (batchDownloadUiState.allSelected) R.string.study_download_cancel_all_select else R.string.study_download_all_select)

    }

    private fun renderLoading() {
        binding.studyGroupDownload.gone()
        binding.stateView.visible()
        binding.stateView.loading(getString(R.string.ui_v2_loading))
    }

    /**
     * Passes 1001 to the state view, and tapping it reloads through getDownloadData.
     */
    private fun renderNoData() {
        binding.studyGroupDownload.gone()
        binding.stateView.visible()
        binding.stateView.state(1001) {
            viewModel.getDownloadData()
        }
    }

    /**
     * Same as renderNoData, but passes 1006.
     */
    private fun renderRetry() {
        binding.studyGroupDownload.gone()
        binding.stateView.visible()
        binding.stateView.state(1006) {
            viewModel.getDownloadData()
        }
    }

    /**
     * Needed because onCreate lets the content draw behind the system bars. Top padding becomes
     * the larger of the status bar and cutout insets. The download button's bottom margin becomes
     * the navigation bar inset plus getDp(10), for example 48 plus 30 gives 78. Left, right and
     * bottom padding are left as they were.
     */
    private fun setWindowInsets() {

        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars())

            val actualTopPadding = windowInsets.maxOfStatusBarAndDisplayCutout()

            binding.root.setPadding(
                binding.root.paddingLeft,
                actualTopPadding,
                binding.root.paddingRight,
                binding.root.paddingBottom
            )

            binding.tvMaterialDownload.apply {
                val params = layoutParams as ViewGroup.MarginLayoutParams
                params.setMargins(
                    params.leftMargin,
                    params.topMargin,
                    params.rightMargin,
                    insets.bottom + getDp(10)
                )
                layoutParams = params

            }

            // The insets are returned as received, not consumed.
            windowInsets
        }
    }

    /**
     * Passes only rootNum to the list page; entityType and parentNumber are not forwarded.
     */
    private fun toDownloadList() {
        ARouter.getInstance().build("/library/MaterialsDownloadListActivity").withString("rootNum",rootNum).navigation(this)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the content is set, so the window lets content draw edge to edge and
        // setWindowInsets supplies the spacing.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        binding = ActivityMaterialsBatchDownloadBinding.inflate(layoutInflater).apply {
            // Item change animations are turned off for this list.
            recycler.setItemAnimator(null)
            recycler.addItemDecoration(StudyMaterialDownloadDecoration())
        }
        setContentView(binding.root)
        // Must come before initView and before the tracker params are built, because both read the
        // injected fields.
        ARouter.getInstance().inject(this)
        ImmersionBar.with(this).statusBarDarkFont(true).navigationBarColor(R.color.white).init()
        val params = mapOf<String, String>("subclazz_number" to rootNum, "terminal_device" to "app")
        timeSpentTracker = TimeSpentTracker("学习资料下载页面浏览时长事件", params, "15355132930254848")
        // The tracker follows the activity lifecycle from here until onDestroy removes it.
        lifecycle.addObserver(timeSpentTracker)

        initView()
        observerUiState()
        setWindowInsets()
        MyLogger.d("GGGGGG","root22222:$rootNum, entityType: $entityType, parentNumber: $parentNumber")

    }

    /**
     * The observer is removed before super.onDestroy, and the dialog is dismissed afterwards.
     */
    override fun onDestroy() {
        lifecycle.removeObserver(timeSpentTracker)
        super.onDestroy()
        noWifiDialog?.dismiss()
    }

    /**
     * Reloads the list on every resume, for example after returning from the download list.
     */
    override fun onResume() {
        super.onResume()
        viewModel.getDownloadData()
    }
}
