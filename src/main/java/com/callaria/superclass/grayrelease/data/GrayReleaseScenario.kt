package com.callaria.superclass.grayrelease.data

/* * description: 灰度场景 */
enum class GrayReleaseScenario {

    /**
     * ACCESS and FEATURE mirror the two lists that GrayReleaseRequestData reports.
     */
    ACCESS,// 准入灰度
    FEATURE,// 特性灰度
}
