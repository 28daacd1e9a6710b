// Stand-in for SVGAPlayer's SVGAParser (com.opensource.svgaplayer), not served by any registry:
// checks that the assets file exists and reports an empty entity, or an error when it is missing.
package com.opensource.svgaplayer;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class SVGAParser {

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    private final Context context;

    public SVGAParser(Context context) {
        this.context = context;
    }

    public void decodeFromAssets(String name, ParseCompletion callback) {
        if (callback == null) return;
        try (InputStream ignored = context.getAssets().open(name)) {
            callback.onComplete(new SVGAVideoEntity());
        } catch (IOException | RuntimeException e) {
            callback.onError();
        }
    }

    /** No engine here decodes remote animations: the callback gets an error, so callers fall back. */
    public void decodeFromURL(URL url, ParseCompletion callback) {
        if (callback != null) {
            callback.onError();
        }
    }

    /**
     * Like decodeFromAssets: a readable stream gives an empty entity, an unreadable one an error.
     * The stream is closed.
     */
    public void decodeFromInputStream(InputStream inputStream, String cacheKey, ParseCompletion callback) {
        decodeFromInputStream(inputStream, cacheKey, callback, true);
    }

    /** As above; the stream is closed only when closeInputStream is true. */
    public void decodeFromInputStream(InputStream inputStream, String cacheKey, ParseCompletion callback,
                                      boolean closeInputStream) {
        boolean readable;
        try {
            readable = inputStream != null && inputStream.read() >= -1;
        } catch (IOException | RuntimeException e) {
            readable = false;
        }
        if (closeInputStream && inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException ignored) {
                // already unreadable
            }
        }
        if (callback == null) return;
        if (readable) {
            callback.onComplete(new SVGAVideoEntity());
        } else {
            callback.onError();
        }
    }

    /** The older name of decodeFromInputStream with the same arguments. */
    public void parse(InputStream inputStream, String cacheKey, ParseCompletion callback, boolean closeInputStream) {
        decodeFromInputStream(inputStream, cacheKey, callback, closeInputStream);
    }
}
