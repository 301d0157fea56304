/*
 * Shows the notification step of onboarding: an advantage card, a spacer that pushes the button to
 * the bottom, and a full-width button. On Android 13 and later the button opens the system
 * notification permission request and advances onboarding once the request returns. On older
 * versions it advances onboarding straight away.
 */
package de.galtator.app.onboarding.views.tabs

import android.Manifest
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import de.galtator.app.R
import de.galtator.app.common.ui.AdvantageCard
import de.galtator.app.onboarding.OnboardingViewmodel

@Composable
fun ColumnScope.NotificationTab(
    onboardingViewmodel: OnboardingViewmodel
) {
    // The launcher has to be registered during composition, not inside onClick. Its callback
    // ignores the granted flag, so a denial advances onboarding exactly like a grant does.
    val requestPermissionLauncher =
        rememberLauncherForActivityResult(
            contract = ActivityResultContracts.RequestPermission()
        ) { _ ->
            onboardingViewmodel.next()
        }

    AdvantageCard(
        imageResource = R.drawable.push_permission_icon_4,
        description = stringResource(R.string.onboarding_notification_description),
        bulletPoints = listOf(
            R.string.onboarding_notification_advantage_1,
            R.string.onboarding_notification_advantage_2,
            R.string.onboarding_notification_advantage_3
        )
    )

    // Inside a ColumnScope, weight(1f) takes all leftover height, which keeps the button at the
    // bottom of the column.
    Spacer(modifier = Modifier.weight(1f))

    val buttonShape = RoundedCornerShape(dimensionResource(R.dimen.compose_card_corner_radius))

    Button(
        onClick = {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // POST_NOTIFICATIONS exists only from API 33 (TIRAMISU), which is why the version
                // check guards this call.
                requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            } else {
                // Below API 33 notifications need no runtime grant, so there is nothing to ask
                // for.
                onboardingViewmodel.next()
            }
        },
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = dimensionResource(R.dimen.layout_standard))
            .height(dimensionResource(R.dimen.button_height)),
        shape = buttonShape,
        colors = ButtonDefaults.buttonColors(
            containerColor = MaterialTheme.colorScheme.secondary
        )
    ) {
        Text(stringResource(R.string.onboarding_notification_permission_not_granted))
    }
}
