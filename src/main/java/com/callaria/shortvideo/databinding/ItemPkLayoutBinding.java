/*
 * Binds the children of the item_pk_layout layout to typed fields, so callers reach each view
 * without repeated id lookups. Instances come only from the static factories. inflate attaches the
 * layout's children to a given parent and hands that parent to bind. bind looks up each of the 26
 * required children by id and either returns a binding with every field set or throws an exception
 * naming the first id it could not find.
 */
package com.callaria.shortvideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.shortvideo.R;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;
import com.callaria.superclass.ui.widget.LadderLayout;

/**
 * Holds one final reference per required child view, all set once in the constructor, so a binding
 * stays tied to the views found when bind ran.
 */
public final class ItemPkLayoutBinding implements ViewBinding {
  /**
   * This is the view passed to bind; after inflate it is the caller's parent, because no separate
   * root view is created.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout bgView;

  @NonNull
  public final LinearLayout blueBottomContainer;

  @NonNull
  public final ConstraintLayout blueContainer;

  @NonNull
  public final GTUITextView blueCountTv;

  @NonNull
  public final ImageView blueIconIv;

  @NonNull
  public final LadderLayout blueProgress;

  @NonNull
  public final ImageView blueProgressBg;

  @NonNull
  public final GTUITextView blueTitleTv;

  @NonNull
  public final GTUITextView countTv;

  @NonNull
  public final ImageView iconIv;

  @NonNull
  public final ImageView pkIconIv;

  @NonNull
  public final LinearLayout pkProgressContainer1;

  @NonNull
  public final LinearLayout pkProgressContainer2;

  @NonNull
  public final View pkProgressContainer2Bottom;

  /**
   * This is a ConstraintLayout Group, so a visibility setting on it is applied to the views it
   * references rather than to a visible view of its own.
   */
  @NonNull
  public final Group pkProgressContainer2Group;

  @NonNull
  public final LinearLayout pkStartContainer;

  @NonNull
  public final GTUITextView pkTitle;

  @NonNull
  public final ConstraintLayout redContainer;

  @NonNull
  public final GTUITextView redCountTv;

  @NonNull
  public final ImageView redIconIv;

  @NonNull
  public final LadderLayout redProgress;

  @NonNull
  public final ImageView redProgressBg;

  @NonNull
  public final GTUITextView redTitleTv;

  @NonNull
  public final GTUITextView startBlueTitleTv;

  @NonNull
  public final GTUITextView startRedTitleTv;

  @NonNull
  public final GTUITextView titleTv;

  /**
   * Private, so the only caller is bind, which passes arguments only after every lookup has
   * returned non-null.
   */
  private ItemPkLayoutBinding(@NonNull View rootView, @NonNull FrameLayout bgView,
      @NonNull LinearLayout blueBottomContainer, @NonNull ConstraintLayout blueContainer,
      @NonNull GTUITextView blueCountTv, @NonNull ImageView blueIconIv,
      @NonNull LadderLayout blueProgress, @NonNull ImageView blueProgressBg,
      @NonNull GTUITextView blueTitleTv, @NonNull GTUITextView countTv, @NonNull ImageView iconIv,
      @NonNull ImageView pkIconIv, @NonNull LinearLayout pkProgressContainer1,
      @NonNull LinearLayout pkProgressContainer2, @NonNull View pkProgressContainer2Bottom,
      @NonNull Group pkProgressContainer2Group, @NonNull LinearLayout pkStartContainer,
      @NonNull GTUITextView pkTitle, @NonNull ConstraintLayout redContainer,
      @NonNull GTUITextView redCountTv, @NonNull ImageView redIconIv,
      @NonNull LadderLayout redProgress, @NonNull ImageView redProgressBg,
      @NonNull GTUITextView redTitleTv, @NonNull GTUITextView startBlueTitleTv,
      @NonNull GTUITextView startRedTitleTv, @NonNull GTUITextView titleTv) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.blueBottomContainer = blueBottomContainer;
    this.blueContainer = blueContainer;
    this.blueCountTv = blueCountTv;
    this.blueIconIv = blueIconIv;
    this.blueProgress = blueProgress;
    this.blueProgressBg = blueProgressBg;
    this.blueTitleTv = blueTitleTv;
    this.countTv = countTv;
    this.iconIv = iconIv;
    this.pkIconIv = pkIconIv;
    this.pkProgressContainer1 = pkProgressContainer1;
    this.pkProgressContainer2 = pkProgressContainer2;
    this.pkProgressContainer2Bottom = pkProgressContainer2Bottom;
    this.pkProgressContainer2Group = pkProgressContainer2Group;
    this.pkStartContainer = pkStartContainer;
    this.pkTitle = pkTitle;
    this.redContainer = redContainer;
    this.redCountTv = redCountTv;
    this.redIconIv = redIconIv;
    this.redProgress = redProgress;
    this.redProgressBg = redProgressBg;
    this.redTitleTv = redTitleTv;
    this.startBlueTitleTv = startBlueTitleTv;
    this.startRedTitleTv = startRedTitleTv;
    this.titleTv = titleTv;
  }

  /**
   * After inflate this returns the parent that was passed in, not a view created by inflation.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * A parent is required because the two-argument inflate call attaches the inflated children
   * directly to it, and bind then searches that same parent.
   */
  @NonNull
  public static ItemPkLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly despite the annotation, so a null parent fails at once with the message
    // "parent", before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The return value is ignored; once this returns, the children already sit under parent.
    inflater.inflate(R.layout.item_pk_layout, parent);
    // Binds parent itself, so the fields refer to the children just attached to it.
    return ItemPkLayoutBinding.bind(parent);
  }

  @NonNull
  public static ItemPkLayoutBinding bind(@NonNull View rootView) {
    // Looks up every required child in turn; on a miss, id holds the missing view's id.
    int id;
    // A failed lookup breaks out of this labeled block, which skips the return and falls through
    // to the throw below; the block is only left normally through that return.
    missingId: {
      // id is reassigned before each lookup, so after a break it holds exactly the id whose view
      // was missing.
      id = R.id.bg_view;
      // The generic result is cast to the local's type on assignment, so a view with this id but a
      // different class throws ClassCastException here instead of taking the missing-id path.
      FrameLayout bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.blue_bottom_container;
      LinearLayout blueBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (blueBottomContainer == null) {
        break missingId;
      }

      // Example: if bg_view and blue_bottom_container are found but blue_container is not, id
      // equals R.id.blue_container at the break, and the exception names that resource.
      id = R.id.blue_container;
      ConstraintLayout blueContainer = ViewBindings.findChildViewById(rootView, id);
      if (blueContainer == null) {
        break missingId;
      }

      id = R.id.blue_count_tv;
      GTUITextView blueCountTv = ViewBindings.findChildViewById(rootView, id);
      if (blueCountTv == null) {
        break missingId;
      }

      id = R.id.blue_icon_iv;
      ImageView blueIconIv = ViewBindings.findChildViewById(rootView, id);
      if (blueIconIv == null) {
        break missingId;
      }

      id = R.id.blue_progress;
      LadderLayout blueProgress = ViewBindings.findChildViewById(rootView, id);
      if (blueProgress == null) {
        break missingId;
      }

      id = R.id.blue_progress_bg;
      ImageView blueProgressBg = ViewBindings.findChildViewById(rootView, id);
      if (blueProgressBg == null) {
        break missingId;
      }

      id = R.id.blue_title_tv;
      GTUITextView blueTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (blueTitleTv == null) {
        break missingId;
      }

      id = R.id.count_tv;
      GTUITextView countTv = ViewBindings.findChildViewById(rootView, id);
      if (countTv == null) {
        break missingId;
      }

      id = R.id.icon_iv;
      ImageView iconIv = ViewBindings.findChildViewById(rootView, id);
      if (iconIv == null) {
        break missingId;
      }

      id = R.id.pk_icon_iv;
      ImageView pkIconIv = ViewBindings.findChildViewById(rootView, id);
      if (pkIconIv == null) {
        break missingId;
      }

      id = R.id.pk_progress_container_1;
      LinearLayout pkProgressContainer1 = ViewBindings.findChildViewById(rootView, id);
      if (pkProgressContainer1 == null) {
        break missingId;
      }

      id = R.id.pk_progress_container_2;
      LinearLayout pkProgressContainer2 = ViewBindings.findChildViewById(rootView, id);
      if (pkProgressContainer2 == null) {
        break missingId;
      }

      // Declared as a plain View, so any view class carrying this id passes the lookup.
      id = R.id.pk_progress_container_2_bottom;
      View pkProgressContainer2Bottom = ViewBindings.findChildViewById(rootView, id);
      if (pkProgressContainer2Bottom == null) {
        break missingId;
      }

      // The Group is found like any other child, so a layout without it fails the bind even though
      // it draws nothing itself.
      id = R.id.pk_progress_container_2_group;
      Group pkProgressContainer2Group = ViewBindings.findChildViewById(rootView, id);
      if (pkProgressContainer2Group == null) {
        break missingId;
      }

      id = R.id.pk_start_container;
      LinearLayout pkStartContainer = ViewBindings.findChildViewById(rootView, id);
      if (pkStartContainer == null) {
        break missingId;
      }

      id = R.id.pk_title;
      GTUITextView pkTitle = ViewBindings.findChildViewById(rootView, id);
      if (pkTitle == null) {
        break missingId;
      }

      id = R.id.red_container;
      ConstraintLayout redContainer = ViewBindings.findChildViewById(rootView, id);
      if (redContainer == null) {
        break missingId;
      }

      id = R.id.red_count_tv;
      GTUITextView redCountTv = ViewBindings.findChildViewById(rootView, id);
      if (redCountTv == null) {
        break missingId;
      }

      id = R.id.red_icon_iv;
      ImageView redIconIv = ViewBindings.findChildViewById(rootView, id);
      if (redIconIv == null) {
        break missingId;
      }

      id = R.id.red_progress;
      LadderLayout redProgress = ViewBindings.findChildViewById(rootView, id);
      if (redProgress == null) {
        break missingId;
      }

      id = R.id.red_progress_bg;
      ImageView redProgressBg = ViewBindings.findChildViewById(rootView, id);
      if (redProgressBg == null) {
        break missingId;
      }

      id = R.id.red_title_tv;
      GTUITextView redTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (redTitleTv == null) {
        break missingId;
      }

      id = R.id.start_blue_title_tv;
      GTUITextView startBlueTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (startBlueTitleTv == null) {
        break missingId;
      }

      id = R.id.start_red_title_tv;
      GTUITextView startRedTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (startRedTitleTv == null) {
        break missingId;
      }

      // Last of the 26 lookups; their order decides which id is reported when several views are
      // missing.
      id = R.id.title_tv;
      GTUITextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Reached only when all 26 lookups succeeded, so every constructor argument is non-null.
      return new ItemPkLayoutBinding(rootView, bgView, blueBottomContainer, blueContainer,
          blueCountTv, blueIconIv, blueProgress, blueProgressBg, blueTitleTv, countTv, iconIv,
          pkIconIv, pkProgressContainer1, pkProgressContainer2, pkProgressContainer2Bottom,
          pkProgressContainer2Group, pkStartContainer, pkTitle, redContainer, redCountTv, redIconIv,
          redProgress, redProgressBg, redTitleTv, startBlueTitleTv, startRedTitleTv, titleTv);
    }
    // Converts the numeric id into its resource name for a readable message; the local reuses the
    // label's name, which Java allows because labels and variables are separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // Uses NullPointerException, the same type inflate throws for a null parent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
