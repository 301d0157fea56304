/*
 * Creates an empty array with one slot per given flow, for each combine step.
 */
package de.galtator.app.search.filter.viewModel

import kotlinx.coroutines.flow.Flow

class ModelFilterArrayFactory(private val flows: Array<Flow<*>>) : () -> Array<Any?> {
    override fun invoke(): Array<Any?> {
        return arrayOfNulls<Any?>(flows.size)
    }
}
