/*
 * Adapts a lambda into a LiveData Observer that forwards each emitted value to it, exposing the
 * lambda as its function delegate.
 */
package com.ixtavan.syrabex.confucianism.ui.expansion.album

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

internal class ExpansionAlbumPlayActivitySamObserver(val function: (t: Any?) -> Unit) : Observer<Any?>,
    FunctionAdapter {
    override fun onChanged(t: Any?) {
        function.invoke(t)
    }

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Equality and hashing both follow the wrapped function delegate, so two wrappers around the
     * same lambda compare equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> &&
                other is FunctionAdapter &&
                functionDelegate == other.functionDelegate
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
