/*
 * Shows photo items in a RecyclerView and gives each bound row a PhotoEditor kept in the shared
 * photoEditors map, keyed by item id. Binding a holder to a new id drops the previous id's editor,
 * then reuses a cached editor or builds one on the holder's view and stores it. Recycling a holder
 * removes its editor again. Callers must keep currentItemId in step with the visible page through
 * setCurrentItemId, because getCurrentPhotoEditor and the text-edit callback both resolve the
 * editor through that id and return null when it is unset or its row is not bound.
 */
package com.callaria.superclass.discovery.ui.adapter

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.discovery.databinding.ViewEditingContentLayoutBinding
import com.callaria.superclass.discovery.ui.postpicker.photoediting.TextColorPickerDialog
import com.callaria.superclass.discovery.ui.postpicker.photoediting.basic.OnPhotoEditorListener
import com.callaria.superclass.discovery.ui.postpicker.photoediting.basic.PhotoEditor
import com.callaria.superclass.discovery.ui.postpicker.photoediting.basic.TextStyleBuilder
import com.callaria.superclass.discovery.ui.postpicker.photoediting.basic.ViewType
import com.callaria.superclass.discovery.ui.postpicker.photoediting.data.TextStyleInfo
import com.callaria.superclass.gtui.logic.GTFontEnum
import com.callaria.superclass.gtui.utils.GTFontDownloadHelper

class EditingContentAdapter(val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Entries are added only in initPhotoEditor and removed only in cleanup, so the map holds
     * editors for ids whose holders are currently bound.
     */
    val photoEditors = mutableMapOf<String, PhotoEditor>()
    val items = mutableListOf<PhotoItem>()
    private fun getPhotoItem(position: Int): PhotoItem {
        return items[position]
    }

    fun addItem(item: PhotoItem) {
        items.add(item)
        // The new item is last, so its index is size - 1.
        notifyItemInserted(items.size - 1)
    }

    fun addItems(data: List<PhotoItem>) {
        // Captured before addAll so the notified range starts at the first appended row: with 3
        // items plus 2 new ones, this gives notifyItemRangeInserted(3, 2).
        val startPos = items.size
        items.addAll(data.toMutableList())
        notifyItemRangeInserted(startPos, data.size)
    }

    inner class ContentViewHolder(private val binding: ViewEditingContentLayoutBinding) :
        RecyclerView.ViewHolder(binding.root) {
        private var editor: PhotoEditor? = null
        /**
         * Id of the item this holder was last set up for; null after cleanup, so the next bind
         * always rebuilds.
         */
        private var lastPhotoId: String? = null
        fun bind(photoItem: PhotoItem, position: Int) {
            val imageView = binding.photoEditorView.source
            // Rebinding the same item skips editor setup. A different id first removes the old
            // id's editor from the shared map, so two items never share one holder's editor entry.
            if (lastPhotoId != photoItem.id) {
                cleanup()
                lastPhotoId = photoItem.id
                initPhotoEditor(photoItem)
            }
            // The image is set on every bind, even when the editor is kept.
            imageView.setImageURI(Uri.parse(photoItem.imagePath))
        }

        private fun initPhotoEditor(photoItem: PhotoItem) {
            // The elvis has lower precedence than ?.also, so the listener setup and map insert run
            // only for a newly built editor. A cached editor is reused as it is, with the listener
            // it already had.
            editor = photoEditors[photoItem.id] ?: PhotoEditor.Builder(context, binding.photoEditorView)
                .setPinchTextScalable(true)
                .setDefaultTextTypeface(
                    GTFontDownloadHelper.loadFontTypeface(
                        GTFontEnum.DingTalkJinBuTi
                    )
                )
                .build()?.also {photoEditor ->
                    photoEditor.setOnPhotoEditorListener(object : OnPhotoEditorListener {
                        override fun onEditTextChangeListener(
                            rootView: View,
                            text: String,
                            styleBuilder: TextStyleBuilder?
                        ) {
                            MyLogger.d("EditingContent","onEditTextChangeListener")
                            // This shadows the adapter's context. If that context is not a
                            // FragmentActivity, the dialog is not shown.
                            val context = context as? FragmentActivity ?: return
                            val textInfo =
                                styleBuilder?.values?.get(TextStyleBuilder.TextStyle.CUSTOM_INFO_STYLE) as? TextStyleInfo
                            TextColorPickerDialog.show(context, text, textInfo)
                                .setOnTextEditorListener(object : TextColorPickerDialog.TextEditorListener {
                                    override fun onDone(inputText: String, textStyleInfo: TextStyleInfo?) {
                                        // A null style from the dialog discards the edit,
                                        // including the new text.
                                        if (textStyleInfo != null) {
                                            styleBuilder?.withTCustomInfoStyle(textStyleInfo)
                                            // This edits through the editor of currentItemId
                                            // rather than the one that raised the callback, so it
                                            // only works on the page set with setCurrentItemId.
                                            getCurrentPhotoEditor()?.editText(rootView, inputText, styleBuilder)
                                        }
                                    }
                                })
                        }

                        override fun onStartViewChangeListener(viewType: ViewType) {
                            MyLogger.d("EditingContent","onStartViewChangeListener")
                        }

                        override fun onAddViewListener(viewType: ViewType, numberOfAddedViews: Int) {
                            MyLogger.d("EditingContent","onAddViewListener")
                        }

                        override fun onRemoveViewListener(viewType: ViewType, numberOfAddedViews: Int) {
                            MyLogger.d("EditingContent","onRemoveViewListener")

                        }

                        override fun onStopViewChangeListener(viewType: ViewType) {
                            MyLogger.d("EditingContent","onStopViewChangeListener")
                        }

                         override fun onTouchSourceImage(event: MotionEvent) {
                             MyLogger.d("EditingContent","onTouchSourceImage")
                        }
                    })
                    photoEditors[photoItem.id] = photoEditor
                }
        }

        fun cleanup() {
            // The editor is removed by lastPhotoId, the id this holder last set up. Any other
            // holder's entry is left alone.
            lastPhotoId?.let {
                photoEditors.remove(it)
            }
            editor = null
            lastPhotoId = null
        }
    }

    fun getCurrentPhotoEditor(): PhotoEditor? {
        // This is null before setCurrentItemId is called, or once the current item's holder has
        // been recycled and its entry removed.
        return currentItemId?.let { photoEditors[it] }
    }

    fun getCurrentPhotoItem(): PhotoItem? {
        return items.find {
            it.id == currentItemId
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder always returns ContentViewHolder and ignores viewType, so this check
        // always passes.
        if (holder is ContentViewHolder) {
            val photoItem = getPhotoItem(position)
            holder.bind(photoItem, position)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val binding = ViewEditingContentLayoutBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ContentViewHolder(binding)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is ContentViewHolder) {
            // Dropping the editor here means a later rebind of the same item builds a fresh
            // PhotoEditor.
            holder.cleanup()
        }
    }

    fun removeItem(position: Int) {
        // Out-of-range positions are ignored, so there is no exception and no notification.
        if (position in items.indices) {
            items.removeAt(position)
            notifyItemRemoved(position)
        }
    }

    /**
     * Set only through setCurrentItemId. Until then, both getCurrent methods return null.
     */
    private var currentItemId: String? = null

    fun setCurrentItemId(itemId: String) {
        this.currentItemId = itemId
    }

    // 替换为新数据集
    fun setData(newItems: List<PhotoItem>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }
}
