/*
 * Shows one tab of the study-material download list, either items still downloading or items
 * already downloaded, as chosen by the page type passed to newInstance. After the view is created,
 * initView attaches the adapter to the recycler and observerDownloadData collects the matching
 * list state from a view model shared with the host activity. Each emission goes through parseData
 * to one of three render methods, which switch between the recycler and the state view. Taps come
 * back from the adapter through its click listener: play opens a finished file according to its
 * type, pause and delete go to the view model, and delete first goes through a dialog that
 * onDestroy dismisses.
 */
package com.callaria.superclass.materials.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.FileProvider
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.alibaba.android.arouter.launcher.ARouter
import com.callaria.superclass.base.extensions.argument
import com.callaria.superclass.base.extensions.fragmentViewBinding
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.runtime.Env
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils
import com.callaria.superclass.common.rock.CommonRockHelper
import com.callaria.superclass.common.util.GTLoganUtil
import com.callaria.superclass.material.StudyMaterialDownloadManager
import com.callaria.superclass.materials.hubble.MaterialsLog
import com.callaria.superclass.materials.ui.activity.DownloadPageEnum
import com.callaria.superclass.materials.ui.activity.MaterialsDetailActivity
import com.callaria.superclass.materials.ui.adapter.MaterialDownloadPageAdapter
import com.callaria.superclass.materials.ui.adapter.OnMaterialItemClickListener
import com.callaria.superclass.materials.ui.data.DownloadItemUIState
import com.callaria.superclass.materials.ui.data.MaterialDownloadListUIState
import com.callaria.superclass.materials.ui.dialog.showDeleteDialog
import com.callaria.superclass.materials.ui.view.StudyMaterialDownloadDecoration
import com.callaria.superclass.materials.ui.viewmodel.MaterialDownloadPageViewModel
import com.callaria.superclass.study.R
import com.callaria.superclass.study.databinding.FragmentDownloadPageBinding
import com.callaria.superclass.ui.base.fragment.BaseFragment
import com.callaria.superclass.ui.dialog.CommonDialog
import com.callaria.superclass.ui.toast.ToastManager
import java.io.File
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

class MaterialDownloadPageFragment : BaseFragment(R.layout.fragment_download_page) {
    companion object {
        /**
         * Sets the page type through the argument-backed property instead of a constructor, so it
         * has to happen on the fresh instance before the fragment is attached; with nothing set,
         * the page type defaults to DOWNLOADED.
         */
        fun newInstance(downloadPageEnum: DownloadPageEnum): MaterialDownloadPageFragment {
            val materialDownloadPageFragment = MaterialDownloadPageFragment()
            materialDownloadPageFragment.downloadPageEnum = downloadPageEnum
            return materialDownloadPageFragment
        }
    }

    // Kept in the arguments, so a fragment restored after recreation keeps its page type.
    private var downloadPageEnum: DownloadPageEnum by argument(DownloadPageEnum.DOWNLOADED)
    private val binding by fragmentViewBinding(FragmentDownloadPageBinding::bind)
    /**
     * Scoped to the activity, so every page fragment hosted by the same activity shares one view
     * model and reads its downloading and downloaded lists.
     */
    private val viewModel: MaterialDownloadPageViewModel by viewModels({ requireActivity() })
    /**
     * Kept only so that onDestroy can close a confirmation that is still open; each new delete tap
     * replaces the reference.
     */
    private var deleteDialog: CommonDialog? = null

    /**
     * Built lazily on first use in initView, and its callbacks read downloadPageEnum at the moment
     * they fire.
     */
    private val downloadAdapter by lazy {
        MaterialDownloadPageAdapter(object :
            OnMaterialItemClickListener {
            override fun onPlay(itemUIState: DownloadItemUIState) {
                // Files open only on the downloaded page; a play tap on the downloading page does
                // nothing, and a file type not listed below also falls through with no action.
                if (downloadPageEnum == DownloadPageEnum.DOWNLOADED) {
                    when (itemUIState.fileType) {
                        // 资料详情
                        200 -> {
                            // The local path comes from the item id under the study_material
                            // group, and the detail screen receives both this path and the remote
                            // URL.
                            val fileAbsolutePath = StudyMaterialDownloadManager.getFileAbsolutePath(
                                "study_material",
                                itemUIState.id
                            )
                            MaterialsDetailActivity.navigateToMaterialDetail(
                                context,
                                itemUIState.name,
                                itemUIState.fileType,
                                itemUIState.fileUrl,
                                fileAbsolutePath,
                                itemUIState.entityNumber,
                                itemUIState.subClazzNumber)
                        }
                        // 视频
                        100 -> {
                            val fileAbsolutePath = StudyMaterialDownloadManager.getFileAbsolutePath(
                                "study_material",
                                itemUIState.id
                            )

                            // 直接在本地打开文件
                            try {
                                // A remote switch picks between the in-app player and an external
                                // app; the in-app route takes the plain local path, while the
                                // external route has to wrap it in a content URI first.
                                if (CommonRockHelper.isOpenStudyMaterialInApp()) {
                                    ARouter.getInstance()
                                        .build("/videoplayer/CommonVideoPlayerActivity")
                                        .withString("videoUrl", fileAbsolutePath)
                                        .withInt("screenOrientation", 0)
                                        .withString("fileEntityNumber", itemUIState.entityNumber)
                                        .withString("fileSubclazzNumber", itemUIState.subClazzNumber)
                                        .navigation(context)
                                } else {
                                    val intent = Intent()
                                    intent.action = Intent.ACTION_VIEW
                                    val file = File(fileAbsolutePath)
                                    // The authority is the context package name plus
                                    // .fileprovider; getUriForFile throws if the file lies outside
                                    // the paths that provider declares, and the catch below only
                                    // logs that.
                                    val uri = FileProvider.getUriForFile(context!!, context!!.packageName + ".fileprovider", file)
                                    // Lets the receiving app read the content URI without holding
                                    // storage permission of its own.
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                    intent.setDataAndType(
                                        uri,
                                        "video/*"
                                    )
                                    context!!.startActivity(intent)
                                }
                            } catch (e: Exception) {
                                // Any failure here, including no app able to handle the intent, is
                                // only printed and logged, and the user sees no message.
                                e.printStackTrace()
                                GTLoganUtil.e("在线客服打开视频失败")
                            }
                        }
                        // 音频
                        110 -> {
                            val fileAbsolutePath = StudyMaterialDownloadManager.getFileAbsolutePath(
                                "study_material",
                                itemUIState.id
                            )

                            try {
                                // Same switch as for video; the in-app route opens a React Native
                                // screen by target name and passes the file type, the remote URL
                                // and the local path together.
                                if (CommonRockHelper.isOpenStudyMaterialInApp()) {
                                    ARouter.getInstance()
                                        .build("/react_native/mainActivity")
                                        .withString("targetName", "studyMaterialAudio")
                                        .withInt("type", itemUIState.fileType)
                                        .withString("url", itemUIState.fileUrl)
                                        .withString("title", itemUIState.name)
                                        .withString("fileAbsolutePath", fileAbsolutePath)
                                        .withString("fileEntityNumber", itemUIState.entityNumber)
                                        .withString("fileSubclazzNumber", itemUIState.subClazzNumber)
                                        .navigation()
                                } else {
                                    val intent = Intent()
                                    intent.action = Intent.ACTION_VIEW
                                    intent.addCategory(Intent.CATEGORY_DEFAULT)
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    val file = File(fileAbsolutePath)
                                    val uri =
                                        FileProvider.getUriForFile(context!!, Env.getApplicationId() + ".fileprovider", file)
                                    intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                                    intent.setDataAndType(uri, "audio/vnd.android.cursor.dir/playlist")
                                    // Wrapping the intent in a chooser and checking
                                    // resolveActivity first lets the code show a toast instead of
                                    // throwing when no installed app can open the file.
                                    val chooser = Intent.createChooser(intent, "打开方式")
                                    if (chooser.resolveActivity(context!!.packageManager) != null){
                                        context!!.startActivity(chooser)
                                        // Event recorded only after a successful launch; the other
                                        // event id is shared by the no-handler branch and the
                                        // exception path.
                                        HubbleStatisticsUtils.onEvent(context, "6431879005497344")
                                    } else {
                                        // 没有应用可以打开此文件
                                        ToastManager.getInstance().showToast(context, "不支持打开此类文件")
                                        MaterialsLog.log("PdfAndAudioManager", "不支持打开此类文件")
                                        HubbleStatisticsUtils.onEvent(context, "6458582918195200")
                                    }
                                }
                            } catch (e: Exception) {
                                HubbleStatisticsUtils.onEvent(context, "6458582918195200")
                                e.printStackTrace()
                            }
                        }
                        // 文件浏览
                        120 -> {
                            // File browsing passes only the remote URL, the name and the two
                            // numbers, so no local path is looked up for this type.
                            ARouter.getInstance().build("/fileBrowse/FileBrowseActivity")
                                .withString("fileUrl", itemUIState.fileUrl)
                                .withString("fileName", itemUIState.name)
                                .withString("fileEntityNumber", itemUIState.entityNumber)
                                .withString("fileSubclazzNumber", itemUIState.subClazzNumber)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .navigation(context)
                        }
                    }
                }
            }

            override fun onPause(itemUIState: DownloadItemUIState) {
                // The view model decides whether the tap pauses or resumes the download; the
                // fragment passes the item through unchanged.
                viewModel.pauseOrKeepOn(itemUIState)
            }

            override fun onDelete(itemUIState: DownloadItemUIState) {
                // The view model delete is handed to showDeleteDialog as a callback instead of
                // being called here.
                deleteDialog = showDeleteDialog(context) { viewModel.delete(itemUIState) }
            }
        })
    }


    private fun initView() {
        // binding is nullable, so every view access goes through let and is skipped when no view
        // is bound.
        binding?.let {
            with(it.recycler) {
                setAdapter(downloadAdapter)
                // With no item animator, repeated list submissions such as progress updates do not
                // play change animations on the rows.
                itemAnimator = null
                addItemDecoration(StudyMaterialDownloadDecoration())
            }
        }
    }

    private fun observerDownloadData() {
        // RESUMED means collection starts each time the page resumes and is cancelled when it
        // pauses, so a page not on screen does not render updates.
        val minState = Lifecycle.State.RESUMED
        require(minState != Lifecycle.State.INITIALIZED && minState != Lifecycle.State.DESTROYED) {
            "minState must be between INITIALIZED and DESTROYED"
        }
        // Launched in the view lifecycle scope so the job ends with the view instead of the
        // fragment, and emissions never reach a binding whose view has been destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(minState) {
                if (downloadPageEnum == DownloadPageEnum.DOWNLOADING) {
                    // parseData does not suspend, so each collected state is rendered completely
                    // before the next one is taken.
                    viewModel.downloadingListState.collectLatest(::parseData)
                } else {
                    viewModel.downloadedListState.collectLatest(::parseData)
                }
            }
        }
    }

    private fun observerUiState() {
        observerDownloadData()
    }

    private fun parseData(downloadUiState: MaterialDownloadListUIState) {
        // Every list state goes to exactly one render method, and each of those methods sets both
        // the recycler and the state view visibility, so the screen never keeps the previous
        // state's layout.
        when (downloadUiState) {
            is MaterialDownloadListUIState.NoData -> {
                renderNoData()
            }
            is MaterialDownloadListUIState.Loading -> {
                renderLoading()
            }
            is MaterialDownloadListUIState.HasData -> {
                renderData(downloadUiState)
            }
        }
    }

    private fun renderData(downloadUiState: MaterialDownloadListUIState.HasData) {
        binding?.let {
            it.recycler.visible()
            it.stateView.gone()
        }
        // submitList is called even when binding is null, so the adapter keeps the latest list for
        // when a view is bound again.
        downloadAdapter.submitList(downloadUiState.downloadList)
    }

    private fun renderLoading() {
        binding?.let {
            it.recycler.gone()
            it.stateView.visible()
            with(it.stateView) {
                // The loading text is resolved each time the loading state is rendered and passed
                // straight to the state view.
                val loadingText = getString(R.string.ui_v2_loading)
                loading(loadingText)
            }
        }
    }

    private fun renderNoData() {
        binding?.let {
            it.recycler.gone()
            it.stateView.visible()
            with(it.stateView) {
                stateImgAndHintText(
                    R.drawable.ui2_ic_empty,
                    if (downloadPageEnum == DownloadPageEnum.DOWNLOADING) "暂无正在下载的内容" else "暂无下载内容"
                )
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes a confirmation left open so it does not outlive the fragment that created it.
        deleteDialog?.dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView runs before observation starts, so the first rendered state already finds the
        // adapter attached to the recycler.
        initView()
        observerUiState()
    }
}
