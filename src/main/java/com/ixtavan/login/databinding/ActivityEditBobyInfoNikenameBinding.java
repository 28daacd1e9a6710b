/*
 * Gives typed access to the views of the activity_edit_boby_info_nikename layout. Either inflate
 * method builds the view tree from that layout and hands its root to bind. Bind looks up sixteen
 * child views by id and passes them, with the root, to the private constructor. Lookups run in a
 * fixed order and stop at the first id that is absent, which becomes a NullPointerException naming
 * that id, so any binding returned has every field non-null. The fields are final and set once, so
 * a binding always points at the one tree it was made from.
 */
package com.ixtavan.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.common_library.widget.FontEditText;
import com.ixtavan.common_library.widget.FontTextView;
import com.ixtavan.login.R;

public final class ActivityEditBobyInfoNikenameBinding implements ViewBinding {

  /**
   * Kept private and exposed only through getRoot, whose return type is narrowed from View to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView boyIcon;

  @NonNull
  public final FontTextView boyTv;

  @NonNull
  public final RecyclerView editAgeRecyclerView;

  /**
   * A ConstraintLayout Group holds no children of its own; a visibility set on it is applied to
   * the views it references in the layout.
   */
  @NonNull
  public final Group editNicknameAndSexGroup;

  @NonNull
  public final AppCompatImageView girlIcon;

  @NonNull
  public final FontTextView girlTv;

  @NonNull
  public final FontTextView nextBtn;

  @NonNull
  public final FontEditText nickNameEdit;

  @NonNull
  public final FontTextView nickNameTitle;

  @NonNull
  public final FontTextView nikeTitle;

  /**
   * Typed as plain View, so bind accepts a view of any class under this id, and callers get only
   * View methods without a cast.
   */
  @NonNull
  public final View pageNumber1;

  @NonNull
  public final View pageNumber2;

  @NonNull
  public final View pageNumber3;

  @NonNull
  public final View pageNumber4;

  @NonNull
  public final AppCompatImageView selectBoyIcon;

  @NonNull
  public final AppCompatImageView selectGirlIcon;

  /**
   * Private so instances come only from bind, which has already checked each argument for null;
   * the constructor stores them without checks.
   */
  private ActivityEditBobyInfoNikenameBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView boyIcon, @NonNull FontTextView boyTv,
      @NonNull RecyclerView editAgeRecyclerView, @NonNull Group editNicknameAndSexGroup,
      @NonNull AppCompatImageView girlIcon, @NonNull FontTextView girlTv,
      @NonNull FontTextView nextBtn, @NonNull FontEditText nickNameEdit,
      @NonNull FontTextView nickNameTitle, @NonNull FontTextView nikeTitle,
      @NonNull View pageNumber1, @NonNull View pageNumber2, @NonNull View pageNumber3,
      @NonNull View pageNumber4, @NonNull AppCompatImageView selectBoyIcon,
      @NonNull AppCompatImageView selectGirlIcon) {
    this.rootView = rootView;
    this.boyIcon = boyIcon;
    this.boyTv = boyTv;
    this.editAgeRecyclerView = editAgeRecyclerView;
    this.editNicknameAndSexGroup = editNicknameAndSexGroup;
    this.girlIcon = girlIcon;
    this.girlTv = girlTv;
    this.nextBtn = nextBtn;
    this.nickNameEdit = nickNameEdit;
    this.nickNameTitle = nickNameTitle;
    this.nikeTitle = nikeTitle;
    this.pageNumber1 = pageNumber1;
    this.pageNumber2 = pageNumber2;
    this.pageNumber3 = pageNumber3;
    this.pageNumber4 = pageNumber4;
    this.selectBoyIcon = selectBoyIcon;
    this.selectGirlIcon = selectGirlIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout_ attributes on the XML root get no LayoutParams and
   * nothing is attached.
   */
  @NonNull
  public static ActivityEditBobyInfoNikenameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditBobyInfoNikenameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; a non-null parent still lets the inflater build
    // LayoutParams for the root, and attaching is done on its own just below.
    View root = inflater.inflate(R.layout.activity_edit_boby_info_nikename, parent, false);
    // Passing true requires a non-null parent, since addView is called on it directly; the root is
    // added before bind runs, so a missing child still throws but leaves the root inside parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any tree holding the expected ids, including one inflated elsewhere.
   */
  @NonNull
  public static ActivityEditBobyInfoNikenameBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.boyIcon;
      // The view type comes from the variable, so a view under this id of another class fails here
      // with ClassCastException rather than at a later use.
      AppCompatImageView boyIcon = ViewBindings.findChildViewById(rootView, id);
      if (boyIcon == null) {
        break missingId;
      }

      id = R.id.boyTv;
      FontTextView boyTv = ViewBindings.findChildViewById(rootView, id);
      if (boyTv == null) {
        break missingId;
      }

      id = R.id.editAgeRecyclerView;
      RecyclerView editAgeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (editAgeRecyclerView == null) {
        break missingId;
      }

      id = R.id.editNicknameAndSexGroup;
      Group editNicknameAndSexGroup = ViewBindings.findChildViewById(rootView, id);
      if (editNicknameAndSexGroup == null) {
        break missingId;
      }

      id = R.id.girlIcon;
      AppCompatImageView girlIcon = ViewBindings.findChildViewById(rootView, id);
      if (girlIcon == null) {
        break missingId;
      }

      id = R.id.girlTv;
      FontTextView girlTv = ViewBindings.findChildViewById(rootView, id);
      if (girlTv == null) {
        break missingId;
      }

      id = R.id.nextBtn;
      FontTextView nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.nickNameEdit;
      FontEditText nickNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (nickNameEdit == null) {
        break missingId;
      }

      id = R.id.nickNameTitle;
      FontTextView nickNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (nickNameTitle == null) {
        break missingId;
      }

      id = R.id.nikeTitle;
      FontTextView nikeTitle = ViewBindings.findChildViewById(rootView, id);
      if (nikeTitle == null) {
        break missingId;
      }

      id = R.id.pageNumber1;
      View pageNumber1 = ViewBindings.findChildViewById(rootView, id);
      if (pageNumber1 == null) {
        break missingId;
      }

      id = R.id.pageNumber2;
      View pageNumber2 = ViewBindings.findChildViewById(rootView, id);
      if (pageNumber2 == null) {
        break missingId;
      }

      id = R.id.pageNumber3;
      View pageNumber3 = ViewBindings.findChildViewById(rootView, id);
      if (pageNumber3 == null) {
        break missingId;
      }

      id = R.id.pageNumber4;
      View pageNumber4 = ViewBindings.findChildViewById(rootView, id);
      if (pageNumber4 == null) {
        break missingId;
      }

      id = R.id.selectBoyIcon;
      AppCompatImageView selectBoyIcon = ViewBindings.findChildViewById(rootView, id);
      if (selectBoyIcon == null) {
        break missingId;
      }

      id = R.id.selectGirlIcon;
      AppCompatImageView selectGirlIcon = ViewBindings.findChildViewById(rootView, id);
      if (selectGirlIcon == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded; rootView must be a ConstraintLayout or
      // this cast throws ClassCastException.
      return new ActivityEditBobyInfoNikenameBinding((ConstraintLayout) rootView, boyIcon, boyTv,
          editAgeRecyclerView, editNicknameAndSexGroup, girlIcon, girlTv, nextBtn, nickNameEdit,
          nickNameTitle, nikeTitle, pageNumber1, pageNumber2, pageNumber3, pageNumber4,
          selectBoyIcon, selectGirlIcon);
    }
    // id still holds the failing lookup: with boyIcon and boyTv found but editAgeRecyclerView
    // absent, id is R.id.editAgeRecyclerView and the message ends in id/editAgeRecyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
