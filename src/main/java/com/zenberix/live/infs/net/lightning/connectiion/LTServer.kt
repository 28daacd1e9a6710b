package com.zenberix.live.infs.net.lightning.connectiion

import com.zenberix.live.infs.net.WSServer

/**
 * The lightning server's socket: the main url, with proxies tried first on reconnect.
 */
internal class LTServer(url: String, proxy: List<String> = emptyList()) : WSServer(url, proxy)
