/*
 * Draws a search text field on a padded primary-coloured surface, with a Cancel label that slides
 * in beside it while the field has focus. The field is fully controlled by the caller: it shows
 * `text` (null as empty), and both typing and the clear icon report new values only through
 * `onTextChange`. Focus is read from the same `interactionSource` that is passed to the field, and
 * that flag drives the Cancel label. Tapping Cancel clears focus through the focus manager, which
 * hides the label again.
 */
package de.galtator.app.search.filter.filterscreens.location

import android.content.res.Configuration
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import de.galtator.app.R
import de.galtator.app.common.ui.theme.MachineSeekerTheme

@Composable
fun FilterSearchBar(
  text: String?,
  hint: String?,
  onTextChange: (String) -> Unit,
  modifier: Modifier = Modifier,
  interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
  keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
  keyboardActions: KeyboardActions = KeyboardActions(),
  textFieldModifier: Modifier = Modifier,
) {
  // This is the same source handed to the TextField below, so the flag follows that field's focus;
  // a caller that supplies its own source can observe the same state.
  val isFocussed by interactionSource.collectIsFocusedAsState()
  // Read here during composition because the Cancel click lambda runs later, outside composition,
  // where composition locals cannot be read.
  val focusManager = LocalFocusManager.current
  // Selection handles use onSurface and the highlight uses primary at 40% alpha, applied only to
  // the content inside this provider.
  CompositionLocalProvider(LocalTextSelectionColors provides TextSelectionColors(
    handleColor = MaterialTheme.colors.onSurface,
    backgroundColor = MaterialTheme.colors.primary.copy(alpha = .4f)
  )) {
    Surface(
      modifier = modifier
        .background(MaterialTheme.colors.primary)
        .padding(16.dp),
    ) {
      // Explicitly place text field and cancel button next to each other.
      Row(
        modifier = Modifier
          .height(IntrinsicSize.Min)
          .background(MaterialTheme.colors.primary),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
      ) {
        // Nothing changes on screen unless the caller feeds the new value back as `text`. Weight
        // 1f gives the field whatever width the Cancel label leaves, and the primary background
        // under the rounded surface fills the corners outside the 16dp shape.
        TextField(
          value = text ?: "",
          modifier = textFieldModifier
            .weight(1f)
            .background(MaterialTheme.colors.primary)
            .background(MaterialTheme.colors.surface, RoundedCornerShape(16.dp)),
          colors = TextFieldDefaults.textFieldColors(
            backgroundColor = MaterialTheme.colors.surface,
            cursorColor = MaterialTheme.colors.onSurface,
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent,
          ),
          shape = RoundedCornerShape(16.dp),
          placeholder = hint?.let {
            {
              // The placeholder slot is null when `hint` is null, so no placeholder appears;
              // otherwise the hint is drawn at half opacity and ellipsized.
              Text(
                text = it,
                color = MaterialTheme.colors.onSurface.copy(alpha = .5f),
                overflow = TextOverflow.Ellipsis,
              )
            }
          },
          leadingIcon = {
            Icon(
              Icons.Default.Search,
              contentDescription = null,
            )
          },
          trailingIcon = if (!text.isNullOrEmpty()) {
            {
              // Tapping sends "" through `onTextChange`, the same path as typing. For example,
              // with `text` "Berlin" the icon shows; once the caller passes back "",
              // `isNullOrEmpty` is true and the slot becomes null.
              Icon(
                painterResource(id = R.drawable.ic_close),
                contentDescription = null,
                modifier = Modifier.clickable { onTextChange("") },
                tint = MaterialTheme.colors.onSurface.copy(alpha = .5f)
              )
            }
          } else {
            null
          },
          keyboardOptions = keyboardOptions,
          keyboardActions = keyboardActions,
          onValueChange = onTextChange,
          interactionSource = interactionSource,
        )
        // Because the row height is `IntrinsicSize.Min`, the Box's `fillMaxHeight` matches the
        // text field's height instead of growing to the available space.
        AnimatedVisibility(
          isFocussed,
        ) {
          Box(
            modifier = Modifier
              .fillMaxHeight()
              .background(MaterialTheme.colors.primary)
              .padding(start = 16.dp),
            contentAlignment = Alignment.Center
          ) {
            // Clearing focus turns `isFocussed` false, which animates this label away; the entered
            // text is left unchanged.
            Text(
              text = stringResource(R.string.cancel),
              modifier = Modifier
                .clickable { focusManager.clearFocus() }
                .padding(8.dp),
              color = MaterialTheme.colors.onPrimary,
              style = MaterialTheme.typography.body1,
            )
          }
        }
      }
    }
  }
}

/**
 * The two previews render dark and light modes with empty text, so the hint shows and no clear
 * icon appears.
 */
@Preview(
  uiMode = Configuration.UI_MODE_TYPE_NORMAL or Configuration.UI_MODE_NIGHT_YES,
  showBackground = true,
)
@Preview(
  uiMode = Configuration.UI_MODE_TYPE_NORMAL or Configuration.UI_MODE_NIGHT_NO,
  showBackground = true,
)
@Composable
private fun LocationSearchBarPreview() {
  MachineSeekerTheme {
    FilterSearchBar(
      text = "",
      hint = "Hint",
      onTextChange = {},
    )
  }
}
