/*
 * Routed implementation of IUserProfileService that applies profile changes either remotely or
 * locally. The school is written by reading the current profile from UserProfileManager, setting
 * the field and saving the whole profile back. Grade and identity can be uploaded, with
 * UpdateHomeCityLabelEvent posted once the grade upload succeeds. They can also be stored locally
 * with their names, where the event is posted only for signed-out users. In both paths an empty id
 * skips that part, and a non-empty grade id must parse as an Int or toInt throws.
 */
package com.callaria.superclass.common.account

import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route
import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.network.listener.LoadNetDataListener
import com.callaria.superclass.router.event.UpdateHomeCityLabelEvent
import com.callaria.superclass.router.service.IUserProfileService

import org.greenrobot.eventbus.EventBus

@Route(path = "/user2/profile/service")
class UserProfileService : IUserProfileService {

    override fun updateCurrentSchool(school: String) {
        val userProfile = UserProfileManager.getInstance().userProfile
        userProfile.school = school
        UserProfileManager.getInstance().updateUserProfile(userProfile)
    }

    override fun init(context: Context?) {
    }

    override fun updateGradeAndIdentity(gradeId: String, identityId: String) {
        if (gradeId.isNotEmpty()) {
            uploadProfileGrade(gradeId.toInt(), listener = object : LoadNetDataListener<Any>() {
                override fun onLoadDataSuccess(data: Any?) {
                    super.onLoadDataSuccess(data)
                    EventBus.getDefault().post(UpdateHomeCityLabelEvent())
                }
            })
        }

        if (identityId.isNotEmpty()) {
            uploadProfileIdentity(identityId)
        }
    }

    override fun updateLocalUserProfileGradeAndIdentityInfo(
            gradeId: String, identityId: String, gradeName: String, identityName: String) {
        if (gradeId.isNotEmpty()) {
            storeGradeInfo(gradeId.toInt(), gradeName)
            if (!SignInUser.getInstance().isSignIn) {
                EventBus.getDefault().post(UpdateHomeCityLabelEvent())
            }
        }

        if (identityId.isNotEmpty()) {
            storeIdentityInfo(identityId, identityName)
        }
    }
}
