/*
 * Holds at most one observer for an adapter and notifies it on demand. It also listens for view
 * attach and detach with empty hooks that subclasses may override.
 */
package com.callaria.superclass.livegroup;

import android.view.View;

public class BaseObservableAdapter<O extends IObservable> implements View.OnAttachStateChangeListener {
    protected O mObservable;

    /**
     * 开始注册
     */
    public void registerDataSetObserver(O observable) {
        // Replaces any earlier observer; only the latest one receives notifications.
        mObservable = observable;
    }

    /**
     * 注销注册
     */
    public void unregisterDataSetObserver(O observable) {
        // Clears the observer whatever argument is passed, even one that was never registered.
        mObservable = null;
    }

    @Override
    public void onViewAttachedToWindow(View v) {

    }

    @Override
    public void onViewDetachedFromWindow(View v) {

    }

    /**
     * Adapter通知更新
     */
    public void notifyDataSetChanged() {
        // Does nothing when no observer is registered.
        if (mObservable != null) {
            mObservable.onChanged();
        }
    }
}
