/*
 * Sealed request outcome holding either a success value or a failure exception, with accessors
 * that return null for the other side.
 */
package com.valravia.xzkit.core.network

sealed class XZResult<out V, out E : Exception> {

    @Suppress("unused")
    val isSuccess: Boolean
        get() {
            return this is Success<V, E>
        }

    @Suppress("unused")
    val isFailure: Boolean
        get() {
            return this is Failure<V, E>
        }

    /**
     * 获取成功的值
     *
     * @return 返回成功的值，如果结果是失败的则返回null
     */
    @Suppress("unused")
    fun getOrNull(): V? {
        return if (this is Success<V, E>) {
            this.value
        } else {
            null
        }
    }

    /**
     * 获取请求错误的异常
     *
     * @return 请求失败的的异常，如果结果是成功的则返回null
     */
    @Suppress("unused")
    fun exceptionOrNull(): E? {
        return if (this is Failure<V, E>) {
            this.exception
        } else {
            null
        }
    }

    @Suppress("unused")
    fun httpCodeOrNull(): Int? {
        // Only a failure carrying XZHttpStatusException yields a code; for example, a 404 response
        // gives 404, while a success gives null even for 200.
        if (this is Failure) {
            val e = this.exception
            if (e is XZHttpStatusException) {
                return e.code
            }
        }
        return null
    }
}
