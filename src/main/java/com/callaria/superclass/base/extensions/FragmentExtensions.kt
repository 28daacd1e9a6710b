/*
 * Runs a coroutine block while the fragment's view lifecycle is at least minState, and builds
 * delegates for view binding and arguments.
 */
package com.callaria.superclass.base.extensions

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

//在 fragment 的 viewLifecycleOwner 生命周期内按 minState 重复执行 block
fun Fragment.repeatWithViewLifecycle(
    minState: Lifecycle.State = Lifecycle.State.STARTED,
    block: suspend CoroutineScope.() -> Unit
) {
    // Only CREATED, STARTED or RESUMED pass; the other states are refused before launching.
    if (minState == Lifecycle.State.INITIALIZED || minState == Lifecycle.State.DESTROYED) {
        throw IllegalArgumentException("minState must be between INITIALIZED and DESTROYED")
    }
    // viewLifecycleOwner throws when no view exists, so call this after onCreateView; the job ends
    // with the view.
    viewLifecycleOwner.lifecycleScope.launch {
        // Each drop below minState cancels block, and each return starts it again.
        viewLifecycleOwner.lifecycle.repeatOnLifecycle(minState) {
            block()
        }
    }
}

/**
 *fragment viewbinding setter getter set
 */
fun <VB : ViewBinding> Fragment.fragmentViewBinding(
    viewBindingProducer: (View) -> VB,
    onViewBindingClear: (() -> Unit)? = null,
): FragmentViewBindingDelegate<VB> = FragmentViewBindingDelegate(viewBindingProducer, onViewBindingClear)

/**
 * Reified extension property for [Fragment]
 */
inline fun <reified T : Any?> Fragment.argument(): FragmentArgumentDelegate<T?> = FragmentArgumentDelegate()

/**
 * Reified extension property for [Fragment] with a default value
 */
inline fun <reified T : Any> Fragment.argument(defaultValue: T): FragmentArgumentNotNullDelegate<T?> =
    FragmentArgumentNotNullDelegate(defaultValue)
