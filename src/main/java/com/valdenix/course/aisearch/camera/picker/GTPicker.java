/*
 * Opens either a crop screen for a given image or a single-image gallery picker that carries crop
 * options. Each action has a Fragment and an Activity overload that differ only in the context
 * used and the component that starts the activity, so the result returns to that component's
 * onActivityResult. Every method builds CropImageOptions the same way: a 1:1 aspect ratio plus the
 * requested output width and height. The cropper applies that ratio only when fixAspectRatio is
 * true, so with false the crop box can take any shape.
 */
package com.valdenix.course.aisearch.camera.picker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.valdenix.course.R;
import com.valdenix.course.aisearch.camera.picker.engine.impl.GlideEngine;
import com.valdenix.course.aisearch.camera.picker.internal.ui.AISearchCropImageActivity;
import com.valdenix.course.aisearch.camera.picker.internal.utils.PathUtils;
import com.valdenix.course.aisearch.camera.picker.utils.MatisseForAISearch;
import com.valdenix.course.aisearch.camera.picker.utils.MimeType;
import com.theartofdev.edmodo.cropper.CropImageOptions;

/**
 * All members are static, so this public constructor is never needed to use the class.
 */
public final class GTPicker {
    public GTPicker() {
    }

    /**
     * 调用裁剪框
     * @param outputRequestWidth 输出宽度
     * @param outputRequestHeight 输出高度
     */
    public static void openGTCropper(final Fragment fragment, final Uri uri, final String tip, final boolean fixAspectRatio,
                                   final int outputRequestWidth, final int outputRequestHeight) {
        // aspectRatioX and aspectRatioY are set to 1 on every call; the cropper enforces them only
        // when fixAspectRatio is true.
        CropImageOptions options = new CropImageOptions();
        options.fixAspectRatio = fixAspectRatio;
        options.aspectRatioX = 1;
        options.aspectRatioY = 1;
        options.outputRequestWidth = outputRequestWidth;
        options.outputRequestHeight = outputRequestHeight;
        // Sends both the Uri and a file path resolved from it, so the crop activity receives both
        // forms of the same image.
        Intent result = new Intent(fragment.getContext(), AISearchCropImageActivity.class);
        result.putExtra("imageUri", uri);
        result.putExtra("imagePath", PathUtils.getPath(fragment.getContext(), uri));
        result.putExtra("fromType", "photos");
        result.putExtra("cropTip", tip);
        // CropImageOptions can go into the Intent because the cropper library makes it Parcelable.
        result.putExtra("cropOptions", options);
        // The request code is always 1004 here, unlike the picker methods, so the caller's
        // onActivityResult must check for 1004.
        fragment.startActivityForResult(result, 1004);
    }

    /**
     * 打开图库单选图片，使用自有的裁剪框
     * @param outputRequestWidth 输出宽度
     * @param outputRequestHeight 输出高度
     */
    public static void openGTPickerSingle(final Fragment fragment, final int requestCode, final boolean fixAspectRatio,
                                    final int outputRequestWidth, final int outputRequestHeight) {
        CropImageOptions options = new CropImageOptions();
        options.fixAspectRatio = fixAspectRatio;
        options.aspectRatioX = 1;
        options.aspectRatioY = 1;
        options.outputRequestWidth = outputRequestWidth;
        options.outputRequestHeight = outputRequestHeight;
        // Limits the gallery to images, one selection, no preview and no edit, in a three-column
        // grid with thumbnails at 0.8 scale. forResult uses the caller's requestCode.
        MatisseForAISearch.from(fragment)
                .choose(MimeType.ofImage(true), true)
                .showSingleMediaType(true)
                .title(fragment.getResources().getString(R.string.picker_title))
                .countable(false)
                .maxSelectable(1)
                .showPreview(false)
                .enableEdit(false)
                .cropOptions(options)
                .spanCount(3)
                .thumbnailScale(0.80f)
                .imageEngine(new GlideEngine())
                .originalEnable(false)
                .autoHideToolbarOnSingleTap(true)
                .forResult(requestCode);
    }


    /**
     * 调用裁剪框
     * @param outputRequestWidth 输出宽度
     * @param outputRequestHeight 输出高度
     */
    public static void openGTCropper(final Activity activity, final Uri uri, final String tip, final boolean fixAspectRatio,
                                     final int outputRequestWidth, final int outputRequestHeight) {
        CropImageOptions options = new CropImageOptions();
        options.fixAspectRatio = fixAspectRatio;
        options.aspectRatioX = 1;
        options.aspectRatioY = 1;
        options.outputRequestWidth = outputRequestWidth;
        options.outputRequestHeight = outputRequestHeight;
        // Uses the same extra keys as the Fragment overload, so the crop activity reads either
        // call the same way.
        Intent result = new Intent(activity, AISearchCropImageActivity.class);
        result.putExtra("imageUri", uri);
        result.putExtra("imagePath", PathUtils.getPath(activity, uri));
        result.putExtra("fromType", "photos");
        result.putExtra("cropTip", tip);
        result.putExtra("cropOptions", options);
        // Starts from the Activity, so the result with code 1004 goes to that Activity's
        // onActivityResult.
        activity.startActivityForResult(result, 1004);
    }

    /**
     * 打开图库单选图片，使用自有的裁剪框
     * @param outputRequestWidth 输出宽度
     * @param outputRequestHeight 输出高度
     */
    public static void openGTPickerSingle(final Activity activity, final int requestCode, final boolean fixAspectRatio,
                                          final int outputRequestWidth, final int outputRequestHeight) {
        CropImageOptions options = new CropImageOptions();
        options.fixAspectRatio = fixAspectRatio;
        options.aspectRatioX = 1;
        options.aspectRatioY = 1;
        options.outputRequestWidth = outputRequestWidth;
        options.outputRequestHeight = outputRequestHeight;
        // Same configuration as the Fragment overload; only the source of the context and
        // resources differs.
        MatisseForAISearch.from(activity)
                .choose(MimeType.ofImage(true), true)
                .showSingleMediaType(true)
                .title(activity.getResources().getString(R.string.picker_title))
                .countable(false)
                .maxSelectable(1)
                .showPreview(false)
                .enableEdit(false)
                .cropOptions(options)
                .spanCount(3)
                .thumbnailScale(0.80f)
                .imageEngine(new GlideEngine())
                .originalEnable(false)
                .autoHideToolbarOnSingleTap(true)
                .forResult(requestCode);
    }
}
