/*
 * Wraps a child web page fragment in a pull-to-refresh layout and loads the url argument into it,
 * or shows a no-data error view when that url is empty. Visibility is announced over EventBus:
 * resuming posts a shown event at once, while pausing posts a hidden event only after 500 ms, so a
 * quick pause and resume never reports hidden. A refresh can start from reselecting the home tab
 * while resumed or from a city-label update. When the pull animation ends a timer starts, and once
 * the page reports it has finished, that timer sets how long the header stays before the refresh
 * closes.
 */
package com.valdenix.course.ui.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import com.valdenix.course.R
import com.valdenix.course.databinding.HomeWebpageFragmentBinding
import com.valdenix.tab.data.TabFlag
import com.callaria.superclass.base.extensions.argument
import com.callaria.superclass.base.fragment.OnPageLoadListener
import com.callaria.superclass.base.fragment.WebFragment
import com.callaria.superclass.router.event.HomeWebpageShowEvent
import com.callaria.superclass.router.event.TabEvent
import com.callaria.superclass.router.event.UpdateHomeCityLabelEvent
import com.callaria.superclass.ui.base.fragment.BaseFragment
import com.callaria.superclass.ui.view.BaseErrorView
import com.callaria.superclass.ui.widget.LottieRefreshHeader
import com.callaria.superclass.ui.widget.list.AnimationDelayTimeCalculation
import com.scwang.smart.refresh.layout.listener.ScrollBoundaryDecider
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeWebpageFragment : BaseFragment(), LottieRefreshHeader.LottieAnimationEndListener, OnPageLoadListener {
    private lateinit var binding: HomeWebpageFragmentBinding
    private var webFragment: WebFragment? = null
    private val calculation = AnimationDelayTimeCalculation()
    /**
     * Held by the argument delegate with an empty default, and an empty value means no page is
     * attached and refreshing stays off.
     */
    private var url: String by argument("")
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Queued by onPause and removed by onResume, so only a pause lasting past the delay posts the
     * hidden event.
     */
    private val postHiddenRunnable = Runnable {
        EventBus.getDefault().post(HomeWebpageShowEvent(false))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The subscription covers onCreate to onDestroy, which is longer than the view's life, so
        // the handlers must cope with a missing view.
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = HomeWebpageFragmentBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TabEvent) {
        // Only a reselect of the home tab while this fragment is resumed refreshes; other flags
        // and plain selections are ignored.
        if (lifecycle.currentState == Lifecycle.State.RESUMED && event.isReselected) {
            when (event.tabFlag) {
                TabFlag.NewHomeFragment.value -> {
                    binding.refreshLayout.autoRefresh()
                }
            }
        }
    }

    override fun onPageFinished() {
        if (binding.refreshLayout.isRefreshing) {
            // The delay comes from the timer begun in onPullAnimationEnd, so the header animation
            // can finish before the layout closes.
            binding.refreshLayout.finishRefresh(calculation.calculate())
        }
    }

    override fun onPageStarted() {
    }

    override fun onPause() {
        super.onPause()
        // 500 ms gives a following onResume time to cancel the hidden event.
        mainHandler.postDelayed(postHiddenRunnable, 500)
    }

    override fun onPullAnimationEnd() {
        calculation.begin()
    }

    override fun onResume() {
        super.onResume()
        mainHandler.removeCallbacks(postHiddenRunnable)
        EventBus.getDefault().post(HomeWebpageShowEvent(true))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initPullRefresh()

        if (url.isNotEmpty()) {
            attachWebpage()
        } else {
            showErrorView()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UpdateHomeCityLabelEvent) {
        // binding is only assigned in onCreateView, so an event arriving before the view exists
        // would otherwise touch an uninitialised property.
        if (view == null) return
        binding.refreshLayout.autoRefresh()
    }

    private fun attachWebpage() {
        val fragment = WebFragment.newInstance(url, false, true, this)
        // commitAllowingStateLoss lets the replace go through even if state was already saved.
        childFragmentManager.beginTransaction().replace(R.id.web_container, fragment).commitAllowingStateLoss()
        webFragment = fragment
    }

    private fun initPullRefresh() {
        binding.refreshLayout.apply {
            // Pulling is allowed only when there is a url to reload.
            setEnableRefresh(url.isNotEmpty())     //是否启用下拉刷新功能
            setEnableLoadMore(false)    //是否启用上拉加载功能
            setRefreshHeader(LottieRefreshHeader(this@HomeWebpageFragment.context, this@HomeWebpageFragment))
            setOnRefreshListener {
                refreshPage()
            }

            // Reporting that the content can never refresh or load more keeps drags on the web
            // content from pulling the header, while autoRefresh calls still work.
            setScrollBoundaryDecider(object : ScrollBoundaryDecider {
                override fun canRefresh(content: View?): Boolean {
                    //内容区域不触发刷新
                    return false
                }

                override fun canLoadMore(content: View?): Boolean {
                    return false
                }
            })
        }
    }

    private fun refreshPage() {
        // No reload happens while this fragment or the child is being removed or detached.
        if (isRemoving || isDetached) return
        if (webFragment?.isRemoving == true || webFragment?.isDetached == true) return
        // If the current page is still loading, nothing reloads, and the refresh is closed by that
        // load's onPageFinished.
        if (webFragment?.pageLoaded() == true) {
            webFragment?.loadNewPage(url)
        }
    }

    private fun showErrorView() {
        binding.errorView.apply {
            visibility = View.VISIBLE
            setErrorType(BaseErrorView.ErrorType.NoData)
            setContentContainerBackground(ContextCompat.getColor(context, R.color.colorMainBackground))
        }
    }

    companion object {
        fun newInstance(url: String = ""): HomeWebpageFragment {
            return HomeWebpageFragment().also {
                // The url goes into the fragment's arguments before it is attached, so
                // onViewCreated can read it.
                it.url = url
            }
        }
    }
}
