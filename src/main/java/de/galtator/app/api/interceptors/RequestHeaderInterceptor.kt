/*
 * Adds app-identification headers from AppPreferences to every outgoing request. These are a fixed
 * app version, an Accept-Language from preferences or the default locale, and a fixed User-Agent.
 * Consumer and device identifiers are added only when usable stored values exist.
 */
package de.galtator.app.api.interceptors

import de.galtator.app.MachineseekerApplication
import de.galtator.app.persistent_storage.AppPreferences
import de.galtator.app.utils.toLanguageTagWithoutVariant
import okhttp3.Interceptor
import okhttp3.Response
import java.util.Locale

class RequestHeaderInterceptor(
    val preferences: AppPreferences = MachineseekerApplication.preferences
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {

        var requestBuilder = chain.request().newBuilder()
            .addHeader(
                HEADER_APP_VERSION,
                "Android: 26010601"
            )

        requestBuilder = requestBuilder
            .addHeader(
                HEADER_ACCEPT_LANGUAGE,
                preferences.getAcceptLanguage() ?: Locale.getDefault().toLanguageTagWithoutVariant()
            )
            .header(USER_AGENT, "Machineseeker-App")

        preferences.getRetargetingConsumerId().let {
            // -1L is treated as "no consumer id", so the header is left out.
            if (it != -1L) {
                requestBuilder.addHeader(HEADER_CONSUMER_ID, it.toString())
            }
        }
        preferences.getDeviceId()?.let {
            // Both a null and an empty device id skip the header.
            if (it.isNotEmpty()) {
                requestBuilder.addHeader(HEADER_DEVICE_ID, it)
            }
        }

        return chain.proceed(requestBuilder.build())
    }

    companion object {
        const val HEADER_APP_VERSION = "App-Version"
        const val HEADER_ACCEPT_LANGUAGE = "Accept-Language"
        const val USER_AGENT = "User-Agent"
        const val HEADER_CONSUMER_ID = "Consumer-Id"
        const val HEADER_DEVICE_ID = "Device-ID"
    }
}
