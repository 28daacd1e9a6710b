/*
 * Presenter base typed by view and model, with lifecycle hooks.
 */
package com.callaria.superclass.courseshare.presenter;

public abstract class ShareBasePresenter<V, M> {

    public abstract void onCreate();

    public abstract void onDestroy();

}
