/*
 * Fills the shared selection list with definition options by giving each row a
 * PlayDefinitionViewHolder.
 */
package com.zenberix.playback.flow.definition

import android.view.View
import com.zenberix.playback.flow.widget.select.BaseSelectAdapter
import com.zenberix.playback.flow.widget.select.BaseSelectViewHolder

class PlayDefinitionAdapter : BaseSelectAdapter<PlayDefinition>() {

    override fun generateViewHolder(view: View): BaseSelectViewHolder<PlayDefinition> {
        return PlayDefinitionViewHolder(view)
    }
}
