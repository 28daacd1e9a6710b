/*
 * Retrofit endpoint returning the user profile for the given sid query value, wrapped in Result
 * with a nullable profile.
 */
package com.callaria.superclass.common.account

import com.callaria.superclass.network.retrofit.Result

import retrofit2.http.GET
import retrofit2.http.Query

interface UserProfileUpdateHelperService {

    @GET("/v1/user/profile")
    suspend fun getUserProfile(@Query("sid") sid: String): Result<UserProfile?>
}
