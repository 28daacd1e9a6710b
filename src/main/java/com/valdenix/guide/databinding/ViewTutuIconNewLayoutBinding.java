/*
 * Holds typed references to the views of the view_tutu_icon_new_layout layout, so callers reach
 * them without repeated lookups. The inflate overloads build the view tree and hand its root to
 * bind, which finds each required child by ID and passes them all to the private constructor. bind
 * can also be called directly on a root that is already inflated. The root must be a
 * ConstraintLayout, and that same object serves as both getRoot() and rlContainer. If any required
 * child is absent, bind throws rather than returning a partly filled binding.
 */
package com.valdenix.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.valdenix.guide.R;
import com.valdenix.guide.ui.view.learnGuideNew.LearnGuideNewChoiceLabelsView;
import com.callaria.superclass.gtui.widget.button.GTUIButton;
import com.opensource.svgaplayer.SVGAImageView;

public final class ViewTutuIconNewLayoutBinding implements ViewBinding {
  /**
   * Exposed through getRoot(); the constructor receives the same object here and in rlContainer.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LearnGuideNewChoiceLabelsView animChoiceLabels;

  @NonNull
  public final GTUIButton buttonAccept;

  @NonNull
  public final TextView buttonRefuse;

  @NonNull
  public final ImageView finishBg;

  @NonNull
  public final TextView finishTip;

  @NonNull
  public final LinearLayoutCompat llWelcome;

  /**
   * Not looked up by ID: bind assigns the root view itself here, so any change made through this
   * field changes getRoot() too.
   */
  @NonNull
  public final ConstraintLayout rlContainer;

  @NonNull
  public final ImageView selectionViewBg;

  @NonNull
  public final SVGAImageView svgButton;

  @NonNull
  public final SVGAImageView svgClick;

  @NonNull
  public final SVGAImageView svgFinish;

  @NonNull
  public final SVGAImageView svgIcon;

  @NonNull
  public final SVGAImageView svgView;

  @NonNull
  public final ImageView svgViewWelcomeAnimFinishFrame;

  @NonNull
  public final LottieAnimationView svgaProgressBar;

  @NonNull
  public final TextView tvBottomTip;

  @NonNull
  public final ImageView welcomeBg;

  /**
   * Private so that instances come only from bind, which has already found every argument before
   * construction.
   */
  private ViewTutuIconNewLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LearnGuideNewChoiceLabelsView animChoiceLabels, @NonNull GTUIButton buttonAccept,
      @NonNull TextView buttonRefuse, @NonNull ImageView finishBg, @NonNull TextView finishTip,
      @NonNull LinearLayoutCompat llWelcome, @NonNull ConstraintLayout rlContainer,
      @NonNull ImageView selectionViewBg, @NonNull SVGAImageView svgButton,
      @NonNull SVGAImageView svgClick, @NonNull SVGAImageView svgFinish,
      @NonNull SVGAImageView svgIcon, @NonNull SVGAImageView svgView,
      @NonNull ImageView svgViewWelcomeAnimFinishFrame, @NonNull LottieAnimationView svgaProgressBar,
      @NonNull TextView tvBottomTip, @NonNull ImageView welcomeBg) {
    this.rootView = rootView;
    this.animChoiceLabels = animChoiceLabels;
    this.buttonAccept = buttonAccept;
    this.buttonRefuse = buttonRefuse;
    this.finishBg = finishBg;
    this.finishTip = finishTip;
    this.llWelcome = llWelcome;
    this.rlContainer = rlContainer;
    this.selectionViewBg = selectionViewBg;
    this.svgButton = svgButton;
    this.svgClick = svgClick;
    this.svgFinish = svgFinish;
    this.svgIcon = svgIcon;
    this.svgView = svgView;
    this.svgViewWelcomeAnimFinishFrame = svgViewWelcomeAnimFinishFrame;
    this.svgaProgressBar = svgaProgressBar;
    this.tvBottomTip = tvBottomTip;
    this.welcomeBg = welcomeBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTutuIconNewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout params are not resolved against any
    // container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTutuIconNewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater never attaches; the parent only helps resolve layout
    // params, and attaching is done explicitly below.
    View root = inflater.inflate(R.layout.view_tutu_icon_new_layout, parent, false);
    // Passing true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child throws while the root is already added to the
    // parent.
    return bind(root);
  }

  @NonNull
  public static ViewTutuIconNewLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id holds the ID currently being looked up; breaking out of this block jumps to the throw
    // below with id still naming the first view not found. The order of the lookups therefore
    // decides which ID the message reports: if both button_refuse and svg_icon are absent, the
    // block exits at button_refuse and only that ID is named.
    missingId: {
      id = R.id.anim_choice_labels;
      // findChildViewById searches below the root, not the root itself, and returns null when no
      // match exists.
      LearnGuideNewChoiceLabelsView animChoiceLabels = ViewBindings.findChildViewById(rootView, id);
      if (animChoiceLabels == null) {
        break missingId;
      }

      id = R.id.button_accept;
      GTUIButton buttonAccept = ViewBindings.findChildViewById(rootView, id);
      if (buttonAccept == null) {
        break missingId;
      }

      id = R.id.button_refuse;
      TextView buttonRefuse = ViewBindings.findChildViewById(rootView, id);
      if (buttonRefuse == null) {
        break missingId;
      }

      id = R.id.finish_bg;
      ImageView finishBg = ViewBindings.findChildViewById(rootView, id);
      if (finishBg == null) {
        break missingId;
      }

      id = R.id.finish_tip;
      TextView finishTip = ViewBindings.findChildViewById(rootView, id);
      if (finishTip == null) {
        break missingId;
      }

      id = R.id.ll_welcome;
      LinearLayoutCompat llWelcome = ViewBindings.findChildViewById(rootView, id);
      if (llWelcome == null) {
        break missingId;
      }

      // The root is the container, so it needs no lookup and no missing-ID check; a root of any
      // other type fails here with ClassCastException.
      ConstraintLayout rlContainer = (ConstraintLayout) rootView;

      id = R.id.selection_view_bg;
      ImageView selectionViewBg = ViewBindings.findChildViewById(rootView, id);
      if (selectionViewBg == null) {
        break missingId;
      }

      id = R.id.svg_button;
      SVGAImageView svgButton = ViewBindings.findChildViewById(rootView, id);
      if (svgButton == null) {
        break missingId;
      }

      id = R.id.svg_click;
      SVGAImageView svgClick = ViewBindings.findChildViewById(rootView, id);
      if (svgClick == null) {
        break missingId;
      }

      id = R.id.svg_finish;
      SVGAImageView svgFinish = ViewBindings.findChildViewById(rootView, id);
      if (svgFinish == null) {
        break missingId;
      }

      id = R.id.svg_icon;
      SVGAImageView svgIcon = ViewBindings.findChildViewById(rootView, id);
      if (svgIcon == null) {
        break missingId;
      }

      id = R.id.svg_view;
      SVGAImageView svgView = ViewBindings.findChildViewById(rootView, id);
      if (svgView == null) {
        break missingId;
      }

      id = R.id.svg_view_welcome_anim_finish_frame;
      ImageView svgViewWelcomeAnimFinishFrame = ViewBindings.findChildViewById(rootView, id);
      if (svgViewWelcomeAnimFinishFrame == null) {
        break missingId;
      }

      id = R.id.svga_progress_bar;
      LottieAnimationView svgaProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (svgaProgressBar == null) {
        break missingId;
      }

      id = R.id.tv_bottom_tip;
      TextView tvBottomTip = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomTip == null) {
        break missingId;
      }

      id = R.id.welcome_bg;
      ImageView welcomeBg = ViewBindings.findChildViewById(rootView, id);
      if (welcomeBg == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view.
      return new ViewTutuIconNewLayoutBinding((ConstraintLayout) rootView, animChoiceLabels,
          buttonAccept, buttonRefuse, finishBg, finishTip, llWelcome, rlContainer, selectionViewBg,
          svgButton, svgClick, svgFinish, svgIcon, svgView, svgViewWelcomeAnimFinishFrame,
          svgaProgressBar, tvBottomTip, welcomeBg);
    }
    // getResourceName returns the full package:type/entry form, so the message identifies exactly
    // which layout ID was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
