/*
 * Wraps the dialog_learn_guide_graduate_area layout so callers reach its views through typed
 * public fields instead of repeated id lookups. Every instance comes from bind, called either
 * directly on an existing view tree or by one of the inflate overloads after they inflate the
 * layout. bind resolves the required children in alphabetical id order. It either returns a fully
 * populated binding or throws on the first view it cannot find, so a returned instance never holds
 * a null field.
 */
package com.valdenix.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.guide.R;
import com.callaria.superclass.gtui.widget.button.GTUIButton;
import com.callaria.superclass.gtui.widget.divider.GTUIDividerView;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;
import com.callaria.superclass.ui.view.DefaultErrorView;

public final class DialogLearnGuideGraduateAreaBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot. bind stores this same object in contentLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView areaList;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final ImageView closeIv;

  /**
   * This is not a separate child. bind casts the root itself into this field, so contentLayout and
   * getRoot() return the same LinearLayout.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final DefaultErrorView loadingView;

  @NonNull
  public final GTUIButton okButton;

  @NonNull
  public final GTUIButton resetButton;

  @NonNull
  public final RecyclerView selectedAreaList;

  @NonNull
  public final GTUIDividerView selectedBottomDivider;

  @NonNull
  public final GTUITextView selectedCountTv;

  @NonNull
  public final LinearLayout selectedLayout;

  @NonNull
  public final GTUITextView selectedTipTv;

  @NonNull
  public final GTUITextView titleTv;

  /**
   * Private, so bind is the only way to build an instance. It only stores views that are already
   * resolved and does no checks of its own.
   */
  private DialogLearnGuideGraduateAreaBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView areaList, @NonNull LinearLayout buttonLayout,
      @NonNull ImageView closeIv, @NonNull LinearLayout contentLayout,
      @NonNull DefaultErrorView loadingView, @NonNull GTUIButton okButton,
      @NonNull GTUIButton resetButton, @NonNull RecyclerView selectedAreaList,
      @NonNull GTUIDividerView selectedBottomDivider, @NonNull GTUITextView selectedCountTv,
      @NonNull LinearLayout selectedLayout, @NonNull GTUITextView selectedTipTv,
      @NonNull GTUITextView titleTv) {
    this.rootView = rootView;
    this.areaList = areaList;
    this.buttonLayout = buttonLayout;
    this.closeIv = closeIv;
    this.contentLayout = contentLayout;
    this.loadingView = loadingView;
    this.okButton = okButton;
    this.resetButton = resetButton;
    this.selectedAreaList = selectedAreaList;
    this.selectedBottomDivider = selectedBottomDivider;
    this.selectedCountTv = selectedCountTv;
    this.selectedLayout = selectedLayout;
    this.selectedTipTv = selectedTipTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not turned into layout params.
   * Callers that need them should use the three-argument overload.
   */
  @NonNull
  public static DialogLearnGuideGraduateAreaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLearnGuideGraduateAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToRoot false. Passing parent still lets the
    // inflater build layout params that match the parent's type, and attaching is then done by
    // hand below.
    View root = inflater.inflate(R.layout.dialog_learn_guide_graduate_area, parent, false);
    // A true attachToParent needs a non-null parent, otherwise addView is called on null and
    // throws a NullPointerException. The view is added before bind runs, so it stays in the parent
    // even if bind then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks each id up below rootView in the order listed, from area_list to title_tv, and the first
   * null result ends the search. rootView must be a LinearLayout, since it is cast both for
   * contentLayout and for the constructor.
   */
  @NonNull
  public static DialogLearnGuideGraduateAreaBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.area_list;
      RecyclerView areaList = ViewBindings.findChildViewById(rootView, id);
      if (areaList == null) {
        break missingId;
      }

      id = R.id.button_layout;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.close_iv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      // No lookup happens here because the root serves as contentLayout. id still holds close_iv's
      // value, and a failed cast surfaces as ClassCastException rather than the missing-view
      // error.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.loading_view;
      DefaultErrorView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.ok_button;
      GTUIButton okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.reset_button;
      GTUIButton resetButton = ViewBindings.findChildViewById(rootView, id);
      if (resetButton == null) {
        break missingId;
      }

      id = R.id.selected_area_list;
      RecyclerView selectedAreaList = ViewBindings.findChildViewById(rootView, id);
      if (selectedAreaList == null) {
        break missingId;
      }

      id = R.id.selected_bottom_divider;
      GTUIDividerView selectedBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (selectedBottomDivider == null) {
        break missingId;
      }

      id = R.id.selected_count_tv;
      GTUITextView selectedCountTv = ViewBindings.findChildViewById(rootView, id);
      if (selectedCountTv == null) {
        break missingId;
      }

      id = R.id.selected_layout;
      LinearLayout selectedLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectedLayout == null) {
        break missingId;
      }

      id = R.id.selected_tip_tv;
      GTUITextView selectedTipTv = ViewBindings.findChildViewById(rootView, id);
      if (selectedTipTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      GTUITextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      return new DialogLearnGuideGraduateAreaBinding((LinearLayout) rootView, areaList,
          buttonLayout, closeIv, contentLayout, loadingView, okButton, resetButton,
          selectedAreaList, selectedBottomDivider, selectedCountTv, selectedLayout, selectedTipTv,
          titleTv);
    }
    // Reached only through a break, so id holds the id of the first missing view. For example, if
    // ok_button is absent, every earlier view was found and the message ends with ok_button's full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
