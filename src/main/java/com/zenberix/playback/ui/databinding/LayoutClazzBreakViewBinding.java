/*
 * View binding for layout_clazz_break_view that inflates the layout directly into a required
 * parent and binds that parent as its root, exposing a close image and a content text view. A
 * missing child makes bind throw a NullPointerException naming the first id not found.
 */
package com.zenberix.playback.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenberix.playback.ui.R;

public final class LayoutClazzBreakViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView breakCloseIv;

  @NonNull
  public final AppCompatTextView breakContentTv;

  private LayoutClazzBreakViewBinding(@NonNull View rootView,
      @NonNull AppCompatImageView breakCloseIv, @NonNull AppCompatTextView breakContentTv) {
    this.rootView = rootView;
    this.breakCloseIv = breakCloseIv;
    this.breakContentTv = breakContentTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutClazzBreakViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaching during inflate means getRoot returns parent, not the inflated layout, and calling
    // inflate twice on one parent adds the layout twice.
    inflater.inflate(R.layout.layout_clazz_break_view, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutClazzBreakViewBinding bind(@NonNull View rootView) {
    // id holds the view that is looked up last, so it names the missing one on failure.
    int id;
    missingId: {
      // The close image is looked up before the content text, so if both are missing the message
      // names break_close_iv.
      id = R.id.break_close_iv;
      AppCompatImageView breakCloseIv = ViewBindings.findChildViewById(rootView, id);
      if (breakCloseIv == null) {
        break missingId;
      }

      id = R.id.break_content_tv;
      AppCompatTextView breakContentTv = ViewBindings.findChildViewById(rootView, id);
      if (breakContentTv == null) {
        break missingId;
      }

      return new LayoutClazzBreakViewBinding(rootView, breakCloseIv, breakContentTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
