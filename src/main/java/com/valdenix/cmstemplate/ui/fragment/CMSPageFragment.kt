/*
 * A fragment that shows one CMS page view, set up from a CMSPageConfig that newInstance stores as
 * an argument. When the view is created it passes the config, scroll listener, render listener and
 * UI customizer into the page view, then collects view-model events. A login refresh triggers a
 * silent full refresh. A scroll-to-top event or a tab reselect refreshes and scrolls, but only for
 * a page that is currently shown. onResume and onPause bracket each visit: resume reports exposure
 * and records a start time, and pause reports how long the page stayed.
 */
package com.valdenix.cmstemplate.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.AbsListView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.valdenix.cmstemplate.R
import com.valdenix.cmstemplate.data.CMSPageInfo
import com.valdenix.cmstemplate.data.CMSPageType
import com.valdenix.cmstemplate.databinding.FragmentCmsPageBinding
import com.valdenix.cmstemplate.logic.CMSPageConfig
import com.valdenix.cmstemplate.viewmodel.CMSViewModel
import com.valdenix.subject.ui.view.ISubjectInnerPageLife
import com.callaria.superclass.base.extensions.argument
import com.callaria.superclass.base.extensions.fragmentViewBinding
import com.callaria.superclass.router.event.TabEvent
import com.callaria.superclass.ui.base.fragment.BaseFragment
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * CMS页面类型 - 为固定布局结构
 */
class CMSPageFragment : BaseFragment(R.layout.fragment_cms_page), ISubjectInnerPageLife {

    /**
     * Fallback config with the UNKNOWN type and no subjects, used when no config was set.
     */
    private var pageConfig by argument(CMSPageConfig(CMSPageInfo(CMSPageType.UNKNOWN.type, emptyList())))

    private val binding by fragmentViewBinding(FragmentCmsPageBinding::bind)

    /**
     * Scoped to the parent fragment, or to the activity when there is none, so sibling pages share
     * one instance and receive the same events.
     */
    private val cmsViewModel: CMSViewModel by viewModels(
        ownerProducer = { this.parentFragment ?: requireActivity() },
    )

    private var scrollListener: AbsListView.OnScrollListener? = null

    // 是否可见
    private var visibleToUser = false

    // 页面上报曝光
    private var cmsPageExposeCB: (CMSPageInfo) -> Unit = {}

    // 页面上报停留时长
    private var cmsPageStayTimeCB: (CMSPageInfo, Long) -> Unit = { _, _ -> }

    //  页面停留时长用
    private var lastLeveTime = System.currentTimeMillis()

    /**
     * Built in onCreate from the subject ids, e.g. ids "a" and "b" give "[a, b]".
     */
    private var autoTrackSubjectId: String = ""

    /**
     * 定制CMSPage内的UI
     */
    var customUiInCMSPage: (FragmentCmsPageBinding.() -> Unit)? = null

    /**
     * Like scrollListener and customUiInCMSPage, this reaches the page view only if set before
     * onViewCreated runs initCMSPage.
     */
    private var renderSuccessListener: (() -> Unit)? = null

    private fun initCMSPage() {
        // Uses the first subject's name as title; with no subjects mTitle is left unchanged.
        pageConfig.pageInfo.subjects.getOrNull(0)?.let {
            mTitle = it.name
        }
        binding?.cmsPage?.setupPageConfig(pageConfig, this)
        binding?.cmsPage?.addScrollerListener(scrollListener)
        renderSuccessListener?.let {
            binding?.cmsPage?.renderSuccessListener(it)
        }
        // The customizer runs last, so its changes apply on top of the setup above.
        binding?.let { customUiInCMSPage?.invoke(it) }
    }

    private fun initObserver() {
        cmsViewModel.observerLoginState()
        viewLifecycleOwner.lifecycleScope.launch {
            launch {
                cmsViewModel.loginRefreshEvent.collectLatest {
                    binding?.cmsPage?.silenceRefreshAll(true)
                }
            }
        }
        val minState = Lifecycle.State.RESUMED
        require(minState != Lifecycle.State.INITIALIZED && minState != Lifecycle.State.DESTROYED) {
            "minState must be between INITIALIZED and DESTROYED"
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view lifecycle is at least RESUMED; it is cancelled
            // on pause and restarted on the next resume.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(minState) {
                launch {
                    cmsViewModel.scrollToTopEvent.collect {
                        // 只处理可见页面
                        if (this@CMSPageFragment.isVisible) {
                            binding?.cmsPage?.autoRefreshAndScroll()
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * @param cmsPageConfig 页面配置信息
         * @param cmsPageExposeCB 页面曝光回调
         * @param cmsPageStayTimeCB 页面停留时长回调
         */
        fun newInstance(
            cmsPageConfig: CMSPageConfig,
            cmsPageExposeCB: (CMSPageInfo) -> Unit = {},
            cmsPageStayTimeCB: (CMSPageInfo, Long) -> Unit = { _, _ -> }
        ): CMSPageFragment {
            // The callbacks are held only in fields, so a fragment recreated by the system gets
            // the no-op defaults instead.
            return CMSPageFragment().apply {
                pageConfig = cmsPageConfig
                this.cmsPageExposeCB = cmsPageExposeCB
                this.cmsPageStayTimeCB = cmsPageStayTimeCB
            }
        }
    }

    fun addScrollListener(listener: AbsListView.OnScrollListener?) {
        this.scrollListener = listener
    }

    fun findCMSViewByTags(tags: List<String>): List<View>? {
        return binding?.cmsPage?.findViewByTags(tags)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        autoTrackSubjectId = pageConfig.pageInfo.subjects.map { it.subjectId }.toString()
        // Registration is paired with unregister in onDestroy, so onEvent receives events for the
        // whole fragment lifetime.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(tabEvent: TabEvent) {
        val fragmentName = CMSPageFragment::class.qualifiedName
        // Every CMSPageFragment instance matches the class name, so visibleToUser narrows the
        // refresh to the resumed page.
        if (tabEvent.tabRefreshFragment == fragmentName && tabEvent.isReselected && this.visibleToUser) {
            binding?.cmsPage?.autoRefreshAndScroll()
        }
    }

    override fun onPagePause() {
        super<ISubjectInnerPageLife>.onPagePause()
    }

    override fun onPageResume() {
        // Unlike the login refresh, this asks the page for a partial silent refresh.
        binding?.cmsPage?.partSilenceRefresh()
    }

    override fun onPause() {
        super.onPause()

        // Time since the last onResume, e.g. resumed at 1000 ms and paused at 4000 ms gives a stay
        // of 3000 ms.
        val lastDuration = System.currentTimeMillis() - lastLeveTime
        cmsPageStayTimeCB(pageConfig.pageInfo, lastDuration)
        visibleToUser = false
    }


    override fun onResume() {
        super.onResume()

        cmsPageExposeCB(pageConfig.pageInfo)
        // The start time is reset on each resume, so each reported stay covers a single visit.
        lastLeveTime = System.currentTimeMillis()
        visibleToUser = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initCMSPage()
        initObserver()
    }

    fun renderSuccessListener(listener: () -> Unit) {
        this.renderSuccessListener = listener
    }
}
