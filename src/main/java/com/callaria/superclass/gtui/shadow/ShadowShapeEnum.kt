/*
 * Selects whether GTUIShadowDrawable draws a rounded rectangle or a circle.
 */
package com.callaria.superclass.gtui.shadow

enum class ShadowShapeEnum {
    SHAPE_ROUND,
    SHAPE_CIRCLE
}
