/*
 * Passes on only pairs whose first value is false and whose second value is true, and drops every
 * other pair.
 */
package de.galtator.app.search.filter.viewModel

import kotlinx.coroutines.flow.FlowCollector

class FilteredPairCollector(private val collector: FlowCollector<Pair<Boolean, Boolean>>) : FlowCollector<Pair<Boolean, Boolean>> {
    override suspend fun emit(value: Pair<Boolean, Boolean>) {
        val (loggedIn, networkSelected) = value
        // For example, (false, true) is forwarded, while (true, true) and (false, false) are not.
        if (!loggedIn && networkSelected) {
            collector.emit(value)
        }
    }
}
