package com.valravia.xzkit.core.network

import java.io.IOException

/**
 * The device had no network when the request was to go out, so it was never sent.
 */
class XZNoNetworkException(message: String = "No network connection.") : IOException(message)
