/*
 * Implements the login repository by joining a remote login call with local stores for the app
 * user and the profile, with shared preferences, and with Firebase. login suspends and forwards
 * the credentials together with the stored device id. updateToken and updateUserId are not
 * suspending, so they wrap their store calls in runBlocking. They read the current user and write
 * back a changed copy, or create a new user when none is stored. The remaining methods each
 * delegate to a single helper, store or Firebase call.
 */
package de.galtator.app.account.login

import android.content.Context

import androidx.preference.PreferenceManager

import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics
import com.google.firebase.crashlytics.crashlytics

import de.galtator.app.account.app_user.AppUser
import de.galtator.app.account.app_user.AppUserDataStore
import de.galtator.app.account.login.useCase.UpdateProfileUseCase
import de.galtator.app.persistent_storage.AppPreferences
import de.galtator.app.utils.UserProfileDataStore
import de.galtator.app.utils.Utils
import de.galtator.common.ProductType
import de.galtator.network.api.RemoteUserDataSource
import de.galtator.network.api.model.user.LoginRequest
import de.galtator.network.api.model.user.LoginResponse

import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.first

class LoginRepositoryImpl(
    private val userDataSource: RemoteUserDataSource,
    private val context: Context,
    private val userProfileDataStore: UserProfileDataStore,
    val appUserDataStore: AppUserDataStore,
    private val preferences: AppPreferences,
    private val updateProfileUseCase: UpdateProfileUseCase
) : LoginRepository {

    override suspend fun login(customerId: String, password: String): LoginResponse {
        val deviceId = preferences.getDeviceId()
        val request = LoginRequest(customerId, password, deviceId)
        // A failed request yields an unsuccessful response instead of an exception
        return userDataSource.login(request).getOrElse {
            LoginResponse(false)
        }
    }

    override fun updateToken(newToken: String?) {
        // runBlocking lets this non-suspending override call the suspending store methods, and the
        // calling thread waits until the write has finished.
        runBlocking {
            // An existing user keeps its other fields and only the token changes; with no stored
            // user, a new one is created with just the token and a null customer id.
            appUserDataStore.getCurrentAppUser()?.let {
                appUserDataStore.updateAppUser(it.copy(token = newToken))
            } ?: appUserDataStore.updateAppUser(
                AppUser(
                    token = newToken, null
                )
            )
        }
    }

    override fun updateUserId(userId: String) {
        runBlocking {
            // The same id is handed to Crashlytics and Analytics before the stored user is
            // touched, so reports are tagged even if the store write fails.
            Firebase.crashlytics.setUserId(userId)
            Firebase.analytics.setUserId(userId)

            // Same copy-or-create pattern as updateToken, here replacing the customer id and
            // leaving the token null for a new user.
            appUserDataStore.getCurrentAppUser()?.let {
                appUserDataStore.updateAppUser(it.copy(customerId = userId))
            } ?: appUserDataStore.updateAppUser(
                AppUser(
                    null, customerId = userId
                )
            )
        }
    }

    override suspend fun synchronizeWatchlist() {
        Utils.scheduleWatchlistSynchronization(context)
    }

    override suspend fun updateUserProfile() {
        updateProfileUseCase()
    }

    override fun saveLoginData(userId: String, saveLoginIsChecked: Boolean) {
        val sharedPref = PreferenceManager.getDefaultSharedPreferences(context)
        // apply writes to disk asynchronously, so this method returns before the value is
        // persisted.
        if (saveLoginIsChecked) with(sharedPref.edit()) {
            putString("USER_ID", userId)
            apply()
        }
        else with(sharedPref.edit()) {
            // With the box unchecked, the key is overwritten rather than removed, so any earlier
            // saved id is replaced.
            putString("USER_ID", "")
            apply()
        }
    }

    override fun trackLoginEvent() {
        Firebase.analytics.logEvent(FirebaseAnalytics.Event.LOGIN, null)
    }

    override suspend fun shouldCompleteProfile(): Boolean {
        // first() takes only the current profile emitted by the flow and then stops collecting.
        val userProfile = userProfileDataStore.userProfile.first()
        // Dealers and already filled profiles need no completion
        return userProfile?.let {
            // A missing profile gives false; for example, a non-dealer whose profile is not filled
            // gives true.
            !(it.productType == ProductType.DEALER || it.isFilled())
        } ?: false
    }
}
