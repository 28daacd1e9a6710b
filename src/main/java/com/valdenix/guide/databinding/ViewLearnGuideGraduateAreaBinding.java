/*
 * Binds a layout whose LinearLayout root holds two GTUITextView labels and an ImageView, and gives
 * typed access to each of them. Both inflate overloads end in bind. bind looks up each child by id
 * in a fixed order and builds the binding only when all three are found; otherwise it throws,
 * naming the first id it could not find. The binding holds nothing but these final view
 * references.
 */
package com.valdenix.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.guide.R;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class ViewLearnGuideGraduateAreaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GTUITextView nameTv;

  @NonNull
  public final GTUITextView pinyinTv;

  @NonNull
  public final ImageView selectIv;

  private ViewLearnGuideGraduateAreaBinding(@NonNull LinearLayout rootView,
      @NonNull GTUITextView nameTv, @NonNull GTUITextView pinyinTv, @NonNull ImageView selectIv) {
    this.rootView = rootView;
    this.nameTv = nameTv;
    this.pinyinTv = pinyinTv;
    this.selectIv = selectIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLearnGuideGraduateAreaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLearnGuideGraduateAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // done in the next step, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_learn_guide_graduate_area, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLearnGuideGraduateAreaBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.name_tv;
      GTUITextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.pinyin_tv;
      GTUITextView pinyinTv = ViewBindings.findChildViewById(rootView, id);
      if (pinyinTv == null) {
        break missingId;
      }

      id = R.id.select_iv;
      ImageView selectIv = ViewBindings.findChildViewById(rootView, id);
      if (selectIv == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type fails here with
      // a ClassCastException.
      return new ViewLearnGuideGraduateAreaBinding((LinearLayout) rootView, nameTv, pinyinTv,
          selectIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
