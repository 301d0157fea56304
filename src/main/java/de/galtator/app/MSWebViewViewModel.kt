/*
 * Fetches an identity cookie from the remote user source and writes it into the WebView
 * CookieManager for a given URL, and can clear WebView session cookies again. setIdentifyCookie is
 * a suspend call that does nothing for a logged-out user or a failed response, and the companion
 * Factory builds the view model from the application instance.
 */
package de.galtator.app

import android.webkit.CookieManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import de.galtator.app.account.app_user.AppUserDataStore
import de.galtator.network.api.RemoteUserDataSource
import de.galtator.network.api.model.user.NetworkIdentityCookie

class MSWebViewViewModel(
    private val userDataSource: RemoteUserDataSource,
    private val appUserDataStore: AppUserDataStore
) : ViewModel() {
    suspend fun setIdentifyCookie(url: String) {
        if (!appUserDataStore.isUserLoggedIn())
            return

        val response = userDataSource.getIdentityCookie()
        if (response.isSuccess) {
            val cookieString = response.getOrThrow().buildCookieString()
            val cookieManager = CookieManager.getInstance()
            cookieManager.setCookie(url, cookieString)
        }
    }

    fun deleteIdentifyCookie() {
        val cookieManager = CookieManager.getInstance()
        // Clears every session cookie in the WebView store, not only the identity cookie; the null
        // callback means no completion is reported.
        cookieManager.removeSessionCookies(null)
    }

    private fun NetworkIdentityCookie.buildCookieString(): String {
        // Percent-encodes a bracketed list of the customer number, the token in quotes and a
        // trailing 0, and path=/ makes the cookie apply to every path on the URL's host.
        val encodedString = "%5B${this.customerNumber}%2C%22${this.token}%22%2C0%5D"
        return "${this.cookieName}=$encodedString;path=/"
    }

    companion object {
        val Factory: ViewModelProvider.Factory = viewModelFactory {
            initializer {
                // The cast throws if the running Application is not App.
                val app = this[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY] as App
                val userDataSource = MachineseekerApplication.retrofit.userDataSource()
                val appUserDataStore = AppUserDataStore(app.applicationContext)
                MSWebViewViewModel(userDataSource, appUserDataStore)
            }
        }
    }
}
