/*
 * Forwards client and server chain checks and the accepted-issuer list to the platform's default
 * X509 trust manager. Its companion builds an SSL socket factory around a new instance.
 */
package com.callaria.superclass.network.retrofit.okhttp

import java.security.KeyManagementException
import java.security.KeyStore
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.security.cert.X509Certificate
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/** Trust manager that checks certificate chains against the platform's default trust store. */
class SSLSocketTrust : X509TrustManager {
    private val platformTrustManager: X509TrustManager = loadPlatformTrustManager()

    override fun checkClientTrusted(chain: Array<X509Certificate>?, authType: String?) {
        platformTrustManager.checkClientTrusted(chain, authType)
    }

    override fun checkServerTrusted(chain: Array<X509Certificate>?, authType: String?) {
        platformTrustManager.checkServerTrusted(chain, authType)
    }

    override fun getAcceptedIssuers(): Array<X509Certificate> {
        return platformTrustManager.acceptedIssuers
    }

    private fun loadPlatformTrustManager(): X509TrustManager {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        factory.init(null as KeyStore?)
        // Initializing with a null KeyStore makes the factory use the system default trust store;
        // first() throws if it returns no X509 trust manager.
        return factory.trustManagers.filterIsInstance<X509TrustManager>().first()
    }

    companion object {
        /**
         * Returns null instead of throwing when the context cannot be created or initialized, so
         * callers must handle a null factory.
         */
        fun createSSLSocketFactory(): SSLSocketFactory? {
            var ssfFactory: SSLSocketFactory? = null
            try {
                val sc: SSLContext = SSLContext.getInstance("SSL")
                // Null key managers means no client certificate is offered; each call builds a new
                // SSLSocketTrust, which loads the platform trust manager again.
                sc.init(null, arrayOf<TrustManager>(SSLSocketTrust()), SecureRandom())
                ssfFactory = sc.socketFactory
            } catch (ignored: NoSuchAlgorithmException) {
            } catch (ignored: KeyManagementException) {
            }
            return ssfFactory
        }
    }
}
