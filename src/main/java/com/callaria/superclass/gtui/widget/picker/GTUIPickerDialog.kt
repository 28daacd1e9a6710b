/*
 * Single-column picker shown as a bottom dialog. Callers configure it through chained setters or
 * showPickerDialog and then show it. In onActivityCreated the stored title, items and selected
 * index go to a GTUIPickerView, together with two wrapped callbacks. The cancel wrapper runs the
 * caller's action and always dismisses. The confirm wrapper records the chosen position, calls the
 * caller, and dismisses only when autoDismiss is true. On dismiss, the view's callBackIndex is
 * reset to 0.
 */
package com.callaria.superclass.gtui.widget.picker

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager

class GTUIPickerDialog : BaseBottomDialog() {
    private val TAG = "PICKER"
    private var title: String = ""
    private var itemList: List<String> = listOf()
    private var leftClick: (() -> Unit)? = null
    private var rightClick: ((position: Int, item: String, dialog: GTUIPickerDialog) -> Unit)? = null

    private var selectedIndex: Int = 0
    /**
     * Nullable; null is treated like false, so the dialog stays open after confirm.
     */
    private var autoDismiss: Boolean? = true

    override fun getContentView(): View {
        return GTUIPickerView(requireContext())
    }

    /**
     * Setters only take effect if called before this point, because the values are copied into the
     * view just once, here.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val contentView = mContentView as? GTUIPickerView
        contentView?.bindData(
            title,
            itemList,
            selectedIndex,
            {
                leftClick?.invoke()
                dismiss()
            },
            { position: Int, item: String ->
                selectedIndex = position
                // selectedIndex is stored first, so showing this same instance again starts on the
                // last confirmed position.
                rightClick?.invoke(position, item, this)
                if (autoDismiss == true) {
                    dismiss()
                }
            }
        )
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val contentView = mContentView as? GTUIPickerView
        contentView?.callBackIndex = 0
    }

    fun show(fragmentManager: FragmentManager) {
        try {
            // Skips the call when the fragment is already added, so repeated requests don't add it
            // twice; any exception from the transaction is printed and swallowed.
            if (!isAdded) {
                show(fragmentManager, TAG)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setTitle(title: String): GTUIPickerDialog {
        this.title = title
        return this
    }

    fun setItemList(itemList: List<String>): GTUIPickerDialog {
        this.itemList = itemList
        return this
    }

    fun setOnCancelClick(click: (() -> Unit)?): GTUIPickerDialog {
        this.leftClick = click
        return this
    }

    fun setOnConfirmClick(click: ((position: Int, item: String, dialog: GTUIPickerDialog) -> Unit)?): GTUIPickerDialog {
        this.rightClick = click
        return this
    }

    fun setAutoDismiss(autoDismiss: Boolean?): GTUIPickerDialog {
        this.autoDismiss = autoDismiss
        return this
    }

    fun setSelectedIndex(selectedIndex: Int): GTUIPickerDialog {
        this.selectedIndex = selectedIndex
        return this
    }

    companion object {
        fun showPickerDialog(
            fragmentManger: FragmentManager,
            title: String = "",
            itemList: List<String> = listOf(),
            selectedIndex: Int = 0,
            onLeftClick: (() -> Unit)? = null,
            onRightClick: ((position: Int, item: String, dialog: GTUIPickerDialog) -> Unit)? = null,
            autoDismiss: Boolean? = true
        ): GTUIPickerDialog {
            // Example: showPickerDialog(fm, "Size", listOf("S", "M", "L"), 1) hands index 1 ("M")
            // to the view as the starting selection. Confirming "L" then passes (2, "L", dialog)
            // to onRightClick, and the dialog dismisses because autoDismiss defaults to true.
            return GTUIPickerDialog()
                .setTitle(title)
                .setItemList(itemList)
                .setSelectedIndex(selectedIndex)
                .setOnCancelClick(onLeftClick)
                .setOnConfirmClick(onRightClick)
                .setAutoDismiss(autoDismiss)
                .apply {
                    show(fragmentManger)
                }
        }

    }
}
