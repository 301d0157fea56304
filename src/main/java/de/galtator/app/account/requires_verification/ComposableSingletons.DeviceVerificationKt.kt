/*
 * Holds the content of the "check again" text button as a lambda in a single object. The lambda is
 * built once when the object is first used and shared across recompositions.
 */
package de.galtator.app.account.requires_verification

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import de.galtator.app.R
import de.galtator.core.ui.theme.textButtonAppearance

internal object `ComposableSingletons$DeviceVerificationKt` {
    // Content of the "check again" text button
    val lambda_1: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.check_again), style = textButtonAppearance)
    }
}
