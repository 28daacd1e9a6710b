/*
 * Pairs an interactive type with its latest view stage for LiveData observers.
 */
package com.valravia.android.zenberix_basesdk.util

class InteractiveModelState(
    val type: InteractiveType,
    val viewState: InteractiveViewState
)
