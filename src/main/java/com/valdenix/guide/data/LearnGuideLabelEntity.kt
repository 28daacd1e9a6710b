/*
 * Holds a mutable tab choice list; each instance gets its own empty ArrayList.
 */
package com.valdenix.guide.data

data class LearnGuideLabelEntity(
    val choiceTabEntities: MutableList<LearnGuideTabListChoiceEntity> = ArrayList()

)
