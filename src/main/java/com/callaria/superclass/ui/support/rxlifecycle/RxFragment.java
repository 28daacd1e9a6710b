/*
 * Base Fragment that reports its lifecycle as FragmentEvents through a BehaviorSubject, pushing
 * one event from each framework callback. The lifecycle, bindUntilEvent and bindToLifecycle
 * methods expose that subject read-only or build transformers from it, so streams can end at a
 * chosen event or at the event that mirrors the current one. Events from ATTACH to RESUME come
 * after the framework call and events from PAUSE to DETACH come before it, so bound work ends
 * while the fragment's state is still intact. Overrides must call super to keep the events
 * flowing.
 */
package com.callaria.superclass.ui.support.rxlifecycle;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.CheckResult;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.callaria.superclass.ui.support.rxlifecycle.android.FragmentEvent;
import com.callaria.superclass.ui.support.rxlifecycle.android.LifecycleProvider;
import com.callaria.superclass.ui.support.rxlifecycle.android.LifecycleTransformer;
import com.callaria.superclass.ui.support.rxlifecycle.android.RxLifecycle;
import com.callaria.superclass.ui.support.rxlifecycle.android.RxLifecycleAndroid;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * Fragment base of the app's fragments. Emits its FragmentEvents (ATTACH through RESUME after the
 * framework call, PAUSE through DETACH before it) and binds streams to them.
 */
public abstract class RxFragment extends Fragment implements LifecycleProvider<FragmentEvent> {

    /**
     * The latest event is replayed to late subscribers, which gives bindToLifecycle the current
     * state of the fragment.
     */
    private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();

    public RxFragment() {
        super();
    }

    public RxFragment(@LayoutRes int contentLayoutId) {
        // The layout id is handed to the Fragment constructor, so the view can be inflated without
        // overriding onCreateView.
        super(contentLayoutId);
    }

    @Override
    @NonNull
    @CheckResult
    public final Observable<FragmentEvent> lifecycle() {
        return lifecycleSubject.hide();
    }

    @Override
    @NonNull
    @CheckResult
    public final <T> LifecycleTransformer<T> bindUntilEvent(@NonNull FragmentEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @Override
    @NonNull
    @CheckResult
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        // The event current at subscription picks the end point. For example, binding after
        // CREATE_VIEW ends at DESTROY_VIEW, and binding after RESUME ends at PAUSE.
        return RxLifecycleAndroid.bindFragment(lifecycleSubject);
    }

    @Override
    @CallSuper
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        lifecycleSubject.onNext(FragmentEvent.ATTACH);
    }

    @Override
    @CallSuper
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE);
    }

    @Override
    @CallSuper
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // CREATE_VIEW is sent from onViewCreated, after the view exists, so streams that capture
        // views only start once those views are available.
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
    }

    @Override
    @CallSuper
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(FragmentEvent.START);
    }

    @Override
    @CallSuper
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(FragmentEvent.RESUME);
    }

    @Override
    @CallSuper
    public void onPause() {
        // PAUSE goes out before the framework pauses, so subscribers still see a resumed fragment.
        lifecycleSubject.onNext(FragmentEvent.PAUSE);
        super.onPause();
    }

    @Override
    @CallSuper
    public void onStop() {
        lifecycleSubject.onNext(FragmentEvent.STOP);
        super.onStop();
    }

    @Override
    @CallSuper
    public void onDestroyView() {
        // DESTROY_VIEW is sent before super, so streams that touch the view end while the view
        // still exists.
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        super.onDestroyView();
    }

    @Override
    @CallSuper
    public void onDestroy() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    @CallSuper
    public void onDetach() {
        // DETACH is the last event. Binding after it makes bindToLifecycle fail, because there is
        // no later event to map to.
        lifecycleSubject.onNext(FragmentEvent.DETACH);
        super.onDetach();
    }
}
