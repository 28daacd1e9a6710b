/*
 * Converts AISearchModuleLocalData to and from a JSON object with 22 named keys, using Moshi. The
 * constructor gets one delegate adapter per value type from Moshi, and every key of that type
 * shares it. fromJson matches each key against a fixed options table, reads the value with the
 * matching delegate and clears one bit of a mask. At the end it either calls the primary
 * constructor, when every key was seen, or reflectively calls the defaults constructor so absent
 * keys take the class's own defaults. toJson writes all 22 keys in the same order, and a volatile
 * field caches the reflected constructor across calls.
 */
package com.valdenix.course.aisearch.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

/**
 * The Moshi instance is only used here, to resolve the delegate adapters once; none of the later
 * calls go back to it.
 */
public class AISearchModuleLocalDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AISearchModuleLocalData>() {
  /**
   * A name's position in this list is both the case number selectName returns in fromJson and the
   * bit it clears in mask0. Inserting or reordering names therefore means changing the when
   * branches, the mask constants, the final mask check and the constructor argument order
   * together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("hasMore", "loading",
      "sendStatus", "shouldPlayTypewriterAnim", "isLastItem", "sendMessageType", "questions",
      "needCheckThinkingTitle", "markedBitmapPath", "showUnderLine", "isGenerating",
      "wantSelectText", "isLastAITextCard", "fromSUG", "currentPageIndex", "previewImageSrc",
      "bottomText", "addTime", "supportLongPress", "supportTextSelectable", "ignoreReqRiskCheck",
      "contentId")

  /**
   * This one adapter serves all 13 boolean keys; the trailing "hasMore" is only the name passed
   * with the lookup.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "hasMore")

  private val messageSendStatusAdapter: JsonAdapter<MessageSendStatus> =
      moshi.adapter(MessageSendStatus::class.java, emptySet(), "sendStatus")

  /**
   * Shared by sendMessageType and currentPageIndex.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "sendMessageType")

  /**
   * The parameterized List type makes Moshi resolve an element adapter for QuestionItemModel
   * instead of reading untyped values.
   */
  private val listOfQuestionItemModelAdapter: JsonAdapter<List<QuestionItemModel>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, QuestionItemModel::class.java),
      emptySet(), "questions")

  /**
   * Shared by markedBitmapPath, previewImageSrc, bottomText and contentId.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "markedBitmapPath")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "addTime")

  /**
   * Volatile so that a constructor looked up on one thread is visible to others. Two threads
   * racing can each do the lookup, and either result is usable.
   */
  @Volatile
  private var constructorRef: Constructor<AISearchModuleLocalData>? = null

  /**
   * 45 is only a starting capacity for the builder; the text is always the same fixed string.
   */
  public override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("AISearchModuleLocalData").append(')') }

  /**
   * The false/0 starting values are not defaults that end up in the object. They exist because
   * reflective newInstance cannot pass null into a primitive parameter, and any slot still masked
   * at the end is replaced by the class's own default.
   */
  public override fun fromJson(reader: JsonReader): AISearchModuleLocalData {
    var hasMore: Boolean? = false
    var loading: Boolean? = false
    var sendStatus: MessageSendStatus? = null
    var shouldPlayTypewriterAnim: Boolean? = false
    var isLastItem: Boolean? = false
    var sendMessageType: Int? = 0
    var questions: List<QuestionItemModel>? = null
    var needCheckThinkingTitle: Boolean? = false
    var markedBitmapPath: String? = null
    var showUnderLine: Boolean? = false
    var isGenerating: Boolean? = false
    var wantSelectText: Boolean? = false
    var isLastAITextCard: Boolean? = false
    var fromSUG: Boolean? = false
    var currentPageIndex: Int? = 0
    var previewImageSrc: String? = null
    var bottomText: String? = null
    var addTime: Long? = 0L
    var supportLongPress: Boolean? = false
    var supportTextSelectable: Boolean? = false
    var ignoreReqRiskCheck: Boolean? = false
    var contentId: String? = null
    // Starts with all 32 bits set; bit i stays set while key i of options has not been read. Only
    // the low 22 bits are ever cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 for any name not in the table.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are skipped together with their whole value, so extra fields in stored
          // JSON do not fail parsing.
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null throws a JsonDataException naming the key. Only a key that is
          // absent altogether falls back to a default.
          hasMore = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hasMore",
              "hasMore", reader)
          // Clears bit 0. For example, after hasMore and loading are read, mask0 is 0xfffffffc; a
          // duplicate key simply overwrites the variable and leaves the bit cleared.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          loading = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("loading",
              "loading", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // MessageSendStatus parsing is left entirely to the delegate Moshi supplied; a null from
          // it is rejected here like any other key.
          sendStatus = messageSendStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sendStatus",
              "sendStatus", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          shouldPlayTypewriterAnim = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("shouldPlayTypewriterAnim", "shouldPlayTypewriterAnim",
              reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          isLastItem = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isLastItem",
              "isLastItem", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          sendMessageType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sendMessageType",
              "sendMessageType", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          // The whole list is read by the delegate, which reads each element as a
          // QuestionItemModel.
          questions = listOfQuestionItemModelAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("questions", "questions", reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          needCheckThinkingTitle = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("needCheckThinkingTitle", "needCheckThinkingTitle", reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          markedBitmapPath = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("markedBitmapPath", "markedBitmapPath", reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          showUnderLine = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("showUnderLine",
              "showUnderLine", reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          isGenerating = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isGenerating",
              "isGenerating", reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          wantSelectText = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("wantSelectText", "wantSelectText", reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          isLastAITextCard = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("isLastAITextCard", "isLastAITextCard", reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          fromSUG = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fromSUG",
              "fromSUG", reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
          currentPageIndex = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("currentPageIndex", "currentPageIndex", reader)
          mask0 = mask0 and 0xffffbfff.toInt()
        }
        15 -> {
          previewImageSrc = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("previewImageSrc", "previewImageSrc", reader)
          mask0 = mask0 and 0xffff7fff.toInt()
        }
        16 -> {
          bottomText = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("bottomText", "bottomText", reader)
          mask0 = mask0 and 0xfffeffff.toInt()
        }
        17 -> {
          // addTime is read as a Long, so JSON numbers beyond Int range are accepted here.
          addTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("addTime",
              "addTime", reader)
          mask0 = mask0 and 0xfffdffff.toInt()
        }
        18 -> {
          supportLongPress = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("supportLongPress", "supportLongPress", reader)
          mask0 = mask0 and 0xfffbffff.toInt()
        }
        19 -> {
          supportTextSelectable = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("supportTextSelectable", "supportTextSelectable", reader)
          mask0 = mask0 and 0xfff7ffff.toInt()
        }
        20 -> {
          ignoreReqRiskCheck = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("ignoreReqRiskCheck", "ignoreReqRiskCheck", reader)
          mask0 = mask0 and 0xffefffff.toInt()
        }
        21 -> {
          contentId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("contentId",
              "contentId", reader)
          // Bit 21 is the highest one used, matching the 22 entries in options.
          mask0 = mask0 and 0xffdfffff.toInt()
        }
      }
    }
    reader.endObject()
    // 0xffc00000 has the low 22 bits clear and the top 10 set, so this holds only when every key
    // was read. If only contentId is missing, bit 21 stays set, mask0 is 0xffe00000, and the else
    // branch runs. Each !! below holds because a cleared bit means its variable was assigned a
    // non-null value.
    if (mask0 == 0xffc00000.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return AISearchModuleLocalData(
          hasMore = hasMore!!,
          loading = loading!!,
          sendStatus = sendStatus!!,
          shouldPlayTypewriterAnim = shouldPlayTypewriterAnim!!,
          isLastItem = isLastItem!!,
          sendMessageType = sendMessageType!!,
          questions = questions!!,
          needCheckThinkingTitle = needCheckThinkingTitle!!,
          markedBitmapPath = markedBitmapPath!!,
          showUnderLine = showUnderLine!!,
          isGenerating = isGenerating!!,
          wantSelectText = wantSelectText!!,
          isLastAITextCard = isLastAITextCard!!,
          fromSUG = fromSUG!!,
          currentPageIndex = currentPageIndex!!,
          previewImageSrc = previewImageSrc!!,
          bottomText = bottomText!!,
          addTime = addTime!!,
          supportLongPress = supportLongPress!!,
          supportTextSelectable = supportTextSelectable!!,
          ignoreReqRiskCheck = ignoreReqRiskCheck!!,
          contentId = contentId!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<AISearchModuleLocalData> =
          this.constructorRef ?: AISearchModuleLocalData::class.java.getDeclaredConstructor(
          Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
              MessageSendStatus::class.java, Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          List::class.java, Boolean::class.javaPrimitiveType, String::class.java,
          Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
              Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java,
          String::class.java, Long::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
              Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              // Caches the constructor so that later decodes with missing keys skip the reflective
              // lookup.
              this.constructorRef = it }
      // Arguments follow the declared parameter order, then mask0 tells the constructor which
      // slots to replace with defaults, and the trailing null fills the marker parameter. The
      // placeholders in masked slots are ignored.
      return localConstructor.newInstance(
          hasMore,
          loading,
          sendStatus,
          shouldPlayTypewriterAnim,
          isLastItem,
          sendMessageType,
          questions,
          needCheckThinkingTitle,
          markedBitmapPath,
          showUnderLine,
          isGenerating,
          wantSelectText,
          isLastAITextCard,
          fromSUG,
          currentPageIndex,
          previewImageSrc,
          bottomText,
          addTime,
          supportLongPress,
          supportTextSelectable,
          ignoreReqRiskCheck,
          contentId,
          mask0,
          null
      )
    }
  }

  /**
   * Every key is written, even when a value equals its default, so JSON this method produces
   * always takes the direct-constructor branch of fromJson when read back.
   */
  public override fun toJson(writer: JsonWriter, value_: AISearchModuleLocalData?) {
    if (value_ == null) {
      // A null top-level value is rejected here; callers that need JSON null must wrap this
      // adapter with nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("hasMore")
    booleanAdapter.toJson(writer, value_.hasMore)
    writer.name("loading")
    booleanAdapter.toJson(writer, value_.loading)
    writer.name("sendStatus")
    // Each value goes through the same delegate fromJson uses, so the encoding of a type is the
    // same in both directions.
    messageSendStatusAdapter.toJson(writer, value_.sendStatus)
    writer.name("shouldPlayTypewriterAnim")
    booleanAdapter.toJson(writer, value_.shouldPlayTypewriterAnim)
    writer.name("isLastItem")
    booleanAdapter.toJson(writer, value_.isLastItem)
    writer.name("sendMessageType")
    intAdapter.toJson(writer, value_.sendMessageType)
    writer.name("questions")
    // The list delegate writes a JSON array, with each element written by the QuestionItemModel
    // adapter.
    listOfQuestionItemModelAdapter.toJson(writer, value_.questions)
    writer.name("needCheckThinkingTitle")
    booleanAdapter.toJson(writer, value_.needCheckThinkingTitle)
    writer.name("markedBitmapPath")
    stringAdapter.toJson(writer, value_.markedBitmapPath)
    writer.name("showUnderLine")
    booleanAdapter.toJson(writer, value_.showUnderLine)
    writer.name("isGenerating")
    booleanAdapter.toJson(writer, value_.isGenerating)
    writer.name("wantSelectText")
    booleanAdapter.toJson(writer, value_.wantSelectText)
    writer.name("isLastAITextCard")
    booleanAdapter.toJson(writer, value_.isLastAITextCard)
    writer.name("fromSUG")
    booleanAdapter.toJson(writer, value_.fromSUG)
    writer.name("currentPageIndex")
    intAdapter.toJson(writer, value_.currentPageIndex)
    writer.name("previewImageSrc")
    stringAdapter.toJson(writer, value_.previewImageSrc)
    writer.name("bottomText")
    stringAdapter.toJson(writer, value_.bottomText)
    writer.name("addTime")
    longAdapter.toJson(writer, value_.addTime)
    writer.name("supportLongPress")
    booleanAdapter.toJson(writer, value_.supportLongPress)
    writer.name("supportTextSelectable")
    booleanAdapter.toJson(writer, value_.supportTextSelectable)
    writer.name("ignoreReqRiskCheck")
    booleanAdapter.toJson(writer, value_.ignoreReqRiskCheck)
    writer.name("contentId")
    stringAdapter.toJson(writer, value_.contentId)
    // Keys are written in the options order, though fromJson accepts them in any order.
    writer.endObject()
  }
}
