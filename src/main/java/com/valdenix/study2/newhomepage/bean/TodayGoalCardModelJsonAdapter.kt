/*
 * Converts TodayGoalCardModel objects to and from JSON objects with six string fields, using one
 * Moshi string adapter for every field. fromJson matches each name against the options table and
 * clears a bit in a mask for each field it reads. If all six fields arrived, it calls the
 * constructor directly. Otherwise it uses the default-argument constructor, found reflectively and
 * cached in constructorRef, and passes the mask to it. toJson writes the same six names in a fixed
 * order.
 */
package com.valdenix.study2.newhomepage.bean

import java.lang.reflect.Constructor

class TodayGoalCardModelJsonAdapter(
    moshi: com.squareup.moshi.Moshi
) : com.squareup.moshi.JsonAdapter<com.valdenix.study2.newhomepage.bean.TodayGoalCardModel>() {
    /**
     * Positions here are the indexes selectName returns, so their order must match the when
     * branches in fromJson, from title at 0 to status at 5.
     */
    private val options: com.squareup.moshi.JsonReader.Options =
        com.squareup.moshi.JsonReader.Options.of(
            "title", "mainData", "subData", "labelIconColor", "bgIconColor", "status"
        )

    private val nullableStringAdapter: com.squareup.moshi.JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            kotlin.collections.emptySet(), "title"
        )

    @kotlin.jvm.Volatile
    private var constructorRef: Constructor<
            com.valdenix.study2.newhomepage.bean.TodayGoalCardModel>? = null

    public override fun toString(): String =
        buildString(capacity = 40) {
            append("GeneratedJsonAdapter(").append("TodayGoalCardModel").append(')')
        }

    public override fun toJson(
        writer: com.squareup.moshi.JsonWriter,
        value_: com.valdenix.study2.newhomepage.bean.TodayGoalCardModel?
    ) {
        if (value_ == null) {
            throw kotlin.NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)

        writer.name("mainData")
        nullableStringAdapter.toJson(writer, value_.mainData)

        writer.name("subData")
        nullableStringAdapter.toJson(writer, value_.subData)

        writer.name("labelIconColor")
        nullableStringAdapter.toJson(writer, value_.labelIconColor)

        writer.name("bgIconColor")
        nullableStringAdapter.toJson(writer, value_.bgIconColor)

        writer.name("status")
        nullableStringAdapter.toJson(writer, value_.status)

        writer.endObject()
    }

    public override fun fromJson(
        reader: com.squareup.moshi.JsonReader
    ): com.valdenix.study2.newhomepage.bean.TodayGoalCardModel {
        var title: String? = null
        var mainData: String? = null
        var subData: String? = null
        var labelIconColor: String? = null
        var bgIconColor: String? = null
        var status: String? = null
        // Starts with all bits set, and bit n is cleared when option n is read, so a bit that is
        // still set means that property was absent from the JSON.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Names not in options are discarded together with their values, so unknown
                    // keys do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for a known field is rejected with an exception naming the field
                    // instead of being stored.
                    title = nullableStringAdapter.fromJson(reader)
                        ?: throw com.squareup.moshi.internal.Util.unexpectedNull("title", "title", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    mainData = nullableStringAdapter.fromJson(reader)
                        ?: throw com.squareup.moshi.internal.Util.unexpectedNull("mainData", "mainData", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    subData = nullableStringAdapter.fromJson(reader)
                        ?: throw com.squareup.moshi.internal.Util.unexpectedNull("subData", "subData", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    labelIconColor = nullableStringAdapter.fromJson(reader)
                        ?: throw com.squareup.moshi.internal.Util.unexpectedNull("labelIconColor", "labelIconColor", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    bgIconColor = nullableStringAdapter.fromJson(reader)
                        ?: throw com.squareup.moshi.internal.Util.unexpectedNull("bgIconColor", "bgIconColor", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    status = nullableStringAdapter.fromJson(reader)
                        ?: throw com.squareup.moshi.internal.Util.unexpectedNull("status", "status", reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
            }
        }
        reader.endObject()

        // 0xffffffc0 has the low six bits cleared, meaning every field was present; the !! checks
        // then cannot fail, because each branch stores only a non-null value.
        if (mask0 == 0xffffffc0.toInt()) {
            return com.valdenix.study2.newhomepage.bean.TodayGoalCardModel(
                title = title!!,
                mainData = mainData!!,
                subData = subData!!,
                labelIconColor = labelIconColor!!,
                bgIconColor = bgIconColor!!,
                status = status!!
            )
        } else {
            // Some defaulted properties are missing: use the synthetic default constructor with the mask
            val localConstructorRef: Constructor<com.valdenix.study2.newhomepage.bean.TodayGoalCardModel> =
                this.constructorRef
                    ?: com.valdenix.study2.newhomepage.bean.TodayGoalCardModel::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }

            // Absent fields go in as null, and the mask tells the Kotlin default-argument
            // constructor to use the declared defaults for them. For example, with only title and
            // status present, mask0 is 0xffffffde, so bits 1 to 4 stay set and mainData, subData,
            // labelIconColor and bgIconColor take their defaults. The trailing null fills the
            // marker parameter.
            return localConstructorRef.newInstance(title, mainData, subData, labelIconColor, bgIconColor, status, mask0, null)
        }
    }
}
