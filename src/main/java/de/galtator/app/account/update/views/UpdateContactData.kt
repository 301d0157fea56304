/*
 * Builds the contact part of the profile-update form inside an expandable section: a row pairs a
 * phone dialing-prefix dropdown with the phone number field, and an email field sits below it. The
 * dropdown reads and writes viewModel.phoneCountryCode directly. The two text fields are bound to
 * the same view model through UpdateProfileOutlineText, each keyed by an UpdateProfileAttribute.
 */
package de.galtator.app.account.update.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import de.galtator.app.R
import de.galtator.app.account.registration.CountryDialingCodes
import de.galtator.app.account.update.AccountUpdateProfileViewModel
import de.galtator.app.account.update.UpdateProfileAttribute
import de.galtator.app.utils.views.dropdownMenu.DropdownMenu
import de.galtator.app.utils.views.dropdownMenu.DropdownMenuItem
import de.galtator.core.ui.components.ExpandableSection

import java.util.Locale

/**
 * The function's result is the ExpandableSection call itself, with the column below as its content
 * under the contact headline.
 */
@Composable
fun UpdateContactData(
    viewModel: AccountUpdateProfileViewModel
) = ExpandableSection(stringResource(R.string.account_update_contact_headline)) {
    // Padding is applied on the sides and bottom only, so the content starts right under the
    // section header.
    Column(
        modifier = Modifier
            .padding(horizontal = dimensionResource(R.dimen.layout_standard))
            .padding(bottom = dimensionResource(R.dimen.layout_standard)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // IntrinsicSize.Min gives the row the smallest height its children need, so the dropdown
        // and phone field are sized against each other rather than stretching.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Min),
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.layout_small)),
            verticalAlignment = Alignment.Top,
        ) {
            // The icon slot is null while no prefix is chosen, so the dropdown then gets no
            // leading icon at all rather than an empty one.
            val leadingIcon: (@Composable () -> Unit)? = viewModel.phoneCountryCode?.let {
                {
                    // The code is read again inside the lambda because the lambda runs later, when
                    // the icon is drawn.
                    viewModel.phoneCountryCode?.let {
                        Image(
                            painter = painterResource(it.drawableId),
                            contentDescription = null,
                            modifier = Modifier
                                .width(30.dp)
                                .height(20.dp)
                        )
                    }
                }
            }
            // Weights 0.5 and 1 split the row's free width one third to the prefix and two thirds
            // to the number. The main list covers every ISO country from Locale. The prelist keeps
            // mainCountries in their given order because sortResult is false. Items show their
            // prefix.
            DropdownMenu(
                modifier = Modifier.weight(.5f),
                label = stringResource(R.string.account_update_contact_phone_prefix),
                leadingIcon = leadingIcon,
                items = CountryDialingCodes.getCountryDialingCodeSelection(
                    isoCountryCodes = Locale.getISOCountries()
                ),
                prelistItems = CountryDialingCodes.getCountryDialingCodeSelection(
                    isoCountryCodes = CountryDialingCodes.mainCountries,
                    sortResult = false
                ),
                colors = OutlinedTextFieldDefaults.colors(
                    unfocusedBorderColor = colorResource(R.color.gray_light),
                    unfocusedLabelColor = colorResource(R.color.gray_light),
                ),
                selectedValue = viewModel.phoneCountryCode,
                onItemSelected = { viewModel.phoneCountryCode = it },
                itemLabel = { it.prefix }
            ) { item, isSelected, isEnabled, onClick ->
                DropdownMenuItem(item.prefix, isSelected, isEnabled, onClick)
            }
            // Requests a phone keypad for the number field.
            UpdateProfileOutlineText(
                attributeName = UpdateProfileAttribute.PHONE,
                viewModel = viewModel,
                keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Phone),
                modifier = Modifier.weight(1f)
            )
        }
        // The email field spans the full width, and its 4 dp top padding separates it from the
        // phone row.
        UpdateProfileOutlineText(
            attributeName = UpdateProfileAttribute.EMAIL,
            viewModel = viewModel,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 4.dp)
        )
    }
}
