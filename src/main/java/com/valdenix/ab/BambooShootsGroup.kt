/*
 * Enumerates three groups, each paired with a fixed string in groupName.
 */
package com.valdenix.ab

enum class BambooShootsGroup(val groupName: String) {
    /**
     *  原始方案
     * */
    ORIGINAL("original"),

    LEARNING_PLAINER("learningPlainer"),

    /**
     * 首页方案
     */
    HOMEPAGE("homepage")
}
