/*
 * A school-picker popup set to choose target schools. bind shows the target cascade and the
 * selected-schools bar and hides the current-school cascade. It links them so that a pick in the
 * cascade refreshes the bar and a delete in the bar goes back to the cascade. On confirm, the
 * cached target selection is written into SchoolSelectInfoManager's stored info and also passed to
 * the caller, and then the popup closes. Search hits are sent to the cascade.
 */
package com.valdenix.course.ui.view

import android.content.Context
import android.util.AttributeSet
import com.valdenix.course.R
import com.valdenix.course.data.School
import com.valdenix.course.data.UserSelectInfo
import com.valdenix.course.logic.SchoolSelectInfoManager
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible

class TargetSchoolSelectPopupView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseSchoolSelectPopupView(context, attrs, defStyleAttr) {

    init {
        // viewType is set at construction, so bind can pass it to the cascade and the search view.
        viewType = ViewType.TARGET_SCHOOL
    }

    override fun onConfirm() {
        val info = SchoolSelectInfoManager.run {
            val targetCache = targetSchoolSelectedCache
            // The callback gets a fresh UserSelectInfo with only targetSchools filled. The stored
            // info keeps its other fields because copy is used.
            UserSelectInfo(targetSchools = targetCache).also {
                updateUserSelectInfo(userSelectInfo.copy(targetSchools = targetCache))
            }
        }
        // The result callback runs before the close callback, and either one may be absent.
        selectCompleteCallback?.invoke(info)
        closeCallback?.invoke()
    }

    override fun bind(showBackSchool: Boolean) {
        super.bind(showBackSchool)
        binding.run {
            targetSchoolCascadeView.setSelectType(viewType)
            targetSchoolCascadeView.updateView(showBackSchool)
            targetSchoolCascadeView.setConfirmBtnEnableCallback {
                setConfirmBtnEnable(it)
            }
            searchView.setType(viewType)
            selectedSchoolBar.updateView()
            tvTitle.text = context.getString(R.string.target_school_popup_title)
            selectedSchoolBar.visible()
            targetSchoolCascadeView.visible()
            curSchoolCascadeView.gone()
            targetSchoolCascadeView.setSchoolItemClickCallback {
                selectedSchoolBar.updateView()
            }
            selectedSchoolBar.setOnItemDeleteCallback {
                targetSchoolCascadeView.onSchoolItemDelete()
            }
        }
        // A cached selection that is not empty turns the confirm button on right away. An empty
        // cache leaves it to the cascade's enable callback.
        if (SchoolSelectInfoManager.targetSchoolSelectedCache.isNotEmpty()) {
            binding.btnConfirm.setEnable(true)
        }
    }

    override fun onSearchItemClick(school: School) {
        binding.targetSchoolCascadeView.onSearchItemClick(school)
    }
}
