/*
 * Robolectric test, with native graphics, of a correction page view holder. It writes a 2×2 blue
 * PNG to a temp file, makes a separate 2×2 example bitmap, and binds one CorrectAdapter holder
 * twice: first with the photo only, then with the photo and the example. It then waits for a
 * separate ImageRender load of the same file and idles the main looper, so work posted for the
 * photo has had its chance to run. The assertion requires the render view to still show the
 * example bitmap object itself. page() builds the bound state, and Callback is a no-op
 * CorrectCallback.
 */
package com.valdenix.study2.ui.adapter;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.ui.render.listener.BitmapLoadListenerImpl;
import com.callaria.superclass.ui.utils.ImageRender;
import com.valdenix.study2.R;
import com.valdenix.study2.data.CorrectAnalysisUIState;
import com.valdenix.study2.data.CorrectStatusUIState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Pair;

/** The correction result's pages: each shows its photo (or the example's picture) under its correction marks. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CorrectAdapterTest {

    @Test
    public void thePhotoStillLoadingDoesNotReplaceTheExampleShownInItsPlace() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File photo = File.createTempFile("page", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Four blue pixels in a 2×2 bitmap. Quality 100 has no effect on PNG, which is
            // lossless.
            Bitmap.createBitmap(new int[] {Color.BLUE, Color.BLUE, Color.BLUE, Color.BLUE}, 2, 2, Bitmap.Config.ARGB_8888)
                    .compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Only this object's identity is checked later, not its pixels.
        Bitmap example = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        // View type 0, with a plain FrameLayout in the activity's context as the parent.
        CorrectAdapter.CorrectVH page = new CorrectAdapter(new Callback()).onCreateViewHolder(new FrameLayout(activity), 0);

        // the photo's page, then the example's answer for it (its picture) while the photo still loads
        page.onBind(page(photo.getPath(), null));
        // The second bind carries the example picture while the photo from the first bind may
        // still be loading.
        page.onBind(page(photo.getPath(), example));
        // Set when the test's own load of the same file delivers, and used as the sign that the
        // photo has been decoded.
        AtomicBoolean loaded = new AtomicBoolean();
        ImageRender.getInstance().load(activity, photo.getPath(), new BitmapLoadListenerImpl() {
            @Override
            public void onBitmapGet(Bitmap bitmap) {
                loaded.set(true);
            }
        });
        // Waits for that delivery and fails the test if it never comes.
        assertTrue(SuperclassTestEnv.await(loaded::get));
        // Runs main-thread work posted so far, such as a delivery of the photo to the page.
        shadowOf(Looper.getMainLooper()).idle();

        BitmapDrawable shown = (BitmapDrawable) page.itemView.<android.widget.ImageView>findViewById(R.id.render_view).getDrawable();
        // assertSame requires the very example instance, so a decoded copy of the photo would fail
        // even if it looked alike.
        assertSame(example, shown.getBitmap());
    }

    /**
     * Only the photo path and the picture vary between binds. Every other argument is fixed.
     */
    private static CorrectAnalysisUIState page(String photo, Bitmap picture) {
        return new CorrectAnalysisUIState(0, Collections.emptyList(), Collections.emptyList(), "", new CorrectStatusUIState(),
                photo, "", false, false, true, picture);
    }

    /**
     * The test triggers no callbacks, so every method is empty.
     */
    private static class Callback implements CorrectAdapter.CorrectCallback {
        @Override public void onAnalysisDetail(@NonNull CorrectAnalysisUIState data, @NonNull Pair<Integer, Integer> clicked) { }
        @Override public void onRetry(int position) { }
        @Override public void onBindView(int position) { }
        @Override public void onDetailDesc(int position) { }
        @Override public void onRecord(int position) { }
        @Override public void onRePhoto(@NonNull CorrectAnalysisUIState data) { }
        @Override public void onClickOutside() { }
        @Override public void hasQuestion() { }
        @Override public void onFakeLoadingFinish(@NonNull CorrectAnalysisUIState data) { }
    }
}
