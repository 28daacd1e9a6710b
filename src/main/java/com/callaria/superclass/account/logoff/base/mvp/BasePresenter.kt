/*
 * Keeps the attached view between attachView and detachView; the request callbacks do nothing
 * until a subclass overrides them.
 */
package com.callaria.superclass.account.logoff.base.mvp

abstract class BasePresenter<V : IBaseView> : IBasePresenter<V> {
    protected var view: V? = null

    override fun attachView(view: V) {
        this.view = view
    }

    override fun detachView() {
        this.view = null
    }

    override fun requestSuccess(data: Any?, tag: Int) {
    }

    override fun requestFailure(e: Throwable, msg: String, code: Int, tag: Int) {
    }
}
