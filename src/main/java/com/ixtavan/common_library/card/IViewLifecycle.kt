/*
 * Lifecycle hooks with empty defaults; implementers override only what they need.
 */
package com.ixtavan.common_library.card

interface IViewLifecycle {
    fun onCreate() {}

    fun onResume() {}

    fun onPause() {}

    fun onDestroy() {}

}
