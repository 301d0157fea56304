/*
 * Draws an overflow icon that opens a dropdown with one entry for resetting the password. Two
 * remembered flags drive it: expanded shows the menu and showBottomSheet shows
 * ResetPasswordBottomSheet; choosing the entry closes the menu and opens the sheet, and dismissing
 * the sheet clears both flags.
 */
package de.galtator.app.account.login

import androidx.compose.foundation.layout.Box
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import de.galtator.app.account.login.reset_password.ResetPasswordBottomSheet

@Composable
fun LoginDropdownMenu() {
    var expanded by remember { mutableStateOf(false) }
    var showBottomSheet by remember { mutableStateOf(false) }
    // The Box gives the DropdownMenu an anchor, so it opens next to the icon button.
    Box() {
        // Tapping the icon while the menu is open closes it again.
        IconButton(onClick = { expanded = !expanded }) {
            Icon(
                imageVector = Icons.Default.MoreVert,
                contentDescription = "Favoriteicon",
                tint = MaterialTheme.colorScheme.primary
            )
        }
        // A tap outside the menu or a back press calls onDismissRequest, which only closes the
        // menu.
        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            DropdownMenuItem(
                text = { Text("Passwort zurücksetzen") },
                onClick = {
                    showBottomSheet = true
                    expanded = false
                }
            )
        }
        // The sheet is composed only while the flag is set, so it leaves the composition once its
        // onDismissRequest resets it.
        if (showBottomSheet) {
            ResetPasswordBottomSheet(
                onDismissRequest = {
                    expanded = false
                    showBottomSheet = false
                }
            )
        }
    }
}
