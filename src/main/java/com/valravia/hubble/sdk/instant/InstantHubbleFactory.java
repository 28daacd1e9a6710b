/*
 * Assembles a HubbleClient for the instant channel from four parts: the instant API service, a
 * message handler over the instant SharedPreferences made from the context, Strategy's Dfe config,
 * and the name "Instant". Each call builds a new client.
 */
package com.valravia.hubble.sdk.instant;

import android.content.Context;

import com.valravia.hubble.sdk.HubbleClient;
import com.valravia.hubble.sdk.Strategy;
import com.valravia.hubble.sdk.model.Message;
import com.valravia.hubble.sdk.utils.MessageSpHelper;

/**
 * Builds the client of the instant channel.
 */
public class InstantHubbleFactory {

    public static HubbleClient<InstantMessage, Message> getInstantHubbleClient(Context context) {
        return new HubbleClient.Builder<InstantMessage, Message>()
                .api(new InstantApiService())
                .setMessageHandler(new InstantMessageHandler(MessageSpHelper.createInstantSp(context)))
                .config(Strategy.getDfeConfig())
                .name("Instant")
                .build();
    }
}
