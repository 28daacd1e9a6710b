package com.baijiahulian.common.networkv2.dns;

import okhttp3.Dns;

/**
 * The host resolver a BJNetworkClient (and its websockets) looks hosts up with.
 */
public interface BJDns extends Dns {
}
