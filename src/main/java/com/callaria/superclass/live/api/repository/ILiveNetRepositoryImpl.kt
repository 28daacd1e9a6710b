/*
 * Implements the live-room network repository by passing each request to RoomApi.roomService
 * through apiCall on the IO dispatcher. The suspend methods return the Success payload, or null
 * for any other result. reportRoster and saveScreenshot instead launch their request in a new
 * CoroutineScope and return at once, so the caller gets no outcome. Lesson, room and class numbers
 * the caller leaves null are filled from the LiveVerifyInformation singleton, and where a user id
 * is sent it is read from SignInUser, so both must be populated before these calls.
 */
package com.callaria.superclass.live.api.repository

import com.baijiahulian.live.ui.logic.ILiveNetRepository
import com.baijiahulian.live.ui.logic.RosterTypeEnum
import com.baijiahulian.live.ui.logic.model.AddCoinData
import com.baijiahulian.live.ui.logic.model.AddCoinParam
import com.baijiahulian.live.ui.logic.model.ClazzReportData
import com.baijiahulian.live.ui.logic.model.ClazzReportParam
import com.baijiahulian.live.ui.logic.model.EnergySettlementData
import com.baijiahulian.live.ui.logic.model.EnergySettlementParam
import com.baijiahulian.live.ui.logic.model.QuizListData
import com.baijiahulian.live.ui.logic.model.QuizListParam
import com.baijiahulian.live.ui.logic.model.QuizReportParam
import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.live.api.RoomApi
import com.callaria.superclass.live.api.bean.param.RosterReportParam
import com.callaria.superclass.live.api.bean.param.SaveScreenshotListParam
import com.callaria.superclass.live.api.bean.param.SaveScreenshotParam
import com.callaria.superclass.live.model.LiveVerifyInformation
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.network.retrofit.kotlin.apiCall
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ILiveNetRepositoryImpl : ILiveNetRepository {

    override suspend fun fetchQuizListStatus(param: QuizListParam): QuizListData? {
        return withContext(Dispatchers.IO) {
            val result = apiCall(false) {
                RoomApi.roomService.getQuestionListAnswerStatus(param)
            }
            // Any non-Success result, such as a failed request, is turned into null rather than
            // thrown, so callers must handle null.
            if (result is Success) {
                result.data
            } else {
                null
            }
        }
    }

    /**
     * Suspends until the report request finishes, but its result is not returned, so the caller
     * cannot tell success from failure.
     */
    override suspend fun reportSupplementQuiz(param: QuizReportParam) {
        withContext(Dispatchers.IO) {
            val result = apiCall(false) {
                RoomApi.roomService.reportSupplementAnswerFlag(param)
            }
            if (result is Success) {
                result.data
            } else {
                null
            }
        }
    }

    override fun reportRoster(type: RosterTypeEnum, lessonNumber: String?, roomNumber: String?) {
        val userId: String = SignInUser.getInstance().userId
        // With no empty-string fallback here, a null lessonId or roomNumber from the singleton is
        // passed on as is.
        val newLessonNumber = lessonNumber ?: LiveVerifyInformation.getInstance().lessonId
        val newRoomNumber = roomNumber ?: LiveVerifyInformation.getInstance().roomNumber
        val rosterReportParam = RosterReportParam(
            userId,
            newLessonNumber,
            newRoomNumber,
            type.type.toString()
        )
        // The scope is not tied to any lifecycle, so the request keeps running after the caller
        // returns, and nothing waits for it. apiCall is called here without the false argument
        // that the suspend methods pass.
        CoroutineScope(Dispatchers.IO).launch {
            apiCall {
                RoomApi.roomService.rosterReport(rosterReportParam)
            }
        }
    }

    override suspend fun addCoinByType(param: AddCoinParam): AddCoinData? {
        return withContext(Dispatchers.IO) {
            val result = apiCall(false) {
                RoomApi.roomService.addCoinByType(param)
            }
            if (result is Success) {
                result.data
            } else {
                null
            }
        }
    }

    override fun saveScreenshot(
        roomNumber: String?,
        clazzLessonNumber: String?,
        clazzNumber: String?,
        screenshotUrl: String?,
        sceneType: Int
    ) {
        val uid = SignInUser.getInstance().userId
        // Each value is taken from the argument first, then from the singleton, then "". For
        // example, a null clazzLessonNumber with a null lessonId yields "".
        val newLessonNumber = clazzLessonNumber ?: LiveVerifyInformation.getInstance().lessonId ?: ""
        val newRoomNumber = roomNumber ?: LiveVerifyInformation.getInstance().roomNumber ?: ""
        val newClassNumber = clazzNumber ?: LiveVerifyInformation.getInstance().clazzNumber ?: ""
        val saveScreenshotParam = SaveScreenshotParam(
            uid,
            newLessonNumber,
            newRoomNumber,
            newClassNumber,
            screenshotUrl ?: "",
            sceneType.toString()
        )
        // The endpoint takes a list, so the single screenshot is wrapped in a one-element list.
        val saveScreenshotListParam = SaveScreenshotListParam(
            listOf(
                saveScreenshotParam
            )
        )
        CoroutineScope(Dispatchers.IO).launch {
            apiCall {
                RoomApi.roomService.saveScreenshot(saveScreenshotListParam)
            }
        }
    }

    override suspend fun fetchEnergySettlement(param: EnergySettlementParam): EnergySettlementData? {
        val uid = SignInUser.getInstance().userId
        // Writes into the caller's param object before the request, replacing any userId it
        // already held.
        param.userId = uid
        return withContext(Dispatchers.IO) {
            val result = apiCall(false) {
                RoomApi.roomService.energySettlement(param)
            }
            if (result is Success) {
                result.data
            } else {
                null
            }
        }
    }

    override suspend fun fetchClazzReport(
        roomNumber: String?,
        clazzLessonNumber: String?
    ): ClazzReportData? {
        val uid = SignInUser.getInstance().userId
        val lessonId = clazzLessonNumber ?: LiveVerifyInformation.getInstance().lessonId ?: ""
        // The value named clazzNumber is the room number, not LiveVerifyInformation's clazzNumber.
        // It fills the second slot of ClazzReportParam, after the user id and before the lesson
        // id.
        val clazzNumber = roomNumber ?: LiveVerifyInformation.getInstance().roomNumber ?: ""
        val param = ClazzReportParam(uid, clazzNumber, lessonId)
        return withContext(Dispatchers.IO) {
            val result = apiCall(false) {
                RoomApi.roomService.clazzReportData(param)
            }
            if (result is Success) {
                result.data
            } else {
                null
            }
        }
    }

}
