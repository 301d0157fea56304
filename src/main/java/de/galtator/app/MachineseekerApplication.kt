package de.galtator.app

import android.content.Context
import com.google.android.recaptcha.LocalRecaptchaClient
import com.google.android.recaptcha.RecaptchaClient
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.firebase.Firebase
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.crashlytics
import de.galtator.api.LocalCategoriesDataSource
import de.galtator.api.LocalGeneralDataSource
import de.galtator.api.LocalListingDataSource
import de.galtator.api.LocalNotificationDataSource
import de.galtator.api.LocalSearchDataSource
import de.galtator.app.account.app_user.AppUserDataStore
import de.galtator.app.api.LegacyApi
import de.galtator.app.api.interceptors.AuthenticationClient
import de.galtator.app.api.interceptors.RequestHeaderInterceptor
import de.galtator.app.api.interceptors.UtmParameterInterceptor
import de.galtator.app.persistent_storage.AppPreferences
import de.galtator.app.persistent_storage.AppPreferencesDataStore
import de.galtator.app.persistent_storage.RealmRoomMigrationState
import de.galtator.app.persistent_storage.migrations.DataStoreMigrationCommand
import de.galtator.app.persistent_storage.migrations.realmToRoomMigration
import de.galtator.app.persistent_storage.migrations.migrateFcmToken
import de.galtator.app.listings.model.Listing
import de.galtator.app.start.InfoRepository
import de.galtator.app.startup.StartupCommandBuilder
import de.galtator.app.utils.LocalCacheDataSource
import de.galtator.datastore.DsGeneralDataSource
import de.galtator.network.RetrofitDataSources
import de.galtator.room.RoomDatabase
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import de.galtator.app.categories.FetchCategoryTreeWorker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The application's object graph: created once in [onAppStart], from App.onCreate, before any
 * activity, service or worker runs.
 */
object MachineseekerApplication {

    val INSTANCE: MachineseekerApplication get() = this

    lateinit var preferences: AppPreferences
        private set
    lateinit var preferencesDataStore: AppPreferencesDataStore
        private set
    /** The one HTTP client of the app's backend calls, with its interceptors. */
    lateinit var client: OkHttpClient
        private set
    lateinit var retrofit: RetrofitDataSources
        private set

    /** The listing management calls (create, edit, statistics), on the same base URL and client. */
    lateinit var legacyApi: LegacyApi
        private set
    lateinit var localGeneralDataSource: LocalGeneralDataSource
        private set
    lateinit var localListingDataSource: LocalListingDataSource
        private set
    lateinit var localSearchDataSource: LocalSearchDataSource
        private set
    lateinit var localNotificationDataSource: LocalNotificationDataSource
        private set
    lateinit var localCategoriesDataSource: LocalCategoriesDataSource
        private set

    /**
     * Play's update service can't be had here: the app-update library's FakeAppUpdateManager stands
     * in for it, always offering a newer version; the backend's version info decides whether the app
     * asks for it.
     */
    lateinit var appUpdateManager: AppUpdateManager
        private set

    val infoRepository = InfoRepository()
    val localListingCache = LocalCacheDataSource<Long, Listing>()
    val recaptchaClient: RecaptchaClient = LocalRecaptchaClient()

    fun onAppStart(context: Context) {
        val appContext = context.applicationContext
        // On a device FirebaseInitProvider has done this already; then it returns the existing app.
        FirebaseApp.initializeApp(appContext)
        // The same for ML Kit (the 2FA QR scan) and its MlKitInitProvider.
        com.google.mlkit.common.sdkinternal.MlKitContext.initializeIfNeeded(appContext)
        preferences = AppPreferences(appContext)
        appUpdateManager = FakeAppUpdateManager(appContext).apply { setUpdateAvailable(BuildConfig.VERSION_CODE + 1) }
        preferencesDataStore = AppPreferencesDataStore(appContext)
        localGeneralDataSource = DsGeneralDataSource.getInstance(appContext)

        RoomDatabase.init(appContext)
        localListingDataSource = RoomDatabase.listingDataSource(Dispatchers.IO)
        localSearchDataSource = RoomDatabase.searchDataSource(Dispatchers.IO)
        localNotificationDataSource = RoomDatabase.notificationDataSource(Dispatchers.IO)
        localCategoriesDataSource = RoomDatabase.categoriesDataSource(Dispatchers.IO)

        // The startup migrations: stored user data and the old push token move into DataStore,
        // and an old Realm database into Room, before anything reads them, so an upgrade keeps the
        // user logged in and the user's data. The Realm migration is attempted once.
        runBlocking {
            DataStoreMigrationCommand(appContext, preferences).execute()
            migrateFcmToken(appContext, preferencesDataStore)
            if (appContext.filesDir.resolve("default.realm").exists() &&
                preferencesDataStore.realmRoomMigrationState.first() == RealmRoomMigrationState.NoAttempt
            ) {
                // The startup commands of the Realm versions open it first (App.realm, schema 8, with
                // their steps for older files); MainRealm goes on from there. A file beyond schema 8
                // can't be opened at 8: MainRealm alone migrates it.
                runCatching { StartupCommandBuilder(appContext, appContext.packageName).build().forEach { it.execute() } }
                    .onFailure { Firebase.crashlytics.recordException(it) }
                migrateRealmToRoom()
            }
        }

        // Authorization goes first, so the other interceptors see the finished request.
        client = OkHttpClient.Builder()
            .addNetworkInterceptor(AuthenticationClient(appContext, AppUserDataStore(appContext)))
            .addNetworkInterceptor(RequestHeaderInterceptor(preferences))
            .addNetworkInterceptor(UtmParameterInterceptor())
            .build()
        retrofit = RetrofitDataSources(
            client = client,
            baseUrl = BuildConfig.API_BASE_URL,
            // A 401 on a call that carried the user's token already starts the forced logout in
            // AuthenticationClient; a 401 without a token (a logged-out user) has nothing to undo.
            onUnauthorized = {},
        )
        legacyApi = Retrofit.Builder()
            .client(client)
            .baseUrl(BuildConfig.API_BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            // The legacy screens show their results from the callbacks: on the main thread, as
            // Retrofit does by itself on a device.
            .callbackExecutor(androidx.core.content.ContextCompat.getMainExecutor(appContext))
            .build()
            .create(LegacyApi::class.java)

        WorkManager.getInstance(appContext).enqueue(OneTimeWorkRequestBuilder<FetchCategoryTreeWorker>().build())
    }

    /**
     * Copies the old Realm database into Room and records the outcome with this app version: the
     * state shows on the debug screen, which can also run it again.
     */
    suspend fun migrateRealmToRoom(): Result<Unit> =
        runCatching { realmToRoomMigration() }
            .onSuccess {
                preferencesDataStore.setRealmRoomMigrationState(RealmRoomMigrationState.Migrated(BuildConfig.VERSION_CODE))
            }
            .onFailure {
                Firebase.crashlytics.recordException(it)
                preferencesDataStore.setRealmRoomMigrationState(RealmRoomMigrationState.Failed(BuildConfig.VERSION_CODE))
            }
}
