/*
 * Holds a reusable composable that draws a down-chevron icon sized to the layout_medium dimension.
 */
package de.galtator.app.search.filter.filterscreens

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import de.galtator.app.R

/**
 * Holds the chevron icon lambda used by the show-more list item.
 */
internal object `ComposableSingletons$ShowMoreListItemKt` {
  /**
   * This is a var, so it can be replaced; the null contentDescription leaves the icon without an
   * accessibility label.
   */
  internal var lambda_1: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.fa_chevron_down_solid_full),
        contentDescription = null,
        modifier =
            Modifier.size(size = dimensionResource(id = R.dimen.layout_medium)),
    )
  }
}
