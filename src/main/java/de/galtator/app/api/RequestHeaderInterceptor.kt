/*
 * Adds app version, language, consumer id and device id headers to every outgoing OkHttp request
 * before passing it down the chain.
 */
package de.galtator.app.api

import de.galtator.app.App
import de.galtator.app.utils.toLanguageTagWithoutVariant
import java.util.Locale
import okhttp3.Interceptor
import okhttp3.Response

class RequestHeaderInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
            .addHeader(HEADER_APP_VERSION, "Android: 39300")

        // Uses the stored preference when preferences exist and return a value, otherwise the
        // default locale's tag without its variant.
        val acceptLanguage =
            App.preferences?.getAcceptLanguage() ?: Locale.getDefault().toLanguageTagWithoutVariant()
        builder.addHeader(HEADER_ACCEPT_LANGUAGE, acceptLanguage)

        App.preferences?.getRetargetingConsumerId()?.let {
            // A value of -1 means no consumer id, so the header is left off.
            if (it != -1L) builder.addHeader(HEADER_CONSUMER_ID, it.toString())
        }

        App.preferences?.getDeviceId()?.let {
            // An empty device id is skipped the same way.
            if (it.isNotEmpty()) builder.addHeader(HEADER_DEVICE_ID, it)
        }

        return chain.proceed(builder.build())
    }

    companion object {
        const val HEADER_APP_VERSION = "App-Version"
        const val HEADER_ACCEPT_LANGUAGE = "Accept-Language"
        const val HEADER_CONSUMER_ID = "Consumer-Id"
        const val HEADER_DEVICE_ID = "Device-ID"
    }
}
