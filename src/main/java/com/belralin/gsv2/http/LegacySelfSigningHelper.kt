/*
 * Builds TLS settings that trust one given certificate: getPinnedCertSslSocketFactory places it in
 * an empty in-memory key store, derives trust managers from that store and returns a socket
 * factory, which getSafeOkHttpsClient installs on a new OkHttp builder together with hostname
 * checking.
 */
package com.belralin.gsv2.http

import java.io.IOException
import java.security.KeyManagementException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.cert.Certificate
import java.security.cert.CertificateException

import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory

import okhttp3.OkHttpClient
import okhttp3.internal.tls.OkHostnameVerifier

class LegacySelfSigningHelper {
    companion object{
        lateinit var instance: SelfSigningHelper

    }

    @Throws(
        IOException::class,
        KeyManagementException::class,
        KeyStoreException::class,
        NoSuchAlgorithmException::class,
        CertificateException::class
    )
    fun getPinnedCertSslSocketFactory(ca: Certificate): SSLSocketFactory {
        val keyStoreType: String = KeyStore.getDefaultType()
        val keyStore: KeyStore = KeyStore.getInstance(keyStoreType)
        // Loading with null initializes an empty store; setCertificateEntry fails on an
        // uninitialized one.
        keyStore.load(null, null)
        keyStore.setCertificateEntry("ca", ca)

        val tmfAlgorithm: String = TrustManagerFactory.getDefaultAlgorithm()
        val tmf: TrustManagerFactory = TrustManagerFactory.getInstance(tmfAlgorithm)
        tmf.init(keyStore)

        // Create an SSLContext that uses the TrustManagerFactory
        val sslContext: SSLContext = SSLContext.getInstance("TLS")
        // Null key managers mean no client certificate is offered; null randomness picks the
        // default source.
        sslContext.init(null, tmf.getTrustManagers(), null)
        return sslContext.socketFactory
    }

    @Throws(
        IOException::class,
        KeyManagementException::class,
        KeyStoreException::class,
        NoSuchAlgorithmException::class,
        CertificateException::class
    )
    fun getSafeOkHttpsClient(ca: Certificate): OkHttpClient.Builder {
        val builder = OkHttpClient.Builder()
        builder.sslSocketFactory(this.getPinnedCertSslSocketFactory(ca))
        // Checks the server's host name against the certificate, since trusting the certificate
        // alone does not tie it to a host.
        builder.hostnameVerifier(OkHostnameVerifier.INSTANCE)
        return builder
    }
}
