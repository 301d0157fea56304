package de.galtator.app.data

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.byteArrayPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import de.galtator.app.persistent_storage.AppPreferences
import de.galtator.app.persistent_storage.AppPreferencesDataStore
import de.galtator.app.persistent_storage.migrations.datastore.DataStoreMigrationHelper
import de.galtator.app.persistent_storage.migrations.populateOnboardingDone
import de.galtator.app.store
import de.galtator.app.utils.AppSettings
import de.galtator.app.utils.ListingInquiryFieldDataStore
import de.galtator.app.utils.UserProfileDataStore
import de.galtator.common.ProductType
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Rules of the start migrations: what old data moves, and when a step counts as done. */
@RunWith(RobolectricTestRunner::class)
class MigrationRulesTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    /** The app's start has run the steps already: the old data is new here, and no step is done yet. */
    private val preferences = AppPreferences(context).apply {
        setUserProfileDataStoreMigrationDone(false)
        setInquiryFieldsDataStoreMigrationDone(false)
        save()
    }

    @Before
    fun noMovedData() = runBlocking<Unit> {
        context.store.edit { it.remove(byteArrayPreferencesKey("profile")); it.remove(byteArrayPreferencesKey("inquiry_fields")) }
    }

    @Test
    fun storedProfileMovesWithItsProductTypeOnlyOnce() = runBlocking {
        AppSettings.getEncryptedSharedPreferences(context).edit()
            .putLong("CUSTOMER-NUMBER", 501).putString("CLIENT_TYPE", "abverkauf").putString("COMPANY_NAME", "Muster GmbH").commit()
        DataStoreMigrationHelper(preferences).migrateUserProfileDataStore(context)
        val profile = UserProfileDataStore(context).userProfile.first()
        assertEquals(ProductType.SINGLE to "Muster GmbH", profile?.productType to profile?.company?.companyName)

        // Done is done: an old profile changed afterwards is not moved again.
        AppSettings.getEncryptedSharedPreferences(context).edit().putString("CLIENT_TYPE", "standard").commit()
        DataStoreMigrationHelper(AppPreferences(context)).migrateUserProfileDataStore(context)
        assertEquals(ProductType.SINGLE, UserProfileDataStore(context).userProfile.first()?.productType)
    }

    @Test
    fun incompleteOldDataIsNotMovedButCountsAsDone() = runBlocking {
        // No customer number, and inquiry fields without an e-mail address.
        context.getSharedPreferences("de.galtator.app.common.inquiry.ui.ListingInquiryActivity", Context.MODE_PRIVATE).edit()
            .putString("name", "Max Muster").commit()
        DataStoreMigrationHelper(preferences).run {
            migrateUserProfileDataStore(context)
            migrateInquiryFieldsUserData(context)
        }
        assertNull(UserProfileDataStore(context).userProfile.first())
        assertNull(ListingInquiryFieldDataStore(context).inquiryFields.first())
        val stored = AppPreferences(context)
        assertTrue(stored.getUserProfileDataStoreMigrationDone() && stored.getInquiryFieldsDataStoreMigrationDone())
    }

    @Test
    fun onboardingFlagIsFilledOnlyWhenUnset() = runBlocking {
        val keyValueStore = Class.forName("de.galtator.app.persistent_storage.AppPreferencesDataStoreKt")
            .getDeclaredMethod("getKeyValueStore", Context::class.java).apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        (keyValueStore.invoke(null, context) as DataStore<Preferences>).edit { it.remove(booleanPreferencesKey("onboarding_completed")) }

        // A new install (no old database) has not seen the onboarding.
        populateOnboardingDone(context)
        assertEquals(false, AppPreferencesDataStore(context).onboardingCompleted.first())
        // An answer once stored is kept, even beside an old database.
        context.filesDir.resolve("default.realm").writeText("")
        populateOnboardingDone(context)
        assertEquals(false, AppPreferencesDataStore(context).onboardingCompleted.first())
    }
}
