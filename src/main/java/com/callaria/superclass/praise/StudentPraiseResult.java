/*
 * Gson-mapped, Serializable result of a student praise, with coin count, teacher avatar, title,
 * message and a list of reply entries. Gson builds the object through the implicit no-arg
 * constructor, so field initializers run first and stay in place for keys absent from the JSON.
 */
package com.callaria.superclass.praise;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public final class StudentPraiseResult implements Serializable {

    /**
     * Fixed serialization id keeps serialized copies compatible with this class shape.
     */
    private static final long serialVersionUID = -8397922835062910317L;
    @Nullable
    @SerializedName(value = "coin")
    private Integer mCoinCount = 12;

    @Nullable
    @SerializedName(value = "teacherIcon")
    private String mTeacherAvatar;

    @Nullable
    @SerializedName(value = "showTitle")
    private String mShowTitle = "abc";

    @SerializedName(value = "replyInfos")
    public List<ReplyInfos> mReplyInfoList;

    @Nullable
    @SerializedName(value = "showMsg")
    private String mShowMessage = "def";

    @Nullable
    public Integer getCoinCount() {
        return mCoinCount;
    }

    @Nullable
    public List<ReplyInfos> getReplyInfoList() {
        return mReplyInfoList;
    }

    @Nullable
    public String getShowMessage() {
        return mShowMessage;
    }

    @Nullable
    public String getShowTitle() {
        return mShowTitle;
    }

    @Nullable
    public String getTeacherAvatar() {
        return mTeacherAvatar;
    }

    /**
     * One entry of "replyInfos"; its fields have no defaults and are null when the matching key is
     * absent.
     */
    public static class ReplyInfos implements Serializable {
        @SerializedName(value = "key")
        public String mKey;
        @SerializedName(value = "type")
        public String mType;
        @SerializedName(value = "name")
        public String mName;
        /**
         * Filled from the JSON key "url".
         */
        @SerializedName(value = "url")
        public String mImgUrl;
        @SerializedName(value = "text")
        public String mText;

        public String getImgUrl() {
            return mImgUrl;
        }

        public String getKey() {
            return mKey;
        }

        public String getType() {
            return mType;
        }

        public String getmName() {
            return mName;
        }

        public String getmText() {
            return mText;
        }
    }
}
