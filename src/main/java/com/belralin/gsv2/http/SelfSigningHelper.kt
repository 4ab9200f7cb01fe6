/*
 * Produces TLS settings backed by the platform's default trusted certificates: sslSocketFactory
 * builds a fresh context on every read, and safeOkHttpsClient puts that factory on a new OkHttp
 * builder.
 */
package com.belralin.gsv2.http

import java.security.KeyManagementException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException

import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory

import okhttp3.OkHttpClient

class SelfSigningHelper {

    companion object{
        lateinit var instance: SelfSigningHelper

    }
    @get:Throws(
        NoSuchAlgorithmException::class,
        KeyStoreException::class,
        KeyManagementException::class
    )
    val sslSocketFactory: SSLSocketFactory
        get() {
            val tmfAlgorithm: String = TrustManagerFactory.getDefaultAlgorithm()
            val tmf: TrustManagerFactory = TrustManagerFactory.getInstance(tmfAlgorithm)
            // The typed null selects the KeyStore overload of init, which falls back to the
            // default trust store.
            tmf.init(null as KeyStore?)
            val sslContext: SSLContext = SSLContext.getInstance("TLS")
            sslContext.init(null, tmf.getTrustManagers(), null)
            return sslContext.socketFactory
        }

    @get:Throws(
        NoSuchAlgorithmException::class,
        KeyStoreException::class,
        KeyManagementException::class
    )
    val safeOkHttpsClient: OkHttpClient.Builder
        get() {
            val builder: OkHttpClient.Builder = OkHttpClient.Builder()
            builder.sslSocketFactory(this.sslSocketFactory)
            // A new unbuilt builder is returned on each read, so callers can add further settings
            // before building.
            return builder
        }
}
