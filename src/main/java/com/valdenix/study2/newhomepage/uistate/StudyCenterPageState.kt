/*
 * Lists the fixed set of page-level states for the study center screen. Because it is a sealed
 * class of singleton objects, a when expression over it can cover every state without an else
 * branch.
 */
package com.valdenix.study2.newhomepage.uistate

/**
 * @description: 学习中心页面状态UI
 */
sealed class StudyCenterPageState {
    // 显示网络不好状态
    object Offline: StudyCenterPageState()
    // 显示数据加载中
    object Loading: StudyCenterPageState()
    // 显示数据加载中- 数据已经有数据
    object SweepLoading: StudyCenterPageState()
    // 更新数据
    object Refreshing: StudyCenterPageState()
    // 请求数据类型为空
    object NoData: StudyCenterPageState()
    // 请求数据类型存在
    object HasData: StudyCenterPageState()
    // 展示未登录页
    object UnLogin:StudyCenterPageState()

    object ShowLoading:StudyCenterPageState()

}
