/*
 * Presenter contract: attach and detach a view, plus request callbacks.
 */
package com.callaria.superclass.account.logoff.base.mvp

interface IBasePresenter<V : IBaseView> : IRequestCallback {
    fun attachView(view: V)
    fun detachView()
}
