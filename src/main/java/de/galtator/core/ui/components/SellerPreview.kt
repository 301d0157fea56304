/*
 * Renders a seller summary row with an optional image beside a text column holding the gray seller
 * name, then an optional subtitle and listing count. Each null argument drops its element
 * entirely. With no image, the column is the only weighted child and fills the row.
 */
package de.galtator.core.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.pluralStringResource
import coil3.compose.AsyncImage
import de.galtator.core.ui.R
import de.galtator.core.ui.LayoutStandard
import de.galtator.core.ui.LayoutXs
import de.galtator.core.ui.theme.textAppearanceBody
import de.galtator.core.ui.utils.UiText

private val Gray = Color(0xFF9A9A9A)

@Composable
fun SellerPreview(
	sellerName: UiText,
	modifier: Modifier = Modifier,
	subtitle: String? = null,
	imageUrl: String? = null,
	listingCount: Int? = null,
) {
	Row(modifier = modifier, horizontalArrangement = Arrangement.spacedBy(LayoutStandard), verticalAlignment = Alignment.CenterVertically) {
		// Weights 4 against 6 give the image 40 percent of the row width. FillWidth with
		// wrapContentHeight scales the picture to that width and lets its height follow the aspect
		// ratio.
		if (imageUrl != null) AsyncImage(imageUrl, contentDescription = null, modifier = Modifier.weight(4f).wrapContentHeight(), contentScale = ContentScale.FillWidth)

		Column(modifier = Modifier.weight(6f), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
			Text(sellerName.asString(), color = Gray, style = textAppearanceBody)
			subtitle?.let { Text(it, style = textAppearanceBody, modifier = Modifier.padding(top = LayoutXs)) }
			// The count is passed both as the quantity, which picks the plural form, and as the
			// text filled into the template, so a count of 1 selects the singular wording.
			listingCount?.let { Text(pluralStringResource(R.plurals.online_listings_template, it, it.toString()), style = textAppearanceBody, modifier = Modifier.padding(top = LayoutXs)) }
		}
	}
}
