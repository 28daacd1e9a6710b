// Stand-in for AOSP's rastermill frame-sequence gif player (android.support.rastermill), whose native
// decoder no registry serves; written from the app's calls. Without the decoder only the first frame is
// read (BitmapFactory), so an animation shows as its first picture.
package android.support.rastermill;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

public class FrameSequence {
    private final Bitmap firstFrame;

    private FrameSequence(Bitmap firstFrame) {
        this.firstFrame = firstFrame;
    }

    /** Reads the stream's first frame; throws when it is not a picture. */
    public static FrameSequence decodeStream(InputStream stream) {
        Bitmap bitmap = BitmapFactory.decodeStream(stream);
        if (bitmap == null) {
            throw new IllegalArgumentException("not a decodable image");
        }
        return new FrameSequence(bitmap);
    }

    public int getWidth() {
        return firstFrame.getWidth();
    }

    public int getHeight() {
        return firstFrame.getHeight();
    }

    public int getFrameCount() {
        return 1;
    }

    Bitmap getFirstFrame() {
        return firstFrame;
    }
}
