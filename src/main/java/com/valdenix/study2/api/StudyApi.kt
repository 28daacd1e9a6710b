/*
 * Exposes the study-center Retrofit services as lazily built singletons, mostly created the same
 * way. The BFF home-page service is also given a Moshi polymorphic factory. That factory reads
 * each module object's "moduleCode" field and maps the four known codes to their module info
 * subclasses. An unknown code yields the shared unknown-module value instead of throwing, so one
 * unrecognized module does not fail the whole response.
 */
package com.valdenix.study2.api

import com.valdenix.study2.allplan.apiservice.StudyAllPlanService
import com.valdenix.study2.history_learning.api_service.HistoryLearningService
import com.valdenix.study2.homepage.courselist.apiservice.StudyCenterApiService
import com.valdenix.study2.homepage.courselist2.apiservice.ClazzList2ApiService
import com.valdenix.study2.homepage.todayrecommend.apiservice.TodayRecommendApiService
import com.valdenix.study2.newhomepage.apiservice.StudyCenter2ApiService
import com.valdenix.study2.newhomepage.bean.ClazzListModuleInfo
import com.valdenix.study2.newhomepage.bean.StudyCenterBaseModuleInfo
import com.valdenix.study2.newhomepage.bean.StudyCenterModuleCodeEnum
import com.valdenix.study2.newhomepage.bean.StudyCenterUnknownModuleInfo
import com.valdenix.study2.newhomepage.bean.TodayGoalModuleInfo
import com.valdenix.study2.newhomepage.bean.TodayPlanModuleInfo
import com.valdenix.study2.newhomepage.bean.TodayRecommendModuleInfo
import com.callaria.superclass.network.retrofit.APIFactory
import com.callaria.superclass.pay.service.StudyCenterOrderService
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory

object StudyApi {

    val studyCenterService: StudyCenterApiService by lazy {
        APIFactory.getMoshiApiService(StudyCenterApiService::class.java)
    }

    /**
     * 今日推荐相关接口
     */
    internal val todayRecommendApiService: TodayRecommendApiService by lazy {
        APIFactory.getMoshiApiService(TodayRecommendApiService::class.java)
    }

    /**
     * 直播课列表相关接口
     */
    val clazzList2ApiService: ClazzList2ApiService by lazy {
        APIFactory.getMoshiApiService(ClazzList2ApiService::class.java)
    }


    /**
     * 全部课程接口相关
     */
    val studyAllPlanService: StudyAllPlanService by lazy {
        APIFactory.getMoshiApiService(StudyAllPlanService::class.java)
    }


    /**
     * 历史上课记录相关的接口
     */
    val historyLearningService: HistoryLearningService by lazy {
        APIFactory.getMoshiApiService(HistoryLearningService::class.java)
    }

    /**
     * 学习中心 bff接口
     */
    val studyCenterBffService: StudyCenter2ApiService by lazy {
        // This is the only service here built with an extra adapter factory array, which carries
        // the module polymorphic factory. Calling it before its declaration is fine, because this
        // lambda runs on first access, after the object has already created all its lazy
        // delegates.
        APIFactory.getMoshiApiService(
            StudyCenter2ApiService::class.java,
            arrayOf(getConfigPolymorphicFactory())
        )
    }

    /**
     *  订单相关
     */
    val studyCenterOrderService: StudyCenterOrderService by lazy {
        APIFactory.getMoshiApiService(StudyCenterOrderService::class.java)
    }

    /**
     * Labels come from StudyCenterModuleCodeEnum, so changing an enum's moduleCode changes which
     * JSON value selects which subtype. Moshi rejects two subtypes registered under the same
     * label.
     */
    private val configPolymorphicFactory: PolymorphicJsonAdapterFactory<StudyCenterBaseModuleInfo> by lazy {
        PolymorphicJsonAdapterFactory.of(
            StudyCenterBaseModuleInfo::class.java,
            "moduleCode"
        )
            .withSubtype(
                TodayRecommendModuleInfo::class.java,
                StudyCenterModuleCodeEnum.SECTION_CODE_RECOMMEND.moduleCode
            )
            .withSubtype(
                ClazzListModuleInfo::class.java,
                StudyCenterModuleCodeEnum.SECTION_CODE_CLAZZ_LIST.moduleCode
            )
            .withSubtype(
                TodayPlanModuleInfo::class.java,
                StudyCenterModuleCodeEnum.SECTION_CODE_PLAN.moduleCode
            )
            .withSubtype(
                TodayGoalModuleInfo::class.java,
                StudyCenterModuleCodeEnum.SECTION_CODE_GOAL.moduleCode
            )
            .withDefaultValue(StudyCenterUnknownModuleInfo)
    }

    /**
     * Internal accessor to the private factory; the first call builds it and later calls return
     * the same instance.
     */
    internal fun getConfigPolymorphicFactory(): PolymorphicJsonAdapterFactory<StudyCenterBaseModuleInfo> {
        return configPolymorphicFactory
    }

}
