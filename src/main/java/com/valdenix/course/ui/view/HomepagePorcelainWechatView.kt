/*
 * Shows the WeChat variant of the porcelain card: the first card of the first porcelain entry,
 * plus a button that opens WeChat to add a teacher. updateView stores that card in item, and both
 * click and exposure reporting read it later. Clicks pass through a throttle kept in a view tag,
 * then go to the course service. Signed-in users also trigger a server report.
 */
package com.valdenix.course.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.alibaba.android.arouter.launcher.ARouter
import com.valdenix.course.api.NewHomeApi
import com.valdenix.course.api.model.HomeModuleInfo
import com.valdenix.course.api.model.HomePorcelainItem
import com.valdenix.course.databinding.ViewHomepagePorcelainWechatBinding
import com.valdenix.course.statistic.addWechatClick
import com.valdenix.course.statistic.addWechatShow
import com.callaria.superclass.base.extensions.fakeBold
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.base.utils.PackageUtils
import com.callaria.superclass.courseapi.ICourseService
import com.callaria.superclass.ktx.R
import com.callaria.superclass.network.retrofit.APIFactory
import com.callaria.superclass.network.retrofit.kotlin.apiCall
import com.callaria.superclass.ui.toast.ToastManager

import kotlinx.coroutines.launch

/**
 * 瓷器异形卡-微信
 */
class HomepagePorcelainWechatView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attr, defStyleAttr), IHomepagePorcelain {

    /**
     * Inflated with this as parent, so the layout is attached as children right away.
     */
    private val binding = ViewHomepagePorcelainWechatBinding.inflate(LayoutInflater.from(context), this)

    private var moduleInfo : HomeModuleInfo = HomeModuleInfo()
    private var item: HomePorcelainItem = HomePorcelainItem()

    /**
     * Resolved through the router on first use, which is the first accepted click.
     */
    private val courseService by lazy {
        (ARouter.getInstance().build("/courser/service").navigation(context)) as ICourseService
    }

    private val homeApi by lazy {
        APIFactory.getMoshiApiService(NewHomeApi::class.java)
    }

    init {
        // -1 and -2 are match-parent width and wrap-content height.
        layoutParams = ViewGroup.LayoutParams(-1, -2)
        setPadding(getDp(8), paddingTop, getDp(8), paddingBottom)
        binding.titleTv.fakeBold(500)
        binding.addTeacherTv.fakeBold(600)
        // 防快速点击：距上次点击超过 600ms 才响应
        binding.bgAddTeacher.setOnClickListener {
            // The tag holds the elapsedRealtime of the last accepted click, and a missing tag
            // reads as 0. For example, a click at 10,400 ms after one accepted at 10,000 ms gives
            // 400, which is not over 600. It is dropped, and the tag keeps 10,000.
            val lastClickTime = (it.getTag(R.id.fastClickKey) ?: 0L) as Long
            if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                addTeacher()
                it.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
    }

    private fun addTeacher() {
        // Exceptions from routing or navigation are swallowed by runCatching, so a failure ends
        // the handler quietly.
        runCatching {
            if (PackageUtils.isWechatInstalled(context)) {
                courseService.addTeacherJumpToWechat(context, item.clazzNumber,item.orderId,false)
                // 上报接口
                if (SignInUser.getInstance().isSignIn) {
                    // Without an attached lifecycle owner the server report is skipped. The
                    // coroutine runs in that owner's lifecycle scope.
                    findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
                        apiCall {
                            homeApi.coursePorcelainAddWechat(mapOf("clazzNumber" to item.clazzNumber))
                        }
                    }
                }
            } else {
                ToastManager.getInstance().showToast(context, "请新安装微信客户端")
            }
            // The click statistic is recorded whether or not WeChat is installed.
            addWechatClick(item)
        }
    }

    /**
     * channelId is not used; only the stored item is reported.
     */
    override fun eventShow(channelId: Int) {
        // 上报曝光
        addWechatShow(item)
    }

    @SuppressLint("SetTextI18n")
    override fun updateView(m: HomeModuleInfo) {
        moduleInfo = m
        // With no porcelain entry or no card, this returns after moduleInfo is updated, so item
        // and the texts keep their earlier values.
        val item = m.moduleData.porcelainList.getOrNull(0)?.cardList?.getOrNull(0) ?: return
        this.item = item

        // 小标签
        binding.topLabelTv.text = item.topLabel
        binding.topLabelTv.visibility = if (this.item.topLabel.isNotEmpty()) View.VISIBLE else View.GONE

        // 班课标题
        binding.titleTv.text = item.clazzName

        // 班课副标题
        binding.tipTv.text = item.subTitle

        // 加微信人数
        binding.addTeacherCountTv.text = "${item.signUpCount}人已添加"
    }
}
