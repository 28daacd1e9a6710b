/*
 * Converts between JSON objects and HomeModuleConfig with Moshi, sending each property through an
 * adapter that is shared by every property of the same type. fromJson reads the object once. It
 * stores each recognised value in a local and clears that property's bit in a presence mask. If
 * every bit is cleared, it calls the primary constructor; otherwise it calls a cached reflective
 * constructor that receives the mask, so absent properties can take their declared defaults.
 * toJson writes every property back under its JSON key in a fixed order, and four properties use
 * keys that differ from their Kotlin names.
 */
package com.valdenix.course.api.model

import com.valdenix.cmstemplate.api.model.TofuBlockMoreData
import com.valdenix.cmstemplate.api.model.TofuBlockTableData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * All nested adapters are resolved once from the given Moshi instance when the adapter is built;
 * after that, the constructor cache is the only state that changes.
 */
class HomeModuleConfigJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<HomeModuleConfig>() {
  /**
   * selectName returns an index into this table, so position i must match branch i in fromJson and
   * the mask bit 1 shl i. For example, "hasMore" is index 7 and clears 0x80.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("width", "height", "adsenseId",
      "title", "recommendedFlag", "pageSize", "firstPageSize", "hasMore", "jumpUrl",
      "viewCountIcon", "likeCountIcon", "toolList", "icon", "teacherList", "cardList",
      "activityList", "minePunchPic", "minePunchName", "minePunchUrl", "headerImageUrl",
      "headerImageJumpUrl", "teenagerJumpUrl", "shareTitle", "selectOpen", "moreJumpModuleBO",
      "tofuBlockTableList", "requestPath")

  /**
   * The width and height properties share this one float adapter; the trailing string only labels
   * the field in Moshi's messages.
   */
  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType,
      emptySet(), "width")

  /**
   * The adsenseId, recommendFlag, pageSize and firstPageSize properties share this adapter.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "adsenseId")

  /**
   * Every String-typed property is read and written through this single adapter.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  /**
   * The hasMore and selectOpen properties share this adapter.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "hasMore")

  /**
   * A parameterized List type is built so that Moshi resolves an element adapter for ToolData
   * rather than an untyped list adapter.
   */
  private val listOfToolDataAdapter: JsonAdapter<List<ToolData>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ToolData::class.java),
      emptySet(), "toolList")

  private val listOfTeacherDataAdapter: JsonAdapter<List<TeacherData>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TeacherData::class.java),
      emptySet(), "teacherList")

  /**
   * This adapter serves the JSON key "cardList", although the property is named courseList.
   */
  private val listOfCourseDataAdapter: JsonAdapter<List<CourseData>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CourseData::class.java),
      emptySet(), "courseList")

  private val listOfActivityDataAdapter: JsonAdapter<List<ActivityData>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ActivityData::class.java),
      emptySet(), "activityList")

  /**
   * This adapter serves the JSON key "moreJumpModuleBO" for the property more.
   */
  private val tofuBlockMoreDataAdapter: JsonAdapter<TofuBlockMoreData> =
      moshi.adapter(TofuBlockMoreData::class.java, emptySet(), "more")

  /**
   * This adapter serves the JSON key "tofuBlockTableList" for the property tableList.
   */
  private val listOfTofuBlockTableDataAdapter: JsonAdapter<List<TofuBlockTableData>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TofuBlockTableData::class.java),
      emptySet(), "tableList")

  @Volatile
  private var constructorRef: Constructor<HomeModuleConfig>? = null

  /**
   * A capacity of 38 is exactly the length of "GeneratedJsonAdapter(HomeModuleConfig)", so the
   * builder never has to grow.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("HomeModuleConfig").append(')') }

  /**
   * The reader must be at the start of an object. Unknown keys are ignored, and a repeated key
   * overwrites the earlier value. A known key whose decode yields null throws, with a message
   * naming both the property and the JSON key.
   */
  override fun fromJson(reader: JsonReader): HomeModuleConfig {
    // Where a key is absent, this starting value is still passed to the reflective constructor.
    // That happens together with a set mask bit, so the parameter's own default is used instead
    // where one is declared.
    var width: Float = 0f
    var height: Float = 0f
    var adsenseId: Int = 0
    var title: String? = null
    var recommendFlag: Int = 0
    var pageSize: Int = 0
    var firstPageSize: Int = 0
    var hasMore: Boolean = false
    var jumpUrl: String? = null
    var viewCountIcon: String? = null
    var likeCountIcon: String? = null
    var toolList: List<ToolData>? = null
    var icon: String? = null
    var teacherList: List<TeacherData>? = null
    var courseList: List<CourseData>? = null
    var activityList: List<ActivityData>? = null
    var minePunchPic: String? = null
    var minePunchName: String? = null
    var minePunchUrl: String? = null
    var headerImageUrl: String? = null
    var headerImageJumpUrl: String? = null
    var teenagerJumpUrl: String? = null
    var shareTitle: String? = null
    var selectOpen: Boolean = false
    var more: TofuBlockMoreData? = null
    var tableList: List<TofuBlockTableData>? = null
    var requestPath: String? = null
    // All 32 bits start set, and each decoded property clears bit i for option index i, so bits 27
    // to 31 always stay set. Example: if every key except "width" arrives, mask0 ends as
    // 0xF8000001, fails the all-present test and takes the reflective path with bit 0 still asking
    // for width's default.
    var mask0 = -1
    // beginObject throws if the next token is not the start of an object.
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for any name that is not in options.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards the whole value, including any nested arrays or objects, so the
          // loop resumes at the next name.
          reader.skipValue()
        }
        // Every branch follows this pattern: decode, reject a null result, then clear the bit. As
        // a result, a key sent with an explicit null fails instead of being defaulted, and only an
        // absent key leaves its bit set.
        0 -> {
          width = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("width", "width",
              reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          height = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("height", "height",
              reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          adsenseId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adsenseId",
              "adsenseId", reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
          mask0 = mask0 and 0x00000008.inv()
        }
        4 -> {
          // The property recommendFlag is read from the JSON key "recommendedFlag", and an error
          // names both.
          recommendFlag = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("recommendFlag",
              "recommendedFlag", reader)
          mask0 = mask0 and 0x00000010.inv()
        }
        5 -> {
          pageSize = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageSize",
              "pageSize", reader)
          mask0 = mask0 and 0x00000020.inv()
        }
        6 -> {
          firstPageSize = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("firstPageSize",
              "firstPageSize", reader)
          mask0 = mask0 and 0x00000040.inv()
        }
        7 -> {
          hasMore = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hasMore",
              "hasMore", reader)
          mask0 = mask0 and 0x00000080.inv()
        }
        8 -> {
          jumpUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("jumpUrl",
              "jumpUrl", reader)
          mask0 = mask0 and 0x00000100.inv()
        }
        9 -> {
          viewCountIcon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("viewCountIcon",
              "viewCountIcon", reader)
          mask0 = mask0 and 0x00000200.inv()
        }
        10 -> {
          likeCountIcon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("likeCountIcon",
              "likeCountIcon", reader)
          mask0 = mask0 and 0x00000400.inv()
        }
        11 -> {
          toolList = listOfToolDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("toolList",
              "toolList", reader)
          mask0 = mask0 and 0x00000800.inv()
        }
        12 -> {
          icon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon", "icon", reader)
          mask0 = mask0 and 0x00001000.inv()
        }
        13 -> {
          teacherList = listOfTeacherDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("teacherList", "teacherList", reader)
          mask0 = mask0 and 0x00002000.inv()
        }
        14 -> {
          // The property courseList is read from the JSON key "cardList".
          courseList = listOfCourseDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("courseList", "cardList", reader)
          mask0 = mask0 and 0x00004000.inv()
        }
        15 -> {
          activityList = listOfActivityDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("activityList", "activityList", reader)
          mask0 = mask0 and 0x00008000.inv()
        }
        16 -> {
          minePunchPic = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("minePunchPic", "minePunchPic", reader)
          mask0 = mask0 and 0x00010000.inv()
        }
        17 -> {
          minePunchName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("minePunchName", "minePunchName", reader)
          mask0 = mask0 and 0x00020000.inv()
        }
        18 -> {
          minePunchUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("minePunchUrl", "minePunchUrl", reader)
          mask0 = mask0 and 0x00040000.inv()
        }
        19 -> {
          headerImageUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("headerImageUrl", "headerImageUrl", reader)
          mask0 = mask0 and 0x00080000.inv()
        }
        20 -> {
          headerImageJumpUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("headerImageJumpUrl", "headerImageJumpUrl", reader)
          mask0 = mask0 and 0x00100000.inv()
        }
        21 -> {
          teenagerJumpUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("teenagerJumpUrl", "teenagerJumpUrl", reader)
          mask0 = mask0 and 0x00200000.inv()
        }
        22 -> {
          shareTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("shareTitle", "shareTitle", reader)
          mask0 = mask0 and 0x00400000.inv()
        }
        23 -> {
          selectOpen = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("selectOpen", "selectOpen", reader)
          mask0 = mask0 and 0x00800000.inv()
        }
        24 -> {
          // The property more is read from the JSON key "moreJumpModuleBO".
          more = tofuBlockMoreDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("more",
              "moreJumpModuleBO", reader)
          mask0 = mask0 and 0x01000000.inv()
        }
        25 -> {
          // The property tableList is read from the JSON key "tofuBlockTableList".
          tableList = listOfTofuBlockTableDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tableList", "tofuBlockTableList", reader)
          mask0 = mask0 and 0x02000000.inv()
        }
        26 -> {
          requestPath = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requestPath", "requestPath", reader)
          // Bit 26 is the highest bit in use. Once bits 0 to 26 are all cleared, mask0 equals
          // 0xF8000000, the value tested below.
          mask0 = mask0 and 0x04000000.inv()
        }
        else -> {
        }
      }
    }
    // The mask is compared as a whole word, so even one absent key sends construction to the
    // reflective path.
    reader.endObject()
    // All 27 properties were present, so the primary constructor can be used directly.
    if (mask0 == 0xf8000000.toInt()) {
      // Each cast succeeds because a cleared bit means its branch stored a non-null value.
      return HomeModuleConfig(
          width = width,
          height = height,
          adsenseId = adsenseId,
          title = title as String,
          recommendFlag = recommendFlag,
          pageSize = pageSize,
          firstPageSize = firstPageSize,
          hasMore = hasMore,
          jumpUrl = jumpUrl as String,
          viewCountIcon = viewCountIcon as String,
          likeCountIcon = likeCountIcon as String,
          toolList = toolList as List<ToolData>,
          icon = icon as String,
          teacherList = teacherList as List<TeacherData>,
          courseList = courseList as List<CourseData>,
          activityList = activityList as List<ActivityData>,
          minePunchPic = minePunchPic as String,
          minePunchName = minePunchName as String,
          minePunchUrl = minePunchUrl as String,
          headerImageUrl = headerImageUrl as String,
          headerImageJumpUrl = headerImageJumpUrl as String,
          teenagerJumpUrl = teenagerJumpUrl as String,
          shareTitle = shareTitle as String,
          selectOpen = selectOpen,
          more = more as TofuBlockMoreData,
          tableList = tableList as List<TofuBlockTableData>,
          requestPath = requestPath as String
      )
    }
    // The volatile field is read once into a local, so the null check and the later call see the
    // same reference.
    var constructorRef = constructorRef
    if (constructorRef == null) {
      // The lookup lists the 27 property types in the same order as the newInstance arguments,
      // then an Int for the mask and Moshi's marker class. Any change to HomeModuleConfig's
      // parameters must also be made here, in options, in the branches and in the all-present
      // constant. Otherwise the lookup throws NoSuchMethodException, or values land in the wrong
      // slots.
      constructorRef = HomeModuleConfig::class.java.getDeclaredConstructor(Float::class.javaPrimitiveType, Float::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, String::class.java, String::class.java,
          String::class.java, List::class.java, String::class.java, List::class.java, List::class.java,
          List::class.java, String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, Boolean::class.javaPrimitiveType, TofuBlockMoreData::class.java,
          List::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      // The constructor is stored only after the lookup succeeds, so a failed lookup is retried on
      // the next call.
      this.constructorRef = constructorRef
    }
    // After requestPath, mask0 tells the constructor which parameters to replace with defaults,
    // and null fills the marker slot. Exceptions thrown inside the constructor arrive wrapped in
    // InvocationTargetException.
    return constructorRef!!.newInstance(
        width,
        height,
        adsenseId,
        title,
        recommendFlag,
        pageSize,
        firstPageSize,
        hasMore,
        jumpUrl,
        viewCountIcon,
        likeCountIcon,
        toolList,
        icon,
        teacherList,
        courseList,
        activityList,
        minePunchPic,
        minePunchName,
        minePunchUrl,
        headerImageUrl,
        headerImageJumpUrl,
        teenagerJumpUrl,
        shareTitle,
        selectOpen,
        more,
        tableList,
        requestPath,
        mask0,
        null
    )
  }

  /**
   * Every property is written unconditionally, in options order, under its JSON key. This means
   * fromJson can read the output back through the all-present path.
   */
  override fun toJson(writer: JsonWriter, value_: HomeModuleConfig?) {
    // Null is rejected here; callers needing null support must wrap the adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Each name call must come before the value it labels, or the writer throws.
    writer.beginObject()
    writer.name("width")
    floatAdapter.toJson(writer, value_.width)
    writer.name("height")
    floatAdapter.toJson(writer, value_.height)
    writer.name("adsenseId")
    intAdapter.toJson(writer, value_.adsenseId)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    // The property recommendFlag is written back under "recommendedFlag", the same key fromJson
    // expects.
    writer.name("recommendedFlag")
    intAdapter.toJson(writer, value_.recommendFlag)
    writer.name("pageSize")
    intAdapter.toJson(writer, value_.pageSize)
    writer.name("firstPageSize")
    intAdapter.toJson(writer, value_.firstPageSize)
    writer.name("hasMore")
    booleanAdapter.toJson(writer, value_.hasMore)
    writer.name("jumpUrl")
    stringAdapter.toJson(writer, value_.jumpUrl)
    writer.name("viewCountIcon")
    stringAdapter.toJson(writer, value_.viewCountIcon)
    writer.name("likeCountIcon")
    stringAdapter.toJson(writer, value_.likeCountIcon)
    writer.name("toolList")
    listOfToolDataAdapter.toJson(writer, value_.toolList)
    writer.name("icon")
    stringAdapter.toJson(writer, value_.icon)
    writer.name("teacherList")
    listOfTeacherDataAdapter.toJson(writer, value_.teacherList)
    // The property courseList is written under "cardList", which keeps the round trip symmetric
    // with branch 14.
    writer.name("cardList")
    listOfCourseDataAdapter.toJson(writer, value_.courseList)
    writer.name("activityList")
    listOfActivityDataAdapter.toJson(writer, value_.activityList)
    writer.name("minePunchPic")
    stringAdapter.toJson(writer, value_.minePunchPic)
    writer.name("minePunchName")
    stringAdapter.toJson(writer, value_.minePunchName)
    writer.name("minePunchUrl")
    stringAdapter.toJson(writer, value_.minePunchUrl)
    writer.name("headerImageUrl")
    stringAdapter.toJson(writer, value_.headerImageUrl)
    writer.name("headerImageJumpUrl")
    stringAdapter.toJson(writer, value_.headerImageJumpUrl)
    writer.name("teenagerJumpUrl")
    stringAdapter.toJson(writer, value_.teenagerJumpUrl)
    writer.name("shareTitle")
    stringAdapter.toJson(writer, value_.shareTitle)
    writer.name("selectOpen")
    booleanAdapter.toJson(writer, value_.selectOpen)
    // The property more is written under "moreJumpModuleBO", matching branch 24.
    writer.name("moreJumpModuleBO")
    tofuBlockMoreDataAdapter.toJson(writer, value_.more)
    // The property tableList is written under "tofuBlockTableList", matching branch 25.
    writer.name("tofuBlockTableList")
    listOfTofuBlockTableDataAdapter.toJson(writer, value_.tableList)
    writer.name("requestPath")
    stringAdapter.toJson(writer, value_.requestPath)
    // This call closes the object begun above; the writer must not have any nested object left
    // open.
    writer.endObject()
  }
}
