/*
 * Holds typed references to the views of the wzzb_gt_gesture_change layout, so callers can reach
 * them without looking each one up by id. A caller either inflates the layout through one of the
 * two inflate methods, which both end in bind, or passes an already inflated root straight to
 * bind. bind looks up fourteen children in a fixed order and takes the root itself as the
 * fifteenth reference. It builds an instance only once every lookup has succeeded; otherwise it
 * throws, naming the first id it could not find.
 */
package com.zenberix.playback.ui.databinding;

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

import com.zenberix.playback.ui.R;
import com.zenberix.playback.ui.component.gesture.WSeekBar;

public final class WzzbGtGestureChangeBinding implements ViewBinding {
  /**
   * This is the root that getRoot returns, and bind sets it to the same object as
   * layoutPreviewControl.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imagePreview;

  @NonNull
  public final ImageView ivCenter;

  @NonNull
  public final RelativeLayout layoutCenterConctol;

  @NonNull
  public final WSeekBar layoutLivebackGestureChangePb;

  /**
   * This view is not looked up by id: bind casts the root itself, so this field and getRoot()
   * refer to one view.
   */
  @NonNull
  public final LinearLayout layoutPreviewControl;

  @NonNull
  public final LinearLayout layoutPreviewDuration;

  @NonNull
  public final LinearLayout layoutPreviewImage;

  @NonNull
  public final RelativeLayout layoutPreviewPoint;

  @NonNull
  public final LinearLayout layoutVoiceGrade;

  @NonNull
  public final RelativeLayout previewCenter;

  @NonNull
  public final ImageView previewPointIcon;

  @NonNull
  public final TextView textDuration;

  @NonNull
  public final TextView textPreviewContent;

  @NonNull
  public final TextView textPreviewScore;

  @NonNull
  public final TextView textPreviewTitle;

  /**
   * The constructor is private, so instances come only from bind, after every reference has been
   * checked non-null; all fields are final and never reassigned.
   */
  private WzzbGtGestureChangeBinding(@NonNull LinearLayout rootView, @NonNull ImageView imagePreview,
      @NonNull ImageView ivCenter, @NonNull RelativeLayout layoutCenterConctol,
      @NonNull WSeekBar layoutLivebackGestureChangePb, @NonNull LinearLayout layoutPreviewControl,
      @NonNull LinearLayout layoutPreviewDuration, @NonNull LinearLayout layoutPreviewImage,
      @NonNull RelativeLayout layoutPreviewPoint, @NonNull LinearLayout layoutVoiceGrade,
      @NonNull RelativeLayout previewCenter, @NonNull ImageView previewPointIcon,
      @NonNull TextView textDuration, @NonNull TextView textPreviewContent,
      @NonNull TextView textPreviewScore, @NonNull TextView textPreviewTitle) {
    this.rootView = rootView;
    this.imagePreview = imagePreview;
    this.ivCenter = ivCenter;
    this.layoutCenterConctol = layoutCenterConctol;
    this.layoutLivebackGestureChangePb = layoutLivebackGestureChangePb;
    this.layoutPreviewControl = layoutPreviewControl;
    this.layoutPreviewDuration = layoutPreviewDuration;
    this.layoutPreviewImage = layoutPreviewImage;
    this.layoutPreviewPoint = layoutPreviewPoint;
    this.layoutVoiceGrade = layoutVoiceGrade;
    this.previewCenter = previewCenter;
    this.previewPointIcon = previewPointIcon;
    this.textDuration = textDuration;
    this.textPreviewContent = textPreviewContent;
    this.textPreviewScore = textPreviewScore;
    this.textPreviewTitle = textPreviewTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached to one.
   */
  @NonNull
  public static WzzbGtGestureChangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent to the inflater while always giving false lets it build layout params for that
   * parent without attaching the view. Attachment happens afterwards through addView, and only
   * when attachToParent is true, so parent must be non-null in that case. The returned binding's
   * root is therefore always the inflated view, never the parent.
   */
  @NonNull
  public static WzzbGtGestureChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wzzb_gt_gesture_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds a view tree that is already inflated and whose root is a LinearLayout; each lookup
   * searches the root's descendants by id and yields null when none matches.
   */
  @NonNull
  public static WzzbGtGestureChangeBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block with its id set, for the error below.
    int id;
    // id is reassigned before each lookup, so at a break it holds exactly the id that failed. For
    // example, if image_preview is found but iv_center is not, the block exits with id equal to
    // R.id.iv_center, and the later lookups never run.
    missingId: {
      id = R.id.image_preview;
      ImageView imagePreview = ViewBindings.findChildViewById(rootView, id);
      if (imagePreview == null) {
        break missingId;
      }

      id = R.id.iv_center;
      ImageView ivCenter = ViewBindings.findChildViewById(rootView, id);
      if (ivCenter == null) {
        break missingId;
      }

      id = R.id.layout_center_conctol;
      RelativeLayout layoutCenterConctol = ViewBindings.findChildViewById(rootView, id);
      if (layoutCenterConctol == null) {
        break missingId;
      }

      id = R.id.layout_liveback_gesture_change_pb;
      WSeekBar layoutLivebackGestureChangePb = ViewBindings.findChildViewById(rootView, id);
      if (layoutLivebackGestureChangePb == null) {
        break missingId;
      }

      // No null check is needed because the root already exists; a root that is not a LinearLayout
      // fails this cast with ClassCastException rather than with the missing-view error.
      LinearLayout layoutPreviewControl = (LinearLayout) rootView;

      id = R.id.layout_preview_duration;
      LinearLayout layoutPreviewDuration = ViewBindings.findChildViewById(rootView, id);
      if (layoutPreviewDuration == null) {
        break missingId;
      }

      id = R.id.layout_preview_image;
      LinearLayout layoutPreviewImage = ViewBindings.findChildViewById(rootView, id);
      if (layoutPreviewImage == null) {
        break missingId;
      }

      id = R.id.layout_preview_point;
      RelativeLayout layoutPreviewPoint = ViewBindings.findChildViewById(rootView, id);
      if (layoutPreviewPoint == null) {
        break missingId;
      }

      id = R.id.layout_voice_grade;
      LinearLayout layoutVoiceGrade = ViewBindings.findChildViewById(rootView, id);
      if (layoutVoiceGrade == null) {
        break missingId;
      }

      id = R.id.preview_center;
      RelativeLayout previewCenter = ViewBindings.findChildViewById(rootView, id);
      if (previewCenter == null) {
        break missingId;
      }

      id = R.id.preview_point_icon;
      ImageView previewPointIcon = ViewBindings.findChildViewById(rootView, id);
      if (previewPointIcon == null) {
        break missingId;
      }

      id = R.id.text_duration;
      TextView textDuration = ViewBindings.findChildViewById(rootView, id);
      if (textDuration == null) {
        break missingId;
      }

      id = R.id.text_preview_content;
      TextView textPreviewContent = ViewBindings.findChildViewById(rootView, id);
      if (textPreviewContent == null) {
        break missingId;
      }

      id = R.id.text_preview_score;
      TextView textPreviewScore = ViewBindings.findChildViewById(rootView, id);
      if (textPreviewScore == null) {
        break missingId;
      }

      id = R.id.text_preview_title;
      TextView textPreviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textPreviewTitle == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned non-null views.
      return new WzzbGtGestureChangeBinding((LinearLayout) rootView, imagePreview, ivCenter,
          layoutCenterConctol, layoutLivebackGestureChangePb, layoutPreviewControl,
          layoutPreviewDuration, layoutPreviewImage, layoutPreviewPoint, layoutVoiceGrade,
          previewCenter, previewPointIcon, textDuration, textPreviewContent, textPreviewScore,
          textPreviewTitle);
    }
    // Reachable only through a break; getResourceName turns the failing numeric id into its full
    // package:type/entry name, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
