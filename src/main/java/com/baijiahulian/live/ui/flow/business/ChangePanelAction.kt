/*
 * Zero-argument callback that asks the fragment's control panel, if there is one, to change panel.
 */
package com.baijiahulian.live.ui.flow.business

internal class ChangePanelAction(private val fragment: FlowFragment) : () -> Unit {
    override fun invoke() {
        fragment.controlPanel?.changePanel()
    }
}
