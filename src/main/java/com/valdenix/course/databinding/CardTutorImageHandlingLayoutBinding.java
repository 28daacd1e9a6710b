/*
 * Binds one inflated layout to typed fields: three dot views, a loading indicator and a content
 * text, with the root also exposed as llParent. The inflate methods create the tree and pass it to
 * bind. bind finds each child by id in a fixed order and builds the object only when all are
 * present. Otherwise it throws with the name of the first one missing. The fields are final and
 * set once.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class CardTutorImageHandlingLayoutBinding implements ViewBinding {
  /**
   * Backs getRoot and is the same object as llParent.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A plain View with no narrower type.
   */
  @NonNull
  public final View dot1;

  @NonNull
  public final View dot2;

  @NonNull
  public final View dot3;

  @NonNull
  public final LinearLayout llParent;

  @NonNull
  public final LinearLayout loadingIndicator;

  @NonNull
  public final GTUITextView tvContent;

  private CardTutorImageHandlingLayoutBinding(@NonNull LinearLayout rootView, @NonNull View dot1,
      @NonNull View dot2, @NonNull View dot3, @NonNull LinearLayout llParent,
      @NonNull LinearLayout loadingIndicator, @NonNull GTUITextView tvContent) {
    this.rootView = rootView;
    this.dot1 = dot1;
    this.dot2 = dot2;
    this.dot3 = dot3;
    this.llParent = llParent;
    this.loadingIndicator = loadingIndicator;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardTutorImageHandlingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching; the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardTutorImageHandlingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so the root is added at most once, by the addView below. That
    // call requires a non-null parent.
    View root = inflater.inflate(R.layout.card_tutor_image_handling_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardTutorImageHandlingLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.dot1;
      View dot1 = ViewBindings.findChildViewById(rootView, id);
      if (dot1 == null) {
        break missingId;
      }

      id = R.id.dot2;
      View dot2 = ViewBindings.findChildViewById(rootView, id);
      if (dot2 == null) {
        break missingId;
      }

      id = R.id.dot3;
      View dot3 = ViewBindings.findChildViewById(rootView, id);
      if (dot3 == null) {
        break missingId;
      }

      // The root is cast instead of looked up. A root that is not a LinearLayout throws
      // ClassCastException, not the missing-view exception.
      LinearLayout llParent = (LinearLayout) rootView;

      id = R.id.loadingIndicator;
      LinearLayout loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.tv_content;
      GTUITextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      return new CardTutorImageHandlingLayoutBinding((LinearLayout) rootView, dot1, dot2, dot3,
          llParent, loadingIndicator, tvContent);
    }
    // Reached only by a break. id holds the first child not found, so a root with all three dots
    // but no loadingIndicator yields a message naming loadingIndicator.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
