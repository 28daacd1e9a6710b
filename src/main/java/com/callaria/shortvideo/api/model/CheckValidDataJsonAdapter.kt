/*
 * Maps CheckValidData to and from a JSON object whose single key checkRecallMap holds string keys
 * with boolean values. fromJson records in a mask whether that key was seen. When it was not, the
 * object is built through a cached reflected constructor so that the declared empty-map default
 * applies. toJson always writes the key.
 */
package com.callaria.shortvideo.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class CheckValidDataJsonAdapter(moshi: Moshi) : JsonAdapter<CheckValidData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("checkRecallMap")

    /**
     * The boolean value type is given as the boxed class because a generic type argument can't be
     * primitive.
     */
    private val checkRecallMapAdapter: JsonAdapter<Map<String, Boolean>> =
            moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
            Boolean::class.javaObjectType), emptySet(), "checkRecallMap")

    @Volatile
    private var constructorRef: Constructor<CheckValidData>? = null

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("CheckValidData").append(')') }

    override fun fromJson(reader: JsonReader): CheckValidData {
        var checkRecallMap: Map<String, Boolean>? = null
        // A bit still set marks a property missing from the JSON
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    checkRecallMap =
                        checkRecallMapAdapter.fromJson(reader) ?: throw Util.unexpectedNull("checkRecallMap", "checkRecallMap", reader)
                    mask = mask and 1.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Clearing bit 0 gives -2, which means the key was present; a missing key leaves -1, which
        // the constructor below reads as a request to use the default for checkRecallMap.
        if (mask == -2) {
            return CheckValidData(checkRecallMap!!)
        }
        // Missing properties take their defaults through the synthetic constructor
        val constructor: Constructor<CheckValidData> = this.constructorRef
                ?: CheckValidData::class.java.getDeclaredConstructor(Map::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { this.constructorRef = it }
        // checkRecallMap is still null here, and the mask of -1 makes the constructor substitute
        // the empty map.
        return constructor.newInstance(checkRecallMap, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: CheckValidData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("checkRecallMap")
        checkRecallMapAdapter.toJson(writer, value_.checkRecallMap)
        writer.endObject()
    }
}
