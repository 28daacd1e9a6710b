// Stand-in for Android-Image-Cropper's crop view (com.theartofdev.edmodo.cropper.CropImageView, not served by a
// registry here), from the app's calls: shows the bitmap; rotateImage turns it; the crop is the whole turned image
// (scaled to the size asked for, when one is); the crop-window settings are kept but draw nothing.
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

    /** Loads the image at uri (a local file here) at once, as setImageBitmap does. */
    public void setImageUriAsync(android.net.Uri uri) {
        setImageBitmap(android.graphics.BitmapFactory.decodeFile(uri.getPath()));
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
    /** Shape of the crop window. */
    public enum CropShape {
        RECTANGLE,
        OVAL
    }

    /** When the crop window's guidelines show. */
    public enum Guidelines {
        OFF,
        ON_TOUCH,
        ON
    }

    /** How the image is placed in the view. */
    public enum ScaleType {
        FIT_CENTER,
        CENTER,
        CENTER_CROP,
        CENTER_INSIDE
    }

    private int aspectRatioX = 1;
    private int aspectRatioY = 1;
    private boolean fixAspectRatio;
    private int maxCropResultWidth = Integer.MAX_VALUE;
    private int maxCropResultHeight = Integer.MAX_VALUE;
    private int minCropResultWidth;
    private int minCropResultHeight;
    private CropShape cropShape = CropShape.RECTANGLE;
    private float snapRadius;
    private boolean flippedHorizontally;
    private boolean flippedVertically;
    private Guidelines guidelines = Guidelines.ON_TOUCH;
    private boolean autoZoomEnabled = true;
    private int maxZoom = 4;
    private boolean multiTouchEnabled;

    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
    }

    public void setFixedAspectRatio(boolean fixAspectRatio) {
        this.fixAspectRatio = fixAspectRatio;
    }

    public void setMaxCropResultSize(int maxCropResultWidth, int maxCropResultHeight) {
        this.maxCropResultWidth = maxCropResultWidth;
        this.maxCropResultHeight = maxCropResultHeight;
    }

    public void setMinCropResultSize(int minCropResultWidth, int minCropResultHeight) {
        this.minCropResultWidth = minCropResultWidth;
        this.minCropResultHeight = minCropResultHeight;
    }

    public void setCropShape(CropShape cropShape) {
        this.cropShape = cropShape;
    }

    public void setSnapRadius(float snapRadius) {
        this.snapRadius = snapRadius;
    }

    public void setFlippedHorizontally(boolean flippedHorizontally) {
        this.flippedHorizontally = flippedHorizontally;
    }

    public void setFlippedVertically(boolean flippedVertically) {
        this.flippedVertically = flippedVertically;
    }

    public void setGuidelines(Guidelines guidelines) {
        this.guidelines = guidelines;
    }

    public void setScaleType(ScaleType scaleType) {
        setScaleType(scaleType == null ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.valueOf(scaleType.name()));
    }

    public void setAutoZoomEnabled(boolean autoZoomEnabled) {
        this.autoZoomEnabled = autoZoomEnabled;
    }

    public void setMaxZoom(int maxZoom) {
        this.maxZoom = maxZoom;
    }

    public void setMultiTouchEnabled(boolean multiTouchEnabled) {
        this.multiTouchEnabled = multiTouchEnabled;
    }

    /** The crop (the whole turned image) scaled to reqWidth x reqHeight. */
    public Bitmap getCroppedImage(int reqWidth, int reqHeight) {
        Bitmap cropped = getCroppedImage();
        if (cropped == null || reqWidth <= 0 || reqHeight <= 0) {
            return cropped;
        }
        return Bitmap.createScaledBitmap(cropped, reqWidth, reqHeight, true);
    }
}
