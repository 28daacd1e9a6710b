/*
 * Binds the fragment_community_photo_editor layout, a ConstraintLayout whose views include a
 * nested ConstraintLayout, a GTUIButton and three AppCompatImageViews. It also binds two
 * LinearLayoutCompat groups, two HorizontalRecyclerViews, two GTUITextViews and a ViewPager2. The
 * inflate overloads inflate the tree detached, add it to a parent if asked, and hand it to bind.
 * bind resolves twelve child ids in a fixed order. A binding exists only when every field is
 * non-null, and the first missing id aborts with a NullPointerException that names it.
 */
package com.callaria.superclass.discovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.callaria.superclass.discovery.R;
import com.callaria.superclass.gtui.widget.button.GTUIButton;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;
import com.callaria.superclass.ui.widget.HorizontalRecyclerView;

public final class FragmentCommunityPhotoEditorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is a nested ConstraintLayout separate from rootView. findChildViewById searches the
   * descendants of rootView, so it need not be a direct child.
   */
  @NonNull
  public final ConstraintLayout bottomToolbar;

  @NonNull
  public final GTUIButton buttonApply;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivCloseGuide;

  @NonNull
  public final AppCompatImageView ivGuideJump;

  @NonNull
  public final LinearLayoutCompat llGuide;

  @NonNull
  public final LinearLayoutCompat llHeader;

  /**
   * rvPreview and toolsRv share the HorizontalRecyclerView type. Swapping their ids in the layout
   * would still bind without error, but each field would then point at the other list.
   */
  @NonNull
  public final HorizontalRecyclerView rvPreview;

  @NonNull
  public final HorizontalRecyclerView toolsRv;

  @NonNull
  public final GTUITextView tvGuideJump;

  @NonNull
  public final GTUITextView tvGuideTip;

  @NonNull
  public final ViewPager2 vpContainer;

  private FragmentCommunityPhotoEditorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomToolbar, @NonNull GTUIButton buttonApply,
      @NonNull AppCompatImageView ivClose, @NonNull AppCompatImageView ivCloseGuide,
      @NonNull AppCompatImageView ivGuideJump, @NonNull LinearLayoutCompat llGuide,
      @NonNull LinearLayoutCompat llHeader, @NonNull HorizontalRecyclerView rvPreview,
      @NonNull HorizontalRecyclerView toolsRv, @NonNull GTUITextView tvGuideJump,
      @NonNull GTUITextView tvGuideTip, @NonNull ViewPager2 vpContainer) {
    this.rootView = rootView;
    this.bottomToolbar = bottomToolbar;
    this.buttonApply = buttonApply;
    this.ivClose = ivClose;
    this.ivCloseGuide = ivCloseGuide;
    this.ivGuideJump = ivGuideJump;
    this.llGuide = llGuide;
    this.llHeader = llHeader;
    this.rvPreview = rvPreview;
    this.toolsRv = toolsRv;
    this.tvGuideJump = tvGuideJump;
    this.tvGuideTip = tvGuideTip;
    this.vpContainer = vpContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommunityPhotoEditorBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false. The caller must attach getRoot() later, and the root's
    // layout attributes stay unresolved until then.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommunityPhotoEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false at inflation, so bind receives the ConstraintLayout root. For
    // example, inflate(inflater, container, true) binds that root first and only then adds it to
    // container.
    View root = inflater.inflate(R.layout.fragment_community_photo_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommunityPhotoEditorBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it holds exactly the id that failed.
    // For example, if ll_header were absent, the six earlier lookups succeed and the message names
    // ll_header.
    missingId: {
      id = R.id.bottom_toolbar;
      ConstraintLayout bottomToolbar = ViewBindings.findChildViewById(rootView, id);
      if (bottomToolbar == null) {
        break missingId;
      }

      id = R.id.button_apply;
      GTUIButton buttonApply = ViewBindings.findChildViewById(rootView, id);
      if (buttonApply == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_close_guide;
      AppCompatImageView ivCloseGuide = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseGuide == null) {
        break missingId;
      }

      id = R.id.iv_guide_jump;
      AppCompatImageView ivGuideJump = ViewBindings.findChildViewById(rootView, id);
      if (ivGuideJump == null) {
        break missingId;
      }

      id = R.id.ll_guide;
      LinearLayoutCompat llGuide = ViewBindings.findChildViewById(rootView, id);
      if (llGuide == null) {
        break missingId;
      }

      id = R.id.ll_header;
      LinearLayoutCompat llHeader = ViewBindings.findChildViewById(rootView, id);
      if (llHeader == null) {
        break missingId;
      }

      id = R.id.rv_preview;
      HorizontalRecyclerView rvPreview = ViewBindings.findChildViewById(rootView, id);
      if (rvPreview == null) {
        break missingId;
      }

      id = R.id.tools_rv;
      HorizontalRecyclerView toolsRv = ViewBindings.findChildViewById(rootView, id);
      if (toolsRv == null) {
        break missingId;
      }

      id = R.id.tv_guide_jump;
      GTUITextView tvGuideJump = ViewBindings.findChildViewById(rootView, id);
      if (tvGuideJump == null) {
        break missingId;
      }

      id = R.id.tv_guide_tip;
      GTUITextView tvGuideTip = ViewBindings.findChildViewById(rootView, id);
      if (tvGuideTip == null) {
        break missingId;
      }

      // vp_container is checked last, so it is reported only when all eleven other views are
      // present.
      id = R.id.vp_container;
      ViewPager2 vpContainer = ViewBindings.findChildViewById(rootView, id);
      if (vpContainer == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order. Several parameters share a type,
      // so a reordering here would compile and quietly put views in the wrong fields.
      return new FragmentCommunityPhotoEditorBinding((ConstraintLayout) rootView, bottomToolbar,
          buttonApply, ivClose, ivCloseGuide, ivGuideJump, llGuide, llHeader, rvPreview, toolsRv,
          tvGuideJump, tvGuideTip, vpContainer);
    }
    // Only a break reaches this point. Every successful path has already returned the binding from
    // inside the labelled block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
