/*
 * Shows the user's mock exams as a horizontally scrolling, snapping card and hides the card when
 * there are none. bind gets template data, passes the exam list to the adapter and sets up the
 * title bar's more action. partReflash can be called by the adapter and on sign-out; it fetches
 * fresh exam data and re-binds a copy of the current data. While attached, the view listens on the
 * default EventBus, so a login it started can finish the pending jump.
 */
package com.valdenix.cmstemplate.ui.view.mockexam

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.launcher.ARouter
import com.valdenix.cmstemplate.api.CMSApi
import com.valdenix.cmstemplate.api.model.MockExamTemplateData
import com.valdenix.cmstemplate.api.param.MockExamParam
import com.valdenix.cmstemplate.data.CMSItemTitleUiState
import com.valdenix.cmstemplate.data.CMSPageInfo
import com.valdenix.cmstemplate.databinding.LayoutCmsMockExamBinding
import com.valdenix.cmstemplate.statistic.trackMockExamShow
import com.valdenix.cmstemplate.statistic.trackMockLoginShow
import com.valdenix.cmstemplate.statistic.trackMyMockExamClick
import com.valdenix.cmstemplate.ui.adapter.MockExamAdapter
import com.valdenix.cmstemplate.ui.helper.StartLinearSnapHelper
import com.valdenix.cmstemplate.ui.itemdecoration.HorScrollEntranceDecoration
import com.valdenix.cmstemplate.ui.view.CMSBaseTemplateView
import com.valdenix.cmstemplate.ui.view.recycledviewpool.MockExamRecycledViewPoolImpl
import com.valdenix.cmstemplate.util.SchemeUtil
import com.callaria.superclass.ad.logic.ExternalLinkJumpType
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.network.retrofit.kotlin.apiCall
import com.callaria.superclass.router.common.LoginIntentData
import com.callaria.superclass.router.event.SignNotifyFromEvent
import com.callaria.superclass.router.event.SignOutEvent
import com.callaria.superclass.router.service.IntentService
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@SuppressLint("ViewConstructor")
class MockExamView constructor(context: Context, override val pageInfo: CMSPageInfo) :
    CMSBaseTemplateView<MockExamTemplateData>(context, pageInfo) {

    /**
     * Inflating with attachToParent true adds the layout as a child of this view, so binding.root
     * sits inside it.
     */
    private val binding = LayoutCmsMockExamBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Passing partReflash lets the adapter's items ask for a refetch and re-bind of this whole
     * card.
     */
    private val adapter = MockExamAdapter(trackCommonParam, ::partReflash)

    init {
        binding.recycleView.run {
            addItemDecoration(
                HorScrollEntranceDecoration(8.getDp())
            )
            setHasFixedSize(true)
            // The pool is read from a class-level member, so every MockExamView shares the same
            // recycled item views.
            setRecycledViewPool(MockExamRecycledViewPoolImpl.recycledViewPool)
            StartLinearSnapHelper().attachToRecyclerView(this)
        }

        binding.titleBar.setCMSPageInfo(pageInfo)

        // Width fills the parent and height wraps the content.
        this.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )

        // A zero radius and a transparent background mean the card draws no rounded frame of its
        // own.
        radius = 0f
        setCardBackgroundColor(Color.TRANSPARENT)

        binding.recycleView.adapter = adapter
    }

    override fun onAttachedToWindow() {
        // Registering here and unregistering on detach pairs up, so a detached view gets no events
        // and is not kept by the bus.
        EventBus.getDefault().register(this)
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        EventBus.getDefault().unregister(this)
        super.onDetachedFromWindow()
    }

    /************************* 未登录启动登录回传事件 需要接到回传后跳转分支 ********************************/
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: SignNotifyFromEvent) {
        // navigateToLogin sends the same hashCode string, so only a login started by this instance
        // is matched. If currentData is null, nothing happens.
        if (event.callbackId == hashCode().toString()) { // 登录成功跳转到我的模考
            this.currentData?.moduleConfig?.moreJumpModuleBO
                ?.let {
                    jumpToScheme(it.realJumpUrl, it.jumpType)
                }
        }
    }

    /**
     * POSTING runs the handler on the thread that posted the event.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: SignOutEvent) {
        // 退出登录后重新刷新页面
        partReflash()
    }

    override fun onTemplateShow() {
        // 曝光埋点
        trackMockExamShow(trackCommonParam)
    }

    override fun bind(data: MockExamTemplateData) {
        super.bind(data)

        // An empty list hides the card and returns early, leaving the title bar and its listener
        // as they were.
        if (data.mockExamData.userExamInfoList.isEmpty()) {
            binding.root.visibility = GONE
            return
        }

        binding.root.visibility = VISIBLE

        adapter.submitList(data.mockExamData.userExamInfoList)

        val moduleConfig = data.moduleConfig

        // The more button is shown only when moreTitle is not blank.
        binding.titleBar.setData(
            CMSItemTitleUiState(
                moduleConfig.title,
                moduleConfig.icon,
                moduleConfig.moreJumpModuleBO.moreTitle.isNotBlank()
            )
        )

        // 更多按钮点击事件
        if (moduleConfig.moreJumpModuleBO.realJumpUrl.isNotBlank()) {
            // Sign-in state is checked at click time, not at bind time.
            binding.titleBar.setMoreOnClickListener {
                if (SignInUser.getInstance().isSignIn) { // 已经登录跳转对应url
                    jumpToScheme(
                        moduleConfig.moreJumpModuleBO.realJumpUrl,
                        moduleConfig.moreJumpModuleBO.jumpType
                    )
                } else { // 未登录直接启动登录并且跳转到我的模考列表
                    // 【点击曝光-登录页】
                    trackMockLoginShow(trackCommonParam, "my")

                    // After a login, onEvent finishes the jump to the more target.
                    navigateToLogin()
                }
                /************************* 点击埋点 ********************************/
                //【点击-我的模考】
                trackMyMockExamClick(trackCommonParam)
            }
        }

        binding.titleBar.updateMoreTitle(moduleConfig.moreJumpModuleBO.moreTitle)
    }

    /**
     * If the route does not resolve to an IntentService, the safe cast gives null and no login
     * screen opens.
     */
    private fun navigateToLogin() {
        (ARouter.getInstance().build("/scheme/intent_service").navigation() as? IntentService)
            ?.navigateToLogin(
                context,
                LoginIntentData(
                    callbackId = hashCode().toString()
                )
            )
    }

    private fun jumpToScheme(jumpUrl: String, jumpType: ExternalLinkJumpType) {
        // pageSource is always passed as an empty string from this view.
        SchemeUtil(
            scheme = jumpUrl, jumpType = jumpType, pageSource = ""
        ).jump(context)
    }

    /**
     * Without a lifecycle owner, nothing is fetched. Otherwise the coroutine is tied to that
     * owner's lifecycle.
     */
    internal fun partReflash() {
        (cmsLifecycleOwner ?: return)
            .lifecycleScope
            .launch {
                // Results other than Success are ignored, and the card keeps showing its old data.
                val mockExamResult = apiCall {
                    CMSApi.mockExamService.fetchMockExam(
                        MockExamParam(pageInfo.pageType, pageInfo.subjects.map { it.subjectId })
                    )
                }

                if (mockExamResult is Success) {
                    this@MockExamView.currentData?.let {
                        // Example: device time 1,000,500 ms and server timestamp 1,000,000 ms give
                        // an offset of 500 ms on each exam item.
                        val nowSystemTimeMillis = System.currentTimeMillis()
                        // 根据接口获得的timestamp和当前时间计算出时间差 防止后续计算倒计时时的问题
                        val timesOffset = nowSystemTimeMillis - mockExamResult.data.timestamp

                        mockExamResult.data.userExamInfoList.forEach {
                            it.timesOffset = timesOffset
                        }

                        // Only mockExamData is replaced. If currentData is null, the fetched
                        // result is dropped.
                        this@MockExamView.bind(
                            it.copy(mockExamData = mockExamResult.data)
                        )
                    }
                }

            }
    }
}
