/*
 * Holds a text message and the isMe flag passed to Message.
 */
package unnamed

class ChatMessage(
    val message: String,
    isMe: Boolean
) : Message(isMe)
