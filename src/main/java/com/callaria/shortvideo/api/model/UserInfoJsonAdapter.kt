/*
 * Converts UserInfo to and from JSON with Moshi, sharing one String adapter and one Int adapter
 * across all six properties. Reading walks the object once, matching keys by index against a fixed
 * name list and clearing one mask bit per key found. When every key was present the constructor is
 * called directly; otherwise a reflective call to the defaults-aware constructor, looked up once
 * and cached, fills in the missing properties. Writing emits all six keys in declaration order.
 */
package com.callaria.shortvideo.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserInfo>() {

    /**
     * Key order here fixes the indexes selectName returns, which the when branches and mask bits
     * in fromJson depend on, so reordering only one side assigns values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("avatar",
            "avatarPendantUrl",
            "posterNumber",
            "posterType",
            "userId",
            "username")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "avatar")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            emptySet(), "posterType")

    /**
     * Set by whichever call first needs the defaults path; concurrent first calls may each look it
     * up, and the last write stays.
     */
    @Volatile
    private var cachedConstructor: Constructor<UserInfo>? =
            null

    override fun toString(): kotlin.String =
            buildString(30) {
                append("GeneratedJsonAdapter(").append("UserInfo").append(')')
            }

    override fun fromJson(reader: JsonReader): UserInfo {
        // Both Int locals start at 0 so a non-null value reaches the reflective constructor, which
        // ignores it while the matching mask bit stays set.
        var posterType: Int? = 0
        var userId: Int? = posterType
        reader.beginObject()
        // Starts with all bits set; bit n is cleared when the key at index n in options is read.
        var mask = -1
                var avatar: String? = null
                var avatarPendantUrl: String? = null
                var posterNumber: String? = null
                var username: String? = null
                while (reader.hasNext()) {
                    when (reader.selectName(options)) {
                        -1 -> {
                            // Keys not in options are skipped together with their value, so extra
                            // fields never fail parsing.
                            reader.skipName()
                                    reader.skipValue()
                        }
                        0 -> {
                            // An explicit JSON null throws rather than falling back to the
                            // default, because each property is non-null.
                            avatar = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                                    "avatar", "avatar", reader)

                                    // a cleared bit marks a value read from JSON
                                    mask = mask and 0x00000001.inv()
                        }
                        1 -> {
                            avatarPendantUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                                    "avatarPendantUrl", "avatarPendantUrl", reader)

                                    mask = mask and 0x00000002.inv()
                        }
                        2 -> {
                            posterNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                                    "posterNumber", "posterNumber", reader)

                                    mask = mask and 0x00000004.inv()
                        }
                        3 -> {
                            posterType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                                    "posterType", "posterType", reader)

                                    mask = mask and 0x00000008.inv()
                        }
                        4 -> {
                            userId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                                    "userId", "userId", reader)

                                    mask = mask and 0x00000010.inv()
                        }
                        5 -> {
                            username = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                                    "username", "username", reader)

                                    mask = mask and 0x00000020.inv()
                        }
                    }
                }
        reader.endObject()
        // 0xffffffc0 is -1 with the low six bits cleared, meaning all six keys appeared; for
        // example, reading only avatar and userId leaves 0xffffffee and takes the reflective
        // branch.
        return if (mask == 0xffffffc0.toInt()) {
            // These casts cannot fail here, because a cleared bit means the variable was assigned
            // a non-null value.
            val localAvatar = avatar as String

                val localAvatarPendantUrl = avatarPendantUrl as String

                val localPosterNumber = posterNumber as String

                val localPosterType = posterType!!

                val localUserId = userId!!

                UserInfo(
                    avatar = localAvatar,
                    avatarPendantUrl = localAvatarPendantUrl,
                    posterNumber = localPosterNumber,
                    posterType = localPosterType,
                    userId = localUserId,
                    username = username as String)
        } else {
            val localConstructor = this.cachedConstructor
            val constructor : Constructor<UserInfo>
                    if (localConstructor == null) {
                        // The lookup matches the constructor Kotlin generates for default
                        // arguments: the six property types, then the Int mask, then the marker
                        // type, passed as null below.
                        constructor = UserInfo::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, Integer.TYPE, Integer.TYPE, String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
                                this.cachedConstructor = constructor
                    } else {
                        constructor = localConstructor
                    }
            // the synthetic constructor fills in defaults for every bit still set in the mask
            constructor.newInstance(
                    avatar,
                    avatarPendantUrl,
                    posterNumber,
                    posterType,
                    userId,
                    username,
                    mask,
                    null
                    )
        }
    }

    override fun toJson(writer: JsonWriter, value_: UserInfo?): Unit {
        // A null UserInfo is refused instead of being written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // All six keys are written even when they hold defaults, so the output always carries the
        // full key set.
        writer.beginObject()
        writer.name("avatar")
        stringAdapter.toJson(writer, value_.avatar)
        writer.name("avatarPendantUrl")
        stringAdapter.toJson(writer, value_.avatarPendantUrl)
        writer.name("posterNumber")
        stringAdapter.toJson(writer, value_.posterNumber)
        writer.name("posterType")
        intAdapter.toJson(writer, value_.posterType)
        writer.name("userId")
        intAdapter.toJson(writer, value_.userId)
        writer.name("username")
        stringAdapter.toJson(writer, value_.username)
        writer.endObject()
    }
}
