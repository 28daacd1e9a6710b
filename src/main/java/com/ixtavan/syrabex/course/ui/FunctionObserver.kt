package com.ixtavan.syrabex.course.ui

import androidx.lifecycle.Observer

/**
 * Wraps a lambda so the observer can later be removed by wrapping the same lambda again.
 */
internal class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?> {

    override fun onChanged(t: Any?) {
        function(t)
    }

    // Two observers wrapping the same function are treated as equal
    override fun equals(other: Any?): Boolean {
        return other is FunctionObserver && function == other.function
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
