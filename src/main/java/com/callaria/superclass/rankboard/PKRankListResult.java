/*
 * Holds one PK ranking response as Gson maps it from JSON. It carries the caller's own class
 * entry, the list of class entries, a finished flag, the caller's own student entry and the list
 * of student entries. The nested ClassRank and SelfRank types describe one row each. Every getter
 * returns its field as stored, so any of them may give null, except hasFinishedPK, which turns a
 * missing flag into false.
 */
package com.callaria.superclass.rankboard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public final class PKRankListResult implements Serializable {

  /**
   * A fixed serialVersionUID lets instances written earlier still deserialize after compatible
   * edits. Changing it makes them fail with InvalidClassException.
   */
  private static final long serialVersionUID = -7031772777079820447L;

  /**
   * The "mySubClazzInfo" key is the caller's own class. It is kept apart from the class list,
   * though the same class can also appear in that list.
   */
  @SerializedName("mySubClazzInfo")
  @Nullable
  private ClassRank mClassRank;

  @SerializedName("subClazzRankInfos")
  @Nullable
  private List<ClassRank> mClassRankList;

  /**
   * Boxed so that a response without "finish" leaves it null instead of false. Read it through
   * hasFinishedPK.
   */
  @SerializedName("finish")
  @Nullable
  private Boolean mHasFinishedPK;

  @SerializedName("myInfo")
  @Nullable
  private SelfRank mSelfRank;

  @SerializedName("studentRankInfos")
  @Nullable
  private List<SelfRank> mStudentRankList;

  @Nullable
  public ClassRank getClassRank() {
    return mClassRank;
  }

  @Nullable
  public List<ClassRank> getClassRankList() {
    return mClassRankList;
  }

  @Nullable
  public SelfRank getSelfRank() {
    return mSelfRank;
  }

  /**
   * The getter name differs from the field. It returns the list mapped from "studentRankInfos".
   */
  @Nullable
  public List<SelfRank> getSelfRankList() {
    return mStudentRankList;
  }

  /**
   * A null flag counts as not finished: null gives false, Boolean.TRUE gives true. The return type
   * is boxed, but the value is never null.
   */
  @NonNull
  public Boolean hasFinishedPK() {
    return mHasFinishedPK != null && mHasFinishedPK;
  }

  public final static class ClassRank implements Serializable {

    private static final long serialVersionUID = 669642213127888096L;

    @SerializedName("accuracy")
    @Nullable
    private String mAccuracy;

    @SerializedName("avatarUrl")
    @Nullable
    private String mAvatarUrl;

    @SerializedName("subClazzName")
    @Nullable
    private String mClassName;

    /**
     * Coin is a Float here but an Integer in SelfRank. PKRankSelfView.updateCoinCount formats each
     * type on its own path, so changing either type changes how it is shown.
     */
    @SerializedName("coin")
    @Nullable
    private Float mCoinCount;

    @SerializedName("idx")
    @Nullable
    private Integer mIndex;

    @SerializedName("subRoomNumber")
    @Nullable
    private String mSubRoomNumber;

    @Nullable
    public String getAccuracy() {
      return mAccuracy;
    }

    @Nullable
    public String getAvatarUrl() {
      return mAvatarUrl;
    }

    @Nullable
    public String getClassName() {
      return mClassName;
    }

    @Nullable
    public Float getCoinCount() {
      return mCoinCount;
    }

    /**
     * The index is boxed and may be null; the rank adapters and PKRankSelfView show a missing one
     * without a rank.
     */
    @Nullable
    public Integer getIndex() {
      return mIndex;
    }

    @Nullable
    public String getSubRoomNumber() {
      return mSubRoomNumber;
    }
  }

  public final static class SelfRank implements Serializable {

    private static final long serialVersionUID = 6626448417869412907L;

    @SerializedName("accuracy")
    @Nullable
    private String mAccuracy;

    @SerializedName("avatarUrl")
    @Nullable
    private String mAvatarUrl;

    @SerializedName("coin")
    @Nullable
    private Integer mCoinCount;

    @SerializedName("idx")
    @Nullable
    private Integer mIndex;

    @SerializedName("mvpIconUrl")
    private String mMvpIconUrl;

    /**
     * The JSON key is "seriaCount" exactly as written. The annotation must keep that spelling, or
     * Gson leaves the field null.
     */
    @SerializedName("seriaCount")
    @Nullable
    private Integer mSerialCount;

    @SerializedName("studentName")
    @Nullable
    private String mStudentName;

    @SerializedName("title")
    private String mTitle;

    /**
     * This icon URL is what PKRankSelfView loads into its serial-count image view.
     */
    @SerializedName("titleUrl")
    private String mTitleIconUrl;

    /**
     * Gson fills this from the "userNumber" key.
     */
    @SerializedName("userNumber")
    @Nullable
    private String mUserId;

    @Nullable
    public String getAccuracy() {
      return mAccuracy;
    }

    @Nullable
    public Integer getCoinCount() {
      return mCoinCount;
    }

    /**
     * Same as ClassRank: a missing index is shown without a rank.
     */
    @Nullable
    public Integer getIndex() {
      return mIndex;
    }

    public String getMvpIconUrl() {
      return mMvpIconUrl;
    }

    @Nullable
    public Integer getSerialCount() {
      return mSerialCount;
    }

    /**
     * Returns the same "avatarUrl" value as ClassRank.getAvatarUrl, under a student-specific name.
     */
    @Nullable
    public String getStudentAvatar() {
      return mAvatarUrl;
    }

    @Nullable
    public String getStudentName() {
      return mStudentName;
    }

    public String getTitle() {
      return mTitle;
    }

    public String getTitleIconUrl() {
      return mTitleIconUrl;
    }

    @Nullable
    public String getUserId() {
      return mUserId;
    }
  }
}
