/*
 * Binds the media picker layout: a top bar with back image and menu text, a container, an
 * empty-state frame with its text, a drop anchor view, and a bottom toolbar with apply, edit and
 * original controls, all under a RelativeLayout root. Of the thirteen public fields, twelve come
 * from id lookups and root is the root view itself, so root and getRoot() return the same object.
 * Both inflate overloads end in bind, which checks the children in declaration order and throws
 * with the first missing id. The binding holds only final references set at bind time.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.valdenix.course.aisearch.camera.picker.internal.ui.widget.CheckRadioView;

public final class ActivityAiSearchPickerBinding implements ViewBinding {
  /**
   * Top view of the layout, handed out by getRoot and also stored again in the public root field.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout bottomToolbar;

  @NonNull
  public final TextView buttonApply;

  @NonNull
  public final TextView buttonEdit;

  @NonNull
  public final FrameLayout container;

  /**
   * Declared as plain View, so any view type placed under drop_anchor satisfies the lookup.
   */
  @NonNull
  public final View dropAnchor;

  @NonNull
  public final FrameLayout emptyView;

  @NonNull
  public final TextView emptyViewContent;

  @NonNull
  public final CheckRadioView original;

  @NonNull
  public final LinearLayout originalLayout;

  /**
   * Same object as rootView; it is taken from a cast of the root, never from a lookup, so it
   * cannot trigger the missing-view error.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ImageView topBack;

  @NonNull
  public final RelativeLayout topBar;

  @NonNull
  public final TextView topMenu;

  private ActivityAiSearchPickerBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout bottomToolbar, @NonNull TextView buttonApply,
      @NonNull TextView buttonEdit, @NonNull FrameLayout container, @NonNull View dropAnchor,
      @NonNull FrameLayout emptyView, @NonNull TextView emptyViewContent,
      @NonNull CheckRadioView original, @NonNull LinearLayout originalLayout,
      @NonNull RelativeLayout root, @NonNull ImageView topBack, @NonNull RelativeLayout topBar,
      @NonNull TextView topMenu) {
    this.rootView = rootView;
    this.bottomToolbar = bottomToolbar;
    this.buttonApply = buttonApply;
    this.buttonEdit = buttonEdit;
    this.container = container;
    this.dropAnchor = dropAnchor;
    this.emptyView = emptyView;
    this.emptyViewContent = emptyViewContent;
    this.original = original;
    this.originalLayout = originalLayout;
    this.root = root;
    this.topBack = topBack;
    this.topBar = topBar;
    this.topMenu = topMenu;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAiSearchPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params while the layout is inflated unattached; it is added to
   * the parent afterwards only when attachToParent is true, which then requires a non-null parent.
   */
  @NonNull
  public static ActivityAiSearchPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_ai_search_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAiSearchPickerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step stores its id before the lookup, so a break leaves id naming the failed view. With
    // both empty_view and top_menu absent, the message names empty_view because it is checked
    // sixth and top_menu last.
    missingId: {
      id = R.id.bottom_toolbar;
      FrameLayout bottomToolbar = ViewBindings.findChildViewById(rootView, id);
      if (bottomToolbar == null) {
        break missingId;
      }

      id = R.id.button_apply;
      TextView buttonApply = ViewBindings.findChildViewById(rootView, id);
      if (buttonApply == null) {
        break missingId;
      }

      id = R.id.button_edit;
      TextView buttonEdit = ViewBindings.findChildViewById(rootView, id);
      if (buttonEdit == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.drop_anchor;
      View dropAnchor = ViewBindings.findChildViewById(rootView, id);
      if (dropAnchor == null) {
        break missingId;
      }

      id = R.id.empty_view;
      FrameLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.empty_view_content;
      TextView emptyViewContent = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewContent == null) {
        break missingId;
      }

      id = R.id.original;
      // The view under the original id must be a CheckRadioView or subclass; another type fails
      // with ClassCastException during this lookup.
      CheckRadioView original = ViewBindings.findChildViewById(rootView, id);
      if (original == null) {
        break missingId;
      }

      id = R.id.originalLayout;
      LinearLayout originalLayout = ViewBindings.findChildViewById(rootView, id);
      if (originalLayout == null) {
        break missingId;
      }

      // The cast sits between the lookups, so a root that is not a RelativeLayout passes the first
      // nine checks and then throws ClassCastException here, not the missing-view error.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.top_back;
      ImageView topBack = ViewBindings.findChildViewById(rootView, id);
      if (topBack == null) {
        break missingId;
      }

      id = R.id.top_bar;
      RelativeLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.top_menu;
      TextView topMenu = ViewBindings.findChildViewById(rootView, id);
      if (topMenu == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed; the root is passed twice, once as rootView
      // and once as the public root field.
      return new ActivityAiSearchPickerBinding((RelativeLayout) rootView, bottomToolbar, buttonApply,
          buttonEdit, container, dropAnchor, emptyView, emptyViewContent, original, originalLayout,
          root, topBack, topBar, topMenu);
    }
    // getResourceName converts the id left by the failed step into its package:type/entry form so
    // the message names the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
