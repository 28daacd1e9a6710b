package com.callaria.superclass.homework.listenvoicecorner.api

import com.callaria.superclass.homework.listenvoicecorner.bean.GradeListBean
import com.callaria.superclass.homework.listenvoicecorner.bean.GradeReq
import com.callaria.superclass.homework.listenvoicecorner.bean.ListenAnalysisReq
import com.callaria.superclass.homework.listenvoicecorner.bean.ListenQuestionInfoBean
import com.callaria.superclass.homework.listenvoicecorner.bean.ListenQuestionReq
import com.callaria.superclass.homework.listenvoicecorner.bean.ListenQuestionSubmitReq
import com.callaria.superclass.homework.listenvoicecorner.bean.PracticeListBean
import com.callaria.superclass.homework.listenvoicecorner.bean.PracticeListReq
import com.callaria.superclass.network.retrofit.Result
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 听说闯关网络接口
 */
interface ListenPracticeApiService {
    //获取年级列表
    @POST("/hearSpeak/getGradeList")
    fun getGradeList(@Body parameters: GradeReq): Observable<Result<GradeListBean>>

    //获取练习列表
    @POST("/hearSpeak/getPracticeList")
    fun getPracticeList(@Body parameters: PracticeListReq): Observable<Result<PracticeListBean>>

    //获取具体题目内容
    @POST("/hearSpeak/getQuestionInfo")
    fun getQuestionInfo(@Body parameters: ListenQuestionReq): Observable<Result<ListenQuestionInfoBean>>

    //获取题目分析信息
    @POST("/hearSpeak/getQuestionAnalysis")
    fun getQuestionAnalysis(@Body parameters: ListenAnalysisReq): Observable<Result<ListenQuestionInfoBean>>

    //提交题目结果
    @POST("/hearSpeak/submitQuestion")
    fun submitQuestion(@Body parameters: ListenQuestionSubmitReq): Observable<Result<Any>>
}
