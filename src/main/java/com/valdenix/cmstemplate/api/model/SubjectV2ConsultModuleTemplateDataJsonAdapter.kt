/*
 * Converts SubjectV2ConsultModuleTemplateData to and from a JSON object keyed moduleCode, idx and
 * moduleData, with each value handled by an adapter from the given Moshi. fromJson clears one mask
 * bit per key it reads. If every key was read, it calls the constructor directly; if a key was
 * missing, it passes the mask to a reflective defaults constructor cached in constructorRef.
 * toJson writes all three keys in a fixed order.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SubjectV2ConsultModuleTemplateDataJsonAdapter(moshi: Moshi) : JsonAdapter<SubjectV2ConsultModuleTemplateData>() {

	private val options: JsonReader.Options = JsonReader.Options.of("moduleCode", "idx", "moduleData")

	private val moduleCodeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "moduleCode")
	private val idxAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "idx")
	private val moduleDataAdapter: JsonAdapter<SubjectV2ConsultData> = moshi.adapter(SubjectV2ConsultData::class.java, emptySet(), "moduleData")

	/**
	 * Filled the first time an object with a missing key is read; racing threads may each look up
	 * the constructor and store the same one.
	 */
	@Volatile
	private var constructorRef: Constructor<SubjectV2ConsultModuleTemplateData>? = null
	override fun toString(): String {
		return StringBuilder(56).append("GeneratedJsonAdapter(").append("SubjectV2ConsultModuleTemplateData").append(')').toString()
	}

	override fun fromJson(reader: JsonReader): SubjectV2ConsultModuleTemplateData {
		reader.beginObject()
		var moduleCode: String? = null
		// Starts at 0, not null, because a primitive int parameter cannot take null through
		// reflection; when its mask bit is still set, the constructor ignores this value.
		var idx: Int? = 0
		var moduleData: SubjectV2ConsultData? = null
		var mask = -1
		while (reader.hasNext()) {
			when(reader.selectName(options)) {
				-1 -> {
					reader.skipName()
					reader.skipValue()
				}
				0 -> {
					moduleCode = moduleCodeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("moduleCode", "moduleCode", reader)
					mask = mask and 0x1.inv()
				}
				1 -> {
					idx = idxAdapter.fromJson(reader) ?: throw Util.unexpectedNull("idx", "idx", reader)
					mask = mask and 0x2.inv()
				}
				2 -> {
					moduleData = moduleDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("moduleData", "moduleData", reader)
					mask = mask and 0x4.inv()
				}
			}
		}
		reader.endObject()
		// -8 has bits 0 to 2 cleared, meaning all keys were read. With only moduleCode and
		// moduleData present, mask is -1 & ~1 & ~4 = -6, so bit 1 stays set and the constructor
		// uses its default for idx.
		if (mask == -8) {
			return SubjectV2ConsultModuleTemplateData(
				moduleCode = moduleCode!!,
				idx = idx!!,
				moduleData = moduleData!!
			)
		}
		var localConstructor: Constructor<SubjectV2ConsultModuleTemplateData>? = constructorRef
		if (localConstructor == null) {
			localConstructor = SubjectV2ConsultModuleTemplateData::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, SubjectV2ConsultData::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
			this.constructorRef = localConstructor
		}
		return localConstructor!!.newInstance(
			moduleCode,
			idx,
			moduleData,
			mask,
			null
		)
	}

	override fun toJson(writer: JsonWriter, value_: SubjectV2ConsultModuleTemplateData?) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("moduleCode")
		moduleCodeAdapter.toJson(writer, value_.moduleCode)
		writer.name("idx")
		idxAdapter.toJson(writer, value_.idx)
		writer.name("moduleData")
		moduleDataAdapter.toJson(writer, value_.moduleData)
		writer.endObject()
	}
}
