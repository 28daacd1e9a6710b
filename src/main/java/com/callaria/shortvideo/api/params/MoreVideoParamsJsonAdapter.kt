/*
 * Converts MoreVideoParams to and from a JSON object with eight named properties, passing each
 * value to a Moshi adapter obtained once at construction. Reading collects values into locals and
 * records in an int bitmask which defaulted properties appeared. If all of them did, the primary
 * constructor is called directly; otherwise a reflected Kotlin default-arguments constructor
 * receives the mask so that absent ones take their declared defaults. That constructor is looked
 * up on first need and cached in a volatile field. Writing emits every property in one fixed
 * order.
 */
package com.callaria.shortvideo.api.params

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class MoreVideoParamsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MoreVideoParams>() {
    /**
     * The order of names here fixes the indices that selectName returns, so it must match the
     * branch numbers in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "posterNumber", "tagList", "momentPageType", "pageNum", "pageSize",
        "lastPageInfo", "subjectIds", "gradeId"
    )

    private val posterNumberAdapter: JsonAdapter<Long?> = moshi.adapter(
        Long::class.javaObjectType, emptySet(), "posterNumber")

    private val tagListAdapter: JsonAdapter<List<String>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "tagList")

    /**
     * This single primitive Int adapter is reused for momentPageType, pageNum, pageSize and
     * gradeId.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "momentPageType")

    private val lastPageInfoAdapter: JsonAdapter<Map<String, Any>> = moshi.adapter(
        Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
        emptySet(), "lastPageInfo")

    private val subjectIdsAdapter: JsonAdapter<List<Int>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Int::class.javaObjectType), emptySet(),
        "subjectIds")

    /**
     * Holds the cached default-arguments constructor; concurrent first calls may each look it up,
     * which only repeats the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<MoreVideoParams>? = null

    /**
     * Capacity 37 is the exact length of the result: 21 for the prefix, 15 for the class name and
     * 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("MoreVideoParams").append(')')
    }

    override fun fromJson(reader: JsonReader): MoreVideoParams {
        var posterNumber: Long? = null
        var tagList: List<String>? = null
        var momentPageType: Int? = null
        var pageNum: Int? = 0
        var pageSize: Int? = 0
        var lastPageInfo: Map<String, Any>? = null
        var subjectIds: List<Int>? = null
        var gradeId: Int? = 0
        // Bit i stands for constructor parameter i. All bits start set, which means "use the
        // default", and a bit is cleared only once its property has been read as non-null. Bits 0
        // to 2 are never cleared here.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // posterNumber is the only property accepted as JSON null; every other branch
                // throws on null.
                0 -> posterNumber = posterNumberAdapter.fromJson(reader)
                1 -> {
                    tagList = tagListAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("tagList", "tagList", reader)
                }
                2 -> {
                    momentPageType = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("momentPageType", "momentPageType", reader)
                }
                3 -> {
                    pageNum = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("pageNum", "pageNum", reader)
                    // Clears bit 3 (value 8), the pageNum parameter.
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    pageSize = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("pageSize", "pageSize", reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    lastPageInfo = lastPageInfoAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("lastPageInfo", "lastPageInfo", reader)
                    mask = mask and 0xffffffdf.toInt()
                }
                6 -> {
                    subjectIds = subjectIdsAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("subjectIds", "subjectIds", reader)
                    mask = mask and 0xffffffbf.toInt()
                }
                7 -> {
                    gradeId = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("gradeId", "gradeId", reader)
                    mask = mask and 0xffffff7f.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffff07 means bits 3 through 7 are all cleared, so every defaulted property was
        // present and non-null, which is why the casts and !! below cannot fail. For example, if
        // only pageNum and pageSize arrived, the mask is 0xffffffe7 and control takes the
        // reflective path.
        if (mask == 0xffffff07.toInt()) {
            return MoreVideoParams(
                posterNumber = posterNumber,
                tagList = tagList ?: throw Util.missingProperty("tagList", "tagList", reader),
                momentPageType = momentPageType ?: throw Util.missingProperty("momentPageType",
                    "momentPageType", reader),
                pageNum = pageNum!!,
                pageSize = pageSize!!,
                lastPageInfo = lastPageInfo as Map<String, Any>,
                subjectIds = subjectIds as List<Int>,
                gradeId = gradeId!!
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            var localConstructor = constructorRef
            if (localConstructor == null) {
                // The parameter list is the eight properties, then the int mask, then the marker
                // type that Kotlin adds to default-arguments constructors.
                localConstructor = MoreVideoParams::class.java.getDeclaredConstructor(
                    Long::class.javaObjectType,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Map::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                constructorRef = localConstructor
            }
            // Any property whose bit is still set receives its placeholder local (null or 0), and
            // the constructor replaces that placeholder with the declared default.
            return localConstructor!!.newInstance(
                posterNumber,
                tagList ?: throw Util.missingProperty("tagList", "tagList", reader),
                momentPageType ?: throw Util.missingProperty("momentPageType", "momentPageType",
                    reader),
                pageNum,
                pageSize,
                lastPageInfo,
                subjectIds,
                gradeId,
                mask,
                null // DefaultConstructorMarker
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: MoreVideoParams?) {
        if (value_ == null) {
            // Null input fails fast; callers must wrap this adapter with nullSafe to write null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // posterNumber is handed to its adapter as is, even when null.
        writer.beginObject()
        writer.name("posterNumber")
        posterNumberAdapter.toJson(writer, value_.posterNumber)
        writer.name("tagList")
        tagListAdapter.toJson(writer, value_.tagList)
        writer.name("momentPageType")
        intAdapter.toJson(writer, value_.momentPageType)
        writer.name("pageNum")
        intAdapter.toJson(writer, value_.pageNum)
        writer.name("pageSize")
        intAdapter.toJson(writer, value_.pageSize)
        writer.name("lastPageInfo")
        lastPageInfoAdapter.toJson(writer, value_.lastPageInfo)
        writer.name("subjectIds")
        subjectIdsAdapter.toJson(writer, value_.subjectIds)
        writer.name("gradeId")
        intAdapter.toJson(writer, value_.gradeId)
        writer.endObject()
    }
}
