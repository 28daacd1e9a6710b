/*
 * Optional resume, pause and destroy hooks, each of which does nothing by default.
 */
package com.ixtavan.commonview.turning

interface ITurningPageViewPagerLifecycle {

    fun onResume() {}

    fun onPause() {}

    fun onDestroy() {}
}
