// Stand-in for the Aliyun player SDK's AliPlayerFactory: hands out a player with no native engine
// (StandInAliPlayer), which keeps its state and reports it to the listeners but decodes nothing.
package com.aliyun.player;

import android.content.Context;

public class AliPlayerFactory {
    public static AliPlayer createAliPlayer(Context context) {
        return new StandInAliPlayer();
    }

    public static AliPlayer createAliPlayer(Context context, String traceId) {
        AliPlayer player = new StandInAliPlayer();
        player.setTraceId(traceId);
        return player;
    }
}
