/*
 * Builds the inquiry message text from a listing and template pair and stores it in the view
 * model's inquiry state, together with its hash.
 */
package de.galtator.app.common.inquiry.viewmodel

import de.galtator.app.listings.model.Listing
import de.galtator.app.start.domain.InquiryTemplate

import kotlinx.coroutines.flow.update

private class InquiryTextUpdater(
    private val viewModel : ListingInquiryViewModel
) : suspend (Pair<Listing, InquiryTemplate>) -> Unit {

    override suspend fun invoke(pair: Pair<Listing, InquiryTemplate>) {
        val (listing, template) = pair
        val msg = viewModel.inquiryTemplateToText(
            listing,
            template
        )
        // The message and originalMessageHash are set in one update, so both describe the same
        // text.
        viewModel._inquiry.update {
            it.copy(message = msg, originalMessageHash = viewModel.hashMessage(msg))
        }
    }
}
