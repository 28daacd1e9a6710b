/*
 * Hosts the loading and error views of a correction inside a flat, borderless card and switches
 * between them as states arrive through rendLoadingStatus. Both child views are created lazily and
 * added on first access, and the callback setters and the navigation-bar adjustment also trigger
 * that creation. Each render compares the new status with the stored previous one, so the same
 * status can lead to different actions depending on what came before.
 */
package com.valdenix.study2.ui.view.correct.status

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.valdenix.study2.data.CorrectStatusUIState
import com.valdenix.study2.data.CorrectStatus
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.updateMargin
import com.callaria.superclass.base.extensions.visible

class WriteCorrectStatusView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : CardView(context, attrs, defStyleAttr) {

    /**
     * Runs on first access only and without locking, so it must be reached from the UI thread; the
     * created view fills the card and becomes its child.
     */
    private inline fun <reified T : View> lazyStatusView(crossinline createView: () -> T): Lazy<T> =
        lazy(LazyThreadSafetyMode.NONE) {
            val view = createView()
            view.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            addView(view)
            view
        }

    private val loadingView by lazyStatusView { CorrectLoadingStatusView(context) }
    private val errorView by lazyStatusView { CorrectErrorStatusView(context) }

    /**
     * 重试回调
     */
    var retryCallback: () -> Unit = {}
        set(value) {
            // Setting this callback creates the error view if it does not exist yet.
            errorView.retryCallback = value
            field = value
        }

    /**
     * 批改进度回调
     */
    var onLoadingCallback: (Float) -> Unit = {}
        set(value) {
            // Setting this callback creates the loading view if it does not exist yet.
            loadingView.onLoadingCallback = value
            field = value
        }

    private var statusUIState: CorrectStatusUIState

    init {
        // Posted so that it runs once the view is attached and its layout params exist; the
        // adjustment also creates both child views.
        this.post {
            //处理虚拟导航栏沉浸式布局适配
            adjustForNavigationBar(context, this)
        }
        radius = 0f
        cardElevation = 0f
        setCardBackgroundColor(0)
        statusUIState = CorrectStatusUIState()
    }

    private fun showOnly(showView: View, vararg hideViews: View) {
        showView.visible()
        hideViews.forEach {
            it.gone()
        }
    }

    fun rendLoadingStatus(statusUIState: CorrectStatusUIState) {

        // Only the LOADING to FAKE_LOADING_FINISH transition drives the loading view to finish,
        // and visibility is left as it was.
        if (this.statusUIState.status == CorrectStatus.LOADING && statusUIState.status == CorrectStatus.FAKE_LOADING_FINISH) {
            //之前为空状态，当前为单选批改完毕，此次变更为加载暖场动画
            loadingView.setPercent(statusUIState.loadingUIState.progressPercent)
            loadingView.force2FinishLoading()
        } else {
            when (statusUIState.status) {
                CorrectStatus.LOADING, CorrectStatus.INIT -> {
                    loadingView.setPercent(statusUIState.loadingUIState.progressPercent)
                    //展示加载暖场
                    showOnly(loadingView, errorView)
                }

                //错误状态
                1, 2, 6 -> {
                    errorView.showErrorView(statusUIState)
                    showOnly(errorView, loadingView)

                }

                // These states leave both views as they are; only the stored state changes.
                CorrectStatus.SUCCESS, CorrectStatus.FAKE_LOADING_FINISH -> {

                }

                else -> {
                    //展示加载暖场
                    showOnly(loadingView, errorView)
                }
            }
        }

        // Stored after rendering so that the next call can compare against it.
        this.statusUIState = statusUIState
    }

    companion object {
        /**
         * 适配沉浸式导航栏导致的视图被下方遮挡问题
         */
        private fun adjustForNavigationBar(context: Context, view: WriteCorrectStatusView) {
            if (context is Activity) {
                val rootWindowInsets =
                    ViewCompat.getRootWindowInsets(context.window.decorView)
                // 获取导航栏的高度（底部）
                rootWindowInsets?.getInsets(WindowInsetsCompat.Type.navigationBars())?.apply {
                    val layoutParams = view.layoutParams
                    // The card grows by the bottom navigation-bar inset, and both children get
                    // that inset as a bottom margin. For a 48 px inset, a 600 px height becomes
                    // 648 px. Nothing changes when the context is not an Activity or no insets are
                    // available.
                    layoutParams.height += bottom
                    view.layoutParams = layoutParams
                    val bottomMargin = bottom
                    view.loadingView.updateMargin(bottom = bottomMargin)
                    view.errorView.updateMargin(bottom = bottomMargin)
                }
            }
        }

    }
}
