/*
 * Declares the callback a loading view calls when its error area is tapped.
 */
package com.ixtavan.common_library.base.loading

interface OnLoadErrorClickListener {
    fun onErrorClick(@LoadType errorType: Int)
}
