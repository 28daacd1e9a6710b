/*
 * Binds the photo-browser layout, whose root is an InterceptedEventRelativeLayout, to typed fields
 * for its header, footer, pager and selection views. inflate builds the tree and passes the root
 * to bind, which looks up nine children by id and takes the root itself as rootContainer. Any
 * missing child ends the search with an exception that names its id. A returned instance therefore
 * has every field non-null, and rootContainer is the same object that getRoot returns.
 */
package com.callaria.superclass.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.callaria.superclass.common.R;
import com.callaria.superclass.ui.widget.InterceptedEventRelativeLayout;

public final class ActivityPhotoBrowserBinding implements ViewBinding {
  @NonNull
  private final InterceptedEventRelativeLayout rootView;

  @NonNull
  public final LinearLayout backBtn;

  @NonNull
  public final LinearLayout deletePhotoBtn;

  @NonNull
  public final TextView finishBtn;

  @NonNull
  public final RelativeLayout footerContainer;

  @NonNull
  public final RelativeLayout headerContainer;

  @NonNull
  public final TextView pageIndicatorText;

  /**
   * This field is not looked up among the children: bind fills it with the root cast to its type,
   * so it refers to the same view as rootView.
   */
  @NonNull
  public final InterceptedEventRelativeLayout rootContainer;

  @NonNull
  public final ImageView selectedImage;

  @NonNull
  public final LinearLayout selectionContainer;

  /**
   * Assigned from a generic lookup, so a view under this id that is not a ViewPager throws
   * ClassCastException in bind.
   */
  @NonNull
  public final ViewPager viewpager;

  private ActivityPhotoBrowserBinding(@NonNull InterceptedEventRelativeLayout rootView,
      @NonNull LinearLayout backBtn, @NonNull LinearLayout deletePhotoBtn,
      @NonNull TextView finishBtn, @NonNull RelativeLayout footerContainer,
      @NonNull RelativeLayout headerContainer, @NonNull TextView pageIndicatorText,
      @NonNull InterceptedEventRelativeLayout rootContainer, @NonNull ImageView selectedImage,
      @NonNull LinearLayout selectionContainer, @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.deletePhotoBtn = deletePhotoBtn;
    this.finishBtn = finishBtn;
    this.footerContainer = footerContainer;
    this.headerContainer = headerContainer;
    this.pageIndicatorText = pageIndicatorText;
    this.rootContainer = rootContainer;
    this.selectedImage = selectedImage;
    this.selectionContainer = selectionContainer;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public InterceptedEventRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives the root its layout params without attaching it. The addView below is the only
    // attach step, and calling with true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_photo_browser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoBrowserBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup writes id first, so a break carries the missing id to the throw. For example,
    // if finish_btn is absent, back_btn and delete_photo_btn resolve, id becomes R.id.finish_btn,
    // and the message names it.
    missingId: {
      id = R.id.back_btn;
      LinearLayout backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.delete_photo_btn;
      LinearLayout deletePhotoBtn = ViewBindings.findChildViewById(rootView, id);
      if (deletePhotoBtn == null) {
        break missingId;
      }

      id = R.id.finish_btn;
      TextView finishBtn = ViewBindings.findChildViewById(rootView, id);
      if (finishBtn == null) {
        break missingId;
      }

      id = R.id.footer_container;
      RelativeLayout footerContainer = ViewBindings.findChildViewById(rootView, id);
      if (footerContainer == null) {
        break missingId;
      }

      id = R.id.header_container;
      RelativeLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.page_indicator_text;
      TextView pageIndicatorText = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicatorText == null) {
        break missingId;
      }

      // The root is used as is rather than searched for, so id is not updated and this step cannot
      // break out. A root of another type throws ClassCastException here, before the last three
      // lookups.
      InterceptedEventRelativeLayout rootContainer = (InterceptedEventRelativeLayout) rootView;

      id = R.id.selectedImage;
      ImageView selectedImage = ViewBindings.findChildViewById(rootView, id);
      if (selectedImage == null) {
        break missingId;
      }

      id = R.id.selectionContainer;
      LinearLayout selectionContainer = ViewBindings.findChildViewById(rootView, id);
      if (selectionContainer == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // All nine lookups succeeded. The root is passed twice, once as rootView and once as
      // rootContainer.
      return new ActivityPhotoBrowserBinding((InterceptedEventRelativeLayout) rootView, backBtn,
          deletePhotoBtn, finishBtn, footerContainer, headerContainer, pageIndicatorText,
          rootContainer, selectedImage, selectionContainer, viewpager);
    }
    // Maps the id back to its resource name, so the NullPointerException message shows something
    // like …id/viewpager instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
