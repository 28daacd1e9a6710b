/*
 * Binds a layout that is inflated straight into a required parent, so the parent itself serves as
 * the binding's root. inflate adds the layout's views to the parent and then hands the parent to
 * bind. bind finds five children by id and throws a NullPointerException naming the first one
 * missing. There is no parent-less inflate here and no cast of the root.
 */
package com.callaria.superclass.study.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.study.R;

public final class ItemHistoryLearningBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever parent was passed in, not a fixed layout
   * root.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout llHistoryLearningContainer;

  /**
   * Held as a plain View, so using it as anything more specific needs a cast.
   */
  @NonNull
  public final View spaceDate;

  @NonNull
  public final AppCompatTextView tvDateDesc;

  @NonNull
  public final AppCompatTextView tvRankInfo;

  @NonNull
  public final AppCompatTextView tvWeekDesc;

  private ItemHistoryLearningBinding(@NonNull View rootView,
      @NonNull LinearLayout llHistoryLearningContainer, @NonNull View spaceDate,
      @NonNull AppCompatTextView tvDateDesc, @NonNull AppCompatTextView tvRankInfo,
      @NonNull AppCompatTextView tvWeekDesc) {
    this.rootView = rootView;
    this.llHistoryLearningContainer = llHistoryLearningContainer;
    this.spaceDate = spaceDate;
    this.tvDateDesc = tvDateDesc;
    this.tvRankInfo = tvRankInfo;
    this.tvWeekDesc = tvWeekDesc;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoryLearningBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message parent, since the layout cannot be bound without
    // one.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, inflate attaches the inflated views to parent at
    // once, which is why bind receives parent rather than the return value.
    inflater.inflate(R.layout.item_history_learning, parent);
    return bind(parent);
  }

  @NonNull
  public static ItemHistoryLearningBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so that a missing view can be reported by name.
    int id;
    // A break leaves id on the failed lookup; finishing the block means all five views exist under
    // the root.
    missingId: {
      id = R.id.ll_history_learning_container;
      LinearLayout llHistoryLearningContainer = ViewBindings.findChildViewById(rootView, id);
      if (llHistoryLearningContainer == null) {
        break missingId;
      }

      id = R.id.space_date;
      View spaceDate = ViewBindings.findChildViewById(rootView, id);
      if (spaceDate == null) {
        break missingId;
      }

      id = R.id.tv_date_desc;
      AppCompatTextView tvDateDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDateDesc == null) {
        break missingId;
      }

      id = R.id.tv_rank_info;
      AppCompatTextView tvRankInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvRankInfo == null) {
        break missingId;
      }

      id = R.id.tv_week_desc;
      AppCompatTextView tvWeekDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvWeekDesc == null) {
        break missingId;
      }

      return new ItemHistoryLearningBinding(rootView, llHistoryLearningContainer, spaceDate, tvDateDesc, tvRankInfo, tvWeekDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
