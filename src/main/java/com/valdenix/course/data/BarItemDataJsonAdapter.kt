/*
 * Converts BarItemData to and from JSON objects through a single String adapter. fromJson skips
 * unknown keys and records which keys were present in a bit mask. If any key was missing, a cached
 * reflective constructor lets the Kotlin defaults fill the gaps. toJson always writes both keys.
 */
package com.valdenix.course.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * ```
 * data class BarItemData(
	val code: String = "",
	val title: String = ""
)
 * ```
 */
class BarItemDataJsonAdapter(moshi: Moshi) : JsonAdapter<BarItemData>() {
	private val options: JsonReader.Options = JsonReader.Options.of("code", "title")

	private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
			"code")

	/**
	 * Filled on first need and volatile so threads see the cached constructor; if two threads look
	 * it up at once, each stores an equal one.
	 */
	@Volatile
	private var constructorRef: Constructor<BarItemData>? = null

	override fun toString(): String = buildString(33) {
		append("GeneratedJsonAdapter(").append("BarItemData").append(')')
	}

	override fun fromJson(reader: JsonReader): BarItemData {
		var code: String? = null
		var title: String? = null
		// Every bit starts set; reading code clears bit 0 and reading title clears bit 1, so the
		// bits still set mark defaults to apply.
		var `mask0` = -1
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> {
					// An explicit JSON null throws rather than using the default.
					code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
							reader)
					`mask0` = `mask0` and 1.inv()
				}
				1 -> {
					title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
							reader)
					`mask0` = `mask0` and 2.inv()
				}
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		// Reading both keys gives -1 & ~1 & ~2 = 0xfffffffc. With only code present the mask is
		// 0xfffffffd, and the else branch makes title an empty string.
		return if (`mask0` == 0xfffffffc.toInt()) {
			// All parameters with defaults are set, invoke the constructor directly
			BarItemData(
			    code = code as String,
			    title = title as String
			)
		} else {
			// Reflectively invoke the synthetic defaults constructor
			@Suppress("UNCHECKED_CAST")
			val localConstructor: Constructor<BarItemData> =
					this.constructorRef ?:
					BarItemData::class.java.getDeclaredConstructor(String::class.java,
					String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
							this.constructorRef = it }
			localConstructor.newInstance(
				code,
				title,
				`mask0`,
				/* DefaultConstructorMarker */ null
			)
		}
	}

	override fun toJson(writer: JsonWriter, value_: BarItemData?) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("code")
		stringAdapter.toJson(writer, value_.code)

		writer.name("title")
		stringAdapter.toJson(writer, value_.title)

		writer.endObject()
	}
}
