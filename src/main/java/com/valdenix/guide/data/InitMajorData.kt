/*
 * Mutable holder of major tabs, a selection path whose entries may be null, and per-level lists.
 */
package com.valdenix.guide.data

data class InitMajorData(
    var majorTabs: List<LearnGuideMajorTab> = listOf(),
    var selectFullPath: List<LearnGuideMajor?> = listOf(),
    var levelList: List<List<LearnGuideMajor>> = listOf()
)
