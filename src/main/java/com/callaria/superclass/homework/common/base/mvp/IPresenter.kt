/*
 * Presenter contract: attaching and detaching a view, plus request callbacks.
 */
package com.callaria.superclass.homework.common.base.mvp

interface IPresenter<V : IView> : IRequestCallback {
    fun attachView(view: V)
    fun detachView()
}
