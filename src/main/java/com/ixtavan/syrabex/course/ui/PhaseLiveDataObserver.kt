/*
 * Turns a receiver lambda into a LiveData Observer that calls it with each changed value. Equality
 * and hash come from the wrapped function, so two wrappers around the same lambda count as one
 * observer.
 */
package com.ixtavan.syrabex.course.ui

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

class PhaseLiveDataObserver(private val function: Any.() -> Unit) : Observer<Any>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter) getFunctionDelegate() == other.getFunctionDelegate() else false
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override fun onChanged(value: Any) {
        function(value)
    }
}
