/*
 * Holds direct references to the root RelativeLayout of one inflated layout and nineteen further
 * views from it: tab bars, toolbars, an apply button, containers, an empty-state view with its
 * text, a Lottie animation view, a preview RecyclerView and several text views. Callers get an
 * instance only from inflate or bind, since the constructor is private; inflate builds the view
 * tree and passes its root to bind. bind resolves the children one by one and stops at the first
 * missing id, so either all references are set or a NullPointerException names the view that was
 * absent.
 */
package com.callaria.superclass.discovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.callaria.superclass.discovery.R;
import com.callaria.superclass.gtui.widget.button.GTUIButton;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class FragmentCommunityPostPickerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout albumPickerTab;

  @NonNull
  public final LinearLayoutCompat bottomTabBar;

  @NonNull
  public final ConstraintLayout bottomToolbar;

  @NonNull
  public final GTUIButton buttonApply;

  @NonNull
  public final FrameLayout container;

  /**
   * Typed as plain View, so a view of any class with this id satisfies the lookup.
   */
  @NonNull
  public final View dropAnchor;

  @NonNull
  public final FrameLayout emptyView;

  @NonNull
  public final TextView emptyViewContent;

  @NonNull
  public final LottieAnimationView lottieView;

  /**
   * Not looked up among the children: bind fills it with the root view itself, so it equals
   * getRoot().
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final RecyclerView rvPreview;

  @NonNull
  public final GTUITextView textImageTab;

  @NonNull
  public final FrameLayout textToImageFl;

  @NonNull
  public final LinearLayout textToImageLl;

  @NonNull
  public final AppCompatImageView topBack;

  @NonNull
  public final RelativeLayout topBar;

  @NonNull
  public final GTUITextView topMenu;

  @NonNull
  public final GTUITextView tvAlbumPickerTab;

  @NonNull
  public final GTUITextView tvTips;

  /**
   * Private, so instances exist only through bind, which passes in twenty references that were all
   * found or derived from one root.
   */
  private FragmentCommunityPostPickerBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout albumPickerTab, @NonNull LinearLayoutCompat bottomTabBar,
      @NonNull ConstraintLayout bottomToolbar, @NonNull GTUIButton buttonApply,
      @NonNull FrameLayout container, @NonNull View dropAnchor, @NonNull FrameLayout emptyView,
      @NonNull TextView emptyViewContent, @NonNull LottieAnimationView lottieView,
      @NonNull RelativeLayout root, @NonNull RecyclerView rvPreview,
      @NonNull GTUITextView textImageTab, @NonNull FrameLayout textToImageFl,
      @NonNull LinearLayout textToImageLl, @NonNull AppCompatImageView topBack,
      @NonNull RelativeLayout topBar, @NonNull GTUITextView topMenu,
      @NonNull GTUITextView tvAlbumPickerTab, @NonNull GTUITextView tvTips) {
    this.rootView = rootView;
    this.albumPickerTab = albumPickerTab;
    this.bottomTabBar = bottomTabBar;
    this.bottomToolbar = bottomToolbar;
    this.buttonApply = buttonApply;
    this.container = container;
    this.dropAnchor = dropAnchor;
    this.emptyView = emptyView;
    this.emptyViewContent = emptyViewContent;
    this.lottieView = lottieView;
    this.root = root;
    this.rvPreview = rvPreview;
    this.textImageTab = textImageTab;
    this.textToImageFl = textToImageFl;
    this.textToImageLl = textToImageLl;
    this.topBack = topBack;
    this.topBar = topBar;
    this.topMenu = topMenu;
    this.tvAlbumPickerTab = tvAlbumPickerTab;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommunityPostPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent and no attaching, so the inflated root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommunityPostPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params for the root; attaching is
    // done by hand below so that the layout root itself, not parent, always reaches bind.
    View root = inflater.inflate(R.layout.fragment_community_post_picker, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommunityPostPickerBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource id for the error message.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path below; the lookup
    // order decides which id is reported when several views are missing, e.g. with both top_back
    // and tv_tips absent, top_back is named.
    missingId: {
      RelativeLayout albumPickerTab = ViewBindings.findChildViewById(rootView, id = R.id.album_picker_tab);
      if (albumPickerTab == null) {
        break missingId;
      }

      LinearLayoutCompat bottomTabBar = ViewBindings.findChildViewById(rootView, id = R.id.bottom_tab_bar);
      if (bottomTabBar == null) {
        break missingId;
      }

      ConstraintLayout bottomToolbar = ViewBindings.findChildViewById(rootView, id = R.id.bottom_toolbar);
      if (bottomToolbar == null) {
        break missingId;
      }

      GTUIButton buttonApply = ViewBindings.findChildViewById(rootView, id = R.id.button_apply);
      if (buttonApply == null) {
        break missingId;
      }

      FrameLayout container = ViewBindings.findChildViewById(rootView, id = R.id.container);
      if (container == null) {
        break missingId;
      }

      View dropAnchor = ViewBindings.findChildViewById(rootView, id = R.id.drop_anchor);
      if (dropAnchor == null) {
        break missingId;
      }

      FrameLayout emptyView = ViewBindings.findChildViewById(rootView, id = R.id.empty_view);
      if (emptyView == null) {
        break missingId;
      }

      TextView emptyViewContent = ViewBindings.findChildViewById(rootView, id = R.id.empty_view_content);
      if (emptyViewContent == null) {
        break missingId;
      }

      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id = R.id.lottie_view);
      if (lottieView == null) {
        break missingId;
      }

      // No lookup and no id assignment happen here: the root view itself fills root, and this cast
      // throws ClassCastException if the layout root is not a RelativeLayout, before the remaining
      // children are checked.
      RelativeLayout root = (RelativeLayout) rootView;

      RecyclerView rvPreview = ViewBindings.findChildViewById(rootView, id = R.id.rv_preview);
      if (rvPreview == null) {
        break missingId;
      }

      GTUITextView textImageTab = ViewBindings.findChildViewById(rootView, id = R.id.text_image_tab);
      if (textImageTab == null) {
        break missingId;
      }

      FrameLayout textToImageFl = ViewBindings.findChildViewById(rootView, id = R.id.text_to_image_fl);
      if (textToImageFl == null) {
        break missingId;
      }

      LinearLayout textToImageLl = ViewBindings.findChildViewById(rootView, id = R.id.text_to_image_ll);
      if (textToImageLl == null) {
        break missingId;
      }

      AppCompatImageView topBack = ViewBindings.findChildViewById(rootView, id = R.id.top_back);
      if (topBack == null) {
        break missingId;
      }

      RelativeLayout topBar = ViewBindings.findChildViewById(rootView, id = R.id.top_bar);
      if (topBar == null) {
        break missingId;
      }

      GTUITextView topMenu = ViewBindings.findChildViewById(rootView, id = R.id.top_menu);
      if (topMenu == null) {
        break missingId;
      }

      GTUITextView tvAlbumPickerTab = ViewBindings.findChildViewById(rootView, id = R.id.tv_album_picker_tab);
      if (tvAlbumPickerTab == null) {
        break missingId;
      }

      GTUITextView tvTips = ViewBindings.findChildViewById(rootView, id = R.id.tv_tips);
      if (tvTips == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded; the argument order must match the
      // constructor's parameter order, since neighbouring parameters such as topMenu,
      // tvAlbumPickerTab and tvTips share a type and a swap would still compile.
      return new FragmentCommunityPostPickerBinding((RelativeLayout) rootView, albumPickerTab,
          bottomTabBar, bottomToolbar, buttonApply, container, dropAnchor, emptyView,
          emptyViewContent, lottieView, root, rvPreview, textImageTab, textToImageFl, textToImageLl,
          topBack, topBar, topMenu, tvAlbumPickerTab, tvTips);
    }
    // getResourceName turns id into its full resource name, which the message appends so the
    // missing view can be located in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
