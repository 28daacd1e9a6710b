package com.callaria.superclass.router.callback

open class LogicCallback<T> {

    /**
     * Open, so subclasses can override it; by default calling it does nothing.
     */
    open fun onLoadFail(msg: String) {
    }

    open fun onLoadDataSuccess(data: T) {
    }
}
