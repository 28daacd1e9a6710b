/*
 * Lists the keyboard shortcut actions, each keyed by its actionValue string. Because enum
 * constants are single shared instances, intervalTime, actionTime and isDispatch act as mutable
 * process-wide state.
 */
package com.valravia.android.zenberix_basesdk.logic

enum class KeyboardAction(val actionValue: String,
                          var intervalTime: Int = 0,
                          var actionTime: Long = 0,
                          var isDispatch: Boolean = true) {
    Screenshot("screenshot"),  //截屏
    MarkKeyPoint("markKeyPoint"),  //标记重点
    MarkQuestion("markQuestion"),  //标记疑问
    RedEnvelope("redEnvelope"),  //抢红包
    RaiseHand("raiseHand"),  //上台
    Roast("roast"),  //吐槽
    EyeProtectionMode("eyeProtectionMode"),  //护眼模式
    FocusIm("focusIm") //唤醒IM，聊天
}
