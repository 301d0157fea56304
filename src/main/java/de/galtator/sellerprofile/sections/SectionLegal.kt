/*
 * Places the seller's imprint as body text inside an ExpandableSection, using the same padding and
 * text style as the description section so the two sections line up.
 */
package de.galtator.sellerprofile.sections

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import de.galtator.core.ui.components.ExpandableSection
import de.galtator.core.ui.LayoutStandard
import de.galtator.core.ui.theme.textAppearanceBody
import de.galtator.sellerprofile.R

/**
 * Shows the imprint in a section that starts collapsed, unlike the description section, which
 * passes no isExpanded.
 */
@Composable
fun SectionLegal(imprint: String) {
    // isExpanded is fixed at this call, so callers cannot choose the initial state and changing it
    // means editing this line.
    ExpandableSection(
        title = stringResource(R.string.section_title_legal),
        modifier = Modifier.padding(horizontal = LayoutStandard),
        isExpanded = false
    ) {
        // The imprint string is shown as given, with no trimming or formatting, so any line breaks
        // in it are kept by Text.
        Text(
            text = imprint,
            modifier = Modifier
                .padding(horizontal = LayoutStandard)
                .padding(bottom = LayoutStandard),
            style = textAppearanceBody
        )
    }
}
