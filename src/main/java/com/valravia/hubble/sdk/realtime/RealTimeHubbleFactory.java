/*
 * Assembles the client of the real-time channel: RealTimeApiService for uploads,
 * RealTimeMessageHandler for storage, and Strategy's default config.
 */
package com.valravia.hubble.sdk.realtime;

import android.content.Context;

import com.valravia.hubble.sdk.HubbleClient;
import com.valravia.hubble.sdk.Strategy;
import com.valravia.hubble.sdk.model.Message;
import com.valravia.hubble.sdk.utils.MessageSpHelper;

/**
 * Builds the client of the real-time channel.
 */
public class RealTimeHubbleFactory {

    /**
     * Stores RealTimeMessage but accepts Message; the handler's transformMessage copies each
     * incoming Message into a real-time row. A new client is built on every call.
     */
    public static HubbleClient<RealTimeMessage, Message> getRealTimeHubbleClient(Context context) {
        return new HubbleClient.Builder<RealTimeMessage, Message>()
                .api(new RealTimeApiService())
                .setMessageHandler(new RealTimeMessageHandler(MessageSpHelper.createRealTimeSp(context)))
                .config(Strategy.getDfeConfig())
                .name("RealTime")
                .build();
    }
}
