/*
 * Small composables for the listing inquiry screen: the hint and form block, the title, the back
 * icon, and the parts of an error dialog. The hint and form follow the view model's callback flag
 * and its isInquirySentForId flow. The back icon and the error dialog's OK button both pop the
 * navigation back stack.
 */
package de.galtator.app.common.inquiry.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import de.galtator.app.R
import de.galtator.app.common.inquiry.viewmodel.ListingInquiryViewModel
import de.galtator.core.ui.theme.textAppearanceBody

/** The hints (callback request, already requested) above the form. */
@Composable
internal fun ListingInquiryItem(inquiryText: State<String>, viewModel: ListingInquiryViewModel) {
    // Collected as state, so the already-requested hint updates as soon as the flow emits.
    val isInquirySent by viewModel.isInquirySentForId.collectAsState()
    Column(Modifier.padding(top = dimensionResource(R.dimen.layout_small))) {
        InquiryHintText(
            showCallbackRequest = viewModel.isCallbackRequest,
            showAlreadyRequested = isInquirySent,
        )
        // A callback request makes the phone field required in the form.
        InquiryForm(viewModel = viewModel, phoneRequired = viewModel.isCallbackRequest)
    }
}

/**
 * The header string switches on isCallbackRequest alone.
 */
@Composable
internal fun ListingInquiryTitle(state: ListingInquiryViewModel.State, viewModel: ListingInquiryViewModel) {
    Text(
        text = stringResource(
            if (viewModel.isCallbackRequest) R.string.callback_request_header else R.string.anfrage_senden
        )
    )
}

@Composable
internal fun ListingInquiryNavigationIcon(navController: NavController) {
    // This is the same pop as the error button, and the description names the icon for screen
    // readers.
    IconButton(onClick = { navController.popBackStack() }) {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = stringResource(R.string.back),
        )
    }
}

@Composable
internal fun ListingInquiryErrorConfirmButton(navController: NavController) {
    // Confirming pops the back stack, so the user leaves the inquiry screen.
    TextButton(onClick = { navController.popBackStack() }) {
        Text(stringResource(R.string.ok))
    }
}

@Composable
internal fun ListingInquiryErrorTitle() {
    Text(stringResource(R.string.error_general_title))
}

@Composable
internal fun ListingInquiryErrorText() {
    Text(stringResource(R.string.error_general_message))
}

/** A feedback dialog button's label. */
@Composable
internal fun FeedbackText(resId: Int) {
    // Body style in blue_light, whatever resource id is passed.
    Text(
        text = stringResource(id = resId),
        style = textAppearanceBody,
        color = colorResource(id = R.color.blue_light),
    )
}
