/*
 * Converts AccountInfoData to and from JSON for Moshi. fromJson matches keys against a fixed
 * option list and records in a bit mask which of the eleven properties it saw. It then builds the
 * object through the primary constructor, or through the Kotlin default-arguments constructor,
 * which is looked up once by reflection and cached. toJson writes all eleven keys in one fixed
 * order, and both directions share a single String adapter.
 */
package com.callaria.superclass.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.io.IOException
import java.lang.reflect.Constructor

class AccountInfoDataJsonAdapter(moshi: Moshi) : JsonAdapter<AccountInfoData>() {
  /**
   * The order matters: selectName returns the index into this list, and that index picks both the
   * branch and the mask bit in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "userIconUrl",
      "realName",
      "name",
      "sex",
      "userCertificationStatus",
      "regionCode",
      "province",
      "city",
      "grade",
      "school",
      "mobile")

  /**
   * One String adapter serves all eleven properties, and the last argument is only the property
   * name Moshi reports in error messages.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "userIconUrl")

  /**
   * This is filled on the first partial object, and Volatile makes the cached constructor visible
   * to other threads.
   */
  @Volatile
  private var constructorRef: Constructor<AccountInfoData>? = null

  /**
   * The capacity 37 equals the length of GeneratedJsonAdapter(AccountInfoData), which is 21 + 15 +
   * 1 characters.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("AccountInfoData").append(')') }

  override fun fromJson(reader: JsonReader): AccountInfoData {
    var userIconUrl: String? = null
    var realName: String? = null
    var name: String? = null
    var sex: String? = null
    var userCertificationStatus: String? = null
    var regionCode: String? = null
    var province: String? = null
    var city: String? = null
    var grade: String? = null
    var school: String? = null
    var mobile: String? = null
    // The mask starts with all bits set, and each key found clears its own bit, from 0x1 for
    // userIconUrl up to 0x400 for mobile, so a bit still set marks a missing property. A repeated
    // key overwrites the earlier value and clears the same bit again.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null throws here instead of falling back to the empty-string default.
          userIconUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userIconUrl",
              "userIconUrl", reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          realName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("realName",
              "realName", reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
              reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          sex = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sex", "sex", reader)
          mask0 = mask0 and 0x00000008.inv()
        }
        4 -> {
          userCertificationStatus = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("userCertificationStatus", "userCertificationStatus",
              reader)
          mask0 = mask0 and 0x00000010.inv()
        }
        5 -> {
          regionCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("regionCode",
              "regionCode", reader)
          mask0 = mask0 and 0x00000020.inv()
        }
        6 -> {
          province = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("province",
              "province", reader)
          mask0 = mask0 and 0x00000040.inv()
        }
        7 -> {
          city = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("city", "city",
              reader)
          mask0 = mask0 and 0x00000080.inv()
        }
        8 -> {
          grade = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("grade", "grade",
              reader)
          mask0 = mask0 and 0x00000100.inv()
        }
        9 -> {
          school = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("school", "school",
              reader)
          mask0 = mask0 and 0x00000200.inv()
        }
        10 -> {
          mobile = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mobile", "mobile",
              reader)
          mask0 = mask0 and 0x00000400.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards the whole value, including any nested object or array.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All eleven fields were present, so the primary constructor can be used directly
    if (mask0 == 0xfffff800.toInt()) {
      return AccountInfoData(
          userIconUrl = userIconUrl!!,
          realName = realName!!,
          name = name!!,
          sex = sex!!,
          userCertificationStatus = userCertificationStatus!!,
          regionCode = regionCode!!,
          province = province!!,
          city = city!!,
          grade = grade!!,
          school = school!!,
          mobile = mobile!!
      )
    } else {
      // The synthetic constructor takes the eleven values, then the mask, then a marker, and for
      // each set bit it ignores the passed null and uses that property's default.
      @Suppress("UNCHECKED_CAST")
      var localConstructor = this.constructorRef
      if (localConstructor == null) {
        localConstructor = AccountInfoData::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, String::class.java, String::class.java, String::class.java,
            String::class.java, String::class.java, String::class.java, String::class.java,
            String::class.java, String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER)
        // The constructor is cached so the reflective lookup normally runs once per adapter,
        // though two threads arriving together may each do the lookup.
        this.constructorRef = localConstructor
      }
      // The final null fills the marker parameter, which only serves to tell this constructor
      // apart from the others.
      return localConstructor!!.newInstance(
          userIconUrl,
          realName,
          name,
          sex,
          userCertificationStatus,
          regionCode,
          province,
          city,
          grade,
          school,
          mobile,
          mask0,
          null)
    }
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value_: AccountInfoData?): Unit {
    // Nullable values have to go through nullSafe(), which deals with null before this method is
    // reached.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every property is written, even an empty string, so reading this output back with fromJson
    // always takes the primary-constructor path.
    writer.beginObject()
    writer.name("userIconUrl")
    stringAdapter.toJson(writer, value_.userIconUrl)
    writer.name("realName")
    stringAdapter.toJson(writer, value_.realName)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("sex")
    stringAdapter.toJson(writer, value_.sex)
    writer.name("userCertificationStatus")
    stringAdapter.toJson(writer, value_.userCertificationStatus)
    writer.name("regionCode")
    stringAdapter.toJson(writer, value_.regionCode)
    writer.name("province")
    stringAdapter.toJson(writer, value_.province)
    writer.name("city")
    stringAdapter.toJson(writer, value_.city)
    writer.name("grade")
    stringAdapter.toJson(writer, value_.grade)
    writer.name("school")
    stringAdapter.toJson(writer, value_.school)
    writer.name("mobile")
    stringAdapter.toJson(writer, value_.mobile)
    writer.endObject()
  }
}
