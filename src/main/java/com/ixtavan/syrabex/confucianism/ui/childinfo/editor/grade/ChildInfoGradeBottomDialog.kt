/*
 * Bottom sheet for picking a child's grade code from a ChildInfoGradeRecyclerView. onCreateView
 * inflates the layout and wires the commit and close buttons to onClick. setGradle passes a
 * preselected code to the list, and commit reads the list's current code back and hands it to the
 * registered GradeListener before dismissing.
 */
package com.ixtavan.syrabex.confucianism.ui.childinfo.editor.grade

import android.content.Context
import android.view.LayoutInflater
import android.view.View

import com.ixtavan.syrabex.confucianism.R
import com.ixtavan.syrabex.confucianism.ui.childinfo.editor.grade.recyclerview.ChildInfoGradeRecyclerView
import com.ixtavan.syrabex.confucianism.view.BottomSheetDialog
import com.growingio.android.sdk.autoburry.VdsAgent

class ChildInfoGradeBottomDialog(ctx: Context) : BottomSheetDialog(ctx), View.OnClickListener {

    private var grade: Int = 0

    private var gradeListener: GradeListener? = null

    /**
     * Fills commit, close and recyclerView, so those fields stay null until this has run.
     */
    override fun onCreateView(context: Context): View {
        val root = LayoutInflater.from(context)
            .inflate(R.layout.layout_child_info_edit_grade_bottom_dialog, null)

        commit = root.findViewById(R.id.commit)
        close = root.findViewById(R.id.close)
        recyclerView = root.findViewById(R.id.recycler_view)

        commit?.setOnClickListener(this)
        close?.setOnClickListener(this)

        return root
    }

    private var commit: View? = null

    private var close: View? = null

    private var recyclerView: ChildInfoGradeRecyclerView? = null

    override fun onClick(v: View?) {
        VdsAgent.onClick(this, v)
        when (v) {
            commit -> {
                // mGrade may be null before the list view exists; then the listener is not called,
                // but the sheet still closes.
                val grade = recyclerView?.mGrade
                grade?.also { gradeListener?.refreshGrade(it) }
                dismiss()
            }
            // Close dismisses without notifying the listener, so the caller keeps its previous
            // grade.
            close -> {
                dismiss()
            }
        }
    }

    fun setGradle(grade: Int) {
        this.grade = grade
        // The safe call means the list only gets the preselection once onCreateView has filled
        // recyclerView.
        recyclerView?.mGrade = grade
    }

    fun setGradeListener(gradeListener: GradeListener) {
        this.gradeListener = gradeListener
    }
}
