package com.valravia.android.zenberix.common.discuss.barrage

/**
 * Message source for BarrageView. Messages are passed as Any? and interpreted by IDispenseHelper.
 */
interface IBarrageViewModel {
    /**
     * Compared with each message's chat number to mark the user's own barrages.
     */
    val currentUserNumber : String
    // 作用就是让 viewModel 去 订阅 chatViewModel 的数据流
    fun initDisposables(chatVM:Any?)

    // 作用就是让 viewModel 去 断开 与 chatViewModel 数据流的订阅
    fun unSubscribe()

    // 收到消息的回调
    fun setOnReceiveMessage(task : ((Any?) -> Unit ) ?)

    // 收到互动消息的回调
    fun setOnReceiveInteractMessage(task : ((Any?) -> Unit ) ?) {}
}
