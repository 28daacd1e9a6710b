// Stand-in for Android-Image-Cropper's crop settings (com.theartofdev.edmodo.cropper.CropImageOptions, not served by a
// registry here), from the app's calls: the settings travel to the crop screen as a Parcelable extra.
package com.theartofdev.edmodo.cropper;

import android.os.Parcel;
import android.os.Parcelable;

public class CropImageOptions implements Parcelable {

    /** Degrees the image is turned when the crop screen opens. */
    public int initialRotation;

    /** Size of the crop result asked for (0: the crop's own size). */
    public int outputRequestWidth;
    public int outputRequestHeight;

    /** Shape of the crop window, kept only when fixAspectRatio. */
    public int aspectRatioX = 1;
    public int aspectRatioY = 1;
    public boolean fixAspectRatio;

    /**
     * These limits start at Integer.MAX_VALUE here, and the minimums and snapRadius at 0, while
     * the library's constructor sets 99999, 40 and 3 dp.
     */
    public int maxCropResultWidth = Integer.MAX_VALUE;
    public int maxCropResultHeight = Integer.MAX_VALUE;
    public int minCropResultWidth;
    public int minCropResultHeight;

    public CropImageView.CropShape cropShape = CropImageView.CropShape.RECTANGLE;
    public float snapRadius;
    public boolean flipHorizontally;
    public boolean flipVertically;
    public CropImageView.Guidelines guidelines = CropImageView.Guidelines.ON_TOUCH;
    public CropImageView.ScaleType scaleType = CropImageView.ScaleType.FIT_CENTER;
    public boolean autoZoomEnabled = true;
    public int maxZoom = 4;
    public boolean multiTouchEnabled;

    public CropImageOptions() {
    }

    protected CropImageOptions(Parcel in) {
        initialRotation = in.readInt();
        outputRequestWidth = in.readInt();
        outputRequestHeight = in.readInt();
        aspectRatioX = in.readInt();
        aspectRatioY = in.readInt();
        fixAspectRatio = in.readInt() != 0;
        maxCropResultWidth = in.readInt();
        maxCropResultHeight = in.readInt();
        minCropResultWidth = in.readInt();
        minCropResultHeight = in.readInt();
        cropShape = CropImageView.CropShape.values()[in.readInt()];
        snapRadius = in.readFloat();
        flipHorizontally = in.readInt() != 0;
        flipVertically = in.readInt() != 0;
        guidelines = CropImageView.Guidelines.values()[in.readInt()];
        scaleType = CropImageView.ScaleType.values()[in.readInt()];
        autoZoomEnabled = in.readInt() != 0;
        maxZoom = in.readInt();
        multiTouchEnabled = in.readInt() != 0;
    }

    /**
     * Only these fields are written, in this order; the library's class parcels many more, so
     * neither class can read the other's parcels.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(initialRotation);
        dest.writeInt(outputRequestWidth);
        dest.writeInt(outputRequestHeight);
        dest.writeInt(aspectRatioX);
        dest.writeInt(aspectRatioY);
        dest.writeInt(fixAspectRatio ? 1 : 0);
        dest.writeInt(maxCropResultWidth);
        dest.writeInt(maxCropResultHeight);
        dest.writeInt(minCropResultWidth);
        dest.writeInt(minCropResultHeight);
        dest.writeInt(cropShape.ordinal());
        dest.writeFloat(snapRadius);
        dest.writeInt(flipHorizontally ? 1 : 0);
        dest.writeInt(flipVertically ? 1 : 0);
        dest.writeInt(guidelines.ordinal());
        dest.writeInt(scaleType.ordinal());
        dest.writeInt(autoZoomEnabled ? 1 : 0);
        dest.writeInt(maxZoom);
        dest.writeInt(multiTouchEnabled ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CropImageOptions> CREATOR = new Creator<CropImageOptions>() {
        @Override
        public CropImageOptions createFromParcel(Parcel in) {
            return new CropImageOptions(in);
        }

        @Override
        public CropImageOptions[] newArray(int size) {
            return new CropImageOptions[size];
        }
    };
}
