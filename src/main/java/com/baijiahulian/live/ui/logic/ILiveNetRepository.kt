/*
 * Network operations for the live room: saving screenshots, reporting the roster, class reports,
 * adding coins, quiz status and supplementary quiz reports, and energy settlement. Four operations
 * are suspend functions, and all of them except addCoinByType have defaults that do nothing or
 * return null.
 */
package com.baijiahulian.live.ui.logic

import com.baijiahulian.live.ui.logic.model.AddCoinData
import com.baijiahulian.live.ui.logic.model.AddCoinParam
import com.baijiahulian.live.ui.logic.model.ClazzReportData
import com.baijiahulian.live.ui.logic.model.EnergySettlementData
import com.baijiahulian.live.ui.logic.model.EnergySettlementParam
import com.baijiahulian.live.ui.logic.model.QuizListData
import com.baijiahulian.live.ui.logic.model.QuizListParam
import com.baijiahulian.live.ui.logic.model.QuizReportParam

/**
 * Implementations must supply addCoinByType. Every other member is optional.
 */
interface ILiveNetRepository {

    /**
     * 保存截图
     */
    fun saveScreenshot(
        roomNumber: String?, clazzLessonNumber: String?
        , clazzNumber: String?, screenshotUrl: String?, sceneType: Int
    ) {

    }

    /**
     * 上报花名册
     */
    fun reportRoster(type: RosterTypeEnum, lessonNumber: String?, roomNumber: String?){}

    /**
     * 课程报告
     */
    suspend fun fetchClazzReport(roomNumber: String?, clazzLessonNumber: String?): ClazzReportData? {
        // With the default, callers always get null, so a null report must be handled as "no
        // report" and not only as a failed request.
        return null
    }

    /**
     * 加积分
     */
    suspend fun addCoinByType(param: AddCoinParam): AddCoinData?

    /**
     * 获取直播间随堂题状态
     */
    suspend fun fetchQuizListStatus(param: QuizListParam): QuizListData? {
        // Returns null by default, like the other fetches, so callers must handle a null status.
        return null
    }

    /**
     * 补充答题上报
     */
    suspend fun reportSupplementQuiz(param: QuizReportParam) {
    }

    /**
     * 获取能量结算
     */
    suspend fun fetchEnergySettlement(param: EnergySettlementParam): EnergySettlementData? {
        // Returns null by default, so callers must handle a missing settlement.
        return null
    }
}
