/*
 * Converts PageVideoModuleData to and from a JSON object with 22 named properties, using Moshi.
 * Reading matches each property name against a fixed name table and hands the value to an adapter
 * for its type. It rejects null for every property except shortVideoSource and records in a bit
 * mask which properties arrived. If every property arrived, the constructor is called directly;
 * otherwise a mask-taking constructor is found by reflection, cached in constructorRef and called.
 * Writing emits all properties in the same fixed order.
 */
package com.valdenix.course.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Every delegate adapter is requested from the given Moshi instance once, when this adapter is
 * built, and then reused for every read and write.
 */
public class PageVideoModuleDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PageVideoModuleData>() {
  /**
   * The position of each name here is the index selectName returns, which is also the when branch
   * number and the mask bit number in fromJson. Reordering, inserting or removing a name means
   * changing all three together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("clazzId", "courseId", "title",
      "originPriceFen", "priceFen", "priceDesc", "courseType", "subscribeTitle", "soldDescription",
      "courseVideoList", "introduction", "lectureDesc", "courseTag", "productType", "courseFrom",
      "videoButtonTitle", "relevanceSkuFlag", "tagColorType", "shortVideoSource", "headImages",
      "headImagesCount", "bought")

  /**
   * A single String adapter serves all eleven String properties, although only clazzId is named in
   * the request.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "clazzId")

  /**
   * This adapter serves all seven Int properties, from originPriceFen to headImagesCount.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "originPriceFen")

  private val listOfCourseVideoAdapter: JsonAdapter<List<CourseVideo>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CourseVideo::class.java),
      emptySet(), "courseVideoList")

  /**
   * This adapter is shared by relevanceSkuFlag and bought.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "relevanceSkuFlag")

  /**
   * This is the only delegate whose result is not null-checked in fromJson, so a JSON null for
   * shortVideoSource is accepted.
   */
  private val nullableShortVideoSourceAdapter: JsonAdapter<ShortVideoSource?> =
      moshi.adapter(ShortVideoSource::class.java, emptySet(), "shortVideoSource")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "headImages")

  /**
   * Stays null until fromJson first needs the mask-taking constructor, and is then reused.
   * Volatile makes a stored reference visible to other threads; two threads that both see null
   * each do the lookup and store the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<PageVideoModuleData>? = null

  override fun toString(): String = "GeneratedJsonAdapter(PageVideoModuleData)"

  /**
   * Reads one JSON object. Absent properties and names not in the table are allowed, a JSON null
   * for any property other than shortVideoSource throws, and a property repeated in the input
   * keeps its last value.
   */
  override fun fromJson(reader: JsonReader): PageVideoModuleData {
    var clazzId: String? = null
    var courseId: String? = null
    var title: String? = null
    // The 0 and false starting values reach the mask-taking constructor only for properties that
    // never arrived. Their mask bits stay set, so the constructor is told to use its own default
    // for them instead.
    var originPriceFen: Int? = 0
    var priceFen: Int? = 0
    var priceDesc: String? = null
    var courseType: Int? = 0
    var subscribeTitle: String? = null
    var soldDescription: String? = null
    var courseVideoList: List<CourseVideo>? = null
    var introduction: String? = null
    var lectureDesc: String? = null
    var courseTag: String? = null
    var productType: Int? = 0
    var courseFrom: Int? = 0
    var videoButtonTitle: String? = null
    var relevanceSkuFlag: Boolean? = false
    var tagColorType: Int? = 0
    var shortVideoSource: ShortVideoSource? = null
    var headImages: List<String>? = null
    var headImagesCount: Int? = 0
    var bought: Boolean? = false
    // All 32 bits start set; each property that arrives clears its own bit, from bit 0 for clazzId
    // to bit 21 for bought.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for a name not in options, which sends control to the skip branch at
      // the end of this when.
      when (reader.selectName(options)) {
        0 -> {
          clazzId = stringAdapter.fromJson(reader)
          if (clazzId == null) {
            throw Util.unexpectedNull("clazzId", "clazzId", reader)
          }
          // 0xfffffffe has only bit 0 cleared, so the AND clears the clazzId bit and leaves every
          // other bit untouched. Each branch below does the same with its own single-bit pattern.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          courseId = stringAdapter.fromJson(reader)
          if (courseId == null) {
            throw Util.unexpectedNull("courseId", "courseId", reader)
          }
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          title = stringAdapter.fromJson(reader)
          if (title == null) {
            throw Util.unexpectedNull("title", "title", reader)
          }
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          originPriceFen = intAdapter.fromJson(reader)
          if (originPriceFen == null) {
            throw Util.unexpectedNull("originPriceFen", "originPriceFen", reader)
          }
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          priceFen = intAdapter.fromJson(reader)
          if (priceFen == null) {
            throw Util.unexpectedNull("priceFen", "priceFen", reader)
          }
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          priceDesc = stringAdapter.fromJson(reader)
          if (priceDesc == null) {
            throw Util.unexpectedNull("priceDesc", "priceDesc", reader)
          }
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          courseType = intAdapter.fromJson(reader)
          if (courseType == null) {
            throw Util.unexpectedNull("courseType", "courseType", reader)
          }
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          subscribeTitle = stringAdapter.fromJson(reader)
          if (subscribeTitle == null) {
            throw Util.unexpectedNull("subscribeTitle", "subscribeTitle", reader)
          }
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          soldDescription = stringAdapter.fromJson(reader)
          if (soldDescription == null) {
            throw Util.unexpectedNull("soldDescription", "soldDescription", reader)
          }
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          courseVideoList = listOfCourseVideoAdapter.fromJson(reader)
          if (courseVideoList == null) {
            throw Util.unexpectedNull("courseVideoList", "courseVideoList", reader)
          }
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          introduction = stringAdapter.fromJson(reader)
          if (introduction == null) {
            throw Util.unexpectedNull("introduction", "introduction", reader)
          }
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          lectureDesc = stringAdapter.fromJson(reader)
          if (lectureDesc == null) {
            throw Util.unexpectedNull("lectureDesc", "lectureDesc", reader)
          }
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          courseTag = stringAdapter.fromJson(reader)
          if (courseTag == null) {
            throw Util.unexpectedNull("courseTag", "courseTag", reader)
          }
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          productType = intAdapter.fromJson(reader)
          if (productType == null) {
            throw Util.unexpectedNull("productType", "productType", reader)
          }
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
          courseFrom = intAdapter.fromJson(reader)
          if (courseFrom == null) {
            throw Util.unexpectedNull("courseFrom", "courseFrom", reader)
          }
          mask0 = mask0 and 0xffffbfff.toInt()
        }
        15 -> {
          videoButtonTitle = stringAdapter.fromJson(reader)
          if (videoButtonTitle == null) {
            throw Util.unexpectedNull("videoButtonTitle", "videoButtonTitle", reader)
          }
          mask0 = mask0 and 0xffff7fff.toInt()
        }
        16 -> {
          relevanceSkuFlag = booleanAdapter.fromJson(reader)
          if (relevanceSkuFlag == null) {
            throw Util.unexpectedNull("relevanceSkuFlag", "relevanceSkuFlag", reader)
          }
          mask0 = mask0 and 0xfffeffff.toInt()
        }
        17 -> {
          tagColorType = intAdapter.fromJson(reader)
          if (tagColorType == null) {
            throw Util.unexpectedNull("tagColorType", "tagColorType", reader)
          }
          mask0 = mask0 and 0xfffdffff.toInt()
        }
        18 -> {
          // A JSON null is stored as-is here. The bit below is still cleared, so an explicit null
          // counts as present and does not fall back to a default.
          shortVideoSource = nullableShortVideoSourceAdapter.fromJson(reader)

          mask0 = mask0 and 0xfffbffff.toInt()
        }
        19 -> {
          headImages = listOfStringAdapter.fromJson(reader)
          if (headImages == null) {
            throw Util.unexpectedNull("headImages", "headImages", reader)
          }
          mask0 = mask0 and 0xfff7ffff.toInt()
        }
        20 -> {
          headImagesCount = intAdapter.fromJson(reader)
          if (headImagesCount == null) {
            throw Util.unexpectedNull("headImagesCount", "headImagesCount", reader)
          }
          mask0 = mask0 and 0xffefffff.toInt()
        }
        21 -> {
          bought = booleanAdapter.fromJson(reader)
          if (bought == null) {
            throw Util.unexpectedNull("bought", "bought", reader)
          }
          mask0 = mask0 and 0xffdfffff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The skipped value may be a whole nested object or array, so unknown properties of any
          // shape are ignored.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffc00000 has bits 0–21 clear and bits 22–31 set, so the mask equals it only when all 22
    // properties arrived. Every non-null property was then checked, so none of the !! below can
    // throw. If only bought is absent, bit 21 stays set, the mask is 0xffe00000 and the else
    // branch runs.
    if (mask0 == 0xffc00000.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return PageVideoModuleData(
          clazzId = clazzId!!,
          courseId = courseId!!,
          title = title!!,
          originPriceFen = originPriceFen!!,
          priceFen = priceFen!!,
          priceDesc = priceDesc!!,
          courseType = courseType!!,
          subscribeTitle = subscribeTitle!!,
          soldDescription = soldDescription!!,
          courseVideoList = courseVideoList!!,
          introduction = introduction!!,
          lectureDesc = lectureDesc!!,
          courseTag = courseTag!!,
          productType = productType!!,
          courseFrom = courseFrom!!,
          videoButtonTitle = videoButtonTitle!!,
          relevanceSkuFlag = relevanceSkuFlag!!,
          tagColorType = tagColorType!!,
          shortVideoSource = shortVideoSource,
          headImages = headImages!!,
          headImagesCount = headImagesCount!!,
          bought = bought!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          PageVideoModuleData::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          String::class.java, Int::class.javaPrimitiveType, String::class.java, String::class.java,
          List::class.java, String::class.java, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java,
          Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, ShortVideoSource::class.java,
          List::class.java, Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The arguments follow the constructor's parameter order. mask0 tells the constructor which
      // parameters to fill with their declared defaults, and the trailing null fills the marker
      // parameter.
      return localConstructor.newInstance(
          clazzId,
          courseId,
          title,
          originPriceFen,
          priceFen,
          priceDesc,
          courseType,
          subscribeTitle,
          soldDescription,
          courseVideoList,
          introduction,
          lectureDesc,
          courseTag,
          productType,
          courseFrom,
          videoButtonTitle,
          relevanceSkuFlag,
          tagColorType,
          shortVideoSource,
          headImages,
          headImagesCount,
          bought,
          mask0,
          null
      )
    }
  }

  /**
   * The whole object must be non-null. A nullable PageVideoModuleData needs a nullSafe wrapper
   * around this adapter.
   */
  override fun toJson(writer: JsonWriter, value_: PageVideoModuleData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All 22 names are written every time, in the same order as the options table, so output from
    // this method reads back through fromJson with every mask bit cleared.
    writer.beginObject()
    writer.name("clazzId")
    stringAdapter.toJson(writer, value_.clazzId)
    writer.name("courseId")
    stringAdapter.toJson(writer, value_.courseId)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("originPriceFen")
    intAdapter.toJson(writer, value_.originPriceFen)
    writer.name("priceFen")
    intAdapter.toJson(writer, value_.priceFen)
    writer.name("priceDesc")
    stringAdapter.toJson(writer, value_.priceDesc)
    writer.name("courseType")
    intAdapter.toJson(writer, value_.courseType)
    writer.name("subscribeTitle")
    stringAdapter.toJson(writer, value_.subscribeTitle)
    writer.name("soldDescription")
    stringAdapter.toJson(writer, value_.soldDescription)
    writer.name("courseVideoList")
    listOfCourseVideoAdapter.toJson(writer, value_.courseVideoList)
    writer.name("introduction")
    stringAdapter.toJson(writer, value_.introduction)
    writer.name("lectureDesc")
    stringAdapter.toJson(writer, value_.lectureDesc)
    writer.name("courseTag")
    stringAdapter.toJson(writer, value_.courseTag)
    writer.name("productType")
    intAdapter.toJson(writer, value_.productType)
    writer.name("courseFrom")
    intAdapter.toJson(writer, value_.courseFrom)
    writer.name("videoButtonTitle")
    stringAdapter.toJson(writer, value_.videoButtonTitle)
    writer.name("relevanceSkuFlag")
    booleanAdapter.toJson(writer, value_.relevanceSkuFlag)
    writer.name("tagColorType")
    intAdapter.toJson(writer, value_.tagColorType)
    writer.name("shortVideoSource")
    // This is the only property written here whose value may be null. Every other value comes from
    // a non-null property.
    nullableShortVideoSourceAdapter.toJson(writer, value_.shortVideoSource)
    writer.name("headImages")
    listOfStringAdapter.toJson(writer, value_.headImages)
    writer.name("headImagesCount")
    intAdapter.toJson(writer, value_.headImagesCount)
    writer.name("bought")
    booleanAdapter.toJson(writer, value_.bought)
    writer.endObject()
  }
}
