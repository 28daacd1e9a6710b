/*
 * Shows the playable definitions as a selection dialog. Choosing an unselected one switches the
 * player's definition, reports its resolution code and closes the dialog.
 */
package com.zenberix.playback.flow.definition

import android.os.Bundle
import android.view.View
import com.zenberix.pbvm.ZenbeRixPlayBackEngine
import com.zenberix.playback.flow.widget.select.BaseSelectDialog
import com.zenberix.playback.statistic.reportSwitchDefinition

class PlayDefinitionDialog : BaseSelectDialog() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        selectRecyclerView.apply {
            val selectAdapter = PlayDefinitionAdapter().apply {
                // Passing false keeps the isSelected flags from the last touchPlayDefinition call
                // that updated them, so here the list is only filtered.
                notifyDataChange(touchPlayDefinition(updateSelect = false))
                setOnItemClickListener { item, _, _ ->
                    if (item.isSelected)
                        return@setOnItemClickListener
                    ZenbeRixPlayBackEngine.getInstance().player?.apply {
                        changeDefinition(item.definition)
                    }
                    reportSwitchDefinition(item.resolutionType)
                    this@PlayDefinitionDialog.dismiss()
                }
            }
            adapter = selectAdapter
        }
    }
}
