/*
 * X509TrustManager that hands every client and server check to the platform's default trust
 * manager, so certificates are validated just as the system would do it. That delegate is built
 * lazily on first use.
 */
package com.seldanex.kangeqiu.net

import java.security.KeyStore
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

class TrustAllManager : X509TrustManager {
    private val defaultTrustManager: X509TrustManager by lazy {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        // A null KeyStore makes the factory use the system's default trust store.
        factory.init(null as KeyStore?)
        // first() throws NoSuchElementException if the factory offers no X509TrustManager.
        factory.trustManagers.filterIsInstance<X509TrustManager>().first()
    }

    @Throws(CertificateException::class)
    override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {
        defaultTrustManager.checkClientTrusted(chain, authType)
    }

    @Throws(CertificateException::class)
    override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {
        defaultTrustManager.checkServerTrusted(chain, authType)
    }

    override fun getAcceptedIssuers(): Array<X509Certificate?> {
        // The default's issuers are copied into a new array of nullable elements.
        return arrayOf<X509Certificate?>(*defaultTrustManager.acceptedIssuers)
    }
}
