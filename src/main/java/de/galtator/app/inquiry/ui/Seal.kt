/*
 * Shows one seal as an image above a line of centered text, stacked in a column spaced by a
 * dimension resource. The caller passes the drawable id, the text already resolved to a string,
 * and the column's modifier, which applies only to the column and not to the image.
 */
package de.galtator.app.inquiry.ui

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.galtator.app.R
import de.galtator.core.ui.theme.textAppearanceFootnote

/**
 * The image is always laid out at exactly this width and height, whatever the drawable's own size.
 */
val SEAL_WIDTH = 90.dp
val SEAL_HEIGHT = 70.dp

@Composable
internal fun Seal(
    @DrawableRes iconRes: Int,
    sealText: String,
    modifier: Modifier,
) {
  Column(
      modifier = modifier,
      verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.layout_small)),
      horizontalAlignment = Alignment.CenterHorizontally,
  ) {
    Image(
        painter = painterResource(iconRes),
        contentDescription = null,
        modifier = Modifier.width(SEAL_WIDTH).height(SEAL_HEIGHT),
        contentScale = ContentScale.FillBounds,
    )
    Text(
        text = sealText,
        textAlign = TextAlign.Center,
        style = textAppearanceFootnote.copy(fontSize = 12.sp),
    )
  }
}
