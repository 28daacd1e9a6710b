/*
 * Gathers the child-profile editor views from a root layout, fills them from the stored user info
 * and checks the edits before commit. The constructor binds the birthday and grade editors to the
 * root and the header editor to this holder, then pushes newUserInfo into each editor. check()
 * first copies editor state into newUserInfo, then rejects a blank nickname or a missing year or
 * month by recoloring the matching hint. Finally it tells a real change apart from no change by
 * comparing against userInfo and the pending photo file.
 */
package com.ixtavan.syrabex.confucianism.ui.childinfo

import android.text.TextUtils
import android.widget.FrameLayout
import com.ixtavan.common_library.utils.color
import com.ixtavan.commonview.common.BigCommonBtn
import com.ixtavan.syrabex.confucianism.R
import com.ixtavan.syrabex.confucianism.ui.childinfo.editor.ChildInfoHeaderEditor
import com.ixtavan.syrabex.confucianism.ui.childinfo.editor.ChildInfoNameEditor
import com.ixtavan.syrabex.confucianism.ui.childinfo.editor.ChildInfoSexEditor
import com.ixtavan.syrabex.confucianism.ui.childinfo.editor.birthday.ChildInfoBirthdayEditor
import com.ixtavan.syrabex.confucianism.ui.childinfo.editor.grade.ChildInfoGradeEditor
import com.ixtavan.user.UserConstants
import com.ixtavan.user.UserInfo

class ChildInfoViewHolder(viewRoot: FrameLayout) {
    /**
     * Baseline read at construction; check() compares newUserInfo against it to detect whether
     * anything changed.
     */
    private var userInfo = UserConstants.getUserInfo()
    /**
     * Working profile that the editors are filled from and that mergeNewUserInfo writes into;
     * callers can read the merged values after check().
     */
    var newUserInfo = UserConstants.getUserInfo()

    val headerEditor = viewRoot.findViewById<ChildInfoHeaderEditor>(R.id.header_editor)
    private val sexEditor = viewRoot.findViewById<ChildInfoSexEditor>(R.id.sex_editor)
    private val nameEditor = viewRoot.findViewById<ChildInfoNameEditor>(R.id.name_editor)
    private val birthdayEditor = viewRoot.findViewById<ChildInfoBirthdayEditor>(R.id.birthday_editor)
    private val gradeEditor = viewRoot.findViewById<ChildInfoGradeEditor>(R.id.grade_editor)
    val commit = viewRoot.findViewById<BigCommonBtn>(R.id.commit)

    init {
        // The bind calls come first, so the refreshUserInfo calls in initView reach editors that
        // already hold their root or holder.
        birthdayEditor.bind(viewRoot)
        gradeEditor.bind(viewRoot)
        headerEditor.bind(this)

        initView()
    }

    private fun initView() {
        headerEditor.refreshUserInfo(newUserInfo)
        sexEditor.refreshUserInfo(newUserInfo)
        nameEditor.refreshUserInfo(newUserInfo)
        birthdayEditor.refreshUserInfo(newUserInfo)
        gradeEditor.refreshUserInfo(newUserInfo)
    }

    /**
     * Sex, year and month are copied only when positive, so an untouched editor keeps the stored
     * value (sex starts at -1). Nickname and grade are always overwritten, so an empty name field
     * gives an empty nickname.
     */
    private fun mergeNewUserInfo() {
        if (sexEditor.sex > 0) {
            newUserInfo.gender = sexEditor.sex
        }
        newUserInfo.nickName = nameEditor.name.text.toString()

        if (birthdayEditor.year > 0) {
            newUserInfo.year = birthdayEditor.year
        }

        if (birthdayEditor.month > 0) {
            newUserInfo.month = birthdayEditor.month
        }

        newUserInfo.grade = gradeEditor.mGrade
    }

    /**
     * Returns false when required input is missing, null when nothing changed, true otherwise.
     */
    fun check(): Boolean? {
        // The merge must run first so the checks below see the current field values rather than
        // the stored ones.
        mergeNewUserInfo()
        //检查用户名
        if (TextUtils.isEmpty(newUserInfo.nickName)) {
            nameEditor.name.setHintTextColor(color(2131100791))
            return false
        }

        // A year or month of 0 or less counts as unset, and either case highlights the same
        // birthday hint.
        if (newUserInfo.year <= 0) {
            birthdayEditor.birthday.setHintTextColor(color(2131100791))
            return false
        }

        if (newUserInfo.month <= 0) {
            birthdayEditor.birthday.setHintTextColor(color(2131100791))
            return false
        }

        // == calls UserInfo.equals, and a newly picked photo counts as a change even when every
        // field matches.
        if (userInfo == newUserInfo && headerEditor.mPhotoFile == null) {
            return null
        }
        return true
    }
}
