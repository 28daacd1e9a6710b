// Part of the stand-in for the Agora RTC Java API (io.agora.rtc2; the served full-sdk holds no classes here), written from the app's calls.
package io.agora.rtc2;

import android.content.Context;

public class RtcEngineConfig {
    public Context mContext;
    public String mAppId;
    public int mChannelProfile;
    public int mAudioScenario;
    public IRtcEngineEventHandler mEventHandler;
}
