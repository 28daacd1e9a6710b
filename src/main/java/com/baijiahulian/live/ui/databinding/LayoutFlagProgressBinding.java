/*
 * Binds the flag progress layout: an icon, a name label, a segmented progress bar and a progress
 * label, each found by id under one root. inflate attaches the layout's views directly to a
 * required parent and binds that parent, so getRoot returns the parent. bind looks up the four
 * views in order and throws a NullPointerException naming the first missing id.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;
import com.baijiahulian.live.ui.flow.widget.LiveSegmentedProgress;

public final class LayoutFlagProgressBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView flagIcIv;

  @NonNull
  public final AppCompatTextView flagNameTv;

  @NonNull
  public final LiveSegmentedProgress flagProgressSp;

  @NonNull
  public final AppCompatTextView flagProgressTv;

  private LayoutFlagProgressBinding(@NonNull View rootView, @NonNull AppCompatImageView flagIcIv,
      @NonNull AppCompatTextView flagNameTv, @NonNull LiveSegmentedProgress flagProgressSp,
      @NonNull AppCompatTextView flagProgressTv) {
    this.rootView = rootView;
    this.flagIcIv = flagIcIv;
    this.flagNameTv = flagNameTv;
    this.flagProgressSp = flagProgressSp;
    this.flagProgressTv = flagProgressTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Only an attaching variant exists; parent must be non-null and receives the inflated views.
   */
  @NonNull
  public static LayoutFlagProgressBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, the two-argument inflate attaches the views, and its return value
    // would just be parent, so it is ignored.
    inflater.inflate(R.layout.layout_flag_progress, parent);
    return bind(parent);
  }

  /**
   * This accepts any root whose descendants carry the four ids. The root is stored as a plain View
   * with no cast, so its own type never causes a failure.
   */
  @NonNull
  public static LayoutFlagProgressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.flag_ic_iv;
      AppCompatImageView flagIcIv = ViewBindings.findChildViewById(rootView, id);
      if (flagIcIv == null) {
        break missingId;
      }

      id = R.id.flag_name_tv;
      AppCompatTextView flagNameTv = ViewBindings.findChildViewById(rootView, id);
      if (flagNameTv == null) {
        break missingId;
      }

      id = R.id.flag_progress_sp;
      LiveSegmentedProgress flagProgressSp = ViewBindings.findChildViewById(rootView, id);
      if (flagProgressSp == null) {
        break missingId;
      }

      id = R.id.flag_progress_tv;
      AppCompatTextView flagProgressTv = ViewBindings.findChildViewById(rootView, id);
      if (flagProgressTv == null) {
        break missingId;
      }

      // This is reached only when all four lookups succeeded. For example, a root missing
      // flag_progress_sp breaks out at that check with id set to it, and the message names
      // flag_progress_sp.
      return new LayoutFlagProgressBinding(rootView, flagIcIv, flagNameTv, flagProgressSp,
          flagProgressTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
