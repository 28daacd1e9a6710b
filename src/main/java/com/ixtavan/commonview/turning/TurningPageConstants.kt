/*
 * Holds the shared log tag used by the page-turning classes.
 */
package com.ixtavan.commonview.turning

object TurningPageConstants {
    const val TAG="TurningPage"
}
