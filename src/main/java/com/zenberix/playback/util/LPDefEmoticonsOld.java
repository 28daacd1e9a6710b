package com.zenberix.playback.util;

import com.dralania.emoji.EmojiLoader;

import java.util.Map;

/**
 * The old built-in emoticons of the chat: their codes (as sent in a message's content, e.g.
 * "[wx]") with the drawable names EmojiLoader draws them with.
 */
public class LPDefEmoticonsOld {

    public static final Map<String, String> sXhsEmoticonHashMap = EmojiLoader.getEmojiResourceNames();
}
