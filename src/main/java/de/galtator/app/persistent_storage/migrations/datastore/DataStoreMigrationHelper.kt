/*
 * Moves user data from older preference storage into data stores, once per kind of data, using
 * "done" flags kept in AppPreferences. Each migrate method follows the same order. It returns
 * early when there is no context or the flag is already set. It then reads the old values and
 * writes them to the matching data store if they are usable. Finally it sets the flag and calls
 * save(). Because the flag is written last, a write that throws leaves the flag unset, so that
 * migration runs again on the next call.
 */
package de.galtator.app.persistent_storage.migrations.datastore

import android.content.Context
import de.galtator.app.account.app_user.AppUser
import de.galtator.app.account.app_user.AppUserDataStore
import de.galtator.app.account.login.UserProfilePreferences
import de.galtator.app.common.inquiry.model.InquiryFields
import de.galtator.app.persistent_storage.AppPreferences
import de.galtator.app.utils.AppSettings
import de.galtator.app.utils.ListingInquiryFieldDataStore
import de.galtator.app.utils.UserProfileDataStore
import de.galtator.common.ProductType
import de.galtator.network.api.model.user.NetworkCompanyProfile
import de.galtator.network.api.model.user.NetworkUserProfile

class DataStoreMigrationHelper(private val appPreferences: AppPreferences) {

    /**
     * Builds an AppUser from the token and user id currently held in appPreferences and writes it
     * to AppUserDataStore without checking either value for emptiness.
     */
    suspend fun migrateAppUserData(context: Context?) {
        if (context == null || appPreferences.getAppUserDataStoreMigrationDone()) {
            // no context or already done, skip
            return
        }

        val appUserStore = AppUserDataStore(context)

        val appUser = AppUser(appPreferences.token, appPreferences.userId)
        appUserStore.updateAppUser(appUser)

        // The flag is set only after updateAppUser returns, and save() persists it so the
        // migration is skipped from then on.
        appPreferences.setAppUserDataStoreMigrationDone(true)
        appPreferences.save()
    }

    /**
     * Migration from EncryptedSharedPrefs to UserProfileDataStore
     *
     */
    suspend fun migrateUserProfileDataStore(context: Context?) {
        if (context == null || appPreferences.getUserProfileDataStoreMigrationDone()) {
            // no context or already done, skip
            return
        }

        // Every string read falls back to "", and a null result from getString is also turned into
        // "". The boolean falls back to false and the customer number falls back to 0, so a key
        // that was never stored never stops the migration.
        val currentValues = AppSettings.getEncryptedSharedPreferences(context)

        val companyName = currentValues.getString(
            UserProfilePreferences.COMPANY_NAME.string,
            ""
        ) ?: ""
        val email = currentValues.getString(
            UserProfilePreferences.COMPANY_EMAIL.string,
            ""
        ) ?: ""
        val phone =
            currentValues.getString(
                UserProfilePreferences.COMPANY_PHONE.string,
                ""
            ) ?: ""
        val contactPerson =
            currentValues.getString(
                UserProfilePreferences.COMPANY_CONTACT_PERSON.string,
                ""
            ) ?: ""
        val postalCode =
            currentValues.getString(
                UserProfilePreferences.COMPANY_POSTAL_CODE.string,
                ""
            ) ?: ""
        val city = currentValues.getString(UserProfilePreferences.COMPANY_CITY.string, "") ?: ""
        val isIndividual = currentValues.getBoolean(
            UserProfilePreferences.INDIVIDUAL.string,
            false
        )
        val customerNumber = currentValues.getLong(
            UserProfilePreferences.CUSTOMER_NUMBER.string,
            0
        )
        val type = currentValues.getString(UserProfilePreferences.CLIENT_TYPE.string, "") ?: ""
        // Maps the stored client type to ProductType. For example, "standard" gives DEALER. Any
        // other value gives UNKNOWN, including the "" returned when the key is absent.
        val productType = when (type) {
            "abverkauf" -> ProductType.SINGLE
            "standard" -> ProductType.DEALER
            else -> ProductType.UNKNOWN
        }
        val logoUrl = currentValues.getString(UserProfilePreferences.LOGO_URL.string, "") ?: ""

        // TODO does it even make sense to migrate values without a customerNumber?
        if (customerNumber != 0L) {
            val networkUserProfile = NetworkUserProfile(
                customerNumber = customerNumber,
                individual = isIndividual,
                productType = productType,
                companyContactPerson = contactPerson,
                logoUrl = logoUrl,
                company = NetworkCompanyProfile(
                    city = city,
                    companyName = companyName,
                    email = email,
                    phone = phone,
                    postalCode = postalCode,
                ),
                permissions = listOf(),
            )

            val userProfileStore = UserProfileDataStore(context)
            userProfileStore.updateSavedUserProfile(networkUserProfile)
        }

        appPreferences.setUserProfileDataStoreMigrationDone(true)
        appPreferences.save()
    }


    /**
     * Migration from SharedPreferences to ListingInquiryFieldDataStore
     *
     */
    suspend fun migrateInquiryFieldsUserData(context: Context?) {
        if (context == null || appPreferences.getInquiryFieldsDataStoreMigrationDone()) {
            // no context or already done, skip
            return
        }

        // Opens the old shared preferences file under this fixed name in private mode. If no such
        // file was ever written, every read below falls back to its default.
        val currentValues = context.getSharedPreferences(
            "de.galtator.app.common.inquiry.ui.ListingInquiryActivity",
            Context.MODE_PRIVATE
        )

        val name =
            currentValues.getString(SP_KEY_NAME, null) ?: ""
        val email =
            currentValues.getString(SP_KEY_EMAIL, null) ?: ""
        val phone =
            currentValues.getString(SP_KEY_PHONE, null) ?: ""
        val company =
            currentValues.getString(SP_KEY_COMPANY, null)
                ?: ""
        val city = currentValues.getString(SP_KEY_CITY, null) ?: ""
        val dealer = currentValues.getBoolean(SP_KEY_DEALER, false)

        // Both name and email must be non-empty for a write. For example, a saved name "A" with no
        // email skips the write. Phone, company and city may be empty.
        if (name.isNotEmpty() && email.isNotEmpty()) {
            val fields = InquiryFields(name, email, phone, company, city, dealer)
            val inquiryFieldsDataStore = ListingInquiryFieldDataStore(context)

            inquiryFieldsDataStore.updateInquiryFields(fields)
        }

        // Set whether or not fields were written, so an empty old store is not checked again.
        appPreferences.setInquiryFieldsDataStoreMigrationDone(true)
        appPreferences.save()
    }


    /**
     * Keys of the old inquiry shared preferences. Only SP_KEY_EMAIL is visible outside this class.
     */
    companion object {
        const val SP_KEY_EMAIL = "email"
        private const val SP_KEY_NAME = "name"
        private const val SP_KEY_PHONE = "phone"
        private const val SP_KEY_COMPANY = "company"
        private const val SP_KEY_CITY = "city"
        private const val SP_KEY_DEALER = "dealer"
    }
}
