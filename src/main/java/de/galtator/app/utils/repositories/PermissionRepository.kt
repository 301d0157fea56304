/*
 * Answers whether the app may post notifications, and records whether the push permission prompt
 * was already shown. Only Android 13 (TIRAMISU) and later are asked, because POST_NOTIFICATIONS is
 * a runtime permission there. Older versions count as granted. The prompt flag is kept in
 * AppPreferences.
 */
package de.galtator.app.utils.repositories

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import de.galtator.app.MachineseekerApplication
import de.galtator.app.persistent_storage.AppPreferences

class PermissionRepository(
    val applicationContext: Context,
    private val appPreferences: AppPreferences = MachineseekerApplication.preferences
) {

    /**
     * Returns PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED.
     */
    fun checkNotificationPermission(): Int {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ContextCompat.checkSelfPermission(
                applicationContext, Manifest.permission.POST_NOTIFICATIONS
            )
        } else {
            PackageManager.PERMISSION_GRANTED
        }
    }

    fun isPushPermissionGranted(): Boolean {
        return checkNotificationPermission() == PackageManager.PERMISSION_GRANTED
    }

    fun showedPushedNotificationRequest(): Boolean = appPreferences.getShowedPushedNotificationRequest()

    /**
     * Sets the flag to true and then calls save. Nothing here sets it back to false.
     */
    fun setPushedNotificationShowed() {
        appPreferences.setShowedPushedNotificationRequest(true)
        appPreferences.save()
    }
}
