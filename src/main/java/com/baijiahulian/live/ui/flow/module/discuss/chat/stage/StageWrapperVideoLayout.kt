/*
 * A StageWrapperBasicLayout subclass whose generateStageLayout always returns a new
 * StageVideoLayout built on this view's context.
 */
package com.baijiahulian.live.ui.flow.module.discuss.chat.stage

import android.content.Context
import android.util.AttributeSet

class StageWrapperVideoLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : StageWrapperBasicLayout(context, attrs, defStyleAttr) {

    override fun generateStageLayout(): StageBasicLayout? {
        return StageVideoLayout(context)
    }
}
