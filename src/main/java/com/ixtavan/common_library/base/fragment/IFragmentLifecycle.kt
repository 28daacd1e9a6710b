/*
 * Defines the visibility callbacks that BaseFragment raises. Their default bodies only log the
 * implementing class's simple name under TAG, and onFragmentVisibleExceptFirst does nothing by
 * default.
 */
package com.ixtavan.common_library.base.fragment

import com.ixtavan.common_library.utils.XLog

/**
 * Fragment 对用户可见性变化的回调
 */
interface IFragmentLifecycle  {

    companion object{
        const val TAG = "FragmentLifecycle"
    }

    /**
     * Fragment 变为对用户不可见时回调
     */
    fun onFragmentGone() {
        XLog.d(TAG, "${javaClass.simpleName}:onFragmentGone")
    }

    /**
     * Fragment 变为对用户可见时回调
     */
    fun onFragmentVisible() {
        XLog.d(TAG, "${javaClass.simpleName}:onFragmentVisible")
    }

    /**
     * 第一次可见
     *
     */
    fun onFragmentVisibleFirst() {
        XLog.d(TAG, "${javaClass.simpleName}:onFragmentVisibleFirst")
    }

    /**
     * 可见但是并不是第一次可见
     */
    fun onFragmentVisibleExceptFirst() {

    }

    /**
     * Must report the current visibility; BaseFragment uses a parent's answer to keep its children
     * from becoming visible.
     */
    fun isFragmentVisibleToUser():Boolean
}
