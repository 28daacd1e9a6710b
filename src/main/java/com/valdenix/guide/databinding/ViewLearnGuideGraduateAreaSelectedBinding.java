/*
 * Binds a layout whose LinearLayout root holds a delete ImageView and a GTUITextView name label.
 * Inflation always runs through bind, which checks deleteIv first and nameTv second, so a layout
 * lacking both is reported as missing delete_iv.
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

public final class ViewLearnGuideGraduateAreaSelectedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView deleteIv;

  @NonNull
  public final GTUITextView nameTv;

  private ViewLearnGuideGraduateAreaSelectedBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView deleteIv, @NonNull GTUITextView nameTv) {
    this.rootView = rootView;
    this.deleteIv = deleteIv;
    this.nameTv = nameTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLearnGuideGraduateAreaSelectedBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLearnGuideGraduateAreaSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_learn_guide_graduate_area_selected, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; a null parent would throw a NullPointerException
      // here before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLearnGuideGraduateAreaSelectedBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.delete_iv;
      ImageView deleteIv = ViewBindings.findChildViewById(rootView, id);
      if (deleteIv == null) {
        break missingId;
      }

      id = R.id.name_tv;
      GTUITextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      return new ViewLearnGuideGraduateAreaSelectedBinding((LinearLayout) rootView, deleteIv,
          nameTv);
    }
    // id still holds the lookup that failed, so getResourceName yields its full name, in the form
    // package:id/entry, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
