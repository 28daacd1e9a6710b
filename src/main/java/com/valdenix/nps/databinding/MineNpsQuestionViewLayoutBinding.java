/*
 * Binds the five views of mine_nps_question_view_layout after they are inflated straight into a
 * caller-supplied parent. Because inflate attaches the layout to that parent and binds the parent
 * itself, the binding's root is the parent, not a separate inflated view. Bind checks each
 * required id in turn and throws naming the first one absent.
 */
package com.valdenix.nps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.nps.R;
import com.valdenix.nps.view.NpsQuestionNewView;
import com.valdenix.nps.view.NpsQuestionView;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class MineNpsQuestionViewLayoutBinding implements ViewBinding {
  /**
   * Whatever view was given to bind; after inflate this is the parent ViewGroup.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final CheckBox cbAnonymous;

  @NonNull
  public final NpsQuestionNewView npsQuestionNewView;

  @NonNull
  public final NpsQuestionView npsQuestionView;

  @NonNull
  public final GTUITextView tvAnonymous;

  @NonNull
  public final GTUITextView tvTitle;

  private MineNpsQuestionViewLayoutBinding(@NonNull View rootView, @NonNull CheckBox cbAnonymous,
      @NonNull NpsQuestionNewView npsQuestionNewView, @NonNull NpsQuestionView npsQuestionView,
      @NonNull GTUITextView tvAnonymous, @NonNull GTUITextView tvTitle) {
    this.rootView = rootView;
    this.cbAnonymous = cbAnonymous;
    this.npsQuestionNewView = npsQuestionNewView;
    this.npsQuestionView = npsQuestionView;
    this.tvAnonymous = tvAnonymous;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MineNpsQuestionViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is only an annotation, so null is rejected here explicitly before inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This inflate overload attaches the layout's views to parent and its return value is dropped,
    // so bind is run on parent and searches all of its children.
    inflater.inflate(R.layout.mine_nps_question_view_layout, parent);
    return bind(parent);
  }

  /**
   * Lookup order is cb_anonymous, nps_question_new_view, nps_question_view, tv_anonymous,
   * tv_title. If several are missing, only the first in that order is named.
   */
  @NonNull
  public static MineNpsQuestionViewLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, leaves the block with id holding that view's resource id.
    int id;
    missingId: {
      id = R.id.cb_anonymous;
      CheckBox cbAnonymous = ViewBindings.findChildViewById(rootView, id);
      if (cbAnonymous == null) {
        break missingId;
      }

      id = R.id.nps_question_new_view;
      NpsQuestionNewView npsQuestionNewView = ViewBindings.findChildViewById(rootView, id);
      if (npsQuestionNewView == null) {
        break missingId;
      }

      id = R.id.nps_question_view;
      NpsQuestionView npsQuestionView = ViewBindings.findChildViewById(rootView, id);
      if (npsQuestionView == null) {
        break missingId;
      }

      id = R.id.tv_anonymous;
      GTUITextView tvAnonymous = ViewBindings.findChildViewById(rootView, id);
      if (tvAnonymous == null) {
        break missingId;
      }

      id = R.id.tv_title;
      GTUITextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView is what bind was given, so getRoot returns that view; no cast is needed because
      // the root type is plain View.
      return new MineNpsQuestionViewLayoutBinding(rootView, cbAnonymous, npsQuestionNewView,
          npsQuestionView, tvAnonymous, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
