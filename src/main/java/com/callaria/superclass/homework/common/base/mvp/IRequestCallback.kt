/*
 * Success and failure callbacks for requests, each carrying an integer tag.
 */
package com.callaria.superclass.homework.common.base.mvp

interface IRequestCallback {
    /**
     * 接口请求成功
     */
    fun requestSuccess(data: Any?, tag: Int)

    /**
     * 接口请求失败
     */
    fun requestFailure(msg: String, code: Int, tag: Int)
}
