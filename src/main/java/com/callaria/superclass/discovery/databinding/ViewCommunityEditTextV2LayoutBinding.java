/*
 * Wraps the views of a panel with two confirm buttons, a close icon, a header row, a title, two
 * toggle views and a text field, so callers reach them as typed fields instead of repeated id
 * lookups. inflate adds the layout's content straight into a caller-supplied parent, then hands
 * that parent to bind, so the parent becomes the binding's root. bind looks up each required child
 * in a fixed order and either builds the binding with all eight or throws naming the first id it
 * could not find.
 */
package com.callaria.superclass.discovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.discovery.R;
import com.callaria.superclass.discovery.ui.postpicker.view.CommunityEditTextToggleView;
import com.callaria.superclass.gtui.widget.button.GTUIButton;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class ViewCommunityEditTextV2LayoutBinding implements ViewBinding {
  /**
   * Holds whatever view bind received; after inflate this is the caller's parent, not a view made
   * from the layout, because the layout's content is added into that parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final GTUIButton btConfirm;

  @NonNull
  public final GTUIButton btConfirmBottom;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final LinearLayoutCompat llHeader;

  @NonNull
  public final GTUITextView title;

  @NonNull
  public final CommunityEditTextToggleView toggleIdea;

  @NonNull
  public final CommunityEditTextToggleView toggleQuestion;

  @NonNull
  public final EditText tvEdit;

  private ViewCommunityEditTextV2LayoutBinding(@NonNull View rootView, @NonNull GTUIButton btConfirm,
      @NonNull GTUIButton btConfirmBottom, @NonNull AppCompatImageView ivClose,
      @NonNull LinearLayoutCompat llHeader, @NonNull GTUITextView title,
      @NonNull CommunityEditTextToggleView toggleIdea,
      @NonNull CommunityEditTextToggleView toggleQuestion, @NonNull EditText tvEdit) {
    this.rootView = rootView;
    this.btConfirm = btConfirm;
    this.btConfirmBottom = btConfirmBottom;
    this.ivClose = ivClose;
    this.llHeader = llHeader;
    this.title = title;
    this.toggleIdea = toggleIdea;
    this.toggleQuestion = toggleQuestion;
    this.tvEdit = tvEdit;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCommunityEditTextV2LayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // The lookups run in declaration order, so only the first gap is reported: if both iv_close
    // and title are absent, the message names iv_close and title is never searched.
    missingId: {
      id = R.id.bt_confirm;
      GTUIButton btConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btConfirm == null) {
        break missingId;
      }

      id = R.id.bt_confirm_bottom;
      GTUIButton btConfirmBottom = ViewBindings.findChildViewById(rootView, id);
      if (btConfirmBottom == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_header;
      LinearLayoutCompat llHeader = ViewBindings.findChildViewById(rootView, id);
      if (llHeader == null) {
        break missingId;
      }

      id = R.id.title;
      GTUITextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toggle_idea;
      CommunityEditTextToggleView toggleIdea = ViewBindings.findChildViewById(rootView, id);
      if (toggleIdea == null) {
        break missingId;
      }

      id = R.id.toggle_question;
      CommunityEditTextToggleView toggleQuestion = ViewBindings.findChildViewById(rootView, id);
      if (toggleQuestion == null) {
        break missingId;
      }

      id = R.id.tv_edit;
      EditText tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      return new ViewCommunityEditTextV2LayoutBinding(rootView, btConfirm, btConfirmBottom,
          ivClose, llHeader, title, toggleIdea, toggleQuestion, tvEdit);
    }
    // getResourceName turns the numeric id back into its package:type/name form so the exception
    // names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewCommunityEditTextV2LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation does nothing at run time, so a null parent is rejected here before
    // anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, the two-argument inflate attaches the layout's content to it, so the
    // returned view is not needed.
    inflater.inflate(R.layout.view_community_edit_text_v2_layout, parent);
    // Binds the parent itself, so the lookups search the parent's subtree, including any views it
    // held before, and getRoot later returns the parent.
    return ViewCommunityEditTextV2LayoutBinding.bind(parent);
  }
}
