package com.callaria.superclass.router.callback

open class LogicCallback<T> {

    /**
     * Not open, so subclasses cannot override it, and calling it does nothing.
     */
    fun onLoadFail(msg: String) {
    }

    open fun onLoadDataSuccess(data: T) {
    }
}
