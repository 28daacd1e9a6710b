/*
 * Bridges the player SDK's separate listener interfaces onto one IPlaybackProxy. Each SDK callback
 * is forwarded to the matching proxy method, and only when a proxy is set. Callbacks that carry
 * video params are forwarded only when those params implement IPlaybackParamsWrapper, and the cast
 * narrows them to that type. The first-frame event reaches the proxy at most once per adapter
 * instance. The back-press and projection-screen callbacks return fixed values, so the proxy
 * cannot affect what the player does next.
 */
package com.callaria.superclass.live.playback.callback;

import android.content.Context;

import androidx.annotation.NonNull;

import com.valravia.android.zenberix_basesdk.fragment.BaseDialogFragment;
import com.zenberix.pbvm.models.enterroomparams.IVideoInfoParams;
import com.zenberix.playback.catalog.listener.CatalogChapterListListener;
import com.zenberix.playback.catalog.listener.OnChapterGetListener;
import com.zenberix.playback.flow.base.IPlaybackParamsWrapper;
import com.zenberix.playback.ui.listener.OnBackPressedListener;
import com.zenberix.playback.ui.listener.OnPlayCompleteListener;
import com.zenberix.playback.ui.listener.OnPlayCurrListener;
import com.zenberix.playback.ui.listener.OnPlaySwitchListener;
import com.zenberix.playback.ui.listener.OnProjectionScreenListener;
import com.zenberix.wzzbvideoplayer.listeners.OnDNDStatusChangeListener;
import com.zenberix.wzzbvideoplayer.listeners.OnFirstFrameListener;
import com.zenberix.wzzbvideoplayer.listeners.OnPlayingTimeChangeListener;

public class PlaybackCallbackAdapter implements OnPlayCompleteListener, OnPlaySwitchListener, OnPlayCurrListener,
        OnProjectionScreenListener, OnBackPressedListener, OnFirstFrameListener, OnDNDStatusChangeListener,
        CatalogChapterListListener, OnPlayingTimeChangeListener {

  /**
   * May be null; every forwarding method checks it, so a null proxy turns the adapter into a
   * no-op.
   */
  private IPlaybackProxy<IPlaybackParamsWrapper> mProxy;
  /**
   * Set on the first onFirstFrame call and never reset, so the flag applies to the adapter's whole
   * lifetime and not to each video.
   */
  boolean firstFrameCalled = false;

  public PlaybackCallbackAdapter(IPlaybackProxy<IPlaybackParamsWrapper> proxy) {
    mProxy = proxy;
  }

  @Override
  public void getCatalogChapterList(OnChapterGetListener callback, @NonNull String lessonId, @NonNull String sessionId) {
    if (mProxy != null) {
      mProxy.getCatalogChapterList(callback, lessonId, sessionId);
    }
  }

  @Override
  public boolean onBackPressed(IVideoInfoParams videoInfoParams, int currentSpeed, int currentPosition) {
    // Params that are not IPlaybackParamsWrapper are dropped silently; the method returns false
    // either way.
    if (mProxy != null && videoInfoParams instanceof IPlaybackParamsWrapper) {
      mProxy.onBackPressed((IPlaybackParamsWrapper) videoInfoParams);
    }
    return false;
  }

  @Override
  public void onCurrParams(IVideoInfoParams videoInfoParams) {
    if (mProxy != null && videoInfoParams instanceof IPlaybackParamsWrapper) {
      // The player's current-params callback is reported to the proxy as the after-switch event,
      // and onSwitch below is reported as the before-switch event.
      mProxy.onPlayChangedAfter((IPlaybackParamsWrapper) videoInfoParams);
    }
  }

  @Override
  public void onDNDStatusChange(boolean b) {
    if (mProxy != null) {
      mProxy.onDNDStatusChanged(b);
    }
  }

  @Override
  public void onFirstFrame() {
    // Later first frames, for example after switching to the next item, are ignored.
    if (firstFrameCalled) {
      return;
    }
    firstFrameCalled = true;
    if (mProxy != null) {
      mProxy.onFirstFramePlayed();
    }
  }

  @Override
  public void onPlayComplete(IVideoInfoParams videoInfoParams) {
    if (mProxy != null && videoInfoParams instanceof IPlaybackParamsWrapper) {
      mProxy.onPlayComplete((IPlaybackParamsWrapper) videoInfoParams);
    }
  }

  @Override
  public void onPlayingTimeChange(int currentPosition, int totalDuration) {
    if (mProxy != null) {
      mProxy.onPlayingTimeChange(currentPosition, totalDuration);
    }
  }

  @Override
  public void onSwitch(IVideoInfoParams videoInfoParams) {
    if (mProxy != null && videoInfoParams instanceof IPlaybackParamsWrapper) {
      mProxy.onPlayChangedBefore((IPlaybackParamsWrapper) videoInfoParams);
    }
  }

  @Override
  public BaseDialogFragment projectionScreenGuideIconClick(Context context, int screenScale) {
    // Only notifies the proxy and always returns null, so this adapter never supplies a dialog.
    if (mProxy != null) {
      mProxy.onShowForScreen();
    }
    return null;
  }


  @Override
  public void switchCatalogSection(String lessonId, int sessionId, long startTime) {
    // Forwards the catalog selection with its lesson id, session id and start time unchanged.
    if (mProxy != null) {
      mProxy.onCatalogSwitchSection(lessonId, sessionId, startTime);
    }
  }

}
