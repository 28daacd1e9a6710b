/*
 * Converts ApprovalResult to and from a JSON object with Moshi, using one key per property for the
 * appeal, complaint, machine and man approvals. Reading matches each key against a fixed name
 * table and hands its value to a shared String, Int, Long or List<String> adapter. It also records
 * which keys were seen in a bit mask. When all keys appear, the class constructor is called
 * directly. Otherwise a reflectively found constructor that takes the mask fills in defaults for
 * the absent keys, and that constructor is cached for later reads. Writing emits all seventeen
 * keys in the same order as the name table.
 */
package com.valdenix.course.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Uses the Moshi instance only to resolve the value adapters when the adapter is built; apart from
 * those, the only state is the cached constructor.
 */
class ApprovalResultJsonAdapter(
        moshi: Moshi
) : JsonAdapter<ApprovalResult>() {
    /**
     * selectName returns a key's position in this list, so each index must match the when branch
     * and the mask bit that handle it. For example, complaintApprovalTime is index 7 and clears
     * bit 0x80. Keys not in the list give -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("appealApprovalPerson",
            "appealApprovalReason", "appealApprovalStatus", "complaintApprovalPerson",
            "complaintApprovalReason", "complaintApprovalReasonTypeList",
            "complaintApprovalStatus", "complaintApprovalTime",
            "machineApprovalReason", "machineApprovalReasonTypeList",
            "machineApprovalStatus", "machineApprovalTime",
            "manApprovalPerson", "manApprovalReason", "manApprovalReasonTypeList",
            "manApprovalStatus", "manApprovalTime")

    /**
     * One String adapter serves all seven String properties, for both reading and writing.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "appealApprovalPerson")

    /**
     * Shared by the four status properties.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            emptySet(), "appealApprovalStatus")

    /**
     * Built from a parameterized List<String> type so that elements are read as strings; shared by
     * the three reason-type lists.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "complaintApprovalReasonTypeList")

    /**
     * Shared by the three time properties.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
            "complaintApprovalTime")

    @Volatile
    private var constructorRef: Constructor<ApprovalResult>? = null

    /**
     * Returns fixed text naming the handled class. The text is 21 + 14 + 1 characters, exactly 36,
     * so the builder never has to grow.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("ApprovalResult").append(')')
    }

    /**
     * Reads one JSON object. Keys may come in any order and unknown keys are skipped. A known key
     * whose value is JSON null throws the exception built by Util.unexpectedNull, which carries
     * the reader's path.
     */
    override fun fromJson(reader: JsonReader): ApprovalResult {
        // Reference-type locals start as null; each one is only meaningful once its mask bit has
        // been cleared.
        var appealApprovalPerson: String? = null
        var appealApprovalReason: String? = null
        // Primitive locals start at 0 instead of null because the reflective constructor takes a
        // primitive int here and cannot receive null. When the key is missing, the 0 is only a
        // placeholder, and the set mask bit tells the constructor to use the default instead.
        var appealApprovalStatus: Int? = 0
        var complaintApprovalPerson: String? = null
        var complaintApprovalReason: String? = null
        var complaintApprovalReasonTypeList: List<String>? = null
        var complaintApprovalStatus: Int? = 0
        // The long times follow the same placeholder rule, starting at 0.
        var complaintApprovalTime: Long? = 0
        var machineApprovalReason: String? = null
        var machineApprovalReasonTypeList: List<String>? = null
        var machineApprovalStatus: Int? = 0
        var machineApprovalTime: Long? = 0
        var manApprovalPerson: String? = null
        var manApprovalReason: String? = null
        var manApprovalReasonTypeList: List<String>? = null
        var manApprovalStatus: Int? = 0
        var manApprovalTime: Long? = 0

        // Starts with all 32 bits set. Each key read clears its own bit, so after the loop any set
        // bit among the low 17 marks a property that was absent from the JSON.
        var mask0 = -1

        // beginObject throws if the next token is not an object, so arrays or primitives are
        // rejected before any key is read.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Each branch index equals the key's position in options, and the bit it clears is
                // 1 shifted left by that index.
                0 -> {
                    appealApprovalPerson = stringAdapter.fromJson(reader)
                    if (appealApprovalPerson == null) {
                        throw Util.unexpectedNull("appealApprovalPerson",
                                "appealApprovalPerson", reader)
                    }

                    // 0x00000001.inv() has every bit set except bit 0, so the and leaves all other
                    // flags untouched. If the same key appears twice, the last value wins and the
                    // same bit is simply cleared again.
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    appealApprovalReason = stringAdapter.fromJson(reader)
                    if (appealApprovalReason == null) {
                        throw Util.unexpectedNull("appealApprovalReason", "appealApprovalReason",
                                reader)
                    }

                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    appealApprovalStatus = intAdapter.fromJson(reader)
                    if (appealApprovalStatus == null) {
                        throw Util.unexpectedNull("appealApprovalStatus", "appealApprovalStatus",
                                reader)
                    }

                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    complaintApprovalPerson = stringAdapter.fromJson(reader)
                    if (complaintApprovalPerson == null) {
                        throw Util.unexpectedNull("complaintApprovalPerson",
                                "complaintApprovalPerson", reader)
                    }

                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    complaintApprovalReason = stringAdapter.fromJson(reader)
                    if (complaintApprovalReason == null) {
                        throw Util.unexpectedNull("complaintApprovalReason",
                                "complaintApprovalReason", reader)
                    }

                    mask0 = mask0 and 0x00000010.inv()
                }
                5 -> {
                    // The whole JSON array is read by delegation, so an empty array gives an empty
                    // list and still counts as present.
                    complaintApprovalReasonTypeList = listOfStringAdapter.fromJson(reader)
                    if (complaintApprovalReasonTypeList == null) {
                        throw Util.unexpectedNull("complaintApprovalReasonTypeList",
                                "complaintApprovalReasonTypeList", reader)
                    }

                    mask0 = mask0 and 0x00000020.inv()
                }
                6 -> {
                    complaintApprovalStatus = intAdapter.fromJson(reader)
                    if (complaintApprovalStatus == null) {
                        throw Util.unexpectedNull("complaintApprovalStatus",
                                "complaintApprovalStatus", reader)
                    }

                    mask0 = mask0 and 0x00000040.inv()
                }
                7 -> {
                    // Times are read as Long, so values beyond Int range are kept.
                    complaintApprovalTime = longAdapter.fromJson(reader)
                    if (complaintApprovalTime == null) {
                        throw Util.unexpectedNull("complaintApprovalTime",
                                "complaintApprovalTime", reader)
                    }

                    mask0 = mask0 and 0x00000080.inv()
                }
                8 -> {
                    machineApprovalReason = stringAdapter.fromJson(reader)
                    if (machineApprovalReason == null) {
                        throw Util.unexpectedNull("machineApprovalReason",
                                "machineApprovalReason", reader)
                    }

                    mask0 = mask0 and 0x00000100.inv()
                }
                9 -> {
                    machineApprovalReasonTypeList = listOfStringAdapter.fromJson(reader)
                    if (machineApprovalReasonTypeList == null) {
                        throw Util.unexpectedNull("machineApprovalReasonTypeList",
                                "machineApprovalReasonTypeList", reader)
                    }

                    mask0 = mask0 and 0x00000200.inv()
                }
                10 -> {
                    machineApprovalStatus = intAdapter.fromJson(reader)
                    if (machineApprovalStatus == null) {
                        throw Util.unexpectedNull("machineApprovalStatus",
                                "machineApprovalStatus", reader)
                    }

                    mask0 = mask0 and 0x00000400.inv()
                }
                11 -> {
                    machineApprovalTime = longAdapter.fromJson(reader)
                    if (machineApprovalTime == null) {
                        throw Util.unexpectedNull("machineApprovalTime", "machineApprovalTime",
                                reader)
                    }

                    mask0 = mask0 and 0x00000800.inv()
                }
                12 -> {
                    manApprovalPerson = stringAdapter.fromJson(reader)
                    if (manApprovalPerson == null) {
                        throw Util.unexpectedNull("manApprovalPerson", "manApprovalPerson", reader)
                    }

                    mask0 = mask0 and 0x00001000.inv()
                }
                13 -> {
                    manApprovalReason = stringAdapter.fromJson(reader)
                    if (manApprovalReason == null) {
                        throw Util.unexpectedNull("manApprovalReason", "manApprovalReason", reader)
                    }

                    mask0 = mask0 and 0x00002000.inv()
                }
                14 -> {
                    manApprovalReasonTypeList = listOfStringAdapter.fromJson(reader)
                    if (manApprovalReasonTypeList == null) {
                        throw Util.unexpectedNull("manApprovalReasonTypeList",
                                "manApprovalReasonTypeList", reader)
                    }

                    mask0 = mask0 and 0x00004000.inv()
                }
                15 -> {
                    manApprovalStatus = intAdapter.fromJson(reader)
                    if (manApprovalStatus == null) {
                        throw Util.unexpectedNull("manApprovalStatus", "manApprovalStatus", reader)
                    }

                    mask0 = mask0 and 0x00008000.inv()
                }
                16 -> {
                    manApprovalTime = longAdapter.fromJson(reader)
                    if (manApprovalTime == null) {
                        throw Util.unexpectedNull("manApprovalTime", "manApprovalTime", reader)
                    }

                    // 0x00010000 is bit 16, the last of the 17 flags.
                    mask0 = mask0 and 0x00010000.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the whole value even when it is a nested object or array,
                    // which leaves the reader on the next key.
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace so that any enclosing adapter resumes just after this object.
        reader.endObject()
        // 0xfffe0000 is -1 with bits 0 to 16 cleared, which is reached only when all 17 keys were
        // read; in that case every local is non-null and the !! checks cannot fail. If only
        // appealApprovalStatus was missing, for example, mask0 would be 0xfffe0004 and the else
        // branch would run.
        if (mask0 == 0xfffe0000.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly

            return ApprovalResult(
                    appealApprovalPerson = appealApprovalPerson!!,
                    appealApprovalReason = appealApprovalReason!!,
                    appealApprovalStatus = appealApprovalStatus!!,
                    complaintApprovalPerson = complaintApprovalPerson!!,
                    complaintApprovalReason = complaintApprovalReason!!,
                    complaintApprovalReasonTypeList = complaintApprovalReasonTypeList!!,
                    complaintApprovalStatus = complaintApprovalStatus!!,
                    complaintApprovalTime = complaintApprovalTime!!,
                    machineApprovalReason = machineApprovalReason!!,
                    machineApprovalReasonTypeList = machineApprovalReasonTypeList!!,
                    machineApprovalStatus = machineApprovalStatus!!,
                    machineApprovalTime = machineApprovalTime!!,
                    manApprovalPerson = manApprovalPerson!!,
                    manApprovalReason = manApprovalReason!!,
                    manApprovalReasonTypeList = manApprovalReasonTypeList!!,
                    manApprovalStatus = manApprovalStatus!!,
                    manApprovalTime = manApprovalTime!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ApprovalResult> =
                    this.constructorRef ?: ApprovalResult::class.java.getDeclaredConstructor(
                            String::class.java,
                            String::class.java,
                            Int::class.javaPrimitiveType,
                            String::class.java,
                            String::class.java,
                            List::class.java,
                            Int::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType,
                            String::class.java,
                            List::class.java,
                            Int::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType,
                            String::class.java,
                            String::class.java,
                            List::class.java,
                            Int::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        // The looked-up parameter types mirror the 17 properties in order,
                        // followed by an int for the mask and the marker type, which is the shape
                        // Kotlin gives a constructor with default arguments. The constructor is
                        // cached only after a successful lookup; if the lookup throws, nothing is
                        // stored and the next partial read tries again.
                        this.constructorRef = it
                    }

            // Arguments follow the same order as the looked-up parameter types. mask0 tells the
            // constructor which arguments to replace with their defaults, and the trailing null
            // fills the marker slot. Any exception thrown inside the constructor arrives wrapped
            // in InvocationTargetException.
            return localConstructor.newInstance(
                    appealApprovalPerson,
                    appealApprovalReason,
                    appealApprovalStatus,
                    complaintApprovalPerson,
                    complaintApprovalReason,
                    complaintApprovalReasonTypeList,
                    complaintApprovalStatus,
                    complaintApprovalTime,
                    machineApprovalReason,
                    machineApprovalReasonTypeList,
                    machineApprovalStatus,
                    machineApprovalTime,
                    manApprovalPerson,
                    manApprovalReason,
                    manApprovalReasonTypeList,
                    manApprovalStatus,
                    manApprovalTime,
                    mask0,
                    /* DefaultConstructorMarker */ null)
        }
    }

    /**
     * Writes every property unconditionally, so the output always has all 17 keys, even where a
     * value equals its default. A null ApprovalResult is refused rather than written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: ApprovalResult?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("appealApprovalPerson")
        stringAdapter.toJson(writer, value_.appealApprovalPerson)

        writer.name("appealApprovalReason")
        stringAdapter.toJson(writer, value_.appealApprovalReason)

        writer.name("appealApprovalStatus")
        intAdapter.toJson(writer, value_.appealApprovalStatus)

        writer.name("complaintApprovalPerson")
        stringAdapter.toJson(writer, value_.complaintApprovalPerson)

        writer.name("complaintApprovalReason")
        stringAdapter.toJson(writer, value_.complaintApprovalReason)

        writer.name("complaintApprovalReasonTypeList")
        listOfStringAdapter.toJson(writer, value_.complaintApprovalReasonTypeList)

        writer.name("complaintApprovalStatus")
        intAdapter.toJson(writer, value_.complaintApprovalStatus)

        writer.name("complaintApprovalTime")
        longAdapter.toJson(writer, value_.complaintApprovalTime)

        writer.name("machineApprovalReason")
        stringAdapter.toJson(writer, value_.machineApprovalReason)

        writer.name("machineApprovalReasonTypeList")
        listOfStringAdapter.toJson(writer, value_.machineApprovalReasonTypeList)

        writer.name("machineApprovalStatus")
        intAdapter.toJson(writer, value_.machineApprovalStatus)

        writer.name("machineApprovalTime")
        longAdapter.toJson(writer, value_.machineApprovalTime)

        writer.name("manApprovalPerson")
        stringAdapter.toJson(writer, value_.manApprovalPerson)

        writer.name("manApprovalReason")
        stringAdapter.toJson(writer, value_.manApprovalReason)

        writer.name("manApprovalReasonTypeList")
        listOfStringAdapter.toJson(writer, value_.manApprovalReasonTypeList)

        writer.name("manApprovalStatus")
        intAdapter.toJson(writer, value_.manApprovalStatus)

        writer.name("manApprovalTime")
        longAdapter.toJson(writer, value_.manApprovalTime)

        // Closes the object opened by beginObject above; the writer expects the two calls to be
        // balanced.
        writer.endObject()
    }
}
