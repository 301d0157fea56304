/*
 * Defines the closed, serializable set of navigation targets: a profile-completion screen carrying
 * a scenario and optional registration data, and a parameterless onboarding screen.
 */
package de.galtator.app.navigation

import de.galtator.app.account.registration.models.ProfileCompletionScenario
import de.galtator.app.account.sso.RegistrationUserData
import kotlinx.serialization.Serializable

sealed class NavigationDestinations {
    @Serializable
    data class CompleteProfile(
        val scenario: ProfileCompletionScenario,
        val registrationUserData: RegistrationUserData? = null
    ) : NavigationDestinations()
    @Serializable
    data object Onboarding : NavigationDestinations()
}
