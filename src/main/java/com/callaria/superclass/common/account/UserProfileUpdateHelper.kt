/*
 * Syncs the grade and identity from the server profile into local storage at most once per user
 * id. A boolean in the common MMKV store, keyed by the prefix plus the user id, records a
 * completed sync. It is written as soon as a Success arrives, before the values are stored. A null
 * sid skips the request and leaves the flag unset. Any exception is printed and swallowed, so the
 * caller never sees a failure.
 */
package com.callaria.superclass.common.account

import com.callaria.superclass.base.storage.v2.Storage
import com.callaria.superclass.network.retrofit.APIFactory
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.network.retrofit.kotlin.apiCall

object UserProfileUpdateHelper {

    private const val SYNCED_USER_PROFILE_KEY = "synced_user_profile"

    private val userProfileUpdateHelperService by lazy {
        APIFactory.getMoshiApiService(UserProfileUpdateHelperService::class.java)
    }

    suspend fun updateProfile(userId: String?, sid: String?) {
        // A null userId yields the key prefix followed by "null", so all null ids share one flag.
        val isSynced = Storage.getCommonMMKV().getBoolean(SYNCED_USER_PROFILE_KEY + userId, false)
        if (isSynced) return

        if (sid != null) {
            try {
                val userProfileResult = apiCall {
                    userProfileUpdateHelperService.getUserProfile(sid)
                }

                if (userProfileResult is Success<*>) {

                    Storage.getCommonMMKV().putBoolean(SYNCED_USER_PROFILE_KEY + userId, true)

                    (userProfileResult.data as UserProfile).apply {
                        // Names come from the local tables, and getGradeString may first fill the
                        // grade cache from GlobalData.
                        gradeName = getGradeString(grade)
                        identityName = getIdentityName(identityId)
                        storeIdentityInfo(identityId, identityName)
                        storeGradeInfo(grade, gradeName)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
