/*
 * Holds the composable content lambda for the onboarding destination, which simply renders the
 * onboarding screen when that route is shown.
 */
package de.galtator.app.onboarding

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

object ComposableSingletonsOnboardingRootKt {
    // Destination content for the onboarding route
    internal val lambda_1: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        OnboardingScreen()
    }
}
