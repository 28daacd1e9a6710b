/*
 * Callbacks a discussion flow panel uses to send text, hide its controls, host an emoji fragment
 * and offer quick replies.
 */
package com.valravia.android.zenberix.common.discuss.listener

import androidx.fragment.app.Fragment

interface FlowMessageListener {
    fun hideControlPanel()
    fun sendMessage(message: String)
    fun setOnEmojiSelected(fragment: Fragment?, dismiss: () -> Unit)
    fun getFlowEmojiFragment(): Fragment
    val quickReplyList: List<String>?
}
