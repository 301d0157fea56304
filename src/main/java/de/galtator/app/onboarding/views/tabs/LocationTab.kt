/*
 * Shows the location step of onboarding inside a column: a card describing the benefit, a flexible
 * gap, and a button that requests coarse location permission. The button only starts the request.
 * The launcher's result callback is what moves onboarding forward, so the view model is touched
 * only after the system reports whether permission was granted.
 */
package de.galtator.app.onboarding.views.tabs

import android.Manifest
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import de.galtator.app.R
import de.galtator.app.common.ui.AdvantageCard
import de.galtator.app.onboarding.OnboardingViewmodel
import de.galtator.core.ui.theme.textButtonAppearance

/**
 * Declared on ColumnScope because the Spacer below uses Modifier.weight, which only exists inside
 * a Column.
 */
@Composable
fun ColumnScope.LocationTab(
    onboardingViewmodel: OnboardingViewmodel,
) {
    // Location is only fetched if the permission was granted; onboarding continues either way
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) {
        // When permission is granted, updateLocation is called before next.
        if (it) onboardingViewmodel.updateLocation()
        // This runs whether or not permission was granted, so a denial still advances to the next
        // step.
        onboardingViewmodel.next()
    }

    // The app title is formatted into the location description string.
    AdvantageCard(
        imageResource = R.drawable.standort_icon,
        description = stringResource(R.string.onboarding_location_description, stringResource(R.string.app_title)),
    )

    // A weight of 1 takes all leftover vertical space, pushing the button to the bottom of the
    // column.
    Spacer(modifier = Modifier.weight(1F))

    // onClick only launches the system permission request; advancing happens later in the launcher
    // callback above.
    Button(
        onClick = {
            launcher.launch(Manifest.permission.ACCESS_COARSE_LOCATION)
        },
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = dimensionResource(R.dimen.layout_standard))
            .height(dimensionResource(R.dimen.button_height)),
        colors = ButtonDefaults.buttonColors(
            containerColor = MaterialTheme.colorScheme.secondary
        ),
        shape = RoundedCornerShape(dimensionResource(R.dimen.compose_card_corner_radius)),
        content = {
            Text(
                text = stringResource(R.string.activate),
                style = textButtonAppearance,
                color = MaterialTheme.colorScheme.onSecondary,
                textAlign = TextAlign.Center,
            )
        },
    )
}
