/*
 * A Compose search field that keeps its own text. The typed query lives in saveable state inside
 * the composable, and each keystroke updates it. Only the keyboard's search action reports the
 * query to the caller, so callers never see partial input.
 */
package de.galtator.app.utils.views

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction

/**
 * A one-line search field with a hint; the keyboard's search action hands the typed text to
 * onSearchAction.
 */
@Composable
fun SimpleSearchBar(
    modifier: Modifier = Modifier,
    hint: String,
    leadingIcon: @Composable (() -> Unit)? = null,
    onSearchAction: (String) -> Unit,
) {
    // rememberSaveable keeps the query across recomposition and configuration changes such as
    // rotation. It starts empty, and the caller has no way to set or clear it.
    var query by rememberSaveable { mutableStateOf("") }
    OutlinedTextField(
        value = query,
        onValueChange = { query = it },
        modifier = modifier.fillMaxWidth(),
        placeholder = { Text(hint) },
        leadingIcon = leadingIcon,
        singleLine = true,
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
        keyboardActions = KeyboardActions(onSearch = { onSearchAction(query) }),
    )
}
