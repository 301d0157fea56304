/*
 * Copies user data from older preference storage into DataStore-backed stores, once per step. Each
 * of the three suspend methods has its own flag in AppPreferences. A method skips when its flag is
 * set; otherwise it writes the new store, then sets and saves the flag. The flag is only persisted
 * after the write returns, so a write that throws leaves the step to run again. A null context
 * returns at once without touching the flag. The methods share no state besides appPreferences and
 * can be called in any order.
 */
package de.galtator.app.startup.migrations.datastore

import android.content.Context
import de.galtator.app.AppPreferences
import de.galtator.app.account.app_user.AppUser
import de.galtator.app.account.app_user.AppUserDataStore
import de.galtator.app.account.login.UserProfilePreferences
import de.galtator.app.common.inquiry.model.InquiryFields
import de.galtator.app.start.network.NetworkCompanyProfile
import de.galtator.app.start.network.NetworkUserProfile
import de.galtator.app.utils.AppSettings
import de.galtator.app.utils.ListingInquiryFieldDataStore
import de.galtator.app.utils.UserProfileDataStore

class DataStoreMigrationHelper(private val appPreferences: AppPreferences) {
    suspend fun migrateAppUserData(context: Context?) {
        if (context == null) {
            return
        }

        if (!appPreferences.appUserDataStoreMigrationDone) {
            val appUserDataStore = AppUserDataStore(context)
            // The AppUser is built only from the token and userId already held in AppPreferences.
            val appUser = AppUser(appPreferences.token, appPreferences.userId)
            appUserDataStore.updateAppUser(appUser)

            appPreferences.appUserDataStoreMigrationDone = true
            appPreferences.save(context)
        }
    }

    suspend fun migrateUserProfileDataStore(context: Context?) {
        if (context == null) {
            return
        }

        if (!appPreferences.userProfileDataStoreMigrationDone) {
            val preferences = AppSettings.getEncryptedSharedPreferences(context)
            // Missing keys read as "" for strings, false for the boolean and 0 for the number. The
            // ?: "" keeps every string non-null for the constructors below.
            val companyName = preferences.getString(UserProfilePreferences.COMPANY_NAME.string, "") ?: ""
            val companyEmail = preferences.getString(UserProfilePreferences.COMPANY_EMAIL.string, "") ?: ""
            val companyPhone = preferences.getString(UserProfilePreferences.COMPANY_PHONE.string, "") ?: ""
            val companyContactPerson = preferences.getString(UserProfilePreferences.COMPANY_CONTACT_PERSON.string, "") ?: ""
            val companyPostalCode = preferences.getString(UserProfilePreferences.COMPANY_POSTAL_CODE.string, "") ?: ""
            val companyCity = preferences.getString(UserProfilePreferences.COMPANY_CITY.string, "") ?: ""
            val isIndividual = preferences.getBoolean(UserProfilePreferences.INDIVIDUAL.string, false)
            val customerNumber = preferences.getLong(UserProfilePreferences.CUSTOMER_NUMBER.string, 0)
            val clientType = preferences.getString(UserProfilePreferences.CLIENT_TYPE.string, "") ?: ""
            val companyLogoUrl = preferences.getString(UserProfilePreferences.LOGO_URL.string, "") ?: ""

            // A customer number of 0, which is also the default for a missing key, is taken as no
            // saved profile. Nothing is written, yet the flag below is still set, so the step does
            // not rerun.
            if (customerNumber != 0L) {
                // Only the company values read above are passed; every other position is null.
                val networkCompanyProfile = NetworkCompanyProfile(
                    null,
                    null,
                    null,
                    null,
                    companyPhone,
                    null,
                    companyCity,
                    companyPostalCode,
                    null,
                    companyName,
                    null,
                    companyEmail,
                    null
                )
                // Both lists are passed empty; nothing from the old preferences fills them.
                val networkUserProfile = NetworkUserProfile(
                    customerNumber,
                    isIndividual,
                    clientType,
                    companyContactPerson,
                    companyLogoUrl,
                    networkCompanyProfile,
                    emptyList(),
                    emptyList()
                )

                val userProfileDataStore = UserProfileDataStore(context)
                userProfileDataStore.updateSavedUserProfile(networkUserProfile)
            }
            appPreferences.userProfileDataStoreMigrationDone = true
            appPreferences.save(context)
        }
    }

    suspend fun migrateInquiryFieldsUserData(context: Context?) {
        if (context == null) {
            return
        }

        if (!appPreferences.inquiryFieldsDataStoreMigrationDone) {
            // Reads the inquiry values from the private preferences file with this fixed name.
            val inquiryFieldSharedPreferences = context.getSharedPreferences(
                "de.galtator.app.common.inquiry.ui.ListingInquiryActivity",
                Context.MODE_PRIVATE
            )

            val name = inquiryFieldSharedPreferences.getString(SP_KEY_NAME, null) ?: ""
            val email = inquiryFieldSharedPreferences.getString(SP_KEY_EMAIL, null) ?: ""
            val phone = inquiryFieldSharedPreferences.getString(SP_KEY_PHONE, null) ?: ""
            val company = inquiryFieldSharedPreferences.getString(SP_KEY_COMPANY, null) ?: ""
            val city = inquiryFieldSharedPreferences.getString(SP_KEY_CITY, null) ?: ""
            val dealer = inquiryFieldSharedPreferences.getBoolean(SP_KEY_DEALER, false)

            // Name and email are both required. If either is empty, nothing is written, but the
            // flag is still set. Phone, company and city may be empty, and dealer defaults to
            // false.
            if (name.isNotEmpty() && email.isNotEmpty()) {
                val inquiryFields = InquiryFields(name, email, phone, company, city, dealer)
                val inquiryFieldDataStore = ListingInquiryFieldDataStore(context)
                inquiryFieldDataStore.updateInquiryFields(inquiryFields)
            }
            appPreferences.inquiryFieldsDataStoreMigrationDone = true
            appPreferences.save(context)
        }
    }

    companion object {
        /**
         * Keys read from the inquiry preferences file.
         */
        private const val SP_KEY_NAME = "name"
        const val SP_KEY_EMAIL = "email"
        private const val SP_KEY_PHONE = "phone"
        private const val SP_KEY_COMPANY = "company"
        private const val SP_KEY_CITY = "city"
        private const val SP_KEY_DEALER = "dealer"
    }
}
