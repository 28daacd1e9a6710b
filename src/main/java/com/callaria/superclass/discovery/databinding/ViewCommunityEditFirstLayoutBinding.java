/*
 * Holds typed references to the five required children of view_community_edit_first_layout, which
 * include a background image and title and edit labels. Callers either inflate the layout into a
 * parent, which then serves as the root, or pass an existing view to bind. Both paths end in bind,
 * which yields a binding only when every id resolves.
 */
package com.callaria.superclass.discovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.discovery.R;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class ViewCommunityEditFirstLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView ivBackground;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final GTUITextView tvEdit;

  @NonNull
  public final GTUITextView tvTitle;

  @NonNull
  public final View viewLine;

  /**
   * Reached only from bind, after all five lookups returned non-null.
   */
  private ViewCommunityEditFirstLayoutBinding(@NonNull View rootView,
      @NonNull AppCompatImageView ivBackground, @NonNull AppCompatImageView ivClose,
      @NonNull GTUITextView tvEdit, @NonNull GTUITextView tvTitle, @NonNull View viewLine) {
    this.rootView = rootView;
    this.ivBackground = ivBackground;
    this.ivClose = ivClose;
    this.tvEdit = tvEdit;
    this.tvTitle = tvTitle;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCommunityEditFirstLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating with a non-null parent attaches the views there, and the parent rather than any
    // new view is then bound and kept as the root.
    inflater.inflate(R.layout.view_community_edit_first_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewCommunityEditFirstLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // Each null result breaks to the throw with id naming that lookup. For example, if view_line
    // alone is missing, the first four lookups succeed and the message names view_line.
    missingId: {
      id = R.id.iv_background;
      AppCompatImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_edit;
      GTUITextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.tv_title;
      GTUITextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The cast to View changes nothing at run time; the stored root type stays View.
      return new ViewCommunityEditFirstLayoutBinding((View) rootView, ivBackground, ivClose, tvEdit,
          tvTitle, viewLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
