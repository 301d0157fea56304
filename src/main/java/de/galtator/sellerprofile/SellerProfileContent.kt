/*
 * Picks the seller profile page's body from the state it is given and passes the caller's
 * callbacks down to the sections. Its only state of its own is the scroll position of the loaded
 * column.
 */
package de.galtator.sellerprofile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import de.galtator.core.ui.LayoutStandard
import de.galtator.core.ui.theme.textAppearanceBody
import de.galtator.sellerprofile.model.SellerProfileState
import de.galtator.sellerprofile.sections.IndeterminateCircularIndicator
import de.galtator.sellerprofile.sections.SectionContact
import de.galtator.sellerprofile.sections.SectionCurrentAds
import de.galtator.sellerprofile.sections.SectionDescription
import de.galtator.sellerprofile.sections.SectionHeader
import de.galtator.sellerprofile.sections.SectionLegal
import de.galtator.sellerprofile.sections.SectionVideo

/**
 * The page below the app bar: a spinner while loading, a message on error, and once loaded the
 * sections from header to imprint; sections without data (description, video, imprint) are left
 * out.
 */
@Composable
internal fun SellerProfileContent(
    state: SellerProfileState,
    onOpenListing: (Long) -> Unit,
    onSearch: () -> Unit,
    onPhoneClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    when (state) {
        is SellerProfileState.Loading -> Box(modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            IndeterminateCircularIndicator()
        }

        is SellerProfileState.Error -> Box(modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            // The caller's modifier already sits on the Box, so the text takes a fresh Modifier
            // with padding only.
            Text(
                text = stringResource(R.string.error_general_message),
                modifier = Modifier.padding(LayoutStandard),
                style = textAppearanceBody,
            )
        }

        is SellerProfileState.Loaded -> {
            val profile = state.sellerProfile
            // The scroll state is remembered only while the state stays Loaded. A switch to
            // Loading or Error drops it, and the next load starts at the top.
            Column(
                modifier = modifier.verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(LayoutStandard),
            ) {
                SectionHeader(logoUrl = profile.logoUrl, companyName = profile.companyName)
                // let runs only for a non-null value, so a missing section adds no slot and no
                // extra spacedBy gap.
                profile.description?.let { SectionDescription(it) }
                profile.videoId?.let { SectionVideo(it) }
                // The brand name comes from the state, not from the profile. A tapped listing's
                // Long id goes to onOpenListing, and "show more" calls onSearch.
                SectionCurrentAds(
                    brandName = state.brandName,
                    companyName = profile.companyName,
                    listings = profile.currentListings,
                    onListingClick = onOpenListing,
                    onShowMore = onSearch,
                )
                // The logo and company name repeat the header's values here. onPhoneClick is
                // passed through unchanged as onCall.
                SectionContact(
                    companyName = profile.companyName,
                    logoUrl = profile.logoUrl,
                    location = profile.location,
                    contact = profile.contact,
                    onCall = onPhoneClick,
                )
                profile.imprint?.let { SectionLegal(it) }
            }
        }
    }
}
