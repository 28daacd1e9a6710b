/*
 * Binds the tag dialog layout, a LinearLayout root with a close ImageView, a ListView and a top
 * section View. Either inflate path builds the tree and passes its root to bind. bind resolves the
 * three IDs in order and throws a NullPointerException naming the first one it cannot find.
 */
package com.callaria.superclass.courser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.courser.R;

public final class ViewClasscourseDialogtagviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView dialogtagviewClose;

  @NonNull
  public final ListView listview;

  @NonNull
  public final View topSection;

  private ViewClasscourseDialogtagviewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView dialogtagviewClose, @NonNull ListView listview, @NonNull View topSection) {
    this.rootView = rootView;
    this.dialogtagviewClose = dialogtagviewClose;
    this.listview = listview;
    this.topSection = topSection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Detached variant: there is no parent, so nothing is attached and no layout params are derived
   * from a container.
   */
  @NonNull
  public static ViewClasscourseDialogtagviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewClasscourseDialogtagviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false, so the return value is this layout's root, not the parent; when
    // attaching is asked for, addView does it and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_classcourse_dialogtagview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewClasscourseDialogtagviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The close icon, the list and the top section are checked in that order, and id is left
      // holding the first missing one.
      id = R.id.dialogtagview_close;
      ImageView dialogtagviewClose = ViewBindings.findChildViewById(rootView, id);
      if (dialogtagviewClose == null) {
        break missingId;
      }

      id = R.id.listview;
      ListView listview = ViewBindings.findChildViewById(rootView, id);
      if (listview == null) {
        break missingId;
      }

      id = R.id.top_section;
      View topSection = ViewBindings.findChildViewById(rootView, id);
      if (topSection == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException.
      return new ViewClasscourseDialogtagviewBinding((LinearLayout) rootView, dialogtagviewClose,
          listview, topSection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
