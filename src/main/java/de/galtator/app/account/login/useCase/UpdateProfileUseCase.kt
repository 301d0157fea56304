/*
 * Fetches the user's profile from the remote source and, only on success, pushes it into
 * analytics, the permission store, the local profile store and the notification channel setup, in
 * that order. A failed fetch is passed back as a failure, and the profile itself is dropped, so
 * the caller learns only whether the fetch succeeded.
 */
package de.galtator.app.account.login.useCase

import com.google.firebase.analytics.FirebaseAnalytics
import de.galtator.app.customer_permission.DataStoreCustomerPermissionRepository
import de.galtator.app.fcm.UpdateNotificationChannelUseCase
import de.galtator.app.tracking.TrackingConstants.Companion.toTrackingConstant
import de.galtator.app.utils.UserProfileDataStore
import de.galtator.network.api.RemoteUserDataSource

class UpdateProfileUseCase(
    private val userDataSource: RemoteUserDataSource,
    private val permissionRepository: DataStoreCustomerPermissionRepository,
    private val profileDataStore: UserProfileDataStore,
    private val updateNotificationChannelUseCase: UpdateNotificationChannelUseCase,
    private val analytics: FirebaseAnalytics
) {
    suspend operator fun invoke(): Result<Unit> {
        // The account_type user property is set only when the product type maps to a tracking
        // constant; otherwise no property is written.
        return userDataSource.getUserProfile()
            .onSuccess { userProfileData ->
                userProfileData.productType.toTrackingConstant()
                    ?.let { productTypeTrackingConstant ->
                        analytics.setUserProperty("account_type", productTypeTrackingConstant)
                    }
                // load customer permission preferences
                permissionRepository.updatePermissions(userProfileData.permissions)

                // Save profile data in data storage
                profileDataStore.updateSavedUserProfile(userProfileData)

                // Update notification channel
                updateNotificationChannelUseCase.invoke()
            }
            .map { }
    }
}
