/*
 * Wraps one page view unchanged so ChatPageAdapter can hand it to RecyclerView.
 */
package com.valravia.android.zenberix.common.discuss.chat.vp

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ChatPageViewHolder(view: View) : RecyclerView.ViewHolder(view)
