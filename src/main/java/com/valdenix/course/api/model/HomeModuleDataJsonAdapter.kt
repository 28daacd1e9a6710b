/*
 * Converts HomeModuleData to and from JSON through Moshi. fromJson walks the object's keys and
 * matches each against options. It decodes each value with one of the per-type adapters built in
 * the constructor, rejects explicit nulls, and clears a bit in mask0 or mask1 for each key it
 * sees. When every key was seen it calls the primary constructor; otherwise it passes the values
 * and both masks to Kotlin's defaults constructor through reflection, so absent keys take their
 * declared defaults. toJson writes every property back under the same JSON keys, and the only
 * state kept between calls is the cached reflective constructor in constructorRef.
 */
package com.valdenix.course.api.model

import com.valdenix.course.data.Moment
import com.valdenix.course.data.RecommendPoster
import com.valdenix.coursedata.api.model.Course
import com.valdenix.coursedata.api.model.RecommendCardData
import com.callaria.superclass.common.course.bean.RequestCourseType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

/**
 * All nested adapters are requested from the given Moshi once, while this adapter is constructed,
 * and are then shared by every fromJson and toJson call. The third argument to each moshi.adapter
 * call is a name Moshi puts in its error message if it cannot find an adapter for the type, so
 * such a failure surfaces when this adapter is built rather than on a later read.
 */
@Suppress("DEPRECATION")
class HomeModuleDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HomeModuleData>() {
    /**
     * Each name's position is both the index selectName returns and the mask bit its branch
     * clears. Indices 0 to 31 go to mask0, and 32 to 37 go to bits 0 to 5 of mask1. Inserting or
     * reordering a name means renumbering the when branches, the bit constants and the check after
     * endObject together. Several keys fill a differently named property: "recommendVOList" →
     * recommendList, "data" → prepareCourseDataInfo, "adVoList" → limitedTimeOffers,
     * "newComerModule" → newPeopleModule, "isTeenagerTimeLimit" → isTeenager, "isEdu" →
     * eduRockGroup, "headTitleIconUrl" → eduHeadTitleIconUrl, "channelList" → homePageTabList.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("adList", "cardList",
        "porcelainList", "sectionTitle", "bottomTitle", "courseList", "hasMore", "total", "type",
        "courseBigCard", "append", "lastId", "lastType", "recommendVOList",
        "materialObjectInfoList", "lastPageInfo", "data",
        "teacherHallList", "adVoList", "moments", "recommendPosters", "recommendMoments",
        "remainingTime", "moreBrilliantUrl", "pageType", "activityId", "newComerModule",
        "clockInRecordList", "circleList", "record", "isTeenagerTimeLimit",
        "isTeenagerPublishLimit", "isEdu", "headTitleIconUrl", "channelList",
        "homePageLastSelectedTabId", "isShow", "systemClassCurrentType")

    /**
     * List adapters are built with Types.newParameterizedType so the element type is kept; a plain
     * List::class.java would lose HomeAdInfo and leave Moshi decoding the elements as generic
     * maps.
     */
    private val listOfHomeAdInfoAdapter: JsonAdapter<List<HomeAdInfo>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, HomeAdInfo::class.java), emptySet(),
            "adList")

    private val listOfHomeKingKongCardDataAdapter: JsonAdapter<List<HomeKingKongCardData>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, HomeKingKongCardData::class.java),
            emptySet(), "cardList")

    private val listOfHomePorcelainInfoAdapter: JsonAdapter<List<HomePorcelainInfo>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, HomePorcelainInfo::class.java),
            emptySet(), "porcelainList")

    /**
     * Shared by all nine String keys: sectionTitle, bottomTitle, lastId, remainingTime,
     * moreBrilliantUrl, activityId, record, headTitleIconUrl and homePageLastSelectedTabId. The
     * "sectionTitle" label only names the first of them.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "sectionTitle")

    private val listOfCourseAdapter: JsonAdapter<List<Course>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Course::class.java), emptySet(),
            "courseList")

    /**
     * Built for the primitive boolean type and shared by the six Boolean keys hasMore, append,
     * isTeenagerTimeLimit, isTeenagerPublishLimit, isEdu and isShow.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "hasMore")

    /**
     * Primitive int adapter shared by total, lastType and pageType.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "total")

    /**
     * Used for both "type" and "systemClassCurrentType", so any change to how RequestCourseType is
     * read affects both keys.
     */
    private val requestCourseTypeAdapter: JsonAdapter<RequestCourseType> =
        moshi.adapter(RequestCourseType::class.java, emptySet(), "type")

    /**
     * Decodes a single Course object for "courseBigCard", while listOfCourseAdapter decodes the
     * "courseList" array of the same type.
     */
    private val courseAdapter: JsonAdapter<Course> =
        moshi.adapter(Course::class.java, emptySet(), "courseBigCard")

    /**
     * The label is the Kotlin property recommendList, but the JSON key this adapter serves is
     * "recommendVOList".
     */
    private val listOfRecommendCardDataAdapter: JsonAdapter<List<RecommendCardData>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, RecommendCardData::class.java),
            emptySet(), "recommendList")

    private val listOfMaterialItemDataAdapter: JsonAdapter<List<MaterialItemData>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, MaterialItemData::class.java),
            emptySet(), "materialObjectList")

    /**
     * Values in this map are decoded by Moshi's object adapter into plain JSON types, so nested
     * objects arrive as maps, arrays as lists and every number as a Double.
     */
    private val mapOfStringAnyAdapter: JsonAdapter<Map<String, Any?>> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
            emptySet(), "lastPageInfo")

    /**
     * Decodes the object found under the JSON key "data", not under a key named after the
     * property.
     */
    private val prepareCourseDataInfoAdapter: JsonAdapter<PrepareCourseDataInfo> =
        moshi.adapter(PrepareCourseDataInfo::class.java, emptySet(), "prepareCourseDataInfo")

    private val listOfTeacherHallDataInfoAdapter: JsonAdapter<List<TeacherHallDataInfo>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, TeacherHallDataInfo::class.java),
            emptySet(), "teacherHallList")

    private val listOfLimitedTimeOfferDataAdapter: JsonAdapter<List<LimitedTimeOfferData>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, LimitedTimeOfferData::class.java),
            emptySet(), "limitedTimeOffers")

    /**
     * Reused for both "moments" and "recommendMoments", which share the element type Moment.
     */
    private val listOfMomentAdapter: JsonAdapter<List<Moment>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Moment::class.java),
            emptySet(), "moments")

    private val listOfRecommendPosterAdapter: JsonAdapter<List<RecommendPoster>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, RecommendPoster::class.java),
            emptySet(), "recommendPosters")

    private val listOfNewPeopleBaseDataAdapter: JsonAdapter<List<NewPeopleBaseData>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, NewPeopleBaseData::class.java),
            emptySet(), "newPeopleModule")

    /**
     * Serves "clockInRecordList". Like every list adapter here, it accepts an empty array as an
     * empty list; only a JSON null for the whole list is rejected, by the branch that uses it.
     */
    private val listOfClockInRecordCardAdapter: JsonAdapter<List<ClockInRecordCard>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ClockInRecordCard::class.java),
            emptySet(), "clockInRecordList")

    private val listOfCircleInfoAdapter: JsonAdapter<List<CircleInfo>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, CircleInfo::class.java),
            emptySet(), "circleList")

    /**
     * Serves the "channelList" key, which fills the homePageTabList property.
     */
    private val listOfHomePageTabAdapter: JsonAdapter<List<HomePageTab>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, HomePageTab::class.java),
            emptySet(), "homePageTabList")

    @Volatile
    private var constructorRef: Constructor<HomeModuleData>? = null

    /**
     * The builder's capacity of 36 equals the result's length: 21 characters for
     * "GeneratedJsonAdapter(", 14 for "HomeModuleData" and 1 for the closing parenthesis.
     */
    override fun toString(): String =
        StringBuilder(36).apply {
            append("GeneratedJsonAdapter(").append("HomeModuleData").append(')')
        }.toString()

    /**
     * The unchecked casts are needed when the nullable locals are narrowed to the constructor's
     * generic parameter types, such as List<HomeAdInfo>.
     */
    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): HomeModuleData {
        // Reference-type locals start as null. A null here reaches construction only when its key
        // was absent, and in that case its mask bit is still set, so the value passed is ignored.
        var adList: List<HomeAdInfo>? = null
        var cardList: List<HomeKingKongCardData>? = null
        var porcelainList: List<HomePorcelainInfo>? = null
        var sectionTitle: String? = null
        var bottomTitle: String? = null
        var courseList: List<Course>? = null
        // Primitive-backed locals start at false or 0 instead of null. When the key is absent the
        // defaults constructor ignores this value, but Constructor.newInstance still has to unbox
        // it into a boolean or int parameter, and a null would make that call fail.
        var hasMore: Boolean? = false
        var total: Int? = 0
        var type: RequestCourseType? = null
        var courseBigCard: Course? = null
        var append: Boolean? = false
        var lastId: String? = null
        var lastType: Int? = 0
        var recommendList: List<RecommendCardData>? = null
        var materialObjectList: List<MaterialItemData>? = null
        var lastPageInfo: Map<String, Any?>? = null
        var prepareCourseDataInfo: PrepareCourseDataInfo? = null
        var teacherHallList: List<TeacherHallDataInfo>? = null
        var limitedTimeOffers: List<LimitedTimeOfferData>? = null
        var moments: List<Moment>? = null
        var recommendPosters: List<RecommendPoster>? = null
        var recommendMoments: List<Moment>? = null
        var remainingTime: String? = null
        var moreBrilliantUrl: String? = null
        var pageType: Int? = 0
        var activityId: String? = null
        var newPeopleModule: List<NewPeopleBaseData>? = null
        var clockInRecordList: List<ClockInRecordCard>? = null
        var circleList: List<CircleInfo>? = null
        var record: String? = null
        var isTeenagerTimeLimit: Boolean? = false
        var isTeenagerPublishLimit: Boolean? = false
        var isEdu: Boolean? = false
        var headTitleIconUrl: String? = null
        var channelList: List<HomePageTab>? = null
        var homePageLastSelectedTabId: String? = null
        var isShow: Boolean? = false
        var systemClassCurrentType: RequestCourseType? = null

        // mask0 / mask1 每一位对应一个字段，读到该字段时清除对应位
        var mask0 = 0.inv()
        // mask0 covers option indices 0 to 31 and mask1 covers indices 32 to 37; a key that never
        // appears leaves its bit set. For example, a body with every key except "isEdu" ends with
        // mask0 == 0 and mask1 == 0xFFFFFFC1, so it takes the reflective path below.
        var mask1 = 0.inv()

        // Throws if the next token is not the start of an object, so an array or scalar body fails
        // before any field is read.
        reader.beginObject()
        while (reader.hasNext()) { // 开始读取Json 数据中所有的字段，使用[selectName]初步过滤，然后按照顺序读取
            // selectName returns the index of the matching entry in options, or -1 when the key is
            // not one of the 38 names. The returned index picks the branch, and with it the
            // adapter and the mask bit.
            when (reader.selectName(options)) {
                -1 -> {
                    // The value must be skipped as well as the name, or the next selectName call
                    // would find a value where it expects a key.
                    reader.skipName() // 跳过意料之外的字段，不影响后续的读取
                    reader.skipValue()
                }

                0 -> {
                    // Each branch follows the same steps: decode with the type's adapter, reject
                    // null, then clear the bit equal to the option index. The null check comes
                    // first, so a key holding a JSON null throws before its bit is cleared, and
                    // the read fails instead of falling back to a default.
                    adList = listOfHomeAdInfoAdapter.fromJson(reader)
                    if (adList == null) {
                        throw Util.unexpectedNull("adList", "adList", reader)
                    }
                    mask0 = mask0 and 0b1.inv()                 // 第一位为 0，其他位 不变，
                }

                1 -> {
                    cardList = listOfHomeKingKongCardDataAdapter.fromJson(reader)
                    if (cardList == null) {
                        throw Util.unexpectedNull("cardList", "cardList", reader)
                    }
                    mask0 = mask0 and 0b10.inv()            // 第二位为0， 其他位不变
                }

                2 -> {
                    porcelainList = listOfHomePorcelainInfoAdapter.fromJson(reader)
                    if (porcelainList == null) {
                        throw Util.unexpectedNull("porcelainList", "porcelainList", reader)
                    }
                    mask0 = mask0 and 0b100.inv()
                }

                3 -> {
                    sectionTitle = stringAdapter.fromJson(reader)
                    if (sectionTitle == null) {
                        throw Util.unexpectedNull("sectionTitle", "sectionTitle", reader)
                    }
                    mask0 = mask0 and 0b1000.inv()
                }

                4 -> {
                    bottomTitle = stringAdapter.fromJson(reader)
                    if (bottomTitle == null) {
                        throw Util.unexpectedNull("bottomTitle", "bottomTitle", reader)
                    }
                    mask0 = mask0 and 0b10000.inv()
                }

                5 -> {
                    courseList = listOfCourseAdapter.fromJson(reader)
                    if (courseList == null) {
                        throw Util.unexpectedNull("courseList", "courseList", reader)
                    }
                    mask0 = mask0 and 0b100000.inv()
                }

                6 -> {
                    hasMore = booleanAdapter.fromJson(reader)
                    if (hasMore == null) {
                        throw Util.unexpectedNull("hasMore", "hasMore", reader)
                    }
                    mask0 = mask0 and 0b1000000.inv()
                }

                7 -> {
                    // total is an Int, so the reader rejects a number that has a fraction or does
                    // not fit in an int.
                    total = intAdapter.fromJson(reader)
                    if (total == null) {
                        throw Util.unexpectedNull("total", "total", reader)
                    }
                    mask0 = mask0 and 0b10000000.inv()
                }

                8 -> {
                    type = requestCourseTypeAdapter.fromJson(reader)
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                    mask0 = mask0 and 0b100000000.inv()
                }

                9 -> {
                    courseBigCard = courseAdapter.fromJson(reader)
                    if (courseBigCard == null) {
                        throw Util.unexpectedNull("courseBigCard", "courseBigCard", reader)
                    }
                    mask0 = mask0 and 0b1000000000.inv()
                }

                10 -> {
                    append = booleanAdapter.fromJson(reader)
                    if (append == null) {
                        throw Util.unexpectedNull("append", "append", reader)
                    }
                    mask0 = mask0 and 0b10000000000.inv()
                }

                11 -> {
                    lastId = stringAdapter.fromJson(reader)
                    if (lastId == null) {
                        throw Util.unexpectedNull("lastId", "lastId", reader)
                    }
                    mask0 = mask0 and 0b100000000000.inv()
                }

                12 -> {
                    lastType = intAdapter.fromJson(reader)
                    if (lastType == null) {
                        throw Util.unexpectedNull("lastType", "lastType", reader)
                    }
                    mask0 = mask0 and 0b1000000000000.inv()
                }

                13 -> {
                    recommendList = listOfRecommendCardDataAdapter.fromJson(reader)
                    if (recommendList == null) {
                        // unexpectedNull takes the Kotlin property name first and the JSON key
                        // second, so an error here names both recommendList and recommendVOList.
                        // Each renamed branch uses the same pairing.
                        throw Util.unexpectedNull("recommendList", "recommendVOList", reader)
                    }
                    mask0 = mask0 and 0b10000000000000.inv()
                }

                14 -> {
                    materialObjectList = listOfMaterialItemDataAdapter.fromJson(reader)
                    if (materialObjectList == null) {
                        // The JSON key "materialObjectInfoList" fills materialObjectList, and the
                        // reflective parameter list below names this slot by the property.
                        throw Util.unexpectedNull("materialObjectList", "materialObjectInfoList", reader)
                    }
                    mask0 = mask0 and 0b100000000000000.inv()
                }

                15 -> {
                    lastPageInfo = mapOfStringAnyAdapter.fromJson(reader)
                    if (lastPageInfo == null) {
                        throw Util.unexpectedNull("lastPageInfo", "lastPageInfo", reader)
                    }
                    mask0 = mask0 and 0b1000000000000000.inv()
                }

                16 -> {
                    // The "data" value is a whole nested object handed to
                    // prepareCourseDataInfoAdapter, which reads it from its opening brace to its
                    // closing brace before this loop continues.
                    prepareCourseDataInfo = prepareCourseDataInfoAdapter.fromJson(reader)
                    if (prepareCourseDataInfo == null) {
                        throw Util.unexpectedNull("prepareCourseDataInfo", "data", reader)
                    }
                    mask0 = mask0 and 0b10000000000000000.inv()
                }

                17 -> {
                    teacherHallList = listOfTeacherHallDataInfoAdapter.fromJson(reader)
                    if (teacherHallList == null) {
                        throw Util.unexpectedNull("teacherHallList", "teacherHallList", reader)
                    }
                    mask0 = mask0 and 0b100000000000000000.inv()
                }

                18 -> {
                    limitedTimeOffers = listOfLimitedTimeOfferDataAdapter.fromJson(reader)
                    if (limitedTimeOffers == null) {
                        throw Util.unexpectedNull("limitedTimeOffers", "adVoList", reader)
                    }
                    mask0 = mask0 and 0b1000000000000000000.inv()
                }

                19 -> {
                    moments = listOfMomentAdapter.fromJson(reader)
                    if (moments == null) {
                        throw Util.unexpectedNull("moments", "moments", reader)
                    }
                    mask0 = mask0 and 0b10000000000000000000.inv()
                }

                20 -> {
                    recommendPosters = listOfRecommendPosterAdapter.fromJson(reader)
                    if (recommendPosters == null) {
                        throw Util.unexpectedNull("recommendPosters", "recommendPosters", reader)
                    }
                    mask0 = mask0 and 0b100000000000000000000.inv()

                }

                21 -> {
                    // Same adapter as index 19. The two keys differ only in which local they fill
                    // and which mask bit they clear: bit 21 here, bit 19 there.
                    recommendMoments = listOfMomentAdapter.fromJson(reader)
                    if (recommendMoments == null) {
                        throw Util.unexpectedNull("recommendMoments", "recommendMoments", reader)
                    }
                    mask0 = mask0 and 0b1000000000000000000000.inv()
                }

                22 -> {
                    remainingTime = stringAdapter.fromJson(reader)
                    if (remainingTime == null) {
                        throw Util.unexpectedNull("remainingTime", "remainingTime", reader)
                    }
                    mask0 = mask0 and 0b10000000000000000000000.inv()
                }

                23 -> {
                    moreBrilliantUrl = stringAdapter.fromJson(reader)
                    if (moreBrilliantUrl == null) {
                        throw Util.unexpectedNull("moreBrilliantUrl", "moreBrilliantUrl", reader)
                    }
                    mask0 = mask0 and 0b100000000000000000000000.inv()
                }

                24 -> {
                    pageType = intAdapter.fromJson(reader)
                    if (pageType == null) {
                        throw Util.unexpectedNull("pageType", "pageType", reader)
                    }
                    mask0 = mask0 and 0b1000000000000000000000000.inv()
                }

                25 -> {
                    activityId = stringAdapter.fromJson(reader)
                    if (activityId == null) {
                        throw Util.unexpectedNull("activityId", "activityId", reader)
                    }
                    mask0 = mask0 and 0b10000000000000000000000000.inv()
                }

                26 -> {
                    newPeopleModule = listOfNewPeopleBaseDataAdapter.fromJson(reader)
                    if (newPeopleModule == null) {
                        throw Util.unexpectedNull("newPeopleModule", "newComerModule", reader)
                    }
                    mask0 = mask0 and 0b100000000000000000000000000.inv()
                }

                27 -> {
                    clockInRecordList = listOfClockInRecordCardAdapter.fromJson(reader)
                    if (clockInRecordList == null) {
                        throw Util.unexpectedNull("clockInRecordList", "clockInRecordList", reader)
                    }
                    mask0 = mask0 and 0b1000000000000000000000000000.inv()
                }

                28 -> {
                    circleList = listOfCircleInfoAdapter.fromJson(reader)
                    if (circleList == null) {
                        throw Util.unexpectedNull("circleList", "circleList", reader)
                    }
                    mask0 = mask0 and 0b10000000000000000000000000000.inv()
                }

                29 -> {
                    record = stringAdapter.fromJson(reader)
                    if (record == null) {
                        throw Util.unexpectedNull("record", "record", reader)
                    }
                    mask0 = mask0 and 0b100000000000000000000000000000.inv()
                }

                30 -> {
                    isTeenagerTimeLimit = booleanAdapter.fromJson(reader)
                    // A null under "isTeenagerTimeLimit" is reported as the property isTeenager,
                    // which is the constructor parameter this local feeds.
                    if (isTeenagerTimeLimit == null) {
                        throw Util.unexpectedNull("isTeenager", "isTeenagerTimeLimit", reader)
                    }
                    mask0 = mask0 and 0b1000000000000000000000000000000.inv()
                }

                31 -> {
                    isTeenagerPublishLimit = booleanAdapter.fromJson(reader)
                    if (isTeenagerPublishLimit == null) {
                        throw Util.unexpectedNull("isTeenagerPublishLimit", "isTeenagerPublishLimit", reader)
                    }
                    // The binary literal for bit 31 equals 2^31, which is beyond Int's range and
                    // so is typed as a Long. toInt() turns it into Int.MIN_VALUE, whose inverse
                    // 0x7FFFFFFF clears just the sign bit.
                    mask0 = mask0 and 0b10000000000000000000000000000000.toInt().inv()
                }

                32 -> {
                    isEdu = booleanAdapter.fromJson(reader)
                    if (isEdu == null) {
                        throw Util.unexpectedNull("eduRockGroup", "isEdu", reader)
                    }
                    // Indices from 32 on restart at bit 0 of mask1: index 32 clears 0b1 and index
                    // 37 clears 0b100000.
                    mask1 = mask1 and 0b1.inv()
                }

                33 -> {
                    headTitleIconUrl = stringAdapter.fromJson(reader)
                    if (headTitleIconUrl == null) {
                        throw Util.unexpectedNull("eduHeadTitleIconUrl", "headTitleIconUrl", reader)
                    }
                    mask1 = mask1 and 0b10.inv()
                }

                34 -> {
                    channelList = listOfHomePageTabAdapter.fromJson(reader)
                    if (channelList == null) {
                        throw Util.unexpectedNull("homePageTabList", "channelList", reader)
                    }
                    mask1 = mask1 and 0b100.inv()
                }

                35 -> {
                    homePageLastSelectedTabId = stringAdapter.fromJson(reader)
                    if (homePageLastSelectedTabId == null) {
                        throw Util.unexpectedNull("homePageLastSelectedTabId", "homePageLastSelectedTabId",
                            reader
                        )
                    }
                    mask1 = mask1 and 0b1000.inv()
                }

                36 -> {
                    isShow = booleanAdapter.fromJson(reader)
                    if (isShow == null) {
                        throw Util.unexpectedNull("isShow", "isShow", reader)
                    }
                    mask1 = mask1 and 0b10000.inv()
                }

                37 -> {
                    systemClassCurrentType = requestCourseTypeAdapter.fromJson(reader)
                    if (systemClassCurrentType == null) {
                        throw Util.unexpectedNull("systemClassCurrentType", "systemClassCurrentType", reader)
                    }
                    mask1 = mask1 and 0b100000.inv()
                }
            }
        }
        // Consumes the closing brace. The loop has already read or skipped every name and value,
        // so the reader is left just after this object.
        reader.endObject() // ：这是结束读取


        // Every field was present only when all bits of mask0 are cleared and mask1 has exactly
        // its low six bits cleared. The upper 26 bits of mask1 are never touched, so the target
        // is 0xFFFFFFC0 rather than 0. On this path the primary constructor is called directly,
        // and the non-null casts cannot fail because every branch above rejects null.
        if (mask0 == 0 && mask1 == 0xFFFFFFC0.toInt() /*bitmask for existing params*/) {
            // All parameters are present.
            return HomeModuleData(
                adList = adList as List<HomeAdInfo>,
                cardList = cardList as List<HomeKingKongCardData>,
                porcelainList = porcelainList as List<HomePorcelainInfo>,
                sectionTitle = sectionTitle as String,
                bottomTitle = bottomTitle as String,
                courseList = courseList as List<Course>,
                hasMore = hasMore as Boolean,
                total = total as Int,
                type = type as RequestCourseType,
                courseBigCard = courseBigCard as Course,

                append = append as Boolean,
                lastId = lastId as String,
                lastType = lastType as Int,
                recommendList = recommendList as List<RecommendCardData>,
                materialObjectList = materialObjectList as List<MaterialItemData>,
                lastPageInfo = lastPageInfo as Map<String, Any>,
                prepareCourseDataInfo = prepareCourseDataInfo as PrepareCourseDataInfo,
                teacherHallList = teacherHallList as List<TeacherHallDataInfo>,
                limitedTimeOffers = limitedTimeOffers as List<LimitedTimeOfferData>,
                moments = moments as List<Moment>,
                recommendPosters = recommendPosters as List<RecommendPoster>,
                recommendMoments = recommendMoments as List<Moment>,

                remainingTime = remainingTime as String,
                moreBrilliantUrl = moreBrilliantUrl as String,
                pageType = pageType as Int,
                activityId = activityId as String,
                newPeopleModule = newPeopleModule as List<NewPeopleBaseData>,
                clockInRecordList = clockInRecordList as List<ClockInRecordCard>,
                circleList = circleList as List<CircleInfo>,
                record = record as String,
                isTeenager = isTeenagerTimeLimit as Boolean,
                isTeenagerPublishLimit = isTeenagerPublishLimit as Boolean,

                eduRockGroup = isEdu as Boolean,
                eduHeadTitleIconUrl = headTitleIconUrl as String,
                homePageTabList = channelList as List<HomePageTab>,
                homePageLastSelectedTabId = homePageLastSelectedTabId as String,
                isShow = isShow as Boolean,
                systemClassCurrentType = systemClassCurrentType as RequestCourseType
            )
        }
        // Reflection fallback for constructors with optional parameters.
        var localConstructor: Constructor<HomeModuleData>? = constructorRef
        // The reflective constructor is looked up once and cached in constructorRef. Concurrent
        // first calls may each look it up and store an equivalent object. The parameter types must
        // match HomeModuleData's primary constructor in order. They are followed by two Int masks,
        // since 38 parameters need more than one 32-bit mask, and the DefaultConstructorMarker
        // slot of Kotlin's defaults constructor.
        if (localConstructor == null) localConstructor = HomeModuleData::class.java.getDeclaredConstructor(
            List::class.java,                       // adList
            List::class.java,                       // cardList
            List::class.java,                       // porcelainList
            String::class.java,                     // sectionTitle
            String::class.java,                     // bottomTitle
            List::class.java,                       // courseList
            Boolean::class.javaPrimitiveType,       // hasMore
            Int::class.javaPrimitiveType,           // total

            RequestCourseType::class.java,          // type
            Course::class.java,                     // courseBigCard
            Boolean::class.javaPrimitiveType,       // append
            String::class.java,                     // lastId
            Int::class.javaPrimitiveType,           // lastType
            List::class.java,                       // recommendList
            List::class.java,                       // materialObjectList
            Map::class.java,                        // lastPageInfo
            PrepareCourseDataInfo::class.java,      // prepareCourseDataInfo
            List::class.java,                       // teacherHallList

            List::class.java,                       // adVoList
            List::class.java,                       // moments
            List::class.java,                       // recommendPosters
            List::class.java,                       // recommendMoments
            String::class.java,                     // remainingTime

            String::class.java,                     // moreBrilliantUrl
            Int::class.javaPrimitiveType,           //  pageType
            String::class.java,                     //  activityId
            List::class.java,                       // newPeopleModule
            List::class.java,                       // clockInRecordList
            List::class.java,                       // circleList

            String::class.java,                     // record
            Boolean::class.javaPrimitiveType,       // isTeenagerTimeLimit
            Boolean::class.javaPrimitiveType,       // isTeenagerPublishLimit
            Boolean::class.javaPrimitiveType,       // eduRockGroup
            String::class.java,                     // headTitleIconUrl

            List::class.java,                       // homePageTabList
            String::class.java,                     // homePageLastSelectedTabId
            Boolean::class.javaPrimitiveType,       // isShow
            RequestCourseType::class.java,          // systemClassCurrentType
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        // The two masks travel as the defaults constructor's extra Int arguments. A set bit marks
        // a parameter whose key was absent; that parameter takes its declared default, and the
        // value passed for it is ignored. For example, a body without "isEdu" leaves bit 0 of
        // mask1 set, so eduRockGroup takes its default even though false is passed. The trailing
        // null fills the DefaultConstructorMarker slot, and every argument must follow the order
        // of the getDeclaredConstructor parameter list.
        return localConstructor!!.newInstance(adList, cardList, porcelainList, sectionTitle, bottomTitle, courseList,
            hasMore, total, type, courseBigCard, append, lastId, lastType, recommendList,
            materialObjectList, lastPageInfo, prepareCourseDataInfo, teacherHallList,
            limitedTimeOffers, moments, recommendPosters, recommendMoments, remainingTime, moreBrilliantUrl,
            pageType, activityId, newPeopleModule, clockInRecordList, circleList,
            record, isTeenagerTimeLimit, isTeenagerPublishLimit, isEdu, headTitleIconUrl,
            channelList, homePageLastSelectedTabId, isShow, systemClassCurrentType,
            mask0, mask1,
            null
        )
    }

    @Throws(IOException::class)
    override fun toJson(
        writer: JsonWriter,
        value_: HomeModuleData?
    ) {
        // The check comes before beginObject, so a null value throws without writing anything to
        // the writer.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written, in the same order as options, under its JSON key rather than
        // its Kotlin name. Output read back through fromJson therefore clears all 38 bits and
        // takes the direct-constructor path.
        writer.beginObject()
        // Each name call must be followed by exactly one value, written here by the nested adapter
        // for that property's type. JsonWriter throws if two names are written in a row.
        writer.name("adList")
        listOfHomeAdInfoAdapter.toJson(writer, value_.adList)
        writer.name("cardList")
        listOfHomeKingKongCardDataAdapter.toJson(writer, value_.cardList)
        writer.name("porcelainList")
        listOfHomePorcelainInfoAdapter.toJson(writer, value_.porcelainList)
        writer.name("sectionTitle")
        stringAdapter.toJson(writer, value_.sectionTitle)
        writer.name("bottomTitle")
        stringAdapter.toJson(writer, value_.bottomTitle)
        writer.name("courseList")
        listOfCourseAdapter.toJson(writer, value_.courseList)
        writer.name("hasMore")
        booleanAdapter.toJson(writer, value_.hasMore)
        writer.name("total")
        intAdapter.toJson(writer, value_.total)
        writer.name("type")
        requestCourseTypeAdapter.toJson(writer, value_.type)
        writer.name("courseBigCard")
        courseAdapter.toJson(writer, value_.courseBigCard)
        writer.name("append")
        booleanAdapter.toJson(writer, value_.append)
        writer.name("lastId")
        stringAdapter.toJson(writer, value_.lastId)
        writer.name("lastType")
        intAdapter.toJson(writer, value_.lastType)
        writer.name("recommendVOList")
        listOfRecommendCardDataAdapter.toJson(writer, value_.recommendList)
        writer.name("materialObjectInfoList")
        listOfMaterialItemDataAdapter.toJson(writer, value_.materialObjectList)
        writer.name("lastPageInfo")
        mapOfStringAnyAdapter.toJson(writer, value_.lastPageInfo)
        // prepareCourseDataInfo is written under "data", the key that fromJson maps to index 16,
        // so renaming either side breaks the round trip.
        writer.name("data")
        prepareCourseDataInfoAdapter.toJson(writer, value_.prepareCourseDataInfo)
        writer.name("teacherHallList")
        listOfTeacherHallDataInfoAdapter.toJson(writer, value_.teacherHallList)
        writer.name("adVoList")
        listOfLimitedTimeOfferDataAdapter.toJson(writer, value_.limitedTimeOffers)
        writer.name("moments")
        listOfMomentAdapter.toJson(writer, value_.moments)
        writer.name("recommendPosters")
        listOfRecommendPosterAdapter.toJson(writer, value_.recommendPosters)
        writer.name("recommendMoments")
        listOfMomentAdapter.toJson(writer, value_.recommendMoments)
        writer.name("remainingTime")
        stringAdapter.toJson(writer, value_.remainingTime)
        writer.name("moreBrilliantUrl")
        stringAdapter.toJson(writer, value_.moreBrilliantUrl)
        writer.name("pageType")
        intAdapter.toJson(writer, value_.pageType)
        writer.name("activityId")
        stringAdapter.toJson(writer, value_.activityId)
        writer.name("newComerModule")
        listOfNewPeopleBaseDataAdapter.toJson(writer, value_.newPeopleModule)
        writer.name("clockInRecordList")
        listOfClockInRecordCardAdapter.toJson(writer, value_.clockInRecordList)
        writer.name("circleList")
        listOfCircleInfoAdapter.toJson(writer, value_.circleList)
        writer.name("record")
        stringAdapter.toJson(writer, value_.record)

        writer.name("isTeenagerTimeLimit")
        // The isTeenager property is written under "isTeenagerTimeLimit", while
        // isTeenagerPublishLimit keeps its own name. fromJson maps that key back to isTeenager, so
        // both sides must change together.
        booleanAdapter.toJson(writer, value_.isTeenager)
        writer.name("isTeenagerPublishLimit")
        booleanAdapter.toJson(writer, value_.isTeenagerPublishLimit)
        writer.name("isEdu")
        // eduRockGroup is written under "isEdu" and homePageTabList below under "channelList",
        // mirroring indices 32 and 34 of options.
        booleanAdapter.toJson(writer, value_.eduRockGroup)
        writer.name("headTitleIconUrl")
        stringAdapter.toJson(writer, value_.eduHeadTitleIconUrl)
        writer.name("channelList")
        listOfHomePageTabAdapter.toJson(writer, value_.homePageTabList)
        writer.name("homePageLastSelectedTabId")
        stringAdapter.toJson(writer, value_.homePageLastSelectedTabId)
        writer.name("isShow")
        booleanAdapter.toJson(writer, value_.isShow)
        writer.name("systemClassCurrentType")
        requestCourseTypeAdapter.toJson(writer, value_.systemClassCurrentType)
        // Closes the object opened by beginObject and leaves the writer ready for whatever value
        // its caller writes next.
        writer.endObject()
    }
}
