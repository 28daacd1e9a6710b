/*
 * Hands the choosing to the system's content picker and turns its answer into this picker's result
 * extras. onCreate reads the SelectionSpec singleton, builds an ACTION_GET_CONTENT intent from its
 * mime types and maxSelectable, and starts it once. onActivityResult collects the returned Uris,
 * caps them at maxSelectable and always finishes. The spec must be filled (through
 * SelectionCreator) before this screen starts, because both methods read
 * SelectionSpec.getInstance() rather than intent extras.
 */
package com.callaria.superclass.gtpicker.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.callaria.superclass.gtpicker.internal.entity.SelectionSpec;
import com.callaria.superclass.gtpicker.utils.MimeType;

import java.util.ArrayList;

/**
 * The picker screen that SelectionCreator.forResult opens. It lets the system's content picker do
 * the choosing (with the mime types and count of the current SelectionSpec) and answers its caller
 * the picker's way: the chosen Uris under EXTRA_RESULT_SELECTION and their strings under
 * EXTRA_RESULT_SELECTION_PATH. Nothing chosen answers RESULT_CANCELED.
 */
public class MatisseActivity extends Activity {
    public static final String EXTRA_RESULT_SELECTION = "extra_result_selection";
    public static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";
    /**
     * Only used to recognise the system picker's answer in onActivityResult.
     */
    private static final int REQUEST_CODE_SYSTEM_PICKER = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the picker launched earlier is still open and its answer still arrives in
        // onActivityResult, so launching again would stack a second picker.
        if (savedInstanceState != null) {
            return;
        }
        SelectionSpec spec = SelectionSpec.getInstance();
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
            pick.setType("*/*");
            if (!types.isEmpty()) {
                pick.putExtra(Intent.EXTRA_MIME_TYPES, types.toArray(new String[0]));
            }
        }
        // Multiple choice is asked for only when maxSelectable is above 1; the picker may still
        // return more, which onActivityResult trims.
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, spec.maxSelectable > 1);
        try {
            startActivityForResult(pick, REQUEST_CODE_SYSTEM_PICKER);
        } catch (android.content.ActivityNotFoundException e) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CODE_SYSTEM_PICKER) {
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            ClipData clip = data.getClipData();
            // Floored at 1 so a spec of 0 still keeps one item; with maxSelectable 3 and five
            // items chosen, only the first three are kept.
            int max = Math.max(1, SelectionSpec.getInstance().maxSelectable);
            // Multiple choices arrive as ClipData; a single choice may come only through getData,
            // so both are checked.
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
        } else {
            ArrayList<String> paths = new ArrayList<>();
            for (Uri uri : uris) {
                paths.add(uri.toString());
            }
            Intent result = new Intent();
            result.putParcelableArrayListExtra(EXTRA_RESULT_SELECTION, uris);
            result.putStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH, paths);
            // Lets the caller open the content Uris it receives.
            result.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            setResult(RESULT_OK, result);
        }
        // Reached for every answer to our request, cancelled or not, so this screen never outlives
        // the system picker.
        finish();
    }
}
