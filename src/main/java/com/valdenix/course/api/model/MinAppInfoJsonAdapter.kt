/*
 * Converts MinAppInfo to and from a JSON object with Moshi. fromJson accepts keys in any order and
 * matches them against options. It records in a bit mask which of the four fields arrived, and
 * toJson writes all four back out. When every field is present the normal constructor is called.
 * Otherwise the Kotlin defaults constructor is looked up by reflection, cached in constructorRef,
 * and given the mask, so that missing fields take their empty-string defaults.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MinAppInfoJsonAdapter(moshi: Moshi) : JsonAdapter<MinAppInfo>() {
    /**
     * The order of these names fixes the indexes that selectName returns, so it must match
     * branches 0 to 3 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "contextId", "appId",
            "originId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "name")

    /**
     * Holds the defaults constructor once a read has needed it, so later reads reuse it instead of
     * looking it up again.
     */
    @Volatile
    private var constructorRef: Constructor<MinAppInfo>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(MinAppInfo)"
    }

    override fun fromJson(reader: JsonReader): MinAppInfo {
        // Starts with all bits set; bits 0 to 3 stand for name, contextId, appId and originId, and
        // each bit is cleared when its key is read.
        var mask0 = -1
        var name: String? = null
        var contextId: String? = null
        var appId: String? = null
        var originId: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws rather than falling back to the default; a
                    // repeated key overwrites the earlier value.
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                            "name", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    contextId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "contextId", "contextId", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    appId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appId",
                            "appId", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    originId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "originId", "originId", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff0 means bits 0 to 3 are all cleared. For example, JSON with only name and appId
        // leaves the mask at 0xfffffffa, whose set bits 1 and 3 make contextId and originId become
        // "".
        return if (mask0 == 0xfffffff0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            MinAppInfo(
                name = name as String,
                contextId = contextId as String,
                appId = appId as String,
                originId = originId as String
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<MinAppInfo> = this.constructorRef ?:
                    MinAppInfo::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The trailing null fills the defaults constructor's marker parameter.
            localConstructor.newInstance(
                name,
                contextId,
                appId,
                originId,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: MinAppInfo?) {
        // A null value is rejected; to write null, callers must wrap the adapter with nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("contextId")
        stringAdapter.toJson(writer, value_.contextId)
        writer.name("appId")
        stringAdapter.toJson(writer, value_.appId)
        writer.name("originId")
        stringAdapter.toJson(writer, value_.originId)
        writer.endObject()
    }
}
