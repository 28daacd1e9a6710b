/*
 * Turns an owner-producing function into a ViewModelStore producer, and calls the owner producer
 * again on each invoke.
 */
package com.callaria.shortvideo.comment.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreProducer(private val ownerProducer: () -> Any) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // A produced owner that is not a ViewModelStoreOwner throws ClassCastException.
        return (ownerProducer() as ViewModelStoreOwner).viewModelStore
    }
}
