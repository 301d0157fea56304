/*
 * Draws a seller profile header: a white, slightly raised Card holding a centered column with a
 * logo above the company name. Which logo is drawn depends only on whether logoUrl is null. A null
 * URL shows a drawable placeholder tinted with the theme's primary color, and any other value is
 * loaded by Coil's AsyncImage.
 */
package de.galtator.sellerprofile.sections

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import de.galtator.core.ui.LayoutStandard
import de.galtator.core.ui.LayoutXs
import de.galtator.core.ui.theme.textAppearanceLargeHeadline
import de.galtator.sellerprofile.R

/**
 * The name is always rendered, and the logo slot always holds exactly one of two images that are
 * 80dp high.
 */
@Composable
fun SectionHeader(logoUrl: String?, companyName: String) {
    // The container color is fixed to white rather than taken from the theme, while the
    // placeholder tint below does follow the theme.
    Card(
        modifier = Modifier.padding(horizontal = LayoutStandard),
        colors = CardDefaults.cardColors(
            containerColor = Color.White
        ),
        elevation = CardDefaults.cardElevation(LayoutXs)
    ) {
        // Padding comes before fillMaxWidth, so the column spans the card's width with its content
        // inset by LayoutStandard, and spacedBy puts LayoutStandard between the logo and the name.
        Column(
            modifier = Modifier
                .padding(LayoutStandard)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(LayoutStandard),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Both images pass a null contentDescription, so accessibility services skip them and
            // the company name text carries the meaning.
            if (logoUrl == null) {
                // The placeholder is forced to an 80dp square, and the tint replaces the
                // drawable's own colors with the primary color.
                Image(
                    painter = painterResource(R.drawable.fa_circle_user_regular_full),
                    contentDescription = null,
                    modifier = Modifier.size(80.dp),
                    colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.primary)
                )
            } else {
                // Only the height is fixed here; ContentScale.Fit scales the loaded logo to fit
                // within its bounds without cropping or distorting it.
                AsyncImage(
                    model = logoUrl,
                    contentDescription = null,
                    modifier = Modifier.height(80.dp),
                    contentScale = ContentScale.Fit
                )
            }
            // Centered text alignment matters when a long name wraps onto several lines, because
            // the Column's alignment only centers the text block as a whole.
            Text(
                text = companyName,
                textAlign = TextAlign.Center,
                style = textAppearanceLargeHeadline
            )
        }
    }
}
