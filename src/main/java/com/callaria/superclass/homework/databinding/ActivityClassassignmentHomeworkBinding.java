/*
 * Holds typed references to four child views of the activity_classassignment_homework layout under
 * a RelativeLayout root: a HeadBar, a RelativeLayout, a Button and a CustomViewPager. inflate
 * creates the view tree and hands it to bind. bind resolves the children by id in a fixed order
 * and returns a binding only when every one is present. A missing child stops the search and
 * raises NullPointerException with that id's resource name, so callers can rely on each public
 * field being non-null.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;
import com.callaria.superclass.ui.header.HeadBar;
import com.callaria.superclass.ui.widget.CustomViewPager;

public final class ActivityClassassignmentHomeworkBinding implements ViewBinding {
  /**
   * Private and returned by getRoot, which narrows the ViewBinding return type to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final HeadBar myassignmentactivityHeadbar;

  @NonNull
  public final RelativeLayout myassignmentactivityHeadbarContainer;

  @NonNull
  public final Button myassignmentactivitySubmitBtn;

  @NonNull
  public final CustomViewPager myassignmentactivityViewpager;

  /**
   * Reached only from bind, so every argument has already been checked against null.
   */
  private ActivityClassassignmentHomeworkBinding(@NonNull RelativeLayout rootView,
      @NonNull HeadBar myassignmentactivityHeadbar,
      @NonNull RelativeLayout myassignmentactivityHeadbarContainer,
      @NonNull Button myassignmentactivitySubmitBtn,
      @NonNull CustomViewPager myassignmentactivityViewpager) {
    this.rootView = rootView;
    this.myassignmentactivityHeadbar = myassignmentactivityHeadbar;
    this.myassignmentactivityHeadbarContainer = myassignmentactivityHeadbarContainer;
    this.myassignmentactivitySubmitBtn = myassignmentactivitySubmitBtn;
    this.myassignmentactivityViewpager = myassignmentactivityViewpager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityClassassignmentHomeworkBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates without a parent and never attaches, so the inflater does not
    // apply the root's layout_ attributes from the XML.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClassassignmentHomeworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_classassignment_homework, parent, false);
    if (attachToParent) {
      // Callers passing attachToParent true must supply a non-null parent, since addView is
      // invoked on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClassassignmentHomeworkBinding bind(@NonNull View rootView) {
    // Breaking out of missingId leaves id set to the view that was not found.
    int id;
    missingId: {
      id = R.id.myassignmentactivity_headbar;
      HeadBar myassignmentactivityHeadbar = ViewBindings.findChildViewById(rootView, id);
      if (myassignmentactivityHeadbar == null) {
        break missingId;
      }

      id = R.id.myassignmentactivity_headbar_container;
      RelativeLayout myassignmentactivityHeadbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (myassignmentactivityHeadbarContainer == null) {
        break missingId;
      }

      id = R.id.myassignmentactivity_submit_btn;
      Button myassignmentactivitySubmitBtn = ViewBindings.findChildViewById(rootView, id);
      if (myassignmentactivitySubmitBtn == null) {
        break missingId;
      }

      id = R.id.myassignmentactivity_viewpager;
      CustomViewPager myassignmentactivityViewpager = ViewBindings.findChildViewById(rootView, id);
      if (myassignmentactivityViewpager == null) {
        break missingId;
      }

      // With all four found, rootView is cast to RelativeLayout and passed with them in
      // constructor order. If only the view pager were missing, id would be
      // R.id.myassignmentactivity_viewpager and the exception below would name it.
      return new ActivityClassassignmentHomeworkBinding((RelativeLayout) rootView,
          myassignmentactivityHeadbar, myassignmentactivityHeadbarContainer,
          myassignmentactivitySubmitBtn, myassignmentactivityViewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
