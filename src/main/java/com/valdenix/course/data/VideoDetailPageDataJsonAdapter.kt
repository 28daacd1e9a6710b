/*
 * Converts VideoDetailPageData to and from JSON with Moshi, mapping the key moduleList to the
 * templates property and extList to extList. Both lists go through one shared parameterized list
 * adapter. fromJson records which keys appeared in a mask. When both appeared it builds the result
 * directly; otherwise a cached reflective constructor fills each missing list with its emptyList
 * default.
 */
package com.valdenix.course.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VideoDetailPageDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<VideoDetailPageData>() {
    /**
     * Index 0 is moduleList and index 1 is extList, matching the when branches and mask bits
     * below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("moduleList", "extList")

    private val listOfVideoDetailBaseTemplateDataAdapter: JsonAdapter<List<VideoDetailBaseTemplateData>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                VideoDetailBaseTemplateData::class.java,
            ),
            emptySet(),
            "templates",
        )

    /**
     * Cached the first time a key is missing; volatile makes the stored reference visible to other
     * threads.
     */
    @Volatile
    private var constructorRef: Constructor<VideoDetailPageData>? = null

    /**
     * 41 is the exact result length: 21 for the prefix, 19 for the class name and 1 for the
     * parenthesis.
     */
    override fun toString(): String =
        buildString(41) {
            append("GeneratedJsonAdapter(").append("VideoDetailPageData").append(')')
        }

    override fun fromJson(reader: JsonReader): VideoDetailPageData {
        reader.beginObject()
        var templates: List<VideoDetailBaseTemplateData>? = null
        var extList: List<VideoDetailBaseTemplateData>? = null
        // Bit 0 tracks moduleList and bit 1 tracks extList; both start set, meaning absent.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A null list in the JSON throws, and the error reports both the property
                    // templates and the JSON key moduleList.
                    templates =
                        listOfVideoDetailBaseTemplateDataAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "templates",
                                "moduleList",
                                reader,
                            )

                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    extList =
                        listOfVideoDetailBaseTemplateDataAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "extList",
                                "extList",
                                reader,
                            )

                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc means both bits were cleared. For {"extList":[]} the mask ends as 0xfffffffd,
        // so the reflective path runs and templates becomes the empty list. For {} it stays -1 and
        // both lists default.
        if (mask0 == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return VideoDetailPageData(
                templates = templates as List<VideoDetailBaseTemplateData>,
                extList = extList as List<VideoDetailBaseTemplateData>,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<VideoDetailPageData> =
                this.constructorRef ?: VideoDetailPageData::class.java.getDeclaredConstructor(
                    List::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            // Arguments follow the synthetic signature: both lists, then the mask, then null for
            // the marker.
            return localConstructor.newInstance(
                templates,
                extList,
                mask0,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: VideoDetailPageData?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Both keys are always written, so the output reads back with both bits cleared and takes
        // the direct path.
        writer.name("moduleList")
        listOfVideoDetailBaseTemplateDataAdapter.toJson(writer, value_.templates)
        writer.name("extList")
        listOfVideoDetailBaseTemplateDataAdapter.toJson(writer, value_.extList)
        writer.endObject()
    }
}
