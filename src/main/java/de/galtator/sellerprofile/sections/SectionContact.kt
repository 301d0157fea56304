/*
 * Renders the seller's contact details as an expandable section: a seller preview with company
 * name, address and logo, then the contact person's full name and a call button. The composable
 * keeps no state of its own, and a tap on the button is handed straight back to the caller through
 * onCall.
 */
package de.galtator.sellerprofile.sections

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import de.galtator.core.ui.LayoutStandard
import de.galtator.core.ui.components.ExpandableSection
import de.galtator.core.ui.components.PrimaryActionButton
import de.galtator.core.ui.components.SellerPreview
import de.galtator.core.ui.theme.textAppearanceBody
import de.galtator.core.ui.theme.textAppearanceSubheadline
import de.galtator.core.ui.utils.UiText
import de.galtator.sellerprofile.R
import de.galtator.sellerprofile.model.SellerProfileContact
import de.galtator.sellerprofile.model.SellerProfileLocation

@Composable
internal fun SectionContact(
    companyName: String,
    logoUrl: String?,
    location: SellerProfileLocation,
    contact: SellerProfileContact,
    onCall: () -> Unit
) {
    // The section is padded horizontally here and the Column inside pads again, so the content is
    // inset at both levels.
    ExpandableSection(
        title = stringResource(R.string.section_title_contact),
        modifier = Modifier.padding(horizontal = LayoutStandard)
    ) {
        Column(
            modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.layout_standard))
        ) {
            // logoUrl may be null and is passed through unchanged; the location's address serves
            // as the subtitle.
            SellerPreview(
                sellerName = UiText.DynamicString(companyName),
                subtitle = location.address,
                imageUrl = logoUrl,
                modifier = Modifier.fillMaxWidth()
            )
            Text(
                text = stringResource(R.string.your_contact),
                style = textAppearanceSubheadline,
                modifier = Modifier.padding(top = dimensionResource(R.dimen.layout_standard))
            )
            // Joins salutation, first and last name with single spaces, then trims only the ends,
            // so an empty salutation with names X and Y gives "X Y" rather than " X Y". An empty
            // middle part would still leave a double space inside.
            Text(
                text = listOf(contact.salutation, contact.firstName, contact.lastName).joinToString(" ").trim(),
                style = textAppearanceBody,
                modifier = Modifier.padding(top = dimensionResource(R.dimen.layout_xs))
            )
            // The disabled content color is also set to onPrimary, so the label and icon keep the
            // same color when the button is disabled.
            PrimaryActionButton(
                text = stringResource(R.string.call),
                onClick = onCall,
                colors = ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.colorScheme.primary,
                    contentColor = MaterialTheme.colorScheme.onPrimary,
                    disabledContentColor = MaterialTheme.colorScheme.onPrimary
                ),
                modifier = Modifier.padding(vertical = dimensionResource(R.dimen.layout_standard))
            ) {
                // With a null contentDescription, accessibility services skip the icon and rely on
                // the button's text.
                Icon(
                    painter = painterResource(id = R.drawable.fa_phone_solid_full),
                    contentDescription = null,
                    modifier = Modifier
                        .size(dimensionResource(R.dimen.layout_medium))
                )
            }
        }
    }
}
