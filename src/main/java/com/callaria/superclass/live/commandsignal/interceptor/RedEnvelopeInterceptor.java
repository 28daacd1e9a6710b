/*
 * Calls onExit on a flavour only when it is a RedPacketFlavour and leaves every other flavour
 * untouched. A null argument fails instanceof and does nothing.
 */
package com.callaria.superclass.live.commandsignal.interceptor;

import com.callaria.superclass.live.iframe.BaseLiveFlavour;
import com.callaria.superclass.redpacket.common.RedPacketFlavour;

public class RedEnvelopeInterceptor implements IInterceptor {
    @Override
    public void intercept(BaseLiveFlavour command) {
        // 红包Flavour直接退出
        if (command instanceof RedPacketFlavour) {
            command.onExit();
        }
    }

}
