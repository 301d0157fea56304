/*
 * Attaches the current app user's bearer token to outgoing OkHttp requests and reacts when the
 * server rejects it. If the user store holds a token, the request is rebuilt with its original
 * headers plus an Authorization header. A 401 reply starts MainActivity with a reset_user_data
 * extra, and the response is still returned. Without a token the request goes through untouched.
 */
package de.galtator.app.api.interceptors

import android.content.Context
import android.content.Intent
import de.galtator.app.MainActivity
import de.galtator.app.account.app_user.AppUserDataStore
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class AuthenticationClient(
    val context: Context,
    val appUserDataStore: AppUserDataStore
): Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val authToken = appUserDataStore.getCurrentAppUser()?.token
        val request = chain.request()
        if (authToken != null) {
            val headers = createHeaders(request, authToken)
            val newRequest = Request.Builder()
                .method(request.method, request.body)
                .headers(headers)
                .url(request.url.toString())
                .cacheControl(request.cacheControl)
                .build()
            // `also` runs the 401 check as a side effect, so the caller receives the response
            // whatever its code.
            return chain.proceed(newRequest).also {
                if (it.code == 401) {
                    val intent = Intent(context, MainActivity::class.java).apply {
                        putExtra("reset_user_data", true)
                        // NEW_TASK is required because the context passed in need not be an
                        // Activity.
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                    }
                    context.startActivity(intent)
                }
            }
        } else {
            return chain.proceed(request)
        }
    }

    private fun createHeaders(
        request: Request,
        authToken: String
    ): Headers {
        val headers = Headers.Builder()
        // Headers are copied pair by pair by index, so repeated header names keep every value.
        for (i in 0 until request.headers.size) {
            headers.add(request.headers.name(i), request.headers.value(i))
        }
        // This overload takes a whole "name: value" line and splits it at the colon.
        headers.add("Authorization: Bearer $authToken")
        return headers.build()
    }
}
