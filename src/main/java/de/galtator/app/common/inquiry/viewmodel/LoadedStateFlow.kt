/*
 * Filters an upstream flow down to its State.Loaded values by collecting it through
 * LoadedStateCollector on each collection.
 */
package de.galtator.app.common.inquiry.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LoadedStateFlow<T>(private val upstream: Flow<T>) : Flow<ListingInquiryViewModel.State.Loaded> {
    override suspend fun collect(collector: FlowCollector<ListingInquiryViewModel.State.Loaded>) {
        upstream.collect(LoadedStateCollector(collector))
    }
}
