/*
 * Reads the Utm-Parameters header as a URL-encoded JSON object, turns each of its entries into a
 * URL query parameter and removes the header. Requests without that header pass through unchanged.
 */
package de.galtator.app.api.interceptors

import okhttp3.Interceptor
import okhttp3.Response
import org.json.JSONObject
import java.net.URLDecoder

class UtmParameterInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        chain.request().header(HEADER_KEY)?.let { utmStringEncoded ->
            val utmString = URLDecoder.decode(utmStringEncoded, "utf-8")
            // Malformed JSON makes the constructor throw JSONException, which escapes intercept.
            val utmParameters = JSONObject(utmString)
            var url = chain.request().url.newBuilder()

            utmParameters.keys().forEach {
                // addQueryParameter appends, so a key already in the URL ends up present twice.
                url = url.addQueryParameter(it, utmParameters.getString(it))
            }

            val request = chain.request().newBuilder().run {
                removeHeader(HEADER_KEY)
                url(url.build())
            }.build()

            return chain.proceed(request)
        }

        return chain.proceed(chain.request())
    }

    companion object {
        const val HEADER_KEY = "Utm-Parameters"
    }

}
