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
        // A callback request takes precedence. Otherwise, an empty price text leads to a plain
        // inquiry and any price text to a price-info request.
        val ctaData = if (viewModel.isCallbackRequest()) {
            CtaButtonData(
                text = UiText.StringResource(R.string.callback_request_header),
                icon = R.drawable.ic_phone_solid,
                dynamicColor
            )

        } else if (listing.getPriceAsText().isEmpty()) {
            CtaButtonData(
                text = UiText.StringResource(R.string.anfrage_senden),
                icon = R.drawable.ic_envelope_solid,
                dynamicColor
            )
        } else {
            CtaButtonData(
                text = UiText.StringResource(R.string.price_info_headline),
                icon = R.drawable.ic_euro_sign,
                dynamicColor
            )
        }
        collector.emit(ctaData)
    }
}
