package de.galtator.core.ui.components.listingcard

import androidx.compose.runtime.Composable

// Sample listing card with placeholder data and no-op callbacks.
internal val listingCardSample: @Composable () -> Unit = {
    ListingCard(
        ListingCardModel(
            0L,
            null,
            emptyList(),
            "Laser-Schneidemaschine",
            "BODOR",
            "T230",
            true,
            "Essen",
            "DE",
            "2015",
            "Gebraucht",
            null,
            "Festpreis zzgl. MwSt.",
            ListingCardType.MsAuction(0L, 0L),
            false,
            false
        ),
        {},
        {},
        {}
    )
}
