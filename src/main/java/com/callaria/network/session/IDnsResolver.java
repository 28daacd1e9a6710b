package com.callaria.network.session;

import java.net.InetAddress;
import java.util.List;

/**
 * Host name resolution given from outside; null or an empty list when the host can't be resolved.
 */
public interface IDnsResolver {
    List<InetAddress> lookup(String hostname);
}
