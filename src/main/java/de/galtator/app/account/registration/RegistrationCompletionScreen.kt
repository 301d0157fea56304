/*
 * Shows the step after registration where the user fills in salutation, first and last name,
 * company and phone number, then submits or skips. Data arrives through two collected flows: the
 * inquiry template from the repository, used only for the headline, and the view model's uiState,
 * which decides whether the action buttons or a progress indicator are shown. Form inputs read and
 * write properties of the view model directly or through UpdateProfileOutlineText. The action
 * column is drawn over the scrolling form inside one Box, so the form reserves bottom padding for
 * it.
 */
package de.galtator.app.account.registration

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import de.galtator.app.R
import de.galtator.app.account.update.UpdateProfileAttribute
import de.galtator.app.account.update.UpdateProfileGender
import de.galtator.app.account.update.views.UpdateProfileOutlineText
import de.galtator.app.start.database.RealmInquiryTemplateRepository
import de.galtator.app.ui.theme.md_theme_light_background
import de.galtator.app.ui.theme.md_theme_light_primary
import de.galtator.app.ui.theme.textAppearanceBody
import de.galtator.app.ui.theme.textAppearanceHeadline
import de.galtator.app.utils.views.ExposableColumn
import de.galtator.app.utils.views.dropdownMenu.DropdownMenu
import java.util.Locale

/**
 * The modifier parameter is applied only to the outer Box; the inner columns build their own
 * modifiers from Modifier.
 */
@Composable
fun RegistrationCompletionScreen(
    viewModel: RegistrationCompletionViewModel,
    realmInquiryTemplateRepository: RealmInquiryTemplateRepository,
    modifier: Modifier,
) {
    // The initial value is null, so the first frames render before the repository emits; the
    // domain fallback below covers that case.
    val inquiryTemplate by realmInquiryTemplateRepository.inquiryTemplate.collectAsState(null)
    // collectAsState without an initial value exists only for StateFlow, so uiState must be a
    // StateFlow and its current value is used at once.
    val uiState by viewModel.uiState.collectAsState()
    // Remembered so the scroll position survives recomposition, for example while the loading flag
    // toggles.
    val scrollState = rememberScrollState()
    Box(modifier = modifier
        .fillMaxSize()
        .background(md_theme_light_background)) {
        Column(
            modifier = Modifier
                .padding(horizontal = dimensionResource(id = R.dimen.layout_standard))
                .padding(bottom = dimensionResource(id = R.dimen.layout_xxl) + dimensionResource(id = R.dimen.button_height))
                .verticalScroll(scrollState)
                .imePadding()
        ) {
            Card {
                Column(modifier = Modifier.padding(dimensionResource(id = R.dimen.layout_standard))) {
                    // Only the first template entry's domain is used. If the template is still
                    // null, or its list is empty, the headline falls back to the
                    // R.string.galtator text.
                    val domain = inquiryTemplate?.list?.firstOrNull()?.domain
                        ?: stringResource(R.string.galtator)
                    Text(
                        text = stringResource(
                            R.string.registration_completion_screen_headline,
                            domain
                        ), style = textAppearanceHeadline
                    )
                    // Format arguments are passed in order, so the customer number and mail must
                    // match the placeholder order of the description string.
                    Text(
                        text = stringResource(
                            R.string.registration_completion_screen_description,
                            viewModel.customerNumber,
                            viewModel.userMail
                        ), style = textAppearanceBody
                    )
                }

            }

            ExposableColumn(
                label = stringResource(id = R.string.account_update_contact_headline),
                modifier = Modifier.padding(top = dimensionResource(id = R.dimen.layout_small))
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // Selection is derived from viewModel.salutation; if it is neither MALE nor
                    // FEMALE, both radio buttons show unselected.
                    RadioButton(
                        selected = viewModel.salutation == UpdateProfileGender.MALE,
                        onClick = { viewModel.salutation = UpdateProfileGender.MALE })
                    // Clicking the label sets the same value as its radio button, widening the tap
                    // target.
                    Text(text = stringResource(id = R.string.account_update_contact_male),
                        modifier = Modifier.clickable {
                            viewModel.salutation = UpdateProfileGender.MALE
                        })
                    RadioButton(
                        selected = viewModel.salutation == UpdateProfileGender.FEMALE,
                        onClick = { viewModel.salutation = UpdateProfileGender.FEMALE })
                    Text(text = stringResource(id = R.string.account_update_contact_female),
                        modifier = Modifier.clickable {
                            viewModel.salutation = UpdateProfileGender.FEMALE
                        })
                }
                // First name, last name and company share word capitalization; each field after
                // the first gets layout_xs top spacing.
                UpdateProfileOutlineText(
                    UpdateProfileAttribute.FIRSTNAME,
                    viewModel,
                    KeyboardOptions(capitalization = KeyboardCapitalization.Words),
                    modifier = Modifier.fillMaxWidth()
                )
                UpdateProfileOutlineText(
                    UpdateProfileAttribute.LASTNAME,
                    viewModel,
                    KeyboardOptions(capitalization = KeyboardCapitalization.Words),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = dimensionResource(id = R.dimen.layout_xs))
                )
                UpdateProfileOutlineText(
                    UpdateProfileAttribute.COMPANY,
                    viewModel,
                    KeyboardOptions(capitalization = KeyboardCapitalization.Words),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = dimensionResource(id = R.dimen.layout_xs))
                )
                // IntrinsicSize.Min sizes the row from its children's minimum intrinsic heights,
                // so the prefix dropdown and the phone field line up at a common height.
                Row(
                    horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.layout_small)),
                    verticalAlignment = Alignment.Top,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(IntrinsicSize.Min)
                ) {
                    // The icon slot is null when no dialing code is chosen, so the dropdown shows
                    // no leading area at all rather than an empty one.
                    val leadingIcon: (@Composable () -> Unit)? =
                        if (viewModel.phoneCountryCode != null) {
                            {
                                // phoneCountryCode is a property of another object, so Kotlin
                                // cannot smart-cast it inside the lambda; the safe call re-reads
                                // it when the icon is drawn.
                                viewModel.phoneCountryCode?.let { selectedCountryDialingCode ->
                                    Image(
                                        painter = painterResource(selectedCountryDialingCode.drawableId),
                                        contentDescription = null,
                                        modifier = Modifier
                                            .width(30.dp)
                                            .height(20.dp)
                                    )
                                }

                            }
                        } else null
                    // With weights 0.5 and 1, the space left after the spacing is split 1:2, so
                    // the prefix dropdown gets one third and the phone field two thirds.
                    DropdownMenu(
                        modifier = Modifier.weight(0.5f),
                        label = stringResource(R.string.account_update_contact_phone_prefix),
                        leadingIcon = leadingIcon,
                        items = CountryDialingCodes.getCountryDialingCodeSelection(
                            LocalContext.current,
                            countryISOs = CountryDialingCodes.mainCountries,
                            descending = false
                        ),
                        initialSelectedItem = viewModel.phoneCountryCode,
                        selectItem = { item -> viewModel.phoneCountryCode = item },
                        selector = { item -> item.prefix },
                        items2 = CountryDialingCodes.getCountryDialingCodeSelection(
                            LocalContext.current,
                            countryISOs = Locale.getISOCountries(),
                        )
                    ) { item ->
                        Text(text = item.prefix)
                    }
                    // Requests the phone keyboard; the capitalization option used above is not set
                    // here.
                    UpdateProfileOutlineText(
                        UpdateProfileAttribute.PHONE,
                        viewModel,
                        modifier = Modifier.weight(1f),
                        keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Phone)
                    )
                }
            }
        }

        // Declared after the scrolling column, so it draws on top of it at the bottom of the Box;
        // its own background hides form content scrolling underneath.
        Column(
            horizontalAlignment = Alignment.CenterHorizontally, modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .padding(horizontal = dimensionResource(id = R.dimen.layout_standard))
                .padding(bottom = dimensionResource(id = R.dimen.layout_small))
                .background(md_theme_light_background)
        ) {
            // While loading, the indicator replaces both buttons, so neither submit nor skip can
            // be triggered again until the state flips back.
            if (uiState.loading) {
                Row(
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = dimensionResource(R.dimen.layout_xl))
                ) {
                    // The 48 dp height sets the spinner's size within the centered row.
                    CircularProgressIndicator(modifier = Modifier.height(48.dp))
                }
            } else {
                // Enabled is fixed to true, so nothing on this screen blocks submission; any
                // checking of the entered data has to happen in updateProfileData.
                Button(
                    onClick = { viewModel.updateProfileData() },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = dimensionResource(id = R.dimen.layout_small))
                        .height(dimensionResource(id = R.dimen.button_height)),
                    enabled = true,
                    shape = RoundedCornerShape(dimensionResource(id = R.dimen.compose_card_corner_radius)),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = md_theme_light_primary,
                    )
                ) {
                    Text(text = stringResource(R.string.submit))
                }
                // The skip action is labelled with the cancel string and calls viewModel.skip
                // rather than submitting the entered data.
                TextButton(
                    onClick = { viewModel.skip() },
                    modifier = Modifier.padding(top = dimensionResource(id = R.dimen.layout_small)),
                    enabled = true
                ) {
                    Text(text = stringResource(R.string.cancel))
                }
            }
        }
    }
}
