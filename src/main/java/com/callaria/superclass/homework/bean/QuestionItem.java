/*
 * Groups the comments and submitted items of one question with their timestamp strings and a
 * version. Gson fills it from JSON, and Android's Parcel mechanism copies it. The Parcel
 * constructor reads the comment list, comment timestamp, submit list, submit timestamp and version
 * in the same order writeToParcel writes them. Version is always written as an int via getVersion,
 * so a null version comes back as 0.
 */
package com.callaria.superclass.homework.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class QuestionItem implements Parcelable {

    /**
     * Lets code build an empty item and fill it through setters; every field starts null and
     * getVersion then reports 0.
     */
    public QuestionItem() {}

    protected QuestionItem(Parcel in) {
        // createTypedArrayList rebuilds each element through Comment.CREATOR; a list that
        // writeTypedList wrote as null comes back as null rather than empty.
        mCommentList = in.createTypedArrayList(Comment.CREATOR);
        mCommentTimeStamp = in.readString();
        mSubmitItemList = in.createTypedArrayList(SubmitItem.CREATOR);
        mSubmitTimeStamp = in.readString();
        mVersion = in.readInt();
    }

    public static final Creator<QuestionItem> CREATOR = new Creator<QuestionItem>() {
        @Override
        public QuestionItem createFromParcel(Parcel in) {
            return new QuestionItem(in);
        }

        @Override
        public QuestionItem[] newArray(int size) {
            return new QuestionItem[size];
        }
    };


    @Nullable
    @SerializedName("commentItems")
    private List<Comment> mCommentList;

    @Nullable
    @SerializedName("commentTimeStamp")
    private String mCommentTimeStamp;

    @Nullable
    @SerializedName("submitItem")
    private List<SubmitItem> mSubmitItemList;

    @Nullable
    @SerializedName("submitTimeStamp")
    private String mSubmitTimeStamp;

    @Nullable
    @SerializedName("version")
    private Integer mVersion;

    @Nullable
    public List<Comment> getCommentItemList() {
        return mCommentList;
    }

    @Nullable
    public String getCommentTimeStamp() {
        return mCommentTimeStamp;
    }

    @Nullable
    public List<SubmitItem> getSubmitItemList() {
        return mSubmitItemList;
    }

    @Nullable
    public String getSubmitTimeStamp() {
        return mSubmitTimeStamp;
    }

    @NonNull
    public Integer getVersion() {
        return mVersion == null ? 0 : mVersion;
    }

    public void setCommentItemList(@Nullable List<Comment> itemList) {
        mCommentList = itemList;
    }

    public void setCommentTimeStamp(@Nullable String timeStamp) {
        mCommentTimeStamp = timeStamp;
    }

    public void setSubmitItemList(@Nullable List<SubmitItem> itemList) {
        mSubmitItemList = itemList;
    }

    public void setSubmitTimeStamp(@Nullable String timeStamp) {
        mSubmitTimeStamp = timeStamp;
    }

    public void setVersion(@Nullable Integer version) {
        mVersion = version;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each element is written with its own writeToParcel, so Comment and SubmitItem must keep
        // CREATORs that read back exactly what they write.
        dest.writeTypedList(mCommentList);
        dest.writeString(mCommentTimeStamp);
        dest.writeTypedList(mSubmitItemList);
        dest.writeString(mSubmitTimeStamp);
        dest.writeInt(getVersion());
    }
}
