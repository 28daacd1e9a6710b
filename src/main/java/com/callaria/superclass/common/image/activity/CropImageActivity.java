/*
 * Shows the image named by the "photoPath" extra, scaled to the display size, inside a
 * CropImageView, and lets the user rotate it in 90-degree steps. On confirm, the cropped area is
 * saved to the image cache directory and its path is returned with result code EDIT_PHOTOS when
 * photoType is "photos" or "camera". Back, and any failed crop, close the screen without setting a
 * result.
 */
package com.callaria.superclass.common.image.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.base.storage.FilePathManager;
import com.callaria.superclass.base.utils.ImageUtils;
import com.callaria.superclass.common.R;
import com.theartofdev.edmodo.cropper.CropImageView;

public class CropImageActivity extends Activity implements View.OnClickListener {

    /**
     * Used as the result code instead of RESULT_OK, so callers must check for this value.
     */
    public static final int EDIT_PHOTOS = 3;
    private Bitmap bitmap;
    private CropImageView cropImageView;
    private View iv_back;
    private TextView tv_confirm;
    private ImageView leftRotate;
    private ImageView rightRotate;
    private String photoType;
    /**
     * Crops only if a source bitmap was loaded. A crop exception is logged and treated as no crop.
     * The screen finishes in every case.
     */
    private void cropPhoto() {
        Bitmap cropBitmap = null;
        if (bitmap != null) {
            try {
                cropBitmap = cropImageView.getCroppedImage();
            } catch (Exception e) {
                MyLogger.w("CropImageActivity", "Crop Exception: " + Log.getStackTraceString(e));
            }
        }

        if (cropBitmap != null) {
            String photoPath = ImageUtils.savePhoto(cropBitmap, FilePathManager.getImageCachePath());
            // Both known types return the path the same way. Any other photoType still saves the
            // file but sets no result.
            if ("photos".equals(photoType)) {
                Intent intent = new Intent();
                intent.putExtra("photoPath", photoPath);
                setResult(EDIT_PHOTOS, intent);
            } else if ("camera".equals(photoType)) {
                Intent intent = new Intent();
                intent.putExtra("photoPath", photoPath);
                setResult(EDIT_PHOTOS, intent);
            }
            // The cropped bitmap is released once it has been written to disk.
            cropBitmap.recycle();
        }
        finish();
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.left_rotate) {
            // Rotation does nothing when no image was loaded.
            if (null != bitmap) {
                cropImageView.rotateImage(-90);
            }

        } else if (viewId == R.id.right_rotate) {
            if (null != bitmap) {
                cropImageView.rotateImage(90);
            }

        } else if (viewId == R.id.iv_back) {
            finish();

        } else if (viewId == R.id.tv_confirm) {
            cropPhoto();

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image);
        MyLogger.d("BaseActivity", "This is ---->" + getClass().getSimpleName());
        iv_back = findViewById(R.id.iv_back);
        tv_confirm = findViewById(R.id.tv_confirm);
        cropImageView = findViewById(R.id.CropImageView);
        leftRotate = findViewById(R.id.left_rotate);
        rightRotate = findViewById(R.id.right_rotate);
        leftRotate.setOnClickListener(this);
        rightRotate.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        Intent intent = getIntent();
        String path = intent.getStringExtra("photoPath");
        photoType = intent.getStringExtra("photoType");
        if (!TextUtils.isEmpty(path)) {
            // Decodes the file scaled to the display's width and height before giving it to the
            // crop view.
            bitmap = ImageUtils.zoomImage(path, getWindowManager().getDefaultDisplay().getWidth(),
                    getWindowManager().getDefaultDisplay().getHeight());
            try {
                if (null != bitmap) {
                    cropImageView.setImageBitmap(bitmap);
                }
            } catch (OutOfMemoryError error) {
            }

        }
    }
}
