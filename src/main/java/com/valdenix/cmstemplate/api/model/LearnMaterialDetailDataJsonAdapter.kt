/*
 * Converts LearnMaterialDetailData to and from a JSON object with the keys folderMaterialInfo,
 * list and pager. Each value is handed to a child adapter obtained from the Moshi instance. While
 * reading, a bitmask records which of the three keys were seen. When all three were seen, the
 * plain constructor is called. Otherwise a constructor that also takes the mask is found by
 * reflection and cached in a volatile field for later calls. Writing emits the three keys in that
 * fixed order and rejects a null value.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

class LearnMaterialDetailDataJsonAdapter(moshi: Moshi) : JsonAdapter<LearnMaterialDetailData>() {

    /**
     * The order here sets the indexes that selectName returns, so the cases 0, 1 and 2 in fromJson
     * must stay matched to these names.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("folderMaterialInfo", "list", "pager")

    private val folderMaterialInfoAdapter: JsonAdapter<FolderMaterialInfo> =
        moshi.adapter(FolderMaterialInfo::class.java, emptySet(), "folderMaterialInfo")
    
    private val listAdapter: JsonAdapter<List<LearnMaterialFile>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, LearnMaterialFile::class.java),
        emptySet(),
        "list"
    )
    
    private val pagerAdapter: JsonAdapter<CMSPager> =
        moshi.adapter(CMSPager::class.java, emptySet(), "pager")

    /**
     * Looked up only on first need; if two threads race, both just perform the same lookup and
     * store the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<LearnMaterialDetailData>? = null

    override fun toString(): String {
        return StringBuilder(45)
            .append("GeneratedJsonAdapter(").append("LearnMaterialDetailData").append(')')
            .toString()
    }

    override fun fromJson(reader: JsonReader): LearnMaterialDetailData {
        reader.beginObject()
        var folderMaterialInfo: FolderMaterialInfo? = null
        var list: List<LearnMaterialFile>? = null
        var pager: CMSPager? = null
        // All bits start set, and reading each field clears its bit (1, 2 or 4). Once all three
        // fields have arrived, the value is -1 with the low three bits cleared, which is -8.
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys outside the three options are dropped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A repeated key overwrites the earlier value, while a JSON null throws
                    // instead of leaving the field unset.
                    folderMaterialInfo = folderMaterialInfoAdapter.fromJson(reader)
                    if (folderMaterialInfo == null) {
                        throw Util.unexpectedNull(
                            "folderMaterialInfo",
                            "folderMaterialInfo",
                            reader
                        )
                    }
                    mask = mask and (1.inv())
                }
                1 -> {
                    list = listAdapter.fromJson(reader)
                    if (list == null) {
                        throw Util.unexpectedNull("list", "list", reader)
                    }
                    mask = mask and (2.inv())
                }
                2 -> {
                    pager = pagerAdapter.fromJson(reader)
                    if (pager == null) {
                        throw Util.unexpectedNull("pager", "pager", reader)
                    }
                    mask = mask and (4.inv())
                }
            }
        }
        reader.endObject()

        // For example, if only list and pager are present, mask is -1 & ~2 & ~4 = -7. Bit 0 stays
        // set, so the reflective branch runs.
        return if (mask == -8) {
            LearnMaterialDetailData(
                folderMaterialInfo = folderMaterialInfo!!,
                list = list!!,
                pager = pager!!
            )
        } else {
            val localConstructor = constructorRef
            val localConstructor2 = localConstructor ?: LearnMaterialDetailData::class.java.getDeclaredConstructor(
                FolderMaterialInfo::class.java, List::class.java, CMSPager::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }

            // The trailing Int receives the mask, so the constructor fills each parameter whose
            // bit is still set; null goes in the marker slot.
            localConstructor2.newInstance(
                folderMaterialInfo, list, pager,
                mask, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: LearnMaterialDetailData?) {
        // Callers that need to write null must wrap this adapter with nullSafe() rather than pass
        // null here.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("folderMaterialInfo")
        folderMaterialInfoAdapter.toJson(writer, value.folderMaterialInfo)

        writer.name("list")
        listAdapter.toJson(writer, value.list)

        writer.name("pager")
        pagerAdapter.toJson(writer, value.pager)

        writer.endObject()
    }
}
