/*
 * Holds the teacher's overall comment on a homework: a nullable status, a list of Comment items
 * and a score, mapped from JSON by Gson and passed as a Parcelable. In the parcel, a flag byte
 * keeps a null status apart from a number. The score is written through getScore, so a null score
 * becomes 0 after a round trip.
 */
package com.callaria.superclass.homework.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class GeneralComment implements Parcelable {
    public static final Parcelable.Creator<GeneralComment> CREATOR = new Parcelable.Creator<GeneralComment>() {
        @Override
        public GeneralComment createFromParcel(Parcel in) {
            return new GeneralComment(in);
        }

        @Override
        public GeneralComment[] newArray(int size) {
            return new GeneralComment[size];
        }
    };
    @SerializedName(value = "status")
    @Nullable
    private Integer mStatus;
    @SerializedName(value = "commentItems")
    @Nullable
    private List<Comment> mCommentList;
    @SerializedName(value = "score")
    @Nullable
    private Integer mScore;

    /**
     * Follows the writeToParcel order: the flag byte and optional status, then the typed comment
     * list, then the score.
     */
    protected GeneralComment(Parcel in) {
        if (in.readByte() == 0) {
            mStatus = null;
        } else {
            mStatus = in.readInt();
        }
        mCommentList = in.createTypedArrayList(Comment.CREATOR);
        mScore = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Nullable
    public List<Comment> getCommentList() {
        return mCommentList;
    }

    public void setCommentList(@Nullable List<Comment> commentList) {
        this.mCommentList = commentList;
    }

    /**
     * A null score reads as 0, unlike getStatus, which passes null through.
     */
    @NonNull
    public Integer getScore() {
        return mScore == null ? 0 : mScore;
    }

    public void setScore(@Nullable Integer score) {
        this.mScore = score;
    }

    @Nullable
    public Integer getStatus() {
        return mStatus;
    }

    public void setStatus(@Nullable Integer status) {
        this.mStatus = status;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // For example, a null status writes only byte 0, while status 2 writes byte 1 and then int
        // 2.
        if (mStatus == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(mStatus);
        }
        dest.writeTypedList(mCommentList);
        dest.writeInt(getScore());
    }
}
