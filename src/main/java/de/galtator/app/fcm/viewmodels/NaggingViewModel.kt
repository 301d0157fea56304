/*
 * Decides when the app should ask the user to turn on push notifications and passes the user's
 * answer on. Each of the three request types gets a StateFlow that reads that type's stored events
 * from the repository. The flow is true only when every event was dismissed longer ago than that
 * type's interval. The click handlers log an analytics event first. They then either record a
 * dismissal event or mark the prompt as shown and emit the type on activatePush for the UI to act
 * on.
 */
package de.galtator.app.fcm.viewmodels

import android.content.Context
import android.content.Intent

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory

import com.google.firebase.analytics.FirebaseAnalytics

import de.galtator.app.App
import de.galtator.app.AppConstants
import de.galtator.app.fcm.PushTokenRepository
import de.galtator.app.fcm.PushTokenUseCase
import de.galtator.app.fcm.data.PushPermissionRequestEventRepository
import de.galtator.app.utils.repositories.PermissionRepository
import de.galtator.common.PushPermissionRequestEventType

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class NaggingViewModel(
    val pushTokenUseCase: PushTokenUseCase,
    val permissionRepository: PermissionRepository,
    private val analytics: FirebaseAnalytics,
) : ViewModel() {

    /**
     * Supplies the events that the three flags read, and stores the events that
     * onDiscardPushClicked creates.
     */
    private val pushEventRepository = PushPermissionRequestEventRepository()

    /**
     * These shared flows have no replay. Anything emitted while nothing is collecting is lost, so
     * the UI must already collect activatePush and triggerPopup.
     */
    private val activatePushChannel = MutableSharedFlow<PushPermissionRequestEventType>()
    val activatePush = activatePushChannel.asSharedFlow()

    private val triggerPopupChannel = MutableSharedFlow<Boolean>()
    val triggerPopup = triggerPopupChannel.asSharedFlow()

    // Show only if no request of this type was dismissed within its interval
    val shouldShowPermissionPopup = pushEventRepository.getPushPermissionRequestEventsForType(
        PushPermissionRequestEventType.SEARCH_RESULT_POPUP
    )
        .mapLatest{
            // all returns true for an empty list, so a type that was never dismissed is shown.
            // Example: with a 7-day interval and a dismissal 3 days ago, lastTimeDismissed is
            // later than now minus 7 days, so the flag is false. The clock is read only when the
            // repository emits, so the flag does not turn true on its own once time passes. Before
            // the first emission it stays false.
            it.all{ vm ->
                vm.lastTimeDismissed <= System.currentTimeMillis() - AppConstants.SEARCH_RESULT_POPUP_INTERVALL.inWholeMilliseconds
            }
        }
        .stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            false
        )

    val shouldShowPermissionCard =
        pushEventRepository.getPushPermissionRequestEventsForType(PushPermissionRequestEventType.SEARCH_RESULT_CARD)
            .mapLatest{
                it.all{ vm ->
                    vm.lastTimeDismissed <= System.currentTimeMillis() - AppConstants.SEARCH_RESULT_CARD_INTERVALL.inWholeMilliseconds
                }
            }
            .combine(shouldShowPermissionPopup){
                    // The card is also shown whenever the popup is eligible, even if the card's
                    // own interval has not passed.
                    card, popup ->
                popup || card
            }
            .stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            false
        )


    val shouldShowPermissionHomeScreenCard = pushEventRepository.getPushPermissionRequestEventsForType(
        PushPermissionRequestEventType.HOME_SCREEN_CARD
    )
        .mapLatest{
            it.all{ vm ->
                vm.lastTimeDismissed <= System.currentTimeMillis() - AppConstants.HOME_SCREEN_CARD_INTERVALL.inWholeMilliseconds
            }
        }
        .stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            false
        )

    /**
     * Because the steps run in order inside one coroutine, the type reaches activatePush only
     * after setPushedNotificationShowed returns.
     */
    fun onActivatePushClicked(type: PushPermissionRequestEventType) {
        analytics.logEvent("push_allowance_accept", null)
        viewModelScope.launch {
            permissionRepository.setPushedNotificationShowed()
            activatePushChannel.emit(type)
        }
    }

    /**
     * Only stores an event for this type, which the flags filter by lastTimeDismissed. No UI
     * signal is emitted.
     */
    fun onDiscardPushClicked(type: PushPermissionRequestEventType) {
        analytics.logEvent("push_allowance_later", null)
        viewModelScope.launch {
            pushEventRepository.createPushPermissionRequestEvent(type)
        }
    }

    fun onPopupTriggered() {
        viewModelScope.launch {
            triggerPopupChannel.emit(true)
        }
    }

    /**
     * Opens the system notification settings for this app by package name. The caller must start
     * the returned intent.
     */
    fun getPushSettingsIntent(context: Context): Intent {
        val intent = Intent()

        intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
        intent.putExtra("android.provider.extra.APP_PACKAGE", context.packageName)

        return intent
    }

    /**
     * Runs in viewModelScope, so the token work is cancelled if the view model is cleared.
     */
    fun userActivatedPushNotificationPermission() {
        viewModelScope.launch {
            pushTokenUseCase.managePushNotificationTokenSilent()
        }
    }

    companion object {
        val Factory: ViewModelProvider.Factory = viewModelFactory {
            initializer {
                // The cast throws ClassCastException if the application is not an App.
                val application = (this[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY] as App)
                val context = application.applicationContext
                val permissionRepo = PermissionRepository(context)
                val fcmToken = PushTokenRepository(context)
                val fcmUseCase = PushTokenUseCase(fcmToken, permissionRepo)


                NaggingViewModel(
                    fcmUseCase,
                    permissionRepo,
                    application.getFirebaseTracker()
                )
            }
        }
    }
}
