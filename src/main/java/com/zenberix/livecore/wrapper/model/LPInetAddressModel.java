package com.zenberix.livecore.wrapper.model;

import java.net.InetAddress;
import java.util.List;

/**
 * A host's resolved addresses, kept as JSON by the DNS (ZenberixDNS) for lookups that fail later.
 */
public class LPInetAddressModel {

    public List<InetAddress> inetAddressList;
}
