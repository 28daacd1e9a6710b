/*
 * Converts SearchTeacher to and from JSON for Moshi. Reading walks the object once, stores each
 * recognised key's value in a local and clears that key's bit in a mask. After the object ends,
 * the mask chooses between the primary constructor and the Kotlin default-argument constructor,
 * which is found reflectively and cached. Writing always emits all eight keys in a fixed order.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SearchTeacherJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SearchTeacher>() {
    /**
     * Option indexes follow this order, so selectName results 0 to 7 map to the when branches
     * below and to mask bits 0x01 to 0x80; reordering here needs matching changes in both places.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("avatarUrl", "name", "htmlName",
            "number", "exMsg", "detailUrl", "isFollowed", "displayCareButton")

    /**
     * Delegate adapters are resolved from the given Moshi once, at construction, and reused by
     * every read and write; this one serves all five String properties.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "avatarUrl")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "number")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "isFollowed")

    @Volatile
    private var constructorRef: Constructor<SearchTeacher>? = null

    override fun fromJson(reader: JsonReader): SearchTeacher {
      reader.beginObject()
      var avatarUrl: String? = null
      var name: String? = null
      var htmlName: String? = null
      // These starting values matter only when the key is present and overwrites them; for an
      // absent key the mask bit stays set and the data class default is used instead, so
      // displayCareButton still ends up true.
      var number: Long? = 0L
      var exMsg: String? = null
      var detailUrl: String? = null
      var isFollowed: Boolean? = false
      var displayCareButton: Boolean? = false
      // Starts with every bit set; each key read clears its own bit, so any set bit among the low
      // eight marks a property that should take its default.
      var mask = -1
      loop@ while (reader.hasNext()) {
        // Unknown keys are skipped along with their values; a repeated known key overwrites the
        // earlier value, so the last one wins.
        when (reader.selectName(options)) {
          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }
          0 -> {
              // A JSON null for this key throws Moshi's unexpected-null exception instead of
              // falling back to the default; every branch below behaves the same way.
              avatarUrl = stringAdapter.fromJson(reader) ?:
                  throw Util.unexpectedNull("avatarUrl", "avatarUrl", reader)
              mask = mask and (0x00000001.inv())
          }
          1 -> {
              name = stringAdapter.fromJson(reader) ?:
                  throw Util.unexpectedNull("name", "name", reader)
              mask = mask and (0x00000002.inv())
          }
          2 -> {
              htmlName = stringAdapter.fromJson(reader) ?:
                  throw Util.unexpectedNull("htmlName", "htmlName", reader)
              mask = mask and (0x00000004.inv())
          }
          3 -> {
              number = longAdapter.fromJson(reader) ?:
                  throw Util.unexpectedNull("number", "number", reader)
              mask = mask and (0x00000008.inv())
          }
          4 -> {
              exMsg = stringAdapter.fromJson(reader) ?:
                  throw Util.unexpectedNull("exMsg", "exMsg", reader)
              mask = mask and (0x00000010.inv())
          }
          5 -> {
              detailUrl = stringAdapter.fromJson(reader) ?:
                  throw Util.unexpectedNull("detailUrl", "detailUrl", reader)
              mask = mask and (0x00000020.inv())
          }
          6 -> {
              isFollowed = booleanAdapter.fromJson(reader) ?:
                  throw Util.unexpectedNull("isFollowed", "isFollowed", reader)
              mask = mask and (0x00000040.inv())
          }
          7 -> {
              displayCareButton = booleanAdapter.fromJson(reader) ?:
                  throw Util.unexpectedNull("displayCareButton", "displayCareButton", reader)
              mask = mask and (0x00000080.inv())
          }
        }
      }
      reader.endObject()
      // Clearing all eight bits leaves 0xffffff00, which means every key was present, so the
      // primary constructor runs directly and none of the !! checks can fail.
      if (mask == 0xffffff00.toInt()) {
        @Suppress("UNCHECKED_CAST")
        return SearchTeacher(
            avatarUrl = avatarUrl!!,
            name = name!!,
            htmlName = htmlName!!,
            number = number!!,
            exMsg = exMsg!!,
            detailUrl = detailUrl!!,
            isFollowed = isFollowed!!,
            displayCareButton = displayCareButton!!
        )
      } else {
        // Example: if only name and number are present, mask = -1 and ~0x02 and ~0x08 =
        // 0xfffffff5, so this path runs; the synthetic constructor takes the eight values, the
        // mask and a null marker, and uses defaults for the six properties whose bits are still
        // set.
        val localConstructor = constructorRef ?:
            SearchTeacher::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                String::class.java, Long::class.javaPrimitiveType, String::class.java,
                String::class.java, Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
        return localConstructor.newInstance(
            avatarUrl,
            name,
            htmlName,
            number,
            exMsg,
            detailUrl,
            isFollowed,
            displayCareButton,
            mask,
            null
        )
      }
    }

    /**
     * Writes every property, defaults included, in the same order as options; a null value is
     * rejected rather than written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: SearchTeacher?) {
      if (value_ == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("avatarUrl")
      stringAdapter.toJson(writer, value_.avatarUrl)
      writer.name("name")
      stringAdapter.toJson(writer, value_.name)
      writer.name("htmlName")
      stringAdapter.toJson(writer, value_.htmlName)
      writer.name("number")
      longAdapter.toJson(writer, value_.number)
      writer.name("exMsg")
      stringAdapter.toJson(writer, value_.exMsg)
      writer.name("detailUrl")
      stringAdapter.toJson(writer, value_.detailUrl)
      writer.name("isFollowed")
      booleanAdapter.toJson(writer, value_.isFollowed)
      writer.name("displayCareButton")
      booleanAdapter.toJson(writer, value_.displayCareButton)
      writer.endObject()
    }

    /**
     * Gives a readable label that names the target type; 35 is only the builder's starting
     * capacity.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("SearchTeacher").append(')') }
}
