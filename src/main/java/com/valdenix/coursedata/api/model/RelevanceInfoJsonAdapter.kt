/*
 * Converts RelevanceInfo to and from a JSON object with the keys relevanceNorms and relevanceSkus,
 * handing each list to a Moshi adapter for its element type. fromJson records which keys it read
 * in a bitmask. If both keys were read, it builds the object directly. If either is missing, it
 * goes through the Kotlin defaults constructor, cached in constructorRef.
 */
package com.valdenix.coursedata.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("NullableProblems", "DEPRECATION")
class RelevanceInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RelevanceInfo>() {
  /**
   * selectName returns a name's index in this order, so the when branches in fromJson must use the
   * same indices; any other name gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("relevanceNorms", "relevanceSkus")

  private val relevanceNormsAdapter: JsonAdapter<List<RelevanceNorms>> =
      moshi.adapter(Types.newParameterizedType(MutableList::class.java, RelevanceNorms::class.java),
      emptySet(), "relevanceNorms")

  private val relevanceSkusAdapter: JsonAdapter<List<RelevanceSkus>> =
      moshi.adapter(Types.newParameterizedType(MutableList::class.java, RelevanceSkus::class.java),
      emptySet(), "relevanceSkus")

  @Volatile
  private var constructorRef: Constructor<RelevanceInfo>? = null

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("RelevanceInfo").append(')') }

  override fun fromJson(reader: JsonReader): RelevanceInfo {
    var relevanceNorms: List<RelevanceNorms>? = null
    var relevanceSkus: List<RelevanceSkus>? = null
    // Every bit starts set and each key read clears its own bit, so a bit still set means the
    // constructor should use that parameter's default. A repeated key overwrites the earlier
    // value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null here throws instead of falling back to the default.
          relevanceNorms = relevanceNormsAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("relevanceNorms", "relevanceNorms", reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          relevanceSkus = relevanceSkusAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("relevanceSkus", "relevanceSkus", reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: reading both keys gives -1 and ~1 and ~2 = 0xfffffffc; reading only relevanceSkus
    // leaves 0xfffffffd, whose bit 0 makes the constructor default relevanceNorms.
    if (mask0 == 0xfffffffc.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return RelevanceInfo(
        relevanceNorms = relevanceNorms!!,
        relevanceSkus = relevanceSkus!!
      )
    } else {
      val localConstructor: Constructor<RelevanceInfo> = this.constructorRef ?:
          RelevanceInfo::class.java.getDeclaredConstructor(List::class.java, List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
          relevanceNorms,
          relevanceSkus,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: RelevanceInfo?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("relevanceNorms")
    relevanceNormsAdapter.toJson(writer, value.relevanceNorms)
    writer.name("relevanceSkus")
    relevanceSkusAdapter.toJson(writer, value.relevanceSkus)
    writer.endObject()
  }
}
