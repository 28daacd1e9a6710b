/*
 * Holds typed references to the thirteen child views of the temp_view_study_tools layout, so
 * callers reach them without repeated lookups. The layout is inflated straight into a parent the
 * caller supplies, and that parent becomes the root this binding reports. inflate adds the
 * layout's views to the parent and then calls bind on the parent. bind finds every child by id in
 * a fixed order and builds the binding only when all thirteen are present. If any child is absent,
 * bind throws a NullPointerException that names that child's resource.
 */
package com.callaria.superclass.study.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.study.R;

public final class TempViewStudyToolsBinding implements ViewBinding {
  /**
   * Typed as plain View because it is whatever view was passed to bind rather than a view from the
   * layout; after inflate it is the parent group.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView leftArrow;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final TextView leftSubTitle;

  @NonNull
  public final TextView leftTitle;

  @NonNull
  public final ImageView rightBottomIcon;

  @NonNull
  public final TextView rightBottomTitle;

  @NonNull
  public final ImageView rightTopIcon;

  @NonNull
  public final TextView rightTopTitle;

  @NonNull
  public final TextView title;

  /**
   * The three ConstraintLayout containers are looked up by their own ids like the other children,
   * so a missing container fails bind even when its inner icon and title are found.
   */
  @NonNull
  public final ConstraintLayout toolLeft;

  @NonNull
  public final ConstraintLayout toolRightBottom;

  @NonNull
  public final ConstraintLayout toolRightTop;

  /**
   * The Guideline is a layout helper, but it is still a required child: if it is missing, bind
   * fails just as for a visible view.
   */
  @NonNull
  public final Guideline verticalLine;

  /**
   * Private, so bind is the only way to get an instance, and bind calls it only after every lookup
   * has returned a non-null view.
   */
  private TempViewStudyToolsBinding(@NonNull View rootView, @NonNull ImageView leftArrow,
      @NonNull ImageView leftIcon, @NonNull TextView leftSubTitle, @NonNull TextView leftTitle,
      @NonNull ImageView rightBottomIcon, @NonNull TextView rightBottomTitle,
      @NonNull ImageView rightTopIcon, @NonNull TextView rightTopTitle, @NonNull TextView title,
      @NonNull ConstraintLayout toolLeft, @NonNull ConstraintLayout toolRightBottom,
      @NonNull ConstraintLayout toolRightTop, @NonNull Guideline verticalLine) {
    this.rootView = rootView;
    this.leftArrow = leftArrow;
    this.leftIcon = leftIcon;
    this.leftSubTitle = leftSubTitle;
    this.leftTitle = leftTitle;
    this.rightBottomIcon = rightBottomIcon;
    this.rightBottomTitle = rightBottomTitle;
    this.rightTopIcon = rightTopIcon;
    this.rightTopTitle = rightTopTitle;
    this.title = title;
    this.toolLeft = toolLeft;
    this.toolRightBottom = toolRightBottom;
    this.toolRightTop = toolRightTop;
    this.verticalLine = verticalLine;
  }

  /**
   * Returns the view handed to bind; after inflate this is the parent group, not a child of it.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Has no attach flag and requires a parent, because the layout's views are always added directly
   * into that parent.
   */
  @NonNull
  public static TempViewStudyToolsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Makes a null parent fail here with the message "parent", before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, the two-argument inflate attaches the new views to it. The returned
    // view is not used, because bind searches through parent instead.
    inflater.inflate(R.layout.temp_view_study_tools, parent);
    // Binding the parent means lookups cover every view under it, including any views it already
    // held before this call.
    return bind(parent);
  }

  /**
   * Works with any view whose subtree contains all thirteen ids; rootView is stored without a
   * cast.
   */
  @NonNull
  public static TempViewStudyToolsBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    // Lookups run in declaration order, so the error names the first absent child in that order.
    // For example, if left_icon and title are both missing, the message names left_icon.
    missingId: {
      id = R.id.left_arrow;
      ImageView leftArrow = ViewBindings.findChildViewById(rootView, id);
      if (leftArrow == null) {
        break missingId;
      }

      id = R.id.left_icon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.left_sub_title;
      TextView leftSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (leftSubTitle == null) {
        break missingId;
      }

      id = R.id.left_title;
      TextView leftTitle = ViewBindings.findChildViewById(rootView, id);
      if (leftTitle == null) {
        break missingId;
      }

      id = R.id.right_bottom_icon;
      ImageView rightBottomIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightBottomIcon == null) {
        break missingId;
      }

      id = R.id.right_bottom_title;
      TextView rightBottomTitle = ViewBindings.findChildViewById(rootView, id);
      if (rightBottomTitle == null) {
        break missingId;
      }

      id = R.id.right_top_icon;
      ImageView rightTopIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightTopIcon == null) {
        break missingId;
      }

      id = R.id.right_top_title;
      TextView rightTopTitle = ViewBindings.findChildViewById(rootView, id);
      if (rightTopTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tool_left;
      ConstraintLayout toolLeft = ViewBindings.findChildViewById(rootView, id);
      if (toolLeft == null) {
        break missingId;
      }

      id = R.id.tool_right_bottom;
      ConstraintLayout toolRightBottom = ViewBindings.findChildViewById(rootView, id);
      if (toolRightBottom == null) {
        break missingId;
      }

      id = R.id.tool_right_top;
      ConstraintLayout toolRightTop = ViewBindings.findChildViewById(rootView, id);
      if (toolRightTop == null) {
        break missingId;
      }

      id = R.id.vertical_line;
      Guideline verticalLine = ViewBindings.findChildViewById(rootView, id);
      if (verticalLine == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded.
      return new TempViewStudyToolsBinding((View) rootView, leftArrow, leftIcon, leftSubTitle,
          leftTitle, rightBottomIcon, rightBottomTitle, rightTopIcon, rightTopTitle, title,
          toolLeft, toolRightBottom, toolRightTop, verticalLine);
    }
    // id still holds the value set just before the failed lookup, and getResourceName turns it
    // into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
