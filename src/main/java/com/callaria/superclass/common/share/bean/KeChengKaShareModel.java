/*
 * Parcelable share model that adds a course reference (number and type) to ShareModel.
 * writeToParcel lets the parent write first and then appends share_course, and the Parcel
 * constructor reads in the same order. Reads and writes must stay in step.
 */
package com.callaria.superclass.common.share.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class KeChengKaShareModel extends ShareModel implements Parcelable {

    public ShareCourse share_course;

    public static class ShareCourse implements Parcelable {
        public String course_number;
        public int course_type;

        /**
         * Reads the string, then the int, matching the order writeToParcel writes them.
         */
        protected ShareCourse(Parcel in) {
            course_number = in.readString();
            course_type = in.readInt();
        }

        public ShareCourse() {
        }

        public static final Creator<ShareCourse> CREATOR = new Creator<ShareCourse>() {
            @Override
            public ShareCourse createFromParcel(Parcel in) {
                return new ShareCourse(in);
            }

            @Override
            public ShareCourse[] newArray(int size) {
                return new ShareCourse[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(course_number);
            dest.writeInt(course_type);
        }
    }

    public KeChengKaShareModel() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent writes first, so ShareModel(Parcel) must consume exactly what it wrote;
        // otherwise share_course is read from the wrong position.
        super.writeToParcel(dest, flags);
        // writeParcelable writes the class name before the content; a null share_course is written
        // as a null marker and read back as null.
        dest.writeParcelable(this.share_course, 0);
    }

    public KeChengKaShareModel(Parcel in) {
        super(in);
        // The class loader is needed so the class name written into the parcel can be resolved.
        this.share_course = in.readParcelable(ShareCourse.class.getClassLoader());
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild instances.
     */
    public static final Creator<KeChengKaShareModel> CREATOR = new Creator<KeChengKaShareModel>() {
        @Override
        public KeChengKaShareModel createFromParcel(Parcel source) {
            return new KeChengKaShareModel(source);
        }

        @Override
        public KeChengKaShareModel[] newArray(int size) {
            return new KeChengKaShareModel[size];
        }
    };
}
