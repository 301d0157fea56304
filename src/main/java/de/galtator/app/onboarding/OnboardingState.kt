/*
 * Onboarding flow positions: landing page, zero-based tab steps, then finished.
 */
package de.galtator.app.onboarding

sealed class OnboardingState {
    data object LandingPage: OnboardingState()

    data class Tab(val step: Int): OnboardingState()

    data object Finished: OnboardingState()
}
