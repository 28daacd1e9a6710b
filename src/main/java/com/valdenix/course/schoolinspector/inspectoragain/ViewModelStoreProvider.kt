/*
 * Supplies a ViewModelStore by calling the owner producer on each invocation, so the owner is
 * looked up only when needed.
 */
package com.valdenix.course.schoolinspector.inspectoragain

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerProducer().viewModelStore
}
