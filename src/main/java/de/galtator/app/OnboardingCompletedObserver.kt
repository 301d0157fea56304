/*
 * Collects the preferences' onboardingCompleted flow into an OnboardingCompletedCollector, which
 * emits Done on the first true and then cancels the scope.
 */
package de.galtator.app

import kotlinx.coroutines.CoroutineScope

class OnboardingCompletedObserver(
    private val model: AppViewModel,
    private val scope: CoroutineScope,
) {
    suspend fun execute() {
        MachineseekerApplication.INSTANCE.preferencesDataStore.onboardingCompleted
            .collect(OnboardingCompletedCollector(model, scope))
    }
}
