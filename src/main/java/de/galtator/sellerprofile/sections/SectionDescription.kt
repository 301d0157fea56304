/*
 * Renders the seller's free-text description as the body of an ExpandableSection whose title comes
 * from a string resource, with padding on both the section and its text.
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
 * Shows the seller's description in a collapsible section. No isExpanded is passed, so
 * ExpandableSection's default applies.
 */
@Composable
fun SectionDescription(description: String) {
    // The section's horizontal padding and the Text's own horizontal padding add up, so the body
    // text sits LayoutStandard in from the section's padded edge on each side.
    ExpandableSection(
        title = stringResource(R.string.section_title_description),
        modifier = Modifier.padding(horizontal = LayoutStandard)
    ) {
        // Bottom padding is a separate call, so only the bottom gets extra space and the text
        // stays clear of whatever follows.
        Text(
            text = description,
            modifier = Modifier
                .padding(horizontal = LayoutStandard)
                .padding(bottom = LayoutStandard),
            style = textAppearanceBody
        )
    }
}
