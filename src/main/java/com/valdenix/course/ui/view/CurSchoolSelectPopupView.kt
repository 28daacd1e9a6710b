/*
 * A popup variant that asks only for the current school and grade. bind() sets up the
 * current-school cascade and the search for CURRENT_SCHOOL and hides the target-school view, the
 * selected bar and the confirm button. Because of this, a selection finishes through the cascade's
 * completion callback rather than a button. submitSelection then reads the cached school and grade
 * from SchoolSelectInfoManager, updates its stored info, and notifies and closes.
 */
package com.valdenix.course.ui.view

import android.content.Context
import android.util.AttributeSet
import com.valdenix.course.data.School
import com.valdenix.course.data.UserSelectInfo
import com.valdenix.course.logic.SchoolSelectInfoManager
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.common.account.getGradeString

/**
 * 仅选择就读学校的弹窗
 */
class CurSchoolSelectPopupView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : BaseSchoolSelectPopupView(context, attrs, defStyleAttr) {

    init {
        viewType = ViewType.CURRENT_SCHOOL
    }

    override fun bind(showBackSchool: Boolean) {
        super.bind(showBackSchool)
        binding.curSchoolCascadeView.setSelectType(viewType)
        binding.curSchoolCascadeView.updateView(showBackSchool)
        binding.curSchoolCascadeView.setOnSelectCompleteCallback {
            submitSelection()
        }
        binding.searchView.setType(viewType)
        binding.selectedSchoolBar.gone()
        binding.curSchoolCascadeView.visible()
        binding.targetSchoolCascadeView.gone()
        binding.btnConfirm.gone()
    }

    override fun onSearchItemClick(school: School) {
        binding.curSchoolCascadeView.onSearchItemClick(school)
    }

    private fun submitSelection() {
        val curSchoolSelect = SchoolSelectInfoManager.curSchoolSelectedCache
        val curGradeSelect = SchoolSelectInfoManager.curGradeSelectedCache
        val gradeValue = getGradeString(curGradeSelect)
        // The object passed to the callback includes the grade text.
        val userSelectInfo = UserSelectInfo(currentSchool = curSchoolSelect, currentGradeId = curGradeSelect, currentGrade = gradeValue)
        SchoolSelectInfoManager.run {
            // The stored info is copied with only the school and grade id replaced, so its other
            // fields are kept.
            updateUserSelectInfo(userSelectInfo = this.userSelectInfo.copy(currentSchool = curSchoolSelect, currentGradeId = curGradeSelect))
        }
        // The result is delivered before the popup is closed.
        selectCompleteCallback?.invoke(userSelectInfo)
        closeCallback?.invoke()
    }

}
