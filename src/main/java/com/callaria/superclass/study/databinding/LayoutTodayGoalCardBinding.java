/*
 * Binds the today-goal card layout to typed references for its root ConstraintLayout, an
 * ImageView, three TextViews and a plain View. Both inflate overloads inflate the layout and then
 * hand the view to bind, which also accepts a view inflated elsewhere. bind looks the five
 * children up in a fixed order and throws on the first one it cannot find, so every field of a
 * returned binding is non-null.
 */
package com.callaria.superclass.study.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.study.R;

public final class LayoutTodayGoalCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cardStatus;

  @NonNull
  public final TextView cardTitle;

  @NonNull
  public final View goalTag;

  @NonNull
  public final TextView mainTitle;

  @NonNull
  public final TextView subTitle;

  private LayoutTodayGoalCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cardStatus, @NonNull TextView cardTitle, @NonNull View goalTag,
      @NonNull TextView mainTitle, @NonNull TextView subTitle) {
    this.rootView = rootView;
    this.cardStatus = cardStatus;
    this.cardTitle = cardTitle;
    this.goalTag = goalTag;
    this.mainTitle = mainTitle;
    this.subTitle = subTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTodayGoalCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left unattached and has no parent-specific layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTodayGoalCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build layout params while attachToRoot is false; attaching is a
    // separate step below.
    View root = inflater.inflate(R.layout.layout_today_goal_card, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTodayGoalCardBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it identifies the missing child.
    int id;
    missingId: {
      id = R.id.card_status;
      ImageView cardStatus = ViewBindings.findChildViewById(rootView, id);
      if (cardStatus == null) {
        break missingId;
      }

      id = R.id.card_title;
      TextView cardTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      id = R.id.goal_tag;
      // Typed as View, so any view class found under this id is accepted without a cast failure.
      View goalTag = ViewBindings.findChildViewById(rootView, id);
      if (goalTag == null) {
        break missingId;
      }

      id = R.id.main_title;
      TextView mainTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainTitle == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a ConstraintLayout.
      return new LayoutTodayGoalCardBinding((ConstraintLayout) rootView, cardStatus, cardTitle,
          goalTag, mainTitle, subTitle);
    }
    // If card_status and card_title are both missing, the message names card_status, because it is
    // checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
