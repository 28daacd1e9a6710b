/*
 * Fetches the mine page data for a user through the backend's Retrofit course API. It can also
 * build a mock page object by parsing a fixed JSON sample with Gson.
 */
package com.ixtavan.syrabex.confucianism.ui.home.fragment.mine.request

import com.ixtavan.ei.common.http.BackendService
import com.ixtavan.syrabex.confucianism.repo.RetrofitCourseApi
import com.ixtavan.syrabex.confucianism.ui.home.fragment.mine.dto.MineDataBean
import com.ixtavan.syrabex.confucianism.ui.home.fragment.mine.dto.MinePageDto
import com.ixtavan.network.http.respone.HttpResponse
import com.google.gson.Gson
import retrofit2.http.Field

object MineRequestUtil {


    /**
     * Asks BackendService for a RetrofitCourseApi service on every call, then suspends until
     * mineRequest returns the response for the given uid.
     */
    suspend fun mineRequest(
        @Field("uid") uid: String
    ): HttpResponse<MineDataBean> = BackendService.getInstance()
        .createService(RetrofitCourseApi::class.java)
        .mineRequest(uid)


    /**
     * 获取模拟数据模拟
     */
    fun mockMineData(): MinePageDto {
        val gson = Gson()
        // A new Gson is made per call, and fromJson throws if the sample text is not valid JSON.
        return gson.fromJson(string, MinePageDto::class.java)
    }

    /**
     * Sample response with code "0" and data holding buyNum "0" and learnDays 10, in the shape
     * MinePageDto is parsed into.
     */
    val string = """{
  "code": "0",
  "data": {
    "buyNum": "0",
    "learnDays": 10
  },
  "msg": "SUCESS",
  "time": 1702014733,
  "reqAction": "",
  "rid": "",
  "uid": ""
}"""

}
