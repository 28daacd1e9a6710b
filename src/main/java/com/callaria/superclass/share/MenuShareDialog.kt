/*
 * Bottom menu dialog that shows the share entries in a three-column grid and acts on the one that
 * is tapped. Share data comes from the EXTRA_SHARE_INFO argument. Each entry checks the field it
 * needs and, if that field is missing, shows a centred toast and leaves the dialog open. Otherwise
 * it records the channel with Tracker4Flow, shares or copies, and then dismisses. Both WeChat
 * entries build a message with ShareMessageFactory and pass it to the matching Sharer platform.
 */
package com.callaria.superclass.share

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.valravia.android.zenberix.common.support.tracker.Tracker4Flow
import com.valravia.android.zenberix_basesdk.fragment.BaseMenuDialog
import com.valravia.android.zenberix_basesdk.util.ClipboardUtil
import com.valravia.android.zenberix_basesdk.util.UIToastUtil
import com.valdenix.ui.extension.toastCenter
import com.callaria.superclass.common.share.ShareCourseCardActivity
import com.callaria.superclass.common.share.manager.Sharer
import com.callaria.superclass.common.share.manager.platform.wechat.ShareMessageFactory
import com.callaria.superclass.live.model.LiveRoomInfoModel
import com.callaria.superclass.live.R

class MenuShareDialog: BaseMenuDialog() {

    private var mRecycleView: RecyclerView? = null

    override fun getDisplayView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        return inflater.inflate(R.layout.dialog_menu_share, container)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument, or one of another type, leaves info null. The click checks below
        // turn that into the not-shareable toast.
        val info = arguments?.getSerializable(EXTRA_SHARE_INFO) as? LiveRoomInfoModel.ShareInfo
        mRecycleView = findViewById(R.id.dialog_share_recycler)
        // With three columns, the four factory items fill one row of three plus one item below.
        mRecycleView?.layoutManager = GridLayoutManager(requireContext(), 3)
        mRecycleView?.let {
            val menuShareAdapter = MenuShareAdapter()
            menuShareAdapter.notifyDataChange(MenuShareFactory.createLiveFlowMenuShareList(requireContext()))
            // The tapped item's menuId picks the action. Its values are the MenuShareFactory
            // constants.
            menuShareAdapter.setOnItemClickListener{ t, pos, holder ->
                when(t.menuId) {
                    MenuShareFactory.MENU_ITEM_COURSE_CARD -> {
                        // The course card needs a non-blank course_id, so a non-null info alone is
                        // not enough.
                        if (info?.course_id.isNullOrBlank()) {
                            TIP_MESSAGE_SHARE.toastCenter()
                            return@setOnItemClickListener
                        }
                        Tracker4Flow.clickShareChannel("课程卡片分享", 1)
                        ShareCourseCardActivity.launch(context, info?.course_id)
                    }
                    MenuShareFactory.MENU_ITEM_WECHAT -> {
                        // Only info itself is checked here. Its title, content, url and cover_url
                        // may still be null when they are passed on.
                        if (info == null) {
                            TIP_MESSAGE_SHARE.toastCenter()
                            return@setOnItemClickListener
                        }
                        shareWechat(info.title, info.content, info.url, info.cover_url)
                    }
                    MenuShareFactory.MENU_ITEM_MOMENTS -> {
                        if (info == null) {
                            TIP_MESSAGE_SHARE.toastCenter()
                            return@setOnItemClickListener
                        }
                        shareMoments(info.title, info.content, info.url, info.cover_url)
                    }
                    MenuShareFactory.MENU_ITEM_COPY_LINK -> {
                        // A null info also ends up here, because info?.url is null in that case.
                        if (info?.url.isNullOrBlank()) {
                            TIP_MESSAGE_SHARE.toastCenter()
                            return@setOnItemClickListener
                        }
                        Tracker4Flow.clickShareChannel("复制到粘贴板", 4)
                        UIToastUtil.showToast(context, "已复制到剪切板", 0)
                        ClipboardUtil.copyToClipboard(requireContext(), info?.url)
                    }
                }
                // Runs after an action or for an unmatched menuId. The early returns above skip
                // this line, so the dialog stays open behind the toast.
                dismiss()
            }
            it.adapter = menuShareAdapter
        }
    }

    /**
     * The number passed to the tracker equals the menu id: 3 here, 2 for WeChat friends, 1 for the
     * course card and 4 for copy link.
     */
    fun shareMoments(title:String?,content:String?,url:String?,cover_url:String?){
        Tracker4Flow.clickShareChannel("微信朋友圈", 3)
        var shareMsg=ShareMessageFactory().create(title, content, url, cover_url)
        Sharer.getWeChatMomentsPlatform().share(shareMsg)
    }

    fun shareWechat(title:String?,content:String?,url:String?,cover_url:String?){
        Tracker4Flow.clickShareChannel("微信好友", 2)
        var shareMsg=ShareMessageFactory().create(title, content, url, cover_url)
        Sharer.getWeChatPlatform().share(shareMsg)
    }

    companion object {
        private const val TIP_MESSAGE_SHARE = "该课程不支持分享"
        val TAG: String = MenuShareDialog::class.java.getSimpleName()
        /**
         * 分享数据
         */
        const val EXTRA_SHARE_INFO = "EXTRA_SHARE_INFO"
    }
}
