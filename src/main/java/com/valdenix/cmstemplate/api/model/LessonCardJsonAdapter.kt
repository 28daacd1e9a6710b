/*
 * Converts LessonCard objects to and from JSON objects with fifteen keys, and hands each value to
 * a Moshi adapter for its type. fromJson walks the object once. It stores each recognized value in
 * a local and clears that key's bit in a mask. If every key arrived, it calls the LessonCard
 * constructor directly; otherwise it calls Kotlin's defaults constructor through reflection, which
 * is looked up once and cached in constructorRef. toJson writes all fifteen keys back under their
 * JSON names, in the order of the options table.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LessonCardJsonAdapter(moshi: Moshi) : JsonAdapter<LessonCard>() {
  /**
   * selectName returns a key's position in this list, so position 0, "clazzLessonNumber", feeds
   * the lessonNumber parameter; reordering these names without renumbering the when branches would
   * send values to the wrong parameters.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("clazzLessonNumber", "title",
      "cardType", "cardTag", "unlocked", "lockToast", "rewardStars", "taskList", "subTitle",
      "titleTag", "button", "cardContent", "cardIcon", "cardBgUrl", "minVersion")

  /**
   * This one String adapter serves all eight String properties, for both reading and writing.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "lessonNumber")

  private val flashTagAdapter: JsonAdapter<FlashTag> = moshi.adapter(FlashTag::class.java,
      emptySet(), "cardTag")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "unlocked")

  private val rewardStarsAdapter: JsonAdapter<RewardStars> =
      moshi.adapter(RewardStars::class.java, emptySet(), "rewardStars")

  private val taskListAdapter: JsonAdapter<List<FlashTask>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, FlashTask::class.java), emptySet(),
      "taskList")

  private val titleTagAdapter: JsonAdapter<TitleTag> = moshi.adapter(TitleTag::class.java,
      emptySet(), "titleTag")

  private val buttonAdapter: JsonAdapter<Button> = moshi.adapter(Button::class.java, emptySet(),
      "button")

  private val cardContentAdapter: JsonAdapter<CardContent> =
      moshi.adapter(CardContent::class.java, emptySet(), "cardContent")

  @Volatile
  private var constructorRef: Constructor<LessonCard>? = null

  /**
   * Capacity 32 is exactly the length of "GeneratedJsonAdapter(LessonCard)".
   */
  override fun toString(): String = buildString(32) {
    append("GeneratedJsonAdapter(").append("LessonCard").append(')')
  }

  override fun fromJson(reader: JsonReader): LessonCard {
    var lessonNumber: String? = null
    var title: String? = null
    var cardType: String? = null
    var cardTag: FlashTag? = null
    // unlocked starts as false, not null, because the defaults constructor takes a primitive
    // boolean and reflection cannot pass null for it; if the key is absent its bit stays set and
    // the declared default takes the place of this value.
    var unlocked: Boolean? = false
    var lockToast: String? = null
    var rewardStars: RewardStars? = null
    var taskList: List<FlashTask>? = null
    var subTitle: String? = null
    var titleTag: TitleTag? = null
    var button: Button? = null
    var cardContent: CardContent? = null
    var cardIcon: String? = null
    var cardBgUrl: String? = null
    var minVersion: String? = null
    // Each bit that is cleared marks a parameter read from the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown keys yield -1. A repeated known key overwrites the earlier value and its bit stays
      // cleared, so the last occurrence wins.
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null throws instead of leaving the parameter unset; the error names
          // both the property and the JSON key, here lessonNumber and clazzLessonNumber.
          lessonNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lessonNumber",
              "clazzLessonNumber", reader)
          // Option i clears bit i: 0xfffffffe clears bit 0, and each later branch moves the
          // cleared bit up one place, ending at bit 14 for minVersion.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          cardType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cardType",
              "cardType", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          cardTag = flashTagAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cardTag",
              "cardTag", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          unlocked = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("unlocked",
              "unlocked", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          lockToast = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lockToast",
              "lockToast", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          rewardStars = rewardStarsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "rewardStars", "rewardStars", reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          taskList = taskListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("taskList",
              "taskList", reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          subTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subTitle",
              "subTitle", reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          titleTag = titleTagAdapter.fromJson(reader) ?: throw Util.unexpectedNull("titleTag",
              "titleTag", reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          button = buttonAdapter.fromJson(reader) ?: throw Util.unexpectedNull("button",
              "button", reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          cardContent = cardContentAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "cardContent", "cardContent", reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          cardIcon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cardIcon",
              "cardIcon", reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          cardBgUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cardBgUrl",
              "cardBgUrl", reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
          minVersion = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("minVersion",
              "minVersion", reader)
          mask0 = mask0 and 0xffffbfff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping only the name would leave its value pending, so the whole value, nested
          // objects and arrays included, is discarded as well.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffff8000 has the low fifteen bits cleared, one per parameter, so this branch runs only
    // when every key appeared, and each cast then succeeds on a non-null local. Example: if only
    // cardTag is missing, bit 3 stays set, mask0 is 0xffff8008, and the reflective branch runs.
    if (mask0 == 0xffff8000.toInt()) {
      // All parameters are set, call the constructor directly.
      return LessonCard(
          lessonNumber = lessonNumber as String,
          title = title as String,
          cardType = cardType as String,
          cardTag = cardTag as FlashTag,
          unlocked = unlocked as Boolean,
          lockToast = lockToast as String,
          rewardStars = rewardStars as RewardStars,
          taskList = taskList as List<FlashTask>,
          subTitle = subTitle as String,
          titleTag = titleTag as TitleTag,
          button = button as Button,
          cardContent = cardContent as CardContent,
          cardIcon = cardIcon as String,
          cardBgUrl = cardBgUrl as String,
          minVersion = minVersion as String
      )
    } else {
      // Some parameters are missing, let the defaults constructor fill them in.
      val localConstructor: Constructor<LessonCard> = this.constructorRef
          ?: LessonCard::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, FlashTag::class.java, Boolean::class.javaPrimitiveType,
          String::class.java, RewardStars::class.java, List::class.java, String::class.java,
          TitleTag::class.java, Button::class.java, CardContent::class.java, String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Arguments follow the declared parameter order; a single Int mask covers all fifteen
      // parameters. Missing object parameters arrive as null and unlocked as false, the
      // constructor swaps in defaults wherever a mask bit is set, and the trailing null fills the
      // marker slot.
      return localConstructor.newInstance(
          lessonNumber,
          title,
          cardType,
          cardTag,
          unlocked,
          lockToast,
          rewardStars,
          taskList,
          subTitle,
          titleTag,
          button,
          cardContent,
          cardIcon,
          cardBgUrl,
          minVersion,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * A null value throws instead of writing JSON null; an adapter wrapped with nullSafe() deals
   * with null before this method is reached.
   */
  override fun toJson(writer: JsonWriter, value_: LessonCard?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // lessonNumber is written under "clazzLessonNumber", the same key fromJson reads, so the value
    // survives a round trip.
    writer.name("clazzLessonNumber")
    stringAdapter.toJson(writer, value_.lessonNumber)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("cardType")
    stringAdapter.toJson(writer, value_.cardType)
    writer.name("cardTag")
    flashTagAdapter.toJson(writer, value_.cardTag)
    writer.name("unlocked")
    booleanAdapter.toJson(writer, value_.unlocked)
    writer.name("lockToast")
    stringAdapter.toJson(writer, value_.lockToast)
    writer.name("rewardStars")
    rewardStarsAdapter.toJson(writer, value_.rewardStars)
    writer.name("taskList")
    taskListAdapter.toJson(writer, value_.taskList)
    writer.name("subTitle")
    stringAdapter.toJson(writer, value_.subTitle)
    writer.name("titleTag")
    titleTagAdapter.toJson(writer, value_.titleTag)
    writer.name("button")
    buttonAdapter.toJson(writer, value_.button)
    writer.name("cardContent")
    cardContentAdapter.toJson(writer, value_.cardContent)
    writer.name("cardIcon")
    stringAdapter.toJson(writer, value_.cardIcon)
    writer.name("cardBgUrl")
    stringAdapter.toJson(writer, value_.cardBgUrl)
    writer.name("minVersion")
    stringAdapter.toJson(writer, value_.minVersion)
    // Every key is written on each call, including ones that fromJson would have filled from
    // defaults.
    writer.endObject()
  }
}
