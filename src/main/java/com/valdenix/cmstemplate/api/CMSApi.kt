/*
 * Holds one lazily built instance of each network service interface, plus the Moshi adapter
 * factories that decode CMS page modules. Each module's JSON carries a moduleCode field, and the
 * polymorphic factories read it to pick the CMSBaseTemplateData subtype registered for that code.
 * Codes they do not know fall back to the shared CMSUnknownTemplate object. pageService decodes
 * with the full registry and flashService with a six-code flash-learning subset; every other
 * service gets no adapter factory from this object. Reading CMSApi does not itself create any
 * service or factory.
 */
package com.valdenix.cmstemplate.api

import com.valdenix.cmstemplate.api.model.AdTemplateData
import com.valdenix.cmstemplate.api.model.BookListTemplateData
import com.valdenix.cmstemplate.api.model.CMSBaseTemplateData
import com.valdenix.cmstemplate.api.model.CMSTemplateCode
import com.valdenix.cmstemplate.api.model.CMSUnknownTemplate
import com.valdenix.cmstemplate.api.model.ConsultantListTemplateData
import com.valdenix.cmstemplate.api.model.ExamRemindTemplateData
import com.valdenix.cmstemplate.api.model.ExerciseTemplateData
import com.valdenix.cmstemplate.api.model.ExerciseTopicTemplateData
import com.valdenix.cmstemplate.api.model.FlashLearnClazzLessonListTemplateData
import com.valdenix.cmstemplate.api.model.FlashLearnClazzLessonTemplateData
import com.valdenix.cmstemplate.api.model.FlashLearnHomeDataTemplateData
import com.valdenix.cmstemplate.api.model.FlashLearnRecoCoursesTemplateData
import com.valdenix.cmstemplate.api.model.HorScrollTemplateData
import com.valdenix.cmstemplate.api.model.InfoCardTemplateData
import com.valdenix.cmstemplate.api.model.InformationTemplateData
import com.valdenix.cmstemplate.api.model.MineChipTemplateData
import com.valdenix.cmstemplate.api.model.MineMenuTemplateData
import com.valdenix.cmstemplate.api.model.MineNPSTemplateData
import com.valdenix.cmstemplate.api.model.MockExamTemplateData
import com.valdenix.cmstemplate.api.model.OpusTemplateData
import com.valdenix.cmstemplate.api.model.PassExamCardTemplateData
import com.valdenix.cmstemplate.api.model.PsychologyTestTemplateData
import com.valdenix.cmstemplate.api.model.RealExamTemplateData
import com.valdenix.cmstemplate.api.model.RecommendListTemplateData
import com.valdenix.cmstemplate.api.model.SubjectV2ConsultModuleTemplateData
import com.valdenix.cmstemplate.api.model.SubjectV2CourseModuleTemplateData
import com.valdenix.cmstemplate.api.model.SubjectV2TeacherModuleTemplateData
import com.valdenix.cmstemplate.api.model.TileTemplateData
import com.valdenix.cmstemplate.api.model.TofuBlockTemplateData
import com.valdenix.cmstemplate.api.model.TreasureToolTemplateData
import com.callaria.superclass.network.retrofit.APIFactory
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory

/**
 * Singleton reached through its properties. Each lazy below uses Kotlin's default synchronized
 * mode, so concurrent first reads still build a given service or factory once and then reuse it.
 */
object CMSApi {

    /**
     * Maps 37 moduleCode labels onto subtypes, and several labels share one class; for example,
     * seven go to AdTemplateData. Moshi requires labels to be unique, so two CMSTemplateCode
     * entries with equal codes would throw IllegalArgumentException the first time this is read.
     * When writing JSON, Moshi uses the first label registered for the value's class, so an
     * AdTemplateData parsed from a KING_KONG module is written back with the AD_BANNER code.
     * Unknown codes decode to CMSUnknownTemplate, but a module with no moduleCode field still
     * fails with JsonDataException.
     */
    val configPolymorphicFactory: PolymorphicJsonAdapterFactory<CMSBaseTemplateData> by lazy {
        // 定义根 model 对象与 tag, tag字段名叫moduleCode
        // 注册: 例如 tag > TILE  对应的 model 是 TileTemplateData，这条数据绑定到 TileTemplateData 的实例中
        // 还多了 AD_BANNER 和 KING_KONG 等也绑定的到 AdTemplateData 实例中。
        // 若 tag 未注册，解析返回的是 defaultValue 代表的实例。
        PolymorphicJsonAdapterFactory.of(CMSBaseTemplateData::class.java, "moduleCode")
            .withSubtype(TileTemplateData::class.java, CMSTemplateCode.TILE.code)
            .withSubtype(AdTemplateData::class.java, CMSTemplateCode.AD_BANNER.code)
            .withSubtype(AdTemplateData::class.java, CMSTemplateCode.AD_CAPSULE.code)
            .withSubtype(AdTemplateData::class.java, CMSTemplateCode.KING_KONG.code)
            .withSubtype(AdTemplateData::class.java, CMSTemplateCode.AD_LIVE.code)
            .withSubtype(MineChipTemplateData::class.java, CMSTemplateCode.MINE_CHIP.code)
            .withSubtype(MineMenuTemplateData::class.java, CMSTemplateCode.MINE_MENU_CORE.code)
            .withSubtype(MineMenuTemplateData::class.java, CMSTemplateCode.MINE_MENU_REGULAR.code)
            .withSubtype(MineNPSTemplateData::class.java, CMSTemplateCode.MINE_NPS.code)
            .withSubtype(InformationTemplateData::class.java, CMSTemplateCode.INFORMATION.code)
            .withSubtype(
                ExamRemindTemplateData::class.java,
                CMSTemplateCode.EXAM_REMINDER.code
            )
            .withSubtype(ExerciseTemplateData::class.java, CMSTemplateCode.SPECIAL_EXERCISES.code)
            .withSubtype(HorScrollTemplateData::class.java, CMSTemplateCode.HOR_SCROLL.code)
            .withSubtype(AdTemplateData::class.java, CMSTemplateCode.HOR_AD_SCROLL.code)
            .withSubtype(TofuBlockTemplateData::class.java, CMSTemplateCode.TOFU_BLOCK.code)
            .withSubtype(MockExamTemplateData::class.java, CMSTemplateCode.MOCK_EXAM.code)
            .withSubtype(
                ExerciseTopicTemplateData::class.java,
                CMSTemplateCode.EXERCISE_TOPIC.code
            )
            .withSubtype(
                PsychologyTestTemplateData::class.java,
                CMSTemplateCode.PSYCHOLOGY_TEST.code
            )
            .withSubtype(
                TreasureToolTemplateData::class.java,
                CMSTemplateCode.TREASURE_TOOL.code
            )
            .withSubtype(RealExamTemplateData::class.java, CMSTemplateCode.REAL_EXAM.code)
            .withSubtype(OpusTemplateData::class.java, CMSTemplateCode.OPUS_LIST.code)
            .withSubtype(InfoCardTemplateData::class.java, CMSTemplateCode.INFO_CARD.code)
            .withSubtype(
                ConsultantListTemplateData::class.java,
                CMSTemplateCode.CONSULTANT_LIST.code
            )
            .withSubtype(
                RecommendListTemplateData::class.java,
                CMSTemplateCode.RECOMMEND_LIST.code
            )
            .withSubtype(BookListTemplateData::class.java, CMSTemplateCode.BOOK.code)
            .withSubtype(PassExamCardTemplateData::class.java, CMSTemplateCode.PASS_EXAM.code)
            .withSubtype(
                FlashLearnHomeDataTemplateData::class.java,
                CMSTemplateCode.FLASH_LEARN_HOME_DATA.code
            )
            .withSubtype(
                FlashLearnHomeDataTemplateData::class.java,
                CMSTemplateCode.FLASH_LEARN_HOME_OUTLINE_DATA.code
            )
            .withSubtype(
                FlashLearnRecoCoursesTemplateData::class.java,
                CMSTemplateCode.FLASH_LEARN_RECOMMEND_COURSES.code
            )
            .withSubtype(
                FlashLearnRecoCoursesTemplateData::class.java,
                CMSTemplateCode.FLASH_LEARN_RECOMMEND_OUTLINE_COURSES.code
            )
            .withSubtype(
                FlashLearnClazzLessonTemplateData::class.java,
                CMSTemplateCode.FLASH_LEARN_CLAZZ_BASE.code
            )
            .withSubtype(
                FlashLearnClazzLessonListTemplateData::class.java,
                CMSTemplateCode.FLASH_LEARN_CLAZZ_LIST.code
            )
            .withSubtype(
                AdTemplateData::class.java,
                CMSTemplateCode.FLASH_LEARN_ACTIVITY_BANNER.code
            )
            .withSubtype(
                AdTemplateData::class.java,
                CMSTemplateCode.FLASH_LEARN_AD_BANNER.code
            )
            .withSubtype(
                SubjectV2CourseModuleTemplateData::class.java,
                CMSTemplateCode.SUBJECT_V2_COURSE_MODULE.code
            )
            .withSubtype(
                SubjectV2TeacherModuleTemplateData::class.java,
                CMSTemplateCode.SUBJECT_V2_TEACHER_MODULE.code
            )
            .withSubtype(
                SubjectV2ConsultModuleTemplateData::class.java,
                CMSTemplateCode.SUBJECT_V2_CONSULT_CARD.code
            )
            .withDefaultValue(CMSUnknownTemplate)
    }

    /**
     * Private and used only by flashService. Its six flash-learning labels map to the same classes
     * as in configPolymorphicFactory, so both decode those modules identically. Any other code
     * becomes CMSUnknownTemplate here, including the two flash banner codes that the full factory
     * sends to AdTemplateData.
     */
    private val flashConfigPolymorphicFactory: PolymorphicJsonAdapterFactory<CMSBaseTemplateData> by lazy {
        // 注意：该实例与 configPolymorphicFactory 是兼容的关系。
        PolymorphicJsonAdapterFactory.of(CMSBaseTemplateData::class.java, "moduleCode")
            .withSubtype(
                FlashLearnClazzLessonTemplateData::class.java,
                CMSTemplateCode.FLASH_LEARN_CLAZZ_BASE.code
            )
            .withSubtype(
                FlashLearnRecoCoursesTemplateData::class.java,
                CMSTemplateCode.FLASH_LEARN_RECOMMEND_COURSES.code
            )
            .withSubtype(
                FlashLearnRecoCoursesTemplateData::class.java,
                CMSTemplateCode.FLASH_LEARN_RECOMMEND_OUTLINE_COURSES.code
            )
            .withSubtype(
                FlashLearnClazzLessonListTemplateData::class.java,
                CMSTemplateCode.FLASH_LEARN_CLAZZ_LIST.code
            )
            .withSubtype(
                FlashLearnHomeDataTemplateData::class.java,
                CMSTemplateCode.FLASH_LEARN_HOME_DATA.code
            )
            .withSubtype(
                FlashLearnHomeDataTemplateData::class.java,
                CMSTemplateCode.FLASH_LEARN_HOME_OUTLINE_DATA.code
            )
            .withDefaultValue(CMSUnknownTemplate)
    }

    /**
     * Reading this also forces configPolymorphicFactory to be built, because the factory is passed
     * in when the service is created.
     */
    val pageService: CMSPageService by lazy {
        // The factory goes in as a one-element JsonAdapter.Factory array, so any
        // CMSBaseTemplateData in this service's responses is resolved by its moduleCode.
        APIFactory.getMoshiApiService(
            CMSPageService::class.java,
            arrayOf<JsonAdapter.Factory>(configPolymorphicFactory)
        )
    }

    /**
     * Like the services below it, apart from flashService, this one is created without any adapter
     * factory from this object.
     */
    val adService: AdService by lazy {
        APIFactory.getMoshiApiService(AdService::class.java)
    }

    val informationService: InformationService by lazy {
        APIFactory.getMoshiApiService(InformationService::class.java)
    }

    /**
     * Each service property is its own lazy, so building this one does not create adService or any
     * other service.
     */
    val examRemindService: ExamRemindService by lazy {
        APIFactory.getMoshiApiService(ExamRemindService::class.java)
    }

    /**
     * 练习题 service
     */
    val exerciseService: ExerciseService by lazy {
        APIFactory.getMoshiApiService(ExerciseService::class.java)
    }

    /**
     * 练习题目 service
     */
    val exerciseTopicService: ExerciseTopicService by lazy {
        // Kept apart from exerciseService. In the registry, the SPECIAL_EXERCISES and
        // EXERCISE_TOPIC codes also map to different template classes.
        APIFactory.getMoshiApiService(ExerciseTopicService::class.java)
    }

    /**
     * 模考
     */
    val mockExamService: MockExamService by lazy {
        APIFactory.getMoshiApiService(MockExamService::class.java)
    }

    /**
     * 心理测试
     */
    val psyTestService: PsychologyTestService by lazy {
        // Its CMS module, PSYCHOLOGY_TEST, decodes into PsychologyTestTemplateData through
        // pageService's registry, while this service itself receives no adapter factory here.
        APIFactory.getMoshiApiService(PsychologyTestService::class.java)
    }

    /**
     * 消息列表
     */
    val noticeService: NoticeService by lazy {
        // Its notice responses are not tied to any moduleCode in the registries above.
        APIFactory.getMoshiApiService(NoticeService::class.java)
    }

    /**
     * 真题
     */
    val realExamService: RealExamService by lazy {
        APIFactory.getMoshiApiService(RealExamService::class.java)
    }

    /**
     * 作品 api
     */
    val opusService: OpusServices by lazy {
        APIFactory.getMoshiApiService(OpusServices::class.java)
    }

    /**
     * 资料
     */
    val materialService: MaterialService by lazy {
        // A separate interface and instance from learnMaterialService below; creating one does not
        // create the other.
        APIFactory.getMoshiApiService(MaterialService::class.java)
    }

    /**
     * 学习资料
     */
    val learnMaterialService: LearnMaterialService by lazy {
        APIFactory.getMoshiApiService(LearnMaterialService::class.java)
    }

    /**
     * 书籍信息
     */
    val bookService: BookService by lazy {
        // The BOOK module code decodes to BookListTemplateData on pageService, while this service
        // is built independently of that registry.
        APIFactory.getMoshiApiService(BookService::class.java)
    }

    /**
     * Uses the flash subset rather than the full registry, so responses from this service
     * recognise only the six flash module codes. A new flash module code decodes here only once it
     * is also registered in flashConfigPolymorphicFactory.
     */
    val flashService: FlashAIServices by lazy {
        // This is the only place the private factory is used, so it is first built when
        // flashService is first read.
        APIFactory.getMoshiApiService(
            FlashAIServices::class.java,
            arrayOf<JsonAdapter.Factory>(flashConfigPolymorphicFactory)
        )
    }
}
