/*
 * onCreate decodes the given image, scaled to fit the display, into the crop view and applies any
 * initial rotation. The buttons then rotate, cancel or confirm through onClick. Every path out
 * ends in finish, with RESULT_OK only when the saved crop's path came back.
 */
package com.callaria.superclass.gtpicker.internal.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.callaria.superclass.base.storage.FilePathManager;
import com.callaria.superclass.common.R;
import com.callaria.superclass.util.ImageUtils;
import com.theartofdev.edmodo.cropper.CropImageOptions;
import com.theartofdev.edmodo.cropper.CropImageView;

/**
 * The picker's crop screen. Opened with the image's path ("imagePath"), where it came from
 * ("fromType": "camera" or "photos") and the crop settings ("cropOptions", whose initialRotation
 * turns the image on opening). Confirming saves the crop into the image cache and hands its path
 * back as "imagePath" with RESULT_OK; back closes it without a result.
 */
public class CropImageActivity extends Activity implements View.OnClickListener {

    public static final String EXTRA_IMAGE_PATH = "imagePath";
    public static final String EXTRA_FROM_TYPE = "fromType";
    public static final String EXTRA_CROP_OPTIONS = "cropOptions";

    private CropImageView cropImageView;
    /**
     * Null when no path was given or decoding failed. Rotating and cropping check it, so they do
     * nothing on an empty view.
     */
    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image);
        cropImageView = findViewById(R.id.CropImageView);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        findViewById(R.id.left_rotate).setOnClickListener(this);
        findViewById(R.id.right_rotate).setOnClickListener(this);

        String imagePath = getIntent().getStringExtra(EXTRA_IMAGE_PATH);
        CropImageOptions options = getIntent().getParcelableExtra(EXTRA_CROP_OPTIONS);
        if (!TextUtils.isEmpty(imagePath)) {
            // Scaling to the display's width and height limits the bitmap's size in memory.
            bitmap = ImageUtils.zoomImage(imagePath, getWindowManager().getDefaultDisplay().getWidth(),
                    getWindowManager().getDefaultDisplay().getHeight());
        }
        if (bitmap != null) {
            cropImageView.setImageBitmap(bitmap);
            // Only a positive initialRotation is applied; 0 or less leaves the image as loaded.
            if (options != null && options.initialRotation > 0) {
                cropImageView.rotateImage(options.initialRotation);
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.left_rotate) {
            if (bitmap != null) {
                // Turns the image 90 degrees the other way from the right-rotate button.
                cropImageView.rotateImage(-90);
            }
        } else if (id == R.id.right_rotate) {
            if (bitmap != null) {
                cropImageView.rotateImage(90);
            }
        } else if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_confirm) {
            cropPhoto();
        }
    }

    private void cropPhoto() {
        // Without a loaded bitmap nothing is cropped and the screen just closes.
        Bitmap cropped = bitmap == null ? null : cropImageView.getCroppedImage();
        if (cropped != null) {
            String path = ImageUtils.savePhoto(cropped, FilePathManager.getImageCachePath());
            // An empty path sets no result, so the caller gets the default cancelled result.
            if (!TextUtils.isEmpty(path)) {
                setResult(RESULT_OK, new Intent().putExtra(EXTRA_IMAGE_PATH, path));
            }
        }
        // Closes on success and on failure alike.
        finish();
    }
}
