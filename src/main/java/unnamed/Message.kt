/*
 * Sealed base for chat messages; it holds only the isMe flag that subclasses share.
 */
package unnamed

sealed class Message(
    val isMe: Boolean
)
