/*
 * Shows the signed-in user's profile page. When the view is created, the stored user info is
 * copied into fields, the name, id and avatar views are filled, the purchase and learning-day
 * counts are fetched on an IO coroutine, and the row click handlers are wired. The fragment stays
 * registered with EventBus from onCreate to onDestroy. A child-info edit event repaints the
 * profile, and a session event reloads the counts. The isResume flag, kept by onResume and
 * onPause, decides whether that reload runs now or waits in needToRefresh.
 */
package com.ixtavan.syrabex.confucianism.ui.home.fragment.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.launcher.ARouter
import com.ixtavan.common_library.base.loading.ILoadingView
import com.ixtavan.common_library.base.viewmodel.BaseViewModel
import com.ixtavan.common_library.event.SessionEvent
import com.ixtavan.common_library.mvi.BaseMVIFragment
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.common_library.utils.color
import com.ixtavan.common_library.widget.FontTextView
import com.ixtavan.common_library.widget.dialog.CommonDialog
import com.ixtavan.syrabex.confucianism.R
import com.ixtavan.syrabex.confucianism.ui.childinfo.ChildInfoEditSuccessEvent
import com.ixtavan.syrabex.confucianism.ui.home.fragment.mine.request.MineRequestUtil
import com.ixtavan.syrabex.course.webview.CommonWebViewActivityJumpHelper
import com.ixtavan.report.ReportConstants
import com.ixtavan.report.VolcReportConstants
import com.ixtavan.user.UserConstants
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MineFragment : BaseMVIFragment<Any>() {
    companion object {
        const val TAG = "MineFragment"
        /**
         * Inserted unchanged into the customer-service dialog message.
         */
        private const val PHONE_NUMBERS = "13800000001\u300113800000002\u300113800000003"
    }

    override fun onCreateViewInner(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The inflated root must be a ConstraintLayout, or the cast throws. It is inflated without
        // a parent, so the container's layout params are not applied to it.
        rootView = inflater.inflate(
            R.layout.layout_mine_page, null
        ) as ConstraintLayout
        // The order matters. initData must fill the fields before initView reads them. initView
        // must cache the count views before sendRequest's main-thread block writes to them,
        // because those writes are null-safe and would silently do nothing.
        rootView?.let { view ->
            initData()
            initView(view)
            sendRequest()
            initEvent(view)
        }
        return rootView
    }

    private fun initEvent(view: ConstraintLayout) {
        view.findViewById<ConstraintLayout>(R.id.my_userinfo_container).setOnClickListener {
            // ARouter resolves these path strings to screens at runtime.
            ARouter.getInstance().build("/app/CHILD_INFO_EDIT_ACTIVITY").navigation()
        }
        view.findViewById<ConstraintLayout>(R.id.my_setting_parent).setOnClickListener {
            XLog.d("击打开家长中心页")
            ARouter.getInstance().build("/ui/ParentCenterActivity").navigation()
        }
        view.findViewById<ConstraintLayout>(R.id.my_setting_service).setOnClickListener {
            XLog.d("点击展示客服弹窗")
            CommonDialog
                .Builder(it.context)
                .setTitle("联系客服")
                .setMessage("请联系您的指导老师，或电话联系：$PHONE_NUMBERS")
                .setPositiveButton("知道了", null)
                .show()
        }
        view.findViewById<ConstraintLayout>(R.id.my_setting_myorder).setOnClickListener {
            XLog.d("点击跳转我的订单")
            CommonWebViewActivityJumpHelper.jumpMyOrder(it.context)
        }
    }

    override fun renderView(data: Any?) {}
    override fun initLoadingView(): ILoadingView? {
        return null
    }


    /**
     * Kept so the edit-event handler can run initView again after a profile change.
     */
    var rootView: ConstraintLayout? = null
    var isResume = false
    private var needToRefresh = false

    /**
     * These are only defaults; initData overwrites all three before the views are filled.
     */
    private var userId = "0000000000"
    private var nickName = "毛豆宝宝"
    private var avatarUrl = "https://profile-avatar.csdnimg.cn/default.jpg"


    private fun initData() {
        XLog.d("initData")
        UserConstants.getUserInfo().let {
            nickName = it.nickName
            userId = it.userId
            avatarUrl = it.avatarUrl
        }
    }

    private fun sendRequest() {
        // The user info is read once per call, and its uid (not the displayed userId) is sent.
        val user = UserConstants.getUserInfo()
        // The empty exception handler swallows request failures, so a failed call leaves the shown
        // counts unchanged. The job belongs to lifecycleScope and is cancelled with the fragment.
        lifecycleScope.launch(
            Dispatchers.IO + CoroutineExceptionHandler { _, _ -> }) {
            val httpResponse = MineRequestUtil.mineRequest(user.uid)
            val dto = httpResponse.data
            // Views are written only on the main thread. A missing dto shows both counts as 0, for
            // example "0" and "0".
            launch(Dispatchers.Main) {
                buyNum = dto?.buyNum ?: 0
                learnDays = dto?.learnDays ?: 0
                myCourseCountTextView?.text = buyNum.toString()
                myDayCountTextView?.text = learnDays.toString()
            }
        }
    }

    var buyNum = 0
    var learnDays = 0

    private var myCourseCountTextView: FontTextView? = null
    private var myDayCountTextView: FontTextView? = null


    private fun initView(view: ConstraintLayout) {
        view.setBackgroundColor(color(com.ixtavan.common_library.R.color.theme_color_page_background))
        view.findViewById<FontTextView>(R.id.my_userinfo_username).text = nickName
        // The string resource takes userId as its format argument.
        view.findViewById<FontTextView>(R.id.my_userinfo_uid).text =
            view.context.getString(R.string.text_userId_with_placeholder, userId)
        myCourseCountTextView = view.findViewById(R.id.my_course_count_text)
        myDayCountTextView = view.findViewById(R.id.my_day_count_text)
        val userIcon: AppCompatImageView = view.findViewById(R.id.my_userinfo_icon)
        val options: RequestOptions = RequestOptions.circleCropTransform()


        // Glide.with(this) ties the load to this fragment's lifecycle. The same default drawable
        // appears while loading and on failure, and the result is cropped to a circle.
        Glide.with(this)
            .load(avatarUrl) //图片资源
            .error(R.drawable.my_default_icon) //设置错误图片
            .placeholder(R.drawable.my_default_icon) //设置占位图片
            .apply(options)
            .into(userIcon)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Registration lasts until onDestroy, so events can arrive while rootView is null. Each
        // handler therefore checks for that.
        EventBus.getDefault().register(this)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ChildInfoEditSuccessEvent) {
        // Only a successful upload reloads and repaints. initView also re-caches the count views
        // and reloads the avatar but leaves the counts as they are.
        if (event.uploadSuccess) {
            initData()
            rootView?.let {
                initView(it)
            }

        }
    }

    override fun onResume() {
        super.onResume()
        isResume = true
        if (needToRefresh) {
            // The flag is cleared before the request, so any number of session events received
            // while paused produce a single reload here.
            needToRefresh = false
            sendRequest()
        }
    }

    override fun onPause() {
        super.onPause()
        isResume = false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SessionEvent) {
        // Runs on the main thread, like onResume and onPause. Only type 1 reloads the counts; while
        // the page is not resumed the reload is deferred to the next onResume.
        if (event.type == 1) {
            if (isResume) {
                sendRequest()
            } else {
                needToRefresh = true
            }
        }
    }

    override fun onFragmentVisibleFirst() {
        super.onFragmentVisibleFirst()
        // Both analytics events are sent from this hook only.
        ReportConstants.report("gx_browse_my_page")
        VolcReportConstants.onEvent("yd_browse_my_page").report()
    }

    /**
     * This fragment uses no view model, and renderView ignores its data.
     */
    override fun createViewModel(): BaseViewModel<Any>? {
        return null
    }
}
