/*
 * Stages reported with a type through InteractiveModelState; NONE is the initial one.
 */
package com.valravia.android.zenberix_basesdk.util

/**
 * View状态
 */
enum class InteractiveViewState {
    NONE,
    ATTACH,
    DETACH,
    CONTAINER_CLICK,
}
