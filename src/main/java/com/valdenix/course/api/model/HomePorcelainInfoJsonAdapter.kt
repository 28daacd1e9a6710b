/*
 * Converts HomePorcelainInfo to and from a JSON object with a single cardList key through Moshi.
 * Decoding reads the list with an adapter built for a List of HomePorcelainItem and tracks in a
 * bit mask whether the key appeared. It then passes the list and the mask to a constructor found
 * by reflection and cached in a volatile field. Encoding writes cardList every time.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HomePorcelainInfoJsonAdapter(moshi: Moshi) : JsonAdapter<HomePorcelainInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("cardList")

  /**
   * The parameterized type keeps the element type, so each entry is decoded as a HomePorcelainItem
   * rather than a generic map.
   */
  private val listOfHomePorcelainItemAdapter: JsonAdapter<List<HomePorcelainItem>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, HomePorcelainItem::class.java),
      emptySet(), "cardList")

  @Volatile
  private var constructorRef: Constructor<HomePorcelainInfo>? = null

  /**
   * 39 is 21 for the prefix, 17 for the name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("HomePorcelainInfo").append(')')
  }

  override fun fromJson(reader: JsonReader): HomePorcelainInfo {
    var cardList: List<HomePorcelainItem>? = null
    // Bit 0 is cleared once cardList is read; with no cardList key, mask0 stays -1 and the
    // constructor falls back to an empty list.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          cardList = listOfHomePorcelainItemAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("cardList", "cardList", reader)
          mask0 = mask0 and 0x1.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask0 == 0x2.inv()) {
          @Suppress("UNCHECKED_CAST")
          return HomePorcelainInfo(
            cardList = cardList as List<HomePorcelainItem>
          )
    }
    val localConstructor: Constructor<HomePorcelainInfo> = this.constructorRef ?:
        HomePorcelainInfo::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(
        cardList,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: HomePorcelainInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("cardList")
    listOfHomePorcelainItemAdapter.toJson(writer, value_.cardList)
    writer.endObject()
  }
}
