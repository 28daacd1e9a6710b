/*
 * Binds the pull_footer layout: a RelativeLayout root that holds a text, a progress bar and a
 * nested RelativeLayout. The inflate overloads create the root, add it to a parent only when
 * asked, and pass it to bind. bind finds the three children by id and stops at the first missing
 * one, and the result exposes the root and those children as final fields.
 */
package com.callaria.superclass.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.ui.R;

public final class PullFooterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView footerMore;

  @NonNull
  public final ProgressBar footerProgress;

  /**
   * Found by id as a child of the root rather than taken from the root, so it is a different view
   * from rootView.
   */
  @NonNull
  public final RelativeLayout relativeLayout1;

  private PullFooterBinding(@NonNull RelativeLayout rootView, @NonNull TextView footerMore,
      @NonNull ProgressBar footerProgress, @NonNull RelativeLayout relativeLayout1) {
    this.rootView = rootView;
    this.footerMore = footerMore;
    this.footerProgress = footerProgress;
    this.relativeLayout1 = relativeLayout1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PullFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PullFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching is left to the flag below.
    View root = inflater.inflate(R.layout.pull_footer, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PullFooterBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out of the block with its id.
    int id;
    missingId: {
      id = R.id.footer_more;
      TextView footerMore = ViewBindings.findChildViewById(rootView, id);
      if (footerMore == null) {
        break missingId;
      }

      id = R.id.footer_progress;
      ProgressBar footerProgress = ViewBindings.findChildViewById(rootView, id);
      if (footerProgress == null) {
        break missingId;
      }

      id = R.id.relativeLayout1;
      RelativeLayout relativeLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout1 == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new PullFooterBinding((RelativeLayout) rootView, footerMore, footerProgress,
          relativeLayout1);
    }
    // If footer_more and footer_progress are found but relativeLayout1 is not, id names
    // relativeLayout1 in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
