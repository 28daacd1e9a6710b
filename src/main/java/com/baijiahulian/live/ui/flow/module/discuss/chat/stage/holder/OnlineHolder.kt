/*
 * Holds the avatar image and name text views of one online-user row, so binding code can reuse
 * them.
 */
package com.baijiahulian.live.ui.flow.module.discuss.chat.stage.holder

import android.view.View
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.baijiahulian.live.ui.R

class OnlineHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Both views are looked up once, when the holder is created.
     */
    val avatarIV: ImageView = view.findViewById(R.id.online_avatar_iv)
    val nameTV: AppCompatTextView = view.findViewById(R.id.online_name_tv)
}
