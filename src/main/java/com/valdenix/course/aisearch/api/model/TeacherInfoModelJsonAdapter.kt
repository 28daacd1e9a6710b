/*
 * Converts between JSON and TeacherInfoModel for Moshi, handling the single teacherInfo property
 * by delegating to a TeacherDetailModel adapter. fromJson records the property's presence in bit 0
 * of a mask. When it is missing, fromJson calls the defaults-filling constructor through
 * reflection, so the model's default detail object is used. toJson always writes teacherInfo.
 */
package com.valdenix.course.aisearch.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class TeacherInfoModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<TeacherInfoModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("teacherInfo")

  private val teacherDetailModelAdapter: JsonAdapter<TeacherDetailModel> =
      moshi.adapter(TeacherDetailModel::class.java, emptySet(), "teacherInfo")

  /**
   * Caches the reflective constructor after its first lookup; a race between threads only repeats
   * the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<TeacherInfoModel>? = null

  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("TeacherInfoModel").append(')') }

  public override fun fromJson(reader: JsonReader): TeacherInfoModel {
    var teacherInfo: TeacherDetailModel? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null for teacherInfo throws here instead of falling back to the default; only
          // an absent name leads to the default.
          teacherInfo = teacherDetailModelAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("teacherInfo", "teacherInfo", reader)
          mask0 = mask0 and (0x00000001.inv())
        }
        else -> Unit
      }
    }
    reader.endObject()
    // 0xfffffffe is -1 with bit 0 cleared, meaning teacherInfo was read; an absent property leaves
    // mask0 at -1.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters are present, so the primary constructor can be called directly.
      return TeacherInfoModel(
          teacherInfo = teacherInfo as TeacherDetailModel
      )
    }

    // At least one parameter is missing; use the synthetic constructor that fills in
    // defaults for the bits still set in the mask.
    val localConstructor: Constructor<TeacherInfoModel> = this.constructorRef ?:
        TeacherInfoModel::class.java.getDeclaredConstructor(TeacherDetailModel::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
        }
    // With mask0 at -1 and teacherInfo still null, the constructor substitutes
    // TeacherDetailModel() for that slot.
    return localConstructor.newInstance(
        teacherInfo,
        mask0,
        null
    )
  }

  public override fun toJson(writer: JsonWriter, value_: TeacherInfoModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("teacherInfo")
    teacherDetailModelAdapter.toJson(writer, value_.teacherInfo)
    writer.endObject()
  }
}
