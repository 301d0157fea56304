/*
 * Debug settings section that shows the latest Realm-to-Room migration state, read from the app's
 * preferences data store, and lets the user start a migration by hand. Tapping "Migrate now"
 * starts a coroutine that checks for a Realm file, runs the migration and reports the outcome in
 * the snackbar host passed in.
 */
package de.galtator.app.debug

import androidx.compose.foundation.clickable
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ListItem
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import de.galtator.app.MachineseekerApplication
import de.galtator.app.persistent_storage.RealmRoomMigrationState
import kotlinx.coroutines.launch

@Composable
fun RealmRoomMigrationSection(
    snackbarHostState: SnackbarHostState
) {
    // The scope is tied to this composition, so a running migration coroutine is cancelled if the
    // section leaves the screen.
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    // Until the data store emits its first value, the status row shows NoAttempt.
    val migrationState by MachineseekerApplication
        .preferencesDataStore
        .realmRoomMigrationState
        .collectAsState(initial = RealmRoomMigrationState.NoAttempt)

    ListItem(headlineContent = {
        Text("Migrate Realm to Room Database")
    })

    HorizontalDivider()

    ListItem(headlineContent = {
        Text("$migrationState")
    }, overlineContent = {
        Text("Serialized status of latest migration attempt")
    })

    ListItem(
        headlineContent = {
            Text("Migrate now")
        },
        modifier = Modifier.clickable(
            onClick = {
                scope.launch {
                    // Stop early when no default.realm file exists, so the migration never runs
                    // without a source database.
                    if (!context.filesDir.resolve("default.realm").exists()) {
                        snackbarHostState.showSnackbar("Can't Migrate: No Realm DB available.")
                        return@launch
                    }

                    val result = MachineseekerApplication.migrateRealmToRoom()
                    if (result.isSuccess) {
                        snackbarHostState.showSnackbar("Migration successful")
                    }
                    if (result.exceptionOrNull() != null) {
                        snackbarHostState.showSnackbar("Migration failed")
                    }
                }
            }
        )
    )
}
