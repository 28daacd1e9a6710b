/*
 * View binding for the activity_feed_back layout. inflate creates the tree, and bind resolves the
 * category label and group, header bar and divider, text input, picture selector and tips by id
 * into final fields. The root layout field is not looked up: it is the root view itself, so it and
 * getRoot return the same RelativeLayout. Lookups run in a fixed order, and the first missing id
 * stops binding with a NullPointerException naming it.
 */
package com.callaria.superclass.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.gtui.widget.nav.GTUINavView;
import com.callaria.superclass.ui.widget.AddPhotoAlbumView;
import com.callaria.superclass.ui.widget.GridRadioGroup;
import com.callaria.superclass.user.R;

public final class ActivityFeedBackBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView feedbackCategory;

  @NonNull
  public final GridRadioGroup feedbackCategoryGroup;

  @NonNull
  public final GTUINavView feedbackHeaderBar;

  @NonNull
  public final View feedbackHeaderDivider;

  @NonNull
  public final EditText feedbackInput;

  @NonNull
  public final AddPhotoAlbumView feedbackPicSelector;

  @NonNull
  public final RelativeLayout feedbackRootLayout;

  @NonNull
  public final TextView feedbackTips;

  /**
   * Private, so every instance comes from bind with all lookups already checked.
   */
  private ActivityFeedBackBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView feedbackCategory, @NonNull GridRadioGroup feedbackCategoryGroup,
      @NonNull GTUINavView feedbackHeaderBar, @NonNull View feedbackHeaderDivider,
      @NonNull EditText feedbackInput, @NonNull AddPhotoAlbumView feedbackPicSelector,
      @NonNull RelativeLayout feedbackRootLayout, @NonNull TextView feedbackTips) {
    this.rootView = rootView;
    this.feedbackCategory = feedbackCategory;
    this.feedbackCategoryGroup = feedbackCategoryGroup;
    this.feedbackHeaderBar = feedbackHeaderBar;
    this.feedbackHeaderDivider = feedbackHeaderDivider;
    this.feedbackInput = feedbackInput;
    this.feedbackPicSelector = feedbackPicSelector;
    this.feedbackRootLayout = feedbackRootLayout;
    this.feedbackTips = feedbackTips;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attach set to false gives the root parent-derived layout
    // params while leaving the attach decision to the next step.
    View root = inflater.inflate(R.layout.activity_feed_back, parent, false);
    // Requires a non-null parent when true; addView runs before bind, so a missing child id throws
    // only after the root has already been added to the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedBackBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still holding the id just searched. For example, a
    // layout lacking feedback_input leaves id at R.id.feedback_input and skips the remaining
    // lookups.
    missingId: {
      id = R.id.feedback_category;
      TextView feedbackCategory = ViewBindings.findChildViewById(rootView, id);
      if (feedbackCategory == null) {
        break missingId;
      }

      id = R.id.feedback_category_group;
      GridRadioGroup feedbackCategoryGroup = ViewBindings.findChildViewById(rootView, id);
      if (feedbackCategoryGroup == null) {
        break missingId;
      }

      id = R.id.feedback_header_bar;
      GTUINavView feedbackHeaderBar = ViewBindings.findChildViewById(rootView, id);
      if (feedbackHeaderBar == null) {
        break missingId;
      }

      id = R.id.feedback_header_divider;
      View feedbackHeaderDivider = ViewBindings.findChildViewById(rootView, id);
      if (feedbackHeaderDivider == null) {
        break missingId;
      }

      id = R.id.feedback_input;
      EditText feedbackInput = ViewBindings.findChildViewById(rootView, id);
      if (feedbackInput == null) {
        break missingId;
      }

      id = R.id.feedback_pic_selector;
      AddPhotoAlbumView feedbackPicSelector = ViewBindings.findChildViewById(rootView, id);
      if (feedbackPicSelector == null) {
        break missingId;
      }

      // Cast rather than looked up, because the root itself fills this role; a root that is not a
      // RelativeLayout throws ClassCastException here, before feedback_tips is checked.
      RelativeLayout feedbackRootLayout = (RelativeLayout) rootView;

      id = R.id.feedback_tips;
      TextView feedbackTips = ViewBindings.findChildViewById(rootView, id);
      if (feedbackTips == null) {
        break missingId;
      }

      // feedbackRootLayout and rootView are the same object, passed twice.
      return new ActivityFeedBackBinding((RelativeLayout) rootView, feedbackCategory,
          feedbackCategoryGroup, feedbackHeaderBar, feedbackHeaderDivider, feedbackInput,
          feedbackPicSelector, feedbackRootLayout, feedbackTips);
    }
    // Turns the numeric id into its resource name so the exception message says which view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
