/*
 * Holds the views of the fragment_loading layout, whose root is a RelativeLayout, in final fields.
 * inflate builds the tree and passes its root to bind, which checks eight child ids in a fixed
 * order. bind constructs the binding only when every one is found, and otherwise throws naming the
 * first missing id. fragmentLoadingContainer is the root itself rather than a looked-up child.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;
import com.opensource.svgaplayer.SVGAImageView;

public final class FragmentLoadingBinding implements ViewBinding {
  /**
   * The same object as fragmentLoadingContainer, because bind casts the one root for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView fragmentLoadingBack;

  /**
   * Bound by casting the root in bind, so it and getRoot return the same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout fragmentLoadingContainer;

  @NonNull
  public final LinearLayout fragmentLoadingLl;

  @NonNull
  public final TextView fragmentLoadingLogTv;

  @NonNull
  public final ImageView fragmentLoadingMoreIv;

  @NonNull
  public final ProgressBar fragmentLoadingPb;

  @NonNull
  public final SVGAImageView fragmentLoadingSvga;

  @NonNull
  public final TextView fragmentLoadingSwitchTip;

  @NonNull
  public final LinearLayout tvFragmentLoadingTechSupport;

  /**
   * Private, so instances come only from bind, after every child view has been found.
   */
  private FragmentLoadingBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView fragmentLoadingBack,
      @NonNull RelativeLayout fragmentLoadingContainer, @NonNull LinearLayout fragmentLoadingLl,
      @NonNull TextView fragmentLoadingLogTv, @NonNull ImageView fragmentLoadingMoreIv,
      @NonNull ProgressBar fragmentLoadingPb, @NonNull SVGAImageView fragmentLoadingSvga,
      @NonNull TextView fragmentLoadingSwitchTip, @NonNull LinearLayout tvFragmentLoadingTechSupport) {
    this.rootView = rootView;
    this.fragmentLoadingBack = fragmentLoadingBack;
    this.fragmentLoadingContainer = fragmentLoadingContainer;
    this.fragmentLoadingLl = fragmentLoadingLl;
    this.fragmentLoadingLogTv = fragmentLoadingLogTv;
    this.fragmentLoadingMoreIv = fragmentLoadingMoreIv;
    this.fragmentLoadingPb = fragmentLoadingPb;
    this.fragmentLoadingSvga = fragmentLoadingSvga;
    this.fragmentLoadingSwitchTip = fragmentLoadingSwitchTip;
    this.tvFragmentLoadingTechSupport = tvFragmentLoadingTechSupport;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is left unattached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the layout root that bind needs.
    // Attachment happens through addView, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoadingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so a break leaves it naming the first missing view. For
    // example, if fragment_loading_pb is absent, the four lookups before it succeed, id stays
    // R.id.fragment_loading_pb, and the message names it.
    missingId: {
      id = R.id.fragment_loading_back;
      ImageView fragmentLoadingBack = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLoadingBack == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a RelativeLayout, but only
      // after fragment_loading_back has been found.
      RelativeLayout fragmentLoadingContainer = (RelativeLayout) rootView;

      id = R.id.fragment_loading_ll;
      LinearLayout fragmentLoadingLl = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLoadingLl == null) {
        break missingId;
      }

      id = R.id.fragment_loading_log_tv;
      TextView fragmentLoadingLogTv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLoadingLogTv == null) {
        break missingId;
      }

      id = R.id.fragment_loading_more_iv;
      ImageView fragmentLoadingMoreIv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLoadingMoreIv == null) {
        break missingId;
      }

      id = R.id.fragment_loading_pb;
      ProgressBar fragmentLoadingPb = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLoadingPb == null) {
        break missingId;
      }

      id = R.id.fragment_loading_svga;
      SVGAImageView fragmentLoadingSvga = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLoadingSvga == null) {
        break missingId;
      }

      id = R.id.fragment_loading_switch_tip;
      TextView fragmentLoadingSwitchTip = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLoadingSwitchTip == null) {
        break missingId;
      }

      id = R.id.tv_fragment_loading_tech_support;
      LinearLayout tvFragmentLoadingTechSupport = ViewBindings.findChildViewById(rootView, id);
      if (tvFragmentLoadingTechSupport == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; the root is cast again, so the rootView
      // argument and fragmentLoadingContainer are one object.
      return new FragmentLoadingBinding((RelativeLayout) rootView, fragmentLoadingBack,
          fragmentLoadingContainer, fragmentLoadingLl, fragmentLoadingLogTv, fragmentLoadingMoreIv,
          fragmentLoadingPb, fragmentLoadingSvga, fragmentLoadingSwitchTip,
          tvFragmentLoadingTechSupport);
    }
    // Converts the id of the failed lookup into its full resource name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
