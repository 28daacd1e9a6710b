/*
 * Base Activity that reports its own lifecycle as a stream of ActivityEvents through a
 * BehaviorSubject. Each framework callback pushes its event, and the lifecycle, bindUntilEvent and
 * bindToLifecycle methods turn that subject into a read-only stream or into transformers that end
 * other streams. Subclasses that override the callbacks must call super, or the events and the
 * streams bound to them stop.
 */
package com.callaria.superclass.ui.support.rxlifecycle;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callaria.superclass.ui.support.rxlifecycle.android.ActivityEvent;
import com.callaria.superclass.ui.support.rxlifecycle.android.LifecycleProvider;
import com.callaria.superclass.ui.support.rxlifecycle.android.LifecycleTransformer;
import com.callaria.superclass.ui.support.rxlifecycle.android.RxLifecycle;
import com.callaria.superclass.ui.support.rxlifecycle.android.RxLifecycleAndroid;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * Plain-Activity base.
 * Emits its ActivityEvents (CREATE/START/RESUME after the framework call, PAUSE/STOP/DESTROY
 * before it) and binds streams to them.
 */
public abstract class RxActivity extends Activity implements LifecycleProvider<ActivityEvent> {

    /**
     * A BehaviorSubject replays the latest event to each new subscriber, and bindToLifecycle
     * relies on that to learn the current event at binding time.
     */
    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();

    @Override
    @NonNull
    @CheckResult
    public final Observable<ActivityEvent> lifecycle() {
        // hide returns a view that cannot be cast back to the subject, so callers cannot push
        // events.
        return lifecycleSubject.hide();
    }

    @Override
    @NonNull
    @CheckResult
    public final <T> LifecycleTransformer<T> bindUntilEvent(@NonNull ActivityEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @Override
    @NonNull
    @CheckResult
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        // The event current at subscription decides the end. For example, binding after RESUME
        // ends the stream at PAUSE. If no event has been emitted yet, the first one emitted counts
        // as current.
        return RxLifecycleAndroid.bindActivity(lifecycleSubject);
    }

    @Override
    @CallSuper
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Emitting after super means subscribers see CREATE only once the framework's creation
        // work has run.
        lifecycleSubject.onNext(ActivityEvent.CREATE);
    }

    @Override
    @CallSuper
    protected void onStart() {
        super.onStart();
        lifecycleSubject.onNext(ActivityEvent.START);
    }

    @Override
    @CallSuper
    protected void onResume() {
        super.onResume();
        lifecycleSubject.onNext(ActivityEvent.RESUME);
    }

    @Override
    @CallSuper
    protected void onPause() {
        // Emitting before super lets streams bound to PAUSE finish while the activity is still
        // fully resumed.
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
    }

    @Override
    @CallSuper
    protected void onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    @Override
    @CallSuper
    protected void onDestroy() {
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        super.onDestroy();
    }
}
