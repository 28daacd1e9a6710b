/*
 * Base for flow chat components that keeps ChatComponent's contract but turns off its message
 * decoration and list updates. Text hooks return empty values and the message colour is
 * transparent. The partner type is fixed to GT. Hooks for data, notifications and view binding
 * ignore their input.
 */
package com.zenberix.playback.flow.component

import android.content.Context
import android.text.SpannableStringBuilder
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.zenberix.pbvm.LPConstants
import com.zenberix.pbvm.models.IPBMsgModel
import com.zenberix.pbvm.models.IPBUserModel
import com.zenberix.pbvm.models.PBChatExtension
import com.zenberix.pbvm.models.PBQuickStatsUpdateModel
import com.zenberix.playback.model.KnowLedgeModel
import com.zenberix.playback.ui.R
import com.zenberix.playback.ui.component.chat.ChatComponent

abstract class FlowBasicChatComponent(context: Context?) : ChatComponent(context) {

    override fun getPartnerType(): LPConstants.PartnerType =
        LPConstants.PartnerType.GT

    override fun getMarkHitTimes(user: PBChatExtension.User?): String {
        return ""
    }

    override fun getMsgColor(user: IPBUserModel?): Int {
        return ContextCompat.getColor(context, R.color.transparent)
    }

    override fun getSpanText(msg: IPBMsgModel?): SpannableStringBuilder {
        return SpannableStringBuilder()
    }

    override fun setQuickStats(quickStats: PBQuickStatsUpdateModel?) {
    }

    override fun setKnowLedgeModel(knowLedgeModel: KnowLedgeModel?) {
    }

    /**
     * Because this and notifyItemInserted do nothing, any ChatComponent code that relies on them
     * to refresh the list has no effect unless a subclass overrides them.
     */
    override fun notifyDataChanged() {
    }

    override fun setMessageSenderType(view: TextView?, msg: IPBMsgModel?) {
    }

    override fun notifyItemInserted(index: Int) {
    }

    override fun setBindViewHolder(holder: RecyclerView.ViewHolder?, msg: IPBMsgModel?) {
    }

}
