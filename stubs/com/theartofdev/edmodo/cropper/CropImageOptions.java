// Stand-in for Android-Image-Cropper's crop settings (com.theartofdev.edmodo.cropper.CropImageOptions, not served by a
// registry here), from the app's calls: the settings travel to the crop screen as a Parcelable extra.
package com.theartofdev.edmodo.cropper;

import android.os.Parcel;
import android.os.Parcelable;

public class CropImageOptions implements Parcelable {

    /** Degrees the image is turned when the crop screen opens. */
    public int initialRotation;

    public CropImageOptions() {
    }

    protected CropImageOptions(Parcel in) {
        initialRotation = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(initialRotation);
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
