/*
 * Adapts a plain function into a LiveData Observer. Equality and hash code follow the wrapped
 * function, so two wrappers around the same function instance compare equal.
 */
package com.ixtavan.syrabex.confucianism.ui

import androidx.lifecycle.Observer

/**
 * 把函数包装成 Observer，相等性按被包装的函数判断
 */
class CourseActivityObserver(private val function: (Any?) -> Unit) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override fun equals(other: Any?): Boolean {
        return other is CourseActivityObserver && function == other.function
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
