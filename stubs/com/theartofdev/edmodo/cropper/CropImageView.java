// Stand-in for Android-Image-Cropper's crop view (com.theartofdev.edmodo.cropper.CropImageView, not served by a
// registry here), from the app's calls: shows the bitmap; rotateImage turns it; the crop is the whole turned image.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CropImageView extends ImageView {

    private Bitmap bitmap;
    private int degrees;

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        degrees = 0;
        super.setImageBitmap(bm);
    }

    public void rotateImage(int degrees) {
        this.degrees = (this.degrees + degrees) % 360;
        setRotation(this.degrees);
    }

    public Bitmap getCroppedImage() {
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
