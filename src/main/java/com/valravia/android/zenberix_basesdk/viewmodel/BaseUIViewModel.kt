/*
 * Publishes panel actions, rate-limited external keyboard actions and skin lookups to the UI. Key
 * codes are mapped through keyboardDetect, dropped if too soon after the last publish of that
 * action or equal to a blocked shortcut, then set on keyboardAction. All skin calls pass through
 * to a lazily created skinHolder, which is released when the model is cleared.
 */
package com.valravia.android.zenberix_basesdk.viewmodel

import android.content.Context
import android.graphics.Bitmap
import android.os.SystemClock

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.valravia.android.zenberix.common.discuss.logic.ChatSkinHolder
import com.valravia.android.zenberix.common.discuss.logic.ChatSkinModel
import com.valravia.android.zenberix.common.support.controller.PanelAction
import com.valravia.android.zenberix_basesdk.logic.ExternalKeyboardDetect
import com.valravia.android.zenberix_basesdk.logic.KeyboardAction

/**
 * 基础ViewModel
 * 对通用组件支持 控制面板管理
 * 外接键盘事件管理
 * apk skin 资源管理
 */
class BaseUIViewModel : ViewModel() {

    private val skinHolder by lazy { ChatSkinHolder() }

    private val _panelAction : MutableLiveData<PanelAction> = MutableLiveData()
    private val _keyboardAction : MutableLiveData<KeyboardAction> = MutableLiveData()
    val keyboardDetect : ExternalKeyboardDetect by lazy { ExternalKeyboardDetect() }

    val keyboardAction : LiveData<KeyboardAction>
        get() = _keyboardAction

    val panelAction : LiveData<PanelAction>
        get() = _panelAction

    fun actionPanel(action: PanelAction) {
        // This uses setValue, so it must be called on the main thread, and active observers are
        // notified before it returns.
        _panelAction.value = action
    }

    fun attachKeyboardConfig() {
        keyboardDetect.attachConfig()
    }

    fun attachSkin(context : Context?) {
        skinHolder.attachContext(context)
    }

    /**
     * 外接键盘事件过滤发送到UI展示
     * 点击前后事件间隔不能小于当前的间隔
     */
    fun dispatchKeyCode(keyCode : Int, harmActionShortcut: KeyboardAction? = null) {
        // An unmapped code yields null and nothing is published; isDispatch stays true only while
        // this action is checked, and every exit below resets it.
        keyboardDetect.touchKeyboardAction(keyCode)?.apply {
            isDispatch = true
            val now = SystemClock.uptimeMillis()
            // intervalTime is in seconds: with intervalTime 2 and actionTime 10000, a press at
            // 11500 (1500 ≤ 2000) is dropped; zero or less turns the limit off.
            if (intervalTime > 0 && now - actionTime <= (intervalTime * 1000L)) {
                isDispatch = false
                return
            }
            // 在需要屏蔽的事件中快捷
            if (this == harmActionShortcut) {
                isDispatch = false
                return
            }
            // Only published actions move actionTime, so dropped presses do not extend the wait.
            actionTime = now
            // Observers run inside this setValue call, so they see isDispatch still true.
            _keyboardAction.value = this
            isDispatch = false
        }
    }

    override fun onCleared() {
        super.onCleared()
        // skinHolder is lazy, so this creates it here if no skin call used it before.
        skinHolder.release()
    }

    fun setupSkin(skinCodeStr: String?) {
        skinCodeStr?.also { skinHolder.setupSkin(skinCodeStr) }
    }

    fun setupSkinBitmap(bubblePng: String?, bitmap: Bitmap) {
        skinHolder.setupSkinBitmap(bubblePng, bitmap)
    }

    fun touchSkinBitmap(bubblePng: String?) : Bitmap? {
        return skinHolder.touchSkinBitmap(bubblePng)
    }

    fun touchSkin(attrSkin: String?) : ChatSkinModel? {
        return skinHolder.touchSkin(attrSkin)
    }


}
