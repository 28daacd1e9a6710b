/*
 * Immutable holder for three strings, each optional at construction.
 */
package com.valdenix.guide.data

data class AiAssistantVO(
    val toggleName: String = "",
    val groupName: String = "",
    val aiAssistantUrl: String = ""
)
