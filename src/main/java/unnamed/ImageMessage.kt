/*
 * Holds an image URL and the isMe flag passed to Message.
 */
package unnamed

class ImageMessage(
    val imgUrl: String,
    isMe: Boolean
) : Message(isMe)
