/*
 * Groups a list of navigation entries with a subject and a grade set. It is parsed by Gson and
 * passed between components as a Parcelable.
 */
package com.callaria.superclass.coursesectionlist.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NavigationBean implements Parcelable {
    @SerializedName("navigationInfoList")
    public List<NavigationData> navigationInfoList;

    @SerializedName("subject")
    public String subject;
    @SerializedName("gradeSet")
    public List<Integer> gradeSet;

    protected NavigationBean(Parcel in) {
        // Uses NavigationData.CREATOR to rebuild each entry. This read order, list then subject,
        // must mirror writeToParcel.
        navigationInfoList = in.createTypedArrayList(NavigationData.CREATOR);
        subject = in.readString();
    }

    public static final Creator<NavigationBean> CREATOR = new Creator<NavigationBean>() {
        @Override
        public NavigationBean createFromParcel(Parcel in) {
            return new NavigationBean(in);
        }

        @Override
        public NavigationBean[] newArray(int size) {
            return new NavigationBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes each NavigationData through its own writeToParcel.
        dest.writeTypedList(navigationInfoList);
        dest.writeString(subject);
    }
}
