/*
 * Assembles the client of the ordinary channel from its API service, a handler built on
 * MessageSpHelper.createOrdinarySp, and Strategy's default config.
 */
package com.valravia.hubble.sdk.ordinary;

import android.content.Context;

import com.valravia.hubble.sdk.HubbleClient;
import com.valravia.hubble.sdk.Strategy;
import com.valravia.hubble.sdk.model.Message;
import com.valravia.hubble.sdk.utils.MessageSpHelper;

/**
 * Builds the client of the ordinary channel (batched uploads of Message rows).
 */
public class OrdinaryHubbleFactory {

    /**
     * Each call builds a new client, so a caller who wants one shared instance must keep the
     * result. Both type parameters are Message, so stored and incoming messages share one type.
     */
    public static HubbleClient<Message, Message> getOrdinaryHubbleClient(Context context) {
        return new HubbleClient.Builder<Message, Message>()
                .api(new OrdinaryApiService())
                .setMessageHandler(new OrdinaryMessageHandler(MessageSpHelper.createOrdinarySp(context)))
                .config(Strategy.getDfeConfig())
                .name("Ordinary")
                .build();
    }
}
