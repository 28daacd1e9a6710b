/*
 * Binds the fragment_video_speak_layout resource to typed, final references to its root
 * LinearLayout and eighteen child views. Both inflate overloads inflate the layout unattached and
 * pass its root to bind. Bind resolves every required child by id before calling the private
 * constructor, so any instance it returns has all fields non-null. If one id cannot be found below
 * the root, bind throws a NullPointerException naming the first missing view instead of returning
 * a partial binding. An instance holds no state beyond these references and does no work after
 * construction.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;
import com.baijiahulian.live.ui.viewsupport.MicVolumeView;
import com.baijiahulian.live.ui.viewsupport.MicrollWaitView;

/**
 * Callers read the public fields directly; they are assigned once in the constructor and never
 * change, so one instance stays tied to the single view tree passed to bind.
 */
public final class FragmentVideoSpeakLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; typed as LinearLayout because bind casts the root to
   * that class before construction.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout fragmentMineLl;

  @NonNull
  public final TextView fragmentVideoSpeakActiveUserEmpty;

  @NonNull
  public final ImageView fragmentVideoSpeakActiveUserEmptyIv;

  @NonNull
  public final LinearLayout fragmentVideoSpeakActiveUserEmptyLl;

  @NonNull
  public final LinearLayout fragmentVideoSpeakContainerLl;

  @NonNull
  public final LinearLayout fragmentVideoSpeakContainerSnap;

  /**
   * Declared with the project's own view class, so the layout element with this id must be that
   * class or a subclass, otherwise the typed assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final MicrollWaitView fragmentVideoSpeakMicrollApplyMwv;

  @NonNull
  public final MicVolumeView fragmentVideoSpeakMicrollHalo;

  @NonNull
  public final TextView fragmentVideoSpeakMicrollHint;

  @NonNull
  public final TextView fragmentVideoSpeakMicrollMineExtra;

  @NonNull
  public final RelativeLayout fragmentVideoSpeakMicrollSuccessCoverFl;

  @NonNull
  public final ImageView fragmentVideoSpeakMicrollSuccessCoverIv;

  @NonNull
  public final LinearLayout fragmentVideoSpeakMineContainerMsgLl;

  @NonNull
  public final RelativeLayout fragmentVideoSpeakMineLl;

  @NonNull
  public final ImageView fragmentVideoSpeakPackUpIv;

  @NonNull
  public final RelativeLayout fragmentVideoSpeakVideoRl;

  @NonNull
  public final RelativeLayout fragmentVideoSpeakZoomPackUpRl;

  @NonNull
  public final ImageView fragmentVideoSpreadOutIv;

  /**
   * Private, so instances come only from bind, which passes the root and the eighteen views in
   * field order after checking each one for null.
   */
  private FragmentVideoSpeakLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout fragmentMineLl, @NonNull TextView fragmentVideoSpeakActiveUserEmpty,
      @NonNull ImageView fragmentVideoSpeakActiveUserEmptyIv,
      @NonNull LinearLayout fragmentVideoSpeakActiveUserEmptyLl,
      @NonNull LinearLayout fragmentVideoSpeakContainerLl,
      @NonNull LinearLayout fragmentVideoSpeakContainerSnap,
      @NonNull MicrollWaitView fragmentVideoSpeakMicrollApplyMwv,
      @NonNull MicVolumeView fragmentVideoSpeakMicrollHalo,
      @NonNull TextView fragmentVideoSpeakMicrollHint,
      @NonNull TextView fragmentVideoSpeakMicrollMineExtra,
      @NonNull RelativeLayout fragmentVideoSpeakMicrollSuccessCoverFl,
      @NonNull ImageView fragmentVideoSpeakMicrollSuccessCoverIv,
      @NonNull LinearLayout fragmentVideoSpeakMineContainerMsgLl,
      @NonNull RelativeLayout fragmentVideoSpeakMineLl, @NonNull ImageView fragmentVideoSpeakPackUpIv,
      @NonNull RelativeLayout fragmentVideoSpeakVideoRl,
      @NonNull RelativeLayout fragmentVideoSpeakZoomPackUpRl, @NonNull ImageView fragmentVideoSpreadOutIv) {
    this.rootView = rootView;
    this.fragmentMineLl = fragmentMineLl;
    this.fragmentVideoSpeakActiveUserEmpty = fragmentVideoSpeakActiveUserEmpty;
    this.fragmentVideoSpeakActiveUserEmptyIv = fragmentVideoSpeakActiveUserEmptyIv;
    this.fragmentVideoSpeakActiveUserEmptyLl = fragmentVideoSpeakActiveUserEmptyLl;
    this.fragmentVideoSpeakContainerLl = fragmentVideoSpeakContainerLl;
    this.fragmentVideoSpeakContainerSnap = fragmentVideoSpeakContainerSnap;
    this.fragmentVideoSpeakMicrollApplyMwv = fragmentVideoSpeakMicrollApplyMwv;
    this.fragmentVideoSpeakMicrollHalo = fragmentVideoSpeakMicrollHalo;
    this.fragmentVideoSpeakMicrollHint = fragmentVideoSpeakMicrollHint;
    this.fragmentVideoSpeakMicrollMineExtra = fragmentVideoSpeakMicrollMineExtra;
    this.fragmentVideoSpeakMicrollSuccessCoverFl = fragmentVideoSpeakMicrollSuccessCoverFl;
    this.fragmentVideoSpeakMicrollSuccessCoverIv = fragmentVideoSpeakMicrollSuccessCoverIv;
    this.fragmentVideoSpeakMineContainerMsgLl = fragmentVideoSpeakMineContainerMsgLl;
    this.fragmentVideoSpeakMineLl = fragmentVideoSpeakMineLl;
    this.fragmentVideoSpeakPackUpIv = fragmentVideoSpeakPackUpIv;
    this.fragmentVideoSpeakVideoRl = fragmentVideoSpeakVideoRl;
    this.fragmentVideoSpeakZoomPackUpRl = fragmentVideoSpeakZoomPackUpRl;
    this.fragmentVideoSpreadOutIv = fragmentVideoSpreadOutIv;
  }

  /**
   * Narrows the interface's View return type to LinearLayout and returns the same root object that
   * bind received, not a copy.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching; with no parent the inflater builds no layout
   * params from the root element's layout attributes, so a container that later adds the root
   * supplies its own default params.
   */
  @NonNull
  public static FragmentVideoSpeakLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoSpeakLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, even when attaching, because inflating with attach set
    // returns the parent rather than the new root, and bind must receive the root; a non-null
    // parent still supplies layout params from the root's layout attributes.
    View root = inflater.inflate(R.layout.fragment_video_speak_layout, parent, false);
    // Attaching is done by hand after inflating; parent must be non-null whenever attachToParent
    // is true, since addView is called on it directly and a null parent throws a
    // NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoSpeakLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break from any check below skips the return and falls through to the throw, with id still
    // holding the resource id of the view that was not found.
    missingId: {
      // Set before each lookup so a failed check leaves id pointing at that view; checks run in
      // field order and stop at the first miss, so a layout lacking both fragment_mine_ll and
      // fragment_video_speak_pack_up_iv reports only fragment_mine_ll.
      id = R.id.fragment_mine_ll;
      // ViewBindings.findChildViewById searches only below rootView and returns null if rootView
      // is not a ViewGroup or no match exists; the result is cast to the declared field type on
      // assignment.
      LinearLayout fragmentMineLl = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMineLl == null) {
        break missingId;
      }

      id = R.id.fragment_video_speak_active_user_empty;
      TextView fragmentVideoSpeakActiveUserEmpty = ViewBindings.findChildViewById(rootView, id);
      if (fragmentVideoSpeakActiveUserEmpty == null) {
        break missingId;
      }

      id = R.id.fragment_video_speak_active_user_empty_iv;
      ImageView fragmentVideoSpeakActiveUserEmptyIv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentVideoSpeakActiveUserEmptyIv == null) {
        break missingId;
      }

      id = R.id.fragment_video_speak_active_user_empty_ll;
      LinearLayout fragmentVideoSpeakActiveUserEmptyLl = ViewBindings.findChildViewById(rootView, id);
      if (fragmentVideoSpeakActiveUserEmptyLl == null) {
        break missingId;
      }

      id = R.id.fragment_video_speak_container_ll;
      LinearLayout fragmentVideoSpeakContainerLl = ViewBindings.findChildViewById(rootView, id);
      if (fragmentVideoSpeakContainerLl == null) {
        break missingId;
      }

      id = R.id.fragment_video_speak_container_snap;
      LinearLayout fragmentVideoSpeakContainerSnap = ViewBindings.findChildViewById(rootView, id);
      if (fragmentVideoSpeakContainerSnap == null) {
        break missingId;
      }

      id = R.id.fragment_video_speak_microll_apply_mwv;
      MicrollWaitView fragmentVideoSpeakMicrollApplyMwv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentVideoSpeakMicrollApplyMwv == null) {
        break missingId;
      }

      id = R.id.fragment_video_speak_microll_halo;
      MicVolumeView fragmentVideoSpeakMicrollHalo = ViewBindings.findChildViewById(rootView, id);
      if (fragmentVideoSpeakMicrollHalo == null) {
        break missingId;
      }

      id = R.id.fragment_video_speak_microll_hint;
      TextView fragmentVideoSpeakMicrollHint = ViewBindings.findChildViewById(rootView, id);
      if (fragmentVideoSpeakMicrollHint == null) {
        break missingId;
      }

      id = R.id.fragment_video_speak_microll_mine_extra;
      TextView fragmentVideoSpeakMicrollMineExtra = ViewBindings.findChildViewById(rootView, id);
      if (fragmentVideoSpeakMicrollMineExtra == null) {
        break missingId;
      }

      id = R.id.fragment_video_speak_microll_success_cover_fl;
      RelativeLayout fragmentVideoSpeakMicrollSuccessCoverFl = ViewBindings.findChildViewById(rootView, id);
      if (fragmentVideoSpeakMicrollSuccessCoverFl == null) {
        break missingId;
      }

      id = R.id.fragment_video_speak_microll_success_cover_iv;
      ImageView fragmentVideoSpeakMicrollSuccessCoverIv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentVideoSpeakMicrollSuccessCoverIv == null) {
        break missingId;
      }

      id = R.id.fragment_video_speak_mine_container_msg_ll;
      LinearLayout fragmentVideoSpeakMineContainerMsgLl = ViewBindings.findChildViewById(rootView, id);
      if (fragmentVideoSpeakMineContainerMsgLl == null) {
        break missingId;
      }

      id = R.id.fragment_video_speak_mine_ll;
      RelativeLayout fragmentVideoSpeakMineLl = ViewBindings.findChildViewById(rootView, id);
      if (fragmentVideoSpeakMineLl == null) {
        break missingId;
      }

      id = R.id.fragment_video_speak_pack_up_iv;
      ImageView fragmentVideoSpeakPackUpIv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentVideoSpeakPackUpIv == null) {
        break missingId;
      }

      id = R.id.fragment_video_speak_video_rl;
      RelativeLayout fragmentVideoSpeakVideoRl = ViewBindings.findChildViewById(rootView, id);
      if (fragmentVideoSpeakVideoRl == null) {
        break missingId;
      }

      id = R.id.fragment_video_speak_zoom_pack_up_rl;
      RelativeLayout fragmentVideoSpeakZoomPackUpRl = ViewBindings.findChildViewById(rootView, id);
      if (fragmentVideoSpeakZoomPackUpRl == null) {
        break missingId;
      }

      id = R.id.fragment_video_spread_out_iv;
      ImageView fragmentVideoSpreadOutIv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentVideoSpreadOutIv == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeed; the root is cast to LinearLayout here, so
      // a view tree whose root is another type throws a ClassCastException even though every child
      // was found.
      return new FragmentVideoSpeakLayoutBinding((LinearLayout) rootView, fragmentMineLl,
          fragmentVideoSpeakActiveUserEmpty, fragmentVideoSpeakActiveUserEmptyIv,
          fragmentVideoSpeakActiveUserEmptyLl, fragmentVideoSpeakContainerLl,
          fragmentVideoSpeakContainerSnap, fragmentVideoSpeakMicrollApplyMwv,
          fragmentVideoSpeakMicrollHalo, fragmentVideoSpeakMicrollHint,
          fragmentVideoSpeakMicrollMineExtra, fragmentVideoSpeakMicrollSuccessCoverFl,
          fragmentVideoSpeakMicrollSuccessCoverIv, fragmentVideoSpeakMineContainerMsgLl,
          fragmentVideoSpeakMineLl, fragmentVideoSpeakPackUpIv, fragmentVideoSpeakVideoRl,
          fragmentVideoSpeakZoomPackUpRl, fragmentVideoSpreadOutIv);
    }
    // getResourceName turns the numeric id into its full name in package:type/entry form, for
    // example a name ending in id/fragment_video_spread_out_iv, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown rather than returned, so inflate and bind never hand back a binding with a null
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
