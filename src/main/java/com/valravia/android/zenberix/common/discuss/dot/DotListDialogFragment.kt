/*
 * Shows a fixed-width dialog that lists dot models in a vertical RecyclerView, with an empty-state
 * text when the list is empty. Callers set dotList and dotHandleAction before the dialog is
 * created. initCreate binds the views and submits dotList, and updateDotList sends later lists
 * through the same path. onDismissListener runs after the base dismissal.
 */
package com.valravia.android.zenberix.common.discuss.dot

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.WindowManager

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.baijiahulian.live.ui.flow.utils.ext.getDp
import com.valravia.android.zenberix.common.discuss.FlowBaseDialogFragment
import com.valravia.android.zenberix.common.discuss.dot.adapter.DotInfoAdapter
import com.valravia.android.zenberix.common.discuss.dot.adapter.IDotModel
import com.valravia.android.zenberix.common.discuss.dot.decoration.DotItemDecoration
import com.valravia.android.zenberix_basesdk.R

class DotListDialogFragment : FlowBaseDialogFragment() {
    /**
     * Read only in initCreate; updateDotList does not change it.
     */
    var dotList: List<IDotModel> = emptyList()
    /**
     * Without it no adapter is built and submitted lists are not shown.
     */
    var dotHandleAction: DotInfoAdapter.DotHandleAction? = null
    var onDismissListener: (() -> Unit)? = null
    
    override fun getLayoutId(): Int = R.layout.layout_dot_list

    private var dotListRV: RecyclerView? = null
    private var dotListEmptyTV: AppCompatTextView? = null
    private var labelAdapter: DotInfoAdapter? = null

    override fun changeWindowParams(windowParams: WindowManager.LayoutParams) {
        super.changeWindowParams(windowParams)
        windowParams.width = getDp(226)
    }

    override fun initCreate(root: View, savedInstanceState: Bundle?, arguments: Bundle?) {
        dotListRV = root.findViewById(R.id.dot_list_rv)
        dotListEmptyTV = root.findViewById(R.id.dot_list_empty_tv)
        submitDotList(dotList)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissListener?.invoke()
    }

    fun updateDotList(list: List<IDotModel>) {
        submitDotList(list)
    }

    private fun submitDotList(list: List<IDotModel>) {
        // With no adapter the list is dropped, yet the empty text is still toggled by the list's
        // size once the view is bound.
        touchLabelAdapter()?.submitList(list)
        dotListEmptyTV?.let {
            it.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    /**
     * Creates the adapter once and reuses it for later submissions, attaching it with the layout
     * manager and decoration to each RecyclerView that does not hold it yet.
     */
    private fun touchLabelAdapter(): DotInfoAdapter? {
        if (labelAdapter == null) {
            val action = dotHandleAction
            if (action != null) {
                labelAdapter = DotInfoAdapter(action)
            }
        }
        val rv = dotListRV
        val showAdapter = labelAdapter
        // The identity check keeps repeated submissions from adding another DotItemDecoration and
        // layout manager to the same RecyclerView.
        if (rv != null && showAdapter != null && rv.adapter !== showAdapter) {
            rv.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            rv.addItemDecoration(DotItemDecoration())
            rv.adapter = showAdapter
        }
        return labelAdapter
    }
}
