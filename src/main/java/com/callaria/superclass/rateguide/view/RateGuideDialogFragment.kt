/*
 * Shows a non-cancelable dialog asking the user to rate the app, driven by an AppCommentInfo and
 * page labels set in newInstance. onCreateView fills the texts, wires three debounced buttons and
 * logs a show event. The left button routes to the feedback scheme, the right one tries to open
 * the device maker's store comment page, and the close icon only dismisses. Every store path ends
 * in navigateToComment, which checks that the store is installed before firing an ACTION_VIEW
 * intent.
 */
package com.callaria.superclass.rateguide.view

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.extensions.argument
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.base.utils.DeviceUtils
import com.callaria.superclass.gtui.widget.button.setText
import com.callaria.superclass.ktx.R
import com.callaria.superclass.rateguide.data.AppCommentInfo
import com.callaria.superclass.rateguide.databinding.DialogFragmentRateGuidingBinding
import com.callaria.superclass.rateguide.utils.rateDialogLeftBtnPressTracker
import com.callaria.superclass.rateguide.utils.rateDialogRightBtnPressTracker
import com.callaria.superclass.rateguide.utils.rateDialogShowTracker
import com.callaria.superclass.router.Router
import java.util.Locale

/**
 * 评分引导弹窗
 * @constructor Create empty Rate guide dialog fragment
 */
class RateGuideDialogFragment : DialogFragment() {

    /**
     * Created on first access, which is initView inside onCreateView, using the fragment's
     * layoutInflater rather than the inflater parameter; NONE mode does no locking, so only one
     * thread may touch it.
     */
    private val binding: DialogFragmentRateGuidingBinding by lazy(LazyThreadSafetyMode.NONE) {
        DialogFragmentRateGuidingBinding.inflate(layoutInflater)
    }

    private var data: AppCommentInfo by argument(AppCommentInfo())

    private var page: String by argument("其他")

    /**
     * Stays at its default when newInstance gets an empty page or one missing from pageInfoMap;
     * with page and fromPage it goes into all three tracker events.
     */
    private var pageId: String by argument("0")

    private var fromPage: String by argument("其他")

    private fun initListener() {
        binding.btnLeft.setOnClickListener {
            // The view's fastClickKey tag holds the time of the last accepted click, read as 0
            // before the first one, so taps within 600 ms are ignored: accepted at 10,000 ms, a
            // tap at 10,500 gives 500 and is dropped, one at 10,700 runs.
            if (SystemClock.elapsedRealtime() - ((it.getTag(R.id.fastClickKey) ?: 0L) as Long) > 600) {
                val feedbackSchema = data.feedBackScheme
                rateDialogLeftBtnPressTracker(
                    page = page,
                    pageId = pageId,
                    fromPage = fromPage
                )
                // An empty scheme skips navigation and only logs a warning; the dialog is
                // dismissed either way.
                if (feedbackSchema.isNotEmpty()) {
                    context?.apply {
                        Router.navigation(this, feedbackSchema, 2)
                    }
                } else {
                    Tracker.w("评分引导弹窗 scheme = null")
                }
                dismiss()
                it.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }

        binding.btnRight.setOnClickListener {
            if (SystemClock.elapsedRealtime() - ((it.getTag(R.id.fastClickKey) ?: 0L) as Long) > 600) {
                rateDialogRightBtnPressTracker(
                    page = page,
                    pageId = pageId,
                    fromPage = fromPage
                )
                // The Boolean from the store launch is not used, so the dialog closes whether or
                // not a store page opened.
                launchComment()
                dismiss()
                it.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }

        binding.ivClose.setOnClickListener {
            if (SystemClock.elapsedRealtime() - ((it.getTag(R.id.fastClickKey) ?: 0L) as Long) > 600) {
                dismiss()
                it.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
    }

    private fun initView() {
        binding.tvTitle.text = data.firstTitle
        binding.tvSubtitle.text = data.secondTitle
        binding.btnLeft.setText(data.suggestButton)
        binding.btnRight.setText(data.commentButton)
    }

    /**
     * Uses longVersionCode on API 28 and up, the int versionCode before that, and returns -1 for a
     * missing package, which fails any minimum-version check.
     */
    private fun getVersionCode(context: Activity, packageName: String): Long {
        return try {
            val packageInfo = context.packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA)
            packageInfo?.let {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    packageInfo.longVersionCode
                } else {
                    packageInfo.versionCode.toLong()
                }
            } ?: -1L

        } catch (e: PackageManager.NameNotFoundException) {
            Tracker.e(e)
            -1L
        }
    }

    /**
     * 好评引导
     */
    private fun launchComment() {
        // Upper-casing makes the match ignore case; an unmatched manufacturer only logs a warning
        // and nothing opens.
        when (DeviceUtils.getManufacturer().uppercase(Locale.getDefault())) {
            "HUAWEI", "HONOR" -> activity?.launchManufacturerComment()
            "XIAOMI" -> activity?.launchManufacturerComment()
            "OPPO" -> activity?.launchOppoComment()
            "VIVO" -> activity?.launchVivoComment()
            else -> {
                Tracker.w("评分引导弹窗 - launchComment() - 厂商匹配失败")
                return
            }
        }
    }

    /**
     * 华为、小米厂商引导评分
     */
    private fun Activity.launchManufacturerComment(): Boolean {
        val packageName = IAppContext.application.packageName
        val (marketPkgName, commentUri) = when (DeviceUtils.getManufacturer().uppercase(Locale.getDefault())) {
            "HUAWEI", "HONOR" -> PKG_MK_HUAWEI to Uri.parse(COMMENT_DEEPLINK_PREFIX_HUAWEI + packageName)
            "XIAOMI" -> PKG_MK_XIAOMI to Uri.parse(COMMENT_DEEPLINK_PREFIX_XIAOMI + packageName)
            else -> return navigateToComment(Uri.parse(COMMENT_DEEPLINK_PREFIX_XIAOMI + packageName), null)
        }
        return navigateToComment(commentUri, marketPkgName)
    }

    /**
     * OPPO 评分
     */
    private fun Activity.launchOppoComment(): Boolean {
        val packageName = IAppContext.application.packageName
        val schemaString = COMMENT_DEEPLINK_PREFIX_OPPO + packageName
        return when {
            // PKG_MK_HEYTAP is tried before PKG_MK_OPPO, and each must reach
            // SUPPORT_MK_VERSION_OPPO: version 83999 or an uninstalled store (-1) fails, 84000
            // passes. Both branches open the same deep link.
            getVersionCode(this, PKG_MK_HEYTAP) >= SUPPORT_MK_VERSION_OPPO -> {
                navigateToComment(Uri.parse(schemaString), PKG_MK_HEYTAP)
            }
            getVersionCode(this, PKG_MK_OPPO) >= SUPPORT_MK_VERSION_OPPO -> {
                navigateToComment(Uri.parse(schemaString), PKG_MK_OPPO)
            }
            else -> {
                Tracker.w("未检测到 OPPO 应用市场")
                false
            }
        }
    }

    /**
     * vivo 评分
     */
    private fun Activity.launchVivoComment(): Boolean {
        val packageName = IAppContext.application.packageName
        // The template's two %s slots receive, in order, this app's package name and need_comment.
        val schemaString = String.format(COMMENT_DEEPLINK_PREFIX_VIVO, packageName, "need_comment")
        return navigateToComment(Uri.parse(schemaString), PKG_MK_VIVO)
    }

    private fun Activity.navigateToComment(
        uri: Uri?,
        targetPkgName: String?
    ): Boolean {
        var success = false
        // A null or empty package or a null URI is rejected and logged before any lookup.
        if (targetPkgName.isNullOrEmpty() || uri == null) {
            Tracker.w("评分引导弹窗-navigateToComment() 参数空 targetPkgName: $targetPkgName, uri: $uri")
            return false
        }
        try {
            // Acts only as an installed check: a missing store throws NameNotFoundException, which
            // skips the launch and leaves success false.
            packageManager.getPackageInfo(targetPkgName, PackageManager.GET_ACTIVITIES)
            Intent().apply {
                action = Intent.ACTION_VIEW
                addCategory(Intent.CATEGORY_DEFAULT)
                setPackage(targetPkgName)
                // Inside apply this sets the Intent's data to the comment URI, not the fragment's
                // data property.
                data = uri
                startActivityForResult(this, 100)
            }
            success = true
        } catch (e: PackageManager.NameNotFoundException) {
            Tracker.e(e)
        } catch (e: Exception) {
            Tracker.e(e)
        }
        return success
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        initView()
        initListener()
        // Back presses and outside touches can't close the dialog, so it closes through the
        // buttons' dismiss calls.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        rateDialogShowTracker(
            page = page,
            pageId = pageId,
            fromPage = fromPage
        )
        return binding.root
    }

    companion object {

        /**
         * Maps a page name to a (page_id, from_page) pair for tracking; keys must equal the page
         * string given to newInstance exactly.
         */
        private val pageInfoMap = mapOf(
            "首页" to ("5311152778602496" to "首页引导"),
            "上课页" to ("5350426080077824" to "退出直播间引导"),
            "课节列表页" to ("5508896974071808" to "退出直播间引导")
        )

        /**
         * An empty page leaves page, pageId and fromPage at their defaults; an unmapped page is
         * kept as page while the other two keep defaults; e.g. 课节列表页 gets pageId 5508896974071808.
         */
        fun newInstance(appCommentInfo: AppCommentInfo, page: String): RateGuideDialogFragment {
            Tracker.d("评分引导弹窗 newInstance() appCommentInfo = $appCommentInfo")
            return RateGuideDialogFragment().apply {
                data = appCommentInfo
                if (page.isNotEmpty()) {
                    this.page = page
                    val pageInfo = pageInfoMap[page]
                    if (pageInfo != null) {
                        pageId = pageInfo.first
                        fromPage = pageInfo.second
                    } else {
                        Tracker.w("评分引导弹窗 page 匹配失败")
                    }
                } else {
                    Tracker.w("评分引导弹窗 page is empty")
                }
            }
        }

        /**
         * 华为应用商城包名
         */
        private const val PKG_MK_HUAWEI = "com.huawei.appmarket"

        /**
         * 小米应用商城包名
        */
        private const val PKG_MK_XIAOMI = "com.xiaomi.market"

        /**
         * oppo 应用商城包名
        */
        private const val PKG_MK_OPPO = "com.oppo.market"

        /**
         * heytap 应用商城包名
         */
        private const val PKG_MK_HEYTAP = "com.heytap.market"

        /**
         * vivo 应用商城包名
        */
        private const val PKG_MK_VIVO = "com.bbk.appstore"

        /**
         * 支持评分的 oppo 应用商城最低版本号
         */
        private const val SUPPORT_MK_VERSION_OPPO = 84000

        /**
         * 去华为应用市场评分的 deepLink，需拼接包名
         */
        private const val COMMENT_DEEPLINK_PREFIX_HUAWEI = "appmarket://details?id="

        /**
         * 去小米应用市场评分的 deepLink，需拼接包名
         */
        private const val COMMENT_DEEPLINK_PREFIX_XIAOMI = "market://details?id="

        /**
         * 去 OPPO 应用商店评分的 deepLink，需拼接包名
         */
        private const val COMMENT_DEEPLINK_PREFIX_OPPO = "oaps://mk/developer/comment?pkg="

        /**
         * 去 vivo 应用商店评分的 deepLink，需拼接包名
         */
        private const val COMMENT_DEEPLINK_PREFIX_VIVO = "market://details?id=%s&th_name=%s"
    }
}
