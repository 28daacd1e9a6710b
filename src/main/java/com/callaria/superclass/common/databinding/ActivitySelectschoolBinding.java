/*
 * Binds the activity_selectschool layout: a RelativeLayout root with a plain View, a
 * DefaultErrorView, a HeadBar and a ListView, all required. inflate creates the tree and hands it
 * to bind. bind finds the four children in order and builds the binding, or throws a
 * NullPointerException naming the first id it could not find.
 */
package com.callaria.superclass.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.common.R;
import com.callaria.superclass.ui.header.HeadBar;
import com.callaria.superclass.ui.view.DefaultErrorView;

public final class ActivitySelectschoolBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as plain View, so any view class at this id is accepted. The other three fields need
   * their declared classes.
   */
  @NonNull
  public final View divider;

  /**
   * DefaultErrorView and HeadBar are the app's own classes. If the layout puts another class at
   * these ids, the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final DefaultErrorView selectschoolfragmentErrorView;

  @NonNull
  public final HeadBar selectschoolfragmentHeadbar;

  @NonNull
  public final ListView selectschoolfragmentListview;

  private ActivitySelectschoolBinding(@NonNull RelativeLayout rootView, @NonNull View divider,
      @NonNull DefaultErrorView selectschoolfragmentErrorView,
      @NonNull HeadBar selectschoolfragmentHeadbar, @NonNull ListView selectschoolfragmentListview) {
    this.rootView = rootView;
    this.divider = divider;
    this.selectschoolfragmentErrorView = selectschoolfragmentErrorView;
    this.selectschoolfragmentHeadbar = selectschoolfragmentHeadbar;
    this.selectschoolfragmentListview = selectschoolfragmentListview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectschoolBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout attributes are not resolved against a container
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectschoolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached. When attachToParent is true, the root is added by hand below, so bind
    // still gets the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.activity_selectschool, parent, false);
    // A true attachToParent with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectschoolBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below, which reports the last looked-up id.
    int id;
    // Lookup order decides which id is reported. If both the headbar and the listview were
    // missing, the error would name selectschoolfragment_headbar.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.selectschoolfragment_error_view;
      DefaultErrorView selectschoolfragmentErrorView = ViewBindings.findChildViewById(rootView, id);
      if (selectschoolfragmentErrorView == null) {
        break missingId;
      }

      id = R.id.selectschoolfragment_headbar;
      HeadBar selectschoolfragmentHeadbar = ViewBindings.findChildViewById(rootView, id);
      if (selectschoolfragmentHeadbar == null) {
        break missingId;
      }

      id = R.id.selectschoolfragment_listview;
      ListView selectschoolfragmentListview = ViewBindings.findChildViewById(rootView, id);
      if (selectschoolfragmentListview == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout.
      return new ActivitySelectschoolBinding((RelativeLayout) rootView, divider,
          selectschoolfragmentErrorView, selectschoolfragmentHeadbar, selectschoolfragmentListview);
    }
    // Resolves the numeric id to its "package:id/entry" name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
