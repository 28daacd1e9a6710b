// Part of the stand-in for the Agora RTC Java API (io.agora.rtc2; the served full-sdk holds no classes here), written from the app's calls.
package io.agora.rtc2;

public class ChannelMediaOptions {
    public Boolean autoSubscribeAudio;
    public Boolean autoSubscribeVideo;
    public Boolean publishCameraTrack;
    public Boolean publishMicrophoneTrack;
    public Integer clientRoleType;
    public Integer channelProfile;
}
