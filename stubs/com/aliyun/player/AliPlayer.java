// Stand-in for the Aliyun player SDK's AliPlayer (com.aliyun.player): the VOD player with its data sources.
package com.aliyun.player;

import com.aliyun.player.source.LiveSts;
import com.aliyun.player.source.StsInfo;
import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidAuth;
import com.aliyun.player.source.VidMps;
import com.aliyun.player.source.VidSts;

public interface AliPlayer extends IPlayer {
    enum Status { Valid, Invalid, Pending }

    interface OnVerifyTimeExpireCallback {
        Status onVerifySts(StsInfo stsInfo);
        Status onVerifyAuth(VidAuth vidAuth);
    }

    void setDataSource(UrlSource source);
    void setDataSource(VidAuth source);
    void setDataSource(VidSts source);
    void setDataSource(VidMps source);
    void setDataSource(LiveSts source);
    void updateVidAuth(VidAuth vidAuth);
    void updateStsInfo(StsInfo stsInfo);
    void setOnVerifyTimeExpireCallback(OnVerifyTimeExpireCallback callback);
    int getPlayerStatus();
}
