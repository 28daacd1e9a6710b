/*
 * Converts NpsData to and from a JSON object with keys allow, commentType, npsQuestionnaire and
 * h5Url. Each value goes through a per-type adapter that Moshi supplies when this adapter is
 * built. fromJson accepts keys in any order and records in a bit mask which ones it saw. It then
 * builds the object through the plain constructor, or through a cached reflective one that applies
 * defaults for absent keys, and toJson always writes all four keys.
 */
package com.valdenix.nps.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class NpsDataJsonAdapter(moshi: Moshi) : JsonAdapter<NpsData>() {
  /**
   * The order here must match the branches in fromJson: selectName returns 0 for allow through 3
   * for h5Url, and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("allow", "commentType",
      "npsQuestionnaire", "h5Url")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "allow")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "commentType")

  private val npsQuestionnaireAdapter: JsonAdapter<NpsQuestionnaire> =
      moshi.adapter(NpsQuestionnaire::class.java, emptySet(), "npsQuestionnaire")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "h5Url")

  @Volatile
  private var constructorRef: Constructor<NpsData>? = null

  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("NpsData").append(')')
  }

  override fun fromJson(reader: JsonReader): NpsData {
    var allow: Boolean? = false
    var commentType: Int? = 0
    var npsQuestionnaire: NpsQuestionnaire? = null
    var h5Url: String? = null
    // Every bit starts set, meaning use the default, and reading key n clears bit n; a repeated
    // key simply overwrites the earlier value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null throws here, whereas an absent key only leaves its bit set.
          allow = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("allow", "allow",
              reader)
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
          commentType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("commentType",
              "commentType", reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          npsQuestionnaire = npsQuestionnaireAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("npsQuestionnaire", "npsQuestionnaire", reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          h5Url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("h5Url", "h5Url",
              reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
      }
    }
    reader.endObject()
    // Matches only when bits 0 to 3 were all cleared, so every key appeared and the non-null
    // assertions below hold.
    if (mask0 == 0xfffffff0.toInt()) {
      // Single-call constructor
      return NpsData(
          allow!!,
          commentType!!,
          npsQuestionnaire!!,
          h5Url!!
      )
    } else {
      // Reflective constructor
      @Suppress("UNCHECKED_CAST")
      var localConstructor: Constructor<NpsData>? = constructorRef
      if (localConstructor == null) {
        // Kotlin's default-argument constructor takes the fields, then the mask, then a marker; a
        // set bit makes it use the declared default instead. For example, reading only allow and
        // h5Url gives mask 0xfffffff6, so commentType and npsQuestionnaire get defaults.
        localConstructor = NpsData::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
            Int::class.javaPrimitiveType, NpsQuestionnaire::class.java, String::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = localConstructor
      }
      return localConstructor!!.newInstance(
          allow,
          commentType,
          npsQuestionnaire,
          h5Url,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: NpsData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("allow")
    booleanAdapter.toJson(writer, value_.allow)
    writer.name("commentType")
    intAdapter.toJson(writer, value_.commentType)
    writer.name("npsQuestionnaire")
    npsQuestionnaireAdapter.toJson(writer, value_.npsQuestionnaire)
    writer.name("h5Url")
    stringAdapter.toJson(writer, value_.h5Url)
    writer.endObject()
  }
}
