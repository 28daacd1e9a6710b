/*
 * Clickable row that shows the child's grade label and opens ChildInfoGradeBottomDialog when
 * tapped. refreshUserInfo seeds both the label and the dialog's preselection from a UserInfo. The
 * dialog reports the confirmed code back through refreshGrade, which updates mGrade and the label.
 */
package com.ixtavan.syrabex.confucianism.ui.childinfo.editor.grade

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatTextView

import com.ixtavan.syrabex.confucianism.R
import com.ixtavan.syrabex.confucianism.ui.childinfo.editor.grade.ChildInfoGradeConstants.gradeMap
import com.ixtavan.user.UserInfo
import com.growingio.android.sdk.autoburry.VdsAgent

class ChildInfoGradeEditor @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), GradeListener {

    val name: AppCompatTextView

    /**
     * Created on the first tap or refresh and registered with this editor as its listener, so each
     * commit calls refreshGrade here.
     */
    private val dialog: ChildInfoGradeBottomDialog by lazy {
        ChildInfoGradeBottomDialog(context).apply {
            setGradeListener(this@ChildInfoGradeEditor)
        }
    }

    private var mViewRoot: FrameLayout? = null

    var mGrade: Int = 0

    var userInfo: UserInfo? = null

    init {
        LayoutInflater.from(context)
            .inflate(
                R.layout.activity_child_info_edit_grade_editor, this
            )
        name = findViewById(R.id.birthday)
        setOnClickListener {
            VdsAgent.lambdaOnClick(it)
            dialog.show()
        }
    }

    fun bind(viewRoot: FrameLayout) {
        mViewRoot = viewRoot
    }

    fun refreshUserInfo(newUserInfo: UserInfo) {
        mGrade = newUserInfo.grade
        // Keeps the dialog's selection in step with the stored grade. For example, grade 4 shows
        // 一年级 and preselects 4.
        dialog.setGradle(mGrade)
        // An unknown code gives a null lookup, which leaves the text empty.
        name.text = gradeMap[mGrade]
    }

    /**
     * Called by the dialog on commit. It updates only the local value and label, not userInfo.
     */
    override fun refreshGrade(garde: Int) {
        this.mGrade = garde
        name.text = gradeMap[mGrade]
    }
}
