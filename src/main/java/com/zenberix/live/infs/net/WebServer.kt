package com.zenberix.live.infs.net

/**
 * Web Server
 */
class WebServer(url: String)
