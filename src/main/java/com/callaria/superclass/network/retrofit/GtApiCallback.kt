package com.callaria.superclass.network.retrofit

/**
 * Callback of one api request: onSuccess gets the response data (null for an empty body),
 * onFailure the error wrapped in a GtApiThrowable.
 */
interface GtApiCallback<T> {
    fun onSuccess(tabData: T)

    fun onFailure(gtApiThrowable: GtApiThrowable)
}
