/*
 * Turns the app context's five-column emoji table into LocalEmojiModel objects and registers them
 * as preset emoji with EmojiLoader. A null or wrongly shaped table leaves the presets untouched.
 */
package com.callaria.superclass.live.config;

import android.util.Log;

import com.valravia.android.zenberix_basesdk.emoji.EmojiLoader;
import com.valravia.android.zenberix_basesdk.emoji.LocalEmojiModel;
import com.callaria.superclass.base.IAppContext;
import com.callaria.superclass.base.logger.MyLogger;

import java.util.ArrayList;
import java.util.List;

public final class LiveEmojiConfig {

    public static void initLiveEmoji() {
        String[][] liveEmoji = IAppContext.Companion.get().getLiveEmoji();
        if (liveEmoji == null) {
            return;
        }

        // Expects five parallel columns, one per LocalEmojiModel constructor argument
        if (liveEmoji.length != 5) {
            return;
        }

        try {
            List<LocalEmojiModel> models = new ArrayList<>();
            // The row count comes from column 0; a shorter later column throws out of bounds. For
            // example, lengths 3 and 2 fail at index 2.
            for (int i = 0, length = liveEmoji[0].length; i < length; i++) {
                models.add(new LocalEmojiModel(liveEmoji[0][i], liveEmoji[1][i], liveEmoji[2][i],
                        liveEmoji[3][i], liveEmoji[4][i]));
            }

            EmojiLoader.initPresetEmoji(EmojiLoader.EmotionClientType.Valdenix, models);
        } catch (Exception e) {
            // Any such failure is only logged, and initPresetEmoji is never reached, so no partial
            // list is registered.
            MyLogger.w("LiveEmojiConfig", Log.getStackTraceString(e));
        }
    }

}
