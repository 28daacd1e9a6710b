/*
 * Converts HomeModuleInfo objects to and from JSON objects with thirteen named properties, handing
 * each value to a nested adapter taken from the Moshi instance once at construction. fromJson
 * matches each key against a fixed options list, stores the decoded value and clears that
 * property's bit in a mask. It then builds the object through the primary constructor when all
 * thirteen keys appeared. Otherwise it uses Kotlin's defaults constructor, found by reflection and
 * cached, so missing properties take their declared defaults. toJson writes every property in the
 * same fixed order, and a JSON null for any present key fails instead of falling back to a
 * default.
 */
package com.valdenix.course.api.model

import com.valdenix.course.api.param.HomeRequestParam
import com.valdenix.course.data.Moment
import com.valdenix.coursedata.api.model.Course
import com.valdenix.coursedata.api.model.RecommendCardData
import com.valdenix.coursedata.api.model.Source
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HomeModuleInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HomeModuleInfo>() {
    /**
     * The position of each name here is what selectName returns, and it must match both the when
     * branch and the mask bit (option n clears bit 1 shl n); reordering names without the branches
     * would store values in the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("moduleCode",
            "idx",
            "source",
            "moduleConfig",
            "moduleData",
            "footerText",
            "requestId",
            "recommendCardData",
            "realItemPosition",
            "realParentListSize",
            "course",
            "careMoment",
            "homeReqParams")

    /**
     * Shared by all three String properties: moduleCode, footerText and requestId.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "moduleCode")

    /**
     * Looked up with the primitive int type and shared by idx, realItemPosition and
     * realParentListSize.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
            "idx")

    private val sourceAdapter: JsonAdapter<Source> = moshi.adapter(Source::class.java, emptySet(),
            "source")

    private val homeModuleConfigAdapter: JsonAdapter<HomeModuleConfig> =
            moshi.adapter(HomeModuleConfig::class.java, emptySet(), "moduleConfig")

    private val homeModuleDataAdapter: JsonAdapter<HomeModuleData> =
            moshi.adapter(HomeModuleData::class.java, emptySet(), "moduleData")

    private val recommendCardDataAdapter: JsonAdapter<RecommendCardData> =
            moshi.adapter(RecommendCardData::class.java, emptySet(), "recommendCardData")

    private val courseAdapter: JsonAdapter<Course> = moshi.adapter(Course::class.java, emptySet(),
            "course")

    private val momentAdapter: JsonAdapter<Moment> = moshi.adapter(Moment::class.java, emptySet(),
            "careMoment")

    private val homeRequestParamAdapter: JsonAdapter<HomeRequestParam> =
            moshi.adapter(HomeRequestParam::class.java, emptySet(), "homeReqParams")

    @Volatile
    private var constructorRef: Constructor<HomeModuleInfo>? = null

    override fun toString(): String {
        // Capacity 36 is exactly the length of "GeneratedJsonAdapter(" (21) plus "HomeModuleInfo"
        // (14) plus ")" (1).
        return StringBuilder(36)
                .append("GeneratedJsonAdapter(")
                .append("HomeModuleInfo").append(')').toString()
    }

    override fun fromJson(reader: JsonReader): HomeModuleInfo {
        var moduleCode: String? = null
        // Int slots start at 0 rather than null because the defaults constructor takes a primitive
        // int in that position; the 0 is ignored whenever the property's mask bit stays set.
        var idx: Int? = 0
        var source: Source? = null
        var moduleConfig: HomeModuleConfig? = null
        var moduleData: HomeModuleData? = null
        var footerText: String? = null
        var requestId: String? = null
        var recommendCardData: RecommendCardData? = null
        var realItemPosition: Int? = 0
        var realParentListSize: Int? = 0
        var course: Course? = null
        var careMoment: Moment? = null
        var homeReqParams: HomeRequestParam? = null
        // One bit per property; a cleared bit marks a property read from the JSON.
        var mask0 = -1

        // The input must be a JSON object; beginObject fails on anything else.
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the matched option's index, or -1 for a name not in options.
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes a whole nested object or array, so reading resumes at the
                    // next key.
                    reader.skipValue()
                }
                0 -> {
                    // A present key with a JSON null throws rather than taking the default; a
                    // repeated key overwrites the earlier value and clears the same bit again.
                    moduleCode = this.stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("moduleCode", "moduleCode", reader)
                    // Option 0 clears bit 0; each later branch clears bit n for option n, up to
                    // 0x1000 for option 12.
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    idx = this.intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("idx", "idx", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    source = this.sourceAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("source", "source", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    moduleConfig = this.homeModuleConfigAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("moduleConfig", "moduleConfig", reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    moduleData = this.homeModuleDataAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("moduleData", "moduleData", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    footerText = this.stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("footerText", "footerText", reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    requestId = this.stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("requestId", "requestId", reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    recommendCardData = this.recommendCardDataAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("recommendCardData", "recommendCardData",
                                    reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    realItemPosition = this.intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("realItemPosition", "realItemPosition", reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    realParentListSize = this.intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("realParentListSize", "realParentListSize", reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    course = this.courseAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("course", "course", reader)
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    careMoment = this.momentAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("careMoment", "careMoment", reader)
                    mask0 = mask0 and 0x800.inv()
                }
                12 -> {
                    homeReqParams = this.homeRequestParamAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("homeReqParams", "homeReqParams", reader)
                    mask0 = mask0 and 0x1000.inv()
                }
            }
        }
        // Every name was consumed in the loop, unknown ones through the skip branch, so the object
        // can be closed here.
        reader.endObject()
        // -8192 equals ~0x1FFF: all thirteen low bits are cleared and the upper bits are still
        // set. For example, if only idx was missing, bit 1 stays set, mask0 is -8190, and the else
        // branch runs.
        if (mask0 == -8192) {
            // Every property was present, so the primary constructor can be used directly.
            return HomeModuleInfo(
                    moduleCode = moduleCode as String,
                    idx = idx as Int,
                    source = source as Source,
                    moduleConfig = moduleConfig as HomeModuleConfig,
                    moduleData = moduleData as HomeModuleData,
                    footerText = footerText as String,
                    requestId = requestId as String,
                    recommendCardData = recommendCardData as RecommendCardData,
                    realItemPosition = realItemPosition as Int,
                    realParentListSize = realParentListSize as Int,
                    course = course as Course,
                    careMoment = careMoment as Moment,
                    homeReqParams = homeReqParams as HomeRequestParam
                    )
        } else {
            // Some properties were absent: use the synthetic defaults constructor with the mask.
            val localConstructor: Constructor<HomeModuleInfo> = this.constructorRef
                    ?: HomeModuleInfo::class.java.getDeclaredConstructor(String::class.java,
                            Int::class.javaPrimitiveType,
                            Source::class.java,
                            HomeModuleConfig::class.java,
                            HomeModuleData::class.java,
                            String::class.java,
                            String::class.java,
                            RecommendCardData::class.java,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            Course::class.java,
                            Moment::class.java,
                            HomeRequestParam::class.java,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The last two arguments are the mask, whose set bits make the constructor use the
            // default instead of the passed value, and null for the marker parameter; this matches
            // the lookup signature of thirteen property types, then int, then the marker class.
            return localConstructor.newInstance(
                    moduleCode,
                    idx,
                    source,
                    moduleConfig,
                    moduleData,
                    footerText,
                    requestId,
                    recommendCardData,
                    realItemPosition,
                    realParentListSize,
                    course,
                    careMoment,
                    homeReqParams,
                    mask0,
                    null
                    )
        }
    }

    override fun toJson(writer: JsonWriter, value_: HomeModuleInfo?) {
        // A null top-level value is rejected; callers that need to write null wrap this adapter
        // with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Each call writes all thirteen names in options order, and each value goes through the
        // same nested adapter that fromJson uses to read it.
        writer.beginObject()
        writer.name("moduleCode")
        this.stringAdapter.toJson(writer, value_.moduleCode)
        writer.name("idx")
        this.intAdapter.toJson(writer, value_.idx)
        writer.name("source")
        this.sourceAdapter.toJson(writer, value_.source)
        writer.name("moduleConfig")
        this.homeModuleConfigAdapter.toJson(writer, value_.moduleConfig)
        writer.name("moduleData")
        this.homeModuleDataAdapter.toJson(writer, value_.moduleData)
        writer.name("footerText")
        this.stringAdapter.toJson(writer, value_.footerText)
        writer.name("requestId")
        this.stringAdapter.toJson(writer, value_.requestId)
        writer.name("recommendCardData")
        this.recommendCardDataAdapter.toJson(writer, value_.recommendCardData)
        writer.name("realItemPosition")
        this.intAdapter.toJson(writer, value_.realItemPosition)
        writer.name("realParentListSize")
        this.intAdapter.toJson(writer, value_.realParentListSize)
        writer.name("course")
        this.courseAdapter.toJson(writer, value_.course)
        writer.name("careMoment")
        this.momentAdapter.toJson(writer, value_.careMoment)
        writer.name("homeReqParams")
        this.homeRequestParamAdapter.toJson(writer, value_.homeReqParams)
        writer.endObject()
    }
}
