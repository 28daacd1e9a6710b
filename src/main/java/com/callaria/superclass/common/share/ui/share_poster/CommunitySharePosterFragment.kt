/*
 * Shows a community share poster and lets the user share it through two channels or save it to the
 * album. bind() stores the poster info, requests a QR-code URL silently, hands that URL to
 * posterView and builds the inner picture view. Each click handler records a channel statistic;
 * shareOrSave then makes sure qrCodeUrl is set, refetching it when empty, snapshots posterView
 * into a bitmap and runs the channel action. The fields posterInfo, qrCodeUrl and wechatInstalled
 * are shared state, and a package broadcast receiver updates wechatInstalled between
 * onActivityCreated and onDestroy.
 */
package com.callaria.superclass.common.share.ui.share_poster

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.os.Bundle
import android.os.SystemClock
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import com.valdenix.ui.extension.ImageOption
import com.valdenix.ui.extension.saveToAlbum
import com.valdenix.ui.util.listener.ImageOperateCallback
import com.callaria.superclass.base.extensions.fragmentViewBinding
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.base.utils.DisplayUtils
import com.callaria.superclass.base.utils.PackageUtils
import com.callaria.superclass.common.share.api.ShareApiService
import com.callaria.superclass.common.share.bean.CommunityPosterInfo
import com.callaria.superclass.common.util.ShareUtil
import com.callaria.superclass.common.util.communitySharePosterActivityShow
import com.callaria.superclass.common.util.communitySharePosterIconClick
import com.callaria.superclass.ktx.R as KtxR
import com.callaria.superclass.network.retrofit.APIFactory
import com.callaria.superclass.network.retrofit.observer.BaseObserver
import com.callaria.superclass.share.R
import com.callaria.superclass.share.databinding.FragmentCommunitySharePosterBinding
import com.callaria.superclass.ui.base.fragment.BaseFragment
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper
import com.callaria.superclass.ui.toast.ToastManager

class CommunitySharePosterFragment : BaseFragment(R.layout.fragment_community_share_poster) {

    /**
     * Nullable view binding; every access goes through ?., so calls made while no view exists do
     * nothing.
     */
    val binding: FragmentCommunitySharePosterBinding? by fragmentViewBinding(FragmentCommunitySharePosterBinding::bind)
    private var posterInfo: CommunityPosterInfo? = null
    /**
     * Starts empty, which isNullOrEmpty treats like null. Only shareOrSave assigns it; bind()
     * passes its URL to posterView without storing it here, so the first share or save makes
     * another request.
     */
    private var qrCodeUrl: String? = ""
    private var wechatInstalled = false

    companion object {
        /**
         * Channel codes passed to communitySharePosterIconClick, one per click handler.
         */
        const val POST_SHARE_CHANNEL_WECHAT = 1
        const val POST_SHARE_CHANNEL_PYQ = 2
        const val POST_SHARE_CHANNEL_SAVE_TO_LOCAL = 3

        const val PACKAGE_ADD_ACTION = "android.intent.action.PACKAGE_ADDED"
        const val PACKAGE_REMOVE_ACTION = "android.intent.action.PACKAGE_REMOVED"

        const val PACKAGE = "package"

        /**
         * Compared with intent.dataString, which for package broadcasts is the "package:" scheme
         * followed by the package name.
         */
        const val PACKAGE_WEIXIN = "package:com.tencent.mm"

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read once the fragment has a context. The receiver below updates the flag while it is
        // registered.
        wechatInstalled = PackageUtils.isWechatInstalled(context)
    }

    // 平板上按分割线位置调整海报内图片大小，需等布局完成后（post）再计算
    private fun adjustInnerPicView() {
        binding?.apply {
            val displayMetrics = DisplayMetrics().apply {
                requireActivity().windowManager.defaultDisplay.getMetrics(this)
            }
            llDivider.post {
                // Example: llDivider.top = 1000 px gives picHeight = 850.
                val picHeight = (0.85 * (llDivider.top)).toInt()
                val layoutParams = innerPicView.layoutParams
                layoutParams.height = picHeight
                // Integer arithmetic: 850 * 517 / 723 = 607, so the width follows from the height.
                layoutParams.width = picHeight * 517 / 723
                innerPicView.layoutParams = layoutParams
            }
        }
    }

    /** 获取海报二维码 url*/
    private fun fetchQrCode(firstLoad: Boolean = false, onSuccessCallback: (url: String?) -> Unit) {
        val api = APIFactory.getApiService(ShareApiService::class.java)
        val paramMap = hashMapOf<String, String>()
        // The map is filled before the emptiness check; an empty id still returns below.
        posterInfo?.commitId?.let {
            paramMap["momentNumber"] = it
        }
        // On an empty commitId the callback never runs, so the caller gets no toast and no share
        // or save happens.
        if (posterInfo?.commitId.isNullOrEmpty()) {
            Tracker.w("SharePosterFragment-fetchQrCode()，posterInfo.commitId is Empty")
            return
        }
        api.getPosterQrCode(paramMap).compose(TransformHelper.observableIO2Main(context))
            .subscribe(object : BaseObserver<String?>() {
                override fun onSuccess(data: String?) {
                    super.onSuccess(data)
                    onSuccessCallback(data)
                }

                override fun onFailure(e: Throwable, msg: String, code: Int): Boolean {
                    // bind() passes firstLoad = true, so its failure stays silent; calls from
                    // shareOrSave use the default false and show a toast.
                    if (!firstLoad) {
                        ToastManager.getInstance().showToast(context, "网络异常，图片保存失败")
                    }
                    return super.onFailure(e, msg, code)
                }
            })
    }

    // 防止快速重复点击：距上次点击超过 600ms 才响应
    private fun initListener() {
        binding?.llShareWechat?.setOnClickListener {
            // A missing tag counts as 0L, so the first click passes. Example: a click handled at
            // 10,000 ms stores that time; a click at 10,400 is ignored (400 ≤ 600), one at 10,700
            // is accepted.
            val lastClickTime = (it.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
            if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                shareToWxOnClick()
                // The timestamp is stored after the action returns, so the 600 ms window starts
                // when handling ends.
                it.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
        binding?.llSharePyq?.setOnClickListener {
            val lastClickTime = (it.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
            if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                shareToPyqOnClick()
                it.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
        binding?.llSaveToLocal?.setOnClickListener {
            val lastClickTime = (it.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
            if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                saveToLocalOnClick()
                it.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
        binding?.tvCancel?.setOnClickListener {
            val lastClickTime = (it.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
            if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                activity?.finish()
                it.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
    }

    private fun initView() {
        // Binds the inner view declared in the layout; the block below builds a separate instance
        // for posterView.
        posterInfo?.let { binding?.innerPicView?.bind(it) }
        context?.let {
            val innerPicView = SharePosterInnerPicView(it).apply {
                posterInfo?.let { bind(it) }
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }
            // This second instance fills the poster container and is part of what
            // loadBitmapFromView captures.
            binding?.posterView?.setPosterView(innerPicView)
        }
    }

    /**
     * A null bitmap only logs a warning; the action is skipped and the user sees nothing.
     */
    private fun performAction(bitmap: Bitmap?, action: (Bitmap) -> Unit) {
        if (bitmap != null) {
            action(bitmap)
        } else {
            Tracker.w("CommunitySharePosterFragment.performAction() bitmap = null")
        }
    }

    private fun performShareAction(action: (Bitmap) -> Unit) {
        shareOrSave {
            action(it)
        }
    }

    private fun shareOrSave(action: (Bitmap) -> Unit) {
        // Example: qrCodeUrl is "" → fetch; the URL "x" is stored and the poster is captured; an
        // empty or null reply shows the failure toast instead. Once set, later calls capture right
        // away.
        if (qrCodeUrl.isNullOrEmpty()) {
            fetchQrCode { url ->
                qrCodeUrl = url
                if (!qrCodeUrl.isNullOrEmpty()) {
                    val bitmap = ShareUtil.loadBitmapFromView(binding?.posterView)
                    performAction(bitmap, action)
                } else {
                    ToastManager.getInstance().showToast(context, "网络异常，图片保存失败")
                    Tracker.w("CommunitySharePosterFragment qrCode is empty")
                }
            }
        } else {
            val bitmap = ShareUtil.loadBitmapFromView(binding?.posterView)
            performAction(bitmap, action)
        }
    }

    internal fun saveToLocalOnClick() {
        communitySharePosterIconClick(POST_SHARE_CHANNEL_SAVE_TO_LOCAL)
        // The activity finishes only when saveToAlbum reports success.
        performShareAction {
            saveToLocal(
                context,
                it,
                successCallback = {
                    activity?.finish()
                },
            )
        }
    }

    internal fun shareToPyqOnClick() {
        // wechatInstalled is read at click time, so a change picked up by the receiver applies to
        // the next click.
        if (wechatInstalled) {
            communitySharePosterIconClick(POST_SHARE_CHANNEL_PYQ)
            performShareAction {
                ShareUtil.shareToPyq(it)
            }
            // Runs right after performShareAction returns, even when the share itself waits on the
            // QR-code fetch callback.
            activity?.finish()
        } else {
            ToastManager.getInstance().showToast(
                context,
                resources.getString(R.string.community_share_poster_wechat_not_install)
            )
        }
    }

    /**
     * Same flow as shareToPyqOnClick, with a different channel code and ShareUtil call.
     */
    internal fun shareToWxOnClick() {
        if (wechatInstalled) {
            communitySharePosterIconClick(POST_SHARE_CHANNEL_WECHAT)
            performShareAction {
                ShareUtil.shareToWx(it)
            }
            activity?.finish()
        } else {
            ToastManager.getInstance().showToast(
                context,
                resources.getString(R.string.community_share_poster_wechat_not_install)
            )
        }
    }

    /**
     * Must be called before the share actions can work, since fetchQrCode returns early while
     * posterInfo has no commitId.
     */
    fun bind(communityPosterInfo: CommunityPosterInfo) {
        posterInfo = communityPosterInfo
        fetchQrCode(true) {
            binding?.posterView?.bind(it)
        }
        // Runs at once, before the QR-code request completes; the URL reaches posterView later
        // through the callback.
        initView()
    }

    private var packageChangedReceiver: BroadcastReceiver? =
        object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Only the package in PACKAGE_WEIXIN changes the flag; other packages and actions
                // are ignored.
                if (PACKAGE_WEIXIN == intent.dataString) {
                    if (PACKAGE_ADD_ACTION == intent.action) {
                        wechatInstalled = true
                    } else if (PACKAGE_REMOVE_ACTION == intent.action) {
                        wechatInstalled = false
                    }
                }
            }
        }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val intentFilter = IntentFilter(PACKAGE_ADD_ACTION)
        intentFilter.addAction(PACKAGE_REMOVE_ACTION)
        intentFilter.addDataScheme(PACKAGE)
        // Registered here and unregistered in onDestroy; the two calls stay paired across the
        // lifecycle.
        requireContext().registerReceiver(packageChangedReceiver, intentFilter)
    }

    override fun onDestroy() {
        super.onDestroy()
        requireContext().unregisterReceiver(packageChangedReceiver)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Records a show statistic each time the view is created.
        communitySharePosterActivityShow()
        initListener()
        // Only tablets resize the inner picture from the divider position.
        if (DisplayUtils.isTablet(context)) {
            adjustInnerPicView()
        }
    }

    /**
     * Public so callers outside the click flow can save a bitmap. A null bitmap shows an error
     * toast; a null context saves nothing and shows no toast.
     */
    fun saveToLocal(context: Context?, bitmap: Bitmap?, successCallback: (() -> Unit)? = null) {
        if (bitmap != null) {
            val option = ImageOption().apply {
                // ImageOption is set to use a custom toast, and only the success callback is
                // overridden; the saved file path is ignored.
                useCustomToast = true
                operateCallback = object : ImageOperateCallback {
                    override fun operateSuccess(filePath: String?) {
                        successCallback?.invoke()
                    }
                }
            }
            context?.let { bitmap.saveToAlbum(it, option) }
        } else {
            ToastManager.getInstance().showToastCenter(
                context,
                "保存图片失败",
                ToastManager.TOAST_TYPE.ERROR
            )
        }
    }
}
