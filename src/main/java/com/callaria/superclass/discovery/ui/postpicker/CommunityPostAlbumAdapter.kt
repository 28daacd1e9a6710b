/*
 * Album list adapter that keeps the base AlbumsAdapter binding but inflates the post-picker row
 * layout. After binding, it hides the row divider on the cursor's last album so the list ends
 * without a trailing line.
 */
package com.callaria.superclass.discovery.ui.postpicker

import android.content.Context
import android.database.Cursor
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.callaria.superclass.discovery.R
import com.callaria.superclass.gtpicker.internal.ui.adapter.AlbumsAdapter

class CommunityPostAlbumAdapter(context: Context?, cursor: Cursor?, autoRequery: Boolean) :
    AlbumsAdapter(context, cursor, autoRequery) {
    override fun newView(context: Context?, cursor: Cursor?, parent: ViewGroup?): View {
        return LayoutInflater.from(context).inflate(R.layout.community_post_album_list_item, parent, false)
    }

    override fun bindView(view: View?, context: Context?, cursor: Cursor?) {
        super.bindView(view, context, cursor)
        val divider: View? = view?.findViewById(R.id.divider)
        // With a null cursor the divider stays visible.
        divider?.visibility = if (cursor != null && cursor.isLast) View.GONE else View.VISIBLE
    }
}
