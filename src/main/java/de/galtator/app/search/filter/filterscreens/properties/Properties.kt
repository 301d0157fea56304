package de.galtator.app.search.filter.filterscreens.properties

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import de.galtator.app.R

// Back navigation icon in a fixed grey tint.
internal val backIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
        contentDescription = null,
        tint = Color(0xFF757575)
    )
}

// Delete icon tinted with the theme's onSurface color.
internal val deleteIcon: @Composable () -> Unit = {
    Icon(
        imageVector = ImageVector.vectorResource(R.drawable.ic_delete),
        contentDescription = null,
        tint = MaterialTheme.colorScheme.onSurface
    )
}
