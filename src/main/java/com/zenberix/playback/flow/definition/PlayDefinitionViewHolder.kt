/*
 * Shows a definition's selectDesc in the row and mirrors its isSelected flag onto the text view's
 * selected state. A null model shows as unselected.
 */
package com.zenberix.playback.flow.definition

import android.view.View
import com.zenberix.playback.flow.widget.select.BaseSelectViewHolder

class PlayDefinitionViewHolder(view: View) : BaseSelectViewHolder<PlayDefinition>(view) {

    override fun bind(model: PlayDefinition?, position: Int) {
        super.bind(model, position)
        tvPlay.text = model?.selectDesc
        tvPlay.isSelected = model?.isSelected ?: false
    }

}
