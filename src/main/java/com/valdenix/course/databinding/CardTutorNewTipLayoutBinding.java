/*
 * Binds the tip card layout, whose RelativeLayout root is exposed both as getRoot() and as
 * llParent, and one text view found by id. inflate builds the tree, optionally adds it to parent,
 * and passes it to bind; bind can also wrap a tree inflated elsewhere and throws if tv_tip is
 * absent.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class CardTutorNewTipLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout llParent;

  @NonNull
  public final GTUITextView tvTip;

  private CardTutorNewTipLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout llParent, @NonNull GTUITextView tvTip) {
    this.rootView = rootView;
    this.llParent = llParent;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardTutorNewTipLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardTutorNewTipLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_tutor_new_tip_layout, parent, false);
    // parent must be non-null here; the inflate call above only used it for layout params and did
    // not attach the view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardTutorNewTipLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // llParent is the root itself rather than a child lookup, so it needs no null check; a root
      // that is not a RelativeLayout throws ClassCastException here before any lookup runs.
      RelativeLayout llParent = (RelativeLayout) rootView;

      id = R.id.tv_tip;
      GTUITextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // llParent and the root argument are the same object, cast twice.
      return new CardTutorNewTipLayoutBinding((RelativeLayout) rootView, llParent, tvTip);
    }
    // Reached only through the single break above, so id is always tv_tip at this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
