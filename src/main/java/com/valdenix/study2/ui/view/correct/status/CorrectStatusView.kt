/*
 * Hosts a loading page, an error page and a success page as full-size children of one FrameLayout,
 * and switches their visibility to match each rendered correction state. Each child is created and
 * attached on its first access. Assigning a button callback forwards it to the child that owns the
 * button, which creates that child if needed. renderCorrectStatus picks the page for each incoming
 * CorrectAnalysisUIState and then stores that state in currentStatus. focusFinishCallback fires
 * either straight from a FAKE_LOADING_FINISH state or when the loading page reports full progress.
 */
package com.valdenix.study2.ui.view.correct.status

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.valdenix.study2.data.CorrectAnalysisUIState
import com.valdenix.study2.data.CorrectStatus
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.updateMargin
import com.callaria.superclass.base.extensions.visible

/**
 * 批改结果页容器
 */
class CorrectStatusView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    // 初始化加载等待页面
    private val loadingView: CorrectLoadingStatusView by createLazyView {
        CorrectLoadingStatusView(context)
    }

    // 初始化错误页面
    private val errorView: CorrectErrorStatusView by createLazyView {
        CorrectErrorStatusView(context)
    }

    // 初始化成功页面
    private val successView: CorrectSuccessStatusView by createLazyView {
        CorrectSuccessStatusView(context)
    }

    // 初始化重试按钮的回调
    var retryCallback: () -> Unit = {}
        set(value) {
            // Reading errorView here creates and attaches the error page if it does not exist yet,
            // so assigning a callback also builds its child view.
            errorView.retryCallback = value
            field = value
        }

    // 当前批改状态
    private var currentStatus = CorrectAnalysisUIState()

    // 初始化错误详情按钮的回调
    var detailDescCallback: () -> Unit = {}
        set(value) {
            errorView.detailDescCallback = value
            field = value
        }

    // 初始化错题记录按钮的回调
    var recordCallback: () -> Unit = {}
        set(value) {
            successView.setRecordCallback(value)
            field = value
        }

    // 初始化重新拍照按钮的回调
    var rePhotoCallback: () -> Unit = {}
        set(value) {
            successView.setRePhotoCallback(value)
            field = value
        }

    // 初始化提问按钮的回调
    var questionCallback: () -> Unit = {}
        set(value) {
            successView.setQuestionCallback(value)
            field = value
        }

    // 聚焦完成时的回调
    var focusFinishCallback: (CorrectAnalysisUIState) -> Unit = {}

    /**
     * Posting waits until the view is attached and laid out, when root window insets and layout
     * params can be read. The posted body touches all three lazy views, so every child exists
     * after it runs.
     */
    init {
        post {
            applyNavigationBarInset(context, this)  // 关键：等布局完成后应用
        }

        // 加载进度达到100%时回调聚焦完成
        loadingView.onLoadingCallback = { progress ->
            if (progress >= 1f) {
                // This fires for every progress report at or above 1f, passing whatever
                // currentStatus holds at that moment.
                focusFinishCallback(currentStatus)
            }
        }
    }


    /**
     * 延迟创建视图
     * @param createView 视图创建lambda
     * @return 延迟创建的控件（未被使用时不创建）
     */
    private inline fun <T: View> createLazyView(crossinline createView: () -> T): Lazy<T> {
        // NONE skips locking, so the first read must happen on the UI thread. Because the lambda
        // also attaches the view, it runs at most once per field.
        return lazy(mode = LazyThreadSafetyMode.NONE) { // 仅在主线程访问
            createView().apply {
                // 子控件必须铺满容器
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                )
                // A child joins the hierarchy only when its field is first read. Children created
                // later are drawn above earlier ones in the FrameLayout.
                addView(this)
            }
        }
    }

    // 添加底部安全区 Inset（一次性设置正确）
    private fun applyNavigationBarInset(context: Context, containerView: View) {
            (context as? Activity)?.let { activity ->
                ViewCompat.getRootWindowInsets(activity.window.decorView)?.let { windowInsets ->
                    windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars())?.let { navInsets ->
                        val bottomInset = navInsets.bottom
                        // 增加容器高度
                        containerView.layoutParams.let { params ->
                            params.height += bottomInset
                            // Example: a 600 px container with a 48 px navigation bar becomes 648
                            // px. Reassigning layoutParams requests a new layout.
                            containerView.layoutParams = params
                        }
                        // Every child gets the same bottom margin, so its content area keeps the
                        // original height and stays above the navigation bar.
                        loadingView.updateMargin(bottom = bottomInset)
                        errorView.updateMargin(bottom = bottomInset)
                        successView.updateMargin(bottom = bottomInset)
                    }
                }
            }
    }

    /**
     * 页面切换：只显示某个页面，其他隐藏
     */
    private fun showOnlyView(showView: View, vararg hideViews: View) {
        // Pages are only toggled between visible and gone and are never removed, so a hidden page
        // keeps its state for the next switch.
        showView.visible()
        hideViews.forEach {
            it.gone()
        }
    }

    /**
     * 显示最后完成页
     * @param state 批改状态
     */
    private fun showSuccessState(state: CorrectAnalysisUIState) {
        // Content is filled in first, then the other two pages are hidden.
        successView.showSuccessView(state)
        showOnlyView(successView, errorView, loadingView)
    }

    /**
     * 渲染批改状态
     */
    fun renderCorrectStatus(status: CorrectAnalysisUIState) {
        // A jump from LOADING to FAKE_LOADING_FINISH skips the FAKE_LOADING_FINISH branch, so
        // focusFinishCallback is not called directly here; loading is just completed and stays
        // visible.
        if (currentStatus.correctStatusUISate.status == CorrectStatus.LOADING
            && status.correctStatusUISate.status == CorrectStatus.FAKE_LOADING_FINISH) {
            // 从加载中直接到完成：补齐进度并强制结束加载
            loadingView.setPercent(status.correctStatusUISate.loadingUIState.progressPercent)
            loadingView.force2FinishLoading()
        } else when(status.correctStatusUISate.status) {
            // 加载中
            CorrectStatus.LOADING -> {
                // Progress comes from the incoming state. A repeated LOADING state just updates
                // the percent and keeps the loading page shown.
                loadingView.setPercent(status.correctStatusUISate.loadingUIState.progressPercent)
                showOnlyView(loadingView, errorView, successView)
            }
            // 加载出错/内容为空
            CorrectStatus.NOT_ANALYSIS, CorrectStatus.NET_ERROR -> {
                // Both failure kinds share the error page, which receives the whole status
                // sub-state.
                errorView.showErrorView(status.correctStatusUISate)
                showOnlyView(errorView, loadingView, successView)
            }
            // 批改完成
            CorrectStatus.SUCCESS -> {
                showSuccessState(status)
            }
            // 继续加载
            CorrectStatus.INIT -> {
                // INIT renders like LOADING. However, a FAKE_LOADING_FINISH that follows INIT
                // takes the direct-callback branch below instead of the force-finish path.
                loadingView.setPercent(status.correctStatusUISate.loadingUIState.progressPercent)
                showOnlyView(loadingView, errorView, successView)
            }
            // 加载完成（不进行渲染）
            CorrectStatus.FAKE_LOADING_FINISH -> {
                // 直接触发聚焦完成回调
                focusFinishCallback(currentStatus)
            }
            else -> {
                // Any other status falls back to the loading page without updating its percent, so
                // the page keeps the progress it last showed.
                showOnlyView(loadingView, errorView, successView)
            }
        }
        // Updated last, so the branches above still see the previous state, and the
        // FAKE_LOADING_FINISH branch reports the old state.
        currentStatus = status
    }
}
