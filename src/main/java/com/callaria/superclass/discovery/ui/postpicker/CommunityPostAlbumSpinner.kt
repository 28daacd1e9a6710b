package com.callaria.superclass.discovery.ui.postpicker

import android.content.Context
import android.view.View
import android.widget.AdapterView
import androidx.cursoradapter.widget.CursorAdapter
import android.widget.TextView
import androidx.appcompat.widget.ListPopupWindow
import com.callaria.superclass.gtpicker.internal.entity.Album

/**
 * The community picker's album chooser: a tap on the title shows the album list in a popup under
 * the anchor; choosing an album puts its name in the title, closes the popup and tells the listener.
 * The popup listener hears when the popup opens and closes (the title's arrow turns).
 */
class CommunityPostAlbumSpinner(context: Context) {

    interface PopupWindowListener {
        fun onPopupWindowShown()

        fun onPopupWindowDismissed()
    }

    private val listPopupWindow = ListPopupWindow(context, null, androidx.appcompat.R.attr.listPopupWindowStyle)
    private var adapter: CursorAdapter? = null
    private var selected: TextView? = null
    private var onItemSelectedListener: AdapterView.OnItemSelectedListener? = null
    private var popupWindowListener: PopupWindowListener? = null

    init {
        listPopupWindow.isModal = true
        listPopupWindow.width = ListPopupWindow.MATCH_PARENT
        listPopupWindow.setOnItemClickListener { parent, view, position, id ->
            onItemSelected(parent.context, position)
            onItemSelectedListener?.onItemSelected(parent, view, position, id)
        }
        listPopupWindow.setOnDismissListener { popupWindowListener?.onPopupWindowDismissed() }
    }

    fun setOnItemSelectedListener(listener: AdapterView.OnItemSelectedListener) {
        onItemSelectedListener = listener
    }

    fun setPopWindowListener(listener: PopupWindowListener) {
        popupWindowListener = listener
    }

    /** Chooses the album at position without telling the listener (e.g. the one a load starts on). */
    fun setSelection(context: Context?, position: Int) {
        listPopupWindow.setSelection(position)
        if (context != null) {
            onItemSelected(context, position)
        }
    }

    private fun onItemSelected(context: Context, position: Int) {
        listPopupWindow.dismiss()
        val cursor = adapter?.cursor ?: return
        if (!cursor.moveToPosition(position)) return
        selected?.text = Album.valueOf(cursor).getDisplayName(context)
    }

    fun setAdapter(adapter: CursorAdapter?) {
        listPopupWindow.setAdapter(adapter)
        this.adapter = adapter
    }

    fun setSelectedTextView(textView: TextView?) {
        selected = textView
        textView?.setOnClickListener {
            val count = adapter?.count ?: 0
            if (count > 0 && !listPopupWindow.isShowing) {
                listPopupWindow.show()
                popupWindowListener?.onPopupWindowShown()
            }
        }
    }

    fun setPopupAnchorView(view: View?) {
        listPopupWindow.anchorView = view
    }

    fun setPopupHeight(height: Int?) {
        height?.let { listPopupWindow.height = it }
    }

    fun setVerticalOffset(offset: Int) {
        listPopupWindow.verticalOffset = offset
    }
}
