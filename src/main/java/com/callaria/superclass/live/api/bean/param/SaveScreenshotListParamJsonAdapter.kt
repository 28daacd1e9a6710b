/*
 * Reads and writes SaveScreenshotListParam as a JSON object with a single
 * screenshotSaveRequestList key, handing the list and its elements to an adapter obtained from
 * Moshi for List<SaveScreenshotParam>. fromJson tracks with one mask bit whether the key appeared.
 * It uses the direct constructor when the key was present and the cached reflective defaults
 * constructor when it was not.
 */
package com.callaria.superclass.live.api.bean.param

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SaveScreenshotListParamJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SaveScreenshotListParam>() {
    private val options: JsonReader.Options =
            JsonReader.Options.of("screenshotSaveRequestList")

    /**
     * The parameterized type lets Moshi supply an adapter that converts each element as a
     * SaveScreenshotParam, not an untyped list adapter.
     */
    private val listOfSaveScreenshotParamAdapter:
            JsonAdapter<List<SaveScreenshotParam>> = moshi.adapter(Types.newParameterizedType(List::class.java, SaveScreenshotParam::class.java),
            emptySet(), "screenshotSaveRequestList")

    @Volatile
    private var constructorRef: Constructor<SaveScreenshotListParam>? = null

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("SaveScreenshotListParam").append(')')
    }

    override fun fromJson(reader: JsonReader): SaveScreenshotListParam {
        var screenshotSaveRequestList: List<SaveScreenshotParam>? = null
        // Only bit 0 is used: it is cleared when the list key is read, so -1 means the key was
        // absent and 0xfffffffe means it was present.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for the list throws here, while an empty array yields an empty
                    // list.
                    screenshotSaveRequestList = listOfSaveScreenshotParamAdapter.fromJson(reader) ?: throw Util.unexpectedNull("screenshotSaveRequestList", "screenshotSaveRequestList", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        if (mask0 == 0xfffffffe.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return SaveScreenshotListParam(
                screenshotSaveRequestList as List<SaveScreenshotParam>
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = constructorRef ?:
                    SaveScreenshotListParam::class.java.getDeclaredConstructor(List::class.java,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        constructorRef = it
                    }
            // Reached only when the key was missing, so mask0 is -1 and the null list argument is
            // replaced by the default empty list.
            return localConstructor.newInstance(screenshotSaveRequestList, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: SaveScreenshotListParam?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("screenshotSaveRequestList")
        listOfSaveScreenshotParamAdapter.toJson(writer, value_.screenshotSaveRequestList)
        writer.endObject()
    }
}
