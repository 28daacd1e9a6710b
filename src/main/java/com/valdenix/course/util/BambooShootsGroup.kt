/*
 * Names the two groups; ORIGINAL's groupName is the stored default.
 */
package com.valdenix.course.util

enum class BambooShootsGroup(val groupName: String) {
    ORIGINAL("original"),
    BAMBOO_SHOOTS("group"),
}
