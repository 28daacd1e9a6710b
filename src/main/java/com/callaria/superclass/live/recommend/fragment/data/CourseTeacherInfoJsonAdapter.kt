/*
 * Converts CourseTeacherInfo to and from a JSON object with three string keys, all handled by one
 * shared string adapter. fromJson records the keys it saw in a bit mask. It uses the plain
 * constructor only when all three keys were present; otherwise it uses a cached reflected
 * constructor that applies the empty-string defaults. toJson always writes all three keys.
 */
package com.callaria.superclass.live.recommend.fragment.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class CourseTeacherInfoJsonAdapter(moshi: Moshi) : JsonAdapter<CourseTeacherInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("avatarUrl", "name", "roleName")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "avatarUrl")

    @Volatile
    private var constructorRef: Constructor<CourseTeacherInfo>? = null

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("CourseTeacherInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): CourseTeacherInfo {
        reader.beginObject()
        // Bits 0, 1 and 2 stand for avatarUrl, name and roleName. Finding all three clears the
        // mask to -8, while missing only name leaves -6.
        var mask0 = -1
        var avatarUrl: String? = null
        var name: String? = null
        var roleName: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    avatarUrl = stringAdapter.fromJson(reader)
                    // A JSON null for any key throws instead of falling back to the default.
                    if (avatarUrl == null) {
                        throw Util.unexpectedNull("avatarUrl", "avatarUrl", reader)
                    }
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    roleName = stringAdapter.fromJson(reader)
                    if (roleName == null) {
                        throw Util.unexpectedNull("roleName", "roleName", reader)
                    }
                    mask0 = mask0 and 4.inv()
                }
            }
        }
        reader.endObject()
        // All three fields were present: no defaults needed
        if (mask0 == -8) {
            return CourseTeacherInfo(avatarUrl!!, name!!, roleName!!)
        }
        // Looked up once and cached in constructorRef. Its parameters are the three strings, the
        // Int mask and the Kotlin default-argument marker.
        val localConstructor: Constructor<CourseTeacherInfo> = this.constructorRef ?:
                CourseTeacherInfo::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { this.constructorRef = it }
        // Set bits make Kotlin replace the null placeholders with the empty-string defaults. The
        // final null fills the marker slot.
        return localConstructor.newInstance(avatarUrl, name, roleName, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: CourseTeacherInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("avatarUrl")
        stringAdapter.toJson(writer, value_.avatarUrl)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("roleName")
        stringAdapter.toJson(writer, value_.roleName)
        writer.endObject()
    }
}
