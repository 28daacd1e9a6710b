/*
 * Static entry points that pass fragment lifecycle events (pause, resume, user-visible hint,
 * hidden change and view creation) unchanged to FragmentLifecycleCallbackDispatcher. Each takes
 * the fragment as Object, so any fragment class can be passed without this class depending on it.
 * The methods hold no state and add no checks, which leaves ordering and null handling to the
 * dispatcher.
 */
package com.valravia.hubble.sdk.autotrack.stub;

import android.os.Bundle;
import android.view.View;

import com.valravia.hubble.sdk.autotrack.monitor.lifecycle.FragmentLifecycleCallbackDispatcher;

public class FragmentHookStub {
    public static void hookFragmentPause(Object fragment) {
        FragmentLifecycleCallbackDispatcher.dispatchFragmentPause(fragment);
    }

    public static void hookFragmentResume(Object fragment) {
        FragmentLifecycleCallbackDispatcher.dispatchFragmentResume(fragment);
    }

    public static void hookFragmentSetUserVisibleHint(Object fragment, boolean isVisibleToUser) {
        FragmentLifecycleCallbackDispatcher.dispatchFragmentSetUserVisibleHint(fragment, isVisibleToUser);
    }

    public static void hookOnHiddenChanged(Object fragment, boolean hidden) {
        FragmentLifecycleCallbackDispatcher.dispatchOnHiddenChanged(fragment, hidden);
    }

    public static void hookFragmentViewCreated(Object fragment, View view, Bundle savedInstanceState) {
        FragmentLifecycleCallbackDispatcher.dispatchFragmentViewCreated(fragment, view, savedInstanceState);
    }
}
