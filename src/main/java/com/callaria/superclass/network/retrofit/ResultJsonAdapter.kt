/*
 * Converts Result objects to and from JSON with Moshi for one concrete payload type. Reading walks
 * the object once, matching field names against options by index. It then builds the Result
 * directly, or through Kotlin's synthetic defaults constructor when status was absent, so status
 * gets its declared default. Writing emits all five fields in a fixed order.
 */
package com.callaria.superclass.network.retrofit

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.lang.reflect.Type
import kotlin.jvm.Volatile

/**
 * Result的Moshi解析器
 */
class ResultJsonAdapter<T>(moshi: Moshi, types: Array<Type>) : JsonAdapter<Result<T>>() {
  init {
    // Exactly one type argument is required; it is the payload type given to the data adapter.
    require(types.size == 1){
      "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"}
  }

  /**
   * The index of each name here is its branch number in the when inside fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "msg", "status",
      "error_info", "data")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "msg")

  private val tNullableAnyAdapter: JsonAdapter<T> = moshi.adapter(types[0], emptySet(), "data")

  @Volatile
  private var constructorRef: Constructor<Result<T>>? = null

  override fun toString(): String = buildString(28) {
    append("GeneratedJsonAdapter(").append("Result").append(')')
  }

  @Suppress("UNCHECKED_CAST")
  override fun fromJson(reader: JsonReader): Result<T> {
    var code: Int? = null
    var msg: String? = null
    var status: Int = 0
    var error_info: String? = null
    var data_: T? = null
    // Bit 2 (0x4) stands for status, the third constructor parameter. It starts set, which means
    // "use the default".
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          code = intAdapter.fromJson(reader)
          // code and data must be present and non-null. A JSON null throws unexpectedNull here,
          // and an absent field throws missingProperty when the Result is built. msg and
          // error_info accept both null and absence.
          if (code == null) {
            throw Util.unexpectedNull("code", "code", reader)
          }
        }
        1 -> msg = nullableStringAdapter.fromJson(reader)
        2 -> {
          status = intAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("status", "status", reader)
          // Clearing bit 2 turns -1 into 0xfffffffb (-5), which marks status as supplied.
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> error_info = nullableStringAdapter.fromJson(reader)
        4 -> {
          data_ = tNullableAnyAdapter.fromJson(reader)
          if (data_ == null) {
            throw Util.unexpectedNull("data_", "data", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown fields are skipped together with their values, so extra fields do not make
          // parsing fail.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // mask0 equals -5 exactly when status was read, so the primary constructor can be called
    // without reflection.
    return if (mask0 == 0xfffffffb.toInt()) {
      // All parameters with reflection-required defaults were supplied.
      Result(
          code = code ?: throw Util.missingProperty("code", "code", reader),
          msg = msg,
          status = status,
          error_info = error_info,
          data = data_ ?: throw Util.missingProperty("data_", "data", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      val localConstructor: Constructor<Result<T>> = this.constructorRef ?:
          (Result::class.java.getDeclaredConstructor(Int::class.java, String::class.java,
          Int::class.java, String::class.java, Any::class.java, Int::class.java,
          Util.DEFAULT_CONSTRUCTOR_MARKER) as Constructor<Result<T>>).also {
        this.constructorRef = it
      }
      // The mask tells the synthetic constructor which parameters to replace with defaults; the
      // trailing null fills its marker parameter.
      localConstructor.newInstance(
          code ?: throw Util.missingProperty("code", "code", reader),
          msg,
          status,
          error_info,
          data_ ?: throw Util.missingProperty("data_", "data", reader),
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Result<T>?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Fields are written in the same order as options, and data is encoded by the adapter for the
    // type argument.
    writer.beginObject()
    writer.name("code")
    intAdapter.toJson(writer, value_.code)
    writer.name("msg")
    nullableStringAdapter.toJson(writer, value_.msg)
    writer.name("status")
    intAdapter.toJson(writer, value_.status)
    writer.name("error_info")
    nullableStringAdapter.toJson(writer, value_.error_info)
    writer.name("data")
    tNullableAnyAdapter.toJson(writer, value_.data)
    writer.endObject()
  }
}
