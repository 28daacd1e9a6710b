/*
 * Converts WaterFallCardData to and from a JSON object with Moshi. Nineteen JSON keys map to
 * constructor parameters. Each value is read with a nested adapter that is resolved once when the
 * class is built. fromJson records which keys were seen in an Int bitmask, and that mask decides
 * whether it calls the plain constructor or a reflective defaults constructor, which is cached
 * after the first lookup. toJson writes all nineteen keys back under the same JSON names in one
 * fixed order.
 */
package com.valdenix.coursedata.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class WaterFallCardDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WaterFallCardData>() {
  /**
   * Position in this list is the index that selectName returns. The when branches in fromJson
   * depend on this order, so inserting or reordering a name means renumbering those branches and
   * their mask bits. Some JSON names differ from the property names: "recommendCourseCardVO" fills
   * course, "newsCardVO" fills recommendNews, and "todayEduCardVO" fills schoolExploreCardVO.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("recommendCourseCardVO",
      "questionChapterCardVO", "questionChapterCardGroupVO", "newsCardGroupVO",
      "folderMaterialCardGroupVO", "newsCardVO", "folderMaterialCardVO", "adBannerCardVO",
      "onlyAdCardVO", "liveCardVO", "clockInChallengeList", "momentCardVO", "todayEduCardVO",
      "description", "tagMomentNumber", "tagName", "tagNumber", "tagReadNumber", "tagJumpUrl")

  /**
   * The third argument is the field name Moshi uses in its error messages. The adapters themselves
   * are resolved once here and reused by every fromJson and toJson call.
   */
  private val courseAdapter: JsonAdapter<Course> = moshi.adapter(Course::class.java, emptySet(),
      "course")

  private val questionChapterAdapter: JsonAdapter<QuestionChapter> =
      moshi.adapter(QuestionChapter::class.java, emptySet(), "questionChapter")

  private val questionChapterCardGroupVOAdapter:
      JsonAdapter<QuestionChapterCardGroupVO> = moshi.adapter(QuestionChapterCardGroupVO::class.java,
      emptySet(), "questionChapterCardGroupVO")

  private val newsCardGroupVOAdapter: JsonAdapter<NewsCardGroupVO> =
      moshi.adapter(NewsCardGroupVO::class.java, emptySet(), "newsCardGroupVO")

  private val folderMaterialCardGroupVOAdapter:
      JsonAdapter<FolderMaterialCardGroupVO> = moshi.adapter(FolderMaterialCardGroupVO::class.java,
      emptySet(), "folderMaterialCardGroupVO")

  private val recommendNewsAdapter: JsonAdapter<RecommendNews> =
      moshi.adapter(RecommendNews::class.java, emptySet(), "recommendNews")

  private val recommendMaterialAdapter: JsonAdapter<RecommendMaterial> =
      moshi.adapter(RecommendMaterial::class.java, emptySet(), "recommendMaterial")

  /**
   * This one adapter serves both adBannerCardVO and onlyAdCardVO, because both properties are
   * AdBanner.
   */
  private val adBannerAdapter: JsonAdapter<AdBanner> =
      moshi.adapter(AdBanner::class.java, emptySet(), "adBannerCardVO")

  private val liveCardVOAdapter: JsonAdapter<LiveCardVO> =
      moshi.adapter(LiveCardVO::class.java, emptySet(), "liveCardVO")

  /**
   * The type is built with Types.newParameterizedType so Moshi can find an adapter for
   * List<ClockInChallengeCard>, since a plain class literal cannot carry the element type.
   */
  private val clockInChallengeListAdapter:
      JsonAdapter<List<ClockInChallengeCard>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      ClockInChallengeCard::class.java), emptySet(), "clockInChallengeList")

  private val communityFeedAdapter: JsonAdapter<CommunityFeed> =
      moshi.adapter(CommunityFeed::class.java, emptySet(), "momentCardVO")

  private val schoolExploreCardAdapter: JsonAdapter<SchoolExploreCard> =
      moshi.adapter(SchoolExploreCard::class.java, emptySet(), "schoolExploreCardVO")

  /**
   * This single String adapter reads and writes description and all five tag fields.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "description")

  /**
   * The defaults constructor is looked up by reflection on the first fromJson call that is missing
   * a key, then reused. Concurrent first calls may each do the lookup, and the last write is kept.
   */
  @Volatile
  private var cachedConstructor: Constructor<WaterFallCardData>? = null

  /**
   * The capacity of 39 is the exact length of "GeneratedJsonAdapter(WaterFallCardData)", which is
   * 21 + 17 + 1 characters.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("WaterFallCardData").append(')')
  }

  /**
   * Reads one JSON object and throws if any present key has a value the nested adapter returns as
   * null. A repeated key overwrites the earlier value and clears its bit again, which has no
   * further effect.
   */
  override fun fromJson(reader: JsonReader): WaterFallCardData {
    var course: Course? = null
    var questionChapter: QuestionChapter? = null
    var questionChapterCardGroupVO: QuestionChapterCardGroupVO? = null
    var newsCardGroupVO: NewsCardGroupVO? = null
    var folderMaterialCardGroupVO: FolderMaterialCardGroupVO? = null
    var recommendNews: RecommendNews? = null
    var recommendMaterial: RecommendMaterial? = null
    var adBannerCardVO: AdBanner? = null
    var onlyAdCardVO: AdBanner? = null
    var liveCardVO: LiveCardVO? = null
    var clockInChallengeList: List<ClockInChallengeCard>? = null
    var momentCardVO: CommunityFeed? = null
    var schoolExploreCardVO: SchoolExploreCard? = null
    var description: String? = null
    var tagMomentNumber: String? = null
    var tagName: String? = null
    var tagNumber: String? = null
    var tagReadNumber: String? = null
    var tagJumpUrl: String? = null
    // Starts with all 32 bits set. Each key that is read clears its own bit, from bit 0 (value 1)
    // for recommendCourseCardVO up to bit 18 (value 262144) for tagJumpUrl. Bits 19 to 31 are
    // never touched.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown names return -1, so nothing outside the options list is ever stored.
      when (reader.selectName(options)) {
        0 -> {
          course = courseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("course",
              "recommendCourseCardVO", reader)
          // This branch clears bit 0 to record that recommendCourseCardVO was present.
          mask = mask and (1.inv())
        }
        1 -> {
          questionChapter = questionChapterAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("questionChapter", "questionChapterCardVO", reader)
          mask = mask and (2.inv())
        }
        2 -> {
          questionChapterCardGroupVO = questionChapterCardGroupVOAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("questionChapterCardGroupVO", "questionChapterCardGroupVO", reader)
          mask = mask and (4.inv())
        }
        3 -> {
          newsCardGroupVO = newsCardGroupVOAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("newsCardGroupVO", "newsCardGroupVO", reader)
          mask = mask and (8.inv())
        }
        4 -> {
          folderMaterialCardGroupVO = folderMaterialCardGroupVOAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("folderMaterialCardGroupVO", "folderMaterialCardGroupVO", reader)
          mask = mask and (16.inv())
        }
        5 -> {
          recommendNews = recommendNewsAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("recommendNews", "newsCardVO", reader)
          mask = mask and (32.inv())
        }
        6 -> {
          recommendMaterial = recommendMaterialAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("recommendMaterial", "folderMaterialCardVO", reader)
          mask = mask and (64.inv())
        }
        7 -> {
          adBannerCardVO = adBannerAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("adBannerCardVO", "adBannerCardVO", reader)
          mask = mask and (128.inv())
        }
        8 -> {
          onlyAdCardVO = adBannerAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("onlyAdCardVO", "onlyAdCardVO", reader)
          mask = mask and (256.inv())
        }
        9 -> {
          liveCardVO = liveCardVOAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("liveCardVO", "liveCardVO", reader)
          mask = mask and (512.inv())
        }
        10 -> {
          clockInChallengeList = clockInChallengeListAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("clockInChallengeList", "clockInChallengeList", reader)
          mask = mask and (1024.inv())
        }
        11 -> {
          momentCardVO = communityFeedAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("momentCardVO", "momentCardVO", reader)
          mask = mask and (2048.inv())
        }
        12 -> {
          schoolExploreCardVO = schoolExploreCardAdapter.fromJson(reader) ?: throw
              // The JSON key here is "todayEduCardVO", while the property is schoolExploreCardVO.
              // That is why the error message names both.
              Util.unexpectedNull("schoolExploreCardVO", "todayEduCardVO", reader)
          mask = mask and (4096.inv())
        }
        13 -> {
          description = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("description", "description", reader)
          mask = mask and (8192.inv())
        }
        14 -> {
          tagMomentNumber = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("tagMomentNumber", "tagMomentNumber", reader)
          mask = mask and (16384.inv())
        }
        15 -> {
          tagName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tagName", "tagName",
              reader)
          mask = mask and (32768.inv())
        }
        16 -> {
          tagNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tagNumber",
              "tagNumber", reader)
          mask = mask and (65536.inv())
        }
        17 -> {
          tagReadNumber = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("tagReadNumber", "tagReadNumber", reader)
          mask = mask and (131072.inv())
        }
        18 -> {
          tagJumpUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tagJumpUrl",
              "tagJumpUrl", reader)
          mask = mask and (262144.inv())
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // endObject must come after the loop has consumed every name and value, skipped ones included,
    // so that the reader is positioned after this object for the caller.
    reader.endObject()
    // 0xfff80000 is the mask with only bits 19 to 31 still set, meaning every one of the 19 keys
    // was read. For example, if only "description" is missing, bit 13 (8192) stays set, the mask
    // becomes 0xfff82000, and control goes to the else branch.
    if (mask == 0xfff80000.toInt()) {
      // Here every local was assigned a non-null value, so each !! succeeds.
      return WaterFallCardData(
        course = course!!,
        questionChapter = questionChapter!!,
        questionChapterCardGroupVO = questionChapterCardGroupVO!!,
        newsCardGroupVO = newsCardGroupVO!!,
        folderMaterialCardGroupVO = folderMaterialCardGroupVO!!,
        recommendNews = recommendNews!!,
        recommendMaterial = recommendMaterial!!,
        adBannerCardVO = adBannerCardVO!!,
        onlyAdCardVO = onlyAdCardVO!!,
        liveCardVO = liveCardVO!!,
        clockInChallengeList = clockInChallengeList!!,
        momentCardVO = momentCardVO!!,
        schoolExploreCardVO = schoolExploreCardVO!!,
        description = description!!,
        tagMomentNumber = tagMomentNumber!!,
        tagName = tagName!!,
        tagNumber = tagNumber!!,
        tagReadNumber = tagReadNumber!!,
        tagJumpUrl = tagJumpUrl!!
      )
    } else {
      // This is the Kotlin-generated synthetic constructor that takes all 19 values, then an Int
      // mask, then the default-constructor marker. The parameter types must match the class
      // exactly, and List::class.java is the erased type of clockInChallengeList.
      val localConstructor: Constructor<WaterFallCardData> = this.cachedConstructor
          ?: WaterFallCardData::class.java.getDeclaredConstructor(
          Course::class.java,
          QuestionChapter::class.java,
          QuestionChapterCardGroupVO::class.java,
          NewsCardGroupVO::class.java,
          FolderMaterialCardGroupVO::class.java,
          RecommendNews::class.java,
          RecommendMaterial::class.java,
          AdBanner::class.java,
          AdBanner::class.java,
          LiveCardVO::class.java,
          List::class.java,
          CommunityFeed::class.java,
          SchoolExploreCard::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.cachedConstructor = it }
      // Still-set bits in mask tell the constructor which parameters to replace with their
      // defaults. Absent fields are passed as null, and the final null fills the marker slot.
      return localConstructor.newInstance(
          course,
          questionChapter,
          questionChapterCardGroupVO,
          newsCardGroupVO,
          folderMaterialCardGroupVO,
          recommendNews,
          recommendMaterial,
          adBannerCardVO,
          onlyAdCardVO,
          liveCardVO,
          clockInChallengeList,
          momentCardVO,
          schoolExploreCardVO,
          description,
          tagMomentNumber,
          tagName,
          tagNumber,
          tagReadNumber,
          tagJumpUrl,
          mask,
          null
      )
    }
  }

  /**
   * A null value is rejected because this adapter writes only non-null objects; callers need
   * nullSafe() to write null.
   */
  override fun toJson(writer: JsonWriter, value: WaterFallCardData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every property is written, each under the same JSON name fromJson reads. This means an
    // object written here contains all nineteen keys, and reading it back takes the
    // plain-constructor path.
    writer.beginObject()
    writer.name("recommendCourseCardVO")
    courseAdapter.toJson(writer, value.course)
    writer.name("questionChapterCardVO")
    questionChapterAdapter.toJson(writer, value.questionChapter)
    writer.name("questionChapterCardGroupVO")
    questionChapterCardGroupVOAdapter.toJson(writer, value.questionChapterCardGroupVO)
    writer.name("newsCardGroupVO")
    newsCardGroupVOAdapter.toJson(writer, value.newsCardGroupVO)
    writer.name("folderMaterialCardGroupVO")
    folderMaterialCardGroupVOAdapter.toJson(writer, value.folderMaterialCardGroupVO)
    writer.name("newsCardVO")
    recommendNewsAdapter.toJson(writer, value.recommendNews)
    writer.name("folderMaterialCardVO")
    recommendMaterialAdapter.toJson(writer, value.recommendMaterial)
    writer.name("adBannerCardVO")
    adBannerAdapter.toJson(writer, value.adBannerCardVO)
    writer.name("onlyAdCardVO")
    adBannerAdapter.toJson(writer, value.onlyAdCardVO)
    writer.name("liveCardVO")
    liveCardVOAdapter.toJson(writer, value.liveCardVO)
    writer.name("clockInChallengeList")
    clockInChallengeListAdapter.toJson(writer, value.clockInChallengeList)
    writer.name("momentCardVO")
    communityFeedAdapter.toJson(writer, value.momentCardVO)
    // The key written is "todayEduCardVO", not the property name, so that it matches index 12 of
    // the options list.
    writer.name("todayEduCardVO")
    schoolExploreCardAdapter.toJson(writer, value.schoolExploreCardVO)
    writer.name("description")
    stringAdapter.toJson(writer, value.description)
    writer.name("tagMomentNumber")
    stringAdapter.toJson(writer, value.tagMomentNumber)
    writer.name("tagName")
    stringAdapter.toJson(writer, value.tagName)
    writer.name("tagNumber")
    stringAdapter.toJson(writer, value.tagNumber)
    writer.name("tagReadNumber")
    stringAdapter.toJson(writer, value.tagReadNumber)
    writer.name("tagJumpUrl")
    stringAdapter.toJson(writer, value.tagJumpUrl)
    writer.endObject()
  }
}
