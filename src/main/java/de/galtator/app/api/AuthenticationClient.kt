/*
 * Attaches the signed-in user's bearer token to each outgoing network request. A request is
 * rebuilt with the token only when the stored user has one, and a 401 on such a request calls
 * App.handleTokenError. Requests without a token pass through unchanged.
 */
package de.galtator.app.api

import de.galtator.app.App
import de.galtator.app.account.app_user.AppUserDataStore
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class AuthenticationClient(val appUserDataStore: AppUserDataStore) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // Retrieve access token for user
        val appUser = appUserDataStore.getCurrentAppUser()
        // A missing user and a user without a token are handled the same way: the request is sent
        // as it is, and a 401 on it does not call handleTokenError.
        val authToken = appUser?.token

        val request = chain.request()

        // Add headers to request if the user is logged in
        if (authToken != null) {
            val headers = createHeaders(request, authToken)
            // The rebuilt request keeps the original method, body, URL and cache control and swaps
            // in the copied headers plus the token.
            val newRequest: Request = Request.Builder()
                .method(request.method, request.body)
                .headers(headers)
                .url(request.url.toString())
                .cacheControl(request.cacheControl)
                .build()

            val response = chain.proceed(newRequest)
            // The error handler runs, but the 401 response is still returned to the caller.
            if (response.code == 401) {
                App.handleTokenError()
            }

            return response
        }

        return chain.proceed(request)
    }

    private fun createHeaders(request: Request, authToken: String): Headers {
        val headers = Headers.Builder()
        // The headers are copied by index, so a name that appears twice keeps both values.
        for (i in 0 until request.headers.size) {
            headers.add(request.headers.name(i), request.headers.value(i))
        }
        // Headers.Builder.add(String) splits this single line at the colon into the name and
        // value.
        headers.add("Authorization: Bearer $authToken")

        return headers.build()
    }
}
