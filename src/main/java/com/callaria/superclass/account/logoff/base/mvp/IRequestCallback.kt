/*
 * Success and failure callbacks for requests, each carrying a caller-supplied tag.
 */
package com.callaria.superclass.account.logoff.base.mvp

interface IRequestCallback {
    fun requestSuccess(data: Any?, tag: Int)
    fun requestFailure(e: Throwable, msg: String, code: Int, tag: Int)
}
