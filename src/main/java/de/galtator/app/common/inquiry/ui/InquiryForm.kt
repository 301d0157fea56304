/*
 * Builds an inquiry contact form from state flows held by ListingInquiryViewModel, collecting each
 * one as Compose state so the form recomposes whenever the view model emits a new value. Every
 * edit goes back through the matching update method, so the view model holds the field values and
 * the composable only displays them. The single-line contact fields pass keyboard focus along with
 * FocusRequester objects: each Next action moves focus to the following field in layout order. A
 * checkbox at the end toggles the dealer flag, and phoneRequired only changes how the phone field
 * is labelled.
 */
package de.galtator.app.common.inquiry.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import de.galtator.app.R
import de.galtator.app.common.inquiry.viewmodel.ListingInquiryViewModel
import de.galtator.core.ui.theme.textAppearanceBody

@Composable
fun InquiryForm(
    viewModel: ListingInquiryViewModel,
    phoneRequired: Boolean
) {
    // The requesters are remembered so each field keeps the same instance across recompositions,
    // which lets the Next actions below reach the field they point at; textRequester and
    // nameRequester are handed to their fields, but no keyboard action here moves focus to them.
    val textRequester = remember { FocusRequester() }
    val nameRequester = remember { FocusRequester() }
    val mailRequester = remember { FocusRequester() }
    val phoneRequester = remember { FocusRequester() }
    val companyRequester = remember { FocusRequester() }
    val cityRequester = remember { FocusRequester() }

    // Each delegated read subscribes this composable to its flow, so a value set through an update
    // method comes back here and redraws the field that shows it.
    val inquiryText by viewModel.inquiryText.collectAsState()
    val inquiryName by viewModel.inquiryName.collectAsState()
    val inquiryMail by viewModel.inquiryMail.collectAsState()
    val inquiryPhone by viewModel.inquiryPhone.collectAsState()
    val inquiryCompany by viewModel.inquiryCompany.collectAsState()
    val inquiryCity by viewModel.inquiryCity.collectAsState()
    val isDealer by viewModel.isDealer.collectAsState()

    Column(
        verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.layout_xs)),
        horizontalAlignment = Alignment.Start
    ) {
        // The free-text request is the only multi-line field and gets no keyboard options or
        // actions, so it does not pass focus on; its extra bottom padding sets it apart from the
        // contact fields below.
        InquiryTextField(
            textFieldValue = inquiryText,
            onValueChangedFunction = viewModel::updateInquiryText,
            singleLine = false,
            labelText = stringResource(R.string.your_request_hint),
            showClearIcon = false,
            modifier = Modifier
                .padding(bottom = dimensionResource(R.dimen.layout_small))
                .fillMaxWidth(),
            focusRequester = textRequester
        )
        // Focus chain runs name to mail to phone to company to city, matching the on-screen order,
        // so changing the field order means changing these onNext targets too.
        InquiryTextField(
            textFieldValue = inquiryName,
            onValueChangedFunction = viewModel::updateInquiryName,
            singleLine = true,
            labelText = stringResource(R.string.name_hint),
            showClearIcon = true,
            modifier = Modifier.fillMaxWidth(),
            options = KeyboardOptions(
                imeAction = ImeAction.Next
            ),
            actions = KeyboardActions(
                onNext = {
                    mailRequester.requestFocus()
                }
            ),
            focusRequester = nameRequester
        )
        // KeyboardType.Email only affects which keyboard is offered; nothing in this function
        // checks the address format.
        InquiryTextField(
            textFieldValue = inquiryMail,
            onValueChangedFunction = viewModel::updateInquiryMail,
            singleLine = true,
            labelText = stringResource(R.string.email_hint),
            showClearIcon = true,
            modifier = Modifier.fillMaxWidth(),
            options = KeyboardOptions(
                keyboardType = KeyboardType.Email,
                imeAction = ImeAction.Next
            ),
            actions = KeyboardActions(
                onNext = {
                    phoneRequester.requestFocus()
                }
            ),
            focusRequester = mailRequester
        )
        // With phoneRequired true, the label string is shown with an asterisk appended, so a label
        // L becomes L*; the flag does not check the entered number.
        InquiryTextField(
            textFieldValue = inquiryPhone,
            onValueChangedFunction = viewModel::updateInquiryPhone,
            singleLine = true,
            labelText = if (phoneRequired)
                        stringResource(R.string.telefon) + "*" else
                        stringResource(R.string.telefon),
            showClearIcon = true,
            modifier = Modifier.fillMaxWidth(),
            options = KeyboardOptions(
                keyboardType = KeyboardType.Phone,
                imeAction = ImeAction.Next
            ),
            actions = KeyboardActions(
                onNext = {
                    companyRequester.requestFocus()
                }
            ),
            focusRequester = phoneRequester
        )
        InquiryTextField(
            textFieldValue = inquiryCompany,
            onValueChangedFunction = viewModel::updateInquiryCompany,
            singleLine = true,
            labelText = stringResource(R.string.firma),
            showClearIcon = true,
            modifier = Modifier.fillMaxWidth(),
            options = KeyboardOptions(
                imeAction = ImeAction.Next
            ),
            actions = KeyboardActions(
                onNext = {
                    cityRequester.requestFocus()
                }
            ),
            focusRequester = companyRequester
        )
        // City ends the chain: it gets no ImeAction or actions, so whatever InquiryTextField uses
        // by default applies here.
        InquiryTextField(
            textFieldValue = inquiryCity,
            onValueChangedFunction = viewModel::updateInquiryCity,
            singleLine = true,
            labelText = stringResource(R.string.plz_and_ort),
            showClearIcon = true,
            modifier = Modifier.fillMaxWidth(),
            focusRequester = cityRequester
        )
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // checked reads isDealer from the view model, so a tap only shows as ticked once
            // updateIsDealer has changed that flow.
            Checkbox(
                checked = isDealer,
                onCheckedChange = { viewModel.updateIsDealer(it) },
                colors = CheckboxDefaults.colors(
                    checkedColor = colorResource(R.color.blue_light)
                )
            )
            // The label is plain text with no click handler, so only the checkbox itself toggles
            // the dealer flag.
            Text(
                text = stringResource(R.string.ich_bin_haendler),
                style = textAppearanceBody
            )
        }
    }
}
