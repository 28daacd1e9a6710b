package com.valdenix.cmstemplate.api.param

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Option indices pick the when branches, and mask bit n stands for constructor parameter n (area
 * is bit 3), so both must follow CMSPageParam's parameter order.
 */
class CMSPageParamJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CMSPageParam>() {
    private val options: JsonReader.Options = JsonReader.Options.of("pageType",
        "subjectIds", "interestedSubjectIdList", "area", "gradeId", "examAreaId", "identityId",
        "abVersion", "labelType", "labelId", "displayNumber", "clazzTypes", "subjectVersion")

    /**
     * Shared by pageType and gradeId.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "pageType")

    /**
     * Shared by subjectIds and interestedSubjectIdList.
     */
    private val longListAdapter: JsonAdapter<List<Long>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Long::class.javaObjectType),
        emptySet(), "subjectIds")

    /**
     * Shared by area and identityId, which both reject JSON null.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "area")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
        "examAreaId")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "abVersion")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "labelType")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
        emptySet(), "displayNumber")

    private val intListAdapter: JsonAdapter<List<Int>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
        emptySet(), "clazzTypes")

    /**
     * Cached lazily; a race only repeats the lookup, since every thread stores an equal
     * constructor.
     */
    @Volatile
    private var constructorRef: Constructor<CMSPageParam>? = null

    /**
     * Capacity 34 = 21 for "GeneratedJsonAdapter(" + 12 for "CMSPageParam" + 1 for ")".
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("CMSPageParam").append(')')
    }

    override fun fromJson(reader: JsonReader): CMSPageParam {
        var pageType: Int? = null
        var subjectIds: List<Long>? = null
        var interestedSubjectIdList: List<Long>? = null
        var area: String? = null
        // Placeholder so a primitive argument is never null; if the key is absent its mask bit
        // stays set and the constructor uses the declared default instead.
        var gradeId: Int? = 0
        var examAreaId: Long? = 0L
        var identityId: String? = null
        var abVersion: String? = null
        var labelType: Int? = null
        var labelId: String? = null
        var displayNumber: Long? = null
        var clazzTypes: List<Int>? = null
        var subjectVersion: String? = null
        // Each cleared bit marks a defaulted parameter that was present in the JSON
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // Required fields have no mask bit: an explicit null fails here, and an absent key
                // fails at construction.
                0 -> pageType = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("pageType", "pageType", reader)
                1 -> subjectIds = longListAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("subjectIds", "subjectIds", reader)
                2 -> interestedSubjectIdList = longListAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("interestedSubjectIdList", "interestedSubjectIdList",
                        reader)
                3 -> {
                    area = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("area", "area", reader)
                    mask = mask and 0x00000008.inv()
                }
                4 -> {
                    gradeId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gradeId",
                            "gradeId", reader)
                    mask = mask and 0x00000010.inv()
                }
                5 -> {
                    examAreaId = longAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("examAreaId", "examAreaId", reader)
                    mask = mask and 0x00000020.inv()
                }
                6 -> {
                    identityId = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("identityId", "identityId", reader)
                    mask = mask and 0x00000040.inv()
                }
                7 -> {
                    // JSON null is accepted and still clears the bit, so null overrides any
                    // declared default.
                    abVersion = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000080.inv()
                }
                8 -> {
                    labelType = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x00000100.inv()
                }
                9 -> {
                    labelId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000200.inv()
                }
                10 -> {
                    displayNumber = nullableLongAdapter.fromJson(reader)
                    mask = mask and 0x00000400.inv()
                }
                11 -> {
                    clazzTypes = intListAdapter.fromJson(reader)
                    mask = mask and 0x00000800.inv()
                }
                12 -> {
                    subjectVersion = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00001000.inv()
                }
            }
        }
        reader.endObject()
        // -8185 is ~0x1FF8, meaning bits 3 to 12 (area through subjectVersion) are all cleared. Every
        // defaulted value was then read from JSON, the plain constructor applies, and each !!
        // below holds a value that was read non-null.
        if (mask == -8185) {
            return CMSPageParam(
                pageType = pageType ?: throw Util.missingProperty("pageType", "pageType", reader),
                subjectIds = subjectIds ?: throw Util.missingProperty("subjectIds",
                    "subjectIds", reader),
                interestedSubjectIdList = interestedSubjectIdList ?: throw
                Util.missingProperty("interestedSubjectIdList", "interestedSubjectIdList",
                reader),
                area = area!!,
                gradeId = gradeId!!,
                examAreaId = examAreaId!!,
                identityId = identityId!!,
                abVersion = abVersion,
                labelType = labelType,
                labelId = labelId,
                displayNumber = displayNumber,
                clazzTypes = clazzTypes,
                subjectVersion = subjectVersion
            )
        } else {
            var localConstructorRef = this.constructorRef
            if (localConstructorRef == null) {
                // Kotlin's synthetic defaults constructor takes the declared parameters, then an
                // Int mask and a DefaultConstructorMarker. Primitive Int/Long here must match the
                // non-null parameters and boxed types the nullable ones.
                localConstructorRef = CMSPageParam::class.java.getDeclaredConstructor(Int::class.java,
                    List::class.java, List::class.java, String::class.java, Int::class.java,
                    Long::class.java, String::class.java, String::class.java, Int::class.javaObjectType,
                    String::class.java, Long::class.javaObjectType, List::class.java,
                    String::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructorRef
            }
            // The mask tells the constructor which parameters take their defaults; the marker
            // argument is always null.
            return localConstructorRef.newInstance(
                pageType ?: throw Util.missingProperty("pageType", "pageType", reader),
                subjectIds ?: throw Util.missingProperty("subjectIds", "subjectIds", reader),
                interestedSubjectIdList ?: throw Util.missingProperty("interestedSubjectIdList",
                "interestedSubjectIdList", reader),
                area,
                gradeId,
                examAreaId,
                identityId,
                abVersion,
                labelType,
                labelId,
                displayNumber,
                clazzTypes,
                subjectVersion,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: CMSPageParam?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written, nullable ones included, in the same order as options.
        writer.beginObject()
        writer.name("pageType")
        intAdapter.toJson(writer, value_.pageType)
        writer.name("subjectIds")
        longListAdapter.toJson(writer, value_.subjectIds)
        writer.name("interestedSubjectIdList")
        longListAdapter.toJson(writer, value_.interestedSubjectIdList)
        writer.name("area")
        stringAdapter.toJson(writer, value_.area)
        writer.name("gradeId")
        intAdapter.toJson(writer, value_.gradeId)
        writer.name("examAreaId")
        longAdapter.toJson(writer, value_.examAreaId)
        writer.name("identityId")
        stringAdapter.toJson(writer, value_.identityId)
        writer.name("abVersion")
        nullableStringAdapter.toJson(writer, value_.abVersion)
        writer.name("labelType")
        nullableIntAdapter.toJson(writer, value_.labelType)
        writer.name("labelId")
        nullableStringAdapter.toJson(writer, value_.labelId)
        writer.name("displayNumber")
        nullableLongAdapter.toJson(writer, value_.displayNumber)
        writer.name("clazzTypes")
        intListAdapter.toJson(writer, value_.clazzTypes)
        writer.name("subjectVersion")
        nullableStringAdapter.toJson(writer, value_.subjectVersion)
        writer.endObject()
    }
}
