/*
 * Inflates one rank row layout and fills it from either a SelfRank or a ClassRank entry. The
 * constructor inflates the layout with no parent and looks up each child view. Any view the layout
 * lacks stays null, and every update helper then skips it. The caller attaches getLayoutView to a
 * container and can call updateViews again for new data. Both updateViews overloads share the
 * rank, avatar, name and coin helpers; only the student overload loads the title and MVP images
 * from URLs.
 */
package com.callaria.superclass.rankboard;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.callaria.superclass.base.utils.DisplayUtils;
import com.callaria.superclass.live.R;
import com.callaria.superclass.liveutils.StringHelper;

public final class PKRankSelfView {

  @Nullable
  private View mLayoutView;
  @NonNull
  private boolean mUseChinese;
  @Nullable
  private ImageView mImageViewAvatar;
  @Nullable
  private ImageView mImageViewCoin;
  @Nullable
  private ImageView mImageViewMVP;
  /**
   * Holds an ImageView; updateSerialCount loads the title icon URL into it.
   */
  @Nullable
  private ImageView mTextViewSerialCount;
  @Nullable
  private TextView mTextViewCoinCount;
  @Nullable
  private TextView mTextViewName;
  @Nullable
  private TextView mTextViewRank;
  /**
   * Gates updateSerialCount. When this is false, the view keeps the GONE state the constructor
   * set.
   */
  private boolean mShowSerialCount;

  public PKRankSelfView(@NonNull Context context, @LayoutRes int viewLayoutId,
      boolean showSerialCount, int textViewNameTopMargin, boolean useChinese, boolean showCoin) {
    // With a null root, the root element's layout attributes are not applied until the caller adds
    // the view to a parent.
    mLayoutView = LayoutInflater.from(context).inflate(viewLayoutId, null, false);
    mTextViewRank = findViewById(R.id.text_view_rank);
    mImageViewAvatar = findViewById(R.id.image_view_avatar);
    mImageViewMVP = findViewById(R.id.image_view_mvp);
    mTextViewName = findViewById(R.id.text_view_name);
    mTextViewSerialCount = findViewById(R.id.text_view_serial_count);
    mImageViewCoin = findViewById(R.id.image_view_coin);
    mTextViewCoinCount = findViewById(R.id.text_view_coin_count);

    // The top margin is given in dp and converted to pixels. The cast requires the name view's
    // layout params to be MarginLayoutParams, or it throws ClassCastException.
    if (mTextViewName != null) {
      ((ViewGroup.MarginLayoutParams) mTextViewName.getLayoutParams()).topMargin = DisplayUtils
          .dpToPx(
          context, textViewNameTopMargin);
    }
    if (mTextViewSerialCount != null) {
      mTextViewSerialCount.setVisibility(showSerialCount ? View.VISIBLE : View.GONE);
    }
    mShowSerialCount = showSerialCount;
    mUseChinese = useChinese;
  }

  /**
   * Returns null when there is no inflated layout or the id is absent. This is why every view
   * field is nullable.
   */
  @Nullable
  private <T extends View> T findViewById(@IdRes int id) {
    return mLayoutView != null ? mLayoutView.<T>findViewById(id) : null;
  }

  private void updateAvatar(@Nullable String avatarUrl) {
    if (mImageViewAvatar != null) {
      // A null URL sets the default avatar directly. Otherwise Glide circle-crops the image,
      // showing the default avatar while loading and on failure.
      if (avatarUrl == null) {
        mImageViewAvatar.setImageResource(R.drawable.ic_live_default_avatar);
      } else {
        Glide.with(mImageViewAvatar.getContext()).asBitmap().apply(
            RequestOptions.circleCropTransform().placeholder(R.drawable.ic_live_default_avatar)
                .error(R.drawable.ic_live_default_avatar)).load(avatarUrl).into(mImageViewAvatar);
      }
    }
  }

  /**
   * Takes Object so that both the Integer coins of SelfRank and the Float coins of ClassRank fit.
   * Null clears the text; any other type leaves it unchanged. Above 9999 a fixed string resource
   * is shown, so 12000 gives that resource and exactly 9999 is printed as is. An Integer of 25
   * prints "25", and a Float of 25.5 is formatted by StringHelper.dealPkCoinToString.
   */
  private void updateCoinCount(@Nullable Object coinCountObject) {
    if (mTextViewCoinCount != null) {
      if (coinCountObject == null) {
        mTextViewCoinCount.setText("");
      } else {
        if (coinCountObject instanceof Integer || coinCountObject instanceof Float) {
          boolean mMoreThan9999 = false;
          boolean shouldUseFloat = false;
          if (coinCountObject instanceof Integer) {
            mMoreThan9999 = (Integer) coinCountObject > 9999;
          } else {
            mMoreThan9999 = (Float) coinCountObject > 9999;
            shouldUseFloat = true;
          }
          if (mMoreThan9999) {
            mTextViewCoinCount.setText(R.string.live_more_than_9999_coin_count);
          } else {
            if (!shouldUseFloat) {
              mTextViewCoinCount.setText(String.valueOf(coinCountObject));
            } else {
              String text = StringHelper.dealPkCoinToString((Float) coinCountObject);
              mTextViewCoinCount.setText(text);
            }
          }
        }
      }
    }
  }

  private void updateName(@Nullable String name) {
    if (mTextViewName != null) {
      // A name of exactly four chars gets one ideographic space (U+3000) appended, so "ABCD"
      // becomes five chars. Null becomes empty, and other lengths are unchanged.
      if (name != null && name.length() == 4) {
        name = name + "\u3000";
      } else if (name == null) {
        name = "";
      }
      mTextViewName.setText(name);
    }
  }

  private void updateRank(@Nullable Integer rank) {
    if (mTextViewRank != null) {
      // A null index leaves the rank blank; 3 is shown as "3".
      mTextViewRank.setText(rank == null ? "" : String.valueOf(rank));
    }
  }

  private void updateSerialCount(String url, @Nullable Integer serialCount) {
    // Does nothing when the serial count was turned off in the constructor. Otherwise visibility
    // follows the URL: a null or empty URL hides the view, and anything else shows it and loads
    // the image.
    if (mShowSerialCount && mTextViewSerialCount != null) {
      if (TextUtils.isEmpty(url)) {
        mTextViewSerialCount.setVisibility(View.GONE);
      } else {
        mTextViewSerialCount.setVisibility(View.VISIBLE);
        Glide.with(mTextViewSerialCount.getContext()).load(url).into(mTextViewSerialCount);
      }
    }
  }

  @Nullable
  public View getLayoutView() {
    return mLayoutView;
  }

  /**
   * The student row fills rank, avatar, name, title icon and coins. The MVP image is touched only
   * when hasMvp is true. When hasMvp is false, the MVP view keeps whatever state an earlier call
   * or the layout gave it.
   */
  public void updateViews(@NonNull PKRankListResult.SelfRank selfRank, boolean hasMvp) {
    updateRank(selfRank.getIndex());
    updateAvatar(selfRank.getStudentAvatar());
    updateName(selfRank.getStudentName());
    updateSerialCount(selfRank.getTitleIconUrl(), selfRank.getSerialCount());

    updateCoinCount(selfRank.getCoinCount());
    if (hasMvp && mImageViewMVP != null) {
      String mvpIconUrl = selfRank.getMvpIconUrl();
      if (!TextUtils.isEmpty(mvpIconUrl)) {
        mImageViewMVP.setVisibility(View.VISIBLE);
        Glide.with(mImageViewMVP.getContext()).load(mvpIconUrl).into(mImageViewMVP);
      } else {
        mImageViewMVP.setVisibility(View.GONE);
      }
    }
  }

  /**
   * The class row has no title icon. MVP visibility follows hasMvp directly and loads no image, so
   * it shows what the layout's view already holds.
   */
  public void updateViews(@NonNull PKRankListResult.ClassRank classRank, boolean hasMvp) {
    updateRank(classRank.getIndex());
    updateAvatar(classRank.getAvatarUrl());
    updateName(classRank.getClassName());
    updateCoinCount(classRank.getCoinCount());
    if (mImageViewMVP != null) {
      mImageViewMVP.setVisibility(hasMvp ? View.VISIBLE : View.GONE);
    }
  }
}
