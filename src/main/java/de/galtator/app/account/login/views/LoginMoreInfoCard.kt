/*
 * Renders a themed card that lists the benefits of registering and ends with a full-width button
 * that opens the view model's tariff URI. An outer column adds padding and display-cutout insets
 * around the card. Inside the card, a spaced column stacks a headline, a description, three
 * advantage rows and the button. The only view model state it reads is `tariffUri`, and it reads
 * it when the button is clicked. If opening the URI throws, the error is recorded to Crashlytics
 * and not rethrown.
 */
package de.galtator.app.account.login.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.displayCutoutPadding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.google.firebase.crashlytics.FirebaseCrashlytics
import de.galtator.app.R
import de.galtator.app.account.login.LoginMoreInfoViewModel
import de.galtator.core.ui.theme.AppTheme
import de.galtator.core.ui.theme.textAppearanceBody
import de.galtator.core.ui.theme.textAppearanceLargeHeadline

@Composable
fun LoginMoreInfoCard(viewModel: LoginMoreInfoViewModel) {
    // The handler comes from the composition local outside `AppTheme`, so the click lambda
    // captures whichever handler the caller's composition provides.
    val uriHandler = LocalUriHandler.current
    AppTheme {
        // Cutout padding is applied after the standard padding, so the two insets add up on
        // devices with a notch.
        Column(
            modifier = Modifier
                .padding(dimensionResource(id = R.dimen.layout_standard))
                .displayCutoutPadding()
        ) {
            Card(
                elevation = CardDefaults.cardElevation(
                    dimensionResource(id = R.dimen.cardview_default_radius)
                )
            ) {
                // `spacedBy` puts `layout_xs` between every child, and each child's own padding
                // comes on top of that gap.
                Column(
                    verticalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.layout_xs)),
                    modifier = Modifier.padding(dimensionResource(id = R.dimen.layout_standard))
                ) {
                    Text(
                        stringResource(R.string.registration_information_header),
                        style = textAppearanceLargeHeadline,
                        modifier = Modifier.padding(vertical = dimensionResource(id = R.dimen.layout_small))
                    )
                    Text(
                        stringResource(R.string.registration_information_description),
                        style = textAppearanceBody,
                        modifier = Modifier.padding(bottom = dimensionResource(id = R.dimen.layout_small))
                    )
                    RegistrationAdvantage(R.string.registration_information_advantage_create_listings)
                    RegistrationAdvantage(R.string.registration_information_advantage_edit_listings)
                    // Only the last advantage row gets bottom padding, which widens the gap before
                    // the button.
                    RegistrationAdvantage(
                        R.string.registration_information_advantage_push_notifications,
                        modifier = Modifier.padding(bottom = dimensionResource(id = R.dimen.layout_standard))
                    )
                    // `remember` keyed on `uriHandler` and `viewModel` reuses the same lambda
                    // across recompositions and rebuilds it only when either key changes.
                    // `tariffUri` is read inside the lambda body, so each click uses its current
                    // value.
                    Button(
                        onClick = remember(uriHandler, viewModel) {
                            {
                                try {
                                    // Any exception from `openUri`, such as when no app can handle
                                    // the URI, is caught here so a click never crashes the screen.
                                    uriHandler.openUri(viewModel.tariffUri)
                                } catch (e: Exception) {
                                    // The failure is reported as a non-fatal exception, and the
                                    // user gets no visible feedback.
                                    FirebaseCrashlytics.getInstance().recordException(e)
                                }
                            }
                        },
                        colors = ButtonDefaults.buttonColors(
                            containerColor = MaterialTheme.colorScheme.secondary
                        ),
                        shape = RoundedCornerShape(dimensionResource(id = R.dimen.compose_card_corner_radius)),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = dimensionResource(id = R.dimen.layout_standard))
                            .height(dimensionResource(id = R.dimen.button_height))
                    ) {
                        Text(stringResource(R.string.registration_information_advantage_display_price_list))
                    }
                }
            }
        }
    }
}
