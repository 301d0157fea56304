/*
 * Renders the collapsible address block of the profile-update screen and binds every input in it
 * to one AccountUpdateProfileViewModel. A place picked in the search bar goes to setPlace, while
 * the street, postal-code and city fields are each tied to the model by their
 * UpdateProfileAttribute. The country dropdown reads and writes viewModel.country. Its options
 * come from CountryDialingCodes: a short list of main countries comes before the full list built
 * from Java's ISO country codes.
 */
package de.galtator.app.account.update.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.unit.dp

import de.galtator.app.R
import de.galtator.app.account.registration.CountryDialingCodes
import de.galtator.app.account.update.AccountUpdateProfileViewModel
import de.galtator.app.account.update.UpdateProfileAttribute
import de.galtator.app.utils.views.dropdownMenu.DropdownMenu
import de.galtator.app.utils.views.dropdownMenu.DropdownMenuItem
import de.galtator.core.ui.components.ExpandableSection

import java.util.Locale

@Composable
fun UpdateContactAddress(viewModel: AccountUpdateProfileViewModel) {

    // Gray border and label colors for the unfocused state. They are passed only to the country
    // dropdown below, not to the text fields.
    val colors = OutlinedTextFieldDefaults.colors(
        unfocusedBorderColor = colorResource(id = R.color.gray_light),
        unfocusedLabelColor = colorResource(id = R.color.gray_light)
    )

    ExpandableSection(title = stringResource(R.string.account_update_address_headline)) {

        // Standard padding on the sides and bottom, with children stacked from the top-left.
        Column(
            modifier = Modifier
                .padding(horizontal = dimensionResource(id = R.dimen.layout_standard))
                .padding(bottom = dimensionResource(id = R.dimen.layout_standard)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
            ) {

            AddressSearchBar {
                // The value from the search bar is passed to the view model unchanged. Whatever
                // setPlace does with it is left to the model.
                viewModel.setPlace(it)
            }

            UpdateProfileOutlineText(
                attributeName = UpdateProfileAttribute.STREET,
                viewModel = viewModel,
                keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Words),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp),
            )

            // Postal code and city share one row.
            Row(
                modifier = Modifier
                    .padding(top = 4.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top) {
                // Weights 0.3 and 0.7 split the row's width 30/70, so a 300dp row gives about 90dp
                // and 210dp. The 8dp end padding sits inside the postal field's share and acts as
                // the gap between the two fields.
                UpdateProfileOutlineText(
                    attributeName = UpdateProfileAttribute.POSTALCODE,
                    viewModel = viewModel,
                    modifier = Modifier
                        .weight(0.3f)
                        .padding(end = 8.dp),
                )
                UpdateProfileOutlineText(
                    attributeName = UpdateProfileAttribute.CITY,
                    viewModel = viewModel,
                    keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Words),
                    modifier = Modifier
                        .weight(0.7f),
                )
            }

            // Full option list, built from every two-letter country code that
            // Locale.getISOCountries returns. It is rebuilt on each recomposition because it is
            // not remembered.
            val stringarray_display = CountryDialingCodes.getCountryDialingCodeSelection(Locale.getISOCountries())
            // Main-country list, passed as prelistItems so it appears ahead of the full list.
            val stringarray_display_main = CountryDialingCodes.getCountryDialingCodeSelection(CountryDialingCodes.mainCountries, false)

            // The selected value comes from viewModel.country and a selection writes straight back
            // to it. Both the field label and each row use the item's displayName.
            DropdownMenu(
                label = stringResource(id = R.string.account_update_address_country),
                leadingIcon = {
                    Icon(imageVector = Icons.Filled.ArrowDropDown, contentDescription = null)
                },
                prelistItems = stringarray_display_main,
                items = stringarray_display,
                colors = colors,
                selectedValue = viewModel.country,
                onItemSelected = {
                    viewModel.country = it
                },
                itemLabel = { it.displayName },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 4.dp)
            ) { item, isSelected, isEnabled, onClick ->
                DropdownMenuItem(item.displayName, isSelected, isEnabled, onClick)
            }

        }

    }
}
