package de.galtator.app.common.inquiry.viewmodel

import de.galtator.app.R
import de.galtator.app.common.inquiry.model.CtaButtonData
import de.galtator.app.listings.model.Listing
import de.galtator.core.ui.utils.UiText

import kotlinx.coroutines.flow.FlowCollector

class PrimaryCtaCollector<T>(
    private val collector: FlowCollector<CtaButtonData>,
    private val viewModel: ListingInquiryViewModel,
    private val listing: Listing
): FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Upstream must emit Booleans, and any other type throws ClassCastException. True picks
        // the on-secondary colour and false the semi-transparent grey.
        val dynamicColor = if (value as Boolean) R.color.md_theme_light_onSecondary else R.color.gray_medium_transparent
        // A callback request takes precedence. Otherwise, as for the message template
        // (inquiryTemplateToText), a listing with a price text gets a plain inquiry and one
        // without a price a price-info request.
        val ctaData = if (viewModel.isCallbackRequest) {
            CtaButtonData(
                text = UiText.StringResource(R.string.callback_request_header),
                drawable = R.drawable.ic_phone_solid,
                dynamicColor
            )

        } else if (listing.getPriceAsText().isNotEmpty()) {
            CtaButtonData(
                text = UiText.StringResource(R.string.anfrage_senden),
                drawable = R.drawable.ic_envelope_solid,
                dynamicColor
            )
        } else {
            CtaButtonData(
                text = UiText.StringResource(R.string.price_info_headline),
                drawable = R.drawable.ic_euro_sign,
                dynamicColor
            )
        }
        collector.emit(ctaData)
    }
}
