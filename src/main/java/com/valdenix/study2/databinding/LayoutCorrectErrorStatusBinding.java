/*
 * Binds the layout_correct_error_status layout, a ConstraintLayout with a retry button, a
 * GTUITextView for detail text, and title and subtitle TextViews. inflate builds the tree and
 * passes it to bind, which finds the four children in a fixed order. It returns a binding only if
 * all four exist, otherwise it throws with the missing view's resource name. The root and the four
 * fields never change after construction.
 */
package com.valdenix.study2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.study2.R;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class LayoutCorrectErrorStatusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final Button btnRetry;

  @NonNull
  public final GTUITextView tvDetailDesc;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Reached only through bind once all four views are confirmed present.
   */
  private LayoutCorrectErrorStatusBinding(@NonNull ConstraintLayout root,
      @NonNull Button btnRetry, @NonNull GTUITextView tvDetailDesc, @NonNull TextView tvSubtitle,
      @NonNull TextView tvTitle) {
    this.root = root;
    this.btnRetry = btnRetry;
    this.tvDetailDesc = tvDetailDesc;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutCorrectErrorStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached with parent as the LayoutParams source, then adds the root to parent only on
   * request; a true attachToParent with a null parent throws NullPointerException from addView.
   */
  @NonNull
  public static LayoutCorrectErrorStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_correct_error_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's ConstraintLayout root; the lookups search its descendants and
   * the final construction casts it.
   */
  @NonNull
  public static LayoutCorrectErrorStatusBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so a break leaves it naming the first missing view.
    // Example: if tv_subtitle is absent, btn_retry and tv_detail_desc succeed and tv_title is
    // never checked.
    missingId: {
      id = R.id.btn_retry;
      Button btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.tv_detail_desc;
      GTUITextView tvDetailDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailDesc == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new LayoutCorrectErrorStatusBinding((ConstraintLayout) rootView, btnRetry,
          tvDetailDesc, tvSubtitle, tvTitle);
    }
    // The message carries the resource name rather than the raw integer, so a missing view can be
    // identified without looking the number up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
