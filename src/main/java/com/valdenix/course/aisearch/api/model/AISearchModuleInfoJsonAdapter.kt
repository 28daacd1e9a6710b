/*
 * Reads and writes AISearchModuleInfo as a JSON object with 21 named keys, using Moshi. Element
 * adapters are built once from the Moshi instance in the constructor and reused on every call.
 * fromJson collects each recognised key into a local variable and records in a bitmask which keys
 * were present. It then builds the object with the plain constructor when every key was seen, or
 * with a cached reflective defaults constructor otherwise. toJson writes all 21 keys in a fixed
 * order; the AISearchModuleLocalData constructor parameter is never read from or written to JSON,
 * so it always takes its default.
 */
package com.valdenix.course.aisearch.api.model

import com.valdenix.course.aisearch.tutor.aiconversation.shengwang.message.SubtitleStatus
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Holds no per-call state except the lazily cached constructor, so one instance can serve many
 * fromJson and toJson calls.
 */
class AISearchModuleInfoJsonAdapter(moshi: Moshi) :
    JsonAdapter<AISearchModuleInfo>() {
    /**
     * The position of each name here is the index that selectName returns, and that index picks
     * the matching branch in fromJson; inserting or reordering a name means renumbering those
     * branches too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("cardType",
        "idx", "moduleData", "content", "finish", "questionId", "messageId",
        "endText", "createTime", "sessionId", "imageDetailList", "thinkStatus",
        "ishistorical", "expandDeepThink", "reset", "defaultMsg", "isMe",
        "turnId", "status", "roomId", "fid")

    /**
     * One primitive-int adapter is shared by cardType, idx and ishistorical. The trailing name is
     * used only in Moshi's lookup error messages, so the same pattern applies to the other
     * adapters.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "cardType")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "moduleData")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "finish")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
        emptySet(), "createTime")

    /**
     * Built for the parameterized type List<AISearchImageInfo>, so each element is decoded with
     * whatever adapter Moshi resolves for AISearchImageInfo.
     */
    private val listOfAISearchImageInfoAdapter: JsonAdapter<List<AISearchImageInfo>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            AISearchImageInfo::class.java), emptySet(), "imageDetailList")

    private val thinkStatusAdapter: JsonAdapter<ThinkStatus>
            = moshi.adapter(ThinkStatus::class.java,
        emptySet(), "thinkStatus")

    private val subtitleStatusAdapter: JsonAdapter<SubtitleStatus> =
        moshi.adapter(SubtitleStatus::class.java, emptySet(), "status")

    /**
     * Filled on the first fromJson call that misses a key, then reused. Volatile makes a stored
     * reference visible to other threads, but two threads racing on the first call may each look
     * the constructor up before one of them stores it.
     */
    @Volatile
    private var constructorRef:
            Constructor<AISearchModuleInfo>? = null

    /**
     * buildString(40) only sets the initial capacity; the result is the fixed text
     * GeneratedJsonAdapter(AISearchModuleInfo).
     */
    override fun toString(): String {
        return buildString(40) {
            append("GeneratedJsonAdapter(").append("AISearchModuleInfo").append(')')
        }
    }

    /**
     * Expects the reader to be positioned at a JSON object. A key present with an explicit null
     * value throws through Util.unexpectedNull rather than falling back to a default. If a key
     * repeats, the later value wins and clearing its bit again changes nothing.
     */
    override fun fromJson(reader: JsonReader): AISearchModuleInfo {
        // These starting values are only placeholders. On the reflective path, any parameter whose
        // mask bit stays set is given its declared Kotlin default by the synthetic constructor, so
        // 0, false or null here never reaches the object.
        var cardType: Int? = 0
        var idx: Int? = 0
        var moduleData: String? = null
        var content: String? = null
        var finish: Boolean? = false
        var questionId: String? = null
        var messageId: String? = null
        var endText: String? = null
        var createTime: Long? = 0L
        var sessionId: String? = null
        var imageDetailList: List<AISearchImageInfo>? = null
        var thinkStatus: ThinkStatus? = null
        var ishistorical: Int? = 0
        var expandDeepThink: Boolean? = false
        var reset: Boolean? = false
        var defaultMsg: String? = null
        var isMe: Boolean? = false
        var turnId: Long? = 0L
        var status: SubtitleStatus? = null
        var roomId: String? = null
        var fid: String? = null
        // Starts with every bit set, and each key read clears its bit. The bit number is the
        // constructor-parameter position, not the options index: bit 2 belongs to the
        // AISearchModuleLocalData parameter, so from moduleData onward each bit is the options
        // index plus one.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for a key that is not in options.
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Both the unknown name and its whole value, including any nested object or
                    // array, are consumed, so extra server fields are ignored without breaking the
                    // read.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // Clears bit 0 (cardType), the first constructor parameter.
                    mask0 = mask0 and 0xfffffffe.toInt()
                    cardType = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("cardType", "cardType", reader)
                }
                1 -> {
                    // Clears bit 1 (idx); bit 2 is skipped because the third constructor parameter
                    // is the local data, which no key sets.
                    mask0 = mask0 and 0xfffffffd.toInt()
                    idx = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("idx", "idx", reader)
                }
                2 -> {
                    // 0xfffffff7 clears bit 3: moduleData is options index 2 but constructor
                    // parameter 3.
                    mask0 = mask0 and 0xfffffff7.toInt()
                    moduleData = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("moduleData", "moduleData", reader)
                }
                3 -> {
                    mask0 = mask0 and 0xffffffef.toInt()
                    content = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("content", "content", reader)
                }
                4 -> {
                    mask0 = mask0 and 0xffffffdf.toInt()
                    finish = booleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("finish", "finish", reader)
                }
                5 -> {
                    mask0 = mask0 and 0xffffffbf.toInt()
                    questionId = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("questionId", "questionId", reader)
                }
                6 -> {
                    mask0 = mask0 and 0xffffff7f.toInt()
                    messageId = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("messageId", "messageId", reader)
                }
                7 -> {
                    mask0 = mask0 and 0xfffffeff.toInt()
                    endText = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("endText", "endText", reader)
                }
                8 -> {
                    mask0 = mask0 and 0xfffffdff.toInt()
                    createTime = longAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("createTime", "createTime", reader)
                }
                9 -> {
                    mask0 = mask0 and 0xfffffbff.toInt()
                    sessionId = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("sessionId", "sessionId", reader)
                }
                10 -> {
                    mask0 = mask0 and 0xfffff7ff.toInt()
                    // A JSON array decodes to a list, which may be empty; only an explicit null
                    // throws.
                    imageDetailList = listOfAISearchImageInfoAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("imageDetailList", "imageDetailList", reader)
                }
                11 -> {
                    mask0 = mask0 and 0xffffefff.toInt()
                    thinkStatus = thinkStatusAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("thinkStatus", "thinkStatus", reader)
                }
                12 -> {
                    mask0 = mask0 and 0xffffdfff.toInt()
                    ishistorical = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("ishistorical", "ishistorical", reader)
                }
                13 -> {
                    mask0 = mask0 and 0xffffbfff.toInt()
                    expandDeepThink = booleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("expandDeepThink", "expandDeepThink", reader)
                }
                14 -> {
                    mask0 = mask0 and 0xffff7fff.toInt()
                    reset = booleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("reset", "reset", reader)
                }
                15 -> {
                    mask0 = mask0 and 0xfffeffff.toInt()
                    defaultMsg = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("defaultMsg", "defaultMsg", reader)
                }
                16 -> {
                    mask0 = mask0 and 0xfffdffff.toInt()
                    isMe = booleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("isMe", "isMe", reader)
                }
                17 -> {
                    mask0 = mask0 and 0xfffbffff.toInt()
                    turnId = longAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("turnId", "turnId", reader)
                }
                18 -> {
                    mask0 = mask0 and 0xfff7ffff.toInt()
                    status = subtitleStatusAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("status", "status", reader)
                }
                19 -> {
                    mask0 = mask0 and 0xffefffff.toInt()
                    roomId = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("roomId", "roomId", reader)
                }
                20 -> {
                    mask0 = mask0 and 0xffdfffff.toInt()
                    // fid, options index 20, clears bit 21, the last of the 22
                    // constructor-parameter bits.
                    fid = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("fid", "fid", reader)
                }
            }
        }
        reader.endObject()
        // 0xffc00004 leaves bits 0-1 and 3-21 cleared and only bit 2 plus the unused bits 22-31
        // set, so it matches exactly when all 21 keys were read. Every local is then non-null, so
        // the !! and as casts below cannot fail. Example: an object holding only cardType and idx
        // gives -1 with bits 0 and 1 cleared, 0xfffffffc, which does not match and takes the
        // reflective branch.
        if (mask0 == 0xffc00004.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            // (the local data parameter keeps its default)
            @Suppress("UNCHECKED_CAST")
            return AISearchModuleInfo(
                cardType = cardType!!,
                idx = idx!!,
                moduleData = moduleData as String,
                content = content as String,
                finish = finish!!,
                questionId = questionId as String,
                messageId = messageId as String,
                endText = endText as String,
                createTime = createTime!!,
                sessionId = sessionId as String,
                imageDetailList = imageDetailList as List<AISearchImageInfo>,
                thinkStatus = thinkStatus as ThinkStatus,
                ishistorical = ishistorical!!,
                expandDeepThink = expandDeepThink!!,
                reset = reset!!,
                defaultMsg = defaultMsg as String,
                isMe = isMe!!,
                turnId = turnId!!,
                status = status as SubtitleStatus,
                roomId = roomId as String,
                fid = fid as String
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor (includes DefaultConstructorMarker)
            val localConstructor: Constructor<AISearchModuleInfo> = this.constructorRef ?:
                AISearchModuleInfo::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    AISearchModuleLocalData::class.java,
                    String::class.java,
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Long::class.javaPrimitiveType,
                    String::class.java,
                    List::class.java,
                    ThinkStatus::class.java,
                    Int::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    SubtitleStatus::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Argument order must follow the declared parameter list above. null goes in the
            // local-data slot, whose bit 2 is always still set, so its default is used. mask0
            // tells the constructor which slots to replace with defaults, and the final null fills
            // the DefaultConstructorMarker slot.
            return localConstructor.newInstance(
                cardType,
                idx,
                null,
                moduleData,
                content,
                finish,
                questionId,
                messageId,
                endText,
                createTime,
                sessionId,
                imageDetailList,
                thinkStatus,
                ishistorical,
                expandDeepThink,
                reset,
                defaultMsg,
                isMe,
                turnId,
                status,
                roomId,
                fid,
                mask0,
                null
            )
        }
    }

    /**
     * Writes every property on every call, in the same order as options, whether or not it equals
     * its default.
     */
    override fun toJson(writer: JsonWriter, value_: AISearchModuleInfo?) {
        // A null top-level value is refused here; nullable values have to go through a nullSafe
        // wrapper of this adapter.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Each name must be written before its value, because JsonWriter expects alternating name
        // and value calls inside an object.
        writer.beginObject()
        writer.name("cardType")
        intAdapter.toJson(writer, value_.cardType)
        writer.name("idx")
        intAdapter.toJson(writer, value_.idx)
        writer.name("moduleData")
        stringAdapter.toJson(writer, value_.moduleData)
        writer.name("content")
        stringAdapter.toJson(writer, value_.content)
        writer.name("finish")
        booleanAdapter.toJson(writer, value_.finish)
        writer.name("questionId")
        stringAdapter.toJson(writer, value_.questionId)
        writer.name("messageId")
        stringAdapter.toJson(writer, value_.messageId)
        writer.name("endText")
        stringAdapter.toJson(writer, value_.endText)
        writer.name("createTime")
        longAdapter.toJson(writer, value_.createTime)
        writer.name("sessionId")
        stringAdapter.toJson(writer, value_.sessionId)
        writer.name("imageDetailList")
        listOfAISearchImageInfoAdapter.toJson(writer, value_.imageDetailList)
        writer.name("thinkStatus")
        thinkStatusAdapter.toJson(writer, value_.thinkStatus)
        writer.name("ishistorical")
        intAdapter.toJson(writer, value_.ishistorical)
        writer.name("expandDeepThink")
        booleanAdapter.toJson(writer, value_.expandDeepThink)
        writer.name("reset")
        booleanAdapter.toJson(writer, value_.reset)
        writer.name("defaultMsg")
        stringAdapter.toJson(writer, value_.defaultMsg)
        writer.name("isMe")
        booleanAdapter.toJson(writer, value_.isMe)
        writer.name("turnId")
        longAdapter.toJson(writer, value_.turnId)
        writer.name("status")
        subtitleStatusAdapter.toJson(writer, value_.status)
        writer.name("roomId")
        stringAdapter.toJson(writer, value_.roomId)
        writer.name("fid")
        // fid is the last key written; the local-data property has no key, so it does not survive
        // a toJson and fromJson round trip.
        stringAdapter.toJson(writer, value_.fid)
        writer.endObject()
    }
}
