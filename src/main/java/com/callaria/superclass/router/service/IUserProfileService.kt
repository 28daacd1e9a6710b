/*
 * ARouter provider that pushes user attribute changes: the current school, grade and identity ids,
 * and a local-profile update that also takes display names.
 */
package com.callaria.superclass.router.service

import com.alibaba.android.arouter.facade.template.IProvider

/**
* 及时更新用户属性变化服务
*/
interface IUserProfileService :  IProvider {
    /**
     * 当前选中的学校
     */
    fun updateCurrentSchool(school: String)

    fun updateGradeAndIdentity(gradeId: String, identityId: String)

    /**
     * Unlike updateGradeAndIdentity, this one also takes the grade and identity names used in the
     * local profile.
     */
    fun updateLocalUserProfileGradeAndIdentityInfo(
        gradeId: String,
        identityId: String,
        gradeName: String,
        identityName: String
    )
}
