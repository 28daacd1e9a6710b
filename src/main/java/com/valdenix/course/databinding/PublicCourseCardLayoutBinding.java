/*
 * Binds the public course card layout to sixteen typed view fields: a card, a cover picture, a
 * title, an introduction, price views, teacher details and a button area. inflate attaches the
 * layout's views to a required parent and binds on that parent, so getRoot returns the parent
 * itself. bind resolves each view by ID in name order. It either returns a binding with all
 * sixteen fields set or throws, naming the first ID it could not find.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;

/**
 * Fields are final and set once by the private constructor, so a binding keeps referring to the
 * same views for its whole lifetime.
 */
public final class PublicCourseCardLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView btnImg;

  @NonNull
  public final TextView btnText;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final LinearLayout courseBtn;

  @NonNull
  public final TextView courseTitle;

  @NonNull
  public final ImageView coverPic;

  @NonNull
  public final ConstraintLayout coverPicGroup;

  @NonNull
  public final TextView divider;

  @NonNull
  public final TextView introduction;

  @NonNull
  public final AppCompatImageView ivVideoIcon;

  @NonNull
  public final TextView price;

  /**
   * Declared as a plain View, so any view class under price_group is accepted, but only View
   * methods are available without a cast.
   */
  @NonNull
  public final View priceGroup;

  @NonNull
  public final TextView priceYuan;

  @NonNull
  public final ImageView teacherAvatar;

  @NonNull
  public final TextView teacherDesp;

  @NonNull
  public final TextView teacherName;

  /**
   * Private: bind is the only caller, and it passes only views it has already found.
   */
  private PublicCourseCardLayoutBinding(@NonNull View rootView, @NonNull ImageView btnImg,
      @NonNull TextView btnText, @NonNull CardView cardView, @NonNull LinearLayout courseBtn,
      @NonNull TextView courseTitle, @NonNull ImageView coverPic,
      @NonNull ConstraintLayout coverPicGroup, @NonNull TextView divider,
      @NonNull TextView introduction, @NonNull AppCompatImageView ivVideoIcon,
      @NonNull TextView price, @NonNull View priceGroup, @NonNull TextView priceYuan,
      @NonNull ImageView teacherAvatar, @NonNull TextView teacherDesp,
      @NonNull TextView teacherName) {
    this.rootView = rootView;
    this.btnImg = btnImg;
    this.btnText = btnText;
    this.cardView = cardView;
    this.courseBtn = courseBtn;
    this.courseTitle = courseTitle;
    this.coverPic = coverPic;
    this.coverPicGroup = coverPicGroup;
    this.divider = divider;
    this.introduction = introduction;
    this.ivVideoIcon = ivVideoIcon;
    this.price = price;
    this.priceGroup = priceGroup;
    this.priceYuan = priceYuan;
    this.teacherAvatar = teacherAvatar;
    this.teacherDesp = teacherDesp;
    this.teacherName = teacherName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Parent is both where the views go and the root of the binding; this class offers no detached
   * variant.
   */
  @NonNull
  public static PublicCourseCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at run time, so the check is made here, before any
    // inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the views to parent because parent is non-null. bind is
    // then given parent directly.
    inflater.inflate(R.layout.public_course_card_layout, parent);
    return bind(parent);
  }

  /**
   * Accepts any view whose descendants carry all sixteen IDs; it does not check where rootView
   * came from.
   */
  @NonNull
  public static PublicCourseCardLayoutBinding bind(@NonNull View rootView) {
    // Holds the ID under lookup, so the throw after the block can name it.
    int id;
    missingId: {
      // First lookup. If btn_img is missing, nothing else is searched, and the error names btn_img
      // even when later IDs are missing too.
      id = R.id.btn_img;
      ImageView btnImg = ViewBindings.findChildViewById(rootView, id);
      if (btnImg == null) {
        break missingId;
      }

      id = R.id.btn_text;
      TextView btnText = ViewBindings.findChildViewById(rootView, id);
      if (btnText == null) {
        break missingId;
      }

      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.course_btn;
      LinearLayout courseBtn = ViewBindings.findChildViewById(rootView, id);
      if (courseBtn == null) {
        break missingId;
      }

      id = R.id.course_title;
      TextView courseTitle = ViewBindings.findChildViewById(rootView, id);
      if (courseTitle == null) {
        break missingId;
      }

      id = R.id.cover_pic;
      ImageView coverPic = ViewBindings.findChildViewById(rootView, id);
      if (coverPic == null) {
        break missingId;
      }

      id = R.id.cover_pic_group;
      ConstraintLayout coverPicGroup = ViewBindings.findChildViewById(rootView, id);
      if (coverPicGroup == null) {
        break missingId;
      }

      // divider is typed as a TextView here, so a view of another class under this ID makes bind
      // throw ClassCastException.
      id = R.id.divider;
      TextView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.introduction;
      TextView introduction = ViewBindings.findChildViewById(rootView, id);
      if (introduction == null) {
        break missingId;
      }

      id = R.id.iv_video_icon;
      AppCompatImageView ivVideoIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoIcon == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.price_group;
      View priceGroup = ViewBindings.findChildViewById(rootView, id);
      if (priceGroup == null) {
        break missingId;
      }

      id = R.id.price_yuan;
      TextView priceYuan = ViewBindings.findChildViewById(rootView, id);
      if (priceYuan == null) {
        break missingId;
      }

      id = R.id.teacher_avatar;
      ImageView teacherAvatar = ViewBindings.findChildViewById(rootView, id);
      if (teacherAvatar == null) {
        break missingId;
      }

      id = R.id.teacher_desp;
      TextView teacherDesp = ViewBindings.findChildViewById(rootView, id);
      if (teacherDesp == null) {
        break missingId;
      }

      id = R.id.teacher_name;
      TextView teacherName = ViewBindings.findChildViewById(rootView, id);
      if (teacherName == null) {
        break missingId;
      }

      // Every argument here has passed its null check, which matches the @NonNull annotations on
      // the fields.
      return new PublicCourseCardLayoutBinding(rootView, btnImg, btnText, cardView, courseBtn,
          courseTitle, coverPic, coverPicGroup, divider, introduction, ivVideoIcon, price,
          priceGroup, priceYuan, teacherAvatar, teacherDesp, teacherName);
    }
    // Resolved only on failure, so the name lookup costs nothing when binding succeeds. The name
    // comes from rootView's resources, which must know this ID.
    String missingId = rootView.getResources().getResourceName(id);
    // The fixed prefix is joined to the name. For example, a missing price_yuan gives the prefix
    // followed by its package:id/price_yuan resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
