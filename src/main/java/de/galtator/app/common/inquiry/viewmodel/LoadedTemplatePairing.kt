/*
 * Combines a loaded state and an inquiry template into a pair of the state's listing and the
 * template, the input shape InquiryTextUpdater takes.
 */
package de.galtator.app.common.inquiry.viewmodel

import de.galtator.app.listings.model.Listing
import de.galtator.app.start.domain.InquiryTemplate

private class LoadedTemplatePairing() : suspend (ListingInquiryViewModel.State.Loaded, InquiryTemplate) ->
    Pair<Listing, InquiryTemplate> {
    override suspend fun invoke(
        loaded: ListingInquiryViewModel.State.Loaded,
        template: InquiryTemplate
    ): Pair<Listing, InquiryTemplate> {
        return Pair(loaded.listing, template)
    }
}
