/*
 * Converts between JSON objects and StudyCenterPageCategoryList with Moshi, handing the single
 * "categoryList" key to a list adapter for StudyCenterPageCategoryData. fromJson reads the key
 * into a local variable and records in a bit mask whether it was seen. It then builds the value
 * through the primary constructor or through a cached reflective constructor that receives the
 * mask. toJson writes the same single key back.
 */
package com.valdenix.study2.newhomepage.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StudyCenterPageCategoryListJsonAdapter(moshi: Moshi) :
        JsonAdapter<StudyCenterPageCategoryList>() {
    
    /**
     * selectName returns 0 for "categoryList" and -1 for any other key, which is then skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("categoryList")
    
    private val categoryListAdapter: JsonAdapter<List<StudyCenterPageCategoryData>> =
            moshi.adapter<List<StudyCenterPageCategoryData>>(Types.newParameterizedType(MutableList::class.java, StudyCenterPageCategoryData::class.java), emptySet(), "categoryList")
    
    /**
     * Set on the first fromJson call whose object lacks the key, and reused by every later call.
     */
    @Volatile
    private var constructorCache: Constructor<StudyCenterPageCategoryList>? = null
    
    override fun fromJson(reader: JsonReader): StudyCenterPageCategoryList {
        var categoryList: List<StudyCenterPageCategoryData>? = null
        // Bit 0 stays set while "categoryList" is unread, and reading it turns -1 into -2.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null is rejected with an exception rather than stored.
                    categoryList = categoryListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("categoryList", "categoryList", reader)
                    mask0 = mask0 and 1.inv()
                }
            }
        }
        reader.endObject()
        // every field was present: the primary constructor suffices
        if (mask0 == -2) {
            return StudyCenterPageCategoryList(categoryList as List<StudyCenterPageCategoryData>)
        }
        val localConstructor: Constructor<StudyCenterPageCategoryList>? = constructorCache
        return if (localConstructor == null) {
            // The trailing int and marker parameters select the Kotlin defaults constructor, which
            // applies the default for each parameter whose mask bit is still set.
            val constructor = StudyCenterPageCategoryList::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            this.constructorCache = constructor
            constructor.newInstance(categoryList, mask0, null)
        } else localConstructor.newInstance(categoryList, mask0, null)
    }
    
    override fun toJson(writer: JsonWriter, value_: StudyCenterPageCategoryList?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("categoryList")
        categoryListAdapter.toJson(writer, value_.categoryList)
        writer.endObject()
    }
    
    override fun toString(): String = StringBuilder(49)
        .append("GeneratedJsonAdapter(").append("StudyCenterPageCategoryList").append(')')
        .toString()
}
