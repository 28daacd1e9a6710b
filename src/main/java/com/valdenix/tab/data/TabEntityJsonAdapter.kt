package com.valdenix.tab.data

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.os.Bundle
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.File

/**
 * A [JsonAdapter] for [TabEntity].
 */
class TabEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TabEntity>() {

    /**
     * [JsonReader.Options] used for parsing all the non-ignored properties of [TabEntity].
     */
    private val options: JsonReader.Options = JsonReader.Options.of("args", "rnTargetName",
            "tabDisplayAnim", "tabDisplayAnimFile", "tabDisplayIcon", "tabFlag", "tabLocalAnimRes",
            "tabNameColor", "tabPage", "tabTitle", "tipNum", "tipOnlyDot")


    /**
     * Holds the nullable [Bundle] adapter that will be used for the properties `args` of type
     * [Bundle?][Bundle].
     */
    private val nullableBundleAdapter: JsonAdapter<Bundle?> = moshi.adapter<Bundle?>(Bundle::class.java, emptySet(), "args")

    /**
     * Holds the nullable [String] adapter that will be used for the properties `rnTargetName` and
     * `tabLocalAnimRes` of type [String?][String].
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "rnTargetName")

    /**
     * Holds the nullable [Drawable] adapter that will be used for the properties `tabDisplayAnim`
     * and `tabDisplayIcon` of type [Drawable?][Drawable].
     */
    private val nullableDrawableAdapter: JsonAdapter<Drawable?> = moshi.adapter<Drawable?>(Drawable::class.java, emptySet(), "tabDisplayAnim")

    /**
     * Holds the nullable [File] adapter that will be used for the properties `tabDisplayAnimFile` of
     * type [File?][File].
     */
    private val nullableFileAdapter: JsonAdapter<File?> = moshi.adapter<File?>(File::class.java, emptySet(), "tabDisplayAnimFile")

    /**
     * Holds the non-null [TabFlag] adapter that will be used for the properties `tabFlag` of type
     * [TabFlag].
     */
    private val tabFlagAdapter: JsonAdapter<TabFlag> = moshi.adapter<TabFlag>(TabFlag::class.java, emptySet(), "tabFlag")

    /**
     * Holds the nullable [ColorStateList] adapter that will be used for the properties `tabNameColor`
     * of type [ColorStateList?][ColorStateList].
     */
    private val nullableColorStateListAdapter: JsonAdapter<ColorStateList?> = moshi.adapter<ColorStateList?>(ColorStateList::class.java, emptySet(), "tabNameColor")

    /**
     * Holds the non-null [String] adapter that will be used for the properties `tabPage` and
     * `tabTitle` of type [String].
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "tabPage")

    /**
     * Holds the non-null [Int] adapter that will be used for the properties `tipNum` of type
     * [Int].
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType, emptySet(), "tipNum")

    /**
     * Holds the non-null [Boolean] adapter that will be used for the properties `tipOnlyDot` of type
     * [Boolean].
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, emptySet(), "tipOnlyDot")

    /**
     * The capacity 31 is exactly the length of "GeneratedJsonAdapter(TabEntity)": 21 + 9 + 1.
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("TabEntity").append(')')
    }

    /**
     * Only keys present in the JSON overwrite the defaults of a freshly constructed TabEntity.
     * Properties missing from the payload keep their initializer values.
     */
    override fun fromJson(reader: JsonReader): TabEntity {
                // Non-null properties are also held as nullable locals, so that null can mean "key
                // absent".
                var args: Bundle? = null
        var rnTargetName: String? = null
        var tabDisplayAnim: Drawable? = null
        var tabDisplayAnimFile: File? = null
        var tabDisplayIcon: Drawable? = null
        var tabFlag: TabFlag? = null
        var tabLocalAnimRes: String? = null
        var tabNameColor: ColorStateList? = null
        var tabPage: String? = null
        var tabTitle: String? = null
        var tipNum: Int? = null
        var tipOnlyDot: Boolean? = null

        // These flags tell an absent key from an explicit JSON null for nullable properties. An
        // explicit null still overwrites the field; an absent key leaves the default.
        var argsSet = false
        var rnTargetNameSet = false
        var tabDisplayAnimSet = false
        var tabDisplayAnimFileSet = false
        var tabDisplayIconSet = false
        var tabLocalAnimResSet = false
        var tabNameColorSet = false

        reader.beginObject()
        // A repeated key is read again and overwrites the earlier value, so the last occurrence
        // wins.
        while (reader.hasNext()) {
            // selectName returns the key's index in options, so each branch number must match the
            // order of the Options.of list.
            when (reader.selectName(options)) {
                0 -> {
                    // args
                    args = nullableBundleAdapter.fromJson(reader)
                    argsSet = true
                }
                1 -> {
                    // rnTargetName
                    rnTargetName = nullableStringAdapter.fromJson(reader)
                    rnTargetNameSet = true
                }
                2 -> {
                    // tabDisplayAnim
                    tabDisplayAnim = nullableDrawableAdapter.fromJson(reader)
                    tabDisplayAnimSet = true
                }
                3 -> {
                    // tabDisplayAnimFile
                    tabDisplayAnimFile = nullableFileAdapter.fromJson(reader)
                    tabDisplayAnimFileSet = true
                }
                4 -> {
                    // tabDisplayIcon
                    tabDisplayIcon = nullableDrawableAdapter.fromJson(reader)
                    tabDisplayIconSet = true
                }
                // For non-null properties, a JSON null throws instead of falling back to the
                // default. The error names both the property and the reader path.
                5 -> {
                    // tabFlag
                    tabFlag = tabFlagAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("tabFlag", "tabFlag", reader)
                }
                6 -> {
                    // tabLocalAnimRes
                    tabLocalAnimRes = nullableStringAdapter.fromJson(reader)
                    tabLocalAnimResSet = true
                }
                7 -> {
                    // tabNameColor
                    tabNameColor = nullableColorStateListAdapter.fromJson(reader)
                    tabNameColorSet = true
                }
                // The raw class name is stored here; the remapping in the getter happens only when
                // tabPage is read.
                8 -> {
                    // tabPage
                    tabPage = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("tabPage", "tabPage", reader)
                }
                9 -> {
                    // tabTitle
                    tabTitle = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("tabTitle", "tabTitle", reader)
                }
                10 -> {
                    // tipNum
                    tipNum = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("tipNum", "tipNum", reader)
                }
                11 -> {
                    // tipOnlyDot
                    tipOnlyDot = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("tipOnlyDot", "tipOnlyDot", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The unknown name and its whole value, including nested objects or arrays,
                    // are discarded so parsing can continue.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The no-arg constructor supplies the defaults that absent keys fall back to.
        val result = TabEntity()
        if (argsSet) {
            result.args = args
        }
        if (rnTargetNameSet) {
            result.rnTargetName = rnTargetName
        }
        if (tabDisplayAnimSet) {
            result.tabDisplayAnim = tabDisplayAnim
        }
        if (tabDisplayAnimFileSet) {
            result.tabDisplayAnimFile = tabDisplayAnimFile
        }
        if (tabDisplayIconSet) {
            result.tabDisplayIcon = tabDisplayIcon
        }
        // A null here can only mean the key was absent, because an explicit null already threw
        // while reading.
        result.tabFlag = tabFlag ?: result.tabFlag
        if (tabLocalAnimResSet) {
            result.tabLocalAnimRes = tabLocalAnimRes
        }
        if (tabNameColorSet) {
            result.tabNameColor = tabNameColor
        }
        // tabPage goes through the property setter, which stores the value unchanged.
        result.tabPage = tabPage ?: result.tabPage
        result.tabTitle = tabTitle ?: result.tabTitle
        result.tipNum = tipNum ?: result.tipNum
        result.tipOnlyDot = tipOnlyDot ?: result.tipOnlyDot
        return result
    }

    /**
     * Keys are written in the same order as options. tabPage is read through its getter, so the
     * remapped class name is written, not the raw stored one.
     */
    override fun toJson(writer: JsonWriter, value_: TabEntity?) {
        // Only non-null entities are accepted; to write null, callers wrap the adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("args")
        nullableBundleAdapter.toJson(writer, value_.args)
        writer.name("rnTargetName")
        nullableStringAdapter.toJson(writer, value_.rnTargetName)
        writer.name("tabDisplayAnim")
        nullableDrawableAdapter.toJson(writer, value_.tabDisplayAnim)
        writer.name("tabDisplayAnimFile")
        nullableFileAdapter.toJson(writer, value_.tabDisplayAnimFile)
        writer.name("tabDisplayIcon")
        nullableDrawableAdapter.toJson(writer, value_.tabDisplayIcon)
        writer.name("tabFlag")
        tabFlagAdapter.toJson(writer, value_.tabFlag)
        writer.name("tabLocalAnimRes")
        nullableStringAdapter.toJson(writer, value_.tabLocalAnimRes)
        writer.name("tabNameColor")
        nullableColorStateListAdapter.toJson(writer, value_.tabNameColor)
        writer.name("tabPage")
        stringAdapter.toJson(writer, value_.tabPage)
        writer.name("tabTitle")
        stringAdapter.toJson(writer, value_.tabTitle)
        writer.name("tipNum")
        intAdapter.toJson(writer, value_.tipNum)
        writer.name("tipOnlyDot")
        booleanAdapter.toJson(writer, value_.tipOnlyDot)
        writer.endObject()
    }

}
