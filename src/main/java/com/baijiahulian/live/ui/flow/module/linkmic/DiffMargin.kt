/*
 * Mutable holder for start and end X and Y values, all defaulting to zero.
 */
package com.baijiahulian.live.ui.flow.module.linkmic

class DiffMargin(
    var startX: Int = 0,
    var endX: Int = 0,
    var startY: Int = 0,
    var endY: Int = 0
) {
}
