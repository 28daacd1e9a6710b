/*
 * Header component for the smart refresh layout that inflates a layout with two Lottie animation
 * views and shows one of them according to the current refresh state. The refresh layout calls
 * onStateChanged on each transition, and the method resets both views to GONE before picking one,
 * so only a single animation is shown at a time. Both views are configured in init to loop
 * indefinitely.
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
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.simple.SimpleComponent

class MyRefreshHeader(context: Context, attrs: AttributeSet?) : SimpleComponent(context, attrs, 0), RefreshHeader {
    /**
     * With this component passed as the attach parent, inflate returns the component itself, which
     * getView then exposes to the refresh layout.
     */
    private val mRootView: View = LayoutInflater.from(context).inflate(R.layout.layout_my_refresh_header, this)
    private val mPullDownLottieAnimationView: LottieAnimationView
    private val mUpLottieAnimationView: LottieAnimationView

    init {
        mPullDownLottieAnimationView =
            findViewById(R.id.pull_down_lottie_animation_view)
        mUpLottieAnimationView =
            findViewById(R.id.up_lottie_animation_view)
        // Each animation restarts from its first frame on every repeat, and Int.MAX_VALUE repeats
        // keep it looping for practical purposes.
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
        // Reset both first so each case sets just one view; otherwise the previously visible
        // animation would remain on screen.
        mPullDownLottieAnimationView.visibility = View.GONE
        mUpLottieAnimationView.visibility = View.GONE
        // Only PullDownToRefresh, ReleaseToRefresh and Loading show the pull-down animation;
        // Refreshing, RefreshReleased, None, ReleaseToTwoLevel and all other states show the up
        // animation. For example, releasing a pull moves from ReleaseToRefresh to RefreshReleased,
        // which swaps the pull-down view for the up view.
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
                mUpLottieAnimationView.visibility = View.VISIBLE
                XLog.d(TAG, "Refreshing")
            }
            RefreshState.RefreshReleased -> {
                mUpLottieAnimationView.visibility = View.VISIBLE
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
        private const val TAG = "MyRefreshHeader"
    }
}
