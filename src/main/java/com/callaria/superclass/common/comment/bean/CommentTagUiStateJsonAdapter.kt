/*
 * Converts CommentTagUiState to and from a JSON object with the keys tagName and isSelected.
 * fromJson reads the object once, storing each known value and clearing one bit of a mask. When
 * both keys arrive, it calls the plain constructor. When a key is missing, it calls the Kotlin
 * defaults constructor, which it looks up by reflection and caches. toJson always writes both keys
 * in the same order.
 */
package com.callaria.superclass.common.comment.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class CommentTagUiStateJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CommentTagUiState>() {
  /**
   * Indices here must match the when branches in fromJson: tagName is 0 and isSelected is 1, and
   * any other key gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("tagName", "isSelected")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "tagName")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isSelected")

  @Volatile
  private var constructorRef: Constructor<CommentTagUiState>? = null

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("CommentTagUiState").append(')') }

  override fun fromJson(reader: JsonReader): CommentTagUiState {
    var tagName: String? = null
    var isSelected: Boolean? = false
    // A set bit means that parameter is still missing; reading tagName clears bit 0 (-1 becomes
    // 0xfffffffe), and also reading isSelected gives 0xfffffffc.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null throws an exception naming the key instead of being stored, and
          // a repeated key overwrites the earlier value.
          @Suppress("SENSELESS_COMPARISON")
          tagName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tagName",
              "tagName", reader)
        // $mask = $mask and (1 shl 0).inv()
        mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          @Suppress("SENSELESS_COMPARISON")
          isSelected = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isSelected",
              "isSelected", reader)
        // $mask = $mask and (1 shl 1).inv()
        mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If only tagName was read, the mask stays 0xfffffffe and the else branch runs; the still-set
    // bit 1 makes the defaults constructor ignore the placeholder false and use the declared
    // default.
    return if (mask0 == 0xfffffffc.toInt()) {
      // All parameters expected by the canonical constructor have values.
      CommentTagUiState(
        tagName = tagName as String,
        isSelected = isSelected as Boolean)
    } else {
      // Reflectively invoke the synthetic defaults constructor (lazily looked up).
      val localConstructor = this.constructorRef ?: CommentTagUiState::class.java.getDeclaredConstructor(
          String::class.java,
          Boolean::class.javaPrimitiveType,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          tagName,
          isSelected,
          mask0,
          /* DefaultConstructorMarker */ null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: CommentTagUiState?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("tagName")
    stringAdapter.toJson(writer, value_.tagName)
    writer.name("isSelected")
    booleanAdapter.toJson(writer, value_.isSelected)
    writer.endObject()
  }
}
