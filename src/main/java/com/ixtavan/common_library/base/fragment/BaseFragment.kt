/*
 * Builds each fragment's root as a BaseFragmentContentView that holds the subclass's view and an
 * optional loading view. It also turns resume, pause, hide and user-visible-hint events into
 * visibility callbacks that fire once per change. Every such event goes through
 * determineFragmentVisible or determineFragmentInvisible, which check mIsFragmentVisible so that a
 * callback fires only when the state really changes. A fragment counts as visible only when it is
 * resumed, not hidden, has userVisibleHint set, and any BaseFragment parent is visible. A parent's
 * change is pushed down to its BaseFragment children.
 */
package com.ixtavan.common_library.base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ixtavan.common_library.base.loading.ILoadingView
import com.ixtavan.common_library.base.view.BaseFragmentContentView
import com.growingio.android.sdk.autoburry.VdsAgent

/**
 * 封装了onHiddenChanged(boolean hidden)和setUserVisibleHint(boolean isVisibleToUser)
 * 的Fragment基类，支持父·子Fragment嵌套场景
 */
abstract class BaseFragment : Fragment(),
    IFragmentLifecycle {

    private var mBaseContentView: BaseFragmentContentView? = null

    /**
     * Last reported visibility; it stops onFragmentVisible or onFragmentGone from firing twice for
     * the same state.
     */
    private var mIsFragmentVisible = false

    /**
     * Stays true until the first visible change, which then calls onFragmentVisibleFirst instead
     * of onFragmentVisibleExceptFirst.
     */
    private var mIsFragmentVisibleFirst = true

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val context = requireContext()
        val contentView = BaseFragmentContentView(context)
        val loadingView = initLoadingView()
        // The content view is passed as the container; if the subclass returns null, the !! throws
        // NullPointerException.
        val inflateView = onCreateViewInner(inflater, contentView, savedInstanceState)!!
        loadingView?.bindContentView(inflateView)
        contentView.addView(inflateView)

        // Only a loading view that is a View gets added, after the inflated view, so it is the
        // last child.
        if (loadingView is View) {
            contentView.addView(loadingView as View?)
        }
        mBaseContentView = contentView
        return mBaseContentView
    }

    /**
     * 初始化LoadingView
     *
     * @return 如果返回空则没有LoadingView
     */
    abstract fun initLoadingView(): ILoadingView?

    abstract fun onCreateViewInner(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View?


    override fun onResume() {
        VdsAgent.onFragmentResume(this)
        super.onResume()
        // Resuming alone does not make the fragment visible; the hidden state and the user-visible
        // hint are also checked.
        determineFragmentVisible()

    }

    override fun onPause() {
        VdsAgent.onFragmentPause(this)
        super.onPause()
        determineFragmentInvisible()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        VdsAgent.onFragmentHiddenChanged(this, hidden)
        super.onHiddenChanged(hidden)
        if (hidden) {
            determineFragmentInvisible()
        } else {
            determineFragmentVisible()
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser)
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            determineFragmentVisible()
        } else {
            determineFragmentInvisible()
        }
    }

    override
    fun isFragmentVisibleToUser(): Boolean {
        return mIsFragmentVisible
    }

    private fun determineFragmentVisible() {
        // 如果有父类Fragment，且其是不可见的，则该Fragment不用处理可见性，初始化的时候会在父类中处理
        val parentFragment = parentFragment
        // Returns early while a BaseFragment parent is invisible; the parent later reaches this
        // child through determineChildFragmentVisible.
        if (parentFragment is BaseFragment) {
            val parent = parentFragment
            if (!parent.isFragmentVisibleToUser()) {
                return
            }
        }
        // 如果Fragment被隐藏，或者该Fragment的用户可见属性为false，则不回调(onFragmentVisible)可见事件
        if (isResumed && !isHidden && userVisibleHint && !mIsFragmentVisible) {
            mIsFragmentVisible = true
            onFragmentVisible()
            if (mIsFragmentVisibleFirst) {
                mIsFragmentVisibleFirst = false
                onFragmentVisibleFirst()
            } else {
                onFragmentVisibleExceptFirst()
            }

            // 如果该Fragment的所有子Fragment的作为栈顶Fragment，也需要设置可见
            determineChildFragmentVisible()
        }
    }

    private fun determineFragmentInvisible() {
        // Only a fragment that is currently visible reports gone, so repeated pause and hide
        // events give one onFragmentGone.
        if (mIsFragmentVisible) {
            mIsFragmentVisible = false
            onFragmentGone()

            // 如果该Fragment的所有子Fragment的作为栈顶Fragment，也需要设置不可见
            determineChildFragmentInvisible()
        }
    }

    private fun determineChildFragmentVisible() {
        val childFragmentManager = childFragmentManager
        val fragments = childFragmentManager.fragments
        // Children are re-checked, not forced visible; each one still applies its own resumed,
        // hidden and hint checks.
        for (fragment in fragments) {
            if (fragment is BaseFragment) {
                val baseFragment = fragment
                baseFragment.determineFragmentVisible()
            }
        }
    }

    private fun determineChildFragmentInvisible() {
        val childFragmentManager = childFragmentManager
        val fragments = childFragmentManager.fragments
        // Children become invisible together with the parent whenever they were visible, with no
        // further conditions.
        for (fragment in fragments) {
            if (fragment is BaseFragment) {
                val baseFragment = fragment
                baseFragment.determineFragmentInvisible()
            }
        }
    }

}
