/*
 * Exposes the required children of view_community_edit_pop_layout, an editable text field plus
 * cancel, finish and title labels, as typed final fields. inflate attaches the layout to a
 * non-null parent and binds that parent. bind resolves four ids in order and throws, naming the
 * first missing one, if any lookup returns null.
 */
package com.callaria.superclass.discovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.discovery.R;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class ViewCommunityEditPopLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final GTUITextView tvCancel;

  /**
   * Declared as EditText, so the view under tv_edit must be an EditText or a subclass despite the
   * tv prefix; a different type fails the assignment in bind.
   */
  @NonNull
  public final EditText tvEdit;

  @NonNull
  public final GTUITextView tvFinish;

  @NonNull
  public final GTUITextView tvTitle;

  private ViewCommunityEditPopLayoutBinding(@NonNull View rootView, @NonNull GTUITextView tvCancel,
      @NonNull EditText tvEdit, @NonNull GTUITextView tvFinish, @NonNull GTUITextView tvTitle) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvEdit = tvEdit;
    this.tvFinish = tvFinish;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCommunityEditPopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent up front because the views are added into it and it becomes the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_community_edit_pop_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewCommunityEditPopLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // A break skips the return and leaves id on the failed lookup for the message below.
    missingId: {
      id = R.id.tv_cancel;
      GTUITextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_edit;
      EditText tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.tv_finish;
      GTUITextView tvFinish = ViewBindings.findChildViewById(rootView, id);
      if (tvFinish == null) {
        break missingId;
      }

      id = R.id.tv_title;
      GTUITextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ViewCommunityEditPopLayoutBinding((View) rootView, tvCancel, tvEdit, tvFinish,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
