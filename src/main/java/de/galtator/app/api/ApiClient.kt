/*
 * Builds, on first access, the one Retrofit service this app uses to reach its backend. Each
 * request goes through an OkHttp client with three network interceptors, JSON is mapped by Moshi,
 * and the call adapter gets a callback that clears the stored user and shows a login-required
 * toast.
 */
package de.galtator.app.api

import android.widget.Toast
import com.squareup.moshi.KotlinJsonAdapterFactory
import com.squareup.moshi.Moshi
import de.galtator.app.App
import de.galtator.app.BuildConfig
import de.galtator.app.R
import de.galtator.app.account.app_user.AppUserDataStore
import de.galtator.app.api.interceptors.UtmParameterInterceptor
import de.galtator.app.common.network.ObjectOrEmptyListFactory
import de.galtator.network.AuthCallAdapterFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

object ApiClient {

    /**
     * Interceptors run in the order added, so the auth header is set before the other two run;
     * App.app must be non-null when ApiClient is first touched, or the !! throws.
     */
    private val client: OkHttpClient = OkHttpClient.Builder()
        .addNetworkInterceptor(AuthenticationClient(AppUserDataStore(App.app!!.applicationContext)))
        .addNetworkInterceptor(RequestHeaderInterceptor())
        .addNetworkInterceptor(UtmParameterInterceptor())
        .build()

    private val moshi: Moshi = Moshi.Builder()
        .add(KotlinJsonAdapterFactory())
        .add(ObjectOrEmptyListFactory)
        .build()


    private val onTokenError: () -> Unit = {
        App.app!!.applicationScope.launch {
            AppUserDataStore(App.app!!.applicationContext).resetAppUser()
            // The toast has to be shown on the main thread, so only this step switches dispatcher,
            // and it starts only after resetAppUser has returned.
            launch(Dispatchers.Main) {
                App.app?.applicationContext?.let {
                    Toast.makeText(it, it.getString(R.string.feature_login_required_message), Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    private val retrofit = Retrofit.Builder()
        .client(client)
        .baseUrl(BuildConfig.API_BASE_URL)
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .addCallAdapterFactory(AuthCallAdapterFactory(onTokenError))
        .build()

    val machineseekerClient: MachineseekerApi =
        retrofit.create(MachineseekerApi::class.java)
}
