/*
 * Shows a collapsible contact-person block where the user picks a salutation and edits first and
 * last name, reading and writing everything through the shared AccountUpdateProfileViewModel. The
 * radio buttons and their labels compare and assign viewModel.salutation directly, so the view
 * model is the only holder of the choice. The two name fields are delegated to
 * UpdateProfileOutlineText, which is given the attribute to bind and the same view model.
 */
package de.galtator.app.account.update.views

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardCapitalization

import de.galtator.app.R
import de.galtator.app.account.update.AccountUpdateProfileViewModel
import de.galtator.app.account.update.UpdateProfileAttribute
import de.galtator.app.account.update.UpdateProfileGender
import de.galtator.core.ui.components.ExpandableSection

@Composable
fun UpdateContactPerson(
    viewModel: AccountUpdateProfileViewModel,
    modifier: Modifier = Modifier
) {
    // The caller's modifier is applied only to the section itself, while the children inside start
    // from a fresh Modifier.
    ExpandableSection(
        title = stringResource(id = R.string.account_update_contact_person_headline),
        modifier = modifier
    ) {
        // The two padding calls stack: the standard inset goes on the left, right and bottom, with
        // nothing added on top.
        Column(
            modifier = Modifier
                .padding(horizontal = dimensionResource(id = R.dimen.layout_standard))
                .padding(bottom = dimensionResource(id = R.dimen.layout_standard)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Selection is recomputed from the view model on every composition rather than
                // kept in local state; if salutation holds neither MALE nor FEMALE, both buttons
                // render unselected.
                val isMale = viewModel.salutation == UpdateProfileGender.MALE

                RadioButton(
                    selected = isMale,
                    onClick = { viewModel.salutation = UpdateProfileGender.MALE }
                )
                // The label sets the same value as its radio button, so tapping the text selects
                // it too.
                Text(
                    text = stringResource(id = R.string.account_update_contact_male),
                    modifier = Modifier.clickable {
                        viewModel.salutation = UpdateProfileGender.MALE
                    }
                )

                val isFemale = viewModel.salutation == UpdateProfileGender.FEMALE

                RadioButton(
                    selected = isFemale,
                    onClick = { viewModel.salutation = UpdateProfileGender.FEMALE }
                )
                Text(
                    text = stringResource(id = R.string.account_update_contact_female),
                    modifier = Modifier.clickable {
                        viewModel.salutation = UpdateProfileGender.FEMALE
                    }
                )
            }
            // attributeName decides which profile value this field shows and updates; Words
            // capitalization starts each name part with a capital letter.
            UpdateProfileOutlineText(
                attributeName = UpdateProfileAttribute.FIRSTNAME,
                viewModel = viewModel,
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.Words
                ),
                modifier = Modifier.fillMaxWidth()
            )
            // The extra-small top padding separates the last-name field from the first-name field
            // above it.
            UpdateProfileOutlineText(
                attributeName = UpdateProfileAttribute.LASTNAME,
                viewModel = viewModel,
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.Words
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = dimensionResource(id = R.dimen.layout_xs))
            )
        }
    }
}
