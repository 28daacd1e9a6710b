/*
 * Holds typed references to the views of a layout with two PickerView instances, left, centre and
 * right containers, and left, right and title text views, so callers reach them without repeated
 * id lookups. Both inflate overloads build the tree from
 * R.layout.gtui_picker_view_multi_list_layout and hand its root to bind. bind resolves every child
 * in order and either builds the holder or throws NullPointerException. The root ConstraintLayout
 * is exposed twice, through getRoot and as contentParent, because bind assigns the root itself to
 * that field. All fields are final and set once in the private constructor, so a holder never
 * changes after bind returns.
 */
package com.callaria.superclass.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.gtui.widget.picker.pickerView.PickerView;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;
import com.callaria.superclass.ui.R;

public final class GtuiPickerViewMultiListLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentParent;

  @NonNull
  public final LinearLayout llCenter;

  @NonNull
  public final LinearLayout llLeft;

  @NonNull
  public final LinearLayout llRight;

  @NonNull
  public final PickerView pickerView1;

  @NonNull
  public final PickerView pickerView2;

  @NonNull
  public final GTUITextView tvLeft;

  @NonNull
  public final GTUITextView tvRight;

  @NonNull
  public final GTUITextView tvTitle;

  private GtuiPickerViewMultiListLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentParent, @NonNull LinearLayout llCenter,
      @NonNull LinearLayout llLeft, @NonNull LinearLayout llRight, @NonNull PickerView pickerView1,
      @NonNull PickerView pickerView2, @NonNull GTUITextView tvLeft, @NonNull GTUITextView tvRight,
      @NonNull GTUITextView tvTitle) {
    this.rootView = rootView;
    this.contentParent = contentParent;
    this.llCenter = llCenter;
    this.llLeft = llLeft;
    this.llRight = llRight;
    this.pickerView1 = pickerView1;
    this.pickerView2 = pickerView2;
    this.tvLeft = tvLeft;
    this.tvRight = tvRight;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GtuiPickerViewMultiListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout attributes of the XML root are not resolved against any
    // container, and the view is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GtuiPickerViewMultiListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for parent from
    // the root's XML attributes without attaching it; attaching is done separately below, so bind
    // always receives the layout's own root rather than parent.
    View root = inflater.inflate(R.layout.gtui_picker_view_multi_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GtuiPickerViewMultiListLayoutBinding bind(@NonNull View rootView) {
    // Resolve each required child view; stop at the first one that is missing.
    int id;
    missingId: {
      // The root doubles as contentParent, so it is cast rather than looked up; a root that is not
      // a ConstraintLayout fails here with ClassCastException.
      ConstraintLayout contentParent = (ConstraintLayout) rootView;

      // Each id is stored in the shared variable before its lookup, so when a lookup returns null
      // and breaks out of the block, id still holds the view that was missing.
      id = R.id.ll_center;
      LinearLayout llCenter = ViewBindings.findChildViewById(rootView, id);
      if (llCenter == null) {
        break missingId;
      }

      id = R.id.ll_left;
      LinearLayout llLeft = ViewBindings.findChildViewById(rootView, id);
      if (llLeft == null) {
        break missingId;
      }

      id = R.id.ll_right;
      LinearLayout llRight = ViewBindings.findChildViewById(rootView, id);
      if (llRight == null) {
        break missingId;
      }

      id = R.id.picker_view_1;
      PickerView pickerView1 = ViewBindings.findChildViewById(rootView, id);
      if (pickerView1 == null) {
        break missingId;
      }

      id = R.id.picker_view_2;
      PickerView pickerView2 = ViewBindings.findChildViewById(rootView, id);
      if (pickerView2 == null) {
        break missingId;
      }

      id = R.id.tv_left;
      GTUITextView tvLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvLeft == null) {
        break missingId;
      }

      id = R.id.tv_right;
      GTUITextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.tv_title;
      GTUITextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new GtuiPickerViewMultiListLayoutBinding((ConstraintLayout) rootView, contentParent,
          llCenter, llLeft, llRight, pickerView1, pickerView2, tvLeft, tvRight, tvTitle);
    }
    // getResourceName turns the failed numeric id into its full resource name, such as one ending
    // in id/tv_title, so the exception message names the absent view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
