/*
 * Emits one fixed marker object each time the given View detaches from its window, by registering
 * a listener per subscription; the stream never completes on its own.
 */
package com.callaria.superclass.ui.support.rxlifecycle.android;

import android.view.View;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.MainThreadDisposable;

final class ViewDetachObservable implements ObservableOnSubscribe<Object> {

    static final Object detachSignal = new Object();

    final View view;

    public ViewDetachObservable(View view) {
        this.view = view;
    }

    @Override
    public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
        // Throws unless called on the main thread, since the listener is registered with the View
        // right here.
        MainThreadDisposable.verifyMainThread();
        ViewDetachDisposable disposable = new ViewDetachDisposable(emitter);
        // Set before registering, so disposing the subscription removes the listener from the
        // View.
        emitter.setDisposable(disposable);
        view.addOnAttachStateChangeListener(disposable);
    }

    class ViewDetachDisposable extends MainThreadDisposable implements View.OnAttachStateChangeListener {

        final ObservableEmitter<Object> emitter;


        public ViewDetachDisposable(ObservableEmitter<Object> emitter) {
            this.emitter = emitter;
        }

        @Override
        protected void onDispose() {
            // MainThreadDisposable runs this on the main thread, posting it there if disposal
            // happens elsewhere.
            view.removeOnAttachStateChangeListener(this);
        }

        @Override
        public void onViewAttachedToWindow(View v) {

        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            emitter.onNext(detachSignal);
        }


    }
}
