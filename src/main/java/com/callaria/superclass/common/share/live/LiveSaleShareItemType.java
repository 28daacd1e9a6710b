/*
 * Integer constants 1 and 2 that tag kinds of share item.
 */
package com.callaria.superclass.common.share.live;

public interface LiveSaleShareItemType {
    int WE_CHAT = 1;
    int WE_CHAT_PROGRAM = 2;
}
