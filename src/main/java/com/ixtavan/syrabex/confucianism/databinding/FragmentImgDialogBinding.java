/*
 * Binds the fragment_img_dialog layout to 25 public view fields, 24 of them looked up by id. They
 * include nine FontTextView buttons, images, a LottieAnimationView, an AliyunVodPlayerView and a
 * RecyclerView. The inflate overloads produce the view tree and pass its root to bind. bind finds
 * each child in a fixed order and builds the binding only when every one is present, throwing with
 * the missing id otherwise. routeRootView is not looked up: it is the root itself, so it and
 * getRoot() return the same object.
 */
package com.ixtavan.syrabex.confucianism.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.aliyun.player.alivcplayerexpand.widget.AliyunVodPlayerView;
import com.ixtavan.common_library.widget.FontTextView;
import com.ixtavan.syrabex.confucianism.R;

public final class FragmentImgDialogBinding implements ViewBinding {
  /**
   * Also stored as routeRootView; both fields refer to the same ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * btn1 through btn9 are separate fields, looked up by ids btn1 to btn9 in numeric order; each
   * must be a FontTextView in the layout.
   */
  @NonNull
  public final FontTextView btn1;

  @NonNull
  public final FontTextView btn2;

  @NonNull
  public final FontTextView btn3;

  @NonNull
  public final FontTextView btn4;

  @NonNull
  public final FontTextView btn5;

  @NonNull
  public final FontTextView btn6;

  @NonNull
  public final FontTextView btn7;

  @NonNull
  public final FontTextView btn8;

  @NonNull
  public final FontTextView btn9;

  @NonNull
  public final ImageView closeImgBtn;

  @NonNull
  public final FrameLayout containerLayout;

  @NonNull
  public final ImageView dialogImg;

  @NonNull
  public final ImageView dialogLongOpenBtn;

  /**
   * bind casts the found views to LottieAnimationView and, next, AliyunVodPlayerView, so the
   * layout must declare those classes or subclasses under these ids.
   */
  @NonNull
  public final LottieAnimationView dialogLottieView;

  @NonNull
  public final AliyunVodPlayerView dialogPlayer;

  @NonNull
  public final RecyclerView dialogRecyclerView;

  @NonNull
  public final FontTextView prefixTextView;

  @NonNull
  public final FontTextView questionTextView;

  @NonNull
  public final ImageView reStartBtn;

  /**
   * Holds the root view itself rather than a child found by id; see bind.
   */
  @NonNull
  public final ConstraintLayout routeRootView;

  @NonNull
  public final FontTextView sureButton;

  @NonNull
  public final ImageView sureButtonBg;

  @NonNull
  public final ConstraintLayout sureConstraintLayout;

  /**
   * Typed as plain View, so a view of any class with id testView satisfies the lookup.
   */
  @NonNull
  public final View testView;

  @NonNull
  public final FontTextView titleTextView;

  /**
   * Parameters follow the field order, and bind must pass them in that order. Many neighbours
   * share a type, such as the nine FontTextView buttons in a row, so swapping two of them would
   * still compile.
   */
  private FragmentImgDialogBinding(@NonNull ConstraintLayout rootView, @NonNull FontTextView btn1,
      @NonNull FontTextView btn2, @NonNull FontTextView btn3, @NonNull FontTextView btn4,
      @NonNull FontTextView btn5, @NonNull FontTextView btn6, @NonNull FontTextView btn7,
      @NonNull FontTextView btn8, @NonNull FontTextView btn9, @NonNull ImageView closeImgBtn,
      @NonNull FrameLayout containerLayout, @NonNull ImageView dialogImg,
      @NonNull ImageView dialogLongOpenBtn, @NonNull LottieAnimationView dialogLottieView,
      @NonNull AliyunVodPlayerView dialogPlayer, @NonNull RecyclerView dialogRecyclerView,
      @NonNull FontTextView prefixTextView, @NonNull FontTextView questionTextView,
      @NonNull ImageView reStartBtn, @NonNull ConstraintLayout routeRootView,
      @NonNull FontTextView sureButton, @NonNull ImageView sureButtonBg,
      @NonNull ConstraintLayout sureConstraintLayout, @NonNull View testView,
      @NonNull FontTextView titleTextView) {
    this.rootView = rootView;
    this.btn1 = btn1;
    this.btn2 = btn2;
    this.btn3 = btn3;
    this.btn4 = btn4;
    this.btn5 = btn5;
    this.btn6 = btn6;
    this.btn7 = btn7;
    this.btn8 = btn8;
    this.btn9 = btn9;
    this.closeImgBtn = closeImgBtn;
    this.containerLayout = containerLayout;
    this.dialogImg = dialogImg;
    this.dialogLongOpenBtn = dialogLongOpenBtn;
    this.dialogLottieView = dialogLottieView;
    this.dialogPlayer = dialogPlayer;
    this.dialogRecyclerView = dialogRecyclerView;
    this.prefixTextView = prefixTextView;
    this.questionTextView = questionTextView;
    this.reStartBtn = reStartBtn;
    this.routeRootView = routeRootView;
    this.sureButton = sureButton;
    this.sureButtonBg = sureButtonBg;
    this.sureConstraintLayout = sureConstraintLayout;
    this.testView = testView;
    this.titleTextView = titleTextView;
  }

  /**
   * Same object as routeRootView.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImgDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it.
   */
  @NonNull
  public static FragmentImgDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the layout's own root instead of parent, so bind gets the
    // ConstraintLayout it casts; attaching is left to the explicit addView.
    View root = inflater.inflate(R.layout.fragment_img_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Tries btn1 to btn9, then closeImgBtn through reStartBtn, takes the root as routeRootView, then
   * tries sureButton through titleTextView, and id keeps the last one tried. Example: if all nine
   * buttons are present but closeImgBtn is missing, id is R.id.closeImgBtn when the block breaks,
   * the message names it, and no view after it is looked up.
   */
  @NonNull
  public static FragmentImgDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Only the return at the end of this block exits normally; every break leads to the throw
    // after it.
    missingId: {
      id = R.id.btn1;
      FontTextView btn1 = ViewBindings.findChildViewById(rootView, id);
      if (btn1 == null) {
        break missingId;
      }

      id = R.id.btn2;
      FontTextView btn2 = ViewBindings.findChildViewById(rootView, id);
      if (btn2 == null) {
        break missingId;
      }

      id = R.id.btn3;
      FontTextView btn3 = ViewBindings.findChildViewById(rootView, id);
      if (btn3 == null) {
        break missingId;
      }

      id = R.id.btn4;
      FontTextView btn4 = ViewBindings.findChildViewById(rootView, id);
      if (btn4 == null) {
        break missingId;
      }

      id = R.id.btn5;
      FontTextView btn5 = ViewBindings.findChildViewById(rootView, id);
      if (btn5 == null) {
        break missingId;
      }

      id = R.id.btn6;
      FontTextView btn6 = ViewBindings.findChildViewById(rootView, id);
      if (btn6 == null) {
        break missingId;
      }

      id = R.id.btn7;
      FontTextView btn7 = ViewBindings.findChildViewById(rootView, id);
      if (btn7 == null) {
        break missingId;
      }

      id = R.id.btn8;
      FontTextView btn8 = ViewBindings.findChildViewById(rootView, id);
      if (btn8 == null) {
        break missingId;
      }

      id = R.id.btn9;
      FontTextView btn9 = ViewBindings.findChildViewById(rootView, id);
      if (btn9 == null) {
        break missingId;
      }

      id = R.id.closeImgBtn;
      ImageView closeImgBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeImgBtn == null) {
        break missingId;
      }

      id = R.id.containerLayout;
      FrameLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.dialogImg;
      ImageView dialogImg = ViewBindings.findChildViewById(rootView, id);
      if (dialogImg == null) {
        break missingId;
      }

      id = R.id.dialogLongOpenBtn;
      ImageView dialogLongOpenBtn = ViewBindings.findChildViewById(rootView, id);
      if (dialogLongOpenBtn == null) {
        break missingId;
      }

      id = R.id.dialogLottieView;
      LottieAnimationView dialogLottieView = ViewBindings.findChildViewById(rootView, id);
      if (dialogLottieView == null) {
        break missingId;
      }

      id = R.id.dialogPlayer;
      AliyunVodPlayerView dialogPlayer = ViewBindings.findChildViewById(rootView, id);
      if (dialogPlayer == null) {
        break missingId;
      }

      id = R.id.dialogRecyclerView;
      RecyclerView dialogRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (dialogRecyclerView == null) {
        break missingId;
      }

      id = R.id.prefixTextView;
      FontTextView prefixTextView = ViewBindings.findChildViewById(rootView, id);
      if (prefixTextView == null) {
        break missingId;
      }

      id = R.id.questionTextView;
      FontTextView questionTextView = ViewBindings.findChildViewById(rootView, id);
      if (questionTextView == null) {
        break missingId;
      }

      id = R.id.reStartBtn;
      ImageView reStartBtn = ViewBindings.findChildViewById(rootView, id);
      if (reStartBtn == null) {
        break missingId;
      }

      // Taken from the root by a cast, with no lookup or null check and no change to id, so
      // routeRootView can never be the reported missing view. A root of another type throws
      // ClassCastException here, before sureButton and the later views are looked up.
      ConstraintLayout routeRootView = (ConstraintLayout) rootView;

      id = R.id.sureButton;
      FontTextView sureButton = ViewBindings.findChildViewById(rootView, id);
      if (sureButton == null) {
        break missingId;
      }

      id = R.id.sureButtonBg;
      ImageView sureButtonBg = ViewBindings.findChildViewById(rootView, id);
      if (sureButtonBg == null) {
        break missingId;
      }

      id = R.id.sureConstraintLayout;
      ConstraintLayout sureConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (sureConstraintLayout == null) {
        break missingId;
      }

      id = R.id.testView;
      View testView = ViewBindings.findChildViewById(rootView, id);
      if (testView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      FontTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reached after all 24 lookups succeed; the root argument is the same instance as
      // routeRootView.
      return new FragmentImgDialogBinding((ConstraintLayout) rootView, btn1, btn2, btn3, btn4, btn5,
          btn6, btn7, btn8, btn9, closeImgBtn, containerLayout, dialogImg, dialogLongOpenBtn,
          dialogLottieView, dialogPlayer, dialogRecyclerView, prefixTextView, questionTextView,
          reStartBtn, routeRootView, sureButton, sureButtonBg, sureConstraintLayout, testView,
          titleTextView);
    }
    // Converts the failing id to its resource name for the message; if the id cannot be resolved,
    // getResourceName throws its own exception instead.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout missing any of these views fails here at bind time rather than later, when a field
    // is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
