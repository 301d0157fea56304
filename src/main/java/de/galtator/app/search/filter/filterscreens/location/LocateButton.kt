/*
 * Draws a clickable, rounded button that shows a location icon, or a spinning progress indicator
 * while loading. Both states use the same 56 dp size.
 */
package de.galtator.app.search.filter.filterscreens.location

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import de.galtator.app.R
import de.galtator.core.ui.theme.AppTheme

@Composable
fun LocateButton(
	onClick: () -> Unit,
	loading: Boolean,
	modifier: Modifier = Modifier,
) {
	// The clip comes before clickable, so the touch ripple stays inside the rounded corners.
	Surface(
		modifier = modifier
			.clip(RoundedCornerShape(25))
			.clickable(onClick = onClick),
	) {
		// Both branches use the same size and padding, so the button keeps its size when loading
		// starts or stops.
		if (loading) {
			CircularProgressIndicator(modifier = Modifier
				.size(56.dp)
				.padding(8.dp))
		} else {
			Icon(
				painterResource(R.drawable.ic_location),
				modifier = Modifier
					.size(56.dp)
					.padding(8.dp),
				contentDescription = null)
		}
	}
}

/**
 * The preview shows only the idle state, with the icon.
 */
@Preview
@Composable
private fun LocateButtenPreview() {
	AppTheme {
		LocateButton(
			onClick = {},
			loading = false,
		)
	}
}
