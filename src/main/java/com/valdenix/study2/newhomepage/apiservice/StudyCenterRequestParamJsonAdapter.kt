/*
 * Reads and writes the JSON for StudyCenterRequestParam, the body of the page-data request.
 * fromJson clears one mask bit for each field it reads. It calls the plain constructor when all
 * three fields appear. Otherwise it uses the reflective default-argument constructor, cached in
 * constructorRef, so any missing field takes its class default. toJson always writes all three
 * fields in declaration order.
 */
package com.valdenix.study2.newhomepage.apiservice

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * [StudyCenterRequestParam]
 */
class StudyCenterRequestParamJsonAdapter(
  moshi: Moshi
) : JsonAdapter<StudyCenterRequestParam>() {
  /**
   * The index order drives the when branches: 0 is pageType, 1 is moduleExtParams and 2 is
   * categoryId.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("pageType",
          "moduleExtParams", "categoryId")

  private val intAdapter: JsonAdapter<Int> =
      moshi.adapter(Int::class.java, emptySet(),"pageType")

  private val listAdapter: JsonAdapter<List<StudyCenterModuleExtraParam>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, StudyCenterModuleExtraParam::class.java),
      emptySet(), "moduleExtParams")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "categoryId")

  /**
   * The constructor is fetched once, on the first object that has a missing key, then reused;
   * volatile makes that write visible to other threads.
   */
  @Volatile
  private var constructorRef: Constructor<StudyCenterRequestParam>? = null

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("StudyCenterRequestParam").append(')')
  }

  override fun fromJson(reader: JsonReader): StudyCenterRequestParam {
      // These starting zeros are only placeholders. If a key is absent, its mask bit stays set and
      // the constructor substitutes the declared default instead.
      var pageType: Int? = 0
      var moduleExtParams: List<StudyCenterModuleExtraParam>? = null
      var categoryId: Long? = 0L

      reader.beginObject()
      // Bits 0, 1 and 2 track pageType, moduleExtParams and categoryId; reading all three leaves
      // 0xfffffff8.
      var mask = -1
      while (reader.hasNext()) {
          when (reader.selectName(options)) {
              0 -> {
                  // A present but null value throws, since every property here is non-null.
                  pageType = intAdapter.fromJson(reader)
                      ?: throw Util.unexpectedNull("pageType", "pageType", reader)
                  mask = mask and 0xfffffffe.toInt()
              }
              1 -> {
                  moduleExtParams = listAdapter.fromJson(reader)
                      ?: throw Util.unexpectedNull("moduleExtParams", "moduleExtParams", reader)
                  mask = mask and 0xfffffffd.toInt()
              }
              2 -> {
                  categoryId = longAdapter.fromJson(reader)
                      ?: throw Util.unexpectedNull("categoryId", "categoryId", reader)
                  mask = mask and 0xfffffffb.toInt()
              }
              -1 -> {
                  // An unrecognised key is skipped together with its value, so extra server or
                  // client fields do not break parsing.
                  reader.skipName()
                  reader.skipValue()
              }
          }
      }
      reader.endObject()

      if (mask == 0xfffffff8.toInt()) {
          // all constructor argument properties are non-null so supply an Kotlin
          // constructor which will not overwrite them with the defaults
          return StudyCenterRequestParam(
              pageType!!,
              moduleExtParams!!,
              categoryId!!
          )
      }
      // This is reached when any key was absent. Example: JSON with only pageType 5 leaves mask
      // 0xfffffffe, so the list and categoryId come from their defaults while pageType stays 5.
      val localConstructor: Constructor<StudyCenterRequestParam> =
          constructorRef ?: StudyCenterRequestParam::class.java.getDeclaredConstructor(
              Int::class.java, List::class.java, Long::class.java, Int::class.java,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }

      // The mask fills the int slot, and the trailing null fills the DefaultConstructorMarker
      // parameter.
      return localConstructor.newInstance(
          pageType,
          moduleExtParams,
          categoryId,
          mask,
          null
      )
  }

  override fun toJson(writer: JsonWriter, value: StudyCenterRequestParam?) {
      // Writing a null request throws instead of emitting a JSON null.
      if (value == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }

      writer.beginObject()
      writer.name("pageType")
      intAdapter.toJson(writer, value.pageType)

      writer.name("moduleExtParams")
      listAdapter.toJson(writer, value.moduleExtParams)

      // Default values are written too, so categoryId is sent even when it still holds its
      // default.
      writer.name("categoryId")
      longAdapter.toJson(writer, value.categoryId)

      writer.endObject()
  }
}
