/*
 * Binds the views of hot_teachers_adapter_layout, whose root must be a RelativeLayout. The inflate
 * overloads create the layout detached or add it to a parent, then pass the new root to bind. bind
 * resolves three children by ID and builds the instance only if all three exist; otherwise it
 * throws a NullPointerException naming the first missing ID.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;
import com.callaria.superclass.ui.widget.CircleImageView;

public final class HotTeachersAdapterLayoutBinding implements ViewBinding {
  @NonNull
  public final TextView desc;

  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final GTUITextView name;

  /**
   * Typed as RelativeLayout because bind casts the root to that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  private HotTeachersAdapterLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView desc, @NonNull CircleImageView ivAvatar, @NonNull GTUITextView name) {
    this.rootView = rootView;
    this.desc = desc;
    this.ivAvatar = ivAvatar;
    this.name = name;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HotTeachersAdapterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the caller adds the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HotTeachersAdapterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attachToRoot false keeps the root detached until the
    // optional addView.
    View root = inflater.inflate(R.layout.hot_teachers_adapter_layout, parent, false);
    // attachToParent true with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HotTeachersAdapterLayoutBinding bind(@NonNull View rootView) {
    // The ID of the first missing child is kept in id and reported after the block.
    int id;
    // If desc is missing, the break happens at the first check and the message names desc even
    // when name is also missing.
    missingId: {
      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      // ivAvatar must be a CircleImageView or a subclass. Any other class with this ID throws a
      // ClassCastException.
      CircleImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.name;
      GTUITextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The cast to RelativeLayout comes after all three lookups succeed.
      return new HotTeachersAdapterLayoutBinding((RelativeLayout) rootView, desc, ivAvatar, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
