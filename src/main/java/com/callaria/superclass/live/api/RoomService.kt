/*
 * Declares the live room's backend calls: quiz answer status, supplement-answer flag, whole-room
 * and small-room rank lists, class report, coin award, energy settlement, exit-room statistics,
 * roster and screenshot uploads. Each of the ten is a suspend POST that sends its param bean as a
 * JSON body and returns a Result wrapper. Four of them (the supplement flag, exit-room, roster and
 * screenshot calls) return Result<Any>, so only the wrapper is typed. The two rank-list calls
 * share RankListParam and RankListData and differ only in path.
 */
package com.callaria.superclass.live.api

import com.baijiahulian.live.ui.logic.model.AddCoinData
import com.baijiahulian.live.ui.logic.model.AddCoinParam
import com.baijiahulian.live.ui.logic.model.ClazzReportData
import com.baijiahulian.live.ui.logic.model.ClazzReportParam
import com.baijiahulian.live.ui.logic.model.EnergySettlementData
import com.baijiahulian.live.ui.logic.model.EnergySettlementParam
import com.baijiahulian.live.ui.logic.model.QuizListData
import com.baijiahulian.live.ui.logic.model.QuizListParam
import com.baijiahulian.live.ui.logic.model.QuizReportParam
import com.callaria.superclass.live.api.bean.RankListData
import com.callaria.superclass.live.api.bean.param.ExitRoomParam
import com.callaria.superclass.live.api.bean.param.RankListParam
import com.callaria.superclass.live.api.bean.param.RosterReportParam
import com.callaria.superclass.live.api.bean.param.SaveScreenshotListParam
import com.callaria.superclass.network.retrofit.Result
import retrofit2.http.Body
import retrofit2.http.POST

interface RoomService {
    /**
     * 查询答题情况
     */
    @POST("/live/data/pushPullMerge/getQuestionListAnswerStatus")
    suspend fun getQuestionListAnswerStatus(@Body params: QuizListParam): Result<QuizListData>

    /**
     * 上报补充答案标记
     */
    @POST("/live/data/pushPullMerge/reportSupplementAnswerFlag")
    suspend fun reportSupplementAnswerFlag(@Body params: QuizReportParam): Result<Any>

    /**
     * 刷新排行榜
     */
    @POST("/PKRankList/pkRankList")
    suspend fun fetchRankList(@Body params: RankListParam): Result<RankListData>

    /**
     * 刷新小房间排行榜
     */
    @POST("/PKRankList/pkRankListForSmallRoom")
    suspend fun fetchSmallRoomRankList(@Body params: RankListParam): Result<RankListData>

    /**
     *  获取课堂报告数据
     */
    @POST("/live/data/student/incentive/classreport")
    suspend fun clazzReportData(@Body params: ClazzReportParam): Result<ClazzReportData>

    /**
     *  按类型增加金币
     */
    @POST("/live/coin/addCoinByTypeForStudent")
    suspend fun addCoinByType(@Body params: AddCoinParam): Result<AddCoinData>

    /**
     *  能量结算
     */
    @POST("/live/energy/student/settlement")
    suspend fun energySettlement(@Body params: EnergySettlementParam): Result<EnergySettlementData>

    /**
     * 退出教室统计
     */
    @POST("/live/zplan/exitRoom")
    suspend fun exitRoomStatistics(@Body params: ExitRoomParam): Result<Any>

    /**
     * 上报花名册
     */
    @POST("/live/data/teacher/smallClass/roster/report")
    suspend fun rosterReport(@Body params: RosterReportParam): Result<Any>

    /**
     * 上报截图数据
     */
    @POST("/live/data/screenshot/save")
    suspend fun saveScreenshot(@Body params: SaveScreenshotListParam): Result<Any>
}
