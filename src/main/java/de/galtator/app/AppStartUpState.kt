package de.galtator.app

/**
 * Sealed, so a when over startup states must cover every case.
 */
sealed class AppStartUpState {
    data object FetchVersionInfo: AppStartUpState()
    /**
     * It is not allowed to use the app, a critical(immediate) update is needed
     */
    data object ImmediateAppUpdate: AppStartUpState()
    data object Onboarding: AppStartUpState()

    data class NetworkError(val error: Error): AppStartUpState()

    /**
     * All startup actions have been performed successful
     */
    data object Done: AppStartUpState()
}
