/*
 * Gives callers typed, ready-made references to every view that has an id in the figure-collect
 * layout, so they need no repeated lookups. A caller either inflates the layout into a parent with
 * inflate, or hands an already inflated hierarchy to bind. Both paths end in bind, which looks up
 * each of the 25 required views by id and passes them to the private constructor. If any one is
 * absent, bind throws rather than returning a partial binding, so every public field of a returned
 * instance is non-null. The references are final and set once, and the binding holds no other
 * state.
 */
package com.ixtavan.syrabex.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ixtavan.syrabex.course.R;

/**
 * Implementing ViewBinding lets generic code that only knows the interface reach the hierarchy
 * through getRoot.
 */
public final class LayoutFigureCollectBinding implements ViewBinding {
  /**
   * The exact view given to bind. When the binding comes from inflate, this is the caller's parent
   * container, not a view from the layout itself.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final View avatarArea;

  @NonNull
  public final ImageView background;

  /**
   * Guidelines are ConstraintLayout positioning helpers, yet they are looked up and checked like
   * the visible views, so removing one from the layout makes bind fail.
   */
  @NonNull
  public final Guideline buttonGuide;

  @NonNull
  public final View clickView;

  @NonNull
  public final ImageView coin;

  @NonNull
  public final ConstraintLayout coinAndAvatarView;

  @NonNull
  public final TextView coinCnt;

  @NonNull
  public final LottieAnimationView collect;

  @NonNull
  public final Guideline cornerEndGuide;

  @NonNull
  public final Guideline cornerTopGuide;

  @NonNull
  public final ConstraintLayout cornerView;

  @NonNull
  public final LottieAnimationView feedback;

  @NonNull
  public final ConstraintLayout figureArea;

  @NonNull
  public final ImageView figureBtn;

  @NonNull
  public final ImageView figureImageView;

  @NonNull
  public final Guideline figureTopLine;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final ConstraintLayout mainArea;

  @NonNull
  public final FrameLayout openPlayer;

  @NonNull
  public final FrameLayout playerView;

  @NonNull
  public final ImageView popView;

  @NonNull
  public final ImageView titleBg;

  @NonNull
  public final Guideline titleGuideline;

  @NonNull
  public final Guideline toGemGuide;

  @NonNull
  public final ImageView toGemText;

  /**
   * Private so that bind is the only way to build an instance, which guarantees that every
   * argument was found and non-null. bind passes the arguments by position, so their order here
   * must stay in step with the call in bind.
   */
  private LayoutFigureCollectBinding(@NonNull View rootView, @NonNull View avatarArea,
      @NonNull ImageView background, @NonNull Guideline buttonGuide, @NonNull View clickView,
      @NonNull ImageView coin, @NonNull ConstraintLayout coinAndAvatarView,
      @NonNull TextView coinCnt, @NonNull LottieAnimationView collect,
      @NonNull Guideline cornerEndGuide, @NonNull Guideline cornerTopGuide,
      @NonNull ConstraintLayout cornerView, @NonNull LottieAnimationView feedback,
      @NonNull ConstraintLayout figureArea, @NonNull ImageView figureBtn,
      @NonNull ImageView figureImageView, @NonNull Guideline figureTopLine,
      @NonNull LottieAnimationView lottieView, @NonNull ConstraintLayout mainArea,
      @NonNull FrameLayout openPlayer, @NonNull FrameLayout playerView, @NonNull ImageView popView,
      @NonNull ImageView titleBg, @NonNull Guideline titleGuideline, @NonNull Guideline toGemGuide,
      @NonNull ImageView toGemText) {
    this.rootView = rootView;
    this.avatarArea = avatarArea;
    this.background = background;
    this.buttonGuide = buttonGuide;
    this.clickView = clickView;
    this.coin = coin;
    this.coinAndAvatarView = coinAndAvatarView;
    this.coinCnt = coinCnt;
    this.collect = collect;
    this.cornerEndGuide = cornerEndGuide;
    this.cornerTopGuide = cornerTopGuide;
    this.cornerView = cornerView;
    this.feedback = feedback;
    this.figureArea = figureArea;
    this.figureBtn = figureBtn;
    this.figureImageView = figureImageView;
    this.figureTopLine = figureTopLine;
    this.lottieView = lottieView;
    this.mainArea = mainArea;
    this.openPlayer = openPlayer;
    this.playerView = playerView;
    this.popView = popView;
    this.titleBg = titleBg;
    this.titleGuideline = titleGuideline;
    this.toGemGuide = toGemGuide;
    this.toGemText = toGemText;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the same view that was passed to bind, with no lookup.
    return rootView;
  }

  @NonNull
  public static LayoutFigureCollectBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation is not enforced at runtime, so this check fails fast with the message
    // "parent" before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, the two-argument inflate attaches the inflated views to parent. Its
    // return value is ignored because the lookups in bind start from parent.
    inflater.inflate(R.layout.layout_figure_collect, parent);
    // The binding's root is therefore the parent, and all lookups search beneath it.
    return bind(parent);
  }

  @NonNull
  public static LayoutFigureCollectBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Labeled block: each failed lookup breaks out to the throw below, and full success returns
    // from inside. The code after the block therefore runs only when some view is missing.
    missingId: {
      // id is assigned before each lookup, so at a break it holds exactly the id that was not
      // found. The error thus names the first missing view in this order, even if later ones are
      // missing too.
      id = R.id.avatar_area;
      // findChildViewById returns null when no view with the id exists under rootView; that null
      // is what triggers the break.
      View avatarArea = ViewBindings.findChildViewById(rootView, id);
      if (avatarArea == null) {
        break missingId;
      }

      id = R.id.background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.button_guide;
      Guideline buttonGuide = ViewBindings.findChildViewById(rootView, id);
      if (buttonGuide == null) {
        break missingId;
      }

      id = R.id.clickView;
      View clickView = ViewBindings.findChildViewById(rootView, id);
      if (clickView == null) {
        break missingId;
      }

      id = R.id.coin;
      ImageView coin = ViewBindings.findChildViewById(rootView, id);
      if (coin == null) {
        break missingId;
      }

      id = R.id.coin_and_avatar_view;
      ConstraintLayout coinAndAvatarView = ViewBindings.findChildViewById(rootView, id);
      if (coinAndAvatarView == null) {
        break missingId;
      }

      id = R.id.coin_cnt;
      TextView coinCnt = ViewBindings.findChildViewById(rootView, id);
      if (coinCnt == null) {
        break missingId;
      }

      id = R.id.collect;
      // The three LottieAnimationView fields come from the Lottie library; a plain View with one
      // of these ids would not satisfy the typed variable.
      LottieAnimationView collect = ViewBindings.findChildViewById(rootView, id);
      if (collect == null) {
        break missingId;
      }

      id = R.id.corner_end_guide;
      Guideline cornerEndGuide = ViewBindings.findChildViewById(rootView, id);
      if (cornerEndGuide == null) {
        break missingId;
      }

      id = R.id.corner_top_guide;
      Guideline cornerTopGuide = ViewBindings.findChildViewById(rootView, id);
      if (cornerTopGuide == null) {
        break missingId;
      }

      id = R.id.corner_view;
      ConstraintLayout cornerView = ViewBindings.findChildViewById(rootView, id);
      if (cornerView == null) {
        break missingId;
      }

      id = R.id.feedback;
      LottieAnimationView feedback = ViewBindings.findChildViewById(rootView, id);
      if (feedback == null) {
        break missingId;
      }

      id = R.id.figure_area;
      ConstraintLayout figureArea = ViewBindings.findChildViewById(rootView, id);
      if (figureArea == null) {
        break missingId;
      }

      id = R.id.figure_btn;
      ImageView figureBtn = ViewBindings.findChildViewById(rootView, id);
      if (figureBtn == null) {
        break missingId;
      }

      id = R.id.figure_image_view;
      ImageView figureImageView = ViewBindings.findChildViewById(rootView, id);
      if (figureImageView == null) {
        break missingId;
      }

      id = R.id.figure_top_line;
      Guideline figureTopLine = ViewBindings.findChildViewById(rootView, id);
      if (figureTopLine == null) {
        break missingId;
      }

      id = R.id.lottie_view;
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      id = R.id.main_area;
      ConstraintLayout mainArea = ViewBindings.findChildViewById(rootView, id);
      if (mainArea == null) {
        break missingId;
      }

      // openPlayer and playerView use camelCase ids, unlike most ids here, so renaming either in
      // the layout must be matched by the id reference on this line or the next lookup.
      id = R.id.openPlayer;
      FrameLayout openPlayer = ViewBindings.findChildViewById(rootView, id);
      if (openPlayer == null) {
        break missingId;
      }

      id = R.id.playerView;
      FrameLayout playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.pop_view;
      ImageView popView = ViewBindings.findChildViewById(rootView, id);
      if (popView == null) {
        break missingId;
      }

      id = R.id.title_bg;
      ImageView titleBg = ViewBindings.findChildViewById(rootView, id);
      if (titleBg == null) {
        break missingId;
      }

      id = R.id.title_guideline;
      Guideline titleGuideline = ViewBindings.findChildViewById(rootView, id);
      if (titleGuideline == null) {
        break missingId;
      }

      id = R.id.to_gem_guide;
      Guideline toGemGuide = ViewBindings.findChildViewById(rootView, id);
      if (toGemGuide == null) {
        break missingId;
      }

      id = R.id.to_gem_text;
      ImageView toGemText = ViewBindings.findChildViewById(rootView, id);
      if (toGemText == null) {
        break missingId;
      }

      // Reached only after all 25 lookups succeed. The arguments are passed in the same order the
      // constructor declares them.
      return new LayoutFigureCollectBinding(rootView, avatarArea, background, buttonGuide,
          clickView, coin, coinAndAvatarView, coinCnt, collect, cornerEndGuide, cornerTopGuide,
          cornerView, feedback, figureArea, figureBtn, figureImageView, figureTopLine, lottieView,
          mainArea, openPlayer, playerView, popView, titleBg, titleGuideline, toGemGuide,
          toGemText);
    }
    // Turns the failing numeric id back into its full resource name for the message. For example,
    // if only background is missing, id holds R.id.background and getResourceName gives a name of
    // the form "<package>:id/background".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException. A caller binding a layout that lacks any required id gets
    // this exception instead of a binding with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
