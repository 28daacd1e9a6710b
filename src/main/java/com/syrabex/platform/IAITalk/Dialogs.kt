/*
 * Pairs the interrupted rounds with the optional base dialog settings.
 */
package com.syrabex.platform.iAITalk

data class Dialogs(
    val rounds: List<DialogDetail>,
    val baseInfo: DialogBean?
) {
    override fun toString(): String {
        return "Dialogs(rounds=$rounds, baseInfo=$baseInfo)"
    }
}
