package de.galtator.app.fcm

/**
 * Preference keys for managing the user's FCM token.
 * Stores the current user FCM token.
 */
object QuickstartPreferences {

    /**
     * Key for the current token; renaming it leaves any token stored under the old key unread.
     */
    const val TOKEN = "fcm_deviceToken"
}
