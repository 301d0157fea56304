/*
 * Renders a card that asks the user to turn on push notifications. One content variant from
 * PushPermissionContentType is picked at random, and its title, icon, subtitle and three bullet
 * texts fill the layout. BulletPoint draws each bullet as a green check beside body text. Both
 * buttons only forward to the caller's callbacks, so the card holds no state beyond the chosen
 * variant.
 */
package de.galtator.app.start.views

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import de.galtator.app.R
import de.galtator.app.fcm.ui.PushPermissionContentType
import de.galtator.core.ui.components.PrimaryActionButton
import de.galtator.core.ui.theme.AppTheme
import de.galtator.core.ui.theme.textAppearanceBody
import de.galtator.core.ui.theme.textAppearanceLargeHeadline

/**
 * Card for requesting push permissions.
 *
 * @param onActivateClick Callback when the user clicks the activate push button.
 * @param onDismissClick Callback when the user clicks the dismiss button.
 * @param modifier Modifier for the card.
 * */
@Composable
fun PushPermissionCard(
  onActivateClick: () -> Unit,
  onDismissClick: () -> Unit,
  modifier: Modifier = Modifier
) {
  // remember keeps the random pick across recompositions so the text and icon do not change on
  // every redraw; a new variant is drawn only when the card re-enters composition, including after
  // activity recreation, since this is not rememberSaveable. random() throws if the entries list
  // is empty.
  val content = remember { PushPermissionContentType.entries.random() }
  Card(
    modifier = modifier,
    shape = RoundedCornerShape(dimensionResource(R.dimen.compose_card_corner_radius)),
    colors = CardDefaults.cardColors(containerColor = colorResource(R.color.almost_white)),
    elevation = CardDefaults.cardElevation(
      defaultElevation = dimensionResource(R.dimen.layout_xs)
    )
  ) {
    // The two paddings add up: layout_standard on every side, plus layout_xs more on the left and
    // right only.
    Column(
      modifier = Modifier
        .padding(dimensionResource(R.dimen.layout_standard))
        .padding(horizontal = dimensionResource(R.dimen.layout_xs))
    ) {
      Row(
        modifier = Modifier.fillMaxWidth()
      ) {
        // weight(1f) gives the title whatever width the fixed 80dp image leaves, so a long title
        // wraps instead of pushing the image out of the row.
        Text(
          text = stringResource(id = content.content.title),
          modifier = Modifier.weight(1f),
          style = textAppearanceLargeHeadline,
        )
        // A null contentDescription marks the image as decorative, so screen readers skip it.
        Image(
          painter = painterResource(id = content.content.icon),
          contentDescription = null,
          modifier = Modifier
            .width(80.dp)
            .height(64.dp)
        )
      }

      // Vertical padding separates the subtitle from the header above and the bullets below.
      Text(
        text = stringResource(id = content.content.subtitle),
        modifier = Modifier.padding(vertical = dimensionResource(R.dimen.layout_small)),
        style = textAppearanceBody
      )
      // Exactly three bullets are shown, so every content variant must supply all three string
      // ids.
      BulletPoint(textRes = content.content.bulletPoint1)
      BulletPoint(textRes = content.content.bulletPoint2)
      BulletPoint(textRes = content.content.bulletPoint3)
      // The card does not request the permission itself; the caller's onActivateClick must do
      // that.
      PrimaryActionButton(
        onClick = onActivateClick,
        text = stringResource(id = R.string.button_activate_push),
        modifier = Modifier.padding(top = dimensionResource(R.dimen.layout_standard))
      )
      // The dismiss button is centred in the Column, and its height is fixed to the shared
      // button_height dimension.
      TextButton(
        onClick = onDismissClick,
        modifier = Modifier
          .align(Alignment.CenterHorizontally)
          .height(dimensionResource(R.dimen.button_height))
      ) {
        Text(
          text = stringResource(id = R.string.button_activate_push_dismiss),
        )
      }
    }
  }
}


/**
 * Bullet point row with a check icon and a text.
 *
 * @param textRes The text to display.
 * */
@Composable
private fun BulletPoint(@StringRes textRes: Int) {
  // spacedBy puts a layout_xs gap between the check icon and the text, and CenterVertically lines
  // the icon up with the text.
  Row(
    verticalAlignment = Alignment.CenterVertically,
    horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.layout_xs))
  ) {
    // The icon is decorative, with no contentDescription, and its green tint overrides the
    // drawable's own colour.
    Icon(
      painter = painterResource(id = R.drawable.ic_check_solid),
      contentDescription = null,
      tint = colorResource(id = R.color.green)
    )
    Text(
      text = stringResource(id = textRes),
      style = textAppearanceBody,
    )
  }
}

/**
 * Preview of the [PushPermissionCard].
 * */
@Preview(showSystemUi = true)
@Composable
private fun PushPermissionCardPreview() {
  // AppTheme supplies the app theme, so the preview matches how the card looks in the app.
  AppTheme {
    PushPermissionCard(
      onActivateClick = {},
      onDismissClick = {},
    )
  }
}
