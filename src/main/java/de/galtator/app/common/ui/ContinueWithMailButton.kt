/*
 * Shows a Material 3 button that fills the available width and draws the continue-with-mail label
 * centred on the theme's secondary colour. Its height and corner radius come from dimension
 * resources. The caller supplies the click action and can disable the button.
 */
package de.galtator.app.common.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import de.galtator.app.R

/**
 * Full-width button in the secondary colour to continue with e-mail.
 */
@Composable
fun ContinueWithMailButton(onClick: () -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true) {
      // The caller's modifier is applied before fillMaxWidth and the fixed height, so those two
      // are added on top of whatever it sets.
      Button(
            onClick = onClick,
            modifier = modifier
                  .fillMaxWidth()
                  .height(dimensionResource(R.dimen.button_height)),
            enabled = enabled,
            shape = RoundedCornerShape(dimensionResource(R.dimen.compose_card_corner_radius)),
            colors = ButtonDefaults.buttonColors(
                  containerColor = MaterialTheme.colorScheme.secondary,
            ),
            content = {
                  Text(
                        text = stringResource(R.string.continue_with_mail),
                        textAlign = TextAlign.Center,
                  )
            }
      )
}
