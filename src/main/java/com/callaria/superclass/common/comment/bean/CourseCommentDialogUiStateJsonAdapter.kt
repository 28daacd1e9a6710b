/*
 * Converts CourseCommentDialogUiState to and from a JSON object with 22 named keys, handing each
 * value to a Moshi adapter for its type. Reading walks the object once. Each name is matched to
 * its index in options, its value is stored in a local, and that index's bit in mask0 is cleared.
 * If all 22 bits end up cleared, the primary constructor is called directly. Otherwise a
 * reflective constructor that accepts the mask is looked up once, cached in constructorRef, and
 * used to fill the missing parameters. Writing emits every key in the same order as options and
 * uses no mask.
 */
package com.callaria.superclass.common.comment.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * The Moshi instance is needed only here, to look up the delegate adapters; afterwards the only
 * state kept between calls is the cached constructor.
 */
class CourseCommentDialogUiStateJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CourseCommentDialogUiState>() {
    /**
     * Name order is the contract with fromJson: selectName returns the position in this list,
     * which picks both the when branch and the mask bit, so dialogTitle is 0 and bit 0 while
     * sefHubbleMap is 21 and bit 21. A new key must be appended here together with a matching
     * branch, bit and constructor parameter.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("dialogTitle", "evaluateId",
            "commentId", "customParams", "lessonNumber", "clazzNumber", "markNumber", "commentType",
            "questionTitle", "questionDes", "subTitleIcon", "confirmText", "editHint", "maxTextSize",
            "maxCoinSize", "hasCoinSwitch", "scoreList", "coinFinalText", "coinChangeText",
            "pageSource", "coins", "sefHubbleMap")

    /**
     * One String adapter serves all thirteen String fields; a JSON null read through it is
     * rejected by the fromJson branches, not by the adapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "dialogTitle")

    /**
     * This is the only delegate whose null result is kept. An explicit JSON null for customParams
     * still clears bit 3, so the constructor receives null rather than the default.
     */
    private val nullableCommentSefParamAdapter: JsonAdapter<CommentSefParam?> =
            moshi.adapter(CommentSefParam::class.java, emptySet(), "customParams")

    /**
     * Shared by the five Int fields and requested with the primitive class.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
            "commentType")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "hasCoinSwitch")

    private val listOfCommentScoreUiStateAdapter: JsonAdapter<List<CommentScoreUiState>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, CommentScoreUiState::class.java),
            emptySet(), "scoreList")

    /**
     * Looked up with the raw Map type but held under a MutableMap type; the constructor lookup
     * below likewise names Map::class.java, since both erase to the same Java interface.
     */
    private val mutableMapOfStringStringAdapter: JsonAdapter<MutableMap<String, String>> =
            moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
            String::class.java), emptySet(), "sefHubbleMap")

    @Volatile
    private var constructorRef: Constructor<CourseCommentDialogUiState>? = null

    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("CourseCommentDialogUiState").append(')')
    }

    /**
     * A key that appears twice simply overwrites its local, and clearing a bit that is already
     * clear changes nothing. Keys never seen keep their initial locals and leave their mask bits
     * set.
     */
    override fun fromJson(reader: JsonReader): CourseCommentDialogUiState {
        var dialogTitle: String? = null
        var evaluateId: String? = null
        var commentId: String? = null
        var customParams: CommentSefParam? = null
        var lessonNumber: String? = null
        var clazzNumber: String? = null
        var markNumber: String? = null
        // Primitive-backed locals start at 0 or false rather than null because they are still
        // handed to newInstance when the key is absent, and reflection cannot pass null into a
        // primitive parameter. The constructor ignores these values because their mask bits stay
        // set.
        var commentType: Int? = 0
        var questionTitle: String? = null
        var questionDes: String? = null
        var subTitleIcon: String? = null
        var confirmText: String? = null
        var editHint: String? = null
        var maxTextSize: Int? = 0
        var maxCoinSize: Int? = 0
        var hasCoinSwitch: Boolean? = false
        var scoreList: List<CommentScoreUiState>? = null
        var coinFinalText: String? = null
        var coinChangeText: String? = null
        var pageSource: Int? = 0
        var coins: Int? = 0
        var sefHubbleMap: MutableMap<String, String>? = null
        // Each set bit marks a parameter absent from the JSON; the synthetic
        // constructor fills those with their default values.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the current name's index in options, or -1 if it is not listed;
            // it does not consume the value.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for a non-null field throws the exception built by
                // Util.unexpectedNull, and mask0 is updated only after a value has been accepted.
                0 -> {
                    dialogTitle = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("dialogTitle", "dialogTitle", reader)
                    // Worked case: mask0 starts at -1 (0xffffffff), reading dialogTitle clears bit
                    // 0 to give 0xfffffffe, and each later branch clears the next bit up.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    evaluateId = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("evaluateId", "evaluateId", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    commentId = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("commentId", "commentId", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    // No null check here, unlike every other branch.
                    customParams = nullableCommentSefParamAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    lessonNumber = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("lessonNumber", "lessonNumber", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    clazzNumber = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("clazzNumber", "clazzNumber", reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    markNumber = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("markNumber", "markNumber", reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    commentType = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("commentType", "commentType", reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    questionTitle = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("questionTitle", "questionTitle", reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    questionDes = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("questionDes", "questionDes", reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    subTitleIcon = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("subTitleIcon", "subTitleIcon", reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    confirmText = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("confirmText", "confirmText", reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    editHint = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("editHint", "editHint", reader)
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                13 -> {
                    maxTextSize = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("maxTextSize", "maxTextSize", reader)
                    mask0 = mask0 and 0xffffdfff.toInt()
                }
                14 -> {
                    maxCoinSize = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("maxCoinSize", "maxCoinSize", reader)
                    mask0 = mask0 and 0xffffbfff.toInt()
                }
                15 -> {
                    hasCoinSwitch = booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("hasCoinSwitch", "hasCoinSwitch", reader)
                    mask0 = mask0 and 0xffff7fff.toInt()
                }
                16 -> {
                    scoreList = listOfCommentScoreUiStateAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("scoreList", "scoreList", reader)
                    // 0xfffeffff is all ones except 1 shl 16, the bit for scoreList.
                    mask0 = mask0 and 0xfffeffff.toInt()
                }
                17 -> {
                    coinFinalText = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("coinFinalText", "coinFinalText", reader)
                    mask0 = mask0 and 0xfffdffff.toInt()
                }
                18 -> {
                    coinChangeText = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("coinChangeText", "coinChangeText", reader)
                    mask0 = mask0 and 0xfffbffff.toInt()
                }
                19 -> {
                    pageSource = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("pageSource", "pageSource", reader)
                    mask0 = mask0 and 0xfff7ffff.toInt()
                }
                20 -> {
                    coins = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("coins", "coins", reader)
                    mask0 = mask0 and 0xffefffff.toInt()
                }
                21 -> {
                    // sefHubbleMap takes bit 21, the highest bit tied to a parameter.
                    sefHubbleMap = mutableMapOfStringStringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("sefHubbleMap", "sefHubbleMap", reader)
                    mask0 = mask0 and 0xffdfffff.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffc00000 is the starting -1 with only bits 0 to 21 cleared; the ten high bits belong
        // to no parameter and stay set. The casts below cannot fail, because a non-null field only
        // reaches them after its branch has stored a non-null value.
        if (mask0 == 0xffc00000.toInt()) {
            // Every parameter was read, so the primary constructor can be called directly.
            return CourseCommentDialogUiState(
                    dialogTitle = dialogTitle as String,
                    evaluateId = evaluateId as String,
                    commentId = commentId as String,
                    customParams = customParams,
                    lessonNumber = lessonNumber as String,
                    clazzNumber = clazzNumber as String,
                    markNumber = markNumber as String,
                    commentType = commentType as Int,
                    questionTitle = questionTitle as String,
                    questionDes = questionDes as String,
                    subTitleIcon = subTitleIcon as String,
                    confirmText = confirmText as String,
                    editHint = editHint as String,
                    maxTextSize = maxTextSize as Int,
                    maxCoinSize = maxCoinSize as Int,
                    hasCoinSwitch = hasCoinSwitch as Boolean,
                    scoreList = scoreList as List<CommentScoreUiState>,
                    coinFinalText = coinFinalText as String,
                    coinChangeText = coinChangeText as String,
                    pageSource = pageSource as Int,
                    coins = coins as Int,
                    sefHubbleMap = sefHubbleMap as MutableMap<String, String>
            )
        }
        // The parameter list is the 22 fields in declaration order, then the Int default mask,
        // then the DefaultConstructorMarker. This matches the synthetic constructor Kotlin emits
        // for a constructor with default arguments, and List and Map are given as raw erased
        // types.
        val localConstructor: Constructor<CourseCommentDialogUiState> = this.constructorRef
                ?: CourseCommentDialogUiState::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, String::class.java, CommentSefParam::class.java,
                        String::class.java, String::class.java, String::class.java,
                        Int::class.javaPrimitiveType, String::class.java, String::class.java,
                        String::class.java, String::class.java, String::class.java,
                        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType, List::class.java, String::class.java,
                        String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                        Map::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Worked case: JSON holding only dialogTitle and coins clears bits 0 and 20, leaving mask0
        // as 0xffeffffe. The other 20 parameters then take their defaults, and the 0, false or
        // null locals passed for them are ignored. The trailing null fills the marker slot.
        return localConstructor.newInstance(
                dialogTitle,
                evaluateId,
                commentId,
                customParams,
                lessonNumber,
                clazzNumber,
                markNumber,
                commentType,
                questionTitle,
                questionDes,
                subTitleIcon,
                confirmText,
                editHint,
                maxTextSize,
                maxCoinSize,
                hasCoinSwitch,
                scoreList,
                coinFinalText,
                coinChangeText,
                pageSource,
                coins,
                sefHubbleMap,
                mask0,
                /* DefaultConstructorMarker */ null
        )
    }

    /**
     * A null value throws before anything is written, so the writer is left untouched.
     */
    override fun toJson(writer: JsonWriter, value: CourseCommentDialogUiState?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All 22 keys are written every time, defaults included, in options order. Reading this
        // output back therefore clears every bit and takes the direct constructor path.
        writer.beginObject()
        writer.name("dialogTitle")
        stringAdapter.toJson(writer, value.dialogTitle)
        writer.name("evaluateId")
        stringAdapter.toJson(writer, value.evaluateId)
        writer.name("commentId")
        stringAdapter.toJson(writer, value.commentId)
        writer.name("customParams")
        nullableCommentSefParamAdapter.toJson(writer, value.customParams)
        writer.name("lessonNumber")
        stringAdapter.toJson(writer, value.lessonNumber)
        writer.name("clazzNumber")
        stringAdapter.toJson(writer, value.clazzNumber)
        writer.name("markNumber")
        stringAdapter.toJson(writer, value.markNumber)
        writer.name("commentType")
        intAdapter.toJson(writer, value.commentType)
        writer.name("questionTitle")
        stringAdapter.toJson(writer, value.questionTitle)
        writer.name("questionDes")
        stringAdapter.toJson(writer, value.questionDes)
        writer.name("subTitleIcon")
        stringAdapter.toJson(writer, value.subTitleIcon)
        writer.name("confirmText")
        stringAdapter.toJson(writer, value.confirmText)
        writer.name("editHint")
        stringAdapter.toJson(writer, value.editHint)
        writer.name("maxTextSize")
        intAdapter.toJson(writer, value.maxTextSize)
        writer.name("maxCoinSize")
        intAdapter.toJson(writer, value.maxCoinSize)
        writer.name("hasCoinSwitch")
        booleanAdapter.toJson(writer, value.hasCoinSwitch)
        writer.name("scoreList")
        listOfCommentScoreUiStateAdapter.toJson(writer, value.scoreList)
        writer.name("coinFinalText")
        stringAdapter.toJson(writer, value.coinFinalText)
        writer.name("coinChangeText")
        stringAdapter.toJson(writer, value.coinChangeText)
        writer.name("pageSource")
        intAdapter.toJson(writer, value.pageSource)
        writer.name("coins")
        intAdapter.toJson(writer, value.coins)
        writer.name("sefHubbleMap")
        mutableMapOfStringStringAdapter.toJson(writer, value.sefHubbleMap)
        writer.endObject()
    }
}
