package de.galtator.app.categories.views

import androidx.compose.ui.unit.dp

// Size of the chevron at the end of a category row or settings entry.
val NAVIGATION_ICON_WIDTH = 24.dp
val NAVIGATION_ICON_HEIGHT = 16.dp
