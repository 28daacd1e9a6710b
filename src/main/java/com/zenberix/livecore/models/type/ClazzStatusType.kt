/*
 * Maps each class status to the string code carried in state.
 */
package com.zenberix.livecore.models.type

enum class ClazzStatusType(val state: String) {
    UnKnow("-1"),
    OnClazz("1"),
    BreakClazz("2"),
    ContinueClazz("3"),
    EndClazz("4")
}
