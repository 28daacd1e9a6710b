/*
 * Declares enroll source names as string constants and a read-only map from seven of them to fixed
 * default source ids. Callers pass a source category to the map to get its default id.
 */
package com.callaria.superclass.courser.common.network.bean


/**
 * The seven lowercase names from here to LEARN_GUIDE are the keys of DEFAULT_ENROLL_SOURCES.
 */
const val PUBLIC_LIST = "public_list"
const val COURSE_LIST = "course_list"
const val SEARCH = "search"
const val COUPON = "coupon"
const val LINK = "link"
const val ONEKEY_ENROLL = "onekey_enroll"
/**
 * The uppercase names have no entry in DEFAULT_ENROLL_SOURCES, so a lookup with any of them
 * returns null.
 */
const val HOME_ONEKEY_ENROLL = "HOME_ONEKEY_ENROLL"
const val SEARCH_SYSTEM_COURSE = "SEARCH_SYSTEM_COURSE"
const val CHANNEL_ONEKEY_ENROLL = "CHANNEL_ONEKEY_ENROLL"
const val LEARN_GUIDE = "learn_guide"
const val PUBLIC_LIST_ONEKEY_ENROLL = "PUBLIC_LIST_ONEKEY_ENROLL"
const val PUBLIC_CLASS_LIST = "PUBLIC_CLASS_LIST"
const val HOME_PUBLIC_COURSE = "HOME_PUBLIC_COURSE"
const val CHANNEL_PUBLIC_COURSE = "CHANNEL_PUBLIC_COURSE"
const val SEARCH_PUBLIC_COURSE = "SEARCH_PUBLIC_COURSE"

/*
Key 是 source 的分类
Value 是 {source:    DefaultSource}
 */
val DEFAULT_ENROLL_SOURCES: Map<String, String> = mapOf(
    /**
     * 公开课列表页一键报班
     */
    PUBLIC_LIST to "tj166944391372487680z",

    /**
     * 课程列表页一键报班
     */
    COURSE_LIST to "tj166687314349655040z",

    /**
     * 新公开课搜索页一键报班
     */
    SEARCH to "tj166944509401248768z",

    /**
     * 优惠券一键报班
     */
    COUPON to "tj166944097062355968z",

    /**
     * 链接地址和海报地址 一键报班
     */
    LINK to "tj166944156630913024z",

    /**
     * 一键报班
     */
    ONEKEY_ENROLL to "tj166944249922727936z",

    /**
     * 学习引导组件一键报班
     */
    LEARN_GUIDE to "tj163767748608923648z",
)
