/*
 * Holds typed references to the views of the fragment_flow_emoji layout: a LinearLayout root with
 * a TabLayout and a ViewPager inside it. Both inflate overloads build the view tree and pass it to
 * bind. bind resolves the two children and throws as soon as one is absent, so a returned binding
 * always has non-null fields.
 */
package com.valravia.android.zenberix_basesdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.valravia.android.zenberix_basesdk.R;
import com.google.android.material.tabs.TabLayout;

public final class FragmentFlowEmojiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout flowEmojiTl;

  @NonNull
  public final ViewPager flowEmojiVp;

  private FragmentFlowEmojiBinding(@NonNull LinearLayout rootView, @NonNull TabLayout flowEmojiTl,
      @NonNull ViewPager flowEmojiVp) {
    this.rootView = rootView;
    this.flowEmojiTl = flowEmojiTl;
    this.flowEmojiVp = flowEmojiVp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFlowEmojiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFlowEmojiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attach set to false so the parent can still supply layout
    // parameters, and it is added to the parent only when requested. attachToParent true therefore
    // needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.fragment_flow_emoji, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFlowEmojiBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the first missing view. For
    // example, if the tab layout is found but the pager is not, id still holds R.id.flow_emoji_vp
    // and the message names it.
    missingId: {
      id = R.id.flow_emoji_tl;
      TabLayout flowEmojiTl = ViewBindings.findChildViewById(rootView, id);
      if (flowEmojiTl == null) {
        break missingId;
      }

      id = R.id.flow_emoji_vp;
      ViewPager flowEmojiVp = ViewBindings.findChildViewById(rootView, id);
      if (flowEmojiVp == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type fails here with ClassCastException.
      return new FragmentFlowEmojiBinding((LinearLayout) rootView, flowEmojiTl, flowEmojiVp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
