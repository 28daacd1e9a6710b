package com.valdenix.study2;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.service.media.MediaBrowserService;

import com.callaria.audioplayer.GlobalAudioPlayer;
import com.callaria.audioplayer.player.repository.MusicListRepository;
import com.callaria.audioplayer.player.service.AudioPlayerService;
import com.callaria.audioplayer.uistate.AudioItemData;
import com.callaria.audioplayer.uistate.AudioSourceDataKt;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;

/**
 * The app's audio player service for the audio screens' tests. The player (GlobalAudioPlayer) reaches it through a
 * MediaBrowser, which Robolectric connects once the service's binder is named for its component; the media
 * session's commands (controller to session) go through the system, which Robolectric doesn't route, so
 * {@link #takeQueue} hands the service the queue a screen sent, as its play_music_list command does.
 */
public final class AudioPlayerSession {

    public final AudioPlayerService service;

    public AudioPlayerSession() {
        Application app = RuntimeEnvironment.getApplication();
        service = Robolectric.buildService(AudioPlayerService.class).create().get();
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AudioPlayerService.class),
                service.onBind(new Intent(MediaBrowserService.SERVICE_INTERFACE)));
    }

    /** The service takes this play list as its queue and tells the player's browser. */
    public void takeQueue(List<AudioItemData> playList) {
        MusicListRepository.INSTANCE.setMusicList(AudioSourceDataKt.audioListToMediaMeta(playList));
        service.notifyChildrenChanged("root");
    }

    /** The player lets the service go (the next test connects afresh). */
    public void close() {
        GlobalAudioPlayer.Companion.instance().disconnect();
        MusicListRepository.INSTANCE.setMusicList(java.util.Collections.emptyList());
    }
}
