/*
 * Holds a mutable alpha value and a nextUp direction flag that starts true.
 */
package com.zenberix.playback.flow.widget

class TriangleModel(var alpha: Int, var nextUp: Boolean = true)
