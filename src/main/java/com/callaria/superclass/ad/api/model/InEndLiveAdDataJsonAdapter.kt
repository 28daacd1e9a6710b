/*
 * Turns JSON objects into InEndLiveAdData values and writes them back out, using eighteen fixed
 * keys. fromJson reads keys in any order, fills local variables, and clears one bit of mask0 for
 * each key it sees. If every key was present it calls the normal constructor directly. Otherwise
 * it looks up, caches and calls a reflective constructor that takes the mask, so the class fills
 * in its own defaults for the missing fields. toJson always writes all eighteen keys in the same
 * order. The Moshi instance is used only in the constructor, to look up the three value adapters.
 */
package com.callaria.superclass.ad.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Holds no per-call state apart from the lazily cached constructor, so one instance can serve many
 * reads and writes.
 */
public class InEndLiveAdDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<InEndLiveAdData>() {
    /**
     * The position of each name in this list is the index selectName returns, and fromJson's when
     * branches depend on that. Reordering, inserting or removing a name also shifts which mask bit
     * stands for which field.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "roomId",
            "pullStreamUrl", "source", "startTime", "streamer", "subheading", "subject",
            "userOrderStatus", "playType", "playStatus", "cardType", "avatarUrl", "content",
            "coverUrl", "liveCollectId", "liveCollectTitle", "pageSource")

    /**
     * This one adapter reads and writes all three Long fields (id, startTime, liveCollectId); the
     * "id" argument is passed only for the first of them.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "roomId")

    /**
     * Shared by the five Int fields: userOrderStatus, playType, playStatus, cardType and content.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "userOrderStatus")

    /**
     * Starts null and is set the first time a read has a missing key. Volatile lets other threads
     * see the stored reference, so later calls skip the reflective lookup.
     */
    @Volatile
    private var cachedConstructor: Constructor<InEndLiveAdData>? = null

    public override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("InEndLiveAdData").append(')') }

    /**
     * A key whose value is JSON null throws through Util.unexpectedNull, even for fields the class
     * could default. If a key repeats, its last value wins, and clearing its bit again changes
     * nothing.
     */
    public override fun fromJson(reader: JsonReader): InEndLiveAdData {
        var id: Long  = 0L
        var roomId: String?  = null
        var pullStreamUrl: String?  = null
        var source: String?  = null
        var startTime: Long  = 0L
        var streamer: String?  = null
        var subheading: String?  = null
        var subject: String?  = null
        var userOrderStatus: Int  = 0
        var playType: Int  = 0
        var playStatus: Int  = 0
        var cardType: Int  = 0
        var avatarUrl: String?  = null
        var content: Int  = 0
        var coverUrl: String?  = null
        var liveCollectId: Long = 0L
        var liveCollectTitle: String?  = null
        var pageSource: String?  = null
        // Every bit starts set, meaning "use the default". Field n at list index n clears bit n
        // (value 1 shl n), so bits 0 to 17 record which of the eighteen keys were read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Names not in options return -1; the name and its whole value are skipped, so
                    // extra keys in the payload are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                            reader)
                    // For example, reading "id" turns -1 into -2, clearing bit 0 only.
                    mask0 = mask0 and (1).inv()
                }
                1 -> {
                    roomId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("roomId",
                            "roomId", reader)
                    mask0 = mask0 and (2).inv()
                }
                2 -> {
                    pullStreamUrl = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("pullStreamUrl", "pullStreamUrl", reader)
                    mask0 = mask0 and (4).inv()
                }
                3 -> {
                    source = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("source",
                            "source", reader)
                    mask0 = mask0 and (8).inv()
                }
                4 -> {
                    startTime = longAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("startTime", "startTime", reader)
                    mask0 = mask0 and (16).inv()
                }
                5 -> {
                    streamer = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("streamer", "streamer", reader)
                    mask0 = mask0 and (32).inv()
                }
                6 -> {
                    subheading = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("subheading", "subheading", reader)
                    mask0 = mask0 and (64).inv()
                }
                7 -> {
                    subject = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("subject", "subject", reader)
                    mask0 = mask0 and (128).inv()
                }
                8 -> {
                    userOrderStatus = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("userOrderStatus", "userOrderStatus", reader)
                    mask0 = mask0 and (256).inv()
                }
                9 -> {
                    playType = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("playType", "playType", reader)
                    mask0 = mask0 and (512).inv()
                }
                10 -> {
                    playStatus = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("playStatus", "playStatus", reader)
                    mask0 = mask0 and (1024).inv()
                }
                11 -> {
                    cardType = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("cardType", "cardType", reader)
                    mask0 = mask0 and (2048).inv()
                }
                12 -> {
                    avatarUrl = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("avatarUrl", "avatarUrl", reader)
                    mask0 = mask0 and (4096).inv()
                }
                13 -> {
                    content = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("content", "content", reader)
                    mask0 = mask0 and (8192).inv()
                }
                14 -> {
                    coverUrl = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("coverUrl", "coverUrl", reader)
                    mask0 = mask0 and (16384).inv()
                }
                15 -> {
                    liveCollectId = longAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("liveCollectId", "liveCollectId", reader)
                    mask0 = mask0 and (32768).inv()
                }
                16 -> {
                    liveCollectTitle = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("liveCollectTitle", "liveCollectTitle", reader)
                    mask0 = mask0 and (65536).inv()
                }
                17 -> {
                    pageSource = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("pageSource", "pageSource", reader)
                    mask0 = mask0 and (131072).inv()
                }
            }
        }
        reader.endObject()
        // -262144 is -1 with its low 18 bits cleared, which is the state once every key has been
        // read. If only "startTime" is absent, bit 4 (value 16) stays set and mask0 is -262128, so
        // the reflective branch runs.
        if (mask0 == (-262144).toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return InEndLiveAdData(
                id = id ,
                roomId = roomId as String,
                pullStreamUrl = pullStreamUrl as String,
                source = source as String,
                startTime = startTime ,
                streamer = streamer as String,
                subheading = subheading as String,
                subject = subject as String,
                userOrderStatus = userOrderStatus ,
                playType = playType ,
                playStatus = playStatus ,
                cardType = cardType ,
                avatarUrl = avatarUrl as String,
                content = content ,
                coverUrl = coverUrl as String,
                liveCollectId = liveCollectId ,
                liveCollectTitle = liveCollectTitle as String,
                pageSource = pageSource as String
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<InEndLiveAdData> = this.cachedConstructor ?:
                    InEndLiveAdData::class.java.getDeclaredConstructor(
                    Long::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Long::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    Long::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.cachedConstructor = it }
            // Arguments follow the same order as the parameter types looked up above: the eighteen
            // field values, then mask0 so the constructor knows which parameters to replace with
            // defaults, then null for the marker parameter. Values of missing String fields are
            // still null here, and the mask tells the constructor to ignore them.
            return localConstructor.newInstance(
                id ,
                roomId,
                pullStreamUrl,
                source,
                startTime ,
                streamer,
                subheading,
                subject,
                userOrderStatus ,
                playType ,
                playStatus ,
                cardType ,
                avatarUrl,
                content ,
                coverUrl,
                liveCollectId ,
                liveCollectTitle,
                pageSource,
                mask0,
                null
            )
        }
    }

    /**
     * Accepts a nullable parameter only to meet the JsonAdapter signature. A null value throws, so
     * callers that must write JSON null need the nullSafe() wrapper.
     */
    public override fun toJson(writer: JsonWriter, value_: InEndLiveAdData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every field is written on every call, including values that match the class defaults.
        // The output always contains all eighteen keys that fromJson accepts.
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("roomId")
        stringAdapter.toJson(writer, value_.roomId)
        writer.name("pullStreamUrl")
        stringAdapter.toJson(writer, value_.pullStreamUrl)
        writer.name("source")
        stringAdapter.toJson(writer, value_.source)
        writer.name("startTime")
        longAdapter.toJson(writer, value_.startTime)
        writer.name("streamer")
        stringAdapter.toJson(writer, value_.streamer)
        writer.name("subheading")
        stringAdapter.toJson(writer, value_.subheading)
        writer.name("subject")
        stringAdapter.toJson(writer, value_.subject)
        writer.name("userOrderStatus")
        intAdapter.toJson(writer, value_.userOrderStatus)
        writer.name("playType")
        intAdapter.toJson(writer, value_.playType)
        writer.name("playStatus")
        intAdapter.toJson(writer, value_.playStatus)
        writer.name("cardType")
        intAdapter.toJson(writer, value_.cardType)
        writer.name("avatarUrl")
        stringAdapter.toJson(writer, value_.avatarUrl)
        writer.name("content")
        intAdapter.toJson(writer, value_.content)
        writer.name("coverUrl")
        stringAdapter.toJson(writer, value_.coverUrl)
        writer.name("liveCollectId")
        longAdapter.toJson(writer, value_.liveCollectId)
        writer.name("liveCollectTitle")
        stringAdapter.toJson(writer, value_.liveCollectTitle)
        writer.name("pageSource")
        stringAdapter.toJson(writer, value_.pageSource)
        writer.endObject()
    }
}
