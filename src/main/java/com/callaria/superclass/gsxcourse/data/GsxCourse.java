/*
 * Two Parcelable containers for a purchased-course response. The outer type holds a list of course
 * entries, and each entry carries seven string fields that Gson fills by their serialized names.
 * Both types write and read their fields in the same fixed order, which lets them cross Parcel
 * boundaries through their CREATOR objects.
 */
package com.callaria.superclass.gsxcourse.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GsxCourse implements Parcelable {

    /**
     * Has no SerializedName, so Gson matches the JSON key "clazzs" by field name; the field stays
     * null if that key is absent.
     */
    private List<GsxCourseData> clazzs;

    protected GsxCourse(Parcel in) {
        // Returns null when writeTypedList was given a null list, so clazzs keeps the same null
        // state after unparcelling.
        clazzs = in.createTypedArrayList(GsxCourseData.CREATOR);
    }

    public static final Creator<GsxCourse> CREATOR = new Creator<GsxCourse>() {
        @Override
        public GsxCourse createFromParcel(Parcel in) {
            return new GsxCourse(in);
        }

        @Override
        public GsxCourse[] newArray(int size) {
            return new GsxCourse[size];
        }
    };

    public List<GsxCourseData> getClazzs() {
        return clazzs;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(clazzs);
    }

    public static class GsxCourseData implements Parcelable {

        @SerializedName("category")
        public String category;
        @SerializedName("deadline")
        public String deadline;
        @SerializedName("name")
        public String name;
        @SerializedName("number")
        public String number;
        @SerializedName("subClazzNumber")
        public String subClazzNumber;
        @SerializedName("subject")
        public String subject;
        @SerializedName("subjectId")
        public String subjectId;

        /**
         * Reads must follow the exact order of writeToParcel; if two lines are swapped, every
         * later value lands in the wrong field.
         */
        protected GsxCourseData(Parcel in) {
            category = in.readString();
            deadline = in.readString();
            name = in.readString();
            number = in.readString();
            subClazzNumber = in.readString();
            subject = in.readString();
            subjectId = in.readString();
        }

        public static final Creator<GsxCourseData> CREATOR = new Creator<GsxCourseData>() {
            @Override
            public GsxCourseData createFromParcel(Parcel in) {
                return new GsxCourseData(in);
            }

            @Override
            public GsxCourseData[] newArray(int size) {
                return new GsxCourseData[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Nulls are allowed here, and readString gives them back as null.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(category);
            dest.writeString(deadline);
            dest.writeString(name);
            dest.writeString(number);
            dest.writeString(subClazzNumber);
            dest.writeString(subject);
            dest.writeString(subjectId);
        }
    }

}
