/*
 * Collects the required children of view_community_edit_text_layout, among them an editable text
 * field and a count label, into typed final fields. inflate adds the layout into a required parent
 * and binds that parent, so the binding's root is the caller's container. bind may also be called
 * directly on any view that already contains these ids. Construction happens only inside bind,
 * after all five lookups succeed.
 */
package com.callaria.superclass.discovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.discovery.R;
import com.callaria.superclass.gtui.widget.button.GTUIButton;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class ViewCommunityEditTextLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final GTUIButton btConfirm;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final LinearLayoutCompat llHeader;

  @NonNull
  public final GTUITextView tvCount;

  /**
   * Typed as EditText although its name uses the tv prefix; bind casts the found view to EditText.
   */
  @NonNull
  public final EditText tvEdit;

  private ViewCommunityEditTextLayoutBinding(@NonNull View rootView,
      @NonNull GTUIButton btConfirm, @NonNull AppCompatImageView ivClose,
      @NonNull LinearLayoutCompat llHeader, @NonNull GTUITextView tvCount,
      @NonNull EditText tvEdit) {
    this.rootView = rootView;
    this.btConfirm = btConfirm;
    this.ivClose = ivClose;
    this.llHeader = llHeader;
    this.tvCount = tvCount;
    this.tvEdit = tvEdit;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCommunityEditTextLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Enforces at run time the @NonNull contract, which the annotation alone does not.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_community_edit_text_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewCommunityEditTextLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // On the first null lookup, control jumps past the return to the throw, with id still set to
    // that view's resource id.
    missingId: {
      id = R.id.bt_confirm;
      GTUIButton btConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btConfirm == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_header;
      LinearLayoutCompat llHeader = ViewBindings.findChildViewById(rootView, id);
      if (llHeader == null) {
        break missingId;
      }

      id = R.id.tv_count;
      GTUITextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_edit;
      EditText tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      return new ViewCommunityEditTextLayoutBinding((View) rootView, btConfirm, ivClose, llHeader,
          tvCount, tvEdit);
    }
    // For example, a missing tv_count gives a message ending in the full resource name of
    // tv_count, built by getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
