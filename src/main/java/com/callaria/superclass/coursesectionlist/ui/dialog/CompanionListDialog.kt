/*
 * Centered dialog that lists the companions held in a CompanionVO, with a title and a close
 * button. show builds the dialog, stores the data and adds it under the "ALERT" tag. The views are
 * wired in onActivityCreated through initView. Data set before the content view exists is only
 * stored, and initView then applies it through updateUi. Data set afterwards is pushed to the
 * views at once, so either order of setCompanion and view creation ends with the same UI.
 */
package com.callaria.superclass.coursesectionlist.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.valdenix.ui.dialog.BaseCenterDialog
import com.callaria.superclass.coursesectionlist.bean.ams.CompanionVO
import com.callaria.superclass.coursesectionlist.ui.adapter.CompanionDialogAdapter
import com.callaria.superclass.study.R

class CompanionListDialog : BaseCenterDialog() {

    private var mAdapter: CompanionDialogAdapter? = null

    private var companionVo: CompanionVO? = null

    companion object {
        fun show(manager: FragmentManager, companionVo: CompanionVO): CompanionListDialog {
            val dialog = CompanionListDialog().setCompanion(companionVo)
            // commitAllowingStateLoss lets show run even after the host has saved its state. The
            // trade-off is that the added dialog is not kept in that saved state.
            manager.beginTransaction().add(dialog, "ALERT").commitAllowingStateLoss()
            return dialog
        }
    }

    override fun getContentView(): View {
        return LayoutInflater.from(context).inflate(R.layout.dialog_companion_list, null, false)
    }

    override fun isCanceledOnTouchOutside(): Boolean = true

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
    }

    private fun  initView() {
        mAdapter = CompanionDialogAdapter()
        mContentView.findViewById<RecyclerView>(R.id.rv_companion_list).adapter = mAdapter
        mContentView.findViewById<RecyclerView>(R.id.rv_companion_list).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        mContentView.findViewById<ImageView>(R.id.iv_close)
            .setOnClickListener {
                dismiss()
            }
        updateUi()
    }

    fun setCompanion(companionVo: CompanionVO?): CompanionListDialog {
        this.companionVo = companionVo
        // Before the content view exists, only the field is stored. initView applies it later by
        // calling updateUi.
        if (isContentViewCreated()) updateUi()
        return this
    }

    private fun updateUi() {
        // Until initView has created the adapter, the null-safe call skips the list update. A null
        // companionVo passes null for both the list and the title.
        mAdapter?.setAllData(companionVo?.companionList)
        mContentView.findViewById<TextView>(R.id.tvTitle).text = companionVo?.title
    }
}
