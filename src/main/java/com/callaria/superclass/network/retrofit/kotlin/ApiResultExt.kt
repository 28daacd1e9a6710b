package com.callaria.superclass.network.retrofit.kotlin

/**
 * Runs [action] with the data of a [Success] and hands the same result on, so a repository can
 * update its cache and still return what the call gave. A [Failure] passes through untouched.
 */
inline fun <D> ApiResult<D>.onSuccess(action: (D) -> Unit): ApiResult<D> {
    if (this is Success) action(data)
    return this
}
