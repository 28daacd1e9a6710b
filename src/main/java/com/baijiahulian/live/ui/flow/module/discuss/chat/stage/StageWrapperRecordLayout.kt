/*
 * Wrapper whose stage slot holds a StageRecordLayout, placed above the base class's 4:3 empty
 * placeholder.
 */
package com.baijiahulian.live.ui.flow.module.discuss.chat.stage

import android.content.Context
import android.util.AttributeSet

class StageWrapperRecordLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : StageWrapperBasicLayout(context, attrs, defStyle) {

    override fun generateStageLayout(): StageBasicLayout {
        return StageRecordLayout(context)
    }
}
