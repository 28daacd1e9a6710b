/*
 * Builds lifecycle transformers for activities, fragments and views. bindActivity and bindFragment
 * pass a mapping to RxLifecycle.bind, which reads the event current at subscription, maps it to
 * the event that undoes it, and ends the bound stream when that event arrives. bindView ends the
 * stream on the first item from a ViewDetachObservable source. Binding after the final event,
 * DESTROY or DETACH, makes the mapping throw an OutsideLifecycleException.
 */
package com.callaria.superclass.ui.support.rxlifecycle.android;

import android.view.View;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * Android bindings: ends streams at the activity/fragment event that mirrors the one when binding
 * happened, or when a view is detached.
 */
public final class RxLifecycleAndroid {

    private RxLifecycleAndroid() {
        throw new AssertionError("No instances");
    }

    public static <T> LifecycleTransformer<T> bindActivity(final Observable<ActivityEvent> lifecycle) {
        return RxLifecycle.bind(lifecycle, ACTIVITY_LIFECYCLE);
    }

    public static <T> LifecycleTransformer<T> bindFragment(final Observable<FragmentEvent> lifecycle) {
        return RxLifecycle.bind(lifecycle, FRAGMENT_LIFECYCLE);
    }

    public static <T> LifecycleTransformer<T> bindView(final View view) {
        Preconditions.checkNotNull(view, "view == null");
        // RxLifecycle.bind with a single source ends the stream on whatever item that source emits
        // first.
        return RxLifecycle.bind(Observable.create(new ViewDetachObservable(view)));
    }

    // Each event maps to the event that undoes it; after DESTROY there is nothing to bind to.
    private static final Function<ActivityEvent, ActivityEvent> ACTIVITY_LIFECYCLE =
            new Function<ActivityEvent, ActivityEvent>() {
                @Override
                public ActivityEvent apply(ActivityEvent lastEvent) throws Exception {
                    // For example, a subscription made after START maps to STOP. After PAUSE the
                    // next event that undoes state is STOP, so PAUSE maps to STOP as well.
                    switch (lastEvent) {
                        case CREATE:
                            return ActivityEvent.DESTROY;
                        case START:
                            return ActivityEvent.STOP;
                        case RESUME:
                            return ActivityEvent.PAUSE;
                        case PAUSE:
                            return ActivityEvent.STOP;
                        case STOP:
                            return ActivityEvent.DESTROY;
                        case DESTROY:
                            // This exception is raised inside the map that RxLifecycle applies to
                            // the current event, so it reaches RxLifecycle's onErrorReturn.
                            throw new OutsideLifecycleException("Cannot bind to Activity lifecycle when outside of it.");
                        default:
                            // Reached only for an ActivityEvent constant that has no case above.
                            throw new UnsupportedOperationException("Binding to " + lastEvent + " not yet implemented");
                    }
                }
            };

    // Each event maps to the event that undoes it; after DETACH there is nothing to bind to.
    private static final Function<FragmentEvent, FragmentEvent> FRAGMENT_LIFECYCLE =
            new Function<FragmentEvent, FragmentEvent>() {
                @Override
                public FragmentEvent apply(FragmentEvent lastEvent) throws Exception {
                    // Each view event maps to its view counterpart. For example, CREATE_VIEW maps
                    // to DESTROY_VIEW, and STOP maps to DESTROY_VIEW because the view is torn down
                    // next.
                    switch (lastEvent) {
                        case ATTACH:
                            return FragmentEvent.DETACH;
                        case CREATE:
                            return FragmentEvent.DESTROY;
                        case CREATE_VIEW:
                            return FragmentEvent.DESTROY_VIEW;
                        case START:
                            return FragmentEvent.STOP;
                        case RESUME:
                            return FragmentEvent.PAUSE;
                        case PAUSE:
                            return FragmentEvent.STOP;
                        case STOP:
                            return FragmentEvent.DESTROY_VIEW;
                        case DESTROY_VIEW:
                            // After the view is gone the fragment itself is destroyed next, and
                            // after DESTROY it is detached, so each step points one event further
                            // on.
                            return FragmentEvent.DESTROY;
                        case DESTROY:
                            return FragmentEvent.DETACH;
                        case DETACH:
                            // DETACH is the last fragment event, so there is nothing later to bind
                            // to.
                            throw new OutsideLifecycleException("Cannot bind to Fragment lifecycle when outside of it.");
                        default:
                            throw new UnsupportedOperationException("Binding to " + lastEvent + " not yet implemented");
                    }
                }
            };
}
