/*
 * Holds a set of user and app settings in memory, backed by one private SharedPreferences file.
 * The constructor reads every stored value through load() and then hands a leftover stored secret
 * to TwoFactorSecretProvider. Getters and setters only touch the in-memory fields. Nothing reaches
 * the file until save() writes them all back in one apply(), so callers must call save() after
 * changing values. logout() clears the token and user id in the file and reloads, which also
 * replaces any unsaved in-memory changes with the stored values.
 */
package de.galtator.app.persistent_storage

import android.content.Context
import android.content.SharedPreferences
import com.google.android.gms.maps.model.LatLng
import de.galtator.app.account.app_user.AppUserDataStore
import de.galtator.app.twoFactor.scan.TwoFactorSecretProvider
import de.galtator.app.utils.toLanguageTagWithoutVariant
import java.util.Locale

class AppPreferences(val context: Context) {
    /**
     * logout() and migrateSecret() reopen this same file name, so all three read and write the
     * same store.
     */
    private val sharedPreferences: SharedPreferences =
        context.getSharedPreferences(KEY_PREFERENCES, Context.MODE_PRIVATE)

    /**
     * Still read in load() and written in save(), so whatever is stored under this key survives a
     * load/save cycle unchanged.
     */
    @Deprecated("not used anymore - remove when migration is removed")
    var token: String? = null

    @Deprecated("not used anymore - remove when migration is removed")
    var userId: String? = null

    private var deviceId: String? = null
    /**
     * Never stored. load() recomputes it from the current locale, so a value passed to
     * setAcceptLanguage lasts only until the next load().
     */
    private var acceptLanguage: String? = null
    /**
     * A non-null Long without an initializer, so init must assign it before load() runs. -1 means
     * no id is stored.
     */
    private var retargetingConsumerId: Long
    private var userMail: String? = null
    /**
     * Persisted as two Floats, so a saved location comes back with float precision only.
     */
    private var userLocation: UserLocation? = null
    private var appReviewDialogShown = false
    private var searchMigrationDone = false
    private var listingMigrationDone = false
    private var appInformationMigrationDone = false
    /**
     * 0 when nothing has been stored yet.
     */
    private var inBackgroundSince = 0L
    private var showedPushedNotificationRequest  = false
    private var appUserDataStoreMigrationDone = false
    private var inquiryFieldsDataStoreMigrationDone = false
    private var userProfileDataStoreMigrationDone = false

    fun setDeviceId(deviceId: String?) {
        this.deviceId = deviceId
    }

    fun getDeviceId(): String? {
        return deviceId
    }

    fun setAcceptLanguage(acceptLanguage: String?) {
        this.acceptLanguage = acceptLanguage
    }

    fun getAcceptLanguage(): String? {
        return acceptLanguage
    }

    fun getRetargetingConsumerId(): Long {
        return retargetingConsumerId
    }

    fun setRetargetingConsumerId(id: Long) {
        retargetingConsumerId = id
    }

    fun getUserMail(): String? {
        return userMail
    }

    fun setUserMail(mail: String?) {
        userMail = mail
    }

    fun getUserLocation(): UserLocation? {
        return userLocation
    }

    fun setUserLocation(location: UserLocation?) {
        userLocation = location
    }

    fun getAppReviewDialogShown(): Boolean {
        return appReviewDialogShown
    }

    fun setAppReviewDialogShown(shown: Boolean) {
        appReviewDialogShown = shown
    }

    fun getShowedPushedNotificationRequest(): Boolean {
        return showedPushedNotificationRequest
    }

    fun setShowedPushedNotificationRequest(shown: Boolean) {
        showedPushedNotificationRequest = shown
    }

    fun getInBackgroundSince(): Long {
        return inBackgroundSince
    }

    fun setInBackgroundSince(timeMillis: Long) {
        inBackgroundSince = timeMillis
    }

    fun getAppUserDataStoreMigrationDone(): Boolean {
        return appUserDataStoreMigrationDone
    }

    fun setAppUserDataStoreMigrationDone(migrationDone: Boolean) {
        appUserDataStoreMigrationDone = migrationDone
    }

    fun getInquiryFieldsDataStoreMigrationDone(): Boolean {
        return inquiryFieldsDataStoreMigrationDone
    }

    fun setInquiryFieldsDataStoreMigrationDone(migrationDone: Boolean) {
        inquiryFieldsDataStoreMigrationDone = migrationDone
    }

    fun getUserProfileDataStoreMigrationDone(): Boolean {
        return userProfileDataStoreMigrationDone
    }

    fun setUserProfileDataStoreMigrationDone(migrationDone: Boolean) {
        userProfileDataStoreMigrationDone = migrationDone
    }

    /**
     * Property initializers run before this block, so sharedPreferences is ready when load() uses
     * it. migrateSecret() runs last and only touches the file and other stores, not the fields
     * read above.
     */
    init {
        retargetingConsumerId = -1
        load()

        migrateSecret()
    }

    fun load() {
        token = sharedPreferences.getString(KEY_TOKEN, null)
        userId = sharedPreferences.getString(KEY_USERID, null)
        deviceId = sharedPreferences.getString(KEY_DEVICE_ID, null)
        acceptLanguage = getAcceptLanguageHeader(context)
        retargetingConsumerId = sharedPreferences.getLong(KEY_RETARGETING_CONSUMER_ID, -1)
        userMail = sharedPreferences.getString(SP_KEY_EMAIL, null)
        appReviewDialogShown =
            sharedPreferences.getBoolean(KEY_APP_REVIEW_DIALOG_SHOWN, false)
        searchMigrationDone =
            sharedPreferences.getBoolean(KEY_APP_SEARCH_MIGRATION_DONE, false)
        listingMigrationDone =
            sharedPreferences.getBoolean(KEY_APP_LISTING_MIGRATION_DONE, false)
        showedPushedNotificationRequest =
            sharedPreferences.getBoolean(KEY_APP_SHOWED_PUSH_NOTIFICATION_REQUEST, false)
        appInformationMigrationDone = sharedPreferences.getBoolean(
            KEY_APP_INFORMATION_MIGRATION_DONE,
            false
        )
        appUserDataStoreMigrationDone = sharedPreferences.getBoolean(
            KEY_APP_USER_DATA_STORE_MIGRATION,
            false
        )
        inquiryFieldsDataStoreMigrationDone = sharedPreferences.getBoolean(
            KEY_INQUIRY_FIELDS_DATA_STORE_MIGRATION,
            false
        )
        userProfileDataStoreMigrationDone = sharedPreferences.getBoolean(
            KEY_USER_PROFILE_DATA_STORE_MIGRATION,
            false
        )

        // NO_LOCATION_VALUE (1000) lies outside every valid latitude (±90) and longitude (±180),
        // so it cannot collide with a real coordinate.
        val lat = sharedPreferences.getFloat(KEY_USER_LOCATION_LAT, NO_LOCATION_VALUE)
        val lon = sharedPreferences.getFloat(KEY_USER_LOCATION_LON, NO_LOCATION_VALUE)
        // Both coordinates must be present. If either one is the sentinel, userLocation is left as
        // it was rather than being reset to null.
        if (lat != NO_LOCATION_VALUE
            && lon != NO_LOCATION_VALUE
        ) {
            // Widening the stored Float to Double can differ slightly from the Double that was
            // originally saved.
            userLocation = UserLocation(lat.toDouble(), lon.toDouble())
        }

        inBackgroundSince = sharedPreferences.getLong(KEY_APP_IN_BACKGROUND_SINCE, 0L)
    }

    /**
     * Supported languages keep the locale's own tag through toLanguageTagWithoutVariant. Any other
     * language becomes English in the user's country, e.g. a ja_JP locale gives "en-JP".
     */
    private fun getAcceptLanguageHeader(context: Context): String {
        val acceptLanguage: String

        val supportedLanguages = arrayOf("en", "de", "es", "fr", "it", "nl", "pl", "ru", "sr", "tr")
        // Only the first locale in the configuration's list is considered.
        val locale = context.resources.configuration.locales.get(0)
        if (supportedLanguages.contains(locale.language)) {
            acceptLanguage = locale.toLanguageTagWithoutVariant()
        } else {
            acceptLanguage = "en-${locale.country}"
        }

        return acceptLanguage
    }

    /**
     * Writing null with putString removes the key. apply() updates the in-memory preferences at
     * once, so the following load() already sees both values as absent.
     */
    fun logout(context: Context) {
        val preferences =
            context.getSharedPreferences(KEY_PREFERENCES, Context.MODE_PRIVATE)
        val editor = preferences.edit()
        editor.putString(KEY_TOKEN, null)
        editor.putString(KEY_USERID, null)
        editor.apply()
        // Reloads every field, so token and userId become null, and any unsaved setter changes are
        // overwritten with the stored values.
        load()
    }

    /**
     * Writes every persisted field in one editor. acceptLanguage is not among them. apply() makes
     * the values visible to readers of this file immediately and writes to disk in the background.
     */
    fun save() {
        val editor = sharedPreferences.edit()
        editor.putString(KEY_TOKEN, token)
        editor.putString(KEY_USERID, userId)
        editor.putString(KEY_DEVICE_ID, deviceId)
        editor.putBoolean(KEY_APP_REVIEW_DIALOG_SHOWN, appReviewDialogShown)
        editor.putBoolean(KEY_APP_SEARCH_MIGRATION_DONE, searchMigrationDone)
        editor.putBoolean(KEY_APP_LISTING_MIGRATION_DONE, listingMigrationDone)
        editor.putBoolean(KEY_APP_INFORMATION_MIGRATION_DONE, appInformationMigrationDone)
        editor.putLong(KEY_RETARGETING_CONSUMER_ID, retargetingConsumerId)
        editor.putString(SP_KEY_EMAIL, userMail)
        // A null location is written as the sentinel for both coordinates, which load() then
        // treats as "no location".
        editor.putFloat(
            KEY_USER_LOCATION_LON,
            userLocation?.longitude?.toFloat() ?: NO_LOCATION_VALUE
        )
        editor.putFloat(
            KEY_USER_LOCATION_LAT,
            userLocation?.latitude?.toFloat() ?: NO_LOCATION_VALUE
        )
        editor.putLong(KEY_APP_IN_BACKGROUND_SINCE, inBackgroundSince)
        editor.putBoolean(KEY_APP_SHOWED_PUSH_NOTIFICATION_REQUEST, showedPushedNotificationRequest)
        editor.putBoolean(KEY_APP_USER_DATA_STORE_MIGRATION, appUserDataStoreMigrationDone)
        editor.putBoolean(KEY_INQUIRY_FIELDS_DATA_STORE_MIGRATION, inquiryFieldsDataStoreMigrationDone)
        editor.putBoolean(KEY_USER_PROFILE_DATA_STORE_MIGRATION, userProfileDataStoreMigrationDone)

        editor.apply()
    }

    /**
     * The stored secret is removed only after it has been passed to TwoFactorSecretProvider for a
     * current user with a customerId. If there is no user or no customerId, the key stays and the
     * move is retried on the next construction.
     */
    private fun migrateSecret() {
        val preferences = context.getSharedPreferences(KEY_PREFERENCES, Context.MODE_PRIVATE)
        val secret = preferences.getString(KEY_SECRET, null)
        if (secret == null) {
            return
        }
        val appUserDataStore = AppUserDataStore(context)
        appUserDataStore.getCurrentAppUser()?.let { user ->
            user.customerId?.let { customerId ->
                TwoFactorSecretProvider(context, customerId).updateSecret(secret)

                val editor = preferences.edit()
                editor.remove(KEY_SECRET)
                editor.apply()
            }
        }
    }

    data class UserLocation (
        val latitude: Double,
        val longitude: Double
    ) {
        fun toLatLng(): LatLng {
            return LatLng(latitude, longitude);
        }
    }

    /**
     * These strings are the on-disk key names. Renaming one leaves any value already stored under
     * the old name unread.
     */
    companion object {
        private const val KEY_PREFERENCES = "pref"
        private const val KEY_TOKEN = "token"
        private const val KEY_USERID = "userid"
        private const val KEY_DEVICE_ID = "deviceId"
        private const val KEY_RETARGETING_CONSUMER_ID = "consumerId"
        private const val KEY_APP_REVIEW_DIALOG_SHOWN = "app_review_dialog_shown"
        private const val KEY_APP_SEARCH_MIGRATION_DONE = "app_search_migration_done"
        private const val KEY_APP_LISTING_MIGRATION_DONE = "app_listing_migration_done"
        private const val KEY_APP_INFORMATION_MIGRATION_DONE = "app_information_migration_done"
        private const val KEY_APP_IN_BACKGROUND_SINCE = "app_in_background_since"
        private const val KEY_APP_SHOWED_PUSH_NOTIFICATION_REQUEST = "showed_push_notification_request"
        private const val KEY_APP_USER_DATA_STORE_MIGRATION = "app_user_data_store_migration"
        private const val KEY_INQUIRY_FIELDS_DATA_STORE_MIGRATION = "inquiry_fields_data_store_migration"
        private const val KEY_USER_PROFILE_DATA_STORE_MIGRATION = "user_profile_data_store_migration"
        private const val KEY_USER_LOCATION_LON = "longitude"
        private const val KEY_USER_LOCATION_LAT = "latitude"
        private const val KEY_SECRET = "secret"
        private const val SP_KEY_EMAIL = "email"
        /**
         * Sentinel for a missing coordinate, used in both load() and save().
         */
        private const val NO_LOCATION_VALUE = 1000f
    }
}
