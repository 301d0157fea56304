/*
 * Builds a Compose form that edits the profile held in a CompleteProfileViewModel: salutation
 * radio buttons, name, company, phone and city text fields, a dialing-code menu and a country
 * menu. Every input writes straight into a view-model property, and each recomposition reads those
 * properties back to show the current selection, so the view model is the form's only state. Text
 * fields are drawn by UpdateProfileOutlineText, which receives the same view model cast to
 * UpdateProfileViewModel. Both menus show a short list of main countries ahead of the full ISO
 * country list, and draw each entry with CountryDialingCodeItem.
 */
package de.galtator.app.account.registration

import android.graphics.drawable.BitmapDrawable
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Place
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.core.graphics.drawable.toBitmap

import de.galtator.app.R
import de.galtator.app.account.update.UpdateProfileAttribute
import de.galtator.app.account.update.UpdateProfileGender
import de.galtator.app.account.update.UpdateProfileViewModel
import de.galtator.app.account.update.views.UpdateProfileOutlineText
import de.galtator.app.utils.views.dropdownMenu.DropdownMenu

import java.util.Locale

@Composable
internal fun CompleteProfileFormContent(
    viewModel: CompleteProfileViewModel
) {
    // The two padding modifiers stack. The first adds the standard side margins and no vertical
    // padding. The second adds a standard bottom margin only, so the form has no top padding.
    Column (
        modifier = Modifier
            .padding(
                vertical=0.dp,
                horizontal=dimensionResource(R.dimen.layout_standard),
            )
            .padding(
                bottom = dimensionResource(R.dimen.layout_standard),
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Each radio button and its label set the same salutation, so tapping the word also
        // selects it. Selection comes from comparing viewModel.salutation, so any value other than
        // MALE or FEMALE leaves both buttons unselected.
        Row (
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            RadioButton(
                selected= viewModel.salutation == UpdateProfileGender.MALE,
                onClick = { viewModel.salutation = UpdateProfileGender.MALE },
            )
            Text(
                text=stringResource(R.string.account_update_contact_male),
                modifier = Modifier.clickable(onClick = { viewModel.salutation = UpdateProfileGender.MALE }),
            )
            RadioButton(
                selected=viewModel.salutation == UpdateProfileGender.FEMALE,
                onClick = { viewModel.salutation = UpdateProfileGender.FEMALE },
            )
            Text(
                text=stringResource(R.string.account_update_contact_female),
                modifier = Modifier.clickable(onClick = { viewModel.salutation = UpdateProfileGender.FEMALE }),
            )
        }
        // Each cast requires the passed view model to also be an UpdateProfileViewModel, or it
        // throws ClassCastException during composition. This first field has no top padding, while
        // the fields after it add layout_xs.
        UpdateProfileOutlineText(
            attributeName = UpdateProfileAttribute.FIRSTNAME,
            viewModel= viewModel as UpdateProfileViewModel,
            keyboardOptions=KeyboardOptions(capitalization = KeyboardCapitalization.Words),
            modifier = Modifier.fillMaxWidth()
        )
        UpdateProfileOutlineText(
            attributeName = UpdateProfileAttribute.LASTNAME,
            viewModel= viewModel as UpdateProfileViewModel,
            keyboardOptions=KeyboardOptions(capitalization = KeyboardCapitalization.Words),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = dimensionResource(R.dimen.layout_xs)),
        )
        UpdateProfileOutlineText(
            attributeName = UpdateProfileAttribute.COMPANY,
            viewModel= viewModel as UpdateProfileViewModel,
            keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Words),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = dimensionResource(R.dimen.layout_xs)),
        )
        // IntrinsicSize.Min makes the row as tall as its tallest child needs. After the
        // layout_small gap, the weights 0.5 and 1.0 give the prefix menu one third of the width
        // and the phone field two thirds.
        Row (
            modifier = Modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Min),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.layout_small)),
        ) {
            // Both lists are rebuilt on every recomposition of this row. countries2 is passed as
            // prelistItems, so those entries appear ahead of the full ISO list.
            val countries = CountryDialingCodes.getCountryDialingCodeSelection(Locale.getISOCountries())
            val countries2 = CountryDialingCodes.getCountryDialingCodeSelection(CountryDialingCodes.mainCountries, false)
            DropdownMenu(
                itemLabel = { it.prefix },
                leadingIcon = if(viewModel.phoneCountryCode != null) {{
                    viewModel.phoneCountryCode?.let { country ->
                        val image = AppCompatResources.getDrawable(
                            LocalContext.current,
                            country.drawableId,
                        )
                        Icon(
                            bitmap=(image as BitmapDrawable).toBitmap().asImageBitmap(),
                            contentDescription = null
                        )
                    }
                }} else null,
                selectedValue= viewModel.phoneCountryCode,
                prelistItems = countries2,
                items= countries,
                modifier = Modifier.weight(0.5f),
                label = stringResource(R.string.account_update_contact_phone_prefix),
                onItemSelected = { viewModel.phoneCountryCode = it },
            ) { it, _, _, onClick ->
                CountryDialingCodeItem(
                    texts = it.displayName,
                    country = it,
                    onClick = onClick,
                )
            }
            // The phone number is edited separately from its prefix. The prefix lives in
            // phoneCountryCode, and this field uses the phone keyboard.
            UpdateProfileOutlineText(
                attributeName = UpdateProfileAttribute.PHONE,
                viewModel= viewModel as UpdateProfileViewModel,
                keyboardOptions = KeyboardOptions.Default
                    .copy(keyboardType = KeyboardType.Phone),
                modifier = Modifier.weight(1.0f)
            )
        }
        UpdateProfileOutlineText(
            attributeName = UpdateProfileAttribute.CITY,
            viewModel= viewModel as UpdateProfileViewModel,
            keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Words),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = dimensionResource(R.dimen.layout_xs)),
        )
        // These colours apply only to the country menu below. They grey out its border and label
        // while it is unfocused; the text fields above keep their own styling.
        val colors = OutlinedTextFieldDefaults.colors(
            unfocusedBorderColor = colorResource(R.color.gray_light),
            unfocusedLabelColor = colorResource(R.color.gray_light),
        )
        // The same two lists are built again here, separately from the phone row, and are also
        // recomputed on each recomposition.
        val allCountries = CountryDialingCodes.getCountryDialingCodeSelection(Locale.getISOCountries())
        val mainCountries = CountryDialingCodes.getCountryDialingCodeSelection(CountryDialingCodes.mainCountries, false)
        // Unlike the prefix menu, this menu labels the selection with displayName. It stores the
        // picked entry in viewModel.country, independently of phoneCountryCode.
        DropdownMenu(
            label = stringResource(R.string.account_update_address_country),
            leadingIcon = { Icon(imageVector = Icons.Default.Place, contentDescription = null) },
            itemLabel = { it.displayName },
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 4.dp),
            selectedValue = viewModel.country,
            prelistItems=mainCountries,
            items=allCountries,
            onItemSelected = { viewModel.country = it },
            colors = colors,
            drawItem = { it, _, _, onClick ->
                CountryDialingCodeItem(
                    texts = it.displayName,
                    country = it,
                    onClick = onClick,
                )
            },
        )
    }
}

/**
 * A country in the dialing-code and country menus: its flag, then [texts]; a tap picks it.
 */
@Composable
internal fun CountryDialingCodeItem(texts: String, country: CountryDialingCodeSelection, onClick: () -> Unit) {
    // clickable comes before padding, so the padded area is also part of the touch target across
    // the full width.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(dimensionResource(R.dimen.layout_standard)),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.layout_small)),
    ) {
        // The flag is fixed at 30×20 dp. It has no content description, so accessibility services
        // announce only the text.
        Image(
            painter = painterResource(country.drawableId),
            contentDescription = null,
            modifier = Modifier.width(30.dp).height(20.dp),
        )
        Text(text = texts)
    }
}
