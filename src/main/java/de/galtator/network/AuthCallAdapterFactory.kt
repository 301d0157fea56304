/*
 * Puts a Retrofit call adapter in front of whichever adapter would otherwise handle each service
 * method. get asks Retrofit for the next adapter and keeps its response type. It then hands that
 * adapter an AuthCall wrapping the raw call, so the status code of every response is checked
 * before the caller sees it. AuthCall forwards everything except execute, enqueue and clone to the
 * wrapped call. nextCallAdapter searches only the factories registered after this one, so this
 * factory must be added before the adapters it defers to.
 */
package de.galtator.network

import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Wraps every call so that onUnauthorized runs when the server answers 401. The call itself and
 * its result are passed through unchanged to the next adapter, which also serves suspend
 * functions, since Retrofit adapts them as Call<T>.
 */
class AuthCallAdapterFactory(
    private val onUnauthorized: () -> Unit,
) : CallAdapter.Factory() {

    override fun get(
        returnType: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit,
    ): CallAdapter<*, *> {
        // Retrofit returns CallAdapter<*, *>, so the cast is unchecked. Treating both type
        // parameters as Any lets the wrapper pass calls and results through without knowing their
        // real types.
        @Suppress("UNCHECKED_CAST")
        val next = retrofit.nextCallAdapter(this, returnType, annotations) as CallAdapter<Any, Any>
        return object : CallAdapter<Any, Any> {
            override fun responseType(): Type = next.responseType()

            // The next adapter only ever receives the wrapped call, so every execute or enqueue it
            // triggers goes through the status check.
            override fun adapt(call: Call<Any>): Any = next.adapt(AuthCall(call, onUnauthorized))
        }
    }

    private class AuthCall<T>(
        private val delegate: Call<T>,
        private val onUnauthorized: () -> Unit,
    ) : Call<T> by delegate {

        override fun execute(): Response<T> =
            delegate.execute().also { response -> checkUnauthorized(response) }

        override fun enqueue(callback: Callback<T>) {
            delegate.enqueue(object : Callback<T> {
                override fun onResponse(call: Call<T>, response: Response<T>) {
                    checkUnauthorized(response)
                    // Callers receive the AuthCall itself rather than the inner call, so a clone
                    // made from inside the callback keeps the 401 check.
                    callback.onResponse(this@AuthCall, response)
                }

                override fun onFailure(call: Call<T>, t: Throwable) {
                    callback.onFailure(this@AuthCall, t)
                }
            })
        }

        /**
         * Cloning wraps the delegate's clone, so a repeated request is still checked.
         */
        override fun clone(): Call<T> = AuthCall(delegate.clone(), onUnauthorized)

        private fun checkUnauthorized(response: Response<T>) {
            // Only the exact status 401 runs the hook; any other error code passes through, and a
            // network failure goes to onFailure without reaching this check.
            if (response.code() == 401) {
                onUnauthorized()
            }
        }
    }
}
