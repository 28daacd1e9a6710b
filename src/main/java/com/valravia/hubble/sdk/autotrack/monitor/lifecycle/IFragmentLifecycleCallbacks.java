package com.valravia.hubble.sdk.autotrack.monitor.lifecycle;

import android.os.Bundle;
import android.view.View;

/**
 * The fragment is passed as Object and every method defaults to a no-op.
 * FragmentLifecycleCallbackDispatcher forwards only onViewCreated, onResume, onPause,
 * setUserVisibleHint and onHiddenChanged. onStart, onStop and onCreate are never dispatched by it.
 */
public interface IFragmentLifecycleCallbacks {

    /**
     * 对应 fragment.onViewCreated
     *
     * @param fragment fragment
     * @param view     view
     */
    default void onViewCreated(Object fragment, View view, Bundle savedInstanceState) {

    }

    /**
     * 对应 fragment.onResume
     *
     * @param fragment fragment
     */
    default void onResume(Object fragment) {

    }

    /**
     * 对应 fragment.onPause
     *
     * @param fragment fragment
     */
    default void onPause(Object fragment) {

    }

    /**
     * 对应 fragment.onStart
     *
     * @param fragment fragment
     */
    default void onStart(Object fragment) {
    }

    /**
     * 对应 onStop
     *
     * @param fragment fragment
     */
    default void onStop(Object fragment) {

    }


    /**
     * 对应 fragment.setUserVisibleHint
     *
     * @param fragment        fragment
     * @param isVisibleToUser setUserVisibleHint
     */
    default void setUserVisibleHint(Object fragment, boolean isVisibleToUser) {

    }

    /**
     * 对应 fragment onHiddenChanged
     *
     * @param fragment fragment
     * @param hidden   hidden
     */
    default void onHiddenChanged(Object fragment, boolean hidden) {

    }

    /**
     * 对应 fragment onCreate
     *
     * @param fragment fragment
     */
    default void onCreate(Object fragment){

    }
}
