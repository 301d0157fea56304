/*
 * Defines the fixed set of alert kinds that AlertCard renders, each pairing a drawable icon and a
 * string resource title with a container color and a content color. The colors are abstract
 * properties with @Composable getters, so each constant overrides both and reads the current
 * MaterialTheme or ExtendedTheme at the point of use. AlertCard uses containerColor for the card
 * background and onContainerColor for both the text and the icon tint.
 */
package de.galtator.core.ui.components

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import de.galtator.core.ui.R
import de.galtator.core.ui.theme.ExtendedTheme

/**
 * The different types of the card. It is designed to have a unique and stable styling for every type.
 */
enum class AlertCardType(
    @DrawableRes val icon: Int,
    @StringRes val title: Int,
) {
    /**
     * Success takes its content color from the plain secondary role and its background from
     * secondaryContainer.
     */
    Success(
        icon = R.drawable.fa_circle_check_solid_full,
        title = R.string.alert_title_success,
    ) {
        override val onContainerColor: Color
            @Composable get() = MaterialTheme.colorScheme.secondary

        override val containerColor: Color
            @Composable get() = MaterialTheme.colorScheme.secondaryContainer
    },
    Info(
        icon = R.drawable.fa_circle_info_solid_full,
        title = R.string.alert_title_info,
    ) {

        override val onContainerColor: Color
            @Composable get() = MaterialTheme.colorScheme.onTertiaryContainer

        override val containerColor: Color
            @Composable get() = MaterialTheme.colorScheme.tertiaryContainer
    },
    /**
     * Tipp has the same tertiary colors as Info, so only the icon and the title tell the two
     * apart.
     */
    Tipp(
        icon = R.drawable.fa_lightbulb_solid_full,
        title = R.string.alert_title_tipp,
    ) {
        override val onContainerColor: Color
            @Composable get() = MaterialTheme.colorScheme.onTertiaryContainer

        override val containerColor: Color
            @Composable get() = MaterialTheme.colorScheme.tertiaryContainer
    },
    Warn(
        icon = R.drawable.fa_triangle_exclamation_solid_full,
        title = R.string.alert_title_warn,
    ) {
        // Warn reads ExtendedTheme because MaterialTheme's color scheme has no warning role.
        override val onContainerColor: Color
            @Composable get() = ExtendedTheme.colors.warning.color

        override val containerColor: Color
            @Composable get() = ExtendedTheme.colors.warning.colorContainer
    },
    Error(
        icon = R.drawable.fa_circle_xmark_solid_full,
        title = R.string.alert_title_error,
    ) {
        override val onContainerColor: Color
            @Composable get() = MaterialTheme.colorScheme.error

        override val containerColor: Color
            @Composable get() = MaterialTheme.colorScheme.errorContainer
    },
    /**
     * The semicolon ends the list of constants so that the abstract members can follow.
     */
    ;

    /**
     * The color to color the container of the alert card.
     */
    abstract val containerColor: Color
        @Composable
        get

    /**
     * The color to color the content of the alert card and the icon.
     */
    abstract val onContainerColor: Color
        @Composable
        get
}
