/*
 * Binds the pre-entry guide layout, whose fourteen required children include two SwitchCompat
 * toggles, a CircleImageView, a CardView and a CameraPreviewView, to final fields. As in the tool
 * bar binding, inflate attaches the layout directly to a required parent and then binds that
 * parent. The binding's root is therefore the caller's container. bind looks up the children in a
 * fixed order and builds the binding only when all fourteen are found; otherwise it throws, naming
 * the first absent ID.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;
import com.baijiahulian.live.ui.flow.business.view.CameraPreviewView;
import com.valravia.android.zenberix_basesdk.widget.CircleImageView;

public final class LayoutGuideBeforeEnterBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView enterGuideAudioIv;

  @NonNull
  public final CircleImageView enterGuideAvatarIv;

  @NonNull
  public final AppCompatImageView enterGuideBackIv;

  @NonNull
  public final AppCompatTextView enterGuideBackTitle;

  @NonNull
  public final SwitchCompat enterGuideCameraSwitch;

  @NonNull
  public final AppCompatTextView enterGuideCameraTv;

  @NonNull
  public final AppCompatTextView enterGuideContentTv;

  @NonNull
  public final SwitchCompat enterGuideMikeSwitch;

  @NonNull
  public final AppCompatTextView enterGuideMikeTv;

  @NonNull
  public final AppCompatTextView enterGuideNameAudioTv;

  @NonNull
  public final AppCompatTextView enterGuideNameCameraTv;

  @NonNull
  public final CardView enterGuideStreamFl;

  @NonNull
  public final CameraPreviewView enterGuideTextureView;

  @NonNull
  public final AppCompatTextView enterGuideTv;

  private LayoutGuideBeforeEnterBinding(@NonNull View rootView,
      @NonNull AppCompatImageView enterGuideAudioIv, @NonNull CircleImageView enterGuideAvatarIv,
      @NonNull AppCompatImageView enterGuideBackIv,
      @NonNull AppCompatTextView enterGuideBackTitle,
      @NonNull SwitchCompat enterGuideCameraSwitch, @NonNull AppCompatTextView enterGuideCameraTv,
      @NonNull AppCompatTextView enterGuideContentTv, @NonNull SwitchCompat enterGuideMikeSwitch,
      @NonNull AppCompatTextView enterGuideMikeTv, @NonNull AppCompatTextView enterGuideNameAudioTv,
      @NonNull AppCompatTextView enterGuideNameCameraTv, @NonNull CardView enterGuideStreamFl,
      @NonNull CameraPreviewView enterGuideTextureView, @NonNull AppCompatTextView enterGuideTv) {
    this.rootView = rootView;
    this.enterGuideAudioIv = enterGuideAudioIv;
    this.enterGuideAvatarIv = enterGuideAvatarIv;
    this.enterGuideBackIv = enterGuideBackIv;
    this.enterGuideBackTitle = enterGuideBackTitle;
    this.enterGuideCameraSwitch = enterGuideCameraSwitch;
    this.enterGuideCameraTv = enterGuideCameraTv;
    this.enterGuideContentTv = enterGuideContentTv;
    this.enterGuideMikeSwitch = enterGuideMikeSwitch;
    this.enterGuideMikeTv = enterGuideMikeTv;
    this.enterGuideNameAudioTv = enterGuideNameAudioTv;
    this.enterGuideNameCameraTv = enterGuideNameCameraTv;
    this.enterGuideStreamFl = enterGuideStreamFl;
    this.enterGuideTextureView = enterGuideTextureView;
    this.enterGuideTv = enterGuideTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    // For a binding made by inflate this returns the same object the caller passed as parent, not
    // a separate guide view.
    return rootView;
  }

  @NonNull
  public static LayoutGuideBeforeEnterBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Annotations are not enforced at run time, so a null parent is rejected here explicitly with
    // the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new children to parent. bind then looks for them under
    // parent, which is why the returned view is not used.
    inflater.inflate(R.layout.layout_guide_before_enter, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutGuideBeforeEnterBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // Only the first missing child is reported. If both switches are absent, the error names
    // enter_guide_camera_switch because it is searched earlier. The missing
    // enter_guide_mike_switch is reported only after that one is present.
    missingId: {
      id = R.id.enter_guide_audio_iv;
      AppCompatImageView enterGuideAudioIv = ViewBindings.findChildViewById(rootView, id);
      if (enterGuideAudioIv == null) {
        break missingId;
      }

      id = R.id.enter_guide_avatar_iv;
      CircleImageView enterGuideAvatarIv = ViewBindings.findChildViewById(rootView, id);
      if (enterGuideAvatarIv == null) {
        break missingId;
      }

      id = R.id.enter_guide_back_iv;
      AppCompatImageView enterGuideBackIv = ViewBindings.findChildViewById(rootView, id);
      if (enterGuideBackIv == null) {
        break missingId;
      }

      id = R.id.enter_guide_back_title;
      AppCompatTextView enterGuideBackTitle = ViewBindings.findChildViewById(rootView, id);
      if (enterGuideBackTitle == null) {
        break missingId;
      }

      id = R.id.enter_guide_camera_switch;
      SwitchCompat enterGuideCameraSwitch = ViewBindings.findChildViewById(rootView, id);
      if (enterGuideCameraSwitch == null) {
        break missingId;
      }

      id = R.id.enter_guide_camera_tv;
      AppCompatTextView enterGuideCameraTv = ViewBindings.findChildViewById(rootView, id);
      if (enterGuideCameraTv == null) {
        break missingId;
      }

      id = R.id.enter_guide_content_tv;
      AppCompatTextView enterGuideContentTv = ViewBindings.findChildViewById(rootView, id);
      if (enterGuideContentTv == null) {
        break missingId;
      }

      id = R.id.enter_guide_mike_switch;
      SwitchCompat enterGuideMikeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (enterGuideMikeSwitch == null) {
        break missingId;
      }

      id = R.id.enter_guide_mike_tv;
      AppCompatTextView enterGuideMikeTv = ViewBindings.findChildViewById(rootView, id);
      if (enterGuideMikeTv == null) {
        break missingId;
      }

      id = R.id.enter_guide_name_audio_tv;
      AppCompatTextView enterGuideNameAudioTv = ViewBindings.findChildViewById(rootView, id);
      if (enterGuideNameAudioTv == null) {
        break missingId;
      }

      id = R.id.enter_guide_name_camera_tv;
      AppCompatTextView enterGuideNameCameraTv = ViewBindings.findChildViewById(rootView, id);
      if (enterGuideNameCameraTv == null) {
        break missingId;
      }

      id = R.id.enter_guide_stream_fl;
      CardView enterGuideStreamFl = ViewBindings.findChildViewById(rootView, id);
      if (enterGuideStreamFl == null) {
        break missingId;
      }

      // This ID is spelled enter_guide_textureView, with a capital V, unlike the other snake_case
      // IDs. The lookup needs the layout to use exactly that spelling.
      id = R.id.enter_guide_textureView;
      CameraPreviewView enterGuideTextureView = ViewBindings.findChildViewById(rootView, id);
      if (enterGuideTextureView == null) {
        break missingId;
      }

      id = R.id.enter_guide_tv;
      AppCompatTextView enterGuideTv = ViewBindings.findChildViewById(rootView, id);
      if (enterGuideTv == null) {
        break missingId;
      }

      // All fourteen children were found, and the (View) cast cannot fail. Unlike the
      // ConstraintLayout and LinearLayout bindings, any view type is accepted as root.
      return new LayoutGuideBeforeEnterBinding((View) rootView, enterGuideAudioIv,
          enterGuideAvatarIv, enterGuideBackIv, enterGuideBackTitle, enterGuideCameraSwitch,
          enterGuideCameraTv, enterGuideContentTv, enterGuideMikeSwitch, enterGuideMikeTv,
          enterGuideNameAudioTv, enterGuideNameCameraTv, enterGuideStreamFl, enterGuideTextureView,
          enterGuideTv);
    }
    // getResourceName gives the package:type/entry form, so a missing enter_guide_tv yields
    // "Missing required view with ID: <package>:id/enter_guide_tv".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
