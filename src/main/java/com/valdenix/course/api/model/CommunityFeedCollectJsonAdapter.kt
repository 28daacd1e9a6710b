/*
 * A Moshi adapter for CommunityFeedCollect, whose only key is specialEffectsInfo; the value's body
 * is delegated to the SpecialEffectsInfo adapter. fromJson records in a bitmask whether the key
 * was seen. If it was, fromJson calls the normal constructor. If not, it calls the cached
 * synthetic default-arguments constructor so that the property gets its declared default, a new
 * SpecialEffectsInfo(). toJson always writes the single key.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import jalnolor.model.SpecialEffectsInfo
import java.lang.reflect.Constructor

class CommunityFeedCollectJsonAdapter(moshi: Moshi) : JsonAdapter<CommunityFeedCollect>() {
    private val options: JsonReader.Options = JsonReader.Options.of("specialEffectsInfo")

    private val specialEffectsInfoAdapter: JsonAdapter<SpecialEffectsInfo> = moshi.adapter(SpecialEffectsInfo::class.java, emptySet(), "specialEffectsInfo")

    @Volatile
    private var constructorRef: Constructor<CommunityFeedCollect>? = null

    /**
     * The capacity 42 is 21 for the prefix, plus 20 for CommunityFeedCollect, plus 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("CommunityFeedCollect").append(')') }

    override fun fromJson(reader: JsonReader): CommunityFeedCollect {
        var specialEffectsInfo: SpecialEffectsInfo? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws here instead of falling back to the default.
                    specialEffectsInfo = specialEffectsInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("specialEffectsInfo", "specialEffectsInfo", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The value -2 is -1 with bit 0 cleared, which means the key was present.
        if (mask0 == -2) {
            return CommunityFeedCollect(specialEffectsInfo!!)
        } else {
            // The mask parameter is a primitive int, hence javaPrimitiveType. The marker type sets
            // this synthetic constructor apart from the normal one.
            val localConstructor: Constructor<CommunityFeedCollect> = this.constructorRef ?:
            CommunityFeedCollect::class.java.getDeclaredConstructor(SpecialEffectsInfo::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it }
            // On this path mask0 is still -1, so the null specialEffectsInfo is replaced by the
            // default.
            return localConstructor.newInstance(specialEffectsInfo, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: CommunityFeedCollect?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("specialEffectsInfo")
        specialEffectsInfoAdapter.toJson(writer, value_.specialEffectsInfo)
        writer.endObject()
    }
}
