/*
 * Two-column variant of the bottom picker: it keeps two item lists and two selected indexes and
 * reports them back together on confirm. Configuration follows the single picker's pattern:
 * chained setters or showPickerDialog fill the fields, show adds the fragment once, and
 * onActivityCreated binds everything into a GTUIPickerMultiView with wrapped callbacks. Cancel
 * always dismisses. Confirm updates both stored indexes, notifies the caller with both positions
 * and items, and dismisses only when autoDismiss is true. Dismissal resets both of the view's
 * callBackIndex fields to 0.
 */
package com.callaria.superclass.gtui.widget.picker

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager

class GTUIPickerMultiDialog : BaseBottomDialog() {
    /**
     * Same tag string as the single picker; it is used only as the fragment transaction tag in
     * show.
     */
    private val TAG = "PICKER"
    private var title: String = ""
    private var itemList1: List<String> = listOf()
    private var itemList2: List<String> = listOf()
    private var leftClick: (() -> Unit)? = null
    private var rightClick: ((index1: Int, item1: String, index2: Int, item2: String, dialog: GTUIPickerMultiDialog) -> Unit)? =
        null

    private var selectedIndex1: Int = 0
    private var selectedIndex2: Int = 0
    /**
     * null behaves like false, so the confirm path leaves the dialog open.
     */
    private var autoDismiss: Boolean? = true

    override fun getContentView(): View {
        return GTUIPickerMultiView(requireContext())
    }

    /**
     * Binding happens only once, here, so setters called after the dialog is shown do not reach
     * the current view.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val contentView = mContentView as? GTUIPickerMultiView
        contentView?.bindData(
            title, itemList1, itemList2, selectedIndex1, selectedIndex2,
            {
                leftClick?.invoke()
                dismiss()
            },
            { index1: Int, item1: String, index2: Int, item2: String ->
                selectedIndex1 = index1
                // Both indexes are saved before the caller runs, so a later show of this instance
                // reopens at the confirmed pair.
                selectedIndex2 = index2
                rightClick?.invoke(index1, item1, index2, item2, this)
                if (autoDismiss == true) {
                    dismiss()
                }
            }
        )
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val contentView = mContentView as? GTUIPickerMultiView
        // Both view indexes are cleared together so that neither column keeps a stale value after
        // the dialog closes.
        contentView?.callBackIndex1 = 0
        contentView?.callBackIndex2 = 0
    }

    fun show(fragmentManager: FragmentManager) {
        try {
            // Guards against adding the same instance twice; exceptions from show are printed and
            // swallowed rather than rethrown.
            if (!isAdded) {
                show(fragmentManager, TAG)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setTitle(title: String): GTUIPickerMultiDialog {
        this.title = title
        return this
    }

    /**
     * The two lists are independent; nothing here checks their lengths against each other or
     * against the selected indexes.
     */
    fun setItemList(
        itemList1: List<String>,
        itemList2: List<String>
    ): GTUIPickerMultiDialog {
        this.itemList1 = itemList1
        this.itemList2 = itemList2
        return this
    }

    fun setOnCancelClick(click: (() -> Unit)?): GTUIPickerMultiDialog {
        this.leftClick = click
        return this
    }

    fun setOnConfirmClick(
        click: ((
            index1: Int,
            item1: String,
            index2: Int,
            item2: String,
            dialog: GTUIPickerMultiDialog
        ) -> Unit)?
    ): GTUIPickerMultiDialog {
        this.rightClick = click
        return this
    }

    fun setAutoDismiss(autoDismiss: Boolean?): GTUIPickerMultiDialog {
        this.autoDismiss = autoDismiss
        return this
    }

    fun setSelectedIndex(selectedIndex1: Int, selectedIndex2: Int): GTUIPickerMultiDialog {
        this.selectedIndex1 = selectedIndex1
        this.selectedIndex2 = selectedIndex2
        return this
    }

    companion object {
        /**
         * Example: itemList1 = listOf("A", "B"), itemList2 = listOf("1", "2", "3"), selectedIndex1
         * = 1 and selectedIndex2 = 2 hand "B" and "3" to the view as the starting pair. A confirm
         * returns both index/item pairs plus the dialog to onRightClick.
         */
        fun showPickerDialog(
            fragmentManger: FragmentManager,
            title: String = "",
            itemList1: List<String> = listOf(),
            itemList2: List<String> = listOf(),
            selectedIndex1: Int = 0,
            selectedIndex2: Int = 0,
            onLeftClick: (() -> Unit)? = null,
            onRightClick: ((index1: Int, item1: String, index2: Int, item2: String, dialog: GTUIPickerMultiDialog) -> Unit)? = null,
            autoDismiss: Boolean? = true
        ): GTUIPickerMultiDialog {
            return GTUIPickerMultiDialog()
                .setTitle(title)
                .setItemList(itemList1, itemList2)
                .setSelectedIndex(selectedIndex1, selectedIndex2)
                .setOnCancelClick(onLeftClick)
                .setOnConfirmClick(onRightClick)
                .setAutoDismiss(autoDismiss)
                .apply {
                    show(fragmentManger)
                }
        }
    }
}
