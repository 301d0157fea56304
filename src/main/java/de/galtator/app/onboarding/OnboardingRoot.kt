/*
 * OnboardingFragment's view is built with content, which wraps OnboardingRoot in AppTheme.
 * OnboardingRoot remembers its own NavController, separate from any surrounding navigation. It
 * registers one destination, NavigationDestinations.Onboarding, which is also the start
 * destination.
 */
package de.galtator.app.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.fragment.app.Fragment
import androidx.fragment.compose.content
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import de.galtator.app.navigation.NavigationDestinations
import de.galtator.core.ui.theme.AppTheme

/**
 * The onboarding flow's own navigation host.
 */
@Composable
fun OnboardingRoot() {
    val navController = rememberNavController()
    NavHost(navController, startDestination = NavigationDestinations.Onboarding) {
        composable<NavigationDestinations.Onboarding>(content = ComposableSingletonsOnboardingRootKt.lambda_1)
    }
}

/**
 * Hosts the onboarding flow, the start of the onboarding graph.
 */
class OnboardingFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        content { AppTheme { OnboardingRoot() } }
}
