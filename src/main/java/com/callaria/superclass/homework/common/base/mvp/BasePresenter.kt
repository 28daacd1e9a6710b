/*
 * Holds a nullable reference to the attached view. It is null before attachView and after
 * detachView, so subclasses reach it through safe calls. The request callbacks do nothing unless
 * overridden.
 */
package com.callaria.superclass.homework.common.base.mvp

/**
 * 带有范型的抽象Presenter
 * 1.使用范型V 使用不同的View的子类
 * 2.作用在getView()方法中使用，如果当前Presenter 不带有范型 的话，getView()方法返回IView
 */
abstract class BasePresenter<V : IView> : IPresenter<V> {
    protected var view: V? = null
    override fun attachView(view: V) {
        this.view = view
    }

    override fun detachView() {
        view = null
    }

    override fun requestSuccess(data: Any?, tag: Int) {
    }

    override fun requestFailure(msg: String, code: Int, tag: Int) {}
}
