/*
 * Reads and writes SubjectV2CourseLabel as a JSON object keyed labelId, labelType and labelName,
 * and one String adapter serves both labelId and labelName. fromJson clears a mask bit for each
 * key it reads. It then calls the constructor directly, or, if some key was missing, hands the
 * mask to a cached reflective constructor that fills in the data class defaults. toJson always
 * writes all three keys.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SubjectV2CourseLabelJsonAdapter(moshi: Moshi) : JsonAdapter<SubjectV2CourseLabel>() {

	private val options: JsonReader.Options = JsonReader.Options.of("labelId", "labelType", "labelName")
	private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "labelId")
	private val labelTypeAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "labelType")

	@Volatile
	private var constructorRef: Constructor<SubjectV2CourseLabel>? = null
	override fun toString(): String {
		return StringBuilder(42).append("GeneratedJsonAdapter(").append("SubjectV2CourseLabel").append(')').toString()
	}

	override fun fromJson(reader: JsonReader): SubjectV2CourseLabel {
		reader.beginObject()
		var labelId: String? = null
		var labelType: Int? = 0
		var labelName: String? = null
		var mask = -1
		// Names not in options give -1 and are skipped along with their value; an explicit JSON
		// null for a known key throws the exception built by Util.unexpectedNull.
		while (reader.hasNext()) {
			when(reader.selectName(options)) {
				-1 -> {
					reader.skipName()
					reader.skipValue()
				}
				0 -> {
					labelId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("labelId", "labelId", reader)
					mask = mask and 0x1.inv()
				}
				1 -> {
					labelType = labelTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("labelType", "labelType", reader)
					mask = mask and 0x2.inv()
				}
				2 -> {
					labelName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("labelName", "labelName", reader)
					mask = mask and 0x4.inv()
				}
			}
		}
		reader.endObject()
		// Example: JSON with only labelId leaves mask at -2, with bits 1 and 2 still set, so
		// labelType and labelName take their declared defaults.
		if (mask == -8) {
			return SubjectV2CourseLabel(
				labelId = labelId!!,
				labelType = labelType!!,
				labelName = labelName!!
			)
		}
		var localConstructor: Constructor<SubjectV2CourseLabel>? = constructorRef
		if (localConstructor == null) {
			localConstructor = SubjectV2CourseLabel::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
			this.constructorRef = localConstructor
		}
		// The last two arguments are the mask and the null constructor marker that the defaults
		// constructor expects.
		return localConstructor!!.newInstance(
			labelId,
			labelType,
			labelName,
			mask,
			null
		)
	}

	override fun toJson(writer: JsonWriter, value_: SubjectV2CourseLabel?) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("labelId")
		stringAdapter.toJson(writer, value_.labelId)
		writer.name("labelType")
		labelTypeAdapter.toJson(writer, value_.labelType)
		writer.name("labelName")
		stringAdapter.toJson(writer, value_.labelName)
		writer.endObject()
	}
}
