/*
 * Collects sheet content and callbacks through chained with* setters, then builds a grid or list
 * sheet view and shows it with GTUIPopupBottomDialog.showDialog. The dialog that call returns is
 * kept in one field that both show methods share, so a show call made while any sheet from this
 * helper is visible dismisses it instead of opening another. Tapping an item runs itemClickAction
 * with the item's index and then dismisses the dialog. The close callback dismisses the dialog's
 * inner window. The dismissAction is handed to showDialog.
 */
package com.callaria.superclass.gtui.widget.action_sheet

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.callaria.superclass.gtui.widget.grid.GTUIGridUiState
import com.callaria.superclass.gtui.widget.popup.GTUIPopupBottomDialog

class ActionSheetDialogHelper {

    private var menuList: List<String> = emptyList()
    private var gridList: List<GTUIGridUiState> = emptyList()
    private var title: String = ""

    /**
     * Starts at -1 and is passed unchanged to setDefaultIndex. Only the list sheet reads it.
     */
    private var defaultIndex: Int = -1

    private var displayListHeader: Boolean = false
    private var displayListFooter: Boolean = false

    private var itemClickAction: ((itemIndex: Int) -> Unit)? = null
    private var dismissAction: (() -> Unit)? = null

    /**
     * Holds the last dialog returned by showDialog and is never cleared. The visibility check
     * reads the window through its dialog property, so a dialog that has been dismissed no longer
     * blocks a new show.
     */
    private var dialog: GTUIPopupBottomDialog? = null

    fun withList(list: List<String>): ActionSheetDialogHelper {
        this@ActionSheetDialogHelper.menuList = list
        return this
    }

    fun withGridList(gridList: List<GTUIGridUiState>): ActionSheetDialogHelper {
        this@ActionSheetDialogHelper.gridList = gridList
        return this
    }

    fun withTitle(title: String): ActionSheetDialogHelper {
        this@ActionSheetDialogHelper.title = title
        return this
    }

    fun withDefaultIndex(defaultIndex: Int): ActionSheetDialogHelper {
        this@ActionSheetDialogHelper.defaultIndex = defaultIndex
        return this
    }

    fun withDisplayListHeader(displayListHeader: Boolean): ActionSheetDialogHelper {
        this@ActionSheetDialogHelper.displayListHeader = displayListHeader
        return this
    }

    fun withDisplayListFooter(displayListFooter: Boolean): ActionSheetDialogHelper {
        this@ActionSheetDialogHelper.displayListFooter = displayListFooter
        return this
    }

    fun withItemClickAction(itemClickAction: (itemIndex: Int) -> Unit): ActionSheetDialogHelper {
        this@ActionSheetDialogHelper.itemClickAction = itemClickAction
        return this
    }

    fun withDismissAction(dismissAction: () -> Unit): ActionSheetDialogHelper {
        this@ActionSheetDialogHelper.dismissAction = dismissAction
        return this
    }

    fun showGridActionSheet(context: Context, fragmentManager: FragmentManager) {
        // A call while the sheet is showing dismisses it instead
        if (dialog?.dialog?.isShowing == true) {
            dialog?.dismiss()
            return
        }

        val actionSheetView = GTUIGridActionSheetView(context)
        // These lambdas read the dialog field only when a tap happens, so they see the dialog
        // assigned below rather than the earlier null or a previous one.
        actionSheetView.setList(gridList, { itemIndex ->
            itemClickAction?.invoke(itemIndex)
            dialog?.dismiss()
        }) {
            dialog?.dialog?.dismiss()
        }
        dialog = GTUIPopupBottomDialog.showDialog(fragmentManager, actionSheetView) {
            dismissAction?.invoke()
        }
    }

    /**
     * On the toggle path this returns the dialog that was just dismissed, not null. Otherwise it
     * returns the newly shown dialog.
     */
    fun showListActionSheet(context: Context, fragmentManager: FragmentManager): GTUIPopupBottomDialog? {
        // A call while the sheet is showing dismisses it instead
        if (dialog?.dialog?.isShowing == true) {
            dialog?.dismiss()
            return dialog
        }
        val listLayout = GTUIListActionSheetView(context)
        listLayout.setDefaultIndex(defaultIndex)
        listLayout.setList(menuList, { itemIndex ->
            itemClickAction?.invoke(itemIndex)
            dialog?.dismiss()
        }) {
            dialog?.dialog?.dismiss()
        }

        // Header, footer and title are applied after setList and before the view goes into the
        // dialog.
        listLayout.displayHeaderFooter(displayListHeader, displayListFooter)
        listLayout.setTitle(title)
        dialog = GTUIPopupBottomDialog.showDialog(fragmentManager, listLayout) {
            dismissAction?.invoke()
        }
        return dialog
    }

}
