/*
 * Defines string source codes as compile-time constants, each named for a page or action such as
 * search, home page entries, course lists or one-key enrollment. It also holds one mutable
 * top-level variable, GUIDE_SOURCE_CACHE, which starts out holding the learning-guide value.
 */
package com.callaria.superclass.common.source

//公共列表页点击播放的课程
const val PUBLIC_LIST_SOURCE= "tj166944391372487680z"
/**
 * The home page source has its own value, separate from HOME_PUBLIC_COURSE_SOURCE and
 * HOME_ONE_KEY_ENROLL_SOURCE below.
 */
const val HOMEPAGE_SOURCE= "tj166687314468159488z"

//搜索公共/官方课程点击课程卡片
const val SEARCH_SOURCE= "tj166944509401248768z"

const val LINK_SOURCE= "tj166944156630913024z"

//一键报名
const val ONE_KEY_ENROLL_SOURCE= "tj166944249922727936z"

// 搜索页搜公开课、官方课点击课程cell
const val SEARCH_PUBLIC_SOURCE = "tj166687313970073600z"
/**
 * Shares the comment above with SEARCH_PUBLIC_SOURCE, but the system-course search click gets a
 * distinct value.
 */
const val SEARCH_SYSTEM_SOURCE = "tj166687314034045952z"

// 搜索页公开课、官方课一键报名
const val SEARCH_ENROLL_SOURCE = "tj166687314098013184z"

// 首页公开课入口
const val HOME_PUBLIC_COURSE_SOURCE = "tj166687313265445888z"

// 首页公开课入口一键报名
const val HOME_ONE_KEY_ENROLL_SOURCE = "tj166687313330454528z"

// 一号课堂入口
const val CHANNEL_PUBLIC_COURSE_SOURCE = "tj166687313400696832z"

// 一号课堂一键报名
const val CHANNEL_ONE_KEY_ENROLL_SOURCE = "tj166687313468863488z"

// 线上课堂入口
const val PUBLIC_CLASS_LIST_SOURCE = "tj166687313528636416z"

// 线上课堂一键报名
const val PUBLIC_LIST_ONE_KEY_ENROLL_SOURCE = "tj166687313591545856z"

// 好课课堂入口
const val GOOD_COURSE_SOURCE = "tj166687313831673856z"

// 课列表
const val COURSE_LIST_SOURCE = "tj166687313140646912z"
/**
 * The V2 constant is a separate value, so the two course-list variants can be told apart.
 */
const val COURSE_LIST_SOURCE_V2 = "tj166687314349655040z"

// 推荐课堂
const val RECOMMEND_COURSE_SOURCE = "tj163694346350119936z"

// 课型推荐
const val COURSE_TYPE_RECOMMEND_SOURCE = "tj166687313771908096z"

// 默认推荐页点报名信息
const val DEFAULT_RECOMMEND_PAGE_ENROLL_SOURCE = "tj166687314288851968z"

// 默认推荐页点课程详情
const val DEFAULT_RECOMMEND_PAGE_DETAIL_SOURCE = "tj166687314229080064z"

// 系统课搜索页点课程
const val SEARCH_SYSTEM_COURSE_SOURCE = "tj166687313712120832z"

// 系统课搜索页--点击课程卡片
const val SYSTEM_CLASS_CLICK_SOURCE = "tj166687314409442304z"

// 优惠券
const val COUPON_SOURCE = "tj166944097062355968z"

// 学习指南
const val LEARN_GUIDE_SOURCE = "tj163767748608923648z"

// 搜索页面公开课入口
const val SEARCH_PUBLIC_COURSE_SOURCE = "tjxyhyyznznk9app0722s52002"

// 全局变量字段，默认取学习指南来源
var GUIDE_SOURCE_CACHE = LEARN_GUIDE_SOURCE

/**
 * These three discovery sources are kept as separate values and have no comment of their own.
 */
const val GT_DISCOVERY_SOURCE = "tj180184797377730560z"
const val JP_DISCOVERY_SOURCE = "tj180184797443785728z"
const val XL_DISCOVERY_SOURCE = "tj198023066756849664z"
