/*
 * Converts UserReportRequestParam to and from JSON with Moshi. fromJson keeps each known value in
 * a local and clears one bit of an integer mask for each of the six properties it reads. If all
 * six appeared, it calls the primary constructor. Otherwise it passes the values and the mask to
 * the Kotlin defaults constructor, which is looked up by reflection and cached, so absent
 * properties get their declared defaults.
 */
package com.valdenix.study2.newhomepage.apiservice

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserReportRequestParamJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserReportRequestParam>() {
    /**
     * The order of these names sets the indexes that selectName returns and the when branches
     * match: 0 is scene through 5 for actionExt.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("scene", "eventType",
        "clazzNumber", "lessonNumber", "sectionNumber", "actionExt")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "scene")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "clazzNumber")

    private val actionExtAdapter: JsonAdapter<Map<String, String>?> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
            String::class.java), emptySet(), "actionExt")

    @Volatile
    private var cachedConstructor: Constructor<UserReportRequestParam>? = null

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("UserReportRequestParam").append(')')
    }

    override fun fromJson(reader: JsonReader): UserReportRequestParam {
        var scene: String? = null
        var eventType: String? = null
        var clazzNumber: String? = null
        var lessonNumber: String? = null
        var sectionNumber: String? = null
        var actionExt: Map<String, String>? = null
        // All bits start set. Reading the property at options index n clears bit n, and any bit
        // left set tells the defaults constructor to use that property's default.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for scene or eventType throws instead of falling back to the
                    // empty-string default.
                    scene = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("scene",
                        "scene", reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    eventType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventType", "eventType", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    // An explicit JSON null still clears the bit, so null is passed rather than
                    // the default, which is also null.
                    clazzNumber = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    lessonNumber = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    sectionNumber = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    actionExt = actionExtAdapter.fromJson(reader)
                    mask = mask and 0xffffffdf.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffffc0 has exactly the six low bits cleared, so every property was read; the casts
        // hold because scene and eventType are only ever assigned non-null values.
        if (mask == 0xffffffc0.toInt()) {
            // All parameters present, call constructor directly
            return UserReportRequestParam(
                scene = scene as String,
                eventType = eventType as String,
                clazzNumber = clazzNumber,
                lessonNumber = lessonNumber,
                sectionNumber = sectionNumber,
                actionExt = actionExt
            )
        } else {
            // Example: with only scene and eventType present, mask is 0xfffffffc, so bits 2 to 5
            // stay set and the four nullable properties take their defaults; a missing scene
            // leaves bit 0 set, so it becomes "" even though null is passed.
            val localConstructor: Constructor<UserReportRequestParam>? = cachedConstructor
            if (localConstructor != null) {
                return localConstructor.newInstance(
                    scene,
                    eventType,
                    clazzNumber,
                    lessonNumber,
                    sectionNumber,
                    actionExt,
                    mask,
                    null
                )
            } else {
                // Defaults-constructor signature: the six property types, the int mask, then the
                // marker type, which is why the final argument is null.
                val newConstructor = UserReportRequestParam::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, String::class.java, String::class.java,
                        String::class.java, Map::class.java,
                    java.lang.Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
                cachedConstructor = newConstructor
                return newConstructor.newInstance(
                    scene,
                    eventType,
                    clazzNumber,
                    lessonNumber,
                    sectionNumber,
                    actionExt,
                    mask,
                    null)
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: UserReportRequestParam?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written, including nulls, through the delegate for its type; whether a
        // null is emitted depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("scene")
        stringAdapter.toJson(writer, value_.scene)
        writer.name("eventType")
        stringAdapter.toJson(writer, value_.eventType)
        writer.name("clazzNumber")
        nullableStringAdapter.toJson(writer, value_.clazzNumber)
        writer.name("lessonNumber")
        nullableStringAdapter.toJson(writer, value_.lessonNumber)
        writer.name("sectionNumber")
        nullableStringAdapter.toJson(writer, value_.sectionNumber)
        writer.name("actionExt")
        actionExtAdapter.toJson(writer, value_.actionExt)
        writer.endObject()
    }
}
