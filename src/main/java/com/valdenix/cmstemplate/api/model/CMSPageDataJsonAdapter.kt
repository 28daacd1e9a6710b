/*
 * Reads and writes CMSPageData as a JSON object, mapping the key moduleList to templates, jumpUrl
 * to jumpUrl and ext to extData. Adapters for the template list, for String and for ExtData are
 * taken from Moshi once, at construction. fromJson tracks which keys were read in a bitmask and
 * chooses between the primary constructor and the reflective default-arguments constructor. toJson
 * writes all three keys under their JSON names.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class CMSPageDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CMSPageData>() {
  private val options: JsonReader.Options

  /**
   * The list adapter is requested with the parameterized type List<CMSBaseTemplateData>, so Moshi
   * must be able to supply an adapter for each element of that type.
   */
  private val templatesAdapter: JsonAdapter<List<CMSBaseTemplateData>>

  private val stringAdapter: JsonAdapter<String>

  private val extDataAdapter: JsonAdapter<ExtData>

  /**
   * Cached after the first reflective lookup; concurrent first calls may each look it up before
   * one reference is stored.
   */
  @Volatile
  private var constructorRef: Constructor<CMSPageData>? = null

  init {
    this.options = JsonReader.Options.of("moduleList", "jumpUrl", "ext")
    this.templatesAdapter = moshi.adapter<kotlin.collections.List<CMSBaseTemplateData>>(Types.newParameterizedType(List::class.java,
        CMSBaseTemplateData::class.java), emptySet(), "templates")
    this.stringAdapter = moshi.adapter<kotlin.String>(kotlin.String::class.java, emptySet(), "jumpUrl")
    this.extDataAdapter = moshi.adapter<com.valdenix.cmstemplate.api.model.ExtData>(com.valdenix.cmstemplate.api.model.ExtData::class.java,
        emptySet(), "extData")
  }

  public override fun toString(): String =
      buildString(33) { append("GeneratedJsonAdapter(").append("CMSPageData").append(')') }

  public override fun fromJson(reader: JsonReader): CMSPageData {
    reader.beginObject()
    var templates: List<CMSBaseTemplateData>? = null
    var jumpUrl: String? = null
    var extData: ExtData? = null
    // Bits 1, 2 and 4 are cleared as moduleList, jumpUrl and ext are read; a bit still set marks
    // that field as missing.
    var mask: Int = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit null for moduleList throws, and the error names both the property
          // templates and the JSON key moduleList.
          templates = templatesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("templates",
          "moduleList", reader)
          mask = mask and (1.inv())
        }
        1 -> {
          jumpUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("jumpUrl",
          "jumpUrl", reader)
          mask = mask and (2.inv())
        }
        2 -> {
          extData = extDataAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("extData", "ext", reader)
          mask = mask and (4.inv())
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"jumpUrl":"x"} leaves the mask at 0xfffffffd, which is not 0xfffffff8, so the
    // reflective constructor receives null templates and extData with bits 1 and 4 set, and those
    // fields take their defaults.
    return if (mask == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      CMSPageData(
          templates = templates!!,
          jumpUrl = jumpUrl!!,
          extData = extData!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<CMSPageData> = this.constructorRef ?: CMSPageData::class.java.getDeclaredConstructor(List::class.java, String::class.java, ExtData::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          templates,
          jumpUrl,
          extData,
          mask,
          null
      )
    }
  }

  /**
   * Rejects null; extData and templates are always written, even when they hold their default
   * values.
   */
  public override fun toJson(writer: JsonWriter, value_: CMSPageData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("moduleList")
    templatesAdapter.toJson(writer, value_.templates)
    writer.name("jumpUrl")
    stringAdapter.toJson(writer, value_.jumpUrl)
    writer.name("ext")
    extDataAdapter.toJson(writer, value_.extData)
    writer.endObject()
  }
}
