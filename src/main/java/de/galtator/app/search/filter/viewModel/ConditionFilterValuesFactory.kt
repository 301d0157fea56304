/*
 * Creates an empty array sized to the flows, one slot per flow.
 */
package de.galtator.app.search.filter.viewModel

import kotlinx.coroutines.flow.Flow

class ConditionFilterValuesFactory(
    private val flows: Array<Flow<*>>,
) : () -> Array<Any?> {
    override fun invoke(): Array<Any?> = arrayOfNulls(flows.size)
}
