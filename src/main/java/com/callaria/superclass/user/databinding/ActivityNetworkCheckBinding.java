/*
 * View binding for the activity_network_check layout. inflate builds the view tree, and bind
 * resolves the copy text view, head bar and RecyclerView by id into final fields. Lookups run in
 * that order, and the first one that finds nothing ends binding with a NullPointerException naming
 * that id, so no partly bound instance is returned.
 */
package com.callaria.superclass.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.ui.header.HeadBar;
import com.callaria.superclass.user.R;

public final class ActivityNetworkCheckBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView copyContentTv;

  @NonNull
  public final HeadBar feedbackHeaderBar;

  @NonNull
  public final RecyclerView networkCheckRv;

  private ActivityNetworkCheckBinding(@NonNull LinearLayout rootView,
      @NonNull TextView copyContentTv, @NonNull HeadBar feedbackHeaderBar,
      @NonNull RecyclerView networkCheckRv) {
    this.rootView = rootView;
    this.copyContentTv = copyContentTv;
    this.feedbackHeaderBar = feedbackHeaderBar;
    this.networkCheckRv = networkCheckRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNetworkCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNetworkCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attaching is deferred; with attachToParent true the
    // parent must be non-null.
    View root = inflater.inflate(R.layout.activity_network_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNetworkCheckBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks here with id unchanged. If only network_check_rv is absent, the first
    // two lookups succeed and id ends as R.id.network_check_rv.
    missingId: {
      id = R.id.copy_content_tv;
      TextView copyContentTv = ViewBindings.findChildViewById(rootView, id);
      if (copyContentTv == null) {
        break missingId;
      }

      id = R.id.feedback_header_bar;
      HeadBar feedbackHeaderBar = ViewBindings.findChildViewById(rootView, id);
      if (feedbackHeaderBar == null) {
        break missingId;
      }

      id = R.id.network_check_rv;
      RecyclerView networkCheckRv = ViewBindings.findChildViewById(rootView, id);
      if (networkCheckRv == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityNetworkCheckBinding((LinearLayout) rootView, copyContentTv,
          feedbackHeaderBar, networkCheckRv);
    }
    // Resolved only on failure, turning the numeric id into a readable resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
