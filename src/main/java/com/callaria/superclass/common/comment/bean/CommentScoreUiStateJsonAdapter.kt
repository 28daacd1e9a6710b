/*
 * Converts CommentScoreUiState to and from JSON objects with Moshi, using one delegate adapter per
 * property type. fromJson reads names in any order, skips unknown ones, rejects explicit nulls,
 * and records in a bit mask which of the seven properties appeared. When all seven appeared it
 * calls the primary constructor; otherwise it calls the Kotlin defaults constructor by reflection,
 * cached in constructorRef, so absent properties take their declared defaults. toJson writes every
 * property in a fixed order and refuses a null value.
 */
package com.callaria.superclass.common.comment.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CommentScoreUiStateJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CommentScoreUiState>() {
    /**
     * selectName returns the index of the matched name in this list, so this order must match the
     * branch numbers in fromJson; a name not listed gives -1.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("scoreName",
            "score",
            "selectedScoreIcon",
            "normalScoreIcon",
            "isSelected",
            "tagList",
            "hasCommentEdit")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "scoreName")

    /**
     * This int adapter serves score, selectedScoreIcon and normalScoreIcon, and the boolean
     * adapter below serves both isSelected and hasCommentEdit.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "score")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isSelected")

    private val listOfCommentTagUiStateAdapter:
            JsonAdapter<List<CommentTagUiState>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            CommentTagUiState::class.java),
            emptySet(),
            "tagList")

    /**
     * Filled on the first fromJson call that finds a property missing; volatile so a constructor
     * stored by one thread is seen by others, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<CommentScoreUiState>? = null

    override fun toString(): String = buildString(41) {
            append("GeneratedJsonAdapter(").append("CommentScoreUiState").append(')') }

    override fun fromJson(reader: JsonReader): CommentScoreUiState {
        var scoreName: String? = null
        // Primitive properties start at 0 or false rather than null because they are passed as
        // arguments to the reflective constructor even when absent, and null cannot fill a
        // primitive parameter; the mask makes the constructor ignore these placeholders.
        var score: Int? = 0
        var selectedScoreIcon: Int? = 0
        var normalScoreIcon: Int? = 0
        var isSelected: Boolean? = false
        var tagList: List<CommentTagUiState>? = null
        var hasCommentEdit: Boolean? = false
        // Bit i (0 to 6) stays set until the property at options index i is read; a repeated name
        // overwrites the earlier value and leaves the bit cleared.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown names and their values, nested objects included, are consumed and
                    // ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    scoreName = stringAdapter.fromJson(reader)
                    // An explicit JSON null is an error for every property, unlike a missing name,
                    // which falls back to the default.
                    if (scoreName == null) {
                        throw Util.unexpectedNull("scoreName", "scoreName", reader)
                    }
                    mask = mask and 0x00000001.inv()
                }
                1 -> {
                    score = intAdapter.fromJson(reader)
                    if (score == null) {
                        throw Util.unexpectedNull("score", "score", reader)
                    }
                    mask = mask and 0x00000002.inv()
                }
                2 -> {
                    selectedScoreIcon = intAdapter.fromJson(reader)
                    if (selectedScoreIcon == null) {
                        throw Util.unexpectedNull("selectedScoreIcon",
                            "selectedScoreIcon",
                            reader)
                    }
                    mask = mask and 0x00000004.inv()
                }
                3 -> {
                    normalScoreIcon = intAdapter.fromJson(reader)
                    if (normalScoreIcon == null) {
                        throw Util.unexpectedNull("normalScoreIcon",
                            "normalScoreIcon",
                            reader)
                    }
                    mask = mask and 0x00000008.inv()
                }
                4 -> {
                    isSelected = booleanAdapter.fromJson(reader)
                    if (isSelected == null) {
                        throw Util.unexpectedNull("isSelected", "isSelected", reader)
                    }
                    mask = mask and 0x00000010.inv()
                }
                5 -> {
                    tagList = listOfCommentTagUiStateAdapter.fromJson(reader)
                    if (tagList == null) {
                        throw Util.unexpectedNull("tagList", "tagList", reader)
                    }
                    mask = mask and 0x00000020.inv()
                }
                6 -> {
                    hasCommentEdit = booleanAdapter.fromJson(reader)
                    if (hasCommentEdit == null) {
                        throw Util.unexpectedNull("hasCommentEdit", "hasCommentEdit", reader)
                    }
                    mask = mask and 0x00000040.inv()
                }
            }
        }
        reader.endObject()
        // Clearing all seven low bits leaves 0xffffff80. Example: JSON with only score and tagList
        // clears bits 1 and 5, giving 0xffffffdd, so the reflective path runs and the other five
        // properties take their defaults.
        if (mask == 0xffffff80.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return CommentScoreUiState(
                scoreName = scoreName!!,
                score = score!!,
                selectedScoreIcon = selectedScoreIcon!!,
                normalScoreIcon = normalScoreIcon!!,
                isSelected = isSelected!!,
                tagList = tagList!!,
                hasCommentEdit = hasCommentEdit!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor (includes default-constructor marker)
            @Suppress("UNCHECKED_CAST", "RedundantSuppression")
            val localConstructor = constructorRef ?:
                CommentScoreUiState::class.java.getDeclaredConstructor(String::class.java,
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType, List::class.java, Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            // The mask fills the defaults bit field, where a set bit tells the constructor to use
            // the default for that position, and the trailing null fills the marker parameter.
            return localConstructor.newInstance(
                scoreName,
                score,
                selectedScoreIcon,
                normalScoreIcon,
                isSelected,
                tagList,
                hasCommentEdit,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: CommentScoreUiState?) {
        // Null values are handled only when this adapter is wrapped with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All seven properties are written, even those equal to their defaults, so reading this
        // output back takes the direct constructor path.
        writer.beginObject()
        writer.name("scoreName")
        stringAdapter.toJson(writer, value_.scoreName)
        writer.name("score")
        intAdapter.toJson(writer, value_.score)
        writer.name("selectedScoreIcon")
        intAdapter.toJson(writer, value_.selectedScoreIcon)
        writer.name("normalScoreIcon")
        intAdapter.toJson(writer, value_.normalScoreIcon)
        writer.name("isSelected")
        booleanAdapter.toJson(writer, value_.isSelected)
        writer.name("tagList")
        listOfCommentTagUiStateAdapter.toJson(writer, value_.tagList)
        writer.name("hasCommentEdit")
        booleanAdapter.toJson(writer, value_.hasCommentEdit)
        writer.endObject()
    }
}
