/*
 * Maps bracketed emoji codes to drawable resource names in one static table, filled at class load,
 * and resolves a name to a resource id through the caller's Context. putEmoji adds to that same
 * table, so new codes show up in later lookups and in the read-only view.
 */
package com.dralania.emoji;

import android.content.Context;

import java.util.HashMap;

public class EmojiLoader {

    private static final HashMap<String, String> emojiResourceNames;

    static {
        emojiResourceNames = new HashMap<String, String>();

        emojiResourceNames.put("[wx]", "gsx_emoji_smile");
        emojiResourceNames.put("[hk]", "gsx_emoji_exhausted");
        emojiResourceNames.put("[dy]", "gsx_emoji_proud");
        emojiResourceNames.put("[pz]", "gsx_emoji_embarrassed");
        emojiResourceNames.put("[hx]", "gsx_emoji_giggle");
        emojiResourceNames.put("[dk]", "gsx_emoji_cry");
        emojiResourceNames.put("[tp]", "gsx_emoji_naughty");
        emojiResourceNames.put("[yw]", "gsx_emoji_doubt");
        emojiResourceNames.put("[jy]", "gsx_emoji_surprise");
        emojiResourceNames.put("[lh]", "gsx_emoji_powerful");
        emojiResourceNames.put("[cb]", "gsx_emoji_worship");
        emojiResourceNames.put("[fz]", "gsx_emoji_struggle");
        emojiResourceNames.put("[yu]", "gsx_emoji_weighs");
        emojiResourceNames.put("[se]", "gsx_emoji_appearance");
        emojiResourceNames.put("[wy]", "gsx_emoji_speechless");
        emojiResourceNames.put("[sh]", "gsx_emoji_heartstopper");
    }

    /**
     * Returns 0 for a null context, a null code or an unmapped code; otherwise it looks the name
     * up at runtime in the app's own package, which also gives 0 if no such drawable exists.
     */
    public static int getEmojiResourceId(Context context, String emojiStr) {
        if (context != null && emojiStr != null) {
            String resourceName = emojiResourceNames.get(emojiStr);
            // Unknown emoji codes have no drawable
            if (resourceName == null) {
                return 0;
            }
            return context.getResources().getIdentifier(resourceName, "drawable", context.getPackageName());
        } else {
            return 0;
        }
    }

    /**
     * The emoji codes this loader draws, with their drawable names (read-only view).
     */
    public static java.util.Map<String, String> getEmojiResourceNames() {
        // The view wraps the live map, so later putEmoji calls are visible through it.
        return java.util.Collections.unmodifiableMap(emojiResourceNames);
    }

    /**
     *  Caution: This api is not thread-safe
     */
    public static void putEmoji(String emoji, String resourceName) {
        // Replaces the mapping if the code is already present.
        emojiResourceNames.put(emoji, resourceName);
    }
}
