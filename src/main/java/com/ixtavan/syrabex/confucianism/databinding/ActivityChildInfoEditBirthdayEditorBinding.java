/*
 * Binds a layout whose views are inflated straight into a supplied parent, giving typed access to
 * its arrow image and birthday text view. The parent becomes the binding's root, so bind searches
 * beneath the parent and accepts a root of any View type without a cast.
 */
package com.ixtavan.syrabex.confucianism.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.syrabex.confucianism.R;

public final class ActivityChildInfoEditBirthdayEditorBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final AppCompatTextView birthday;

  private ActivityChildInfoEditBirthdayEditorBinding(@NonNull View rootView,
      @NonNull ImageView arrow, @NonNull AppCompatTextView birthday) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.birthday = birthday;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChildInfoEditBirthdayEditorBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at runtime, so a null parent is rejected here with a plain message
    // before inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent; binding parent rather than
    // the returned view keeps the root as the container that holds arrow and birthday.
    inflater.inflate(R.layout.activity_child_info_edit_birthday_editor, parent);
    return bind(parent);
  }

  @NonNull
  public static ActivityChildInfoEditBirthdayEditorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.birthday;
      AppCompatTextView birthday = ViewBindings.findChildViewById(rootView, id);
      if (birthday == null) {
        break missingId;
      }

      return new ActivityChildInfoEditBirthdayEditorBinding(rootView, arrow, birthday);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
