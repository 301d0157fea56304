package de.galtator.app

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector

class OnboardingCompletedCollector(
    private val model: AppViewModel,
    private val scope: CoroutineScope,
) : FlowCollector<Boolean?> {
    override suspend fun emit(value: Boolean?) {
        // False and null values are ignored; the first true emits Done, then cancels the scope.
        if (value == true) {
            model._appStartUpState.emit(AppStartUpState.Done)
            // Onboarding is done, so stop observing.
            scope.cancel()
        }
    }
}
