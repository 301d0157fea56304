/*
 * Supplies ready-made composable content for the push permission card: a gray "maybe later" label
 * in the text-button style for a button row, and the card itself drawn with two empty callbacks.
 */
package de.galtator.app.start.views

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import de.galtator.app.R
import de.galtator.core.ui.theme.textButtonAppearance

/**
 * Each lambda is created once, when this object is first used, and every later read returns that
 * same instance.
 */
internal object `ComposableSingletons$PushPermissionCardKt` {

    /*
     * Label of the "maybe later" text button
     */
    internal val `lambda-1`: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.button_push_maybe_later),
            color = colorResource(R.color.gray_light),
            style = textButtonAppearance
        )
    }

    /*
     * Renders the push permission card with no-op callbacks
     */
    internal val `lambda-2`: @Composable () -> Unit = {
        PushPermissionCard({}, {})
    }
}
