/*
 * Runs as the process's Application and uses a count of started activities to tell when the app
 * comes to the foreground or goes to the background. Entering the foreground runs on a
 * Default-dispatcher scope, where it tells the tracking session manager and refreshes the push
 * token. Leaving the foreground only tells the manager. The companion gives code without a context
 * the running instance, preferences, a Realm handle and a forced-logout restart of MainActivity.
 */
package de.galtator.app

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.crashlytics
import de.galtator.app.fcm.PushTokenRepository
import de.galtator.app.fcm.PushTokenUseCase
import de.galtator.app.persistent_storage.AppPreferences
import de.galtator.app.tracking.utm.TrackingSessionManager
import de.galtator.app.tracking.utm.TrackingSessionProvider
import de.galtator.app.utils.repositories.PermissionRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import android.content.Context
import androidx.work.Configuration
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import io.realm.kotlin.Realm

class App : Application(), Application.ActivityLifecycleCallbacks, Configuration.Provider {

  var applicationScope = CoroutineScope(Dispatchers.Default)

  private var numberOfActivitiesStarted = 0
  private var firebaseAnalytics: FirebaseAnalytics? = null

  private lateinit var trackingSessionManager: TrackingSessionManager

  // WorkManager starts on first use with the default configuration (no startup provider here).
  override val workManagerConfiguration: Configuration
    get() = Configuration.Builder().build()

  override fun onCreate() {
    super.onCreate()
    // Set first so that companion members reading app, such as preferences and handleTokenError,
    // work for the rest of startup.
    app = this

    MachineseekerApplication.onAppStart(this)

    registerActivityLifecycleCallbacks(this)

    // Android finishes onCreate before any activity starts, so this lateinit is set before
    // onActivityStarted or onActivityStopped reads it.
    trackingSessionManager = TrackingSessionManager(
      provider = TrackingSessionProvider(
        context = applicationContext
      )
    )
  }

  override fun onTerminate() {
    super.onTerminate()
    applicationScope.cancel()
  }

  private fun registerTokenWhenPermissionGrantedInSettingsApp() {
    // Each foreground entry builds a fresh use case and runs it in its own coroutine, off the main
    // thread.
    applicationScope.launch {
      val ptuc = PushTokenUseCase(
        PushTokenRepository(
          applicationContext,
          MachineseekerApplication.retrofit.messagingDataSource()
        ),
        PermissionRepository(applicationContext)
      )
      ptuc.managePushNotificationTokenSilent()
    }
  }


  /**
   * The lock makes concurrent first callers share one instance, and the field is non-null at the
   * return because it is assigned above under the same lock.
   */
  @Synchronized
  fun getFirebaseTracker(): FirebaseAnalytics {
    if (firebaseAnalytics == null) {
      firebaseAnalytics = FirebaseAnalytics.getInstance(this)
    }
    return firebaseAnalytics!!
  }

  override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

  }

  override fun onActivityStarted(activity: Activity) {
    // Android starts the next activity before stopping the previous one, so moving from A to B
    // counts 1, 2, then 1 on A's stop, and neither transition fires.
    ++numberOfActivitiesStarted

    // The first started activity means the app came to the foreground
    if (numberOfActivitiesStarted == 1) {
      applicationScope.launch {
        applicationDidBecomeActive()
      }
    }
  }

  override fun onActivityResumed(activity: Activity) {
    // The old activity pauses before the new one resumes, so after a switch the flag ends up true.
    isActivityVisible = true
    Firebase.crashlytics.log("activity resumed")
  }

  override fun onActivityPaused(activity: Activity) {
    isActivityVisible = false
    Firebase.crashlytics.log("activity paused")
  }

  override fun onActivityStopped(activity: Activity) {
    --numberOfActivitiesStarted
    // A count of 0 means no activity is started; this runs on the main thread, not in
    // applicationScope.
    if (numberOfActivitiesStarted == 0) {
      applicationDidEnterBackground()
    }
  }

  override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
  override fun onActivityDestroyed(activity: Activity) {}

  companion object {
    private var isActivityVisible = false
    fun isActivityVisible(): Boolean {
      return isActivityVisible
    }

    /** The running application, set first thing in onCreate. */
    var app: App? = null
      private set

    /** The app's preferences, once the application has started. */
    val preferences: AppPreferences?
      get() = app?.let { MachineseekerApplication.preferences }

    /** The legacy Realm (schema 8) that ConfigureRealmKotlinCommand opens at start; null before. */
    var realm: Realm? = null

    /**
     * A 401 on an authenticated call of the legacy client: the forced logout, as the app's
     * AuthenticationClient does it (MainActivity restarts with reset_user_data and logs out).
     */
    fun handleTokenError() {
      // Does nothing until onCreate has set app.
      val context = app ?: return
      context.startActivity(Intent(context, MainActivity::class.java).apply {
        putExtra(MainActivity.RESET_USER_DATA_EXTRA_KEY, true)
        // NEW_TASK is required to start an activity from the application context, and CLEAR_TOP
        // removes activities above an existing MainActivity.
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // NO_HISTORY keeps this MainActivity off the back stack once the user leaves it.
        addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
      })
    }
  }

  private suspend fun applicationDidBecomeActive() {
    trackingSessionManager.applicationDidBecomeActive()
    registerTokenWhenPermissionGrantedInSettingsApp()
  }

  private fun applicationDidEnterBackground() {
    trackingSessionManager.applicationDidEnterBackground()
  }

}


/**
 * The top-level delegate gives one DataStore per process for the app_preferences file, because
 * DataStore must not have two instances open on the same file.
 */
val Context.store: DataStore<Preferences> by preferencesDataStore(
    name = "app_preferences"
)
