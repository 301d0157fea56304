/*
 * Mirrors one private SharedPreferences file into mutable in-memory properties. The constructor
 * loads every stored value and then moves any leftover two-factor secret into
 * TwoFactorSecretProvider. Callers change the properties and must call save to persist them, since
 * no setter writes to disk. logout clears the token and user id on disk and then reloads, so
 * in-memory fields match the stored state again. load, save and migrateSecret return at once on a
 * null context, which leaves every field at its default.
 */
package de.galtator.app

import android.content.Context
import android.content.SharedPreferences
import com.google.android.gms.maps.model.LatLng
import de.galtator.app.account.app_user.AppUserDataStore
import de.galtator.app.twoFactor.scan.TwoFactorSecretProvider
import de.galtator.app.utils.toLanguageTagWithoutVariant

class AppPreferences(context: Context?) {

    companion object {
        private const val KEY_PREFERENCES = "pref"
        private const val KEY_TOKEN = "token"
        private const val KEY_DEVICE_ID = "deviceId"
        private const val KEY_USERID = "userid"
        private const val KEY_RETARGETING_CONSUMER_ID = "consumerId"
        private const val KEY_SECRET = "secret"

        private const val KEY_PERMISSIONS = "permissions"
        private const val SP_KEY_EMAIL = "email"
        private const val KEY_APP_REVIEW_DIALOG_SHOWN = "app_review_dialog_shown"
        private const val KEY_APP_SEARCH_MIGRATION_DONE = "app_search_migration_done"
        private const val KEY_APP_LISTING_MIGRATION_DONE = "app_listing_migration_done"
        private const val KEY_APP_INFORMATION_MIGRATION_DONE = "app_information_migration_done"
        private const val KEY_APP_SHOWED_PUSH_NOTIFICATION_REQUEST = "showed_push_notification_request"
        private const val KEY_APP_USER_DATA_STORE_MIGRATION = "app_user_data_store_migration"
        private const val KEY_INQUIRY_FIELDS_DATA_STORE_MIGRATION = "inquiry_fields_data_store_migration"
        private const val KEY_USER_PROFILE_DATA_STORE_MIGRATION = "user_profile_data_store_migration"
        private const val KEY_APP_IN_BACKGROUND_SINCE = "app_in_background_since"

        private const val KEY_USER_LOCATION_LAT = "latitude"
        private const val KEY_USER_LOCATION_LON = "longitude"
        /**
         * Sentinel meaning no coordinate is stored; 1000 lies outside any valid latitude or
         * longitude, so it cannot clash with a real position.
         */
        private const val NO_LOCATION_VALUE = 1000f
    }

    @Deprecated("not used anymore - remove when migration is removed")
    var token: String? = null

    var deviceId: String? = null

    var appReviewDialogShown = false

    var searchMigrationDone = false

    var listingMigrationDone = false

    var showedPushedNotificationRequest = false

    var appInformationMigrationDone = false

    var appUserDataStoreMigrationDone = false

    var inquiryFieldsDataStoreMigrationDone = false

    var userProfileDataStoreMigrationDone = false

    /**
     * -1 stands for no stored consumer id, matching the default used in load.
     */
    var retargetingConsumerId = -1L

    /**
     * Derived from the device locale on each load and never written by save.
     */
    var acceptLanguage: String? = null

    var userMail: String? = null

    /**
     * Stays 0 when nothing was ever stored under its key.
     */
    var inBackgroundSince: Long = 0L

    @Deprecated("not used anymore - remove when migration is removed")
    var userId: String? = null

    var userLocation: UserLocation? = null

    /**
     * load runs first; migrateSecret reads the preferences itself and does not depend on the
     * loaded fields.
     */
    init {
        load(context)

        migrateSecret(context)
    }

    /**
     * A supported primary language keeps the locale's own tag, so de-DE gives "de-DE" through
     * toLanguageTagWithoutVariant. Any other language keeps the country but forces English, so
     * pt-BR gives "en-BR".
     */
    private fun getAcceptLanguageHeader(context: Context): String {
        val supportedLanguages = arrayOf("en", "de", "es", "fr", "it", "nl", "pl", "ru", "tr")

        val primaryLocale = context.resources.configuration.locales.get(0)
        return if (supportedLanguages.contains(primaryLocale.language)) {
            primaryLocale.toLanguageTagWithoutVariant()
        } else {
            "en-${primaryLocale.country}"//fallback to default -> eng
        }
    }

    /**
     * Held as doubles in memory but stored as floats by save, so a reload can return slightly less
     * precise coordinates.
     */
    data class UserLocation(val latitude: Double, val longitude: Double) {

        fun toLatLng(): LatLng {
            return LatLng(latitude, longitude)
        }
    }

    fun load(context: Context?) {
        if (context == null) {
            return
        }
        // Every method here opens the same file name, so load, save, logout and migrateSecret all
        // see the same keys.
        val prefs: SharedPreferences = context.getSharedPreferences(KEY_PREFERENCES, Context.MODE_PRIVATE)
        token = prefs.getString(KEY_TOKEN, null)
        userId = prefs.getString(KEY_USERID, null)
        deviceId = prefs.getString(KEY_DEVICE_ID, null)
        acceptLanguage = getAcceptLanguageHeader(context)
        retargetingConsumerId = prefs.getLong(KEY_RETARGETING_CONSUMER_ID, -1L)
        userMail = prefs.getString(SP_KEY_EMAIL, null)
        appReviewDialogShown = prefs.getBoolean(KEY_APP_REVIEW_DIALOG_SHOWN, false)
        searchMigrationDone = prefs.getBoolean(KEY_APP_SEARCH_MIGRATION_DONE, false)
        listingMigrationDone = prefs.getBoolean(KEY_APP_LISTING_MIGRATION_DONE, false)
        showedPushedNotificationRequest = prefs.getBoolean(KEY_APP_SHOWED_PUSH_NOTIFICATION_REQUEST, false)
        appInformationMigrationDone = prefs.getBoolean(KEY_APP_INFORMATION_MIGRATION_DONE, false)
        appUserDataStoreMigrationDone = prefs.getBoolean(KEY_APP_USER_DATA_STORE_MIGRATION, false)
        inquiryFieldsDataStoreMigrationDone = prefs.getBoolean(KEY_INQUIRY_FIELDS_DATA_STORE_MIGRATION, false)
        userProfileDataStoreMigrationDone = prefs.getBoolean(KEY_USER_PROFILE_DATA_STORE_MIGRATION, false)
        val lat = prefs.getFloat(KEY_USER_LOCATION_LAT, NO_LOCATION_VALUE)
        val lon = prefs.getFloat(KEY_USER_LOCATION_LON, NO_LOCATION_VALUE)
        // A location is built only when both coordinates differ from the sentinel; otherwise the
        // current userLocation is left as it is.
        if (lat != NO_LOCATION_VALUE && lon != NO_LOCATION_VALUE) {
            userLocation = UserLocation(lat.toDouble(), lon.toDouble())
        }
        inBackgroundSince = prefs.getLong(KEY_APP_IN_BACKGROUND_SINCE, 0L)
    }

    /**
     * apply updates the in-memory SharedPreferences cache at once, so the load below already reads
     * the cleared values. The reload also overwrites any in-memory change to other fields that was
     * not saved first.
     */
    fun logout(context: Context) {
        val editor: SharedPreferences.Editor = context.getSharedPreferences(KEY_PREFERENCES, Context.MODE_PRIVATE).edit()
        editor.putString(KEY_TOKEN, null)
        editor.putString(KEY_USERID, null)
        editor.apply()

        load(context)
    }

    /**
     * Writes all persisted fields in one editor; apply commits to memory at once and to disk
     * asynchronously.
     */
    fun save(context: Context?) {
        if (context == null) {
            return
        }
        val editor: SharedPreferences.Editor = context.getSharedPreferences(KEY_PREFERENCES, Context.MODE_PRIVATE).edit()
        editor.putString(KEY_TOKEN, token)
        editor.putString(KEY_USERID, userId)
        editor.putString(KEY_DEVICE_ID, deviceId)
        editor.putBoolean(KEY_APP_REVIEW_DIALOG_SHOWN, appReviewDialogShown)
        editor.putBoolean(KEY_APP_SEARCH_MIGRATION_DONE, searchMigrationDone)
        editor.putBoolean(KEY_APP_LISTING_MIGRATION_DONE, listingMigrationDone)
        editor.putBoolean(KEY_APP_INFORMATION_MIGRATION_DONE, appInformationMigrationDone)
        editor.putLong(KEY_RETARGETING_CONSUMER_ID, retargetingConsumerId)
        editor.putString(SP_KEY_EMAIL, userMail)
        // A null userLocation writes the sentinel to both keys, so the next load builds no
        // location.
        editor.putFloat(KEY_USER_LOCATION_LON, userLocation?.longitude?.toFloat() ?: NO_LOCATION_VALUE)
        editor.putFloat(KEY_USER_LOCATION_LAT, userLocation?.latitude?.toFloat() ?: NO_LOCATION_VALUE)
        editor.putLong(KEY_APP_IN_BACKGROUND_SINCE, inBackgroundSince)
        editor.putBoolean(KEY_APP_SHOWED_PUSH_NOTIFICATION_REQUEST, showedPushedNotificationRequest)
        editor.putBoolean(KEY_APP_USER_DATA_STORE_MIGRATION, appUserDataStoreMigrationDone)
        editor.putBoolean(KEY_INQUIRY_FIELDS_DATA_STORE_MIGRATION, inquiryFieldsDataStoreMigrationDone)
        editor.putBoolean(KEY_USER_PROFILE_DATA_STORE_MIGRATION, userProfileDataStoreMigrationDone)
        editor.apply()
    }

    /**
     * Runs only while a secret is still stored under the old key, and removes that key only after
     * the secret has been handed over.
     */
    fun migrateSecret(context: Context?) {
        if (context == null) return

        val prefs: SharedPreferences = context.getSharedPreferences(KEY_PREFERENCES, Context.MODE_PRIVATE)

        val secret = prefs.getString(KEY_SECRET, null)
        if (secret != null) {
            // Without a current app user or a customer id the method returns and keeps the stored
            // secret, so the hand-over runs again on the next construction.
            val currentAppUser = AppUserDataStore(context).getCurrentAppUser() ?: return
            val customerId = currentAppUser.customerId
            if (customerId == null) return

            TwoFactorSecretProvider(context, customerId).updateSecret(secret)
            val editor: SharedPreferences.Editor = prefs.edit()
            editor.remove(KEY_SECRET)
            editor.apply()
        }
    }

}
