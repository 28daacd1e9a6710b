/*
 * Converts AppInfoData to and from JSON objects. fromJson walks the object's keys and matches each
 * against a fixed name table. It reads each value through one shared String or Boolean adapter and
 * clears a bit in a mask for every field it sees. When all nine fields arrived it calls the normal
 * constructor; otherwise it looks up Kotlin's synthetic defaults constructor once, caches it, and
 * passes the mask so missing fields take their declared defaults. toJson writes every field back
 * in a fixed order.
 */
package com.callaria.superclass.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AppInfoDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AppInfoData>() {
    /**
     * Index order here is what selectName returns and what the when branches in fromJson assume,
     * from 0 for version through 8 for x5Enable, so reordering these names breaks the mapping.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("version",
            "debug", "netDebug", "channel", "applicationId", "baseUrl", "did", "originalDid",
            "x5Enable")

    /**
     * One adapter reads and writes all six String fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "version")

    /**
     * Primitive boolean adapter shared by debug, netDebug and x5Enable.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "debug")

    @Volatile
    private var constructorRef: Constructor<AppInfoData>? = null

    /**
     * Capacity 33 matches the result's length: 21 characters of prefix, 11 of the class name and
     * the closing parenthesis.
     */
    override fun toString(): String = buildString(33) {
            append("GeneratedJsonAdapter(").append("AppInfoData").append(')') }

    /**
     * Throws if any known key holds JSON null; when a key appears twice, the last value wins.
     */
    override fun fromJson(reader: JsonReader): AppInfoData {
        var version: String? = null
        // Booleans start at false rather than null, so the reflective call below never hands null
        // to a primitive parameter; absent strings stay null and are replaced by defaults.
        var debug: Boolean? = false
        var netDebug: Boolean? = false
        var channel: String? = null
        var applicationId: String? = null
        var baseUrl: String? = null
        var did: String? = null
        var originalDid: String? = null
        var x5Enable: Boolean? = false
        // Starts with every bit set; bits 0 to 8 each mark a field not yet seen, and a bit still
        // set at the end tells the defaults constructor to use that field's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys are skipped together with their values, so extra JSON fields don't fail
            // parsing.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    version = stringAdapter.fromJson(reader)
                    if (version == null) {
                        throw Util.unexpectedNull("version", "version", reader)
                    }
                    // Clearing bit 0 marks version as supplied; each branch below clears its own
                    // bit, with values 2 through 256.
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    debug = booleanAdapter.fromJson(reader)
                    if (debug == null) {
                        throw Util.unexpectedNull("debug", "debug", reader)
                    }
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    netDebug = booleanAdapter.fromJson(reader)
                    if (netDebug == null) {
                        throw Util.unexpectedNull("netDebug", "netDebug", reader)
                    }
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    channel = stringAdapter.fromJson(reader)
                    if (channel == null) {
                        throw Util.unexpectedNull("channel", "channel", reader)
                    }
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    applicationId = stringAdapter.fromJson(reader)
                    if (applicationId == null) {
                        throw Util.unexpectedNull("applicationId", "applicationId", reader)
                    }
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    baseUrl = stringAdapter.fromJson(reader)
                    if (baseUrl == null) {
                        throw Util.unexpectedNull("baseUrl", "baseUrl", reader)
                    }
                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    did = stringAdapter.fromJson(reader)
                    if (did == null) {
                        throw Util.unexpectedNull("did", "did", reader)
                    }
                    mask0 = mask0 and 64.inv()
                }
                7 -> {
                    originalDid = stringAdapter.fromJson(reader)
                    if (originalDid == null) {
                        throw Util.unexpectedNull("originalDid", "originalDid", reader)
                    }
                    mask0 = mask0 and 128.inv()
                }
                8 -> {
                    x5Enable = booleanAdapter.fromJson(reader)
                    if (x5Enable == null) {
                        throw Util.unexpectedNull("x5Enable", "x5Enable", reader)
                    }
                    mask0 = mask0 and 256.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffe00 has bits 0 to 8 clear, which happens only when all nine keys appeared, so
        // every variable is non-null and the casts and !! below hold.
        if (mask0 == 0xfffffe00.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return AppInfoData(
                version = version as String,
                debug = debug!!,
                netDebug = netDebug!!,
                channel = channel as String,
                applicationId = applicationId as String,
                baseUrl = baseUrl as String,
                did = did as String,
                originalDid = originalDid as String,
                x5Enable = x5Enable!!)
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?:
                AppInfoData::class.java.getDeclaredConstructor(String::class.java,
                Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Example: input with only version and did leaves bits 1 to 5, 7 and 8 set in mask0,
            // so those seven fields take their declared defaults and the null String arguments for
            // them are ignored; the trailing null fills the marker parameter.
            return localConstructor.newInstance(
                version,
                debug,
                netDebug,
                channel,
                applicationId,
                baseUrl,
                did,
                originalDid,
                x5Enable,
                mask0,
                null)
        }
    }

    /**
     * Writes all nine fields, defaults included, in the same order as the name table; a null value
     * throws instead of writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: AppInfoData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("version")
        stringAdapter.toJson(writer, value_.version)
        writer.name("debug")
        booleanAdapter.toJson(writer, value_.debug)
        writer.name("netDebug")
        booleanAdapter.toJson(writer, value_.netDebug)
        writer.name("channel")
        stringAdapter.toJson(writer, value_.channel)
        writer.name("applicationId")
        stringAdapter.toJson(writer, value_.applicationId)
        writer.name("baseUrl")
        stringAdapter.toJson(writer, value_.baseUrl)
        writer.name("did")
        stringAdapter.toJson(writer, value_.did)
        writer.name("originalDid")
        stringAdapter.toJson(writer, value_.originalDid)
        writer.name("x5Enable")
        booleanAdapter.toJson(writer, value_.x5Enable)
        writer.endObject()
    }
}
