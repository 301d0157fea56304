/*
 * Shows a single text from a string resource in the theme's subheadline style and the gray_text
 * color resource. Both resources are resolved during composition.
 */
package de.galtator.app.inquiry.ui

import androidx.annotation.StringRes
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource

import de.galtator.app.R
import de.galtator.core.ui.theme.textAppearanceSubheadline

@Composable
internal fun SubHeading(@StringRes textRes: Int) {
  Text(
      text = stringResource(textRes),
      color = colorResource(R.color.gray_text),
      style = textAppearanceSubheadline,
  )
}
