/*
 * Converts Course objects to and from JSON objects with Moshi. Each JSON key maps to one Course
 * constructor parameter, and each value goes to a delegate adapter fetched once from the Moshi
 * instance. Reading matches keys by position in a fixed name table, rejects explicit nulls, and
 * records which keys it has seen by clearing bits in three Int masks. If every key was seen,
 * Course is built directly; otherwise a cached reflective default-argument constructor receives
 * the masks, so absent parameters take their declared defaults. Writing always emits all keys, so
 * the name table, branch numbers, mask bits, constructor parameter lists and written names must
 * stay in one order.
 */
package com.valdenix.coursedata.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * A JsonAdapter for Course tied to one Moshi instance. All delegate adapters are resolved in the
 * constructor, so a missing or failing lookup for String, Int, Boolean, Long, a list type or a
 * nested model type surfaces when this adapter is created, not on first use. Apart from
 * constructorRef, no state survives a call, so one instance can serve repeated fromJson and toJson
 * calls.
 */
@Suppress("RemoveRedundantQualifierName", "RedundantEmptyInitializerBlock", "RedundantExplicitType", "RedundantVisibilityModifier", "RedundantSuppression", "LocalVariableName", "UNCHECKED_CAST", "deprecation", "SpellCheckingInspection", "FunctionName", "LongParameterList", "ClassName")
class CourseJsonAdapter(moshi: Moshi) : JsonAdapter<Course>() {

    @Volatile
    private var constructorRef: Constructor<Course>? = null

    /**
     * The 69 JSON names in table order. selectName returns a name's position in this table, and
     * that position is the branch number in fromJson and the bit index across mask0 (0–31), mask1
     * (32–63) and mask2 (64–68). Some JSON names differ from the property they fill: "title" fills
     * courseTitle, "subject" fills subjectId, "titleSubject" fills subjectTitle, "lectureList"
     * fills lessonData and "is" fills ish. Inserting or moving a name shifts every later branch
     * and bit.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "courseId", "clazzId", "courseType", "courseTypeDesc", "introduction", "coverUrl", "title",
        "htmlTitle", "origPrice", "price", "promotionPrice", "promotionTitle", "isBought",
        "difficultyLevel", "inClazz", "lectureDesc", "teacherNameList", "actionSource",
        "lecturerTeacherList", "tipList", "subject", "subjectFullName", "titleSubject",
        "subjectPicUrl", "hasSubList", "jumpType", "jumpUrl", "enrolInfo", "origPriceDisplay",
        "origPriceFen", "priceDisplay", "priceDesc", "soldDescription", "tagColorType",
        "courseVideoList", "cardJumpType", "courseTag", "priceFen", "promotionPriceDisplay",
        "promotionPriceFen", "subscribeStatus", "subscribeTitle", "videoButtonTitle", "productType",
        "liveId", "videoType", "bindType", "url", "courseFrom", "adData", "lectureList",
        "livingTime", "subscribedInfo", "shortVideoSource", "source", "freeDefaultStatus", "is",
        "recommendType", "cardButtonStyle", "isSmallButtonStyle", "relevanceSkuFlag",
        "relevanceInfo", "teacherDesc", "enrollmentDesc", "teacherName",
        "newAdCard", "subTitle", "clazzStartTip", "forceUrl"
    )

    /**
     * One String adapter serves every String property, although it carries the label "courseId";
     * that third argument only names a property for Moshi to report if the lookup fails.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "courseId"
    )

    /**
     * Shared by every Int property, from courseType through cardButtonStyle, for both reading and
     * writing.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "courseType")

    /**
     * Shared by the 8 Boolean properties: isBought, inClazz, hasSubList, freeDefaultStatus,
     * isSmallButtonStyle, relevanceSkuFlag, newAdCard and forceUrl.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java, emptySet(), "isBought"
    )

    /**
     * Reads and writes both teacherNameList and tipList. The parameterized List<String> type makes
     * Moshi pick a collection adapter that decodes each element as a String.
     */
    private val stringListAdapter: JsonAdapter<List<String>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(),
        "teacherNameList"
    )

    /**
     * Nested object adapter for actionSource. Its JSON shape is whatever Moshi's adapter for
     * ActionSource accepts.
     */
    private val actionSourceAdapter: JsonAdapter<ActionSource> = moshi.adapter(
        ActionSource::class.java, emptySet(), "actionSource"
    )

    /**
     * Element type CourseTeacher is passed through Types.newParameterizedType so that each array
     * element is decoded as a CourseTeacher object.
     */
    private val courseTeacherListAdapter: JsonAdapter<List<CourseTeacher>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, CourseTeacher::class.java),
        emptySet(),
        "lecturerTeacherList"
    )

    /**
     * Used only for subjectId, which is read from and written to the JSON key "subject"; the label
     * names the property, not the key.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "subjectId")

    /**
     * Decodes the "courseVideoList" array element by element as CourseVideoData.
     */
    private val courseVideoDataListAdapter: JsonAdapter<List<CourseVideoData>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, CourseVideoData::class.java),
        emptySet(),
        "courseVideoList"
    )

    /**
     * Nested object adapter for the "adData" key.
     */
    private val adDataAdapter: JsonAdapter<CourseAdData> = moshi.adapter(
        CourseAdData::class.java, emptySet(), "adData"
    )

    /**
     * Labelled with the Course property name lessonData, but it reads and writes the JSON key
     * "lectureList".
     */
    private val lectureListAdapter: JsonAdapter<List<Lecture>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Lecture::class.java),
        emptySet(),
        "lessonData"
    )

    /**
     * Nested object adapter for "subscribedInfo".
     */
    private val subscribedInfoAdapter: JsonAdapter<SubscribedInfo> = moshi.adapter(
        SubscribedInfo::class.java, emptySet(), "subscribedInfo"
    )

    /**
     * Reads the "shortVideoSource" key as a Source object. It is separate from the plain String
     * key "source", which uses stringAdapter.
     */
    private val sourceAdapter: JsonAdapter<Source> = moshi.adapter(
        Source::class.java, emptySet(), "shortVideoSource"
    )

    /**
     * Nested object adapter for "relevanceInfo".
     */
    private val relevanceInfoAdapter: JsonAdapter<RelevanceInfo> = moshi.adapter(
        RelevanceInfo::class.java, emptySet(), "relevanceInfo"
    )

    /**
     * Returns "GeneratedJsonAdapter(Course)". The capacity 28 equals that string's length (21 + 6
     * + 1 characters), so the builder never has to grow.
     */
    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("Course").append(')')
    }



    /**
     * Reads one JSON object into a Course. The reader must sit at the start of an object;
     * beginObject throws on anything else, including a JSON null, so nullable reads need a
     * nullSafe wrapper. Keys may come in any order and unknown keys are skipped. A key that
     * appears twice keeps its last value. A key present with a null value throws, while an absent
     * key falls back to Course's default for that parameter.
     */
    @SuppressWarnings("ComplexMethod","CyclomaticComplexMethod","DetektComplexMethod")
    override fun fromJson(reader: JsonReader): Course {

        // Object-typed locals start null, and Int, Long and Boolean locals start at 0, 0L or
        // false. Those primitive starters matter only on the default-constructor path: a
        // reflective call cannot pass null into a primitive parameter, so an absent primitive must
        // still arrive as a real value for the constructor to replace with the default.
        var courseId: String? = null
        var clazzId: String? = null
        var courseType: Int? = 0
        var courseTypeDesc: String? = null
        var introduction: String? = null
        var coverUrl: String? = null
        // Filled from the JSON key "title" in branch 6.
        var courseTitle: String? = null
        var htmlTitle: String? = null
        var origPrice: Int? = 0
        var price: Int? = 0
        var promotionPrice: Int? = 0
        var promotionTitle: String? = null
        var isBought: Boolean? = false
        var difficultyLevel: Int? = 0
        var inClazz: Boolean? = false
        var lectureDesc: String? = null
        var teacherNameList: List<String>? = null
        var actionSource: ActionSource? = null
        var lecturerTeacherList: List<CourseTeacher>? = null
        var tipList: List<String>? = null
        // Filled from the JSON key "subject" in branch 20. Long is the only 64-bit property.
        var subjectId: Long? = 0L
        var subjectFullName: String? = null
        // Filled from the JSON key "titleSubject" in branch 22.
        var subjectTitle: String? = null
        var subjectPicUrl: String? = null
        var hasSubList: Boolean? = false
        var jumpType: Int? = 0
        var jumpUrl: String? = null
        var enrolInfo: String? = null
        var origPriceDisplay: String? = null
        var origPriceFen: Int? = 0
        var priceDisplay: String? = null
        var priceDesc: String? = null
        var soldDescription: String? = null
        var tagColorType: Int? = 0
        var courseVideoList: List<CourseVideoData>? = null
        var cardJumpType: Int? = 0
        var courseTag: String? = null
        var priceFen: Int? = 0
        var promotionPriceDisplay: String? = null
        var promotionPriceFen: Int? = 0
        var subscribeStatus: Int? = 0
        var subscribeTitle: String? = null
        var videoButtonTitle: String? = null
        var productType: Int? = 0
        var liveId: String? = null
        var videoType: Int? = 0
        var bindType: Int? = 0
        var url: String? = null
        var courseFrom: Int? = 0
        var adData: CourseAdData? = null
        // Named after the JSON key "lectureList", but passed to Course as the lessonData
        // parameter.
        var lectureList: List<Lecture>? = null
        var livingTime: String? = null
        var subscribedInfo: SubscribedInfo? = null
        var shortVideoSource: Source? = null
        var source: String? = null
        var freeDefaultStatus: Boolean? = false
        // Filled from the JSON key "is" in branch 56.
        var ish: String? = null
        var recommendType: String? = null
        var cardButtonStyle: Int? = 0
        var isSmallButtonStyle: Boolean? = false
        var relevanceSkuFlag: Boolean? = false
        var relevanceInfo: RelevanceInfo? = null
        var teacherDesc: String? = null
        var enrollmentDesc: String? = null
        var teacherName: String? = null
        var newAdCard: Boolean? = false
        var subTitle: String? = null
        var clazzStartTip: String? = null
        var forceUrl: Boolean? = false

        // Every mask starts with all bits set (-1), meaning nothing has been read. Reading the
        // name at table index k clears bit k % 32 of mask k / 32. For example, "soldDescription"
        // (index 32) clears bit 0 of mask1, and "forceUrl" (index 68) clears bit 4 (0x10) of
        // mask2. The masks go unchanged to the default constructor, where a still-set bit selects
        // that parameter's default.
        var mask0 = -1
        // Tracks indices 32 to 63, from soldDescription to enrollmentDesc. All 32 of its bits are
        // used.
        var mask1 = -1
        // Tracks only indices 64 to 68, from teacherName to forceUrl, so bits 5 to 31 are never
        // cleared and stay set.
        var mask2 = -1
        // Consumes the opening brace. Every later selectName and endObject call relies on the
        // reader being inside this object.
        reader.beginObject()
        // Loops until the closing brace, handling one name and its value per pass.
        while (reader.hasNext()) {
            // On a match, selectName consumes the name and returns its index in options. When
            // nothing matches it returns -1 and leaves the name unread.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The name left by selectName must be consumed before its value can be
                    // skipped. skipValue then drops a nested object or array as a whole, so
                    // unknown structures do not break the loop.
                    reader.skipValue()
                }
                // Each branch follows the same three steps: decode with the delegate adapter,
                // throw if the result is null, and clear the key's mask bit. Because the throw
                // comes before the bit is cleared, a null value never reaches the constructor.
                0 -> {
                    courseId = stringAdapter.fromJson(reader)
                    if (courseId == null) {
                        // Util.unexpectedNull builds a JsonDataException from the property name,
                        // the JSON name and the reader's position. The two names match here but
                        // differ for title, subject, titleSubject, lectureList and is.
                        throw Util.unexpectedNull(
                            "courseId", "courseId", reader
                        )
                    }

                    // 0x00000001.inv() has every bit set except bit 0, so the "and" clears only
                    // courseId's bit and keeps earlier clears. A repeated key clears an
                    // already-clear bit again, so duplicates leave the mask correct.
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    clazzId = stringAdapter.fromJson(reader)
                    if (clazzId == null) {
                        throw Util.unexpectedNull(
                            "clazzId", "clazzId", reader
                        )
                    }

                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    courseType = intAdapter.fromJson(reader)
                    if (courseType == null) {
                        throw Util.unexpectedNull(
                            "courseType", "courseType", reader
                        )
                    }

                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    courseTypeDesc = stringAdapter.fromJson(reader)
                    if (courseTypeDesc == null) {
                        throw Util.unexpectedNull(
                            "courseTypeDesc", "courseTypeDesc", reader
                        )
                    }

                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    introduction = stringAdapter.fromJson(reader)
                    if (introduction == null) {
                        throw Util.unexpectedNull(
                            "introduction", "introduction", reader
                        )
                    }

                    mask0 = mask0 and 0x00000010.inv()
                }
                5 -> {
                    coverUrl = stringAdapter.fromJson(reader)
                    if (coverUrl == null) {
                        throw Util.unexpectedNull(
                            "coverUrl", "coverUrl", reader
                        )
                    }

                    mask0 = mask0 and 0x00000020.inv()
                }
                6 -> {
                    courseTitle = stringAdapter.fromJson(reader)
                    if (courseTitle == null) {
                        // The property is reported as courseTitle and the JSON name as "title",
                        // matching index 6 in options.
                        throw Util.unexpectedNull(
                            "courseTitle", "title", reader
                        )
                    }

                    mask0 = mask0 and 0x00000040.inv()
                }
                7 -> {
                    htmlTitle = stringAdapter.fromJson(reader)
                    if (htmlTitle == null) {
                        throw Util.unexpectedNull(
                            "htmlTitle", "htmlTitle", reader
                        )
                    }

                    mask0 = mask0 and 0x00000080.inv()
                }
                8 -> {
                    origPrice = intAdapter.fromJson(reader)
                    if (origPrice == null) {
                        throw Util.unexpectedNull(
                            "origPrice", "origPrice", reader
                        )
                    }

                    mask0 = mask0 and 0x00000100.inv()
                }
                9 -> {
                    price = intAdapter.fromJson(reader)
                    if (price == null) {
                        throw Util.unexpectedNull(
                            "price", "price", reader
                        )
                    }

                    mask0 = mask0 and 0x00000200.inv()
                }
                10 -> {
                    promotionPrice = intAdapter.fromJson(reader)
                    if (promotionPrice == null) {
                        throw Util.unexpectedNull(
                            "promotionPrice", "promotionPrice", reader
                        )
                    }

                    mask0 = mask0 and 0x00000400.inv()
                }
                11 -> {
                    promotionTitle = stringAdapter.fromJson(reader)
                    if (promotionTitle == null) {
                        throw Util.unexpectedNull(
                            "promotionTitle", "promotionTitle", reader
                        )
                    }

                    mask0 = mask0 and 0x00000800.inv()
                }
                12 -> {
                    // isBought is the first Boolean branch. It uses booleanAdapter and clears bit
                    // 12 (0x1000) of mask0.
                    isBought = booleanAdapter.fromJson(reader)
                    if (isBought == null) {
                        throw Util.unexpectedNull(
                            "isBought", "isBought", reader
                        )
                    }

                    mask0 = mask0 and 0x00001000.inv()
                }
                13 -> {
                    difficultyLevel = intAdapter.fromJson(reader)
                    if (difficultyLevel == null) {
                        throw Util.unexpectedNull(
                            "difficultyLevel", "difficultyLevel", reader
                        )
                    }

                    mask0 = mask0 and 0x00002000.inv()
                }
                14 -> {
                    inClazz = booleanAdapter.fromJson(reader)
                    if (inClazz == null) {
                        throw Util.unexpectedNull(
                            "inClazz", "inClazz", reader
                        )
                    }

                    mask0 = mask0 and 0x00004000.inv()
                }
                15 -> {
                    lectureDesc = stringAdapter.fromJson(reader)
                    if (lectureDesc == null) {
                        throw Util.unexpectedNull(
                            "lectureDesc", "lectureDesc", reader
                        )
                    }

                    mask0 = mask0 and 0x00008000.inv()
                }
                16 -> {
                    // A JSON null for the list as a whole throws here, but the list adapter
                    // decodes elements without this null check.
                    teacherNameList = stringListAdapter.fromJson(reader)
                    if (teacherNameList == null) {
                        throw Util.unexpectedNull(
                            "teacherNameList", "teacherNameList", reader
                        )
                    }

                    mask0 = mask0 and 0x00010000.inv()
                }
                17 -> {
                    // Decodes a nested object. An empty object {} is still non-null and passes the
                    // check.
                    actionSource = actionSourceAdapter.fromJson(reader)
                    if (actionSource == null) {
                        throw Util.unexpectedNull(
                            "actionSource", "actionSource", reader
                        )
                    }

                    mask0 = mask0 and 0x00020000.inv()
                }
                18 -> {
                    lecturerTeacherList = courseTeacherListAdapter.fromJson(reader)
                    if (lecturerTeacherList == null) {
                        throw Util.unexpectedNull(
                            "lecturerTeacherList", "lecturerTeacherList", reader
                        )
                    }

                    mask0 = mask0 and 0x00040000.inv()
                }
                19 -> {
                    tipList = stringListAdapter.fromJson(reader)
                    if (tipList == null) {
                        throw Util.unexpectedNull("tipList", "tipList", reader)
                    }

                    mask0 = mask0 and 0x00080000.inv()
                }
                20 -> {
                    subjectId = longAdapter.fromJson(reader)
                    if (subjectId == null) {
                        // The error names the property subjectId and the JSON key "subject".
                        throw Util.unexpectedNull(
                            "subjectId", "subject", reader
                        )
                    }

                    mask0 = mask0 and 0x00100000.inv()
                }
                21 -> {
                    subjectFullName = stringAdapter.fromJson(reader)
                    if (subjectFullName == null) {
                        throw Util.unexpectedNull(
                            "subjectFullName", "subjectFullName", reader
                        )
                    }

                    mask0 = mask0 and 0x00200000.inv()
                }
                22 -> {
                    subjectTitle = stringAdapter.fromJson(reader)
                    if (subjectTitle == null) {
                        // The error names the property subjectTitle and the JSON key
                        // "titleSubject".
                        throw Util.unexpectedNull(
                            "subjectTitle", "titleSubject", reader
                        )
                    }

                    mask0 = mask0 and 0x00400000.inv()
                }
                23 -> {
                    subjectPicUrl = stringAdapter.fromJson(reader)
                    if (subjectPicUrl == null) {
                        throw Util.unexpectedNull(
                            "subjectPicUrl", "subjectPicUrl", reader
                        )
                    }

                    mask0 = mask0 and 0x00800000.inv()
                }
                24 -> {
                    hasSubList = booleanAdapter.fromJson(reader)
                    if (hasSubList == null) {
                        throw Util.unexpectedNull(
                            "hasSubList", "hasSubList", reader
                        )
                    }

                    mask0 = mask0 and 0x01000000.inv()
                }
                25 -> {
                    jumpType = intAdapter.fromJson(reader)
                    if (jumpType == null) {
                        throw Util.unexpectedNull(
                            "jumpType", "jumpType", reader
                        )
                    }

                    mask0 = mask0 and 0x02000000.inv()
                }
                26 -> {
                    jumpUrl = stringAdapter.fromJson(reader)
                    if (jumpUrl == null) {
                        throw Util.unexpectedNull(
                            "jumpUrl", "jumpUrl", reader
                        )
                    }

                    mask0 = mask0 and 0x04000000.inv()
                }
                27 -> {
                    enrolInfo = stringAdapter.fromJson(reader)
                    if (enrolInfo == null) {
                        throw Util.unexpectedNull(
                            "enrolInfo", "enrolInfo", reader
                        )
                    }

                    mask0 = mask0 and 0x08000000.inv()
                }
                28 -> {
                    origPriceDisplay = stringAdapter.fromJson(reader)
                    if (origPriceDisplay == null) {
                        throw Util.unexpectedNull(
                            "origPriceDisplay", "origPriceDisplay", reader
                        )
                    }

                    mask0 = mask0 and 0x10000000.inv()
                }
                29 -> {
                    origPriceFen = intAdapter.fromJson(reader)
                    if (origPriceFen == null) {
                        throw Util.unexpectedNull(
                            "origPriceFen", "origPriceFen", reader
                        )
                    }

                    mask0 = mask0 and 0x20000000.inv()
                }
                30 -> {
                    priceDisplay = stringAdapter.fromJson(reader)
                    if (priceDisplay == null) {
                        throw Util.unexpectedNull(
                            "priceDisplay", "priceDisplay", reader
                        )
                    }

                    mask0 = mask0 and 0x40000000.inv()
                }
                31 -> {
                    priceDesc = stringAdapter.fromJson(reader)
                    if (priceDesc == null) {
                        throw Util.unexpectedNull(
                            "priceDesc", "priceDesc", reader
                        )
                    }

                    // 0x80000000 exceeds Int.MAX_VALUE, so Kotlin types it as a Long. toInt()
                    // turns it into Int.MIN_VALUE, whose inv() clears bit 31, the last bit of
                    // mask0, which belongs to priceDesc at index 31.
                    mask0 = mask0 and 0x80000000.toInt().inv()
                }
                32 -> {
                    soldDescription = stringAdapter.fromJson(reader)
                    if (soldDescription == null) {
                        throw Util.unexpectedNull(
                            "soldDescription", "soldDescription", reader
                        )
                    }

                    // soldDescription is index 32, so it clears bit 0 of mask1, not mask0.
                    mask1 = mask1 and 0x00000001.inv()
                }
                33 -> {
                    tagColorType = intAdapter.fromJson(reader)
                    if (tagColorType == null) {
                        throw Util.unexpectedNull(
                            "tagColorType", "tagColorType", reader
                        )
                    }

                    mask1 = mask1 and 0x00000002.inv()
                }
                34 -> {
                    courseVideoList = courseVideoDataListAdapter.fromJson(reader)
                    if (courseVideoList == null) {
                        throw Util.unexpectedNull(
                            "courseVideoList", "courseVideoList", reader
                        )
                    }

                    mask1 = mask1 and 0x00000004.inv()
                }
                35 -> {
                    cardJumpType = intAdapter.fromJson(reader)
                    if (cardJumpType == null) {
                        throw Util.unexpectedNull(
                            "cardJumpType", "cardJumpType", reader
                        )
                    }

                    mask1 = mask1 and 0x00000008.inv()
                }
                36 -> {
                    courseTag = stringAdapter.fromJson(reader)
                    if (courseTag == null) {
                        throw Util.unexpectedNull(
                            "courseTag", "courseTag", reader
                        )
                    }

                    mask1 = mask1 and 0x00000010.inv()
                }
                37 -> {
                    priceFen = intAdapter.fromJson(reader)
                    if (priceFen == null) {
                        throw Util.unexpectedNull(
                            "priceFen", "priceFen", reader
                        )
                    }

                    mask1 = mask1 and 0x00000020.inv()
                }
                38 -> {
                    promotionPriceDisplay = stringAdapter.fromJson(reader)
                    if (promotionPriceDisplay == null) {
                        throw Util.unexpectedNull(
                            "promotionPriceDisplay", "promotionPriceDisplay", reader
                        )
                    }

                    mask1 = mask1 and 0x00000040.inv()
                }
                39 -> {
                    promotionPriceFen = intAdapter.fromJson(reader)
                    if (promotionPriceFen == null) {
                        throw Util.unexpectedNull(
                            "promotionPriceFen", "promotionPriceFen", reader
                        )
                    }

                    mask1 = mask1 and 0x00000080.inv()
                }
                40 -> {
                    subscribeStatus = intAdapter.fromJson(reader)
                    if (subscribeStatus == null) {
                        throw Util.unexpectedNull(
                            "subscribeStatus", "subscribeStatus", reader
                        )
                    }

                    mask1 = mask1 and 0x00000100.inv()
                }
                41 -> {
                    subscribeTitle = stringAdapter.fromJson(reader)
                    if (subscribeTitle == null) {
                        throw Util.unexpectedNull(
                            "subscribeTitle", "subscribeTitle", reader
                        )
                    }

                    mask1 = mask1 and 0x00000200.inv()
                }
                42 -> {
                    videoButtonTitle = stringAdapter.fromJson(reader)
                    if (videoButtonTitle == null) {
                        throw Util.unexpectedNull(
                            "videoButtonTitle", "videoButtonTitle", reader
                        )
                    }

                    mask1 = mask1 and 0x00000400.inv()
                }
                43 -> {
                    productType = intAdapter.fromJson(reader)
                    if (productType == null) {
                        throw Util.unexpectedNull(
                            "productType", "productType", reader
                        )
                    }

                    mask1 = mask1 and 0x00000800.inv()
                }
                44 -> {
                    liveId = stringAdapter.fromJson(reader)
                    if (liveId == null) {
                        throw Util.unexpectedNull(
                            "liveId", "liveId", reader
                        )
                    }

                    mask1 = mask1 and 0x00001000.inv()
                }
                45 -> {
                    videoType = intAdapter.fromJson(reader)
                    if (videoType == null) {
                        throw Util.unexpectedNull(
                            "videoType", "videoType", reader
                        )
                    }

                    mask1 = mask1 and 0x00002000.inv()
                }
                46 -> {
                    bindType = intAdapter.fromJson(reader)
                    if (bindType == null) {
                        throw Util.unexpectedNull(
                            "bindType", "bindType", reader
                        )
                    }

                    mask1 = mask1 and 0x00004000.inv()
                }
                47 -> {
                    url = stringAdapter.fromJson(reader)
                    if (url == null) {
                        throw Util.unexpectedNull("url", "url", reader)
                    }

                    mask1 = mask1 and 0x00008000.inv()
                }
                48 -> {
                    courseFrom = intAdapter.fromJson(reader)
                    if (courseFrom == null) {
                        throw Util.unexpectedNull(
                            "courseFrom", "courseFrom", reader
                        )
                    }

                    mask1 = mask1 and 0x00010000.inv()
                }
                49 -> {
                    // Nested object decoded by adDataAdapter; a null value throws like every other
                    // key.
                    adData = adDataAdapter.fromJson(reader)
                    if (adData == null) {
                        throw Util.unexpectedNull("adData", "adData", reader)
                    }

                    mask1 = mask1 and 0x00020000.inv()
                }
                50 -> {
                    lectureList = lectureListAdapter.fromJson(reader)
                    if (lectureList == null) {
                        // The property is reported as lessonData and the JSON key as
                        // "lectureList", matching index 50 in options.
                        throw Util.unexpectedNull(
                            "lessonData", "lectureList", reader
                        )
                    }

                    mask1 = mask1 and 0x00040000.inv()
                }
                51 -> {
                    livingTime = stringAdapter.fromJson(reader)
                    if (livingTime == null) {
                        throw Util.unexpectedNull(
                            "livingTime", "livingTime", reader
                        )
                    }

                    mask1 = mask1 and 0x00080000.inv()
                }
                52 -> {
                    subscribedInfo = subscribedInfoAdapter.fromJson(reader)
                    if (subscribedInfo == null) {
                        throw Util.unexpectedNull(
                            "subscribedInfo", "subscribedInfo", reader
                        )
                    }

                    mask1 = mask1 and 0x00100000.inv()
                }
                53 -> {
                    shortVideoSource = sourceAdapter.fromJson(reader)
                    if (shortVideoSource == null) {
                        throw Util.unexpectedNull(
                            "shortVideoSource", "shortVideoSource", reader
                        )
                    }

                    mask1 = mask1 and 0x00200000.inv()
                }
                54 -> {
                    source = stringAdapter.fromJson(reader)
                    if (source == null) {
                        throw Util.unexpectedNull("source", "source", reader)
                    }

                    mask1 = mask1 and 0x00400000.inv()
                }
                55 -> {
                    freeDefaultStatus = booleanAdapter.fromJson(reader)
                    if (freeDefaultStatus == null) {
                        throw Util.unexpectedNull(
                            "freeDefaultStatus", "freeDefaultStatus", reader
                        )
                    }

                    mask1 = mask1 and 0x00800000.inv()
                }
                56 -> {
                    ish = stringAdapter.fromJson(reader)
                    if (ish == null) {
                        // The JSON key "is" is stored in ish and reported under both names.
                        throw Util.unexpectedNull("ish", "is", reader)
                    }

                    mask1 = mask1 and 0x01000000.inv()
                }
                57 -> {
                    recommendType = stringAdapter.fromJson(reader)
                    if (recommendType == null) {
                        throw Util.unexpectedNull(
                            "recommendType", "recommendType", reader
                        )
                    }

                    mask1 = mask1 and 0x02000000.inv()
                }
                58 -> {
                    cardButtonStyle = intAdapter.fromJson(reader)
                    if (cardButtonStyle == null) {
                        throw Util.unexpectedNull(
                            "cardButtonStyle", "cardButtonStyle", reader
                        )
                    }

                    mask1 = mask1 and 0x04000000.inv()
                }
                59 -> {
                    isSmallButtonStyle = booleanAdapter.fromJson(reader)
                    if (isSmallButtonStyle == null) {
                        throw Util.unexpectedNull(
                            "isSmallButtonStyle", "isSmallButtonStyle", reader
                        )
                    }

                    mask1 = mask1 and 0x08000000.inv()
                }
                60 -> {
                    relevanceSkuFlag = booleanAdapter.fromJson(reader)
                    if (relevanceSkuFlag == null) {
                        throw Util.unexpectedNull(
                            "relevanceSkuFlag", "relevanceSkuFlag", reader
                        )
                    }

                    mask1 = mask1 and 0x10000000.inv()
                }
                61 -> {
                    relevanceInfo = relevanceInfoAdapter.fromJson(reader)
                    if (relevanceInfo == null) {
                        throw Util.unexpectedNull(
                            "relevanceInfo", "relevanceInfo", reader
                        )
                    }

                    mask1 = mask1 and 0x20000000.inv()
                }
                62 -> {
                    teacherDesc = stringAdapter.fromJson(reader)
                    if (teacherDesc == null) {
                        throw Util.unexpectedNull(
                            "teacherDesc", "teacherDesc", reader
                        )
                    }

                    mask1 = mask1 and 0x40000000.inv()
                }
                63 -> {
                    enrollmentDesc = stringAdapter.fromJson(reader)
                    if (enrollmentDesc == null) {
                        throw Util.unexpectedNull(
                            "enrollmentDesc", "enrollmentDesc", reader
                        )
                    }

                    // Uses the same Long-to-Int step as priceDesc to clear bit 31 of mask1, which
                    // belongs to enrollmentDesc at index 63.
                    mask1 = mask1 and 0x80000000.toInt().inv()
                }
                64 -> {
                    teacherName = stringAdapter.fromJson(reader)
                    if (teacherName == null) {
                        throw Util.unexpectedNull(
                            "teacherName", "teacherName", reader
                        )
                    }

                    // teacherName is index 64, the first key tracked by mask2.
                    mask2 = mask2 and 0x00000001.inv()
                }
                65 -> {
                    newAdCard = booleanAdapter.fromJson(reader)
                    if (newAdCard == null) {
                        throw Util.unexpectedNull(
                            "newAdCard", "newAdCard", reader
                        )
                    }

                    mask2 = mask2 and 0x00000002.inv()
                }
                66 -> {
                    subTitle = stringAdapter.fromJson(reader)
                    if (subTitle == null) {
                        throw Util.unexpectedNull("subTitle", "subTitle", reader)
                    }

                    mask2 = mask2 and 0x00000004.inv()
                }
                67 -> {
                    clazzStartTip = stringAdapter.fromJson(reader)
                    if (clazzStartTip == null) {
                        throw Util.unexpectedNull(
                            "clazzStartTip", "clazzStartTip", reader
                        )
                    }
                    mask2 = mask2 and 0x00000008.inv()
                }
                68 -> {
                    forceUrl = booleanAdapter.fromJson(reader)
                    if (forceUrl == null) {
                        throw Util.unexpectedNull(
                            "forceUrl", "forceUrl", reader
                        )
                    }
                    // forceUrl is index 68 and the last key, so 0x10 (bit 4) is the highest bit
                    // any branch clears in mask2.
                    mask2 = mask2 and 0x00000010.inv()

                }
            }
        }
        // Consumes the closing brace. This is only valid after hasNext has returned false, when
        // every name and value inside has been read or skipped.
        reader.endObject()
        // True only when all 69 keys were read. mask0 == 0 and mask1 == 0 mean indices 0 to 63
        // were all cleared. -32 is -1 with its low five bits cleared (0xFFFFFFE0), meaning indices
        // 64 to 68 were all read. For example, with only "forceUrl" missing, mask2 = -1 and
        // 0xF.inv() = -16, so the else branch runs.
        if (mask0 == 0 && mask1 == 0 && mask2 == -32) {
            // On this path every local was set by its branch, and each branch rejected null, so
            // the casts to non-null types hold. No reflection is involved. The lectureList local
            // becomes the lessonData argument.
            return Course(
                courseId = courseId as String,
                clazzId = clazzId as String,
                courseType = courseType as Int,
                courseTypeDesc = courseTypeDesc as String,
                introduction = introduction as String,
                coverUrl = coverUrl as String,
                courseTitle = courseTitle as String,
                htmlTitle = htmlTitle as String,
                origPrice = origPrice as Int,
                price = price as Int,
                promotionPrice = promotionPrice as Int,
                promotionTitle = promotionTitle as String,
                isBought = isBought as Boolean,
                difficultyLevel = difficultyLevel as Int,
                inClazz = inClazz as Boolean,
                lectureDesc = lectureDesc as String,
                teacherNameList = teacherNameList as List<String>,
                actionSource = actionSource as ActionSource,
                lecturerTeacherList = lecturerTeacherList as List<CourseTeacher>,
                tipList = tipList as List<String>,
                subjectId = subjectId as Long,
                subjectFullName = subjectFullName as String,
                subjectTitle = subjectTitle as String,
                subjectPicUrl = subjectPicUrl as String,
                hasSubList = hasSubList as Boolean,
                jumpType = jumpType as Int,
                jumpUrl = jumpUrl as String,
                enrolInfo = enrolInfo as String,
                origPriceDisplay = origPriceDisplay as String,
                origPriceFen = origPriceFen as Int,
                priceDisplay = priceDisplay as String,
                priceDesc = priceDesc as String,
                soldDescription = soldDescription as String,
                tagColorType = tagColorType as Int,
                courseVideoList = courseVideoList as List<CourseVideoData>,
                cardJumpType = cardJumpType as Int,
                courseTag = courseTag as String,
                priceFen = priceFen as Int,
                promotionPriceDisplay = promotionPriceDisplay as String,
                promotionPriceFen = promotionPriceFen as Int,
                subscribeStatus = subscribeStatus as Int,
                subscribeTitle = subscribeTitle as String,
                videoButtonTitle = videoButtonTitle as String,
                productType = productType as Int,
                liveId = liveId as String,
                videoType = videoType as Int,
                bindType = bindType as Int,
                url = url as String,
                courseFrom = courseFrom as Int,
                adData = adData as CourseAdData,
                lessonData = lectureList as MutableList<Lecture>,
                livingTime = livingTime as String,
                subscribedInfo = subscribedInfo as SubscribedInfo,
                shortVideoSource = shortVideoSource as Source,
                source = source as String,
                freeDefaultStatus = freeDefaultStatus as Boolean,
                ish = ish as String,
                recommendType = recommendType as String,
                cardButtonStyle = cardButtonStyle as Int,
                isSmallButtonStyle = isSmallButtonStyle as Boolean,
                relevanceSkuFlag = relevanceSkuFlag as Boolean,
                relevanceInfo = relevanceInfo as RelevanceInfo,
                teacherDesc = teacherDesc as String,
                enrollmentDesc = enrollmentDesc as String,
                teacherName = teacherName as String,
                newAdCard = newAdCard as Boolean,
                subTitle = subTitle as String,
                clazzStartTip = clazzStartTip as String,
                forceUrl = forceUrl as Boolean
            )
        } else {
            // Looks up the constructor once, with the 69 property types in parameter order, then
            // three Int mask types, then the marker class. Int::class.java, Long::class.java and
            // Boolean::class.java are primitive classes here, so each entry must match the
            // declared parameter type exactly or getDeclaredConstructor throws
            // NoSuchMethodException. The "also" step stores the result in constructorRef for later
            // calls.
            @Suppress("UNCHECKED_CAST")
            val constructor = this.constructorRef ?:
                Course::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Int::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.java,
                    Int::class.java,
                    Int::class.java,
                    String::class.java,
                    Boolean::class.java,
                    Int::class.java,
                    Boolean::class.java,
                    String::class.java,
                    List::class.java,
                    ActionSource::class.java,
                    List::class.java,
                    List::class.java,
                    Long::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Boolean::class.java,
                    Int::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.java,
                    List::class.java,
                    Int::class.java,
                    String::class.java,
                    Int::class.java,
                    String::class.java,
                    Int::class.java,
                    Int::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.java,
                    String::class.java,
                    Int::class.java,
                    Int::class.java,
                    String::class.java,
                    Int::class.java,
                    CourseAdData::class.java,
                    List::class.java,
                    String::class.java,
                    SubscribedInfo::class.java,
                    Source::class.java,
                    String::class.java,
                    Boolean::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.java,
                    Boolean::class.java,
                    Boolean::class.java,
                    RelevanceInfo::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Boolean::class.java,
                    String::class.java,
                    String::class.java,
                    Boolean::class.java,
                    Int::class.java,
                    Int::class.java,
                    Int::class.java,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Passes arguments in the same order as the looked-up parameter types. Absent object
            // properties arrive as null, absent primitives arrive as their 0, 0L or false
            // starters, and the three masks tell the constructor which of these to replace with
            // defaults. The trailing null fills the marker parameter. An exception thrown inside
            // Course's construction comes back wrapped by reflection in an
            // InvocationTargetException.
            return constructor.newInstance(
                courseId,
                clazzId,
                courseType,
                courseTypeDesc,
                introduction,
                coverUrl,
                courseTitle,
                htmlTitle,
                origPrice,
                price,
                promotionPrice,
                promotionTitle,
                isBought,
                difficultyLevel,
                inClazz,
                lectureDesc,
                teacherNameList,
                actionSource,
                lecturerTeacherList,
                tipList,
                subjectId,
                subjectFullName,
                subjectTitle,
                subjectPicUrl,
                hasSubList,
                jumpType,
                jumpUrl,
                enrolInfo,
                origPriceDisplay,
                origPriceFen,
                priceDisplay,
                priceDesc,
                soldDescription,
                tagColorType,
                courseVideoList,
                cardJumpType,
                courseTag,
                priceFen,
                promotionPriceDisplay,
                promotionPriceFen,
                subscribeStatus,
                subscribeTitle,
                videoButtonTitle,
                productType,
                liveId,
                videoType,
                bindType,
                url,
                courseFrom,
                adData,
                lectureList,
                livingTime,
                subscribedInfo,
                shortVideoSource,
                source,
                freeDefaultStatus,
                ish,
                recommendType,
                cardButtonStyle,
                isSmallButtonStyle,
                relevanceSkuFlag,
                relevanceInfo,
                teacherDesc,
                enrollmentDesc,
                teacherName,
                newAdCard,
                subTitle,
                clazzStartTip,
                forceUrl,
                mask0,
                mask1,
                mask2,
                null
            )
        }
    }

    /**
     * Writes a Course as one JSON object that always contains all 69 keys, in options order and
     * under the JSON names rather than the property names. Because nothing is left out, reading
     * the output back takes the direct-construction path in fromJson. A null Course throws, as the
     * message says, unless the adapter is wrapped with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value_: Course?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Opens the object. Each writer.name call below must be followed by exactly one value
        // write, or the writer rejects the next name.
        writer.beginObject()
        writer.name("courseId")
        stringAdapter.toJson(writer, value_.courseId)
        writer.name("clazzId")
        stringAdapter.toJson(writer, value_.clazzId)
        writer.name("courseType")
        intAdapter.toJson(writer, value_.courseType)
        writer.name("courseTypeDesc")
        stringAdapter.toJson(writer, value_.courseTypeDesc)
        writer.name("introduction")
        stringAdapter.toJson(writer, value_.introduction)
        writer.name("coverUrl")
        stringAdapter.toJson(writer, value_.coverUrl)
        // courseTitle is written under "title", the name fromJson reads it from.
        writer.name("title")
        stringAdapter.toJson(writer, value_.courseTitle)
        writer.name("htmlTitle")
        stringAdapter.toJson(writer, value_.htmlTitle)
        writer.name("origPrice")
        intAdapter.toJson(writer, value_.origPrice)
        writer.name("price")
        intAdapter.toJson(writer, value_.price)
        writer.name("promotionPrice")
        intAdapter.toJson(writer, value_.promotionPrice)
        writer.name("promotionTitle")
        stringAdapter.toJson(writer, value_.promotionTitle)
        writer.name("isBought")
        booleanAdapter.toJson(writer, value_.isBought)
        writer.name("difficultyLevel")
        intAdapter.toJson(writer, value_.difficultyLevel)
        writer.name("inClazz")
        booleanAdapter.toJson(writer, value_.inClazz)
        writer.name("lectureDesc")
        stringAdapter.toJson(writer, value_.lectureDesc)
        writer.name("teacherNameList")
        stringListAdapter.toJson(writer, value_.teacherNameList)
        writer.name("actionSource")
        actionSourceAdapter.toJson(writer, value_.actionSource)
        writer.name("lecturerTeacherList")
        courseTeacherListAdapter.toJson(writer, value_.lecturerTeacherList)
        writer.name("tipList")
        stringListAdapter.toJson(writer, value_.tipList)
        // subjectId is written under "subject" as a Long.
        writer.name("subject")
        longAdapter.toJson(writer, value_.subjectId)
        writer.name("subjectFullName")
        stringAdapter.toJson(writer, value_.subjectFullName)
        // subjectTitle is written under "titleSubject".
        writer.name("titleSubject")
        stringAdapter.toJson(writer, value_.subjectTitle)
        writer.name("subjectPicUrl")
        stringAdapter.toJson(writer, value_.subjectPicUrl)
        writer.name("hasSubList")
        booleanAdapter.toJson(writer, value_.hasSubList)
        writer.name("jumpType")
        intAdapter.toJson(writer, value_.jumpType)
        writer.name("jumpUrl")
        stringAdapter.toJson(writer, value_.jumpUrl)
        writer.name("enrolInfo")
        stringAdapter.toJson(writer, value_.enrolInfo)
        writer.name("origPriceDisplay")
        stringAdapter.toJson(writer, value_.origPriceDisplay)
        writer.name("origPriceFen")
        intAdapter.toJson(writer, value_.origPriceFen)
        writer.name("priceDisplay")
        stringAdapter.toJson(writer, value_.priceDisplay)
        writer.name("priceDesc")
        stringAdapter.toJson(writer, value_.priceDesc)
        writer.name("soldDescription")
        stringAdapter.toJson(writer, value_.soldDescription)
        writer.name("tagColorType")
        intAdapter.toJson(writer, value_.tagColorType)
        writer.name("courseVideoList")
        courseVideoDataListAdapter.toJson(writer, value_.courseVideoList)
        writer.name("cardJumpType")
        intAdapter.toJson(writer, value_.cardJumpType)
        writer.name("courseTag")
        stringAdapter.toJson(writer, value_.courseTag)
        writer.name("priceFen")
        intAdapter.toJson(writer, value_.priceFen)
        writer.name("promotionPriceDisplay")
        stringAdapter.toJson(writer, value_.promotionPriceDisplay)
        writer.name("promotionPriceFen")
        intAdapter.toJson(writer, value_.promotionPriceFen)
        writer.name("subscribeStatus")
        intAdapter.toJson(writer, value_.subscribeStatus)
        writer.name("subscribeTitle")
        stringAdapter.toJson(writer, value_.subscribeTitle)
        writer.name("videoButtonTitle")
        stringAdapter.toJson(writer, value_.videoButtonTitle)
        writer.name("productType")
        intAdapter.toJson(writer, value_.productType)
        writer.name("liveId")
        stringAdapter.toJson(writer, value_.liveId)
        writer.name("videoType")
        intAdapter.toJson(writer, value_.videoType)
        writer.name("bindType")
        intAdapter.toJson(writer, value_.bindType)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("courseFrom")
        intAdapter.toJson(writer, value_.courseFrom)
        writer.name("adData")
        adDataAdapter.toJson(writer, value_.adData)
        // lessonData is written under "lectureList", matching the key fromJson reads into the
        // lessonData parameter.
        writer.name("lectureList")
        lectureListAdapter.toJson(writer, value_.lessonData)
        writer.name("livingTime")
        stringAdapter.toJson(writer, value_.livingTime)
        writer.name("subscribedInfo")
        subscribedInfoAdapter.toJson(writer, value_.subscribedInfo)
        writer.name("shortVideoSource")
        sourceAdapter.toJson(writer, value_.shortVideoSource)
        writer.name("source")
        stringAdapter.toJson(writer, value_.source)
        writer.name("freeDefaultStatus")
        booleanAdapter.toJson(writer, value_.freeDefaultStatus)
        // ish is written under the JSON name "is".
        writer.name("is")
        stringAdapter.toJson(writer, value_.ish)
        writer.name("recommendType")
        stringAdapter.toJson(writer, value_.recommendType)
        writer.name("cardButtonStyle")
        intAdapter.toJson(writer, value_.cardButtonStyle)
        writer.name("isSmallButtonStyle")
        booleanAdapter.toJson(writer, value_.isSmallButtonStyle)
        writer.name("relevanceSkuFlag")
        booleanAdapter.toJson(writer, value_.relevanceSkuFlag)
        writer.name("relevanceInfo")
        relevanceInfoAdapter.toJson(writer, value_.relevanceInfo)
        writer.name("teacherDesc")
        stringAdapter.toJson(writer, value_.teacherDesc)
        writer.name("enrollmentDesc")
        stringAdapter.toJson(writer, value_.enrollmentDesc)
        writer.name("teacherName")
        stringAdapter.toJson(writer, value_.teacherName)
        writer.name("newAdCard")
        booleanAdapter.toJson(writer, value_.newAdCard)
        writer.name("subTitle")
        stringAdapter.toJson(writer, value_.subTitle)
        writer.name("clazzStartTip")
        stringAdapter.toJson(writer, value_.clazzStartTip)
        // forceUrl is written last, matching its final position (index 68) in options.
        writer.name("forceUrl")
        booleanAdapter.toJson(writer, value_.forceUrl)
        // Closes the object opened at the start of toJson. The writer requires this before any
        // enclosing value can continue.
        writer.endObject()
    }
}
