/*
 * One onboarding tab: title and optional subtitle string resources, plus composable content drawn
 * in a column.
 */
package de.galtator.app.onboarding

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

data class OnboardingTab(
    @param:StringRes val title: Int,
    @param:StringRes val subtitle: Int? = null,
    val content: @Composable ColumnScope.() -> Unit
)
