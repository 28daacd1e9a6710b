/*
 * Binds a text input layout whose edit field, its scroll container and a count label are inflated
 * directly into a container the caller supplies. inflate adds the content to that container and
 * binds against it, so getRoot yields the caller's container. bind requires all three children and
 * throws NullPointerException naming the first id it does not find.
 */
package com.callaria.superclass.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.gtui.widget.textarea.GTUIEditTextView;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;
import com.callaria.superclass.ui.R;

public final class GtuiTextInputViewLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final GTUIEditTextView contentText;

  @NonNull
  public final NestedScrollView scrollEdit;

  @NonNull
  public final GTUITextView tvCount;

  private GtuiTextInputViewLayoutBinding(@NonNull View rootView,
      @NonNull GTUIEditTextView contentText, @NonNull NestedScrollView scrollEdit,
      @NonNull GTUITextView tvCount) {
    this.rootView = rootView;
    this.contentText = contentText;
    this.scrollEdit = scrollEdit;
    this.tvCount = tvCount;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static GtuiTextInputViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root) {
    // Fails fast with "parent" on null, because the binding is built on the container itself and
    // null leaves nothing to inflate into or bind against.
    if (root == null) {
      throw new NullPointerException("parent");
    }
    // Inflating into root attaches the layout's views to it, which is what makes them reachable
    // from bind(root) on the next line.
    inflater.inflate(R.layout.gtui_text_input_view_layout, root);
    return bind(root);
  }

  @NonNull
  public static GtuiTextInputViewLayoutBinding bind(@NonNull View rootView) {
    // Resolve each required child view; stop at the first one that is missing.
    int id;
    missingId: {
      // The edit field is checked first, so its id is reported when several children are absent.
      id = R.id.content_text;
      GTUIEditTextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.scroll_edit;
      NestedScrollView scrollEdit = ViewBindings.findChildViewById(rootView, id);
      if (scrollEdit == null) {
        break missingId;
      }

      id = R.id.tv_count;
      GTUITextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      // The root is kept as a plain View, so this binding works with whatever container type was
      // passed in.
      return new GtuiTextInputViewLayoutBinding(rootView, contentText, scrollEdit, tvCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
