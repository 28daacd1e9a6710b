/*
 * Adapts the fragment's preload call into a no-argument function value.
 */
package com.valdenix.course.aisearch.fragment

class AdapterPreloadReference(private val fragment: AISearchFragment) : Function0<Unit> {

    override fun invoke() {
        fragment.preload()
    }
}
