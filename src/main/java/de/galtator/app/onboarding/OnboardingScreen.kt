/*
 * Runs the onboarding flow from an activity-scoped viewmodel's state: a landing page, numbered tab
 * steps, then an empty finished view. A lifecycle observer sets a visibility flag on the first
 * resume. A launched effect waits for that flag and the landing state, then advances after a fixed
 * delay. A finished login on tab step 0 also advances and, when the profile is incomplete,
 * navigates to profile completion.
 */
package de.galtator.app.onboarding

import androidx.activity.compose.LocalActivity
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel

import de.galtator.app.MainActivity
import de.galtator.app.account.login.LoginFlowManager
import de.galtator.app.account.registration.models.ProfileCompletionScenario
import de.galtator.app.navigation.NavigationDestinations
import de.galtator.app.navigation.NavigationManager
import de.galtator.app.onboarding.views.LandingPage
import de.galtator.app.onboarding.views.TabPage

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Milliseconds the landing page stays up before the effect below calls next().
 */
private const val LANDING_PAGE_DURATION = 2000L

@Composable
fun OnboardingScreen() {
 val scope = rememberCoroutineScope()
 val activity = LocalActivity.current as MainActivity
 // Passing the activity as owner gives every caller with that activity the same instance, instead
 // of one per navigation entry.
 val viewmodel = viewModel<OnboardingViewmodel>(activity, factory = OnboardingViewmodel.Factory)
 val lifecycle = LocalLifecycleOwner.current
 val layoutState by viewmodel.state.collectAsState()
 // Starts false so the landing timer waits for ON_RESUME; nothing here sets it back to false.
 var visible by remember { mutableStateOf(false) }

 DisposableEffect(lifecycle) {
  val observer =
      LifecycleEventObserver { _, event -> if (event == Lifecycle.Event.ON_RESUME) visible = true }
  lifecycle.lifecycle.addObserver(observer)
  onDispose { lifecycle.lifecycle.removeObserver(observer) }
 }

 // Keyed on both values, so a state change before 2000 ms cancels the pending delay and next() is
 // skipped.
 LaunchedEffect(visible, layoutState) {
  if (!visible) return@LaunchedEffect
  if (layoutState != OnboardingState.LandingPage) return@LaunchedEffect
  delay(LANDING_PAGE_DURATION)
  viewmodel.next()
 }

 LoginFlowManager(
     onLoggedIn = { state ->
      // only react to a finished login while on the first tab
      if ((viewmodel.state.value as? OnboardingState.Tab)?.step != 0) return@LoginFlowManager
      viewmodel.next()

      if (state.shouldCompleteProfile) {
       // Null registration data selects Login, otherwise Register, and the same data is passed to
       // the destination.
       val scenario =
           if (state.registrationUserData == null) ProfileCompletionScenario.Login
           else ProfileCompletionScenario.Register

       scope.launch {
        NavigationManager.navigateTo(
            NavigationDestinations.CompleteProfile(
                scenario, state.registrationUserData))
       }
      }
     }) {
      AnimatedContent(
          targetState = layoutState,
          contentKey = { it::class.java.name },
      ) { state ->
       when (state) {
        is OnboardingState.LandingPage -> LandingPage()
        is OnboardingState.Tab -> TabPage(viewmodel, state.step)
        is OnboardingState.Finished -> Spacer(Modifier)
       }
      }
     }
}
