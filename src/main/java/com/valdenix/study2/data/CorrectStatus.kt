/*
 * Int codes for correction status; CorrectStatusUIState.status holds one and starts at INIT.
 */
package com.valdenix.study2.data

object CorrectStatus {

    const val LOADING = 0

    const val NOT_ANALYSIS = 1

    const val NET_ERROR = 2

    /** 分析成功 */
    const val SUCCESS = 3

    /** 初始化 */
    const val INIT = 4

    /** 检查结束 - 假 */
    const val FAKE_LOADING_FINISH = 5

    /** 次数耗尽 */
    const val EXHAUSTION_OF_TIMES = 6
}
