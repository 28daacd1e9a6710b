/*
 * Links the course-level screens to the audit and login repositories, and works out an age stage
 * from the stored user's birth year and month. The network methods are suspend pass-throughs that
 * callers must run inside a coroutine. checkAgeToAgeStage reads the current user from
 * UserConstants on each call, and gotoHome opens the home route through ARouter with the user's
 * home page URL.
 */
package com.ixtavan.syrabex.confucianism.viewmodel

import androidx.lifecycle.ViewModel

import com.alibaba.android.arouter.launcher.ARouter
import com.ixtavan.arouter.RouterPath
import com.ixtavan.login.api.LoginRepo
import com.ixtavan.login.api.UserEditResponseData
import com.ixtavan.syrabex.confucianism.bean.LevelInfo
import com.ixtavan.syrabex.confucianism.repo.AuditRepo
import com.ixtavan.network.http.respone.HttpResponse
import com.ixtavan.user.UserConstants

import java.io.File
import java.util.Calendar

class LevelViewModel : ViewModel() {

    /**
     * The level is always fetched for the uid of the user currently held in UserConstants.
     */
    suspend fun getLevelInfo(): HttpResponse<LevelInfo> =
        AuditRepo.getInstance().getLevelInfo(UserConstants.getUserInfo().uid)

    suspend fun switchLevel(uid: String, courseLevel: Int): HttpResponse<Any> =
        AuditRepo.getInstance().switchLevel(uid, courseLevel)

    suspend fun editUserInfo(
        uid: String, nickname: String, firstLogin: Int, gender: Int, year: Int, month: Int,
        file: File?, userLevel: Int, ageStage: Int
    ): HttpResponse<UserEditResponseData> {
        return LoginRepo.getInstance().editUserInfo(
            uid, nickname, firstLogin, gender, year, month, file, userLevel, ageStage
        )
    }

    /**
     * The stage comes from the year difference to the stored birth year, adjusted by month. For
     * example, age 4 with monthInterval -2 gives 3.
     */
    fun checkAgeToAgeStage(): Int {
        val userInfo = UserConstants.getUserInfo()
        val c = Calendar.getInstance()
        val age: Int = c.get(Calendar.YEAR) - userInfo.year
        // Calendar.MONTH counts from zero, so this difference assumes userInfo.month uses the same
        // base.
        val monthInterval = c.get(Calendar.MONTH) - userInfo.month
        return when {
            age < 6 -> {
                // A birth year in the future gives a negative age, which also lands here and is
                // raised to 1.
                val stage = if (age > 0 && monthInterval < 0) {
                    age - 1
                } else {
                    age
                }
                // the youngest age stage is 1
                if (stage > 0) stage else 1
            }
            // At exactly 6, only the birth month matters, not today's date: months below 9 give 6,
            // and later months give 7.
            age == 6 -> {
                if (userInfo.month < 9) {
                    6
                } else {
                    7
                }
            }
            else -> {
                // From 7 up, the stage runs one ahead once the birth month is reached. For
                // example, age 8 with monthInterval 0 gives 9.
                if (monthInterval >= 0) {
                    age + 1
                } else {
                    age
                }
            }
        }
    }

    fun gotoHome() {
        ARouter.getInstance().build(RouterPath.getHomePath())
            .withString("url", UserConstants.userHomePageUrl).navigation()
    }
}
