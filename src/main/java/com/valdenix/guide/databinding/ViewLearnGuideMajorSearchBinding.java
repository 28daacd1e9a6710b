/*
 * Binds a layout whose LinearLayout root holds two GTUITextView labels, areaCodeTv and
 * areaValueTv. Both inflate overloads funnel into bind. bind requires each label to be found below
 * the root before it builds the binding, and otherwise throws, naming the missing id.
 */
package com.valdenix.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.guide.R;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class ViewLearnGuideMajorSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GTUITextView areaCodeTv;

  @NonNull
  public final GTUITextView areaValueTv;

  private ViewLearnGuideMajorSearchBinding(@NonNull LinearLayout rootView,
      @NonNull GTUITextView areaCodeTv, @NonNull GTUITextView areaValueTv) {
    this.rootView = rootView;
    this.areaCodeTv = areaCodeTv;
    this.areaValueTv = areaValueTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLearnGuideMajorSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attach, so the caller must add getRoot()
    // to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLearnGuideMajorSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_learn_guide_major_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLearnGuideMajorSearchBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.area_code_tv;
      // findChildViewById searches beneath rootView rather than rootView itself, so a root
      // carrying this id would not count.
      GTUITextView areaCodeTv = ViewBindings.findChildViewById(rootView, id);
      if (areaCodeTv == null) {
        break missingId;
      }

      id = R.id.area_value_tv;
      GTUITextView areaValueTv = ViewBindings.findChildViewById(rootView, id);
      if (areaValueTv == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the root cast assumes the layout's top element is
      // a LinearLayout.
      return new ViewLearnGuideMajorSearchBinding((LinearLayout) rootView, areaCodeTv,
          areaValueTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
