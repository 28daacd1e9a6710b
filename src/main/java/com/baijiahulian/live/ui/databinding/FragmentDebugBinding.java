/*
 * Wraps the fragment_debug layout, whose root is a RelativeLayout, and exposes its one required
 * TextView as a field. inflate builds the view tree and hands the root to bind. bind looks up the
 * child by id and either returns a binding or throws an exception naming the missing id.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;

public final class FragmentDebugBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView fragmentDebugVideoCodec;

  private FragmentDebugBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView fragmentDebugVideoCodec) {
    this.rootView = rootView;
    this.fragmentDebugVideoCodec = fragmentDebugVideoCodec;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDebugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view, so parent, when non-null, only
    // supplies layout params for the root. Attaching is done by addView on the next line, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_debug, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDebugBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the resource id that was not found.
    int id;
    missingId: {
      id = R.id.fragment_debug_video_codec;
      TextView fragmentDebugVideoCodec = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDebugVideoCodec == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; a root of another type throws
      // ClassCastException here even though the child was found.
      return new FragmentDebugBinding((RelativeLayout) rootView, fragmentDebugVideoCodec);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
