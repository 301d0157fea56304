/*
 * Draws one row of a category list with the category name, its listing count in the local number
 * format, and a trailing icon. The icon is a chevron when the category has children and a list
 * icon when it has none. A listing count of zero or less greys out the background and text and
 * turns off clicks, so only categories with listings reach CategoryViewModel.onCategoryClick. The
 * outer Box provides the rounded background and click target, and the inner Row lays out the
 * content.
 */
package de.galtator.app.categories.views

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import de.galtator.app.R
import de.galtator.app.categories.Category
import de.galtator.app.categories.CategoryViewModel
import de.galtator.app.utils.extensions.formatAsLocalizedNumber
import de.galtator.core.ui.theme.textAppearanceBody

/**
 * The outer Box and the inner Row both use this minimum height, so the row stays at least 48 dp
 * tall even when its content is shorter.
 */
val CATEGORY_LIST_ROW_MIN_HEIGHT = 48.dp

@Composable
fun CategoryListRow(viewModel: CategoryViewModel, category: Category) {
    // Modifier order matters here. Padding comes before clip and background, so the vertical
    // layout_xs spacing stays outside the rounded card and separates neighbouring rows. Clickable
    // comes after clip, so the click ripple keeps the card's rounded shape.
    Box(
        modifier = Modifier
            .defaultMinSize(minHeight = CATEGORY_LIST_ROW_MIN_HEIGHT)
            .padding(vertical = dimensionResource(R.dimen.layout_xs))
            .clip(RoundedCornerShape(dimensionResource(R.dimen.compose_card_corner_radius)))
            .background(
                colorResource(
                    if (category.listingCount > 0) R.color.gray_background
                    else R.color.gray_background_disabled
                )
            )
            .clickable(enabled = category.listingCount > 0) { viewModel.onCategoryClick(category) },
        contentAlignment = Alignment.CenterStart
    ) {
        Row(
            modifier = Modifier
                .defaultMinSize(minHeight = CATEGORY_LIST_ROW_MIN_HEIGHT)
                .padding(horizontal = dimensionResource(R.dimen.layout_small)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the name all the width that the count and icon leave free, which
            // pushes them to the end of the row.
            Text(
                modifier = Modifier
                    .weight(1f)
                    .padding(dimensionResource(R.dimen.layout_small)),
                text = category.name,
                color = if (category.listingCount > 0) MaterialTheme.colorScheme.onBackground else colorResource(R.color.gray_light),
                style = textAppearanceBody
            )
            // The count is shown even for disabled rows, so they display 0.
            Text(
                text = category.listingCount.formatAsLocalizedNumber(),
                color = if (category.listingCount > 0) MaterialTheme.colorScheme.onBackground else colorResource(R.color.gray_light),
                style = textAppearanceBody.copy(fontWeight = FontWeight.Bold)
            )
            if (category.children.isNotEmpty()) {
                Icon(
                    modifier = Modifier
                        .padding(start = dimensionResource(R.dimen.layout_small))
                        .height(NAVIGATION_ICON_HEIGHT)
                        .width(NAVIGATION_ICON_WIDTH),
                    imageVector = ImageVector.vectorResource(R.drawable.chevron_right),
                    contentDescription = "",
                    tint = colorResource(R.color.gray_light)
                )
            } else {
                // Unlike the chevron, the list icon gets no NAVIGATION_ICON_HEIGHT, so its height
                // comes from the vector itself.
                Icon(
                    modifier = Modifier
                        .padding(start = dimensionResource(R.dimen.layout_small))
                        .width(NAVIGATION_ICON_WIDTH),
                    imageVector = ImageVector.vectorResource(R.drawable.ic_list),
                    contentDescription = "",
                    tint = colorResource(R.color.gray_light)
                )
            }
        }
    }
}
