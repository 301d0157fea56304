/*
 * Maps a Boolean flow to button data for one listing: each collection runs the upstream through
 * PrimaryCtaCollector, which takes the colour from the Boolean and the text and icon from the
 * request type.
 */
package de.galtator.app.common.inquiry.viewmodel

import de.galtator.app.common.inquiry.model.CtaButtonData
import de.galtator.app.listings.model.Listing

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PrimaryCtaFlow(
    private val upstream: Flow<Boolean>,
    private val viewModel: ListingInquiryViewModel,
    private val listing: Listing
) : Flow<CtaButtonData> {
    override suspend fun collect(collector: FlowCollector<CtaButtonData>) {
        upstream.collect(PrimaryCtaCollector(collector, viewModel, listing))
    }
}
