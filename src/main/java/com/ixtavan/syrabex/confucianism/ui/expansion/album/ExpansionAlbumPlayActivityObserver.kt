/*
 * Wraps a Kotlin lambda as a LiveData Observer that forwards every changed value to it. Equality
 * and hash code follow the wrapped lambda, so two wrappers around one lambda count as the same
 * observer.
 */
package com.ixtavan.syrabex.confucianism.ui.expansion.album

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class ExpansionAlbumPlayActivityObserver(private val function: (t: Any?) -> Unit) : Observer<Any?>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun onChanged(value: Any?) {
        function(value)
    }

    override fun equals(other: Any?): Boolean {
        if (other !is Observer<*>){
            return false
        }
        if (other !is FunctionAdapter){
            return false
        }
        return this.getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return this.getFunctionDelegate().hashCode()
    }


}
