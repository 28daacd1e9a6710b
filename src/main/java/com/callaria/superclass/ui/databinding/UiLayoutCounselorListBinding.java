/*
 * Binds the ui_layout_counselor_list layout, which is inflated straight into a required parent.
 * The parent itself serves as the root and is typed only as View. inflate attaches the children
 * and then calls bind on the parent, which finds the card and tag RecyclerViews beneath it.
 */
package com.callaria.superclass.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.ui.R;

public final class UiLayoutCounselorListBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView uiRvCounselorCard;

  @NonNull
  public final RecyclerView uiRvCounselorTag;

  private UiLayoutCounselorListBinding(@NonNull View rootView,
      @NonNull RecyclerView uiRvCounselorCard, @NonNull RecyclerView uiRvCounselorTag) {
    this.rootView = rootView;
    this.uiRvCounselorCard = uiRvCounselorCard;
    this.uiRvCounselorTag = uiRvCounselorTag;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static UiLayoutCounselorListBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check fails fast with a message naming the argument, because this method has no
    // detached form.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to the parent; its return value is unused because bind
    // starts from the parent.
    inflater.inflate(R.layout.ui_layout_counselor_list, parent);
    return bind(parent);
  }

  @NonNull
  public static UiLayoutCounselorListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ui_rv_counselor_card;
      RecyclerView uiRvCounselorCard = ViewBindings.findChildViewById(rootView, id);
      if (uiRvCounselorCard == null) {
        break missingId;
      }

      id = R.id.ui_rv_counselor_tag;
      RecyclerView uiRvCounselorTag = ViewBindings.findChildViewById(rootView, id);
      if (uiRvCounselorTag == null) {
        break missingId;
      }

      // rootView is stored without a cast, so any parent type is accepted as the root.
      return new UiLayoutCounselorListBinding(rootView, uiRvCounselorCard, uiRvCounselorTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
