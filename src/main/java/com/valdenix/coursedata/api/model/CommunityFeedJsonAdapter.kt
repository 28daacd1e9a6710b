/*
 * Converts CommunityFeed to and from a JSON object, handing each field to a Moshi adapter that is
 * looked up once when the adapter is built. fromJson matches keys by index against options and
 * records in a bitmask which of the six fields appeared. If all six appeared it calls the primary
 * constructor. Otherwise it calls a defaults-aware constructor, found by reflection and cached in
 * constructorRef. toJson writes the same six keys in a fixed order.
 */
package com.valdenix.coursedata.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CommunityFeedJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CommunityFeed>() {
  /**
   * The order of these names sets the indices that selectName returns, and the when branches and
   * mask bits depend on those indices, so any reordering must change all three together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("isLiked",
      "isCollect", "jumpUrl", "followStatus", "pendantInfo", "momentDetail")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "isLiked")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "jumpUrl")

  private val followStatusAdapter: JsonAdapter<FollowStatus> =
      moshi.adapter(FollowStatus::class.java, emptySet(), "followStatus")

  private val pendantInfoAdapter: JsonAdapter<PendantInfo> =
      moshi.adapter(PendantInfo::class.java, emptySet(), "pendantInfo")

  private val momentDetailAdapter: JsonAdapter<MomentDetail> =
      moshi.adapter(MomentDetail::class.java, emptySet(), "momentDetail")

  /**
   * Volatile makes the cached constructor visible across threads; if two threads race, each does
   * the reflective lookup and one result overwrites the other.
   */
  @Volatile
  private var constructorRef: Constructor<CommunityFeed>? = null

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("CommunityFeed").append(')')
  }

  override fun fromJson(reader: JsonReader): CommunityFeed {
    var liked: Boolean? = false
    var collect: Boolean? = false
    var jumpUrl: String? = null
    var followStatus: FollowStatus? = null
    var pendantInfo: PendantInfo? = null
    var momentDetail: MomentDetail? = null
    // Each cleared bit marks a property read from JSON; set bits fall back to defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // A key that is present with a JSON null throws instead of falling back to the field's
            // default.
            liked = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isLiked",
                "isLiked", reader)
            // For example, reading only isLiked and jumpUrl leaves mask0 as -1 with bits 0 and 2
            // cleared, which is 0xfffffffa.
            mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
            collect = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isCollect",
                "isCollect", reader)
            mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
            jumpUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("jumpUrl",
                "jumpUrl", reader)
            mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
            followStatus = followStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("followStatus",
                "followStatus", reader)
            mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
            pendantInfo = pendantInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pendantInfo",
                "pendantInfo", reader)
            mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
            momentDetail = momentDetailAdapter.fromJson(reader) ?: throw Util.unexpectedNull("momentDetail",
                "momentDetail", reader)
            mask0 = mask0 and 0xffffffdf.toInt()
        }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This value has all six low bits cleared, so every field was read and each `!!` holds; a
    // duplicate key just overwrites the variable and leaves its bit cleared.
    if (mask0 == 0xffffffc0.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return CommunityFeed(
        isLiked = liked!!,
        isCollect = collect!!,
        jumpUrl = jumpUrl!!,
        followStatus = followStatus!!,
        pendantInfo = pendantInfo!!,
        momentDetail = momentDetail!!
      )
    } else {
      // This constructor takes the six values plus the mask and a marker; each set bit tells it to
      // use the declared default for that parameter instead of the passed value.
      val localConstructor: Constructor<CommunityFeed> = this.constructorRef ?:
          CommunityFeed::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, String::class.java, FollowStatus::class.java,
          PendantInfo::class.java, MomentDetail::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
          }
      return localConstructor.newInstance(
          liked,
          collect,
          jumpUrl,
          followStatus,
          pendantInfo,
          momentDetail,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: CommunityFeed?) {
    if (value_ == null) {
      // Only non-null values are accepted; nullSafe handles nulls outside this adapter.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All six keys are always written, including fields that still hold their defaults.
    writer.beginObject()
    writer.name("isLiked")
    booleanAdapter.toJson(writer, value_.isLiked)
    writer.name("isCollect")
    booleanAdapter.toJson(writer, value_.isCollect)
    writer.name("jumpUrl")
    stringAdapter.toJson(writer, value_.jumpUrl)
    writer.name("followStatus")
    followStatusAdapter.toJson(writer, value_.followStatus)
    writer.name("pendantInfo")
    pendantInfoAdapter.toJson(writer, value_.pendantInfo)
    writer.name("momentDetail")
    momentDetailAdapter.toJson(writer, value_.momentDetail)
    writer.endObject()
  }
}
