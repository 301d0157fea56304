/*
 * Exercises the local-data start jobs against a backend started for each test instance: onboarding
 * flag for upgrades, SharedPreferences and push token moved into DataStore, Realm-to-Room
 * migration, refresh of stale bookmarks, stored device location and the category tree. Most tests
 * seed the old storage, start MainActivity through AppDriver or call the start code directly, then
 * poll the stores until the expected value shows. The stores outlive each test within the JVM, so
 * the backend is stopped and the app user reset after every test. The Realm test runs on a worker
 * thread while the main looper is driven, so that main-thread start work can go on.
 */
package de.galtator.app.data

import android.Manifest
import android.app.Application
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import androidx.lifecycle.ViewModelProvider
import de.galtator.app.App
import de.galtator.app.AppDriver
import de.galtator.app.AppStartUpState
import de.galtator.app.AppViewModel
import de.galtator.app.MainActivity
import de.galtator.app.BuildConfig
import de.galtator.app.MachineseekerApplication
import de.galtator.app.account.app_user.AppUserDataStore
import de.galtator.app.common.CategoryCache
import de.galtator.app.listings.model.ListingRepository
import de.galtator.app.persistent_storage.RealmRoomMigrationState
import de.galtator.app.persistent_storage.AppPreferences
import de.galtator.app.persistent_storage.migrations.DataStoreMigrationCommand
import de.galtator.app.persistent_storage.migrations.migrateFcmToken
import de.galtator.app.utils.ListingInquiryFieldDataStore
import de.galtator.backend.BackendServer
import de.galtator.realm.model.RealmPushNotification
import de.galtator.realm.model.RealmVersionUpdate
import de.galtator.realm.model.search.RealmLocalUserSavedSearch
import de.galtator.realm.model.search.RealmSearch
import de.galtator.realm.model.search.RealmSearchFilter
import de.galtator.realm.model.search.RealmSearchSorting
import io.realm.kotlin.Realm
import io.realm.kotlin.RealmConfiguration
import io.realm.kotlin.ext.query
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Jobs 8 to 14: the local data and its migrations, run from the app's start. */
@RunWith(RobolectricTestRunner::class)
class LocalDataStartTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Started when the instance is created, so each test has its own backend.
     */
    private val backend: BackendServer = AppDriver.startBackend()

    @After
    fun stopBackend() {
        // The backend goes first; the user reset then clears what a migration or login left
        // behind.
        AppDriver.stop(backend)
        // The migrated user would stay signed in for the tests that follow (the store lives as long as the JVM).
        runBlocking { AppUserDataStore(context).resetAppUser() }
    }

    /**
     * Reads the start-up state from the AppViewModel held by the running MainActivity, built with
     * the app's Factory if the activity has none yet.
     */
    private fun state(app: AppDriver) =
        ViewModelProvider(app.activity as MainActivity, AppViewModel.Factory)[AppViewModel::class.java].appStartUpState.value

    @Test
    fun upgradingUserSkipsOnboarding() {
        // The flag is unset, as before any version that stored it (the store is private to its file).
        val keyValueStore = Class.forName("de.galtator.app.persistent_storage.AppPreferencesDataStoreKt")
            .getDeclaredMethod("getKeyValueStore", Context::class.java).apply { isAccessible = true }
        // The function is static on its file's class, so it is invoked with a null receiver, and
        // its result is cast to the store type without a check.
        @Suppress("UNCHECKED_CAST")
        val store = keyValueStore.invoke(null, context) as DataStore<Preferences>
        runBlocking {
            // Removing the key leaves the flag unset instead of false.
            store.edit { it.remove(booleanPreferencesKey("onboarding_completed")) }
            // an upgrading guest: no user that an earlier test logged in at a server that is gone
            de.galtator.app.account.app_user.AppUserDataStore(context).resetAppUser()
        }
        context.filesDir.resolve("databases").mkdirs()
        // An existing database file marks the install as one that ran before; the test expects the
        // start then to set the onboarding flag itself.
        context.filesDir.resolve("databases/default.room").writeText("")
        val app = AppDriver(compose).launch()
        // On a timeout the message shows the start-up state, which tells a stuck start from one
        // that never set the flag.
        app.waitUntil(message = { "state ${state(app)}" }) {
            runBlocking { MachineseekerApplication.preferencesDataStore.onboardingCompleted.first() } == true
        }
        // Done confirms that the start went through without waiting on onboarding.
        app.waitUntil(message = { "state ${state(app)}" }) { state(it) == AppStartUpState.Done }
    }

    @Test
    fun storedUserDataAndPushTokenMoveIntoDataStore() {
        // Both migration flags are false, so the migration command has user data and inquiry
        // fields still to move.
        context.getSharedPreferences("pref", Context.MODE_PRIVATE).edit()
            .putString("token", "old-token").putString("userid", "501")
            .putBoolean("app_user_data_store_migration", false)
            .putBoolean("inquiry_fields_data_store_migration", false).commit()
        // The inquiry fields live in a preference file named after an activity class; only name
        // and city are checked afterwards.
        context.getSharedPreferences("de.galtator.app.common.inquiry.ui.ListingInquiryActivity", Context.MODE_PRIVATE).edit()
            .putString("name", "Max Muster").putString("email", "max@localhost").putString("city", "Ulm").commit()
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("fcm_deviceToken", "old-push-token").commit()

        runBlocking {
            // The migrations are called directly rather than through a start, so no launch can run
            // them first.
            DataStoreMigrationCommand(context, AppPreferences(context)).execute()
            migrateFcmToken(context, MachineseekerApplication.preferencesDataStore)
        }

        assertEquals("old-token", AppUserDataStore(context).getCurrentAppUser()?.token)
        assertEquals("501", AppUserDataStore(context).getCurrentAppUser()?.customerId)
        val fields = runBlocking { ListingInquiryFieldDataStore(context).inquiryFields.first() }
        assertEquals("Max Muster" to "Ulm", fields?.name to fields?.city)
        assertEquals("old-push-token", runBlocking { MachineseekerApplication.preferencesDataStore.fcmToken.first() })
        // After the move the old push-token key is gone from the default preferences.
        assertTrue(!PreferenceManager.getDefaultSharedPreferences(context).contains("fcm_deviceToken"))
    }

    @Test
    fun oldRealmIsMigratedAtStartOnceAndTheOutcomeRecorded() = whileTheMainLooperRuns { runBlocking {
        // An install at Realm schema 3: a saved search, one that lost its search (schema 5 drops
        // it), and a notification whose id schema 15 renumbers.
        val old = Realm.open(RealmConfiguration.Builder(setOf(RealmPushNotification::class, RealmVersionUpdate::class,
            RealmLocalUserSavedSearch::class, RealmSearch::class, RealmSearchFilter::class, RealmSearchSorting::class)).schemaVersion(3).build())
        // Written at schema 3, the Realm has the old layout that the start's migration steps must
        // convert.
        old.write {
            copyToRealm(RealmPushNotification().apply { id = 40; data.put("title", "Neue Maschine") })
            copyToRealm(RealmVersionUpdate().apply { priority = "low"; info = "Neu"; timesAppOpened = 4 })
            // This saved search and its nested search share one hash, and it is the only one
            // expected after the migration.
            copyToRealm(RealmLocalUserSavedSearch().apply { searchHash = "5d41402a"; search!!.searchHash = "5d41402a" })
            copyToRealm(RealmLocalUserSavedSearch().apply { searchHash = "7d793037"; search = null })
        }
        old.close()
        context.filesDir.resolve("default.realm").writeText("")
        // The NoAttempt state makes the start run the migration.
        MachineseekerApplication.preferencesDataStore.setRealmRoomMigrationState(RealmRoomMigrationState.NoAttempt)

        // The app's start, as App.onCreate runs it.
        MachineseekerApplication.onAppStart(context)

        // Job 11: the legacy configuration opened the Realm at schema 8 and ran its steps.
        assertEquals(listOf("5d41402a"), App.realm!!.query<RealmLocalUserSavedSearch>().find().map { it.searchHash })
        // Job 10: MainRealm went on to schema 15, and Room holds the data.
        assertEquals("Neu", MachineseekerApplication.localGeneralDataSource.getVersionInfo()?.info)
        // The saved search has reached Room with its nested search.
        assertEquals("5d41402a", MachineseekerApplication.localSearchDataSource.getSavedSearch("5d41402a")?.search?.searchHash)
        assertTrue(MachineseekerApplication.localNotificationDataSource.getNotifications().any { it.data["title"] == "Neue Maschine" })
        // The success is recorded together with the current version code.
        assertEquals(RealmRoomMigrationState.Migrated(BuildConfig.VERSION_CODE), MachineseekerApplication.preferencesDataStore.realmRoomMigrationState.first())

        // The Realm is closed after the migration: another attempt (debug screen) fails, and that is recorded.
        assertTrue(MachineseekerApplication.migrateRealmToRoom().isFailure)
        // A failure is recorded with the same version code, replacing the earlier success.
        assertEquals(RealmRoomMigrationState.Failed(BuildConfig.VERSION_CODE), MachineseekerApplication.preferencesDataStore.realmRoomMigrationState.first())
    } }

    /**
     * Runs [block] on a worker thread while the main looper goes on: this test's app has started, and
     * its work on the main thread must not wait behind a second start that blocks it.
     */
    private fun whileTheMainLooperRuns(block: () -> Unit) {
        // The worker's exception is kept and rethrown on the test thread, so a failed assertion
        // still fails the test.
        var failure: Throwable? = null
        val worker = kotlin.concurrent.thread { try { block() } catch (t: Throwable) { failure = t } }
        // The main looper is idled every 10 ms while the worker lives; without this, main-thread
        // work the worker waits for would never run.
        while (worker.isAlive) { org.robolectric.shadows.ShadowLooper.idleMainLooper(); Thread.sleep(10) }
        failure?.let { throw it }
    }

    @Test
    fun staleBookmarkedListingIsRefreshedFromTheBackend() {
        runBlocking {
            MachineseekerApplication.preferencesDataStore.setOnboardingCompleted(true)
            val listing = ListingRepository().getListing(1002).getOrThrow()
            // lastFetch 0 marks the stored copy as stale, and the bookmark keeps it from being
            // dropped.
            ListingRepository().addOrUpdateListingsInDb(listOf(listing), lastFetch = 0)
            MachineseekerApplication.localListingDataSource.addBookmark(1002, null)
        }
        val app = AppDriver(compose).launch()
        // A lastFetch above 0 shows that the start fetched the listing again from the backend.
        app.waitUntil { runBlocking { MachineseekerApplication.localListingDataSource.getListing(1002)!!.lastFetch > 0 } }
    }

    @Test
    fun deviceLocationIsStoredAtStart() {
        shadowOf(context as Application).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        // The fix carries the current wall and elapsed times, so it reads as a recent location.
        shadowOf(context.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.NETWORK_PROVIDER).apply {
            latitude = 48.5; longitude = 10.0; time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
        runBlocking { MachineseekerApplication.preferencesDataStore.setOnboardingCompleted(true) }
        // The start stores the fix through AppPreferences, and the test polls until the stored
        // pair equals 48.5 and 10.0.
        AppDriver(compose).launch().waitUntil { AppPreferences(context).getUserLocation() == AppPreferences.UserLocation(48.5, 10.0) }
    }

    @Test
    fun categoryTreeWorkerFillsTheCacheAndRoom() {
        AppDriver(compose).launch().waitUntil {
            // The worker fills both the in-memory cache and Room, and orEmpty turns a missing Room
            // result into an empty list.
            CategoryCache.getAllCategories().isNotEmpty() &&
                runBlocking { MachineseekerApplication.localCategoriesDataSource.getCategories().orEmpty().isNotEmpty() }
        }
    }
}
