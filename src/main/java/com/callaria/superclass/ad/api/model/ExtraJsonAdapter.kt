/*
 * Converts Extra to and from a JSON object with Moshi. On read, fromJson matches each key against
 * a fixed name table, parses it with the shared Int or String adapter, and clears that key's bit
 * in a mask. When every key was seen, it calls the normal constructor. Otherwise it calls the
 * Kotlin default-arguments constructor through reflection and caches it. On write, toJson always
 * emits all fifteen keys in the same order.
 */
package com.callaria.superclass.ad.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused", "MemberVisibilityCanBePrivate", "CanBeParameter", "RedundantVisibilityModifier")
internal class ExtraJsonAdapter(
	moshi: Moshi
) : JsonAdapter<Extra>() {
	/**
	 * The index of each name here is the number that selectName returns, so it must stay in step
	 * with both the when branches and the mask bit each branch clears.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of("id", "url", "miniAppName", "contextId",
	        "icon", "appId", "miniAppId", "subject", "subheading", "startTime", "streamer", "administrator",
	        "roomId", "source", "userOrderStatus")

	/**
	 * One adapter serves all three Int properties: id, startTime and userOrderStatus.
	 */
	private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

	private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "url")

	@Volatile
	private var constructorRef: Constructor<Extra>? = null

	/**
	 * The capacity of 27 is the exact length of "GeneratedJsonAdapter(Extra)": 21 + 5 + 1
	 * characters.
	 */
	public override fun toString(): String = buildString(27) {
		append("GeneratedJsonAdapter(").append("Extra").append(')')
	}

	public override fun fromJson(reader: JsonReader): Extra {
		// The Int locals start at 0 only to fill a primitive slot. If the key never arrives, its
		// mask bit stays set and the constructor uses the data class default instead, so a missing
		// id still becomes -1.
		var id: Int? = 0
		var url: String? = null
		var miniAppName: String? = null
		var contextId: String? = null
		var icon: String? = null
		var appId: String? = null
		var miniAppId: String? = null
		var subject: String? = null
		var subheading: String? = null
		var startTime: Int? = 0
		var streamer: String? = null
		var administrator: String? = null
		var roomId: String? = null
		var source: String? = null
		var userOrderStatus: Int? = 0
		// All 32 bits start set, and bit i stands for option i. A set bit after parsing means "use
		// the default". A repeated key overwrites the earlier value and clears an already-cleared
		// bit.
		var mask = -1
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					// The name and its whole value, including nested objects or arrays, are
					// consumed so that reading continues at the next key.
					reader.skipValue()
				}
				0 -> {
					// An explicit JSON null for any known key throws a JsonDataException naming
					// the key, rather than falling back to the default.
					id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
					mask = mask and (0x00000001).inv()
				}
				1 -> {
					url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
					mask = mask and (0x00000002).inv()
				}
				2 -> {
					miniAppName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("miniAppName",
					        "miniAppName", reader)
					mask = mask and (0x00000004).inv()
				}
				3 -> {
					contextId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("contextId",
					        "contextId", reader)
					mask = mask and (0x00000008).inv()
				}
				4 -> {
					icon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon", "icon",
					        reader)
					mask = mask and (0x00000010).inv()
				}
				5 -> {
					appId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appId", "appId",
					        reader)
					mask = mask and (0x00000020).inv()
				}
				6 -> {
					miniAppId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("miniAppId",
					        "miniAppId", reader)
					mask = mask and (0x00000040).inv()
				}
				7 -> {
					subject = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subject",
					        "subject", reader)
					mask = mask and (0x00000080).inv()
				}
				8 -> {
					subheading = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subheading",
					        "subheading", reader)
					mask = mask and (0x00000100).inv()
				}
				9 -> {
					startTime = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startTime",
					        "startTime", reader)
					mask = mask and (0x00000200).inv()
				}
				10 -> {
					streamer = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("streamer",
					        "streamer", reader)
					mask = mask and (0x00000400).inv()
				}
				11 -> {
					administrator = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
					        "administrator", "administrator", reader)
					mask = mask and (0x00000800).inv()
				}
				12 -> {
					roomId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("roomId",
					        "roomId", reader)
					mask = mask and (0x00001000).inv()
				}
				13 -> {
					source = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("source",
					        "source", reader)
					mask = mask and (0x00002000).inv()
				}
				14 -> {
					userOrderStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
					        "userOrderStatus", "userOrderStatus", reader)
					mask = mask and (0x00004000).inv()
				}
			}
		}
		reader.endObject()
		// Clearing bits 0 to 14 of -1 leaves 0xFFFF8000, which means all fifteen keys were
		// present. For example, with only "id" and "url", mask is 0xFFFFFFFC, so the reflective
		// branch runs and the other thirteen properties take their defaults.
		if (mask == 0xffff8000.toInt()) {
			// All parameters present, invoke the constructor.
			return Extra(
			    id = id!!,
			    url = url as String,
			    miniAppName = miniAppName as String,
			    contextId = contextId as String,
			    icon = icon as String,
			    appId = appId as String,
			    miniAppId = miniAppId as String,
			    subject = subject as String,
			    subheading = subheading as String,
			    startTime = startTime!!,
			    streamer = streamer as String,
			    administrator = administrator as String,
			    roomId = roomId as String,
			    source = source as String,
			    userOrderStatus = userOrderStatus!!
			)
		} else {
			// Reflectively invoke the synthetic constructor when parameters are absent.
			@Suppress("UNCHECKED_CAST")
			val constructor = this.constructorRef ?: Extra::class.java.getDeclaredConstructor(
			    Int::class.javaPrimitiveType,
			    String::class.java,
			    String::class.java,
			    String::class.java,
			    String::class.java,
			    String::class.java,
			    String::class.java,
			    String::class.java,
			    String::class.java,
			    Int::class.javaPrimitiveType,
			    String::class.java,
			    String::class.java,
			    String::class.java,
			    String::class.java,
			    Int::class.javaPrimitiveType,
			    Int::class.javaPrimitiveType,
			    Util.DEFAULT_CONSTRUCTOR_MARKER
			).also {
				// If two threads race here, both look up the same constructor, so either stored
				// value works.
				this.constructorRef = it
			}
			// The arguments are the fifteen values in declaration order, then mask, then null for
			// the DefaultConstructorMarker slot. Locals still null for absent String keys are
			// replaced by defaults, because their bits are set.
			return constructor.newInstance(
			    id,
			    url,
			    miniAppName,
			    contextId,
			    icon,
			    appId,
			    miniAppId,
			    subject,
			    subheading,
			    startTime,
			    streamer,
			    administrator,
			    roomId,
			    source,
			    userOrderStatus,
			    mask,
			    null
			)
		}
	}

	/**
	 * A null Extra is rejected here. Only a nullSafe() wrapper around this adapter can write JSON
	 * null.
	 */
	public override fun toJson(writer: JsonWriter, value: Extra?) {
		if (value == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable" +
			        " values.")
		}
		// Every property is written, even when it still holds its default, so reading the output
		// back always takes the direct-constructor branch.
		writer.beginObject()
		writer.name("id")
		intAdapter.toJson(writer, value.id)
		writer.name("url")
		stringAdapter.toJson(writer, value.url)
		writer.name("miniAppName")
		stringAdapter.toJson(writer, value.miniAppName)
		writer.name("contextId")
		stringAdapter.toJson(writer, value.contextId)
		writer.name("icon")
		stringAdapter.toJson(writer, value.icon)
		writer.name("appId")
		stringAdapter.toJson(writer, value.appId)
		writer.name("miniAppId")
		stringAdapter.toJson(writer, value.miniAppId)
		writer.name("subject")
		stringAdapter.toJson(writer, value.subject)
		writer.name("subheading")
		stringAdapter.toJson(writer, value.subheading)
		writer.name("startTime")
		intAdapter.toJson(writer, value.startTime)
		writer.name("streamer")
		stringAdapter.toJson(writer, value.streamer)
		writer.name("administrator")
		stringAdapter.toJson(writer, value.administrator)
		writer.name("roomId")
		stringAdapter.toJson(writer, value.roomId)
		writer.name("source")
		stringAdapter.toJson(writer, value.source)
		writer.name("userOrderStatus")
		intAdapter.toJson(writer, value.userOrderStatus)
		writer.endObject()
	}
}
