/*
 * Transforms a success value with the given function and passes a failure through with the same
 * exception.
 */
@file:JvmName("XZResultKt")

package com.valravia.xzkit.core.network

fun <V, E : Exception, R> XZResult<out V, out E>.map(transform: (value: V) -> R): XZResult<R, E> {
    return when (this) {
        is Success -> Success(transform(this.value))
        is Failure -> Failure(this.exception)
    }
}
