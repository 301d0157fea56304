/*
 * Keeps three composable lambdas as properties of a singleton object, so each is created once and
 * every caller reuses the same instance. Two take no receiver, and one runs in a RowScope.
 */
package de.galtator.app.onboarding.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.galtator.app.R
import de.galtator.core.ui.theme.textButtonAppearance

/** Composable lambdas used by the tab page. */
object TabPageSingletons {
  /**
   * Only the height is fixed at 56 dp; a null description marks the logo as decorative.
   */
  val logoTitle: @Composable () -> Unit = {
    Image(
      painter = painterResource(id = R.drawable.logo),
      contentDescription = null,
      modifier = Modifier.height(56.dp)
    )
  }

  /**
   * With no content description, accessibility services announce nothing for this icon.
   */
  val closeIcon: @Composable () -> Unit = { Icon(Icons.Default.Close, contentDescription = null) }

  /**
   * The RowScope receiver means this lambda only fits slots whose content is laid out in a Row;
   * the label uses the gray text color with the button text style.
   */
  val skipButtonLabel: @Composable RowScope.() -> Unit = {
    Text(
      text = stringResource(id = R.string.registration_completion_skip_btn),
      color = colorResource(id = R.color.gray_text),
      style = textButtonAppearance
    )
  }
}
