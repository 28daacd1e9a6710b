/*
 * Shows a centered pop dialog that lists strings in a RecyclerView and reports either the tapped
 * entry or a cancel through a DialogCallback. show(data, callback) copies data into the dialog's
 * own items list. The adapter holds that same list, so the adapter built in onCreate sees whatever
 * show stored before the dialog first appeared. A tap goes through the adapter's inner callback,
 * which dismisses the dialog and then forwards the position and text to the caller.
 */
package com.valdenix.ui.dialog

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.getScreenWidth
import com.callaria.superclass.ui.R
import com.callaria.superclass.ui.dialog.BasePopDialog

class OptionsDialog(context: Context) : BasePopDialog(context) {

    interface DialogCallback {
        fun onSelected(pos: Int, value: String)

        fun onCancel()
    }

    /**
     * Binds each string to one inflated row; data is the dialog's items list itself, so it
     * reflects show calls once notified.
     */
    class DialogAdapter(val data: List<String>, val callback: DialogCallback) : RecyclerView.Adapter<DialogAdapter.ViewHolder>() {

        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val textView: TextView = itemView.findViewById(R.id.item_title)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.dialog_options_item_layout, parent, false))
        }

        override fun getItemCount(): Int {
            return data.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            if (position < data.size) {
                holder.textView.text = data[position]
            } else {
                holder.textView.text = ""
            }

            holder.textView.setOnClickListener {
                // The position is read when the row is tapped, not when it was bound.
                callback.onSelected(holder.bindingAdapterPosition, (it as TextView).text as String)
            }
        }

    }

    class DialogDividerDecoration(private val divider: Drawable) : RecyclerView.ItemDecoration() {

        override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            val left = parent.paddingLeft
            val right = parent.width - parent.paddingRight
            val childCount = parent.childCount
            // Stops before the last visible child, so dividers sit between rows only; three
            // visible rows get two dividers.
            for (i in 0 until childCount - 1) {
                val child = parent.getChildAt(i)
                val params = child.layoutParams as RecyclerView.LayoutParams
                // The divider starts below the child's bottom margin, is as tall as the drawable's
                // intrinsic height and spans the list inside its padding.
                val dividerTop = child.bottom + params.bottomMargin
                val dividerBottom = dividerTop + divider.intrinsicHeight
                divider.setBounds(left, dividerTop, right, dividerBottom)
                divider.draw(canvas)
            }
        }
    }

    private lateinit var recyclerView: RecyclerView
    private lateinit var recyclerAdapter: DialogAdapter

    private val items = mutableListOf<String>()
    /**
     * Stays null until show runs, so a cancel before the first show notifies nobody.
     */
    private var callback: DialogCallback? = null


    companion object {
        private const val HORIZONTAL_MARGIN = 20
    }

    override fun cancel() {
        callback?.onCancel()
        super.cancel()
    }

    /**
     * Screen width less getDp(40), capped at getDp(250), so screens wider than those two combined
     * always get the cap.
     */
    override fun getWidth(): Int {
        val maxWidth = 250
        return (getScreenWidth() - getDp(2f * HORIZONTAL_MARGIN)).coerceAtMost(getDp(maxWidth.toFloat()))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_options_layout)

        recyclerView = findViewById(R.id.content_list)

        recyclerView.layoutManager = LinearLayoutManager(context)
        // No divider is added when the drawable lookup returns null.
        context.getDrawable(R.drawable.dialog_options_item_divider)?.let {
            recyclerView.addItemDecoration(DialogDividerDecoration(it))
        }

        recyclerAdapter = DialogAdapter(items, object : DialogCallback {
            override fun onCancel() {
                callback?.onCancel()
            }

            override fun onSelected(pos: Int, value: String) {
                // The dialog is already closing when the caller's onSelected runs.
                dismiss()
                callback?.onSelected(pos, value)
            }
        })
        recyclerView.adapter = recyclerAdapter
    }

    fun show(data: List<String>, callback: DialogCallback) {
        items.clear()
        items.addAll(data)
        // Before the first onCreate there is no adapter yet; onCreate later builds it over the
        // already filled items.
        if (::recyclerAdapter.isInitialized) {
            recyclerAdapter.notifyDataSetChanged()
        }
        this.callback = callback
        show()
    }

    override fun getGravity(): Int {
        return Gravity.CENTER
    }
}
