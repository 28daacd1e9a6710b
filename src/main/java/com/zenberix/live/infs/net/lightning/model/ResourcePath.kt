/*
 * An immutable slash path whose equality and hashing go by its list of segments.
 */
package com.zenberix.live.infs.net.lightning.model

/**
 * A slash separated path of collections, documents and channels ("SaleShows/r1/<-chatList").
 */
class ResourcePath private constructor(private val segments: List<String>) {
    companion object {
        /**
         * Empty pieces are dropped, so "/a//b/" and "a/b" give the same two segments and compare
         * equal.
         */
        fun fromString(path: String): ResourcePath =
            ResourcePath(path.split("/").filter { it.isNotEmpty() })
    }

    /**
     * Throws NoSuchElementException on a path with no segments.
     */
    val lastSegment: String
        get() = segments.last()

    fun length(): Int = segments.size

    /**
     * The argument is split too, so appending "x/y" to "a" gives three segments, not two.
     */
    fun append(segment: String): ResourcePath = ResourcePath(segments + fromString(segment).segments)

    fun popLast(): ResourcePath = ResourcePath(segments.dropLast(1))

    fun canonicalString(): String = segments.joinToString("/")

    override fun equals(other: Any?): Boolean = other is ResourcePath && segments == other.segments

    override fun hashCode(): Int = segments.hashCode()

    override fun toString(): String = canonicalString()
}
