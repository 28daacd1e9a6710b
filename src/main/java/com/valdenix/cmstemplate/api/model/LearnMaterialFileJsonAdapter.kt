/*
 * Converts LearnMaterialFile objects to and from JSON objects with fifteen keys, handing each
 * value to a Moshi adapter for its type. Reading walks the object key by key, stores each value in
 * a local, and clears one bit of a 32-bit mask for each key seen. The mask then decides whether
 * the plain constructor can be called, or whether the Kotlin defaults constructor must fill in the
 * missing keys. Writing always emits all fifteen keys in the order of the options table. The only
 * shared state is the cached defaults constructor.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LearnMaterialFileJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LearnMaterialFile>() {
    /**
     * Key order here fixes the indexes that selectName returns; the branches of fromJson match
     * them as 0 to 14, and the position also picks the mask bit, so inserting or moving a key
     * means renumbering both. Several keys differ from their property names: materialId feeds
     * teachCloudId, timeLength feeds mediaTimeLength, videoPlayedTime and maxPlayedTime feed the
     * media time properties, and textList feeds lyricList.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("coverUrl", "fileName",
            "fileSize", "fileType", "fileUrl", "id", "materialId", "sortNumber", "status",
            "planPushTime", "timeLength", "videoPlayedTime", "maxPlayedTime", "lastRead",
            "textList")

    /**
     * One String adapter serves coverUrl, fileName and fileUrl; likewise, longAdapter below serves
     * every Long property.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "coverUrl")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
            "fileSize")

    private val materialTypeAdapter: JsonAdapter<MaterialType> =
            moshi.adapter(MaterialType::class.java, emptySet(), "fileType")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "sortNumber")

    private val materialStatusTypeAdapter: JsonAdapter<MaterialStatusType> =
            moshi.adapter(MaterialStatusType::class.java, emptySet(), "status")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "lastRead")

    /**
     * Reads and writes textList as a JSON array of strings for the List<String> property
     * lyricList.
     */
    private val stringListAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java,
            String::class.java), emptySet(), "lyricList")

    @Volatile
    private var constructorRef: Constructor<LearnMaterialFile>? = null

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("LearnMaterialFile").append(')')
    }

    /**
     * Each value is read through its adapter and checked for null, so a JSON null for any known
     * key throws the JsonDataException from Util.unexpectedNull, naming both the property and the
     * key. A repeated key overwrites the earlier value.
     */
    override fun fromJson(reader: JsonReader): LearnMaterialFile {
        // Primitive locals start at 0 or false only as placeholders; when their key is missing,
        // the defaults constructor ignores them because their mask bit is still set.
        var coverUrl: String? = null
        var fileName: String? = null
        var fileSize: Long = 0L
        var fileType: MaterialType? = null
        var fileUrl: String? = null
        var id: Long = 0L
        var teachCloudId: Long = 0L
        var sortNumber: Int = 0
        var status: MaterialStatusType? = null
        var planPushTime: Long = 0L
        var mediaTimeLength: Long = 0L
        var mediaPlayedTime: Long = 0L
        var mediaMaxPlayedTime: Long = 0L
        var lastRead: Boolean = false
        var lyricList: List<String>? = null
        // mask0 starts with all bits set, and bit n is cleared when the key at options index n is
        // read. After the loop, a set bit among the low fifteen marks a parameter that must take
        // its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    coverUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coverUrl",
                            "coverUrl", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    fileName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fileName",
                            "fileName", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    fileSize = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fileSize",
                            "fileSize", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    fileType = materialTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fileType",
                            "fileType", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    fileUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fileUrl",
                            "fileUrl", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    // The JSON key materialId is stored in teachCloudId, and the error message
                    // names both.
                    teachCloudId = longAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("teachCloudId", "materialId", reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    sortNumber = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sortNumber",
                            "sortNumber", reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    status = materialStatusTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
                            "status", reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    planPushTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("planPushTime",
                            "planPushTime", reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    mediaTimeLength = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mediaTimeLength",
                            "timeLength", reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    mediaPlayedTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mediaPlayedTime",
                            "videoPlayedTime", reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    mediaMaxPlayedTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mediaMaxPlayedTime",
                            "maxPlayedTime", reader)
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                13 -> {
                    lastRead = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastRead",
                            "lastRead", reader)
                    mask0 = mask0 and 0xffffdfff.toInt()
                }
                14 -> {
                    lyricList = stringListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lyricList",
                            "textList", reader)
                    mask0 = mask0 and 0xffffbfff.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffff8000 is the value with exactly the low fifteen bits cleared, so this branch runs
        // only when every key arrived at least once, which also guarantees the !! below succeed.
        // Example: JSON with only coverUrl and id clears bits 0 and 5, giving 0xffffffde, so the
        // reflective branch runs.
        if (mask0 == 0xffff8000.toInt()) {
            // All parameters with default values are present, invoke the constructor directly.
            return LearnMaterialFile(
                coverUrl = coverUrl!!,
                fileName = fileName!!,
                fileSize = fileSize,
                fileType = fileType!!,
                fileUrl = fileUrl!!,
                id = id,
                teachCloudId = teachCloudId,
                sortNumber = sortNumber,
                status = status!!,
                planPushTime = planPushTime,
                mediaTimeLength = mediaTimeLength,
                mediaPlayedTime = mediaPlayedTime,
                mediaMaxPlayedTime = mediaMaxPlayedTime,
                lastRead = lastRead,
                lyricList = lyricList!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = constructorRef ?:
                    LearnMaterialFile::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, Long::class.javaPrimitiveType, MaterialType::class.java,
                    String::class.java, Long::class.javaPrimitiveType, Long::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, MaterialStatusType::class.java, Long::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType, Long::class.javaPrimitiveType, Long::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType, List::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                constructorRef = it
            }
            // The trailing mask tells the defaults constructor which arguments to replace with
            // declared defaults, and the final null fills the DEFAULT_CONSTRUCTOR_MARKER slot. The
            // argument order must match the parameter types listed above.
            return localConstructor.newInstance(coverUrl, fileName, fileSize, fileType, fileUrl,
                    id, teachCloudId, sortNumber, status, planPushTime, mediaTimeLength,
                    mediaPlayedTime, mediaMaxPlayedTime, lastRead, lyricList,
                    mask0, null)
        }
    }

    /**
     * Writes every property under the same JSON names that fromJson reads, so output read back by
     * this adapter takes the direct constructor path. A null value throws; callers that need null
     * support wrap the adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: LearnMaterialFile?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("coverUrl")
        stringAdapter.toJson(writer, value.coverUrl)
        writer.name("fileName")
        stringAdapter.toJson(writer, value.fileName)
        writer.name("fileSize")
        longAdapter.toJson(writer, value.fileSize)
        writer.name("fileType")
        materialTypeAdapter.toJson(writer, value.fileType)
        writer.name("fileUrl")
        stringAdapter.toJson(writer, value.fileUrl)
        writer.name("id")
        longAdapter.toJson(writer, value.id)
        writer.name("materialId")
        longAdapter.toJson(writer, value.teachCloudId)
        writer.name("sortNumber")
        intAdapter.toJson(writer, value.sortNumber)
        writer.name("status")
        materialStatusTypeAdapter.toJson(writer, value.status)
        writer.name("planPushTime")
        longAdapter.toJson(writer, value.planPushTime)
        writer.name("timeLength")
        longAdapter.toJson(writer, value.mediaTimeLength)
        writer.name("videoPlayedTime")
        longAdapter.toJson(writer, value.mediaPlayedTime)
        writer.name("maxPlayedTime")
        longAdapter.toJson(writer, value.mediaMaxPlayedTime)
        writer.name("lastRead")
        booleanAdapter.toJson(writer, value.lastRead)
        writer.name("textList")
        stringListAdapter.toJson(writer, value.lyricList)
        writer.endObject()
    }
}
