/*
 * Publishes the local camera and microphone through a room, device manager and render manager that
 * setSJEnv supplies, for every link type except TCP. Requests to attach or publish made before
 * available() holds are stored in flags, and onLocalUserJoined replays them once the room is
 * joined. In the mentoring template the default streams are added once and afterwards only muted
 * or unmuted; in other templates they are added and removed each time. Audio attach and detach
 * also switch the AudioManager mode and playout stream type. Changes are pushed to the camera, mic
 * and volume observables. setSJEnv and setPreview must run before startPreview, which dereferences
 * their fields without null checks.
 */
package com.zenberix.livecore.wrapper.impl.xstream;

import android.content.Context;
import android.graphics.Point;
import android.media.AudioManager;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;

import com.norsaro.devicemanager.DeviceManager;
import com.norsaro.rendermanager.RenderManager;
import com.norsaro.room.Room;
import com.zenberix.livecore.LiveSDK;
import com.zenberix.livecore.beauty.FaceBeautyEngine;
import com.zenberix.livecore.context.LPConstants;
import com.zenberix.livecore.context.LPSDKContext;
import com.zenberix.livecore.models.LPIpAddress;
import com.zenberix.livecore.models.LPMediaResolutionModel;
import com.zenberix.livecore.utils.LPFileLog;
import com.zenberix.livecore.utils.LPKVOSubject;
import com.zenberix.livecore.utils.LPSubscribeObject;
import com.zenberix.livecore.wrapper.impl.LPRecorderBase;
import com.zenberix.livecore.wrapper.impl.LPRecorderView;

import io.reactivex.Flowable;
import io.reactivex.Observable;

public class LPXStreamRecorderImpl extends LPRecorderBase {
  private final AudioManager audioManager;

  protected Room sjRoom;
  protected DeviceManager deviceManager;
  private RenderManager renderManager;
  private LPRecorderView recorderView;
  /**
   * Guards startPreview and stopPreview so the snap view is created and destroyed at most once per
   * show.
   */
  private boolean localViewShowed = false;
  /**
   * Set even before the room is joined, so onLocalUserJoined can replay publish().
   */
  private boolean isPublished = false;
  private boolean isRoomJoined = false;
  /**
   * Pending flags: set when an attach is requested while available() is false, then consumed by
   * onLocalUserJoined.
   */
  private boolean needToAttachVideo = false;
  private boolean needToAttachAudio = false;
  private boolean isVideoPublishing = false;
  private boolean isAudioPublishing = false;
  private boolean useNewMicRoll = false;
  /**
   * Never reset by detach, so after the first attach in mentoring, later attaches only unmute the
   * existing stream.
   */
  private boolean isMentoringVideoAdded;
  private boolean isMentoringAudioAdded;

  public LPSubscribeObject<Boolean> observableOfCameraOn = new LPSubscribeObject<>(false);
  public LPSubscribeObject<Boolean> observableOfMicOn = new LPSubscribeObject<>(false);

  private final LPKVOSubject<Integer> kvoSubjectOfVolume = new LPKVOSubject<>();

  @Nullable
  private FaceBeautyEngine faceBeautyEngine;


  public LPXStreamRecorderImpl(LPSDKContext sdkContext) {
    super(sdkContext);
    audioManager = (AudioManager) sdkContext.getContext().getSystemService(Context.AUDIO_SERVICE);
  }

  @Override
  public void attachAudio() {
    if (getLinkType() == LPConstants.LPLinkType.TCP) {
      //tcp不开启推导
    } else {
      // The empty id is passed through as the source of the room's default audio stream.
      attachAudioInternal("");
      sendSignal();
      LPFileLog.d(LPXStreamRecorderImpl.class, "attachAudio");
    }
  }

  private void attachAudioInternal(String audioSrcId){
    if (available()) {
      // Mentoring keeps one stream for the whole session and toggles it with mute; the microphone
      // is started only on the first attach.
      if (LiveSDK.getTemplateType() == LPConstants.ClassTemplateType.MENTORING) {
        if (!isMentoringAudioAdded) {
          deviceManager.startMicrophone();
          sjRoom.addLocalDefaultAudioStream(audioSrcId);
          isMentoringAudioAdded = true;
        }
        sjRoom.unMuteMicrophone();
      } else {
        deviceManager.startMicrophone();
        sjRoom.unMuteMicrophone();
        sjRoom.addLocalDefaultAudioStream(audioSrcId);
      }
      isAudioPublishing = true;
      observableOfMicOn.setParameter(true);
      // Communication mode is entered only after the stream is live; switchAudioMode also selects
      // the VOICE playout stream.
      switchAudioMode(AudioManager.MODE_IN_COMMUNICATION);
      LPFileLog.d(LPXStreamRecorderImpl.class, "attachAudioInternal");
    } else {
      // Replayed through attachAudio by onLocalUserJoined, which then also sends the signal.
      needToAttachAudio = true;
    }
  }
  @Override
  public void attachStartTalkAudio(boolean isCallPermitted, String audioId) {
    // Skips the TCP check and needs setSJEnv to have run first. audioId must be non-null, and the
    // "mixer" source never sends the start-talk signal.
    attachAudioInternal(audioId);
    deviceManager.enableSoftwareAEC(false);
    if(isCallPermitted && !audioId.equals("mixer")){
      sendStartTalkSignal();
    }
  }

  @Override
  public void attachVideo() {
    if (getLinkType() == LPConstants.LPLinkType.TCP) {
      //tcp不开启推导
    } else {
      attachVideoInternal();
      sendSignal();
      LPFileLog.d(LPXStreamRecorderImpl.class, "attachVideo");
    }
  }

  protected void attachVideoInternal() {
    if (available()) {
      // startPreview builds the local view only if it is not already shown.
      deviceManager.startCamera();
      startPreview();
      if (LiveSDK.getTemplateType() == LPConstants.ClassTemplateType.MENTORING) {
        if (!isMentoringVideoAdded) {
          sjRoom.addLocalDefaultVideoStream();
          isMentoringVideoAdded = true;
        }
        sjRoom.unMuteVideo();
      } else {
        sjRoom.addLocalDefaultVideoStream();
      }
      isVideoPublishing = true;
      needToAttachVideo = false;
      LPFileLog.d(LPXStreamRecorderImpl.class, "attachVideoInternal");
    } else {
      needToAttachVideo = true;
    }
  }

  /**
   * True only after the local user joined and all three handles from setSJEnv are set.
   */
  protected boolean available() {
    return isRoomJoined && sjRoom != null && deviceManager != null && renderManager != null;
  }

  private void sendStartTalkSignal(){
    sdkContext.getMediaVM().sendStartTalkMediaPublish();
  }

  @Override
  public void detachAudio() {
    if (getLinkType() == LPConstants.LPLinkType.TCP) {
      //tcp不开启推导
    } else {
      detachAudioInternal();
      sendSignal();
      LPFileLog.d(LPXStreamRecorderImpl.class, "detachAudio");
    }
  }

  private void detachAudioInternal(){
    // Does nothing unless audio is publishing, so repeated detaches are harmless.
    if (isAudioPublishing) {
      if (LiveSDK.getTemplateType() == LPConstants.ClassTemplateType.MENTORING) {
        sjRoom.muteMicrophone();
      } else {
        deviceManager.stopMicrophone();
        sjRoom.removeLocalDefaultAudioStream();
      }
      isAudioPublishing = false;
      // Clearing the pending flag stops onLocalUserJoined from re-attaching after an explicit
      // detach.
      needToAttachAudio = false;
      observableOfMicOn.setParameter(false);
      switchAudioMode(AudioManager.MODE_NORMAL);
      LPFileLog.d(LPXStreamRecorderImpl.class, "detachAudioInternal");
    }
  }

  private void switchAudioMode(int mode) {
    // Chooses playout settings by mode. Communication mode, or any mode in a mini room, selects
    // the VOICE stream and audio model 0. In other rooms only MODE_NORMAL applies, selecting MEDIA
    // and model 3. The gray switch allows the change when it is null or true. For example,
    // detaching in a mini room gives NORMAL, VOICE and 0, while in a regular room it gives NORMAL,
    // MEDIA and 3.
    if (mode == AudioManager.MODE_IN_COMMUNICATION || LiveSDK.getTemplateType().getIsMiniRoom()) {
      // 当前处于上麦或 mini 类型
      // 灰度开关，false 不进行 mode 级切换
      if (sdkContext.getEnterRoomConfig().grayHit.hwAecAndroid == null
              || sdkContext.getEnterRoomConfig().grayHit.hwAecAndroid) {
        audioManager.setMode(mode);
        deviceManager.setStreamType(DeviceManager.PlayoutStreamType.VOICE.getType());
        sdkContext.setAudioModel(0);
      }
    } else {
      // Modes other than NORMAL or IN_COMMUNICATION outside a mini room leave the audio settings
      // untouched.
      if (mode == AudioManager.MODE_NORMAL) {
        if (sdkContext.getEnterRoomConfig().grayHit.hwAecAndroid == null
                || sdkContext.getEnterRoomConfig().grayHit.hwAecAndroid) {
          audioManager.setMode(mode);
          deviceManager.setStreamType(DeviceManager.PlayoutStreamType.MEDIA.getType());
          sdkContext.setAudioModel(3);
        }
      }
    }
  }

  @Override
  public void detachStartTalkAudio(String audioSrcId) {
    LPFileLog.d(LPXStreamRecorderImpl.class, "detachStartTalkAudio:"+audioSrcId);
    detachAudioInternal();
    // Turns software AEC back on after attachStartTalkAudio turned it off; audioSrcId must be
    // non-null.
    deviceManager.enableSoftwareAEC(true);

    if(!audioSrcId.equals("mixer")){
      sendStartTalkSignal();
    }
  }

  @Override
  public void detachVideo() {
    if (getLinkType() == LPConstants.LPLinkType.TCP) {
      //tcp不开启推导
    } else {
      detachVideoInternal();
      sendSignal();
      LPFileLog.d(LPXStreamRecorderImpl.class, "detachVideo");
    }
  }

  protected void detachVideoInternal(){
    // Does nothing unless video is publishing; mentoring only mutes, so the stream can later be
    // unmuted.
    if (isVideoPublishing) {
      deviceManager.stopCamera();
      stopPreview();
      if (LiveSDK.getTemplateType() == LPConstants.ClassTemplateType.MENTORING) {
        sjRoom.muteVideo();
      } else {
        sjRoom.removeLocalDefaultVideoStream();
      }
      isVideoPublishing = false;
      needToAttachVideo = false;
      LPFileLog.d(LPXStreamRecorderImpl.class, "detachVideoInternal");
    }
  }

  @Override
  public int getCameraCount() {
    return 0;
  }

  @Override
  public boolean getCameraOrientation() {
    if (available()) {
      // Also false when not available, so callers cannot tell "back camera" from "not ready".
      return deviceManager.isUsingFrontCamera();
    }
    return false;
  }

  @Override
  public Observable<Boolean> getObservableOfCameraOn() {
    // Each call returns a new observable that emits later changes of the flag.
    return observableOfCameraOn.newObservableOfParameterChanged();
  }

  @Override
  public Observable<Boolean> getObservableOfMicOn() {
    return observableOfMicOn.newObservableOfParameterChanged();
  }

  @Override
  public Flowable<Integer> getObservableOfVolume() {
    return kvoSubjectOfVolume.newObservableOfParameterChanged();
  }

  @Override
  public LPRecorderView getPreview() {
    return recorderView;
  }

  @Override
  public LPMediaResolutionModel getResolution() {
    // Matches the 320x240 preview size used in startPreview.
    return new LPMediaResolutionModel(320, 240);
  }

  @Override
  public String getStreamName() {
    return "xStream_sdk";
  }

  @Override
  public LPIpAddress getUpLinkServer() {
    return new LPIpAddress("8.8.8.8", 8888);
  }

  public void handleBeauty(boolean isOpen) {
    if (faceBeautyEngine == null) {
      return;
    }
    if (isOpen) {
      faceBeautyEngine.openBeauty();
    } else {
      faceBeautyEngine.closeBeauty();
    }
  }

  @Override
  public void invalidVideo(){
    // stopPreview resets localViewShowed, so startPreview builds a fresh snap view and restarts
    // the camera.
    stopPreview();
    startPreview();
  }

  @Override
  public boolean isAudioAttached() {
    return isAudioPublishing;
  }

  @Override
  public boolean isCameraOn() {
    // Reflects preview state set by startPreview/stopPreview, not isVideoPublishing.
    return observableOfCameraOn.getParameter();
  }

  @Override
  public boolean isPublishing() {
    return isPublished;
  }

  @Override
  public boolean isUseNewMicRoll() {
    return useNewMicRoll;
  }

  @Override
  public boolean isVideoAttached() {
    return isVideoPublishing;
  }

  /**
   * Marks the room as joined first so available() can pass, then replays publish and any pending
   * audio and video attaches.
   */
  public void onLocalUserJoined() {
    isRoomJoined = true;
    if (LiveSDK.getTemplateType().getIsMiniRoom()) {
      // Mini rooms start in normal mode, which switchAudioMode maps to the VOICE stream and model
      // 0.
      switchAudioMode(AudioManager.MODE_NORMAL);
    }
    if (isPublished) {
      publish();
    }
    if (needToAttachAudio) {
      attachAudio();
    }
    if (needToAttachVideo) {
      attachVideo();
    }
  }

  @Override
  public void publish() {
    LPFileLog.d(LPXStreamRecorderImpl.class, "publish");
    isPublished = true;
    if (available()) {
      // Becoming cohost is what lets the attached local streams be sent.
      sjRoom.switchClientRole(Room.ClientRole.CLIENT_ROLE_COHOST);
    }
  }

  @Override
  public void release() {
    stopPreview();
    if (faceBeautyEngine != null) {
      faceBeautyEngine.release();
    }
  }

  @Override
  public void setBlueToothPermission(Boolean isPermissive) {
    if(deviceManager != null){
      Log.d("xsdev", "连麦时设置蓝牙权限:"+isPermissive);
      deviceManager.setBluetoothPermission(isPermissive);
    }
  }

  @Override
  public void setCameraOrientation(int orientation) {
    if (deviceManager != null) {
      deviceManager.setOrientation(orientation, 0);
      LPFileLog.d(LPXStreamRecorderImpl.class, "setCameraOrientation:" + orientation);
    }
  }

  @Override
  public void setPreview(LPRecorderView recorderView) {
    this.recorderView = recorderView;
    LPFileLog.d(LPXStreamRecorderImpl.class, "setPreview:");
  }

  @Override
  public void setRecordingAudioVideo(boolean isAudioOn, boolean isVideoOn) {
    if (getLinkType() == LPConstants.LPLinkType.TCP) {
      //tcp不存在动态打开关闭音视频的情况
    } else {
      LPFileLog.d(LPXStreamRecorderImpl.class, "setRecordingAudioVideo isAudioOn:" + isAudioOn + " isVideoOn:" + isVideoOn);
      if (isAudioOn) {
        if (!isAudioPublishing) {
          attachAudioInternal("");
        }
      } else {
        if (isAudioPublishing) {
          detachAudioInternal();
        }
      }

      if (isVideoOn) {
        if (!isVideoPublishing) {
          attachVideoInternal();
        }
      } else {
        if (isVideoPublishing) {
          detachVideoInternal();
        }
      }
      sendSignal();
    }
  }

  /**
   * Storing the handles does not flush pending attaches; those wait for onLocalUserJoined.
   */
  public void setSJEnv(Room sjRoom, DeviceManager deviceManager, RenderManager renderManager) {
    this.sjRoom = sjRoom;
    this.deviceManager = deviceManager;
    this.renderManager = renderManager;
  }

  @Override
  public void setUseNewMicRoll(boolean isNew) {
    useNewMicRoll = isNew;
  }

  /**
   * 初始化美颜 美颜默认关闭
   */
  public void setupFaceBeauty() {
    // Needs deviceManager, so setSJEnv must run first; the engine is created once and reused on
    // later calls.
    if (deviceManager == null || sdkContext == null) {
      return;
    }
    if (faceBeautyEngine == null) {
      faceBeautyEngine = new FaceBeautyEngine(sdkContext.getContext().getApplicationContext(), deviceManager);
    }
    //默认关闭美颜
    faceBeautyEngine.closeBeauty();
  }

  @Override
  public void startPreview() {

    Point previewSize = new Point(320, 240);

    // Only the first call since the last stopPreview builds the view, but the camera-on flag is
    // set on every call.
    if (!localViewShowed) {
      localViewShowed = true;

      LPXStreamSnapView snapView =
          new LPXStreamSnapView(sdkContext.getContext(), previewSize, LPXStreamSourceType.CAMERA, false);
      recorderView.setHolderView(snapView);

      // Bound under the empty stream id; stopPreview looks the render up by the same key, so the
      // two must match.
      renderManager.bindRenderWithStream(snapView, "");

      deviceManager.startCamera();

      LPFileLog.d(LPXStreamRecorderImpl.class, "startPreview");
    }
    observableOfCameraOn.setParameter(true);
  }

  @Override
  public void stopPreview() {
    if (localViewShowed) {
      localViewShowed = false;
      // The cast assumes the render registered under "" is the snap view that startPreview
      // created.
      LPXStreamSnapView localView = (LPXStreamSnapView) renderManager.getRender("");

      // Even without a render, the camera is stopped and the view is marked hidden.
      if (localView != null) {
        localView.setVisibility(View.INVISIBLE);
        renderManager.unbindRenderWithStream(localView);
        renderManager.destroyRender(localView);
      }
      deviceManager.stopCamera();

      LPFileLog.d(LPXStreamRecorderImpl.class, "stopPreview");
    }
    observableOfCameraOn.setParameter(false);
  }

  @Override
  public void stopPublishing() {
    LPFileLog.d(LPXStreamRecorderImpl.class, "stopPublishing");
    if (available()) {
      // When not available nothing changes, so an earlier publish request still replays on join.
      isPublished = false;
      sjRoom.switchClientRole(Room.ClientRole.CLIENT_ROLE_VIEWER);
    }
  }

  @Override
  public void stopStartTalkPublishing(String audioId) {
    if (available()) {
      isPublished = false;
      sjRoom.switchClientRole(Room.ClientRole.CLIENT_ROLE_VIEWER);

      // Signals only if audio is still publishing and the source is not "mixer"; audioId must then
      // be non-null.
      if(isAudioPublishing && !audioId.equals("mixer"))
        sendStartTalkSignal();
    }
  }

  @Override
  public void switchCamera() {
    // No null check: setSJEnv must have run first.
    deviceManager.switchCamera();
  }

  public void updateVolume(int volume) {
    // Each value goes to subscribers of getObservableOfVolume.
    kvoSubjectOfVolume.setParameter(volume);
  }
}
