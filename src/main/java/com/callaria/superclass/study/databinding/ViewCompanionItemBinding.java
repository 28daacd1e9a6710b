/*
 * Gives typed access to the status and time text views of the view_companion_item layout, whose
 * root is a LinearLayout. Both inflate overloads create the layout and pass its root to bind. bind
 * looks up the two text views and throws a NullPointerException naming the first one it cannot
 * find.
 */
package com.callaria.superclass.study.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.study.R;

public final class ViewCompanionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView companionItemStatusTv;

  @NonNull
  public final TextView companionItemTimeTv;

  private ViewCompanionItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView companionItemStatusTv, @NonNull TextView companionItemTimeTv) {
    this.rootView = rootView;
    this.companionItemStatusTv = companionItemStatusTv;
    this.companionItemTimeTv = companionItemTimeTv;
  }

  /**
   * Returns the root as a LinearLayout, which bind's cast already checked.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCompanionItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no layout parameters from a parent and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCompanionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching; a non-null parent only supplies layout
    // parameters for the root.
    View root = inflater.inflate(R.layout.view_companion_item, parent, false);
    if (attachToParent) {
      // Attaching is done by hand after inflation, so attachToParent true with a null parent
      // throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCompanionItemBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.companion_item_status_tv;
      TextView companionItemStatusTv = ViewBindings.findChildViewById(rootView, id);
      if (companionItemStatusTv == null) {
        break missingId;
      }

      id = R.id.companion_item_time_tv;
      TextView companionItemTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (companionItemTimeTv == null) {
        break missingId;
      }

      // The cast throws ClassCastException when bind is given a root that is not a LinearLayout,
      // even if both children were found.
      return new ViewCompanionItemBinding((LinearLayout) rootView, companionItemStatusTv,
          companionItemTimeTv);
    }
    // id names the lookup that just failed: the status view if both are missing, otherwise
    // whichever one is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
