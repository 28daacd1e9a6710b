/*
 * Binds the two GTUITextView children of the auto_scroll_text_view layout to typed fields. inflate
 * puts the layout's views straight into the given parent and passes that parent to bind, so the
 * parent is the binding's root rather than a view from the layout. bind finds textView1 and then
 * textView2 by id, and throws naming the first one absent rather than return a partial binding.
 */
package com.callaria.superclass.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.gtui.widget.textview.GTUITextView;
import com.callaria.superclass.ui.R;

/**
 * Java文件，用于通过findViewById的方式获取XML中的控件
 */
public final class AutoScrollTextViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final GTUITextView textView1;

  @NonNull
  public final GTUITextView textView2;

  private AutoScrollTextViewBinding(@NonNull View rootView, @NonNull GTUITextView textView1,
      @NonNull GTUITextView textView2) {
    this.rootView = rootView;
    this.textView1 = textView1;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AutoScrollTextViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup leaves this block with id still set to the failing id; for example, if
    // textView1 is found and textView2 is not, the message names textView2.
    missingId: {
      id = R.id.textView1;
      GTUITextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textView2;
      GTUITextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      return new AutoScrollTextViewBinding(rootView, textView1, textView2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static AutoScrollTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a parent and no attach flag, LayoutInflater adds the inflated views to parent, which is
    // why parent is both searched and returned.
    inflater.inflate(R.layout.auto_scroll_text_view, parent);
    return bind(parent);
  }
}
