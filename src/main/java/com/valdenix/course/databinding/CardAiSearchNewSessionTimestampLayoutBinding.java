/*
 * Gives typed access to card_ai_search_new_session_timestamp_layout, a RelativeLayout root holding
 * one required text view. Both inflate overloads end in bind, which casts the root, looks up
 * tv_new_session_timestamp and throws with its resource name if it is absent.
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

public final class CardAiSearchNewSessionTimestampLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView, taken by casting the root.
   */
  @NonNull
  public final RelativeLayout llParent;

  @NonNull
  public final GTUITextView tvNewSessionTimestamp;

  private CardAiSearchNewSessionTimestampLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout llParent, @NonNull GTUITextView tvNewSessionTimestamp) {
    this.rootView = rootView;
    this.llParent = llParent;
    this.tvNewSessionTimestamp = tvNewSessionTimestamp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardAiSearchNewSessionTimestampLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardAiSearchNewSessionTimestampLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so the returned view is the layout root even when a parent is given;
    // attaching happens below.
    View root = inflater.inflate(R.layout.card_ai_search_new_session_timestamp_layout, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardAiSearchNewSessionTimestampLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a RelativeLayout throws
      // ClassCastException before the missing-view path can run.
      RelativeLayout llParent = (RelativeLayout) rootView;

      id = R.id.tv_new_session_timestamp;
      GTUITextView tvNewSessionTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (tvNewSessionTimestamp == null) {
        break missingId;
      }

      return new CardAiSearchNewSessionTimestampLayoutBinding((RelativeLayout) rootView, llParent,
          tvNewSessionTimestamp);
    }
    // Only one ID is assigned before the only break, so this path always names
    // tv_new_session_timestamp.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
