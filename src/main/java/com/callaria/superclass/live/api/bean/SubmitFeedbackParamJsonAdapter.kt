/*
 * Reads and writes SubmitFeedbackParam as a JSON object with seventeen named properties through
 * Moshi. fromJson matches each incoming name against options and decodes its value with either the
 * nested UseFeedBackParam adapter or the shared String adapter. It also clears that property's bit
 * in a mask. Once the object ends, the mask decides between the plain constructor and a
 * reflectively found constructor that fills in defaults; that constructor is cached in
 * constructorRef. toJson writes every property back in one fixed order.
 */
package com.callaria.superclass.live.api.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SubmitFeedbackParamJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SubmitFeedbackParam>() {
  /**
   * A name's position in this list is the index selectName returns. Each name must stay at the
   * same index as its branch in fromJson and its bit in the mask, or values land in the wrong
   * properties.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("useFeedBack", "feedBackContent",
      "partnerId", "userName", "userNumber", "telephone", "roomId", "clazzLessonName", "liveType",
      "deviceVersion", "os", "appVersion", "clazzLessonNumber", "roomType", "selfStudyRoom",
      "hermesType", "layoutType")

  /**
   * Decodes and encodes the nested useFeedBack object; every other property goes through
   * stringAdapter.
   */
  private val useFeedBackParamAdapter: JsonAdapter<UseFeedBackParam> =
      moshi.adapter(UseFeedBackParam::class.java, emptySet(), "useFeedBack")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "feedBackContent")

  /**
   * Filled by the first fromJson call that finds a property missing. It is volatile so that a
   * constructor stored by one thread becomes visible to others, which then skip the reflective
   * lookup.
   */
  @Volatile
  private var constructorRef: Constructor<SubmitFeedbackParam>? = null

  /**
   * Returns the fixed label GeneratedJsonAdapter(SubmitFeedbackParam). The 41 is only the
   * builder's starting capacity: 21 characters of prefix, 19 of class name and 1 closing
   * parenthesis.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("SubmitFeedbackParam").append(')')
  }

  override fun fromJson(reader: JsonReader): SubmitFeedbackParam {
    // Each local stays null only when its name never appears, because a JSON null value throws
    // instead of being stored.
    var useFeedBack: UseFeedBackParam? = null
    var feedBackContent: String? = null
    var partnerId: String? = null
    var userName: String? = null
    var userNumber: String? = null
    var telephone: String? = null
    var roomId: String? = null
    var clazzLessonName: String? = null
    var liveType: String? = null
    var deviceVersion: String? = null
    var os: String? = null
    var appVersion: String? = null
    var clazzLessonNumber: String? = null
    var roomType: String? = null
    var selfStudyRoom: String? = null
    var hermesType: String? = null
    var layoutType: String? = null
    // One bit per property, cleared once the property has been read; still-set bits fall back to
    // the constructor defaults.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Names not in options give -1 and their values are skipped, so unknown keys are ignored. A
      // repeated key is read again, and its later value wins.
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null here throws through Util.unexpectedNull rather than leaving the property
          // to its default.
          useFeedBack = useFeedBackParamAdapter.fromJson(reader) ?: throw Util.unexpectedNull("useFeedBack",
              "useFeedBack", reader)
          // Bit n belongs to option index n: 0xfffffffe clears bit 0 for useFeedBack, and each
          // later branch clears the next bit, up to bit 16 for layoutType.
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          feedBackContent = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("feedBackContent",
              "feedBackContent", reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          partnerId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("partnerId",
              "partnerId", reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          userName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userName",
              "userName", reader)
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          userNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userNumber",
              "userNumber", reader)
          mask = mask and 0xffffffef.toInt()
        }
        5 -> {
          telephone = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("telephone",
              "telephone", reader)
          mask = mask and 0xffffffdf.toInt()
        }
        6 -> {
          roomId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("roomId", "roomId",
              reader)
          mask = mask and 0xffffffbf.toInt()
        }
        7 -> {
          clazzLessonName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clazzLessonName",
              "clazzLessonName", reader)
          mask = mask and 0xffffff7f.toInt()
        }
        8 -> {
          liveType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("liveType",
              "liveType", reader)
          mask = mask and 0xfffffeff.toInt()
        }
        9 -> {
          deviceVersion = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceVersion",
              "deviceVersion", reader)
          mask = mask and 0xfffffdff.toInt()
        }
        10 -> {
          os = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("os", "os", reader)
          mask = mask and 0xfffffbff.toInt()
        }
        11 -> {
          appVersion = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appVersion",
              "appVersion", reader)
          mask = mask and 0xfffff7ff.toInt()
        }
        12 -> {
          clazzLessonNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clazzLessonNumber",
              "clazzLessonNumber", reader)
          mask = mask and 0xffffefff.toInt()
        }
        13 -> {
          roomType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("roomType",
              "roomType", reader)
          mask = mask and 0xffffdfff.toInt()
        }
        14 -> {
          selfStudyRoom = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("selfStudyRoom",
              "selfStudyRoom", reader)
          mask = mask and 0xffffbfff.toInt()
        }
        15 -> {
          hermesType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hermesType",
              "hermesType", reader)
          mask = mask and 0xffff7fff.toInt()
        }
        16 -> {
          layoutType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("layoutType",
              "layoutType", reader)
          mask = mask and 0xfffeffff.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Clearing all seventeen bits leaves only the upper fifteen set, which is 0xfffe0000. Only
    // then is every local non-null, so the !! assertions hold and the ordinary constructor is
    // called.
    if (mask == 0xfffe0000.toInt()) {
      return SubmitFeedbackParam(
        useFeedBack!!,
        feedBackContent!!,
        partnerId!!,
        userName!!,
        userNumber!!,
        telephone!!,
        roomId!!,
        clazzLessonName!!,
        liveType!!,
        deviceVersion!!,
        os!!,
        appVersion!!,
        clazzLessonNumber!!,
        roomType!!,
        selfStudyRoom!!,
        hermesType!!,
        layoutType!!
      )
    } else {
      // When a property is missing, such as telephone alone, the mask is 0xfffe0020 (bit 5 still
      // set). The code then uses the constructor that takes the seventeen values plus an Int mask
      // and a marker. By Kotlin's convention for default arguments, each set bit makes it use the
      // declared default for that position, so the null passed for telephone is replaced.
      val localConstructor: Constructor<SubmitFeedbackParam> = this.constructorRef ?:
          SubmitFeedbackParam::class.java.getDeclaredConstructor(UseFeedBackParam::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it
          }
      // The trailing null fills the marker parameter, which only serves to keep this constructor's
      // signature distinct from the ordinary one.
      return localConstructor.newInstance(
          useFeedBack,
          feedBackContent,
          partnerId,
          userName,
          userNumber,
          telephone,
          roomId,
          clazzLessonName,
          liveType,
          deviceVersion,
          os,
          appVersion,
          clazzLessonNumber,
          roomType,
          selfStudyRoom,
          hermesType,
          layoutType,
          mask,
          null
      )
    }
  }

  /**
   * Writes all seventeen properties in options order, whatever their values, so an object decoded
   * with defaults is written back with those defaults filled in. Null input is rejected, and
   * callers that need null support wrap the adapter with nullSafe(), as the message says.
   */
  override fun toJson(writer: JsonWriter, value_: SubmitFeedbackParam?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("useFeedBack")
    useFeedBackParamAdapter.toJson(writer, value_.useFeedBack)
    writer.name("feedBackContent")
    stringAdapter.toJson(writer, value_.feedBackContent)
    writer.name("partnerId")
    stringAdapter.toJson(writer, value_.partnerId)
    writer.name("userName")
    stringAdapter.toJson(writer, value_.userName)
    writer.name("userNumber")
    stringAdapter.toJson(writer, value_.userNumber)
    writer.name("telephone")
    stringAdapter.toJson(writer, value_.telephone)
    writer.name("roomId")
    stringAdapter.toJson(writer, value_.roomId)
    writer.name("clazzLessonName")
    stringAdapter.toJson(writer, value_.clazzLessonName)
    writer.name("liveType")
    stringAdapter.toJson(writer, value_.liveType)
    writer.name("deviceVersion")
    stringAdapter.toJson(writer, value_.deviceVersion)
    writer.name("os")
    stringAdapter.toJson(writer, value_.os)
    writer.name("appVersion")
    stringAdapter.toJson(writer, value_.appVersion)
    writer.name("clazzLessonNumber")
    stringAdapter.toJson(writer, value_.clazzLessonNumber)
    writer.name("roomType")
    stringAdapter.toJson(writer, value_.roomType)
    writer.name("selfStudyRoom")
    stringAdapter.toJson(writer, value_.selfStudyRoom)
    writer.name("hermesType")
    stringAdapter.toJson(writer, value_.hermesType)
    writer.name("layoutType")
    stringAdapter.toJson(writer, value_.layoutType)
    writer.endObject()
  }
}
