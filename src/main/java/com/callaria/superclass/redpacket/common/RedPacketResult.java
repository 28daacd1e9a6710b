package com.callaria.superclass.redpacket.common;

import com.squareup.moshi.Json;

/**
 * The answer to a student's red packet request (/live/uc/student/applyRedEvelope): the coins this
 * packet gave and the student's coin total after it. An absent key leaves 0.
 */
public final class RedPacketResult {
    @Json(name = "coins")
    public int mCoins;

    @Json(name = "totalCoin")
    public int totalCoin;
}
