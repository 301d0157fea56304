/*
 * Renders a themed card that explains why registering is worthwhile and offers a button that opens
 * the tariff page. The composable reads the platform URI handler from composition locals. It
 * stacks a headline, a description and three advantage rows built by RegistrationAdvantage, then
 * adds a full-width button. The only value taken from the view model is tariffUri, and it is read
 * when the button is clicked, so a changed URI takes effect on the next tap without recomposition.
 */
package de.galtator.app.account.login

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource

import com.google.firebase.crashlytics.FirebaseCrashlytics

import de.galtator.app.R
import de.galtator.app.ui.theme.AppTheme
import de.galtator.app.ui.theme.md_theme_light_secondary
import de.galtator.app.ui.theme.textAppearanceBody
import de.galtator.app.ui.theme.textAppearanceLargeHeadline

@Composable
fun LoginMoreInfoCard(
    viewModel: LoginMoreInfoViewModel
) {
    // The handler is captured here, outside the click lambda, because composition locals can only
    // be read during composition and not from an event callback.
    val uriHandler = LocalUriHandler.current
    // Wrapping the content in AppTheme lets the Material components inside pick up the app's
    // theme.
    AppTheme {
        Column(
            modifier = Modifier.padding(dimensionResource(R.dimen.layout_standard))
        ) {
            // The card's shadow depth is read from a dimension resource rather than a fixed dp
            // value.
            Card(
                elevation = CardDefaults.cardElevation(
                    defaultElevation = dimensionResource(R.dimen.cardview_default_radius)
                )
            ) {
                // Children are spaced by the extra-small dimension, and the per-item paddings
                // below add to that spacing rather than replacing it.
                Column(
                    verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.layout_xs)),
                    modifier = Modifier.padding(dimensionResource(R.dimen.layout_standard))
                ) {
                    Text(
                        text = stringResource(R.string.registration_information_header),
                        modifier = Modifier.padding(vertical = dimensionResource(R.dimen.layout_small)),
                        style = textAppearanceLargeHeadline
                    )
                    Text(
                        text = stringResource(R.string.registration_information_description),
                        modifier = Modifier.padding(bottom = dimensionResource(R.dimen.layout_small)),
                        style = textAppearanceBody
                    )
                    RegistrationAdvantage(R.string.registration_information_advantage_create_listings)
                    RegistrationAdvantage(R.string.registration_information_advantage_edit_listings)
                    // The last advantage gets extra bottom padding to separate the list from the
                    // button.
                    RegistrationAdvantage(
                        R.string.registration_information_advantage_push_notifications,
                        Modifier.padding(bottom = dimensionResource(R.dimen.layout_standard))
                    )
                    // Because remember is keyed on uriHandler and viewModel, one click lambda is
                    // kept across recompositions and a new one is built only when either key
                    // changes, so Button is not handed a fresh lambda each time.
                    Button(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = dimensionResource(R.dimen.layout_standard))
                            .height(dimensionResource(R.dimen.button_height)),
                        // Opens the tariff page; failures are reported to Crashlytics instead of crashing
                        onClick = remember(uriHandler, viewModel) {
                            { try { uriHandler.openUri(viewModel.tariffUri) } catch (e: Exception) { FirebaseCrashlytics.getInstance().recordException(e) } }
                        },
                        shape = RoundedCornerShape(dimensionResource(R.dimen.compose_card_corner_radius)),
                        colors = ButtonDefaults.buttonColors(containerColor = md_theme_light_secondary),
                        content = {
                            Text(
                                text = stringResource(R.string.registration_information_advantage_see_price),
                                maxLines = 1,
                                modifier = Modifier.padding(vertical = dimensionResource(R.dimen.spacing_compact))
                            )
                        }
                    )
                }
            }
        }
    }
}
