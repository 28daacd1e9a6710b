package com.callaria.network.session;

import java.net.InetAddress;
import java.net.URI;

/**
 * What the connect log reads of its session.
 */
public interface ISessionLogHelper {
    InetAddress getNetAddressIP(URI url);

    String getTags();

    String getUrl();
}
