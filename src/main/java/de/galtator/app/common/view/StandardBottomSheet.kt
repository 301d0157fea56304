/*
 * Lays out a centered, scrollable bottom-sheet body with a headline title, an optional smaller
 * subtitle and then the caller's content. Equal standard-size gaps separate the header from the
 * content and the content from the bottom edge.
 */
package de.galtator.app.common.view

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextAlign
import de.galtator.app.R
import de.galtator.core.ui.theme.textAppearanceBody
import de.galtator.core.ui.theme.textAppearanceLargeHeadline

@Composable
fun StandardBottomSheet(
  title: String,
  subtitle: String? = null,
  content: @Composable (() -> Unit) = {}
) {
  // Padding comes before verticalScroll, so the horizontal inset stays outside the scrolling area.
  // The whole column scrolls once title, subtitle and content exceed the available height.
  Column(
    modifier = Modifier
      .padding(horizontal = dimensionResource(id = R.dimen.layout_standard))
      .verticalScroll(rememberScrollState())
      .fillMaxWidth(),
    horizontalAlignment = Alignment.CenterHorizontally
  ) {
    Text(
      text = title,
      textAlign = TextAlign.Center,
      style = textAppearanceLargeHeadline
    )
    // A null subtitle drops both the second Text and its small top gap.
    if (subtitle != null) {
      Text(
        text = subtitle,
        textAlign = TextAlign.Center,
        modifier = Modifier.padding(top = dimensionResource(id = R.dimen.layout_small)),
        style = textAppearanceBody
      )
    }
    // A Spacer has no size of its own, so the top padding alone gives it the standard height.
    Spacer(modifier = Modifier.padding(top = dimensionResource(id = R.dimen.layout_standard)))
    content()
    // This matching gap keeps the content clear of the sheet's lower edge.
    Spacer(modifier = Modifier.padding(top = dimensionResource(id = R.dimen.layout_standard)))
  }
}
