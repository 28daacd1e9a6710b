/*
 * Bridges SkinManager's loader listener to ISkinLoadCallback. Completion and failure are re-posted
 * to the looper of the thread that built the adapter, and the start notice is dropped.
 */
package com.callaria.superclass.skin;

import android.os.Handler;
import android.os.Looper;

import com.valravia.android.zenberix_dynamic_skin.dynamic.ILoaderListener;

public class SkinLoadCallbackAdapter implements ILoaderListener {

    private ISkinLoadCallback mSkinLoadCallback;

    private final Handler mHandler;

    public SkinLoadCallbackAdapter(ISkinLoadCallback skinLoaderListener) {
        this.mSkinLoadCallback = skinLoaderListener;
        // Looper.myLooper() binds to the constructing thread, so the adapter must be built on a
        // thread that has a Looper, as when SkinAdapterImpl.onLoadSkin creates it.
        this.mHandler = new Handler(Looper.myLooper());
    }

    @Override
    public void onSkinLoadStart() {
    }

    @Override
    public void onSkinLoadComplete() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mSkinLoadCallback != null) {
                    mSkinLoadCallback.onLoadCompleted();
                }
            }
        });
    }

    @Override
    public void onSkinLoadFailed(final String message) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mSkinLoadCallback != null) {
                    mSkinLoadCallback.onLoadError(message);
                }
            }
        });
    }
}
