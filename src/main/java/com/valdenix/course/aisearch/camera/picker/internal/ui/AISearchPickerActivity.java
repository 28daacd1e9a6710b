/*
 * Connects the shared selection spec to the system content picker and back. onCreate turns the
 * spec's mime types and count into an ACTION_GET_CONTENT request. onActivityResult reads the
 * chosen Uris, caps them at maxSelectable, and then either sends one to the crop page or returns
 * them all with their file paths. Both methods read SelectionSpecForAISearch.getInstance(), so the
 * creator must fill the spec before this screen starts, and nothing may reset it until the result
 * arrives. editsInPlace decides the route in both methods, so the multi-select flag and the result
 * handling always agree.
 */
package com.valdenix.course.aisearch.camera.picker.internal.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.theartofdev.edmodo.cropper.CropImageOptions;
import com.valdenix.course.aisearch.camera.picker.internal.entity.SelectionSpecForAISearch;
import com.valdenix.course.aisearch.camera.picker.internal.utils.PathUtils;
import com.valdenix.course.aisearch.camera.picker.utils.ImageUtil;
import com.valdenix.course.aisearch.camera.picker.utils.MimeType;

import java.util.ArrayList;

/**
 * The AI-search picker screen (MatisseForAISearch): the system's content picker does the choosing, with the mime
 * types and count of the current SelectionSpecForAISearch. Opened for a result, it answers the chosen Uris under
 * EXTRA_RESULT_SELECTION and their paths under EXTRA_RESULT_SELECTION_PATH (nothing chosen: RESULT_CANCELED).
 * Opened for the picker's own flow with editing on, the one chosen image goes to the crop page (which uploads it
 * and hands the address on) with the spec's crop options and source mark.
 */
public class AISearchPickerActivity extends Activity {
    public static final String EXTRA_RESULT_SELECTION = "extra_result_selection";
    public static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";
    /**
     * Only forPicker sets this extra. A forResult launch lacks it, so editing never applies there.
     */
    public static final String EXTRA_FOR_PICKER = "for_picker";
    private static final int REQUEST_CODE_SYSTEM_PICKER = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored instance has already launched the system picker, and the pending result still
        // reaches onActivityResult. Launching again here would open a second picker.
        if (savedInstanceState != null) {
            return;
        }
        SelectionSpecForAISearch spec = SelectionSpecForAISearch.getInstance();
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        ArrayList<String> types = new ArrayList<>();
        if (spec.mimeTypeSet != null) {
            for (MimeType type : spec.mimeTypeSet) {
                types.add(type.getMimeTypeName());
            }
        }
        if (types.size() == 1) {
            pick.setType(types.get(0));
        } else {
            pick.setType("image/*");
            if (!types.isEmpty()) {
                pick.putExtra(Intent.EXTRA_MIME_TYPES, types.toArray(new String[0]));
            }
        }
        // the crop page edits one image at a time
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, spec.maxSelectable > 1 && !editsInPlace(spec));
        // When no app handles GET_CONTENT, the launch throws. The screen then ends as cancelled
        // instead of failing.
        try {
            startActivityForResult(pick, REQUEST_CODE_SYSTEM_PICKER);
        } catch (android.content.ActivityNotFoundException e) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    /**
     * This is true only when the spec asks for editing and forPicker opened the screen. A
     * forResult launch always gets its Uris back, even with enableEdit set.
     */
    private boolean editsInPlace(SelectionSpecForAISearch spec) {
        return spec.enableEdit && getIntent().getBooleanExtra(EXTRA_FOR_PICKER, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CODE_SYSTEM_PICKER) {
            return;
        }
        SelectionSpecForAISearch spec = SelectionSpecForAISearch.getInstance();
        ArrayList<Uri> uris = new ArrayList<>();
        // Several chosen items arrive in ClipData and a single one in getData. A cancelled result,
        // or one with no data, leaves the list empty.
        if (resultCode == RESULT_OK && data != null) {
            ClipData clip = data.getClipData();
            // Math.max keeps at least one item even if maxSelectable was set below 1. With max 3
            // and five clip items, only the first three are taken.
            int max = Math.max(1, spec.maxSelectable);
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount() && uris.size() < max; i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        if (uris.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else if (editsInPlace(spec)) {
            // Only the first Uri goes to the crop page. Multiple selection is off on this route.
            Uri uri = uris.get(0);
            String path = PathUtils.getPath(this, uri);
            // When the spec holds crop options, that same object receives initialRotation. The
            // rotation comes from the file's Exif data so the crop page shows the photo upright,
            // and without a path it is not changed.
            CropImageOptions options = spec.cropOptions != null ? spec.cropOptions : new CropImageOptions();
            if (path != null) {
                options.initialRotation = ImageUtil.getBitmapDegree(path);
            }
            startActivity(new Intent(this, AISearchCropImageActivity.class)
                    .putExtra(AISearchCropImageActivity.EXTRA_IMAGE_URI, uri)
                    .putExtra(AISearchCropImageActivity.EXTRA_IMAGE_PATH, path)
                    .putExtra(AISearchCropImageActivity.EXTRA_FROM_TYPE, AISearchCropImageActivity.FROM_TYPE_PHOTOS)
                    .putExtra(AISearchCropImageActivity.EXTRA_ORIGINAL_FROM, spec.originalFrom)
                    .putExtra(AISearchCropImageActivity.EXTRA_CROP_OPTIONS, options));
        } else {
            // If no file path is found, the Uri's string is used instead. This keeps both lists
            // the same length and order.
            ArrayList<String> paths = new ArrayList<>();
            for (Uri uri : uris) {
                String path = PathUtils.getPath(this, uri);
                paths.add(path != null ? path : uri.toString());
            }
            Intent result = new Intent();
            result.putParcelableArrayListExtra(EXTRA_RESULT_SELECTION, uris);
            result.putStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH, paths);
            // This grants the receiving caller read access to the returned content Uris.
            result.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            setResult(RESULT_OK, result);
        }
        // Every path reaches finish, including the crop route, which has already started the crop
        // page.
        finish();
    }
}
