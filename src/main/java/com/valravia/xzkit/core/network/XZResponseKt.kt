/*
 * Extensions that transform a response's result while keeping its request and raw response; map
 * changes only success values, while mapResult receives the whole result.
 */
@file:JvmName("XZResponseKt")

package com.valravia.xzkit.core.network

fun <V, E : Exception, R> XZResponse<out V, out E>.map(transform: (value: V) -> R): XZResponse<R, E> {
    val newResult: XZResult<R, E> = when (val result = result) {
        is Success -> Success(transform(result.value))
        is Failure -> Failure(result.exception)
    }
    return XZResponse(newResult, request, response)
}

fun <V, E : Exception, R> XZResponse<out V, out E>.mapResult(transform: (result: XZResult<out V, E>) -> XZResult<out R, out E>): XZResponse<R, E> {
    val newResult = transform(this.result)
    return XZResponse(newResult, request, response)
}
