/*
 * Converts ExamAreaInfo to and from a JSON object with the keys examAreaGroupList and
 * noGroupExamAreaList, handing each list to an element adapter obtained from Moshi. fromJson
 * accepts the keys in any order and records in a bitmask which ones appeared. It then builds the
 * object with the normal constructor, or with Kotlin's synthetic defaults constructor (found by
 * reflection and cached) when a key was missing. toJson always writes both keys.
 */
package com.valdenix.subject.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
class ExamAreaInfoJsonAdapter(moshi: Moshi) : JsonAdapter<ExamAreaInfo>() {
    /**
     * The order here fixes the branch numbers in fromJson: 0 for the group list, 1 for the
     * ungrouped list.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("examAreaGroupList", "noGroupExamAreaList")

    private val listOfExamAreaGroupAdapter: JsonAdapter<List<ExamAreaGroup>> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                ExamAreaGroup::class.java
            ),
            emptySet(), "examAreaGroupList"
        )

    private val listOfExamAreaAdapter: JsonAdapter<List<ExamArea>> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                ExamArea::class.java
            ),
            emptySet(), "noGroupExamAreaList"
        )

    @Volatile
    private var constructorRef: Constructor<ExamAreaInfo>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(ExamAreaInfo)"
    }

    override fun fromJson(reader: JsonReader): ExamAreaInfo {
        var listOfExamAreaGroup: List<ExamAreaGroup>? = null
        var listOfExamArea: List<ExamArea>? = null
        // Each set bit marks a parameter still missing, and starting at -1 sets every bit.
        var mask0 = -1
        reader.beginObject()
        loop@ while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    listOfExamAreaGroup = listOfExamAreaGroupAdapter.fromJson(reader)
                    // An explicit JSON null is rejected rather than replaced by the default list.
                    if (listOfExamAreaGroup == null) {
                        throw Util.unexpectedNull(
                            "examAreaGroupList",
                            "examAreaGroupList",
                            reader
                        )
                    }
                    mask0 = mask0 and (0x00000001.inv())
                }
                1 -> {
                    listOfExamArea = listOfExamAreaAdapter.fromJson(reader)
                    if (listOfExamArea == null) {
                        throw Util.unexpectedNull(
                            "noGroupExamAreaList",
                            "noGroupExamAreaList",
                            reader
                        )
                    }
                    mask0 = mask0 and (0x00000002.inv())
                }
            }
        }
        reader.endObject()
        // When both keys are seen, bits 0 and 1 are cleared and -1 becomes 0xfffffffc. If only
        // examAreaGroupList appeared, mask0 is 0xfffffffe and the else branch runs.
        if (mask0 == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return ExamAreaInfo(
                listOfExamAreaGroup as List<ExamAreaGroup>,
                listOfExamArea as List<ExamArea>
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<ExamAreaInfo> = this.constructorRef
                ?: ExamAreaInfo::class.java.getDeclaredConstructor(
                    List::class.java, List::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Set bits tell the synthetic constructor which arguments to replace with defaults, so
            // a null passed for a missing list is ignored. The trailing null fills the marker
            // parameter.
            return localConstructor.newInstance(listOfExamAreaGroup, listOfExamArea, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ExamAreaInfo?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("examAreaGroupList")
        listOfExamAreaGroupAdapter.toJson(writer, value_.examAreaGroupList)
        writer.name("noGroupExamAreaList")
        listOfExamAreaAdapter.toJson(writer, value_.noGroupExamAreaList)
        writer.endObject()
    }
}
