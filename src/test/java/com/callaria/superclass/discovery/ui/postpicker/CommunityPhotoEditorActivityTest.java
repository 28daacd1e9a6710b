/*
 * Walks the community photo editor from the picker's route to the publish page: adding text to a
 * photo, then applying, which uploads the edited image and caches its address. The env serves the
 * upload endpoint and the cache endpoint, whose answers supply the image URL and the share content
 * id. The test writes a real PNG to a temporary directory, opens the editor through its route,
 * drives the text tool's dialog, and reads the request log to check the upload and the cached
 * body.
 */
package com.callaria.superclass.discovery.ui.postpicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.discovery.R;
import com.callaria.superclass.discovery.ui.postpicker.photoediting.TextColorPickerDialog;
import com.callaria.superclass.discovery.ui.postpicker.photoediting.basic.PhotoEditorView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CommunityPhotoEditorActivityTest {

    private SuperclassTestEnv env;

    @After
    public void stop() {
        env.close();
    }

    @Test
    public void theTextToolPutsTheWordsOverThePhotoAndTheEditedPhotoIsUploadedAndHandedToThePublishPage() throws Exception {
        // The upload returns the image URL expected in the cached pictures list, and the cache
        // returns SC1, which must appear in the publish page's address.
        env = new SuperclassTestEnv("v1/storage/upload", "{\"code\":0,\"data\":{\"url\":\"https://example.org/img/e1.png\"}}",
                "linglong-api/common/cache", "{\"code\":0,\"data\":\"SC1\"}");
        File photo = new File(Files.createTempDirectory("photos").toFile(), "p1.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 8 by 8 PNG is written so the editor has a file on disk to open.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // the picker's "next": its route with the chosen photos
        Activity picker = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo.getPath());
        ARouter.getInstance().build("/community/PhotoEditorActivity")
                .withStringArrayList("photoPathList", paths).withInt("source", 0).withString("fromPage", "发布入口")
                .withInt("offset", 0).withString("identifier", "id-1").withString("pageSource", "home")
                .navigation(picker);
        Intent intent = shadowOf(picker).getNextStartedActivity();
        // Confirms the route resolves to this editor before the activity is built from the intent.
        assertEquals(CommunityPhotoEditorActivity.class.getName(), intent.getComponent().getClassName());
        CommunityPhotoEditorActivity editor = Robolectric.buildActivity(CommunityPhotoEditorActivity.class, intent)
                .setup().get();

        RecyclerView tools = editor.findViewById(R.id.tools_rv);
        // Waits for the single tool row and for the PhotoEditorView to appear somewhere in the
        // window's views.
        assertTrue(SuperclassTestEnv.await(() -> tools.getChildCount() == 1
                && findEditorView(editor.getWindow().getDecorView()) != null));
        // The only tool is the text tool; clicking it shows the color picker dialog under the tag
        // checked next.
        tools.getChildAt(0).performClick();
        assertTrue(SuperclassTestEnv.await(() ->
                editor.getSupportFragmentManager().findFragmentByTag("TextColorPickerDialog") != null));
        DialogFragment dialog = (DialogFragment) editor.getSupportFragmentManager().findFragmentByTag("TextColorPickerDialog");
        // The input and done views are looked up by ids exposed on the dialog's companion.
        EditText field = dialog.requireView().findViewById(TextColorPickerDialog.Companion.getINPUT_VIEW_ID());
        field.setText("周末去爬山");
        // the field as wide as the screen the text goes over, the typed words on one line
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog window is full width, and the field is wider than half the screen, so typed
        // words are not squeezed.
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, dialog.requireDialog().getWindow().getAttributes().width);
        assertTrue(field.getWidth() > editor.getWindow().getDecorView().getWidth() / 2);
        // The five-character text must fit on a single line in that width.
        assertEquals(1, field.getLineCount());
        dialog.requireView().findViewById(TextColorPickerDialog.Companion.getDONE_VIEW_ID()).performClick();

        PhotoEditorView photoView = findEditorView(editor.getWindow().getDecorView());
        // Two children: the photo and the text view added by the dialog's done button, which sits
        // at index 1.
        assertEquals(2, photoView.getChildCount());
        assertEquals("周末去爬山", ((TextView) photoView.getChildAt(1)).getText().toString());

        // "done": the edited photo is uploaded, its address cached for the publish page, which opens
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // One second of main-looper time passes before applying, so any pending editor work has
        // run first.
        editor.findViewById(R.id.button_apply).performClick();
        // peekNextStartedActivity leaves the intent in place, so it can still be taken on the last
        // line.
        assertTrue(SuperclassTestEnv.await(() -> shadowOf(editor).peekNextStartedActivity() != null));
        // The trailing space in the prefix matches the upload path exactly, not longer paths that
        // start the same way.
        assertTrue(env.backend.requests().stream().anyMatch(r -> r.startsWith("/v1/storage/upload ")));
        String cached = env.backend.requests().stream().filter(r -> r.startsWith("/linglong-api/common/cache ")).findFirst().orElse("");
        // The cached body must list the uploaded image's URL under pictures.
        assertTrue(cached, cached.contains("\"pictures\":[\"https://example.org/img/e1.png\"]"));
        // The publish page opens with a web address carrying the id returned by the cache
        // endpoint.
        assertTrue(shadowOf(editor).getNextStartedActivity().getStringExtra("BUNDLE_CUSTOM_WEBKIT_URL").contains("shareContentId=SC1"));
    }

    /**
     * Searches depth-first from the given view and returns the first PhotoEditorView found, or
     * null if none exists, so a null result inside an await means the editor view is not attached
     * yet.
     */
    private static PhotoEditorView findEditorView(View view) {
        if (view instanceof PhotoEditorView) {
            return (PhotoEditorView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                PhotoEditorView found = findEditorView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
