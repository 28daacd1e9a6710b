/*
 * Lists the two NPS experiment groups, each pairing a group name with a hubbleType number.
 */
package com.valdenix.nps.abtest

enum class NpsGroup(
    val groupName: String,
    val hubbleType: Int
) {
    NEW_UI("new-ui", 4),
    OLD_UI("old-ui", 5)
}
