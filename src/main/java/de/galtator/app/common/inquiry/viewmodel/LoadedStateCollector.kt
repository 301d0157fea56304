/*
 * Forwards only values that are State.Loaded to the wrapped collector and drops every other value.
 */
package de.galtator.app.common.inquiry.viewmodel

import kotlinx.coroutines.flow.FlowCollector

class LoadedStateCollector<T>(
    private val collector: FlowCollector<ListingInquiryViewModel.State.Loaded>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value is ListingInquiryViewModel.State.Loaded) {
            collector.emit(value)
        }
    }
}
