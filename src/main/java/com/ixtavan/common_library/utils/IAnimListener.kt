/*
 * Callback pair that an implementer receives when an animation begins and when it finishes.
 */
package com.ixtavan.common_library.utils

interface IAnimListener {

    fun onAnimStart()
    fun onAnimEnd()
}
