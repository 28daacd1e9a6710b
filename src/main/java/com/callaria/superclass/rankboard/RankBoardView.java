/*
 * The concrete rank board, with a self tab and a class tab. It supplies BaseRankBoardView with its
 * two fragments and skin-based tab styling. Instances come only from Builder, which requires
 * non-empty room and sub-room numbers. initView styles the container and the center tabs, and the
 * two click handlers swap which tab gets the selected background and checked text color. Each
 * styling step is skipped when any view it touches is null.
 */
package com.callaria.superclass.rankboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.callaria.superclass.live.R;

/**
 * 排行榜直播内容 used on {@link RankBoardManager#loadRankBoard(Context, String,
 * String)}
 */
public final class RankBoardView extends BaseRankBoardView {

  private static final int COLOR_LOADING_VIEW = Color.parseColor("#49BCFF");
  /**
   * These are color resource ids, not color values; mSkinAdapter.getColor resolves them.
   */
  private static final int COLOR_TAB_CHECKED = R.color.color_selected_board_tab_text;
  private static final int COLOR_TAB_UNCHECKED = R.color.color_board_tab_text;

  @Override
  @NonNull
  public BaseClassRankBoardFragment getClassRankFragment() {
    // Returns a new fragment on every call.
    return new ClassRankBoardFragment();
  }

  @Override
  protected String getComponentName() {
    return "排行榜";
  }

  @Override
  @NonNull
  public BaseSelfRankBoardFragment getSelfRankFragment() {
    return new SelfRankBoardFragment();
  }

  @SuppressLint("NewApi")
  @Override
  protected void initView() {
    // Base set-up runs first. The styling below runs only when all seven views it touches are
    // non-null; otherwise nothing is restyled.
    super.initView();
    if (mRelativeLayoutRankContainer != null && mLinearLayoutTab != null &&
            mViewCenterSelfRankTab != null && mViewCenterClassRankTab != null &&
            mViewBottomSelfRankTab != null && mViewBottomClassRankTab != null &&
            mTextViewLoading != null) {

      mRelativeLayoutRankContainer.setBackground(
              mSkinAdapter.getDrawable(mContext, R.drawable.bg_board));
      mLinearLayoutTab
              .setBackground(mSkinAdapter.getDrawable(mContext, R.drawable.bg_board_title));

      // Both center tabs start with the selected background, and the bottom tab views are hidden.
      // The first tab click sets one center tab back to the unselected background.
      mViewCenterSelfRankTab.setVisibility(View.VISIBLE);
      mViewCenterSelfRankTab.setBackground(
              mSkinAdapter.getDrawable(mContext, R.drawable.bg_selected_board_tab));

      mViewCenterClassRankTab.setVisibility(View.VISIBLE);
      mViewCenterClassRankTab.setBackground(
              mSkinAdapter.getDrawable(mContext, R.drawable.bg_selected_board_tab));

      mViewBottomSelfRankTab.setVisibility(View.GONE);
      mViewBottomClassRankTab.setVisibility(View.GONE);
    }
  }

  @SuppressLint("NewApi")
  @Override
  public void onClassRankClick() {
    // The class tab gets the selected background and checked color, and the self tab gets the
    // plain ones. onSelfRankClick does the mirror image.
    if (mViewCenterSelfRankTab != null && mViewCenterClassRankTab != null &&
        mTextViewSelfRank != null && mTextViewClassRank != null) {
      mViewCenterSelfRankTab.setBackground(
              mSkinAdapter.getDrawable(mContext, R.drawable.bg_board_tab));
      mViewCenterClassRankTab.setBackground(
              mSkinAdapter.getDrawable(mContext, R.drawable.bg_selected_board_tab));
      mTextViewSelfRank
          .setTextColor(mSkinAdapter.getColor(mContext, COLOR_TAB_UNCHECKED));
      mTextViewClassRank
          .setTextColor(mSkinAdapter.getColor(mContext, COLOR_TAB_CHECKED));
    }
  }

  @SuppressLint("NewApi")
  @Override
  public void onSelfRankClick() {
    if (mViewCenterSelfRankTab != null && mViewCenterClassRankTab != null &&
            mTextViewSelfRank != null && mTextViewClassRank != null) {
      mViewCenterSelfRankTab.setBackground(
              mSkinAdapter.getDrawable(mContext, R.drawable.bg_selected_board_tab));
      mViewCenterClassRankTab
              .setBackground(mSkinAdapter.getDrawable(mContext, R.drawable.bg_board_tab));
      mTextViewSelfRank.setTextColor(mSkinAdapter.getColor(mContext, COLOR_TAB_CHECKED));
      mTextViewClassRank.setTextColor(mSkinAdapter.getColor(mContext, COLOR_TAB_UNCHECKED));
    }
  }

  /**
   * Private, so build, with its checks, is the only way to create an instance.
   */
  private RankBoardView(@NonNull Builder builder) {
    super(Builder.getContext(builder), Builder.getRoomNumber(builder),
        Builder.getSubRoomNumber(builder));
  }

  public static final class Builder {

    private String mRoomNumber;
    @NonNull
    private Context mContext;
    private String mSubRoomNumber;

    public Builder(@NonNull Context context) {
      mContext = context;
    }

    /**
     * Package-level static accessors through which the private constructor reads the Builder's
     * values.
     */
    static Context getContext(Builder builder) {
      return builder.mContext;
    }

    static String getRoomNumber(Builder builder) {
      return builder.mRoomNumber;
    }

    static String getSubRoomNumber(Builder builder) {
      return builder.mSubRoomNumber;
    }

    @NonNull
    public RankBoardView build() {
      // A null or empty room or sub-room number makes throw null raise a NullPointerException. For
      // example, setRoomNumber("101") with no sub-room number fails here.
      if (TextUtils.isEmpty(mRoomNumber) || TextUtils.isEmpty(mSubRoomNumber)) {
        throw null;
      }
      return new RankBoardView(this);
    }

    @NonNull
    public Builder setRoomNumber(String roomNumber) {
      mRoomNumber = roomNumber;
      return this;
    }

    @NonNull
    public Builder setSubRoomNumber(String subRoomNumber) {
      mSubRoomNumber = subRoomNumber;
      return this;
    }
  }
}
