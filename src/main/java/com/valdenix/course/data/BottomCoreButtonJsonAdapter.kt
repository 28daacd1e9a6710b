/*
 * Converts BottomCoreButton to and from JSON objects, using one Int adapter for the four numeric
 * properties and one String adapter for productNumber. fromJson walks the object once, fills
 * locals, skips unknown keys and tracks present keys in a bit mask. Missing keys are then filled
 * from the Kotlin defaults through a cached reflective constructor. toJson always writes all five
 * keys.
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
 * data class BottomCoreButton(
	val courseType: Int = -1,
	val price: Int = 0,
	val productNumber: String = "",
	val productType: Int = -1,
	val status: Int = -1
)
 * ```
 */
class BottomCoreButtonJsonAdapter(moshi: Moshi) : JsonAdapter<BottomCoreButton>() {
	/**
	 * Indices 0 to 4 match the when branches below and the mask bits 1, 2, 4, 8 and 0x10.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of("courseType", "price", "productNumber",
			"productType", "status")

	private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType, emptySet(),
			"courseType")

	private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
			"productNumber")

	@Volatile
	private var constructorRef: Constructor<BottomCoreButton>? = null

	override fun toString(): String = buildString(38) {
		append("GeneratedJsonAdapter(").append("BottomCoreButton").append(')')
	}

	override fun fromJson(reader: JsonReader): BottomCoreButton {
		// The Ints start at 0 only as placeholders for the primitive constructor slots. A missing
		// key keeps its mask bit set, so the constructor uses the declared default, such as -1 for
		// courseType, not this 0.
		var courseType: Int? = 0
		var price: Int? = 0
		var productNumber: String? = null
		var productType: Int? = 0
		var status: Int? = 0
		var `mask0` = -1
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> {
					// An explicit JSON null throws here instead of taking the default.
					courseType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("courseType",
							"courseType", reader)
					`mask0` = `mask0` and 1.inv()
				}
				1 -> {
					price = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price", "price",
							reader)
					`mask0` = `mask0` and 2.inv()
				}
				2 -> {
					productNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productNumber",
							"productNumber", reader)
					`mask0` = `mask0` and 4.inv()
				}
				3 -> {
					productType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productType",
							"productType", reader)
					`mask0` = `mask0` and 8.inv()
				}
				4 -> {
					status = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
							reader)
					`mask0` = `mask0` and 0x10.inv()
				}
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		// 0xffffffe0 is -1 with the low five bits cleared, so every key was read. If only status
		// is absent the mask is 0xfffffff0, and status becomes -1 through the else branch.
		return if (`mask0` == 0xffffffe0.toInt()) {
			// All parameters with defaults are set, invoke the constructor directly
			BottomCoreButton(
			    courseType = courseType as Int,
			    price = price as Int,
			    productNumber = productNumber as String,
			    productType = productType as Int,
			    status = status as Int
			)
		} else {
			// Reflectively invoke the synthetic defaults constructor
			@Suppress("UNCHECKED_CAST")
			val localConstructor: Constructor<BottomCoreButton> =
					this.constructorRef ?:
					BottomCoreButton::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
					Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
					Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
							// Cached after the first lookup. The parameter list is the five
							// properties, then the Int mask, then the marker type.
							this.constructorRef = it }
			localConstructor.newInstance(
				courseType,
				price,
				productNumber,
				productType,
				status,
				`mask0`,
				/* DefaultConstructorMarker */ null
			)
		}
	}

	/**
	 * A null value throws. Default values are still written, so an object parsed with missing keys
	 * is written back with them filled in.
	 */
	override fun toJson(writer: JsonWriter, value_: BottomCoreButton?) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("courseType")
		intAdapter.toJson(writer, value_.courseType)

		writer.name("price")
		intAdapter.toJson(writer, value_.price)

		writer.name("productNumber")
		stringAdapter.toJson(writer, value_.productNumber)

		writer.name("productType")
		intAdapter.toJson(writer, value_.productType)

		writer.name("status")
		intAdapter.toJson(writer, value_.status)

		writer.endObject()
	}
}
