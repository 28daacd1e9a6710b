/*
 * Of these, ClipOption's geometry branches only on Circle.
 */
package com.valdenix.ui.view.guide

enum class ClipType {
    RoundRect,
    Circle,
    None,
    RoundRectLeftOnly,
    RoundRectRightOnly,
    RoundRectTopOnly,
    RoundRectBottomOnly
}
