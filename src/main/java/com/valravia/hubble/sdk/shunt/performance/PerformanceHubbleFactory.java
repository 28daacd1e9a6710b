/*
 * Builds the performance HubbleClient. Each getPerformanceClient call creates a new
 * PMessageHandler on the performance preferences helper and stores it statically. It then builds a
 * client named "Performance" with PApiService and Strategy.getDfeConfig.
 */
package com.valravia.hubble.sdk.shunt.performance;

import android.content.Context;

import com.valravia.hubble.sdk.HubbleClient;
import com.valravia.hubble.sdk.Strategy;
import com.valravia.hubble.sdk.model.Message;
import com.valravia.hubble.sdk.utils.MessageSpHelper;

public class PerformanceHubbleFactory {

    private static PMessageHandler pMessageHandler;

    /**
     * Null until getPerformanceClient runs; after that, the handler from the latest call.
     */
    public static PMessageHandler getMessageHandler() {
        return pMessageHandler;
    }

    public static HubbleClient<PerformanceMsg, Message> getPerformanceClient(Context context) {
        pMessageHandler = new PMessageHandler(MessageSpHelper.createPerformanceSp(context));
        return new HubbleClient.Builder<PerformanceMsg, Message>()
                .api(new PApiService())
                .setMessageHandler(pMessageHandler)
                .config(Strategy.getDfeConfig())
                .name("Performance")
                .build();
    }


}
