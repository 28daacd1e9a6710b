/*
 * Wraps the item_step layout, a LinearLayout root with ten required children: three RelativeLayout
 * containers, four plain Views for selected and unselected line segments on each side, two image
 * views for the selected and unselected icon, and a GTUITextView for the name. Both inflate
 * overloads end in bind, which looks the children up one by one and builds the object only when
 * every lookup succeeds. The fields are final, so a caller toggles state by changing the views
 * they reference, never by swapping the references.
 */
package com.valdenix.study2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.study2.R;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class ItemStepBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final RelativeLayout leftLineContainer;

  @NonNull
  public final RelativeLayout llContainer;

  @NonNull
  public final RelativeLayout rightLineContainer;

  /**
   * The four step line fields are typed as plain View, so only View methods such as visibility or
   * background are available on them without a cast.
   */
  @NonNull
  public final View stepLineLeftSelected;

  @NonNull
  public final View stepLineLeftUnselected;

  @NonNull
  public final View stepLineRightSelected;

  @NonNull
  public final View stepLineRightUnselected;

  @NonNull
  public final AppCompatImageView stepSelectIcon;

  @NonNull
  public final AppCompatImageView stepUnSelectIcon;

  @NonNull
  public final GTUITextView tvName;

  /**
   * Only bind calls this, after confirming each of the ten children exists.
   */
  private ItemStepBinding(@NonNull LinearLayout root, @NonNull RelativeLayout leftLineContainer,
      @NonNull RelativeLayout llContainer, @NonNull RelativeLayout rightLineContainer,
      @NonNull View stepLineLeftSelected, @NonNull View stepLineLeftUnselected,
      @NonNull View stepLineRightSelected, @NonNull View stepLineRightUnselected,
      @NonNull AppCompatImageView stepSelectIcon, @NonNull AppCompatImageView stepUnSelectIcon,
      @NonNull GTUITextView tvName) {
    this.root = root;
    this.leftLineContainer = leftLineContainer;
    this.llContainer = llContainer;
    this.rightLineContainer = rightLineContainer;
    this.stepLineLeftSelected = stepLineLeftSelected;
    this.stepLineLeftUnselected = stepLineLeftUnselected;
    this.stepLineRightSelected = stepLineRightSelected;
    this.stepLineRightUnselected = stepLineRightUnselected;
    this.stepSelectIcon = stepSelectIcon;
    this.stepUnSelectIcon = stepUnSelectIcon;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemStepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, is used only to build LayoutParams during inflation; the root is added
   * to it afterwards and only if attachToParent is true, in which case parent must not be null.
   */
  @NonNull
  public static ItemStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStepBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order the fields are declared, and id is always the one just tried, so
    // after a break it identifies exactly which child was missing. Example: if step_un_select_icon
    // is absent, eight lookups succeed and tv_name is never searched.
    missingId: {
      id = R.id.left_line_container;
      RelativeLayout leftLineContainer = ViewBindings.findChildViewById(rootView, id);
      if (leftLineContainer == null) {
        break missingId;
      }

      id = R.id.ll_container;
      RelativeLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.right_line_container;
      RelativeLayout rightLineContainer = ViewBindings.findChildViewById(rootView, id);
      if (rightLineContainer == null) {
        break missingId;
      }

      id = R.id.step_line_left_selected;
      View stepLineLeftSelected = ViewBindings.findChildViewById(rootView, id);
      if (stepLineLeftSelected == null) {
        break missingId;
      }

      id = R.id.step_line_left_unselected;
      View stepLineLeftUnselected = ViewBindings.findChildViewById(rootView, id);
      if (stepLineLeftUnselected == null) {
        break missingId;
      }

      id = R.id.step_line_right_selected;
      View stepLineRightSelected = ViewBindings.findChildViewById(rootView, id);
      if (stepLineRightSelected == null) {
        break missingId;
      }

      id = R.id.step_line_right_unselected;
      View stepLineRightUnselected = ViewBindings.findChildViewById(rootView, id);
      if (stepLineRightUnselected == null) {
        break missingId;
      }

      id = R.id.step_select_icon;
      AppCompatImageView stepSelectIcon = ViewBindings.findChildViewById(rootView, id);
      if (stepSelectIcon == null) {
        break missingId;
      }

      id = R.id.step_un_select_icon;
      AppCompatImageView stepUnSelectIcon = ViewBindings.findChildViewById(rootView, id);
      if (stepUnSelectIcon == null) {
        break missingId;
      }

      id = R.id.tv_name;
      GTUITextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Every local here is known to be non-null, because any null lookup would already have left
      // the labeled block.
      return new ItemStepBinding((LinearLayout) rootView, leftLineContainer, llContainer,
          rightLineContainer, stepLineLeftSelected, stepLineLeftUnselected, stepLineRightSelected,
          stepLineRightUnselected, stepSelectIcon, stepUnSelectIcon, tvName);
    }
    // Converts the failing id into its resource name so the exception message can be read without
    // looking the number up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
