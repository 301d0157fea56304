/*
 * Runs the onboarding flow as a state machine exposed through a StateFlow for the UI to observe.
 * next, back and exit move between the landing page, the tab steps and Finished. A coroutine
 * started in init reacts to each new state: entering the first tab stores the time the
 * register/login prompt was shown, and Finished marks onboarding completed.
 */
package de.galtator.app.onboarding

import android.app.Application
import android.os.Build
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.Companion.APPLICATION_KEY
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import de.galtator.app.App
import de.galtator.app.MachineseekerApplication
import de.galtator.app.account.app_user.AppUserDataStore
import de.galtator.app.persistent_storage.AppPreferencesDataStore
import de.galtator.app.search.UpdateLocationCommand
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class OnboardingViewmodel(application: Application, val appPreferencesDataStore: AppPreferencesDataStore):
    AndroidViewModel(application) {
    companion object {
        /**
         * Builds the view model from the application in the creation extras, cast to App, and the
         * shared preferences store.
         */
        val Factory = viewModelFactory {
            initializer {
                val application = this[APPLICATION_KEY] as App
                OnboardingViewmodel(
                    application,
                    MachineseekerApplication.preferencesDataStore
                )
            }
        }
    }

    private val userDataStore = AppUserDataStore(application)
    val isLoggedIn: Boolean get() = userDataStore.isUserLoggedIn()

    fun updateLocation() {
        UpdateLocationCommand(getApplication()).execute()
    }

    /**
     * Three tabs on Android 13 and later, two below; next and back use this as the step bound.
     */
    private val totalTabs = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) 3 else 2

    private val _state = MutableStateFlow<OnboardingState>(OnboardingState.LandingPage)
    val state: StateFlow<OnboardingState> = _state.asStateFlow()

    init {
        viewModelScope.launch {
            // StateFlow emits only changed values, so returning to Tab(0) records the prompt time
            // again, but repeated Finished updates write only once.
            state.collect { newState ->
                when(newState) {
                    is OnboardingState.Tab -> {
                        if (newState.step == 0) {
                            appPreferencesDataStore.setLastRegisterLoginPromptShown(now())
                        }
                    }
                    OnboardingState.Finished -> appPreferencesDataStore.setOnboardingCompleted(true)
                    else -> {}
                }
            }
        }
    }

    /**
     * With three tabs: LandingPage, Tab(0), Tab(1), Tab(2), then Finished; with two tabs, Tab(1)
     * leads to Finished.
     */
    fun next() {
        _state.update { currentState ->
            when(currentState) {
                is OnboardingState.LandingPage -> OnboardingState.Tab(0)
                is OnboardingState.Tab -> if (currentState.step + 1 < totalTabs) OnboardingState.Tab(currentState.step + 1) else OnboardingState.Finished
                is OnboardingState.Finished -> OnboardingState.Finished // stay at Finished
            }
        }
    }

    /**
     * Reverses next: Finished returns to the last tab, Tab(0) to the landing page, and the landing
     * page stays put.
     */
    fun back() {
        when(val currentState = _state.value) {
            is OnboardingState.LandingPage -> {
            }
            is OnboardingState.Tab -> {
                if(currentState.step > 0) {
                    _state.update { OnboardingState.Tab(currentState.step - 1) }
                } else {
                    _state.update { OnboardingState.LandingPage }
                }
            }
             is OnboardingState.Finished -> _state.update { OnboardingState.Tab(totalTabs - 1) }
        }
    }

    /**
     * Skips any remaining steps; the collector in init then marks onboarding completed.
     */
    fun exit() {
        _state.update { OnboardingState.Finished }
    }

    /**
     * Wall-clock milliseconds since the epoch, stored as the prompt time.
     */
    internal fun now() = System.currentTimeMillis()
}
