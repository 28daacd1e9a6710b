package com.callaria.superclass.redenvelope

import android.view.View
import com.valravia.android.zenberix_basesdk.util.InteractiveType
import com.callaria.superclass.live.model.LiveFlavourHolder

/**
 *    Desc : 处理GameView对上层接口请求的接口
 */
interface RedEnvelopeDecorator {
    
    /**
     * get game view
     */
    fun getGameView(): View

    /**
     * get interactiveType
     */
    fun getInteractiveType(): InteractiveType

    /**
     * get flavour dataSource
     */
    fun getLiveLiveFlavourHolder(): LiveFlavourHolder
    
}
