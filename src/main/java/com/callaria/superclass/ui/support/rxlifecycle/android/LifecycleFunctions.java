/*
 * Holds shared RxJava functions for the lifecycle binding code: an error mapper that turns an
 * OutsideLifecycleException into true, a Boolean filter, and a mapper that turns any lifecycle
 * item into a failing Completable.
 */
package com.callaria.superclass.ui.support.rxlifecycle.android;

import io.reactivex.Completable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.concurrent.CancellationException;

final class LifecycleFunctions {

    static final Function<Throwable, Boolean> isOutsideLifecycle = new
            Function<Throwable, Boolean>() {
                @Override
                public Boolean apply(Throwable throwable) throws Exception {
                    if (throwable instanceof OutsideLifecycleException) {
                        return true;
                    }

                    // propagate always throws, rethrowing unchecked errors and wrapping checked
                    // ones in a RuntimeException, so any other failure still reaches the
                    // subscriber and the return below only satisfies the compiler.
                    Exceptions.propagate(throwable);
                    return false;
                }
            };

    static final Predicate<Boolean> isTrue = new Predicate<Boolean>() {
        @Override
        public boolean test(Boolean aBoolean) throws Exception {
            return aBoolean;
        }

    };

    static final Function<Object, Completable> cancelledCompletable = new Function<Object,
            Completable>() {
        @Override
        public Completable apply(Object object) throws Exception {
            return Completable.error(new CancellationException());
        }
    };

    private LifecycleFunctions() {
        throw new AssertionError("No instances!");
    }
}
