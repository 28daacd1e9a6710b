/*
 * Binds teacher_mien_section_layout: a HorizontalScrollView, a LinearLayout, a title text and
 * icon, all under a LinearLayout root. The root is also exposed as nslParent. Inflation passes the
 * new root to bind. bind finds four children by id and uses the root for nslParent. The result is
 * either an instance with every field set or an exception naming the first missing id.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;

public final class TeacherMienSectionLayoutBinding implements ViewBinding {
  /**
   * Same object as nslParent after bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HorizontalScrollView hsvParent;

  @NonNull
  public final LinearLayout llParent;

  @NonNull
  public final LinearLayout nslParent;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView titleIcon;

  private TeacherMienSectionLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull HorizontalScrollView hsvParent, @NonNull LinearLayout llParent,
      @NonNull LinearLayout nslParent, @NonNull TextView title, @NonNull ImageView titleIcon) {
    this.rootView = rootView;
    this.hsvParent = hsvParent;
    this.llParent = llParent;
    this.nslParent = nslParent;
    this.title = title;
    this.titleIcon = titleIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeacherMienSectionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeacherMienSectionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the root is attached by hand below so that it, not
    // the parent, is returned. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.teacher_mien_section_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeacherMienSectionLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.hsv_parent;
      HorizontalScrollView hsvParent = ViewBindings.findChildViewById(rootView, id);
      if (hsvParent == null) {
        break missingId;
      }

      // Unlike nslParent, llParent is a child found by id, so its absence is reported like any
      // other missing view.
      id = R.id.ll_parent;
      LinearLayout llParent = ViewBindings.findChildViewById(rootView, id);
      if (llParent == null) {
        break missingId;
      }

      // nslParent is the root itself, so it needs no lookup and cannot be missing. The cast throws
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout nslParent = (LinearLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_icon;
      ImageView titleIcon = ViewBindings.findChildViewById(rootView, id);
      if (titleIcon == null) {
        break missingId;
      }

      return new TeacherMienSectionLayoutBinding((LinearLayout) rootView, hsvParent, llParent,
          nslParent, title, titleIcon);
    }
    // Only reached by a break. If hsv_parent is found but ll_parent is not, the message names
    // ll_parent, and title and title_icon are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
