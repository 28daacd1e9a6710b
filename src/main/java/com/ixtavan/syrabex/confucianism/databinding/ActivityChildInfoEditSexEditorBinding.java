/*
 * Wires the boy and girl text views of the child-info sex editor layout to typed fields. inflate
 * puts the layout's views straight into a caller-supplied parent and then binds that same parent,
 * so the parent becomes the root. bind looks up the two views in order and throws on the first one
 * it cannot find.
 */
package com.ixtavan.syrabex.confucianism.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.syrabex.confucianism.R;

public final class ActivityChildInfoEditSexEditorBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView boy;

  @NonNull
  public final AppCompatTextView girl;

  private ActivityChildInfoEditSexEditorBinding(@NonNull View rootView,
      @NonNull AppCompatTextView boy, @NonNull AppCompatTextView girl) {
    this.rootView = rootView;
    this.boy = boy;
    this.girl = girl;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChildInfoEditSexEditorBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is also the binding root, so a null parent is rejected here even though the
    // parameter is marked non-null.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.activity_child_info_edit_sex_editor, parent);
    return bind(parent);
  }

  @NonNull
  public static ActivityChildInfoEditSexEditorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run boy, then girl. A null result breaks out with id still holding that view's id,
    // so if boy is found but girl is missing, the message names girl.
    missingId: {
      id = R.id.boy;
      AppCompatTextView boy = ViewBindings.findChildViewById(rootView, id);
      if (boy == null) {
        break missingId;
      }

      id = R.id.girl;
      AppCompatTextView girl = ViewBindings.findChildViewById(rootView, id);
      if (girl == null) {
        break missingId;
      }

      return new ActivityChildInfoEditSexEditorBinding(rootView, boy, girl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
