/*
 * Supplies the URL and local resource tag that a ZWebView loads. It also lets callers push change,
 * reload and JavaScript-call notifications through one observable to the observers registered on
 * it, such as the one ZWebView registers in setAdapter.
 */
package com.valdenix.superclass.zwebview;

import android.content.Context;

import com.valdenix.superclass.zwebview.observer.BaseWebDataChangedObserver;
import com.valdenix.superclass.zwebview.observer.WebDataChangedObservable;

public abstract class BaseWebAdapter {

    /**
     * Holds one observable per adapter; the register, unregister and notify methods below only
     * forward to it.
     */
    private final WebDataChangedObservable mObservable = new WebDataChangedObservable();

    public void registerDataChangedObservable(BaseWebDataChangedObserver baseWebDataChangedObserver) {
        mObservable.registerObserver(baseWebDataChangedObserver);
    }

    public void unregisterDataChangedObservable(BaseWebDataChangedObserver baseWebDataChangedObserver) {
        mObservable.unregisterObserver(baseWebDataChangedObserver);
    }

    public void notifyDataChanged() {
        mObservable.notifyChanged();
    }

    public void notifyReload() {
        mObservable.reload();
    }

    public void notifyJs(String method, String... argus) {
        mObservable.callJs(method, argus);
    }

    protected void handleUrlResult(String url, boolean doNotLoadError) {

    }

    protected abstract String getLoadUrl();

    /**
     * The default ignores the context and returns getLoadUrl(). ZWebView.loadAdapterUrl calls this
     * method, so a subclass can override it to build a context-dependent URL.
     */
    protected String getUrl(Context context) {
        return getLoadUrl();
    }

    /**
     * ZWebView.getLocalImageRes passes this tag to InteractiveLocalRes to resolve local image
     * resources.
     */
    protected abstract String getLocalResTag();
}
