/*
 * Renders the company part of the profile form as an ExpandableSection holding three text fields:
 * company name, VAT number and website, in that order. Each field receives its attribute and the
 * same view model.
 */
package de.galtator.app.account.update.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardCapitalization
import de.galtator.app.R
import de.galtator.app.account.update.AccountUpdateProfileViewModel
import de.galtator.app.account.update.UpdateProfileAttribute
import de.galtator.core.ui.components.ExpandableSection

@Composable
fun UpdateCompanyData(
    viewModel: AccountUpdateProfileViewModel,
    options: KeyboardOptions = KeyboardOptions.Default,
) {
    ExpandableSection(title = stringResource(R.string.account_update_company_headline)) {
        // Padding is applied on the sides and bottom only; the column adds no top padding.
        Column(
            Modifier
                .padding(horizontal = dimensionResource(R.dimen.layout_standard))
                .padding(bottom = dimensionResource(R.dimen.layout_standard)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Only the company name requests word capitalization; the other two fields pass no
            // keyboardOptions.
            UpdateProfileOutlineText(
                UpdateProfileAttribute.COMPANY,
                viewModel,
                keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Words),
                modifier = Modifier.fillMaxWidth()
            )

            // Each field after the first adds an extra-small top padding to separate it from the
            // field above.
            UpdateProfileOutlineText(
                UpdateProfileAttribute.VAT_NUMBER,
                viewModel,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = dimensionResource(R.dimen.layout_xs))
            )

            // The website field uses the same spacing as the VAT number.
            UpdateProfileOutlineText(
                UpdateProfileAttribute.WEBSITE,
                viewModel,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = dimensionResource(R.dimen.layout_xs))
            )

        }
    }
}
