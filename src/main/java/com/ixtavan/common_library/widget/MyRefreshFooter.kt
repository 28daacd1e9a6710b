/*
 * Footer component for the smart refresh layout that inflates a layout holding two Lottie
 * animation views and shows exactly one of them for each refresh state. The refresh layout drives
 * it through onStateChanged, which first hides both views and then makes one visible, so only one
 * animation view is showing after every state change. Both views are set to repeat indefinitely in
 * init, so visibility alone decides which loop the user sees.
 */
package com.ixtavan.common_library.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.ixtavan.common_library.R
import com.ixtavan.common_library.utils.XLog
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.simple.SimpleComponent

class MyRefreshFooter(context: Context, attrs: AttributeSet?) : SimpleComponent(context, attrs, 0), RefreshFooter {
    /**
     * Inflating with this component as the attach parent returns the component itself, so getView
     * hands back this component with the layout's children inside it.
     */
    private val mRootView: View = LayoutInflater.from(context).inflate(R.layout.layout_my_refresh_footer, this)
    private val mPullDownLottieAnimationView: LottieAnimationView
    private val mUpLottieAnimationView: LottieAnimationView

    init {
        mPullDownLottieAnimationView =
            findViewById(R.id.pull_down_lottie_animation_view)
        mUpLottieAnimationView =
            findViewById(R.id.up_lottie_animation_view)
        // RESTART together with Int.MAX_VALUE repeats makes each animation jump back to its first
        // frame after finishing instead of reversing, effectively without end.
        mPullDownLottieAnimationView.repeatMode = LottieDrawable.RESTART
        mPullDownLottieAnimationView.repeatCount = Int.MAX_VALUE
        mUpLottieAnimationView.repeatMode = LottieDrawable.RESTART
        mUpLottieAnimationView.repeatCount = Int.MAX_VALUE
    }

    override fun getView(): View {
        return mRootView
    }

    override fun onStateChanged(
        refreshLayout: RefreshLayout,
        oldState: RefreshState,
        newState: RefreshState
    ) {
        // Hiding both first means each branch only has to turn one view on; without it, the view
        // from the previous state would stay visible alongside the new one.
        mPullDownLottieAnimationView.visibility = View.GONE
        mUpLottieAnimationView.visibility = View.GONE
        // Pull, release-to-refresh, refreshing, released and loading states show the pull-down
        // animation; None, ReleaseToTwoLevel and any other state show the up animation. For
        // example, going from Loading to None hides the pull-down view and shows the up view.
        when (newState) {
            RefreshState.None -> {
                mUpLottieAnimationView.visibility = View.VISIBLE
                XLog.d(TAG, "None")
            }
            RefreshState.PullDownToRefresh -> {
                mPullDownLottieAnimationView.visibility = View.VISIBLE
                XLog.d(TAG, "PullDownToRefresh")
            }
            RefreshState.Refreshing -> {
                mPullDownLottieAnimationView.visibility = View.VISIBLE
                XLog.d(TAG, "Refreshing")
            }
            RefreshState.RefreshReleased -> {
                mPullDownLottieAnimationView.visibility = View.VISIBLE
                XLog.d(TAG, "RefreshReleased")
            }
            RefreshState.ReleaseToRefresh -> {
                mPullDownLottieAnimationView.visibility = View.VISIBLE
                XLog.d(TAG, "ReleaseToRefresh")
            }
            RefreshState.ReleaseToTwoLevel -> {
                mUpLottieAnimationView.visibility = View.VISIBLE
                XLog.d(TAG, "ReleaseToTwoLevel")
            }
            RefreshState.Loading -> {
                mPullDownLottieAnimationView.visibility = View.VISIBLE
                XLog.d(TAG, "Loading")
            }
            else -> {
                mUpLottieAnimationView.visibility = View.VISIBLE
                XLog.d(TAG, "else")
            }
        }
    }

    companion object {
        private const val TAG = "MyRefreshFooter"
    }
}
