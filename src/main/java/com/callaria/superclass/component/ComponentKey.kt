/*
 * Declaration order sets the ordinal ComponentContainer uses to stack views: RENDER_COMPONENT
 * lowest, CUSTOM_COMPONENT topmost.
 */
package com.callaria.superclass.component

/**
 * 所有组件的唯一ID
 */
enum class ComponentKey {
    RENDER_COMPONENT,
    GESTURE_COMPONENT,
    MASKED_COMPONENT,
    CONTROLLER_COMPONENT,
    CUSTOM_COMPONENT
}
