/*
 * Serializable set of live-room feature switches. Every flag starts false, verticalTeamType starts
 * at -1, and the screenshot scene map starts empty.
 */
package com.baijiahulian.live.ui.logic

import java.io.Serializable

/**
 * Because the class is Serializable, any map assigned to screenshotSceneLimit must itself be
 * serializable for the object to serialize.
 */
class LiveBusinessParam: Serializable {

    /**
     * 开启无痕截图
     */
    var screenshotAbilitySwitch = false

    /**
     * 无痕截图支持的场景
     */
    var screenshotSceneLimit: Map<String, Int> = emptyMap()

    /**
     * 展示上墙提问列表
     */
    var displayQuestionListFlag = false

    /**
     * 发声设备测试灰度
     */
    var voiceTestGrayStatus = false

    /**
     * 是否开启激励体系升级优化
     */
    var incentiveSystemOptimization = false

    /**
     * [newSmallClassFlag]用于判断是否是新小班<br/>
     * [verticalTeamType]用于判断是哪一种竖屏小班，默认 -1<br/>
     */
    var newSmallClassFlag = false
    /**
     * -1 is the default value, meaning no vertical small-class kind has been set.
     */
    var verticalTeamType = -1

    /**
     * 竖屏小队团队榜扩展开关状态
     */
    var verticalTeamExpansionStatus = false

    /**
     * 结算之后开启挑战
     */
    var settlementFinishChallengeFlag = false

    /**
     * 接受挑战状态
     */
    var acceptChallengeFlag = false
}
