/*
 * Gives typed access to a panel whose LinearLayout root holds four RadioGroups, twenty
 * RadioButtons and one EditText. Callers get an instance in one of two ways: inflate builds the
 * layout and passes the new root to bind, or they call bind directly on a view tree they already
 * have. bind looks up each child by resource ID in a fixed order and calls the private constructor
 * only after all of them are found, so every public field is non-null on any instance. The binding
 * only holds references, and the views stay in the tree under getRoot.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;

public final class DlgLpDebugPanelBinding implements ViewBinding {
  /**
   * This is the same object that was passed to bind, cast to LinearLayout; it is the view callers
   * put into a dialog or container.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The RadioButton fields are plain references found by ID. Which group each button sits in comes
   * from the view tree and is not checked here.
   */
  @NonNull
  public final RadioButton aecAec;

  @NonNull
  public final RadioButton aecAecm;

  @NonNull
  public final RadioButton aecConference;

  @NonNull
  public final RadioButton aecDefault;

  @NonNull
  public final RadioButton aecUnchanged;

  @NonNull
  public final RadioButton aecmEarPiece;

  @NonNull
  public final RadioButton aecmLoudEarPiece;

  @NonNull
  public final RadioButton aecmLoudSpeakerPhone;

  @NonNull
  public final RadioButton aecmQuietOrHeadset;

  @NonNull
  public final RadioButton aecmSpeakerPhone;

  @NonNull
  public final RadioButton audioSourceCamcorder;

  @NonNull
  public final RadioButton audioSourceCommunication;

  @NonNull
  public final RadioButton audioSourceDefault;

  @NonNull
  public final RadioButton audioSourceDownlink;

  @NonNull
  public final RadioButton audioSourceMic;

  @NonNull
  public final RadioButton audioSourceRecognition;

  @NonNull
  public final RadioButton audioSourceUplink;

  @NonNull
  public final RadioButton audioSourceVoiceCall;

  @NonNull
  public final RadioButton communicationOff;

  @NonNull
  public final RadioButton communicationOn;

  /**
   * Holds the view, not its text, so callers read and parse the contents themselves. Nothing here
   * rejects an empty or non-numeric entry.
   */
  @NonNull
  public final EditText etDebugAecDelay;

  /**
   * The four RadioGroup fields let callers read or set the checked button of each group;
   * getCheckedRadioButtonId returns -1 when nothing in a group is checked.
   */
  @NonNull
  public final RadioGroup rgLpDebugModeAec;

  @NonNull
  public final RadioGroup rgLpDebugModeAecm;

  @NonNull
  public final RadioGroup rgLpDebugModeAudioSource;

  @NonNull
  public final RadioGroup rgLpDebugModeIsCommunication;

  /**
   * Private so that instances come only from bind, which has already found every argument under
   * the root.
   */
  private DlgLpDebugPanelBinding(@NonNull LinearLayout rootView, @NonNull RadioButton aecAec,
      @NonNull RadioButton aecAecm, @NonNull RadioButton aecConference,
      @NonNull RadioButton aecDefault, @NonNull RadioButton aecUnchanged,
      @NonNull RadioButton aecmEarPiece, @NonNull RadioButton aecmLoudEarPiece,
      @NonNull RadioButton aecmLoudSpeakerPhone, @NonNull RadioButton aecmQuietOrHeadset,
      @NonNull RadioButton aecmSpeakerPhone, @NonNull RadioButton audioSourceCamcorder,
      @NonNull RadioButton audioSourceCommunication, @NonNull RadioButton audioSourceDefault,
      @NonNull RadioButton audioSourceDownlink, @NonNull RadioButton audioSourceMic,
      @NonNull RadioButton audioSourceRecognition, @NonNull RadioButton audioSourceUplink,
      @NonNull RadioButton audioSourceVoiceCall, @NonNull RadioButton communicationOff,
      @NonNull RadioButton communicationOn, @NonNull EditText etDebugAecDelay,
      @NonNull RadioGroup rgLpDebugModeAec, @NonNull RadioGroup rgLpDebugModeAecm,
      @NonNull RadioGroup rgLpDebugModeAudioSource,
      @NonNull RadioGroup rgLpDebugModeIsCommunication) {
    this.rootView = rootView;
    this.aecAec = aecAec;
    this.aecAecm = aecAecm;
    this.aecConference = aecConference;
    this.aecDefault = aecDefault;
    this.aecUnchanged = aecUnchanged;
    this.aecmEarPiece = aecmEarPiece;
    this.aecmLoudEarPiece = aecmLoudEarPiece;
    this.aecmLoudSpeakerPhone = aecmLoudSpeakerPhone;
    this.aecmQuietOrHeadset = aecmQuietOrHeadset;
    this.aecmSpeakerPhone = aecmSpeakerPhone;
    this.audioSourceCamcorder = audioSourceCamcorder;
    this.audioSourceCommunication = audioSourceCommunication;
    this.audioSourceDefault = audioSourceDefault;
    this.audioSourceDownlink = audioSourceDownlink;
    this.audioSourceMic = audioSourceMic;
    this.audioSourceRecognition = audioSourceRecognition;
    this.audioSourceUplink = audioSourceUplink;
    this.audioSourceVoiceCall = audioSourceVoiceCall;
    this.communicationOff = communicationOff;
    this.communicationOn = communicationOn;
    this.etDebugAecDelay = etDebugAecDelay;
    this.rgLpDebugModeAec = rgLpDebugModeAec;
    this.rgLpDebugModeAecm = rgLpDebugModeAecm;
    this.rgLpDebugModeAudioSource = rgLpDebugModeAudioSource;
    this.rgLpDebugModeIsCommunication = rgLpDebugModeIsCommunication;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. The root's layout_ attributes then have no parent
   * to build params from, and the caller must add the returned view somewhere itself.
   */
  @NonNull
  public static DlgLpDebugPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgLpDebugPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // left to the next step, so the inflater returns the new root rather than the parent.
    View root = inflater.inflate(R.layout.dlg_lp_debug_panel, parent, false);
    // If attachToParent is true and parent is null, addView throws NullPointerException, so
    // callers must pass a parent whenever they ask for attachment.
    if (attachToParent) {
      parent.addView(root);
    }
    // Whether the root is attached or not, the tree goes through the same ID checks in bind.
    return bind(root);
  }

  /**
   * Checks that all 25 expected children exist under rootView and wraps them in a binding. The
   * first missing one stops the search and is reported by name.
   */
  @NonNull
  public static DlgLpDebugPanelBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block acts as a single exit. A failed lookup breaks out with id still set to the
    // ID just tried, while full success returns from inside, so the code after the block runs only
    // on failure.
    missingId: {
      // Setting id before each lookup is what lets the failure path name the right view.
      // Reordering these pairs only changes which ID is reported when several are missing.
      id = R.id.aec_aec;
      // findChildViewById returns null for an absent ID instead of throwing. Its result is cast to
      // the declared type on assignment, so a view of another type under this ID fails with
      // ClassCastException.
      RadioButton aecAec = ViewBindings.findChildViewById(rootView, id);
      if (aecAec == null) {
        break missingId;
      }

      id = R.id.aec_aecm;
      RadioButton aecAecm = ViewBindings.findChildViewById(rootView, id);
      if (aecAecm == null) {
        break missingId;
      }

      id = R.id.aec_conference;
      RadioButton aecConference = ViewBindings.findChildViewById(rootView, id);
      if (aecConference == null) {
        break missingId;
      }

      id = R.id.aec_default;
      RadioButton aecDefault = ViewBindings.findChildViewById(rootView, id);
      if (aecDefault == null) {
        break missingId;
      }

      id = R.id.aec_unchanged;
      RadioButton aecUnchanged = ViewBindings.findChildViewById(rootView, id);
      if (aecUnchanged == null) {
        break missingId;
      }

      id = R.id.aecm_ear_piece;
      RadioButton aecmEarPiece = ViewBindings.findChildViewById(rootView, id);
      if (aecmEarPiece == null) {
        break missingId;
      }

      id = R.id.aecm_loud_ear_piece;
      RadioButton aecmLoudEarPiece = ViewBindings.findChildViewById(rootView, id);
      if (aecmLoudEarPiece == null) {
        break missingId;
      }

      id = R.id.aecm_loud_speaker_phone;
      RadioButton aecmLoudSpeakerPhone = ViewBindings.findChildViewById(rootView, id);
      if (aecmLoudSpeakerPhone == null) {
        break missingId;
      }

      id = R.id.aecm_quiet_or_headset;
      RadioButton aecmQuietOrHeadset = ViewBindings.findChildViewById(rootView, id);
      if (aecmQuietOrHeadset == null) {
        break missingId;
      }

      id = R.id.aecm_speaker_phone;
      RadioButton aecmSpeakerPhone = ViewBindings.findChildViewById(rootView, id);
      if (aecmSpeakerPhone == null) {
        break missingId;
      }

      id = R.id.audio_source_camcorder;
      RadioButton audioSourceCamcorder = ViewBindings.findChildViewById(rootView, id);
      if (audioSourceCamcorder == null) {
        break missingId;
      }

      id = R.id.audio_source_communication;
      RadioButton audioSourceCommunication = ViewBindings.findChildViewById(rootView, id);
      if (audioSourceCommunication == null) {
        break missingId;
      }

      id = R.id.audio_source_default;
      RadioButton audioSourceDefault = ViewBindings.findChildViewById(rootView, id);
      if (audioSourceDefault == null) {
        break missingId;
      }

      id = R.id.audio_source_downlink;
      RadioButton audioSourceDownlink = ViewBindings.findChildViewById(rootView, id);
      if (audioSourceDownlink == null) {
        break missingId;
      }

      id = R.id.audio_source_mic;
      RadioButton audioSourceMic = ViewBindings.findChildViewById(rootView, id);
      if (audioSourceMic == null) {
        break missingId;
      }

      id = R.id.audio_source_recognition;
      RadioButton audioSourceRecognition = ViewBindings.findChildViewById(rootView, id);
      if (audioSourceRecognition == null) {
        break missingId;
      }

      id = R.id.audio_source_uplink;
      RadioButton audioSourceUplink = ViewBindings.findChildViewById(rootView, id);
      if (audioSourceUplink == null) {
        break missingId;
      }

      id = R.id.audio_source_voice_call;
      RadioButton audioSourceVoiceCall = ViewBindings.findChildViewById(rootView, id);
      if (audioSourceVoiceCall == null) {
        break missingId;
      }

      id = R.id.communication_off;
      RadioButton communicationOff = ViewBindings.findChildViewById(rootView, id);
      if (communicationOff == null) {
        break missingId;
      }

      id = R.id.communication_on;
      RadioButton communicationOn = ViewBindings.findChildViewById(rootView, id);
      if (communicationOn == null) {
        break missingId;
      }

      id = R.id.et_debug_aec_delay;
      EditText etDebugAecDelay = ViewBindings.findChildViewById(rootView, id);
      if (etDebugAecDelay == null) {
        break missingId;
      }

      // The groups are looked up after their buttons; this order matters only for which absent ID
      // is reported first.
      id = R.id.rg_lp_debug_mode_aec;
      RadioGroup rgLpDebugModeAec = ViewBindings.findChildViewById(rootView, id);
      if (rgLpDebugModeAec == null) {
        break missingId;
      }

      id = R.id.rg_lp_debug_mode_aecm;
      RadioGroup rgLpDebugModeAecm = ViewBindings.findChildViewById(rootView, id);
      if (rgLpDebugModeAecm == null) {
        break missingId;
      }

      id = R.id.rg_lp_debug_mode_audio_source;
      RadioGroup rgLpDebugModeAudioSource = ViewBindings.findChildViewById(rootView, id);
      if (rgLpDebugModeAudioSource == null) {
        break missingId;
      }

      id = R.id.rg_lp_debug_mode_is_communication;
      RadioGroup rgLpDebugModeIsCommunication = ViewBindings.findChildViewById(rootView, id);
      if (rgLpDebugModeIsCommunication == null) {
        break missingId;
      }

      // The root's type is checked only here: a root that is not a LinearLayout passes every
      // lookup and then fails with ClassCastException.
      return new DlgLpDebugPanelBinding((LinearLayout) rootView, aecAec, aecAecm, aecConference,
          aecDefault, aecUnchanged, aecmEarPiece, aecmLoudEarPiece, aecmLoudSpeakerPhone,
          aecmQuietOrHeadset, aecmSpeakerPhone, audioSourceCamcorder, audioSourceCommunication,
          audioSourceDefault, audioSourceDownlink, audioSourceMic, audioSourceRecognition,
          audioSourceUplink, audioSourceVoiceCall, communicationOff, communicationOn,
          etDebugAecDelay, rgLpDebugModeAec, rgLpDebugModeAecm, rgLpDebugModeAudioSource,
          rgLpDebugModeIsCommunication);
    }
    // Example: if aec_conference is absent, aec_aec and aec_aecm pass, the break leaves id equal
    // to R.id.aec_conference, and getResourceName turns it into a full name ending in
    // id/aec_conference. An ID unknown to the resources makes getResourceName throw
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means callers of bind and inflate never receive a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
