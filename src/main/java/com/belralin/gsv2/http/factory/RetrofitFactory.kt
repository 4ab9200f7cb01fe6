package com.belralin.gsv2.http.factory

import com.belralin.gsv2.http.SelfSigningHelper
import com.google.gson.GsonBuilder
import java.security.cert.CertificateFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitFactory {
    companion object {
        fun createRetrofit(baseUrl: String): Retrofit {
            CertificateFactory.getInstance("X.509");

            val retrofit: Retrofit = Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(createOkHttpClient())
                .addConverterFactory(GsonConverterFactory.create(GsonBuilder()
                    .setLenient().create()))
                .build()

            return retrofit
        }

        private fun createOkHttpClient(): OkHttpClient {
            return SelfSigningHelper.instance.safeOkHttpsClient.build()
        }
    }
}
