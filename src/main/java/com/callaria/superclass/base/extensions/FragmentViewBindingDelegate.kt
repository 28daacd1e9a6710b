/*
 * Creates a view binding for a fragment's current view on first read, caches it, and clears it
 * when the view lifecycle reaches onDestroy, so the next read binds the new view. A read returns
 * null when there is no view, no view lifecycle, or when building the binding throws.
 */
package com.callaria.superclass.base.extensions

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

@Suppress("UNCHECKED_CAST")
class FragmentViewBindingDelegate<VB : ViewBinding>(
    private val viewBindingProducer: (View) -> VB,
    private val onViewBindingClear: (() -> Unit)? = null
) : ReadOnlyProperty<Fragment, VB?> {
    private var binding: VB? = null

    private fun initBinding(fm: Fragment): VB? {
        return try {
            val lifecycle: Lifecycle = fm.viewLifecycleOwner.lifecycle
            // isAtLeast(INITIALIZED) is false only in DESTROYED, so a destroyed view is never
            // bound.
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) {
                val binding: VB = viewBindingProducer.invoke(
                    fm.requireView()
                )
                this.binding = binding
                lifecycle.addObserver(object : DefaultLifecycleObserver {
                    override fun onDestroy(owner: LifecycleOwner) {
                        onViewBindingClear?.invoke()
                        // Clearing the cache here makes the next getValue call build a fresh
                        // binding instead of returning the stale one.
                        this@FragmentViewBindingDelegate.binding = null
                    }
                })
                binding
            } else {
                null
            }
        } catch (e: Exception) {
            null
        }
    }

    override fun getValue(thisRef: Fragment, property: KProperty<*>): VB? {
        return binding ?: initBinding(thisRef)
    }
}
