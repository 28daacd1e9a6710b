package com.callaria.superclass.utils.feed

/**
 * 首页 Table AB 实验分组
 */
enum class HomepageTableGroup(val groupName: String) {
    /**
     * These strings are matched against the HomepageTable toggle's assignment name, so keep them
     * in sync.
     */
    CONTROL("control"), // 旧首页 Table
    GROUP1("group1"), // 新首页 Table，无瓷砖标志
    GROUP2("group2") // 新首页 Table，有瓷砖标志
}
