/*
 * Draws a segmented tab bar in Compose: a rounded gray surface holding a row of equally wide,
 * clickable labels, with a white rounded highlight painted behind them. The highlight's position
 * is read from the offset State inside drawBehind, so a changing offset moves the highlight while
 * fractional values place it between tabs. The selected index only makes its label bold. The
 * caller owns both selected and offset and updates them from onTabClick.
 */
package de.galtator.app.search.filter.filterscreens.manufacturerandemodel

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import de.galtator.app.R
import de.galtator.app.common.ui.theme.MachineSeekerColors
import de.galtator.core.ui.theme.AppTheme

@Composable
fun TabIndicator(
    tabs: List<String>,
    selected: Int,
    /** Position of the highlight, measured in tabs */
    offset: State<Float>,
    onTabClick: (index: Int) -> Unit,
    modifier: Modifier = Modifier,
    cornerRadius: Dp = 6.dp,
    innerPadding: Dp = 2.dp,
) {
    Surface(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(cornerRadius),
        color = MachineSeekerColors.Gray300,
    ) {
        Row(
            modifier =
                Modifier.drawBehind {
                    // Inner width is split equally among the tabs, e.g. a 200px width with 2px
                    // padding and two tabs gives (200 - 4) / 2 = 98px per tab.
                    val tabWidth = (size.width - (innerPadding * 2).toPx()) / tabs.size
                    val height = size.height - (innerPadding * 2).toPx()
                    // Offset 0.5 with 98px tabs puts the highlight at 2 + 49 = 51px, halfway
                    // between the first and second tab.
                    val x = innerPadding.toPx() + offset.value * tabWidth
                    val y = innerPadding.toPx()

                    drawRoundRect(
                        color = Color.White,
                        topLeft = Offset(x, y),
                        size = Size(tabWidth, height),
                        cornerRadius = CornerRadius(cornerRadius.toPx()),
                    )
                },
            verticalAlignment = Alignment.CenterVertically,
        ) {
            tabs.forEachIndexed { index, text ->
                val source = remember { MutableInteractionSource() }
                // Remembering the lambda, keyed on the callback and index, keeps the same instance
                // for clickable across recompositions unless either key changes.
                val onClick = remember(onTabClick, index) { { onTabClick(index) } }
                // Equal weights give every label box the same share of the row, matching the
                // per-tab width used for the highlight. A null indication removes the ripple, so
                // the white highlight is the only visual feedback.
                Box(
                    modifier =
                        Modifier
                            .weight(1f)
                            .clickable(
                                interactionSource = source,
                                indication = null,
                                onClick = onClick,
                            ),
                    contentAlignment = Alignment.Center,
                ) {
                    // A null weight keeps titleMedium's own weight for unselected tabs.
                    Text(
                        text = text,
                        modifier =
                            Modifier.padding(
                                vertical = dimensionResource(R.dimen.layout_xs),
                            ),
                        style =
                            MaterialTheme.typography.titleMedium.copy(
                                fontWeight = if (index == selected) FontWeight.Bold else null,
                            ),
                    )
                }
            }
        }
    }
}

@Preview
@Composable
private fun TabIndicatorPreview() {
    // Shows two tabs with the highlight fixed on the first one.
    AppTheme {
        TabIndicator(
            tabs = listOf("Tab 1", "Tab 2"),
            selected = 0,
            offset = remember { mutableStateOf(0f) },
            onTabClick = {},
        )
    }
}
