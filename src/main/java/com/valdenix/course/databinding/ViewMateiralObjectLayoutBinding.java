/*
 * Binds the view_mateiral_object_layout layout by inflating it into a required parent and binding
 * that parent as root. bind resolves four required children in a fixed order: an image, a
 * RecyclerView and two text views. The holder is built only when all are present. No adapter or
 * layout manager is set on the RecyclerView here; it is only exposed.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;

public final class ViewMateiralObjectLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvTitle;

  private ViewMateiralObjectLayoutBinding(@NonNull View rootView, @NonNull ImageView ivMore,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvMore, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivMore = ivMore;
    this.recyclerView = recyclerView;
    this.tvMore = tvMore;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMateiralObjectLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull gives no runtime check, so null is rejected explicitly before inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this inflate call attaches the content to parent; its return value is
    // not used.
    inflater.inflate(R.layout.view_mateiral_object_layout, parent);
    // bind receives parent, so getRoot later returns that same parent.
    return bind(parent);
  }

  @NonNull
  public static ViewMateiralObjectLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      // The match is cast to RecyclerView; a view of another class with id recycler_view throws
      // ClassCastException here.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_more;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ViewMateiralObjectLayoutBinding(rootView, ivMore, recyclerView, tvMore, tvTitle);
    }
    // E.g. if iv_more is missing, the lookup stops at once and the message ends
    // "<package>:id/iv_more".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
