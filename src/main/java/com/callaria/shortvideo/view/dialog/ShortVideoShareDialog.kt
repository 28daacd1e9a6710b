/*
 * A bottom sheet for the short-video player that shares the current video to several targets,
 * copies its link, changes playback speed, opens a report page or clears the screen.
 * showShareDialog creates the dialog, gives it the screen state and adds it at once;
 * getContentView builds the panel from that state and sends each panel callback either to toShare
 * or to a direct action. toShare fetches share data for the current video, dispatches on the share
 * type, records an enrolment share count for every type except link copy, then dismisses. The
 * current video is always videoList at the page position, falling back to index 0, so
 * svScreenState should be set before the view is built.
 */
package com.callaria.shortvideo.view.dialog

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.launcher.ARouter
import com.valdenix.ui.extension.toast
import com.callaria.shortvideo.ShortVideoScreenState
import com.callaria.shortvideo.api.ShortVideoApi
import com.callaria.shortvideo.api.model.ShareData
import com.callaria.shortvideo.api.params.ShareParam
import com.callaria.shortvideo.constants.speedList
import com.callaria.shortvideo.statistic.VideoTracker
import com.callaria.shortvideo.viewmodel.ShortVideoViewModel
import com.callaria.superclass.common.share.manager.Sharer
import com.callaria.superclass.common.share.manager.platform.wechat.ShareMessageFactory
import com.callaria.superclass.courseapi.ICourseEnrollService
import com.callaria.superclass.gtui.widget.action_sheet.ActionSheetDialogHelper
import com.callaria.superclass.gtui.widget.picker.BaseBottomDialog
import com.callaria.superclass.network.retrofit.kotlin.Failure
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.network.retrofit.kotlin.apiCall
import com.callaria.superclass.router.Router
import com.callaria.superclass.speed.parseFloat2PlaySpeed
import com.callaria.superclass.share.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Shared state comes from svScreenState and the activity-scoped ShortVideoViewModel; the dialog
 * keeps no video data of its own.
 */
class ShortVideoShareDialog : BaseBottomDialog() {
    companion object {
        private const val KEY_BOTTOM_OFFSET = "bottomOffset"

        /**
         * svScreenState is assigned before the transaction because commitNowAllowingStateLoss runs
         * it at once, so the content view can read the state. Allowing state loss lets the commit
         * go ahead even after the host has saved its state.
         */
        fun showShareDialog(
            svScreenState: ShortVideoScreenState, fragmentManager: FragmentManager,
        ): ShortVideoShareDialog {
            val dialog = ShortVideoShareDialog()
            dialog.svScreenState = svScreenState
            fragmentManager
                .beginTransaction()
                .add(dialog, "ShortVideoShareDialog")
                .commitNowAllowingStateLoss()
            return dialog
        }
    }

    /**
     * When this is null, the panel shows speed 1.0 and every lookup uses video index 0.
     */
    @JvmField
    var svScreenState: ShortVideoScreenState? = null
    /**
     * Scoped to the activity, so videoUiState is the same list the player pages through.
     */
    private val videoViewModel: ShortVideoViewModel by activityViewModels()

    override fun getContentView(): View {
        // The speed label comes from the current speed flow value, or from 1.0f when the state,
        // flow or value is null.
        return SVSharePanView(
            requireContext(),
            parseFloat2PlaySpeed(svScreenState?.videoSpeedFlow?.value?.speed ?: 1.0f),
            object : SVSharePanView.SharePanCallback {
                // The toShare type numbers and the tracker codes differ for the same target:
                // moments is type 0 but tracker code 2. QQ and QZone send no tracker event.
                override fun onSharePyqClick() {
                    toShare(0)
                    VideoTracker.sharePanelIconClick(2)
                }

                override fun onShareWechatClick() {
                    toShare(1)
                    VideoTracker.sharePanelIconClick(1)
                }

                override fun onShareLinkClick() {
                    toShare(2)
                    VideoTracker.sharePanelIconClick(3)
                }

                override fun onShareQQ() {
                    toShare(3)
                }

                override fun onShareQZone() {
                    toShare(4)
                }

                // This dialog is dismissed first, so the speed sheet is shown on the activity's
                // fragment manager instead of this one. Labels and click positions both come from
                // speedList, so position n always sets speedList[n].speedValue.
                override fun onSpeedClick() {
                    this@ShortVideoShareDialog.dismiss()
                    ActionSheetDialogHelper()
                        .withDisplayListFooter(true)
                        .withList(speedList.map { it.description })
                        .withItemClickAction { position: Int ->
                            svScreenState?.updateVideoSpeed(
                                speedList[position].speedValue,
                                104
                            )
                        }
                        .withDismissAction {}
                        .showListActionSheet(requireActivity(), requireActivity().supportFragmentManager)
                }

                // The report URL belongs to the video at the current page position. The lookup
                // uses getOrNull, so an out-of-range position passes null rather than throwing.
                override fun onReportClick() {
                    Router.navigation(
                        requireContext(),
                        videoViewModel.videoUiState.value.videoList.getOrNull(
                            svScreenState?.pagePositionFlow?.value?.position ?: 0
                        )?.reportUrl
                    )
                    this@ShortVideoShareDialog.dismiss()
                }

                override fun onClearScreenClick() {
                    svScreenState?.switchClearScreen(true)
                    this@ShortVideoShareDialog.dismiss()
                }

                override fun cancelPan() {
                    this@ShortVideoShareDialog.dismiss()
                }
            }
        )
    }

    /**
     * Only a switch to landscape closes the panel; portrait changes keep it open.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            dismiss()
        }
    }

    /**
     * The share call is made for the current video's id, or an empty id when no video matches. A
     * Failure becomes null, so toShare then does nothing and the dialog stays open.
     */
    private suspend fun getShareData(): ShareData? {
        return when (val result = apiCall {
            ShortVideoApi.shortVideoService.share(
                ShareParam(
                    videoViewModel.videoUiState.value.videoList.getOrNull(svScreenState?.pagePositionFlow?.value?.position ?: 0)?.id.orEmpty()
                )
            )
        }) {
            is Success -> result.data
            is Failure -> null
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        //底部适配系统 navigationBar
        var bottomOffset = 0
        // Reads the navigation bar's bottom inset and pads the content by that amount, so the
        // panel sits above the bar. The value is written to arguments only when a Bundle exists;
        // showShareDialog sets none.
        ViewCompat.setOnApplyWindowInsetsListener(mContentView) { _, insets ->
            bottomOffset =
                insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            arguments?.putInt(KEY_BOTTOM_OFFSET, bottomOffset)
            mContentView.setPadding(0, 0, 0, bottomOffset)
            insets
        }
        // Turning off decor fitting lets the window draw edge to edge, so the content view gets
        // the navigation bar insets that the listener above turns into padding.
        dialog.window?.let { window ->
            WindowCompat.setDecorFitsSystemWindows(window, false)
        }

        return dialog
    }

    private fun toShare(type: Int) {
        // Runs in the dialog's own lifecycle scope, so a pending share request is cancelled if the
        // dialog is destroyed first.
        lifecycle.coroutineScope.launch {
            getShareData()?.let {
                when (type) {
                    0 -> {
                        //统计汇总
                        recordSummerEventShareCount()
                        Sharer.getWeChatMomentsPlatform().share(
                            ShareMessageFactory().create(
                                it.title,
                                it.content,
                                it.momentShareUrl,
                                it.image
                            )
                        )
                    }
                    1 -> {
                        //统计汇总
                        recordSummerEventShareCount()
                        Sharer.getWeChatPlatform().share(
                            ShareMessageFactory().create(
                                it.title,
                                it.content,
                                it.momentShareUrl,
                                it.image
                            )
                        )
                    }
                    2 -> {
                        // Link copy needs momentShareUrl. A blank URL only shows the copy-failed
                        // toast. Unlike the other share types, copying records no share count.
                        if (it.momentShareUrl.isNullOrBlank()) {
                            context?.getString(R.string.copy_failed)?.toast()
                        } else {
                            // Any exception while getting the clipboard or setting the clip is
                            // caught here: it shows a failure toast and prints the stack trace
                            // instead of crashing.
                            try {
                                (context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).apply {
                                    setPrimaryClip(ClipData.newPlainText("黑灯流", it.momentShareUrl))
                                }
                                "已复制到剪切板".toast()
                            } catch (e: Exception) {
                                "复制失败".toast()
                                e.printStackTrace()
                            }
                        }
                    }
                    //分享QQ
                    3 -> {
                        recordSummerEventShareCount()
                        // QQ and QZone take the context as well as the message, unlike the WeChat
                        // platforms, and get null as the last argument.
                        com.callaria.superclass.common.share.manager.Sharer.getQQPlatform().share(
                            context,
                            ShareMessageFactory().create(
                                it.title,
                                it.content,
                                it.momentShareUrl,
                                it.image
                            ),
                            null
                        )
                    }
                    4 -> {
                        recordSummerEventShareCount()
                        //QQ空间
                        com.callaria.superclass.common.share.manager.Sharer.getQZonePlatform().share(
                            context,
                            ShareMessageFactory().create(
                                it.title,
                                it.content,
                                it.momentShareUrl,
                                it.image
                            ),
                            null
                        )
                    }
                }
                // Reached for every type once share data exists, including types with no branch.
                // When the data is null the dialog stays open.
                this@ShortVideoShareDialog.dismiss()
            }
        }

    }

    /**
     * 分享后记录暑课
     */
    private fun recordSummerEventShareCount() {
        (context as? LifecycleOwner)?.lifecycleScope?.launch(Dispatchers.IO) {
            (ARouter.getInstance()
                .build("/course/enroll").navigation(context) as? ICourseEnrollService)?.let {
                // Launched on Dispatchers.IO in the host context's lifecycle scope, and only when
                // that context is a LifecycleOwner; otherwise nothing is recorded. Because the
                // scope belongs to the host and not to the dialog, the work keeps running after
                // the dismiss that follows the share. The video id and author user id are read
                // again at the current position, and each becomes an empty string when missing.
                it.incrementShareCount(
                    this@ShortVideoShareDialog.context,
                    videoViewModel.videoUiState.value.videoList.getOrNull(svScreenState?.pagePositionFlow?.value?.position ?: 0)?.id.orEmpty(),
                    videoViewModel.videoUiState.value.videoList.getOrNull(svScreenState?.pagePositionFlow?.value?.position ?: 0)?.authorInfo?.userId
                        .orEmpty()
                )
            }
        }
    }
}
