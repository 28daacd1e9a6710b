/*
 * Converts AdVo to and from a JSON object with Moshi, reading and writing fifteen named fields.
 * fromJson matches each name against options and reads the value through one of five shared type
 * adapters. A JSON null throws, and each field found clears one bit of mask0. The finished mask
 * picks how AdVo is built: the plain constructor when every field was present, otherwise the
 * Kotlin defaults constructor, found by reflection once and cached in constructorRef, which fills
 * the absent fields from AdVo's own defaults. toJson always writes all fifteen fields in a fixed
 * order.
 */
package com.callaria.superclass.ad.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AdVoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AdVo>() {
  /**
   * A name's position in this list is the number selectName returns, so each when branch in
   * fromJson is tied to its slot here. Reordering or inserting a name means renumbering those
   * branches and their mask bits.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("adId", "name", "type",
      "priorityLevel", "adsenseId", "adExtensionId", "materialId", "startTime", "grade", "endTime",
      "material", "noTargetPeriod", "displayable", "source", "index")

  /**
   * Seven fields share this adapter: adId, adsenseId, adExtensionId, materialId, startTime,
   * endTime and noTargetPeriod.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType,
      emptySet(), "adId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "name")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
      emptySet(), "priorityLevel")

  private val materialAdapter: JsonAdapter<Material> = moshi.adapter<Material>(Material::class.java,
      emptySet(), "material")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType,
      emptySet(), "displayable")

  @Volatile
  private var constructorRef: Constructor<AdVo>? = null

  /**
   * Capacity 26 is the exact length of GeneratedJsonAdapter(AdVo).
   */
  override fun toString(): String = buildString(26) {
      append("GeneratedJsonAdapter(").append("AdVo").append(')')
  }

  /**
   * The reader must be positioned at a JSON object. If a name appears twice, its last value wins.
   * A field given as JSON null throws from Util.unexpectedNull rather than falling back to its
   * default.
   */
  override fun fromJson(reader: JsonReader): AdVo {
    // A field that never appears keeps its initial value. That value reaches AdVo only through the
    // defaults constructor, where the field's still-set mask bit makes it use AdVo's declared
    // default instead.
    var adId: Long? = 0L
    var name: String? = null
    var type: String? = null
    var priorityLevel: Int? = 0
    var adsenseId: Long? = 0L
    var adExtensionId: Long? = 0L
    var materialId: Long? = 0L
    var startTime: Long? = 0L
    var grade: String? = null
    var endTime: Long? = 0L
    var material: Material? = null
    var noTargetPeriod: Long? = 0L
    var displayable: Boolean? = false
    var source: String? = null
    var index: Int? = 0
    // All 32 bits start set. Bit n, from 0 for adId to 14 for index, is cleared when the name at
    // options position n is read. Example: a body holding only adId and name leaves 0xfffffffc.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          adId = longAdapter.fromJson(reader)
          if (adId == null) {
              throw Util.unexpectedNull("adId", "adId", reader)
          }
          // 0xfffffffe clears bit 0 only. Each later branch clears the next bit, ending at
          // 0xffffbfff for bit 14.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          name = stringAdapter.fromJson(reader)
          if (name == null) {
              throw Util.unexpectedNull("name", "name", reader)
          }
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          type = stringAdapter.fromJson(reader)
          if (type == null) {
              throw Util.unexpectedNull("type", "type", reader)
          }
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          priorityLevel = intAdapter.fromJson(reader)
          if (priorityLevel == null) {
              throw Util.unexpectedNull("priorityLevel", "priorityLevel", reader)
          }
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          adsenseId = longAdapter.fromJson(reader)
          if (adsenseId == null) {
              throw Util.unexpectedNull("adsenseId", "adsenseId", reader)
          }
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          adExtensionId = longAdapter.fromJson(reader)
          if (adExtensionId == null) {
              throw Util.unexpectedNull("adExtensionId", "adExtensionId", reader)
          }
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          materialId = longAdapter.fromJson(reader)
          if (materialId == null) {
              throw Util.unexpectedNull("materialId", "materialId", reader)
          }
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          startTime = longAdapter.fromJson(reader)
          if (startTime == null) {
              throw Util.unexpectedNull("startTime", "startTime", reader)
          }
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          grade = stringAdapter.fromJson(reader)
          if (grade == null) {
              throw Util.unexpectedNull("grade", "grade", reader)
          }
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          endTime = longAdapter.fromJson(reader)
          if (endTime == null) {
              throw Util.unexpectedNull("endTime", "endTime", reader)
          }
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          material = materialAdapter.fromJson(reader)
          if (material == null) {
              throw Util.unexpectedNull("material", "material", reader)
          }
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          noTargetPeriod = longAdapter.fromJson(reader)
          if (noTargetPeriod == null) {
              throw Util.unexpectedNull("noTargetPeriod", "noTargetPeriod", reader)
          }
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          displayable = booleanAdapter.fromJson(reader)
          if (displayable == null) {
              throw Util.unexpectedNull("displayable", "displayable", reader)
          }
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          source = stringAdapter.fromJson(reader)
          if (source == null) {
              throw Util.unexpectedNull("source", "source", reader)
          }
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
          index = intAdapter.fromJson(reader)
          if (index == null) {
              throw Util.unexpectedNull("index", "index", reader)
          }
          mask0 = mask0 and 0xffffbfff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and its value must be consumed, so the loop resumes at the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffff8000 is -1 with bits 0 to 14 cleared, reached only when all fifteen fields appeared.
    // Bits 15 and up are never touched, so they stay set.
    if (mask0 == 0xffff8000.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      return AdVo(
        adId = adId!!,
        name = name!!,
        type = type!!,
        priorityLevel = priorityLevel!!,
        adsenseId = adsenseId!!,
        adExtensionId = adExtensionId!!,
        materialId = materialId!!,
        startTime = startTime!!,
        grade = grade!!,
        endTime = endTime!!,
        material = material!!,
        noTargetPeriod = noTargetPeriod!!,
        displayable = displayable!!,
        source = source!!,
        index = index!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (lazily looked up)
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          AdVo::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Long::class.javaPrimitiveType,
          Long::class.javaPrimitiveType, Long::class.javaPrimitiveType, Long::class.javaPrimitiveType,
          String::class.java, Long::class.javaPrimitiveType, Material::class.java,
          Long::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, String::class.java,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The arguments follow the parameter list looked up above: the fifteen fields in AdVo's
      // constructor order, then mask0, then null for the DEFAULT_CONSTRUCTOR_MARKER slot. In the
      // adId-and-name example, mask 0xfffffffc makes type through index take their defaults.
      return localConstructor.newInstance(
          adId,
          name,
          type,
          priorityLevel,
          adsenseId,
          adExtensionId,
          materialId,
          startTime,
          grade,
          endTime,
          material,
          noTargetPeriod,
          displayable,
          source,
          index,
          mask0,
          null
      )
    }
  }

  /**
   * Every property is written, including those that came from defaults. A null value throws here;
   * Moshi's nullSafe wrapper is what writes JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: AdVo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Key names are written as literals here, separate from options, so renaming a JSON key means
    // changing both places.
    writer.name("adId")
    longAdapter.toJson(writer, value_.adId)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("priorityLevel")
    intAdapter.toJson(writer, value_.priorityLevel)
    writer.name("adsenseId")
    longAdapter.toJson(writer, value_.adsenseId)
    writer.name("adExtensionId")
    longAdapter.toJson(writer, value_.adExtensionId)
    writer.name("materialId")
    longAdapter.toJson(writer, value_.materialId)
    writer.name("startTime")
    longAdapter.toJson(writer, value_.startTime)
    writer.name("grade")
    stringAdapter.toJson(writer, value_.grade)
    writer.name("endTime")
    longAdapter.toJson(writer, value_.endTime)
    writer.name("material")
    materialAdapter.toJson(writer, value_.material)
    writer.name("noTargetPeriod")
    longAdapter.toJson(writer, value_.noTargetPeriod)
    writer.name("displayable")
    booleanAdapter.toJson(writer, value_.displayable)
    writer.name("source")
    stringAdapter.toJson(writer, value_.source)
    writer.name("index")
    intAdapter.toJson(writer, value_.index)
    writer.endObject()
  }
}
