/*
 * Shows a grid of recommended courses with a title "more" link and a bottom button, and carries
 * out enrollment for course clicks that arrive through EventBus. A LivePublicClazzClickEvent keeps
 * the clicked Course as pendingCourse. A PublicCourseClickEvent copies courseId, courseType,
 * productType and source into fields. When the user is signed out, both handlers open the login
 * screen. The sign-in flow collected from onCreate then acts on whatever is still stored: the
 * pending course first, otherwise the enroll fields. onResume clears both kinds of pending state,
 * and onDestroy unregisters from EventBus.
 */
package com.valdenix.cmstemplate.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.alibaba.android.arouter.launcher.ARouter
import com.valdenix.cmstemplate.api.model.MoreEntranceConfigData
import com.valdenix.cmstemplate.api.model.RecommendListTemplateData
import com.valdenix.cmstemplate.data.CMSItemTitleUiState
import com.valdenix.cmstemplate.data.CMSPageInfo
import com.valdenix.cmstemplate.databinding.CmsLayoutBottomNavButtonBinding
import com.valdenix.cmstemplate.databinding.CmsLayoutRecommendListBinding
import com.valdenix.cmstemplate.statistic.trackBottomMoreCourseClick
import com.valdenix.cmstemplate.statistic.trackTitleMoreCourseClick
import com.valdenix.cmstemplate.ui.adapter.RecommendAdapter
import com.valdenix.cmstemplate.util.openWebOrScheme
import com.valdenix.coursecard.event.LivePublicClazzClickEvent
import com.valdenix.coursedata.api.model.Course
import com.valdenix.ui.itemdecoration.GridItemDecoration
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.courseapi.ICourseEnrollService
import com.callaria.superclass.router.event.PublicCourseClickEvent

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * <pre>
 *     desc   : 推荐课列表视图
 * </pre>
 */
@SuppressLint("ViewConstructor")
class RecommendListTemplateView(context: Context, pageInfo: CMSPageInfo) : CMSBaseTemplateView<RecommendListTemplateData>(context, pageInfo) {

    private val binding: CmsLayoutRecommendListBinding
    private val bottomNavBinding: CmsLayoutBottomNavButtonBinding
    private val adapter: RecommendAdapter = RecommendAdapter(pageInfo)
    private var bottomJumpUrl: String = ""
    private var moreJumpUrl: String = ""

    // pendingCourse：未登录时点击的课程，登录后继续进入直播间或报名。
    private var pendingCourse: Course? = null
    /**
     * The enroll service is looked up through the "/course/enroll" route only on first use and
     * then cached. Access is unsynchronized because of NONE mode.
     */
    private val enrollServiceLazy = lazy(LazyThreadSafetyMode.NONE) {
        ARouter.getInstance()
            .build("/course/enroll")
            .navigation(context) as ICourseEnrollService
    }

    // 报名请求所需的字段
    private var courseId: String = ""
    /**
     * These defaults match what resetPendingEnroll writes, so "no pending enroll" always reads as
     * a blank courseId.
     */
    private var courseType: Int = 0
    private var productType: Int = -1
    private var source: String = ""

    init {
        binding = CmsLayoutRecommendListBinding.inflate(LayoutInflater.from(context), this, true)
        // The bottom button is part of the same inflated layout, so it is bound from the existing
        // root rather than inflated again.
        bottomNavBinding = CmsLayoutBottomNavButtonBinding.bind(binding.root)
        setupCardStyle()
        initView()
    }

    private fun setupCardStyle() {
        radius = 0f
        clipChildren = false
        clipToOutline = false
        setCardBackgroundColor(Color.TRANSPARENT)
    }

    private fun initView() {
        binding.cmsRvRecommend.apply {
            adapter = this@RecommendListTemplateView.adapter
            addItemDecoration(GridItemDecoration(2, 8.getDp(), 8.getDp()))
        }
        bottomNavBinding.cmsTvBottomNav.setOnClickListener {
            onBottomMoreClick(it)
        }

        binding.cmsRecommendTitle.run {
            setMoreOnClickListener {
                onTitleMoreClick(it)
            }
            setCMSPageInfo(pageInfo)
        }
    }

    /**
     * Opens the URL stored by setBottomNav. The button is gone while that URL is blank.
     */
    private fun onBottomMoreClick(it: View) {
        context.openWebOrScheme(
            bottomJumpUrl,
            popBackStack = true,
            reload = true
        )

        trackBottomMoreCourseClick(trackCommonParam)
    }

    /**
     * Opens the URL stored by bindTitle.
     */
    private fun onTitleMoreClick(view: View) {
        context.openWebOrScheme(
            moreJumpUrl,
            popBackStack = true,
            reload = true
        )

        trackTitleMoreCourseClick(trackCommonParam)
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // EventBus rejects registering the same subscriber twice, so the check guards against
        // onCreate running again for this view.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Collection runs in the owner's lifecycleScope, so it stops when that owner is destroyed.
        observePublicCourseWithSignIn(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // 清理待处理的课程与报名字段
        pendingCourse = null
        // Any course or enroll fields left from an earlier click are dropped, so the collector
        // cannot act on them at a later sign-in.
        resetPendingEnroll()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(clickEvent: LivePublicClazzClickEvent) {
        // Only events tagged for this template are handled. Detached instances return early, so a
        // view that is registered but not on screen ignores the click.
        if (clickEvent.eventType == "recommendTemplate") {
            if (!isAttachedToWindow) {
                return
            }
            if (!SignInUser.getInstance().isSignIn) { //未登录跳
                // The course is kept so the sign-in collector can continue to the live room or
                // enrollment once login succeeds.
                pendingCourse = clickEvent.course
                ARouter.getInstance().build("/account/LoginActivity").navigation()
            } else {
                pendingCourse = null
                getEnrollService().gotoLivingRoomOrEnroll(context, clickEvent.course)
            }
        }
    }

    /** 监听课程点击事件 */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(clickEvent: PublicCourseClickEvent) {
        // Fields are copied before the blank check, so an event with a blank courseId still
        // overwrites earlier values and leaves nothing to enroll.
        if (clickEvent.eventType != PublicCourseClickEvent.recommendTemplateType) return
        courseId = clickEvent.courseId
        courseType = clickEvent.courseType
        productType = clickEvent.productType
        source = clickEvent.source
        if (courseId.isBlank()) return
        // When signed out, the copied fields stay in place for the sign-in collector to enroll
        // after login.
        if (!SignInUser.getInstance().isSignIn) {
            ARouter.getInstance().build("/account/LoginActivity").navigation()
            return
        }
        enrollCurrentCourse()
    }

    private fun observePublicCourseWithSignIn(owner: LifecycleOwner) {
        owner.lifecycleScope.launch {
            SignInUser.getInstance().signedInState.collect(SignInStateCollector())
        }
    }

    override fun bind(data: RecommendListTemplateData) {
        super.bind(data)
        val moduleConfig = data.moduleConfig
        bindTitle(moduleConfig.title, moduleConfig.icon, moduleConfig.moreJumpModuleBO)
        setBottomNav(moduleConfig.bottomJumpModule)
        adapter.submitList(data.moduleData.recommendList)
    }

    private fun bindTitle(title: String, icon: String, moreJumpModuleBO: MoreEntranceConfigData) {
        moreJumpUrl = moreJumpModuleBO.realJumpUrl
        // The more entry is shown only when realJumpUrl is non-blank, with moreTitle passed as its
        // text.
        binding.cmsRecommendTitle.setData(CMSItemTitleUiState(title, icon, moreJumpUrl.isNotBlank(), moreJumpModuleBO.moreTitle))
    }

    private fun setBottomNav(bottomJumpModule: MoreEntranceConfigData) {
        bottomJumpUrl = bottomJumpModule.realJumpUrl
        bottomNavBinding.cmsTvBottomNav.run {
            // When the URL is blank the button is hidden and bottomJumpUrl is stored as blank.
            if (bottomJumpModule.realJumpUrl.isNotBlank()) {
                text = bottomJumpModule.moreTitle
                visible()
            } else {
                gone()
            }
        }
    }

    private fun resetPendingEnroll() {
        courseId = ""
        courseType = 0
        productType = -1
        source = ""
    }

    private fun getEnrollService(): ICourseEnrollService {
        return enrollServiceLazy.value
    }

    /**
     * Sends the enroll request with the current fields, then clears them so the same course is not
     * enrolled twice.
     */
    private fun enrollCurrentCourse() {
        getEnrollService().requestEnrollApi(context, courseId, courseType, productType, source)
        resetPendingEnroll()
    }

    private inner class SignInStateCollector : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) = handleSignInState(value)

        /**
         * On sign-out all pending state is dropped. On sign-in a pending course is handled first
         * and returns early, which leaves any enroll fields untouched for a later emission.
         */
        private fun handleSignInState(signedIn: Boolean) {
            if (!signedIn) {
                pendingCourse = null
                resetPendingEnroll()
                return
            }

            pendingCourse?.let { course ->
                getEnrollService().gotoLivingRoomOrEnroll(context, course)
                pendingCourse = null
                return
            }

            if (courseId.isNotBlank()) {
                // Type 0 goes through enrollPublicCourse, and any other type goes through
                // requestEnrollApi. Both branches end with the fields cleared.
                if (courseType == 0) {
                    getEnrollService().enrollPublicCourse(context, courseId, courseType, productType, source)
                } else {
                    enrollCurrentCourse()
                }
                resetPendingEnroll()
            }
        }
    }
}
