package com.valdenix.ui.view.guide

/**
 * Picks which half-side becomes the radius; an unset type falls back to the shorter.
 */
enum class CircleType {
    CircleMax,//半径取 长的那个边
    CircleMin//半径取 短的那个边
}
