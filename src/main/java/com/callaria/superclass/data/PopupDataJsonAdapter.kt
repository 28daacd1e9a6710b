/*
 * Converts PopupData to and from a JSON object with Moshi. Reading walks the object once, matching
 * each key against a fixed name table, decoding its value with a shared String, Int or
 * List<Subject> adapter, and clearing one bit of a mask per field seen. When all ten fields
 * appeared, PopupData is built directly; otherwise a defaults-filling constructor is looked up by
 * reflection once, cached, and given the mask. Writing emits all ten fields under the same JSON
 * names, so its output reads back through fromJson.
 */
package com.callaria.superclass.data

import com.valdenix.subject.bean.Subject
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PopupDataJsonAdapter(moshi: Moshi) : JsonAdapter<PopupData>() {
    /**
     * Index order here is the branch number selectName returns in fromJson, so reordering entries
     * changes which variable a key fills. Two JSON names differ from the properties:
     * sectionIdTarget fills sectionUpTarget and currentYear fills thisYear.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("titleImgUrl", "content",
        "buttonDescLeft", "buttonDescRight", "gradeUpTarget", "sectionIdTarget", "currentYear",
        "identityId", "gradeId", "subjects")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "titleImgUrl")

    /**
     * Int::class.javaPrimitiveType asks Moshi for the primitive int adapter, shared by the three
     * integer fields.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
        "gradeUpTarget")

    private val subjectsAdapter: JsonAdapter<List<Subject>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Subject::class.java), emptySet(),
            "subjects")

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("PopupData").append(')') }

    /**
     * Volatile so a constructor found on one thread is seen by others; two threads that race each
     * look it up and store an equal constructor.
     */
    @Volatile
    private var constructorCache: Constructor<PopupData>? = null

    override fun fromJson(reader: JsonReader): PopupData {
        var titleImgUrl: String? = null
        var content: String? = null
        var buttonDescLeft: String? = null
        var buttonDescRight: String? = null
        // Int locals start at 0, not null, because a missing one is still passed to a primitive
        // int parameter of the reflective constructor, where its set mask bit means the default is
        // used instead.
        var gradeUpTarget: Int? = 0
        var sectionUpTarget: Int? = 0
        var thisYear: Int? = 0
        var identityId: String? = null
        var gradeId: String? = null
        var subjects: List<Subject>? = null
        // Bits 0 to 9 stand for the ten fields in options order; all bits start set, meaning not
        // yet read.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // Returns the index in options, or -1 for an unlisted key, whose name and value are
            // skipped so reading goes on.
            when (reader.selectName(this.options)) {
                -1 -> { reader.skipName();reader.skipValue() }
                0 -> {
                    // An explicit JSON null for any field throws via Util.unexpectedNull naming
                    // the property and JSON key. A key seen twice keeps its last value.
                    titleImgUrl = this.stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("titleImgUrl", "titleImgUrl", reader)
                    // Clears bit 0 to mark titleImgUrl present; later branches clear 2, 4 and so
                    // on up to 512 for subjects.
                    mask0 = mask0 and (1.inv()) }
                1 -> {
                    content = this.stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("content", "content", reader)
                    mask0 = mask0 and (2.inv()) }
                2 -> {
                    buttonDescLeft = this.stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("buttonDescLeft", "buttonDescLeft", reader)
                    mask0 = mask0 and (4.inv()) }
                3 -> {
                    buttonDescRight = this.stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("buttonDescRight", "buttonDescRight", reader)
                    mask0 = mask0 and (8.inv()) }
                4 -> {
                    gradeUpTarget = this.intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("gradeUpTarget", "gradeUpTarget", reader)
                    mask0 = mask0 and (16.inv()) }
                5 -> {
                    sectionUpTarget = this.intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("sectionUpTarget", "sectionIdTarget", reader)
                    mask0 = mask0 and (32.inv()) }
                6 -> {
                    thisYear = this.intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("thisYear", "currentYear", reader)
                    mask0 = mask0 and (64.inv()) }
                7 -> {
                    identityId = this.stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("identityId", "identityId", reader)
                    mask0 = mask0 and (128.inv()) }
                8 -> {
                    gradeId = this.stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("gradeId", "gradeId", reader)
                    mask0 = mask0 and (256.inv()) }
                9 -> {
                    subjects = this.subjectsAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("subjects", "subjects", reader)
                    mask0 = mask0 and (512.inv()) } } }
        reader.endObject()
        // -1024 is -1 with its low ten bits cleared, so this holds only when every field was read
        // and no cast below meets a null. If only content is missing, mask0 ends as -1022 with bit
        // 1 set, and the else branch runs.
        return if (mask0 == -1024) {
            PopupData(titleImgUrl as String, content as String, buttonDescLeft as String,
                buttonDescRight as String, gradeUpTarget as Int, sectionUpTarget as Int, thisYear as Int, identityId as String,
                gradeId as String, subjects as List<Subject>)
        } else {
            // Ten property types, then the int mask and the marker type, matching the constructor
            // Kotlin generates for default arguments.
            val localConstructor: Constructor<PopupData> = this.constructorCache ?:
            PopupData::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                this.constructorCache = it
            }

            // mask0 tells the constructor which parameters take their declared defaults; the
            // trailing null fills the marker slot.
            localConstructor.newInstance(
                titleImgUrl,
                content,
                buttonDescLeft,
                buttonDescRight,
                gradeUpTarget,
                sectionUpTarget,
                thisYear,
                identityId,
                gradeId,
                subjects,
                mask0,
                null
            )
        } }

    override fun toJson(writer: JsonWriter, value_: PopupData?) {
        // Null values are expected to be handled by a nullSafe() wrapper before reaching here.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("titleImgUrl")
        this.stringAdapter.toJson(writer, value_.titleImgUrl)
        writer.name("content")
        this.stringAdapter.toJson(writer, value_.content)
        writer.name("buttonDescLeft")
        this.stringAdapter.toJson(writer, value_.buttonDescLeft)
        writer.name("buttonDescRight")
        this.stringAdapter.toJson(writer, value_.buttonDescRight)
        writer.name("gradeUpTarget")
        this.intAdapter.toJson(writer, value_.gradeUpTarget)
        writer.name("sectionIdTarget")
        this.intAdapter.toJson(writer, value_.sectionUpTarget)
        writer.name("currentYear")
        this.intAdapter.toJson(writer, value_.thisYear)
        writer.name("identityId")
        this.stringAdapter.toJson(writer, value_.identityId)
        writer.name("gradeId")
        this.stringAdapter.toJson(writer, value_.gradeId)
        writer.name("subjects")
        this.subjectsAdapter.toJson(writer, value_.subjects)
        writer.endObject() } }
